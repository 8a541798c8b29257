/*
 * Either field may be null, since the sender fills only one of them.
 */
package br.com.norvolin.moduloassociacao.repositorio.evento;

import com.google.gson.JsonObject;

/**
 * Resposta do envio da ouvidoria, postada no BusProvider.
 * Traz mensagemErro (falha da requisição) ou retornoOuvidoria (resposta do servidor).
 */
public class OuvidoriaEvento {

    public String mensagemErro;
    public JsonObject retornoOuvidoria;

}
