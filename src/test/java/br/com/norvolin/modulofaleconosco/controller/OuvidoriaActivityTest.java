/*
 * Drives OuvidoriaActivity against ServidorStandIn with the saved session. It covers fields
 * prefilled from the stored user and a motive picked from five rows loaded asynchronously. It also
 * covers the description-length indicator, a send that ends in a success dialog and closes the
 * screen, and the order of validation messages. Finally it covers the failure toast when
 * association data is missing. The helpers find views, wait for the motives and the selection, and
 * press send to read the latest toast.
 */
package br.com.norvolin.modulofaleconosco.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.com.norvolin.TesteUtil;
import br.com.norvolin.modulofaleconosco.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OuvidoriaActivityTest {

    private OuvidoriaActivity activity;

    @Before
    public void preparar() {
        TesteUtil.gravarSessao(RuntimeEnvironment.getApplication());
        TesteUtil.iniciarServidor();
    }

    private void abrir() {
        activity = Robolectric.buildActivity(OuvidoriaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OuvidoriaActivity.class)).setup().get();
    }

    private TextView campo(int id) {
        return activity.findViewById(id);
    }

    private void escolherMotivo(int posicao) {
        RecyclerView motivos = activity.findViewById(R.id.recyclerViewMotivos);
        // Motives load asynchronously; waiting for all five rows keeps the click from landing on
        // an empty list.
        TesteUtil.aguardar(() -> motivos.getChildCount() == 5);
        motivos.getChildAt(posicao).performClick();
        // The selection shows only after a looper pass, so the test waits until the row reports
        // itself selected.
        TesteUtil.aguardar(() -> motivos.getChildAt(posicao).isSelected());
    }

    private String enviar() {
        campo(R.id.botaoEnviarOuvidoria).performClick();
        // The toast is read right after the click with no wait, so this helper suits only messages
        // shown during the click.
        return TesteUtil.ultimoToast();
    }

    @Test
    public void formularioPreenchidoChegaAoServidor() {
        abrir();
        assertEquals("Olá Maria, tudo bem?", campo(R.id.textoBoasVindasOuvidoria).getText().toString());
        assertEquals("123.456.789-00", campo(R.id.textoCpfOuvidoria).getText().toString());
        // The stored DDD and mobile number are joined and shown in the "(##)#####-####" format.
        assertEquals("(91)98765-4321", campo(R.id.editTelefoneOuvidoria).getText().toString());
        escolherMotivo(1);
        // Row 1 sets the motive field to "Sugestão".
        assertEquals("Sugestão", activity.motivoOuvidoria);
        // 350 characters is enough to make the limit indicator visible.
        campo(R.id.editDescricaoSolicitacao).setText("a".repeat(350));
        assertEquals(View.VISIBLE, campo(R.id.textoLimiteCaracteres).getVisibility());

        campo(R.id.botaoEnviarOuvidoria).performClick();
        // A valid form is sent to the server, and success is shown in a dialog rather than a
        // toast.
        TesteUtil.aguardar(() -> TesteUtil.ultimoDialogo() != null);
        assertEquals("Envio realizado com sucesso. Obrigado pelo contato!", TesteUtil.ultimoDialogo());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog finishes the activity.
        TesteUtil.aguardar(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void formularioInvalidoMostraOPrimeiroProblema() {
        abrir();
        // Each send shows only the first failing rule, in this order: motive, phone, description,
        // e-mail.
        assertEquals("Favor selecionar o motivo do contato.", enviar());
        escolherMotivo(0);
        // A five-digit phone is rejected even though the field is not empty.
        campo(R.id.editTelefoneOuvidoria).setText("91987");
        assertEquals("Favor informar o telefone.", enviar());
        campo(R.id.editTelefoneOuvidoria).setText("91987654321");
        assertEquals("Favor informar a descrição da sua solicitação.", enviar());
        campo(R.id.editDescricaoSolicitacao).setText("Elogio ao atendimento");
        // With the other fields valid, an e-mail address with no domain suffix is rejected.
        campo(R.id.editEmailOuvidoria).setText("maria@example");
        assertEquals("Favor informar o e-mail.", enviar());
    }

    @Test
    public void nomeComEspacoNaFrenteESemDadosDaAssociacaoAvisaQueNaoEnviou() {
        // Removes dadosAssociacao and stores a name with a leading space. The greeting still shows
        // the first name in title case, and sending fails with a toast.
        RuntimeEnvironment.getApplication().getSharedPreferences("globals", 0).edit().remove("dadosAssociacao")
                .putString("dadosUsuario", "{\"Nome\":\" maria da silva\",\"Ddd\":\"91\",\"Telefone_celular\":\"987654321\","
                        + "\"Cpf\":\"12345678900\",\"Email\":\"maria@example.com\"}").commit();
        abrir();
        assertEquals("Olá Maria, tudo bem?", campo(R.id.textoBoasVindasOuvidoria).getText().toString());
        assertEquals("Maria Da Silva", campo(R.id.textoNomeOuvidoria).getText().toString());
        escolherMotivo(0);
        campo(R.id.editDescricaoSolicitacao).setText("Elogio ao atendimento");
        assertEquals("Não foi possivel realizar o envio, favor tentar novamente!", enviar());
        // The progress view must be hidden again after the failed send.
        assertEquals(View.GONE, activity.findViewById(R.id.progressViewPadrao).getVisibility());
    }
}
