/*
 * Configuration fixed at construction and exposed only through getters. It is Serializable, so it
 * can be carried as an extra inside ClasseRastreamentoBinsatDto.
 */
package br.com.norvolin.modulorastreamentobinsat.dto;

import java.io.Serializable;

/**
 * Configuração recebida de quem abre o rastreamento: link da API Binsat, token de integração da
 * associação e se o login é feito sozinho com o login do aplicativo.
 */
public class ClasseConfiguracaoBinsat implements Serializable {

    /**
     * RepositorioBinsat appends endpoint names directly, so link must end with its own separator;
     * for example, a base ending in "/" plus "login".
     */
    private String link;
    private String token;
    private boolean loginAutomatico;

    public ClasseConfiguracaoBinsat(String link, String token, boolean loginAutomatico) {
        this.link = link;
        this.token = token;
        this.loginAutomatico = loginAutomatico;
    }

    public String getLink() {
        return link;
    }

    public String getToken() {
        return token;
    }

    public boolean isLoginAutomatico() {
        return loginAutomatico;
    }
}
