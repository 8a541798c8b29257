/*
 * Groups the three modules the app reads: documents, contact/ombudsman and tracking. A module that
 * is absent from the stored JSON leaves its getter returning null.
 */
package br.com.norvolin.genericos.objetodominio;

/**
 * Módulos da associação; cada um traz o título que o aplicativo mostra (DescricaoApp).
 */
public class ClasseModulosPadroes {

    private ClasseModulo MODULO_DOCUMENTOS;
    private ClasseModulo MODULO_FALE_CONOSCO_OUVIDORIA;
    private ClasseModulo MODULO_RASTREAMENTO;

    public ClasseModulo getMODULO_DOCUMENTOS() {
        return MODULO_DOCUMENTOS;
    }

    public ClasseModulo getMODULO_FALE_CONOSCO_OUVIDORIA() {
        return MODULO_FALE_CONOSCO_OUVIDORIA;
    }

    public ClasseModulo getMODULO_RASTREAMENTO() {
        return MODULO_RASTREAMENTO;
    }
}
