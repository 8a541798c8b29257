/*
 * RecyclerView adapter over the list it receives, showing one item_documento row per document.
 * Each bind sets the description and replaces the row's click listener, so a recycled row always
 * reports its current document. A null list shows no rows.
 */
package br.com.norvolin.moduloassociacao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.norvolin.genericos.objetodominio.ClasseDocumento;
import br.com.norvolin.moduloassociacao.R;

import java.util.List;

/**
 * Lista de documentos da associação: uma linha por documento com a sua descrição. O toque entrega
 * o documento da linha ao listener.
 */
public class AdapterDocumentos extends RecyclerView.Adapter<AdapterDocumentos.Holder> {

    private final Context _context;
    private final List<ClasseDocumento> listaDocumentos;
    private final ListenerDocumentoSelecionado listenerDocumentoSelecionado;

    public AdapterDocumentos(Context context, List<ClasseDocumento> documentos, ListenerDocumentoSelecionado listenerDocumentoSelecionado) {
        this._context = context;
        // Stores the caller's list itself, so later changes to it show only after the caller
        // notifies the adapter.
        this.listaDocumentos = documentos;
        this.listenerDocumentoSelecionado = listenerDocumentoSelecionado;
    }

    public static class Holder extends RecyclerView.ViewHolder {

        private final AppCompatTextView textDescricaoDocumento;

        public Holder(View v) {
            super(v);
            textDescricaoDocumento = v.findViewById(R.id.textDescricaoDocumento);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent so the row gets its layout params, but leaves attaching the row
        // to RecyclerView.
        View v = LayoutInflater.from(_context).inflate(R.layout.item_documento, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A failing bind, such as a null entry in the list, is printed, and the row keeps whatever
        // it showed before.
        try {
            ClasseDocumento documento = listaDocumentos.get(position);
            holder.textDescricaoDocumento.setText(documento.getDescricao());
            // The captured documento is delivered, not the position, so a tap reports the right
            // document even if the row's position changes later.
            holder.itemView.setOnClickListener(v -> listenerDocumentoSelecionado.documentoSelecionado(documento));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listaDocumentos != null ? listaDocumentos.size() : 0;
    }
}
