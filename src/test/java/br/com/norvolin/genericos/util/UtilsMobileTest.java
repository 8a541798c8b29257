/*
 * Covers the UtilsMobile text helpers: phone masking, CPF/CNPJ masks, title-casing names. It also
 * covers which message validarErroRequisicao picks from an exception, the network state and two
 * flags.
 */
package br.com.norvolin.genericos.util;

import static org.junit.Assert.assertEquals;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

@RunWith(RobolectricTestRunner.class)
public class UtilsMobileTest {

    @Test
    public void mascaraDoTelefoneReescreveODigitadoEODefinido() {
        EditText campo = new EditText(RuntimeEnvironment.getApplication());
        campo.addTextChangedListener(UtilsMobile.formatarMascara(campo, "(##)#####-####"));
        // Non-digits are dropped and the 11 digits fill the mask, so "(11) 987654321" becomes
        // "(11)98765-4321".
        campo.setText("(11) 987654321");
        assertEquals("(11)98765-4321", campo.getText().toString());
        // Output stops where the digits run out: 4 digits fill "(##)##", and no trailing mask
        // characters are added.
        campo.setText("9198");
        assertEquals("(91)98", campo.getText().toString());
    }

    @Test
    public void cpfECnpj() {
        // 11 digits get the CPF mask, 14 get the CNPJ mask; the name goes from all capitals to
        // first-letter capitals.
        assertEquals("123.456.789-00", UtilsMobile.cpfCNPJMask("12345678900"));
        assertEquals("12.345.678/0001-90", UtilsMobile.cpfCNPJMask("12345678000190"));
        assertEquals("Maria Da Silva", UtilsMobile.refatorarPrimeiraLetraMaiuscula("MARIA DA SILVA"));
    }

    @Test
    public void mensagemDeErroDaRequisicaoConformeAConexao() {
        NetworkInfo conectada = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo desconectada = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        IOException falha = new IOException();

        // A null NetworkInfo and a disconnected one give the same result, the no-connection text.
        assertEquals(UtilsMobile.validarErroRequisicao(falha, null, false, false),
                UtilsMobile.validarErroRequisicao(falha, desconectada, false, false));
        assertEquals("Sem conexão com a internet. Verifique sua conexão e tente novamente.",
                UtilsMobile.validarErroRequisicao(falha, null, false, false));
        String lenta = "Sua conexão está lenta ou o tempo de resposta esgotou. Tente novamente.";
        // When connected, an IOException with only the first flag, or a TimeoutException with only
        // the second, gives the slow-connection text. An IOException with both flags gives the
        // generic failure text.
        assertEquals(lenta, UtilsMobile.validarErroRequisicao(falha, conectada, true, false));
        assertEquals(lenta, UtilsMobile.validarErroRequisicao(new TimeoutException(), conectada, false, true));
        assertEquals("Não foi possível completar a requisição. Tente novamente mais tarde.",
                UtilsMobile.validarErroRequisicao(falha, conectada, true, true));
    }
}
