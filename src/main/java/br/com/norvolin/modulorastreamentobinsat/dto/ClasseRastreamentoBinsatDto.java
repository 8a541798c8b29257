/*
 * Mutable carrier of tracking state: configuration, session token, vehicle list, selected vehicle
 * and report, each set independently and held by reference. Every nested type is Serializable too,
 * which Java serialization needs in order to write the whole graph when the object is passed
 * between screens.
 */
package br.com.norvolin.modulorastreamentobinsat.dto;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Dados do rastreamento que passam de uma tela para a outra (extra "classeRastreamentoBinsatDto").
 */
public class ClasseRastreamentoBinsatDto implements Serializable {

    private ClasseConfiguracaoBinsat classeConfiguracaoBinsat;
    /**
     * Kept apart from the configuration's token; the two are stored and read independently.
     */
    private String token;
    /**
     * Stores a reference, so it may be the same object as an element of listaVeiculosBinSat.
     */
    private ClasseVeiculoBinsat veiculoBinSatSelecionado;
    private List<ClasseVeiculoBinsat> listaVeiculosBinSat;
    private ClasseRelatorioBinsat relatoriosBinsat;

    public ClasseConfiguracaoBinsat getClasseConfiguracaoBinsat() {
        return classeConfiguracaoBinsat;
    }

    public void setClasseConfiguracaoBinsat(ClasseConfiguracaoBinsat classeConfiguracaoBinsat) {
        this.classeConfiguracaoBinsat = classeConfiguracaoBinsat;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ClasseVeiculoBinsat getVeiculoBinSatSelecionado() {
        return veiculoBinSatSelecionado;
    }

    public void setVeiculoBinSatSelecionado(ClasseVeiculoBinsat veiculoBinSatSelecionado) {
        this.veiculoBinSatSelecionado = veiculoBinSatSelecionado;
    }

    public List<ClasseVeiculoBinsat> getListaVeiculosBinSat() {
        return listaVeiculosBinSat;
    }

    public void setListaVeiculosBinSat(List<ClasseVeiculoBinsat> listaVeiculosBinSat) {
        this.listaVeiculosBinSat = listaVeiculosBinSat;
    }

    public ClasseRelatorioBinsat getRelatoriosBinsat() {
        return relatoriosBinsat;
    }

    public void setRelatoriosBinsat(ClasseRelatorioBinsat relatoriosBinsat) {
        this.relatoriosBinsat = relatoriosBinsat;
    }

    // JSON do DTO, gravado no consumo do rastreamento
    @Override
    public String toString() {
        // Creates a Gson per call and writes every non-null field, including nested lists, so the
        // string grows with the vehicle list and the report.
        return new Gson().toJson(this);
    }
}
