/*
 * Vehicle record filled by deserialization and read through getters. ultimaPosicao reuses the
 * history position type, so its zero defaults apply, and it is null when absent.
 */
package br.com.norvolin.modulorastreamentobinsat.dto;

import java.io.Serializable;

/**
 * Veículo da conta Binsat, como vem da API ({"id","placa","ultimaPosicao"}).
 */
public class ClasseVeiculoBinsat implements Serializable {

    private String id;
    private String placa;
    private ClassePosicaoRelatorio ultimaPosicao;

    public String getId() {
        return id;
    }

    public String getPlaca() {
        return placa;
    }

    public ClassePosicaoRelatorio getUltimaPosicao() {
        return ultimaPosicao;
    }
}
