/*
 * Each constant's name is written as the url value of an access record.
 */
package br.com.norvolin.genericos.sessao

/**
 * Telas cujo acesso é registrado pelo ControladorLogs.
 */
enum class UrlSessao {
    RastreamentoBinsat,
}
