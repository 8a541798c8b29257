/*
 * Filled by deserialization; getPosicoes returns the stored list itself, which is null when the
 * JSON had no posicoes.
 */
package br.com.norvolin.modulorastreamentobinsat.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Relatório de histórico de um veículo ({"posicoes":[...]}).
 */
public class ClasseRelatorioBinsat implements Serializable {

    private List<ClassePosicaoRelatorio> posicoes;

    public List<ClassePosicaoRelatorio> getPosicoes() {
        return posicoes;
    }
}
