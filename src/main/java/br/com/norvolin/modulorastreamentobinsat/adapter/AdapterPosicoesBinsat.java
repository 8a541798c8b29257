/*
 * Shows a vehicle's position records as a scrollable list of cards, with at most one card
 * highlighted as selected. onBindViewHolder passes each record and the current selection to
 * Holder.configurarLayout. That method fills the text fields, styles the card by selection state
 * and installs a click handler. A click moves the selection index held in selectedItem and asks
 * RecyclerView to rebind the old and new rows so their styling updates. It then passes the
 * record's coordinates to the ListenerPosicaoSelecionada supplied by the caller.
 */
package br.com.norvolin.modulorastreamentobinsat.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.norvolin.genericos.controllers.BaseActivity;
import br.com.norvolin.genericos.util.UtilsMobileKotlin;
import br.com.norvolin.modulorastreamentobinsat.R;
import br.com.norvolin.modulorastreamentobinsat.dto.ClassePosicaoRelatorio;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public class AdapterPosicoesBinsat extends RecyclerView.Adapter<AdapterPosicoesBinsat.Holder> {

    private final BaseActivity _context;
    private final List<ClassePosicaoRelatorio> listaPosicao;
    /**
     * Adapter position of the highlighted row, or -1 when none is selected; only the click handler
     * changes it, and rows read it when they are bound.
     */
    private int selectedItem = -1;
    private final ListenerPosicaoSelecionada listenerPosicaoSelecionada;

    public AdapterPosicoesBinsat(BaseActivity context, List<ClassePosicaoRelatorio> relatorios, ListenerPosicaoSelecionada listenerPosicaoSelecionada) {
        this._context = context;
        this.listaPosicao = relatorios;
        this.listenerPosicaoSelecionada = listenerPosicaoSelecionada;
    }

    /**
     * Inner rather than static, so the click handler can read and write selectedItem and call
     * notifyItemChanged on the enclosing adapter.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private final AppCompatTextView textViewData, textViewLatLng, textViewEndereco, textViewVelocidade, textViewHora, textViewIgnicao, textViewDirecao;
        private final MaterialCardView cardViewHistorico;
        private final AppCompatImageView iconeVelocimetroHistorico, iconeIgnicaoHistorico, iconeDirecaoHistorico;

        public Holder(View v) {
            super(v);
            textViewData = v.findViewById(R.id.textViewDataHistorico);
            textViewLatLng = v.findViewById(R.id.textViewLatitudeLongitudeHistorico);
            textViewEndereco = v.findViewById(R.id.textViewEnderecoHistorico);
            textViewVelocidade = v.findViewById(R.id.textViewValorVelocidadeHistorico);
            textViewHora = v.findViewById(R.id.textViewHoraHistorico);
            textViewIgnicao = v.findViewById(R.id.textViewValorIgnicaoHistorico);
            textViewDirecao = v.findViewById(R.id.textViewValorDirecaoHistorico);
            cardViewHistorico = v.findViewById(R.id.cardViewHistorico);
            iconeVelocimetroHistorico = v.findViewById(R.id.iconeVelocimetroHistorico);
            iconeIgnicaoHistorico = v.findViewById(R.id.iconeIgnicaoHistorico);
            iconeDirecaoHistorico = v.findViewById(R.id.iconeDirecaoHistorico);
        }

        /**
         * Rebinds a recycled row from scratch: every field, the card styling and the click
         * listener are set again, so nothing from a previous record stays. Any exception is
         * printed and the remaining steps are skipped, leaving those views as they were.
         */
        @SuppressLint("SetTextI18n")
        private void configurarLayout(ClassePosicaoRelatorio classePosicaoRelatorio, BaseActivity context,
                                      ListenerPosicaoSelecionada listenerPosicaoSelecionada, boolean isSelected) {
            try {
                // data[0] is the date, data[1] the time
                final String[] data = classePosicaoRelatorio.getData().split(" ");
                iconeVelocimetroHistorico.setColorFilter(context.corSecundaria);
                iconeIgnicaoHistorico.setColorFilter(context.corSecundaria);
                iconeDirecaoHistorico.setColorFilter(context.corSecundaria);
                // Shows the helper's result for the date part followed by the date itself; e.g. a
                // record date of "D T" splits into "D" and "T", and this line prints the helper's
                // text for "D", then ", D".
                textViewData.setText(String.format("%s, %s", UtilsMobileKotlin.Companion.obterDiaFormatado(data[0]), data[0]));
                textViewEndereco.setText(classePosicaoRelatorio.getEndereco());
                textViewIgnicao.setText(classePosicaoRelatorio.getIgnicao());
                textViewDirecao.setText(classePosicaoRelatorio.getDirecao());
                textViewVelocidade.setText(String.valueOf(classePosicaoRelatorio.getVelocidade()));
                textViewLatLng.setText(String.format("Latitude: %s Longitude: %s", classePosicaoRelatorio.getLatitude(), classePosicaoRelatorio.getLongitude()));
                // A date with no space has no time part, so the time is left blank.
                textViewHora.setText(data.length > 1 ? data[1] : "");
                // Selected cards get a white background and raised elevation with no border, and
                // the others get a grey background, no elevation and a 1-pixel grey stroke. Both
                // branches set background, elevation and stroke width, so a recycled card does not
                // keep the other state's look.
                if (isSelected) {
                    cardViewHistorico.setCardBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.cor_branca, context.getTheme()));
                    cardViewHistorico.setCardElevation(8.0f);
                    cardViewHistorico.setStrokeWidth(0);
                    itemView.setSelected(false);
                } else {
                    cardViewHistorico.setCardBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.cor_cinza_alto, context.getTheme()));
                    cardViewHistorico.setCardElevation(0.0f);
                    cardViewHistorico.setStrokeWidth(1);
                    cardViewHistorico.setStrokeColor(ResourcesCompat.getColor(context.getResources(), R.color.cor_cinza_baixo, context.getTheme()));
                }
                itemView.setOnClickListener(v -> {
                    // Reads the position at click time rather than the bound position, since rows
                    // may have moved after binding. Example: with row 2 selected, clicking row 5
                    // rebinds row 2 as unselected, then sets selectedItem to 5 and rebinds row 5
                    // highlighted. Clicking the row that is already selected rebinds it and it
                    // stays selected.
                    int posicaoClicada = getAdapterPosition();
                    if (selectedItem != -1) {
                        int posicaoAnterior = selectedItem;
                        selectedItem = -1;
                        notifyItemChanged(posicaoAnterior);
                    }
                    selectedItem = posicaoClicada;
                    notifyItemChanged(selectedItem);
                    // The coordinates come from the record captured at bind time, so the listener
                    // receives the position shown on the clicked card.
                    listenerPosicaoSelecionada.posicaoSelecionada(new LatLng(classePosicaoRelatorio.getLatitude(), classePosicaoRelatorio.getLongitude()));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(_context).inflate(R.layout.item_historico_binsat, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        try {
            holder.configurarLayout(listaPosicao.get(position), _context, listenerPosicaoSelecionada, position == selectedItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return listaPosicao != null ? listaPosicao.size() : 0;
    }
}
