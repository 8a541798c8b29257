/*
 * Single-choice list of reasons. selectedItem holds the chosen position, each bind marks its row
 * as selected or not, and a tap moves the selection by refreshing the old and the new rows. The
 * chosen text is also written directly into the OuvidoriaActivity that hosts the list.
 */
package br.com.norvolin.modulofaleconosco.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.norvolin.modulofaleconosco.R;
import br.com.norvolin.modulofaleconosco.controller.OuvidoriaActivity;

import java.util.ArrayList;

/**
 * Motivos da ouvidoria. O motivo tocado fica destacado dos demais e vai para o campo
 * motivoOuvidoria da tela.
 */
public class AdapterMotivos extends RecyclerView.Adapter<AdapterMotivos.Holder> {

    private final Context _context;
    private final ArrayList<String> listaMotivos;
    /**
     * -1 enquanto nenhum motivo foi escolhido.
     */
    private int selectedItem = -1;

    public AdapterMotivos(Context context, ArrayList<String> motivos) {
        this._context = context;
        this.listaMotivos = motivos;
    }

    /**
     * An inner class, so its click listener can read and change selectedItem and call
     * notifyItemChanged on the adapter.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private final AppCompatTextView textoMotivo;

        public Holder(View v) {
            super(v);
            textoMotivo = v.findViewById(R.id.textoMotivoOuvidoria);
        }

        private void configurarLayout(String motivo, boolean isSelected) {
            try {
                textoMotivo.setText(motivo);
                // O fundo e a cor do texto do item seguem o estado selecionado (seletores XML);
                // todo bind o define, pois os holders são reciclados.
                textoMotivo.setSelected(isSelected);
                itemView.setOnClickListener(v -> {
                    int anterior = selectedItem;
                    // getAdapterPosition gives the row's position at tap time, not the one it was
                    // bound with.
                    selectedItem = getAdapterPosition();
                    // Skipped on the first choice, when no row was selected yet. Tapping the
                    // selected row again refreshes it twice, and it stays selected.
                    if (anterior != -1) {
                        notifyItemChanged(anterior);
                    }
                    // For example, moving from row 2 to row 5 rebinds both, and row 2 loses its
                    // selected look. With a context that is not OuvidoriaActivity, a tap only
                    // changes the look.
                    notifyItemChanged(selectedItem);
                    // Único lugar que define o motivo escolhido na tela.
                    if (_context instanceof OuvidoriaActivity) {
                        ((OuvidoriaActivity) _context).motivoOuvidoria = motivo;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(_context).inflate(R.layout.item_motivo_ouvidoria, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        try {
            // The look follows position == selectedItem, so the selection lives in the adapter and
            // not in the reused views.
            holder.configurarLayout(listaMotivos.get(position), position == selectedItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listaMotivos != null ? listaMotivos.size() : 0;
    }
}
