/*
 * Each constant's name is written as the url value of a consumption record.
 */
package br.com.norvolin.genericos.sessao

/**
 * Serviços cujo uso é registrado pelo ControladorLogs.
 */
enum class UrlConsumo {
    RastreamentoBinsat,
}
