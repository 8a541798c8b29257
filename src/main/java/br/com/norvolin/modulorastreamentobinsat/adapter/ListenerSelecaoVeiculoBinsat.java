/*
 * Callback for the vehicle list's two buttons: tracking receives the vehicle, history its id.
 */
package br.com.norvolin.modulorastreamentobinsat.adapter;

import br.com.norvolin.modulorastreamentobinsat.dto.ClasseVeiculoBinsat;

public interface ListenerSelecaoVeiculoBinsat {

    void localizacaoSelecionado(ClasseVeiculoBinsat classeVeiculo);

    void historicoSelecionado(String idVeiculoSelecionado);

}
