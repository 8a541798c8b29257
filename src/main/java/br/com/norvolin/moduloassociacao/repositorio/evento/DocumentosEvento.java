/*
 * BusProvider delivers it to each registered Retorno method whose parameter accepts
 * DocumentosEvento.
 */
package br.com.norvolin.moduloassociacao.repositorio.evento;

import com.google.gson.JsonObject;

/**
 * Resposta da consulta de documentos, postada no BusProvider.
 * Traz mensagemErro (falha da requisição) ou retornoDocumento (resposta do servidor).
 */
public class DocumentosEvento {

    public String mensagemErro;
    public JsonObject retornoDocumento;

}
