/*
 * Builds HistoricoPosicoesBinsatActivity from a ClasseRastreamentoBinsatDto holding a two-position
 * report parsed with Gson. It checks the date and time on the first card and which card is
 * highlighted after each tap. The highlight is read from the card background: white for the
 * selected card, grey for the other.
 */
package br.com.norvolin.modulorastreamentobinsat.controllers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import br.com.norvolin.TesteUtil;
import br.com.norvolin.modulorastreamentobinsat.R;
import br.com.norvolin.modulorastreamentobinsat.dto.ClasseRastreamentoBinsatDto;
import br.com.norvolin.modulorastreamentobinsat.dto.ClasseRelatorioBinsat;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoricoPosicoesBinsatActivityTest {

    private static int corDoCartao(RecyclerView lista, int posicao) {
        // Needs the row to be bound; otherwise the holder lookup returns null. Returns the default
        // colour of the card background.
        return ((MaterialCardView) lista.findViewHolderForAdapterPosition(posicao).itemView).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void cartoesDoRelatorioEDestaqueNoCartaoTocado() {
        ClasseRastreamentoBinsatDto dto = new ClasseRastreamentoBinsatDto();
        // The second position has no address and latitude and longitude of 0, which drives the
        // warning later.
        dto.setRelatoriosBinsat(new Gson().fromJson("{\"posicoes\":["
                + "{\"data\":\"15/12/2026 09:00:00\",\"endereco\":\"Rua das Flores\",\"latitude\":-1.45,\"longitude\":-48.49},"
                + "{\"data\":\"15/12/2026 09:30:00\",\"latitude\":0,\"longitude\":0}]}", ClasseRelatorioBinsat.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoricoPosicoesBinsatActivity.class);
        intent.putExtra("classeRastreamentoBinsatDto", dto);
        HistoricoPosicoesBinsatActivity tela = Robolectric.buildActivity(HistoricoPosicoesBinsatActivity.class, intent).setup().get();
        RecyclerView lista = tela.findViewById(R.id.recyclerViewPosicoes);
        TesteUtil.aguardar(() -> lista.getChildCount() == 2);
        // The timestamp is split: a weekday name with the date in one view, the time in another.
        assertEquals("Terça-feira, 15/12/2026", LoginBinsatActivityTest.texto(lista, 0, R.id.textViewDataHistorico));
        assertEquals("09:00:00", LoginBinsatActivityTest.texto(lista, 0, R.id.textViewHoraHistorico));

        int branca = tela.getColor(R.color.cor_branca);
        int cinza = tela.getColor(R.color.cor_cinza_alto);
        // Tapping the first card makes it white and leaves the other grey.
        lista.getChildAt(0).performClick();
        TesteUtil.aguardar(() -> corDoCartao(lista, 0) == branca);
        assertEquals(cinza, corDoCartao(lista, 1));

        // a posição em 0 avisa, e o destaque passa para ela
        lista.findViewHolderForAdapterPosition(1).itemView.performClick();
        TesteUtil.aguardar(() -> corDoCartao(lista, 1) == branca);
        assertEquals(cinza, corDoCartao(lista, 0));
        // The zero-coordinate entry still raises the warning toast even though the highlight
        // moved.
        assertEquals("Não foi possível buscar a posição selecionada.", TesteUtil.ultimoToast());
    }
}
