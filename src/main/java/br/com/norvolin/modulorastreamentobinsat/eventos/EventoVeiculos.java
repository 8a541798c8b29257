/*
 * In RepositorioBinsat, the success callback fills retornoVeiculos and the error callback fills
 * mensagem.
 */
package br.com.norvolin.modulorastreamentobinsat.eventos;

import com.google.gson.JsonObject;

/**
 * Resposta da consulta de veículos da API Binsat: retornoVeiculos, ou a mensagem de erro da requisição.
 */
public class EventoVeiculos {
    public String mensagem;
    public JsonObject retornoVeiculos;
}
