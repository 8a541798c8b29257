/*
 * Plain public fields, filled by the sender and read by a Retorno method that takes this type.
 */
package br.com.norvolin.moduloassociacao.repositorio.evento;

import com.google.gson.JsonObject;

/**
 * Resposta da consulta dos dados da associação, postada no BusProvider.
 * Traz mensagemErro (falha da requisição) ou retornoAssociacao (resposta do servidor).
 */
public class AssociacaoEvento {

    public String mensagemErro;
    public JsonObject retornoAssociacao;

}
