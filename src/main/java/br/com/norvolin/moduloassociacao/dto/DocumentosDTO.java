/*
 * Request body with setters only: the two values are set and then Gson writes them. A field left
 * unset stays null, and Gson omits null fields by default.
 */
package br.com.norvolin.moduloassociacao.dto;

import com.google.gson.JsonObject;

/**
 * Corpo da consulta de documentos. Os campos têm os nomes do servidor da associação (PascalCase),
 * pois o Gson usa o nome do campo.
 */
public class DocumentosDTO {

    private String CodigoAssociacao;
    private JsonObject SessaoAplicativo;

    public void setCodigoAssociacao(String codigoAssociacao) {
        CodigoAssociacao = codigoAssociacao;
    }

    public void setSessaoAplicativo(JsonObject sessaoAplicativo) {
        SessaoAplicativo = sessaoAplicativo;
    }
}
