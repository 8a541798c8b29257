/*
 * Opens DocumentosActivity with a saved session and ServidorStandIn running. It checks the
 * document list loaded from the server, and that a tap starts WebViewGenericaActivity with the
 * document address in the "url" extra. It also checks that the web screen loads that address, and
 * that a server refusal shows the returned message as a toast.
 */
package br.com.norvolin.moduloassociacao.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.norvolin.TesteUtil;
import br.com.norvolin.genericos.controllers.webview.WebViewGenericaActivity;
import br.com.norvolin.moduloassociacao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentosActivityTest {

    private final Context contexto = RuntimeEnvironment.getApplication();

    @Before
    public void preparar() {
        // The session is written first, because the activity takes the association code from the
        // "globals" preferences when it loads.
        TesteUtil.gravarSessao(contexto);
        TesteUtil.iniciarServidor();
    }

    private DocumentosActivity abrir() {
        return Robolectric.buildActivity(DocumentosActivity.class, new Intent(contexto, DocumentosActivity.class)).setup().get();
    }

    @Test
    public void listaOsDocumentosEAbreOLinkTocado() {
        DocumentosActivity activity = abrir();
        RecyclerView lista = activity.findViewById(R.id.recyclerDocumentos);
        // Rows appear only after the reply is delivered on the main looper, so the test waits for
        // all three.
        TesteUtil.aguardar(() -> lista.getChildCount() == 3);

        String[] descricoes = {"Estatuto Social", "Regulamento de Benefícios", "Política de Privacidade"};
        for (int i = 0; i < 3; i++) {
            assertEquals(descricoes[i], ((TextView) lista.getChildAt(i).findViewById(R.id.textDescricaoDocumento)).getText().toString());
        }

        // Tapping the second row must start the web screen with that row's document address.
        lista.getChildAt(1).performClick();
        Intent iniciada = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewGenericaActivity.class.getName(), iniciada.getComponent().getClassName());
        String url = "http://127.0.0.1:8089/docs/regulamento.pdf";
        assertEquals(url, iniciada.getStringExtra("url"));

        // The recorded intent is replayed to build the web screen, which must load exactly the
        // same address.
        WebViewGenericaActivity web = Robolectric.buildActivity(WebViewGenericaActivity.class, iniciada).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webViewGenerica)).getLastLoadedUrl());
    }

    @Test
    public void recusaDoServidorMostraRetornoErro() {
        // An unknown association code makes the server refuse, and the refusal message is shown as
        // a toast.
        contexto.getSharedPreferences("globals", Context.MODE_PRIVATE).edit().putString("codigoAssociacaoPadrao", "9999").commit();
        abrir();
        TesteUtil.aguardar(() -> TesteUtil.ultimoToast() != null);
        assertEquals("Associação não encontrada.", TesteUtil.ultimoToast());
    }
}
