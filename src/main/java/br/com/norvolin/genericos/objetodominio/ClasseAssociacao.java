/*
 * Read-only holder for the stored association data. With no setters, Gson sets the private fields
 * directly, so each field name must match its JSON key exactly.
 */
package br.com.norvolin.genericos.objetodominio;

/**
 * Dados da associação gravados no login, com os nomes do JSON do servidor.
 */
public class ClasseAssociacao {

    private String CodigoSeguranca;
    private String EmailOuvidoria;
    private String EmailPrincipal;
    private ClasseModulosPadroes ModulosPadroes;

    public String getCodigoSeguranca() {
        return CodigoSeguranca;
    }

    public String getEmailOuvidoria() {
        return EmailOuvidoria;
    }

    public String getEmailPrincipal() {
        return EmailPrincipal;
    }

    public ClasseModulosPadroes getModulosPadroes() {
        return ModulosPadroes;
    }
}
