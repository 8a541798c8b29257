/*
 * In RepositorioBinsat, the success callback fills retornoTrajetos and the error callback fills
 * mensagem.
 */
package br.com.norvolin.modulorastreamentobinsat.eventos;

import com.google.gson.JsonObject;

/**
 * Resposta do histórico da API Binsat: retornoTrajetos, ou a mensagem de erro da requisição.
 */
public class EventoTrajeto {
    public String mensagem;
    public JsonObject retornoTrajetos;
}
