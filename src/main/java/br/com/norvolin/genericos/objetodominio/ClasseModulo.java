/*
 * Wraps one module's display title in a public field that is filled by name.
 */
package br.com.norvolin.genericos.objetodominio;

public class ClasseModulo {

    public String DescricaoApp;
}
