/*
 * Delivered through BusProvider.post to every registered Retorno method that takes a PushEvento.
 */
package br.com.norvolin.moduloassociacao.repositorio.evento;

import com.google.gson.JsonObject;

/**
 * Resposta da inscrição do token no servidor de push, postada no BusProvider.
 * Traz mensagemErro (falha da requisição) ou retornoPush (resposta do servidor).
 */
public class PushEvento {

    public String mensagemErro;
    public JsonObject retornoPush;

}
