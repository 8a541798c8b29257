/*
 * One document with a link and a description. AdapterDocumentos shows the description and passes
 * the whole object to the listener when the row is tapped.
 */
package br.com.norvolin.genericos.objetodominio;

/**
 * Documento da associação, com os nomes do JSON do servidor.
 */
public class ClasseDocumento {

    private String Link;
    private String Descricao;

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getDescricao() {
        return Descricao;
    }

    public void setDescricao(String descricao) {
        Descricao = descricao;
    }
}
