/*
 * In RepositorioBinsat, the success callback fills retornoLogin and the error callback fills
 * mensagem.
 */
package br.com.norvolin.modulorastreamentobinsat.eventos;

import com.google.gson.JsonObject;

/**
 * Resposta do login da API Binsat: retornoLogin, ou a mensagem de erro da requisição.
 */
public class EventoAutenticacao {
    public String mensagem;
    public JsonObject retornoLogin;
}
