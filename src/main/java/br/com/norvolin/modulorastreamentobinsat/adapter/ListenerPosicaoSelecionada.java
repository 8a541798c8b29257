/*
 * Callback through which the position list reports the coordinates of a tapped record.
 */
package br.com.norvolin.modulorastreamentobinsat.adapter;

import com.google.android.gms.maps.model.LatLng;

public interface ListenerPosicaoSelecionada {

    void posicaoSelecionada(LatLng latLng);

}
