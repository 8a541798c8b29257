/*
 * Position record with only getters, filled by a reflection-based deserializer such as Gson. It is
 * Serializable so it can travel inside the DTOs that hold it.
 */
package br.com.norvolin.modulorastreamentobinsat.dto;

import java.io.Serializable;

/**
 * Uma posição do veículo: serve tanto ao relatório de histórico quanto à última posição.
 * data no formato "dd/MM/yyyy HH:mm:ss".
 */
public class ClassePosicaoRelatorio implements Serializable {

    /**
     * data is kept as text; callers that need a date must parse it with the stated pattern.
     */
    private String data;
    private String endereco;
    private String numero;
    private String bairro;
    private String cidade;
    private String estado;
    private String ignicao;
    private String direcao;
    /**
     * Primitive fields cannot be null, so when the JSON omits velocidade, latitude or longitude
     * they stay 0 or 0.0, the same as a real zero reading.
     */
    private int velocidade;
    private double latitude;
    private double longitude;

    public String getData() {
        return data;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getNumero() {
        return numero;
    }

    public String getBairro() {
        return bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public String getEstado() {
        return estado;
    }

    public String getIgnicao() {
        return ignicao;
    }

    public String getDirecao() {
        return direcao;
    }

    public int getVelocidade() {
        return velocidade;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
