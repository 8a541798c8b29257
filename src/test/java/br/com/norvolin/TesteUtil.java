/*
 * Helpers shared by the Robolectric tests. gravarSessao writes the "globals" preferences that a
 * logged-in session would hold, and iniciarServidor starts ServidorStandIn. aguardar drains the
 * main looper until a condition holds or ten seconds pass, and ultimoToast and ultimoDialogo read
 * what the screen showed last. Tests usually write the session and start the server in @Before,
 * open an activity, then call aguardar before asserting.
 */
package br.com.norvolin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import br.com.norvolin.standin.ServidorStandIn;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Apoio dos testes: a sessão que o login do aplicativo gravaria e o servidor stand-in.
 */
public class TesteUtil {

    public static void gravarSessao(Context contexto) {
        // commit() writes synchronously, so an activity built right after this call already sees
        // the values. Other tests assert against this association code and this user JSON, for
        // example the formatted CPF and phone.
        contexto.getSharedPreferences("globals", Context.MODE_PRIVATE).edit()
                .putString("codigoAssociacaoPadrao", "1001")
                .putString("dadosAssociacao", "{\"CodigoSeguranca\":\"SEG1001\",\"EmailOuvidoria\":\"ouvidoria@associacao1001.example\","
                        + "\"EmailPrincipal\":\"contato@associacao1001.example\",\"ModulosPadroes\":{"
                        + "\"MODULO_DOCUMENTOS\":{\"DescricaoApp\":\"Documentos\"},"
                        + "\"MODULO_FALE_CONOSCO_OUVIDORIA\":{\"DescricaoApp\":\"Ouvidoria\"},"
                        + "\"MODULO_RASTREAMENTO\":{\"DescricaoApp\":\"Rastreamento\"}}}")
                .putString("dadosUsuario", "{\"Nome\":\"MARIA DA SILVA\",\"Ddd\":\"91\",\"Telefone_celular\":\"987654321\","
                        + "\"Cpf\":\"12345678900\",\"Email\":\"maria@example.com\"}")
                .putString("deviceToken", "token-dispositivo-1")
                .putString("login", "12345678900")
                .putString("entradaSessaoAplicativo", "{\"Plataforma\":\"Android\",\"VersaoAplicativo\":\"1.0.0\"}")
                .commit();
    }

    public static void iniciarServidor() {
        ServidorStandIn.iniciar();
    }

    /** Roda a fila da thread principal (onde o Ion entrega as respostas) até a condição valer. */
    public static void aguardar(BooleanSupplier condicao) {
        // If the condition never holds, the ten-second cap ends the loop and the caller's
        // assertion fails, instead of the test hanging.
        long limite = System.currentTimeMillis() + 10000;
        while (!condicao.getAsBoolean() && System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background request threads time to finish before the next
                // drain.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last drain runs anything posted after the final check of the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String ultimoToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String ultimoDialogo() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // Returns null while no dialog is showing, so aguardar can poll until one appears.
        if (dialogo == null || !dialogo.isShowing()) {
            return null;
        }
        TextView mensagem = dialogo.findViewById(android.R.id.message);
        return mensagem.getText().toString();
    }
}
