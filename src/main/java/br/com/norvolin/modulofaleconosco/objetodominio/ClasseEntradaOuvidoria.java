/*
 * Write-only request holder: each setter stores its argument as given, and since there are no
 * getters the fields are reached through reflection by a serializer such as Gson, so the field
 * names are the JSON keys.
 */
package br.com.norvolin.modulofaleconosco.objetodominio;

import com.google.gson.JsonObject;

/**
 * Corpo enviado a Solicitacao/SolicitarOuvidoria, com os nomes do servidor da associação.
 */
public class ClasseEntradaOuvidoria {

    private ClasseOuvidoria Ouvidoria;
    private String Remetente;
    /**
     * Copias is stored as the same array reference; a null array stays null rather than becoming
     * empty.
     */
    private String[] Copias;
    private JsonObject SessaoAplicativo;

    public void setOuvidoria(ClasseOuvidoria ouvidoria) {
        Ouvidoria = ouvidoria;
    }

    public void setRemetente(String remetente) {
        Remetente = remetente;
    }

    public void setCopias(String[] copias) {
        Copias = copias;
    }

    public void setSessaoAplicativo(JsonObject sessaoAplicativo) {
        SessaoAplicativo = sessaoAplicativo;
    }
}
