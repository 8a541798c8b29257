/*
 * Lists vehicles as cards, each with two buttons that report the choice back to a
 * ListenerSelecaoVeiculoBinsat given by the caller. onBindViewHolder passes the record, the
 * activity's primary color and the listener to ViewHolder.configurarLayout. That method tints the
 * icon and labels, shows the plate and wires the buttons. The adapter keeps no selection state,
 * and each click goes straight to the listener.
 */
package br.com.norvolin.modulorastreamentobinsat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.norvolin.genericos.controllers.BaseActivity;
import br.com.norvolin.modulorastreamentobinsat.R;
import br.com.norvolin.modulorastreamentobinsat.dto.ClasseVeiculoBinsat;

import java.util.List;

public class AdapterVeiculoBinsat extends RecyclerView.Adapter<AdapterVeiculoBinsat.ViewHolder> {
    private final BaseActivity _context;
    private final List<ClasseVeiculoBinsat> listaVeiculosBinsat;
    private final ListenerSelecaoVeiculoBinsat listenerSelecaoVeiculoBinsat;

    public AdapterVeiculoBinsat(BaseActivity context, List<ClasseVeiculoBinsat> classeVeiculoBinsats, ListenerSelecaoVeiculoBinsat listenerSelecaoVeiculoBinsat) {
        this._context = context;
        this.listaVeiculosBinsat = classeVeiculoBinsats;
        this.listenerSelecaoVeiculoBinsat = listenerSelecaoVeiculoBinsat;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(_context).inflate(R.layout.item_veiculos_binsat, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // The holder is static, so the color and listener are passed in on each bind instead
            // of being read from the adapter. An exception here is printed and the row keeps
            // whatever it showed before.
            holder.configurarLayout(listaVeiculosBinsat.get(position), _context.corPrimaria, listenerSelecaoVeiculoBinsat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return listaVeiculosBinsat != null ? listaVeiculosBinsat.size() : 0;
    }

    /**
     * Declared static with a private constructor, so rows are created only through this adapter's
     * onCreateViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView textoPlaca, textoModelo, textoHistoricoBinsat, textoRastrearBinsat;
        private final AppCompatButton botaoNovoRastreamento, botaoHistoricoRastreamento;
        private final AppCompatImageView imagemVeiculo;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            textoPlaca = itemView.findViewById(R.id.textoPlacaVeiculoItemAdapterBinsat);
            textoModelo = itemView.findViewById(R.id.textoModeloVeiculoItemAdapterBinsat);
            textoHistoricoBinsat = itemView.findViewById(R.id.textoHistoricoBinsat);
            textoRastrearBinsat = itemView.findViewById(R.id.textoRastrearBinsat);
            botaoNovoRastreamento = itemView.findViewById(R.id.botaoNovoRastreamento);
            botaoHistoricoRastreamento = itemView.findViewById(R.id.botaoHistoricoRastreamento);
            imagemVeiculo = itemView.findViewById(R.id.imagemVeiculo);
        }

        /**
         * Runs on each bind, so the button listeners are replaced every time and refer to the
         * vehicle currently shown in this recycled row.
         */
        private void configurarLayout(ClasseVeiculoBinsat classeVeiculoBinsat, int corPrimaria, ListenerSelecaoVeiculoBinsat listenerSelecaoVeiculoBinsat) {
            try {
                imagemVeiculo.setColorFilter(corPrimaria);
                textoHistoricoBinsat.setTextColor(corPrimaria);
                textoRastrearBinsat.setTextColor(corPrimaria);
                textoPlaca.setText(classeVeiculoBinsat.getPlaca());
                // New tracking hands over the whole vehicle record, while history needs only its
                // id.
                botaoNovoRastreamento.setOnClickListener(v -> listenerSelecaoVeiculoBinsat.localizacaoSelecionado(classeVeiculoBinsat));
                botaoHistoricoRastreamento.setOnClickListener(v -> listenerSelecaoVeiculoBinsat.historicoSelecionado(classeVeiculoBinsat.getId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
