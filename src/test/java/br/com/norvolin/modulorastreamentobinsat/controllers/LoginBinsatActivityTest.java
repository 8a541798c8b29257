package br.com.norvolin.modulorastreamentobinsat.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.com.norvolin.TesteUtil;
import br.com.norvolin.genericos.util.BusProvider;
import br.com.norvolin.modulorastreamentobinsat.R;
import br.com.norvolin.modulorastreamentobinsat.dto.ClasseConfiguracaoBinsat;
import br.com.norvolin.modulorastreamentobinsat.dto.ClasseRastreamentoBinsatDto;
import br.com.norvolin.modulorastreamentobinsat.eventos.EventoTrajeto;
import br.com.norvolin.modulorastreamentobinsat.utils.GlobalsBinsat;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginBinsatActivityTest {

    /**
     * The URL has the port and the /binsat/ prefix under which ServidorStandIn answers login,
     * veiculos and historico. The field is package-visible and static, so other tests can build
     * their intents with the same configuration.
     */
    static final ClasseConfiguracaoBinsat CONFIGURACAO = new ClasseConfiguracaoBinsat("http://127.0.0.1:8089/binsat/", "INTEGRACAO1001", false);

    @Before
    public void preparar() {
        TesteUtil.gravarSessao(RuntimeEnvironment.getApplication());
        // This runs before every test in the same JVM, so iniciarServidor must cope with being
        // called again while the server is already up.
        TesteUtil.iniciarServidor();
        // telas de testes anteriores saem do BusProvider
        for (int i = 0; i < 20; i++) BusProvider.desRegistrar();
    }

    private LoginBinsatActivity abrirLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginBinsatActivity.class);
        intent.putExtra("classeConfiguracaoBinsat", CONFIGURACAO);
        // setup() takes the activity through create, start and resume, so the login views exist
        // and are attached when entrar looks them up.
        return Robolectric.buildActivity(LoginBinsatActivity.class, intent).setup().get();
    }

    /**
     * The switch is cast to Checkable, so this works with any checkable widget that has that id.
     * Setting it false also clears a value left by an earlier call.
     */
    private void entrar(LoginBinsatActivity login, String usuario, String senha, boolean lembrar) {
        ((TextView) login.findViewById(R.id.textoLogin)).setText(usuario);
        ((TextView) login.findViewById(R.id.textoSenha)).setText(senha);
        ((android.widget.Checkable) login.findViewById(R.id.switchLembrarSenha)).setChecked(lembrar);
        login.findViewById(R.id.botaoAcessoBinsat).performClick();
    }

    static Intent telaAberta(Activity tela) {
        // peekNextStartedActivity leaves the recorded intent in place while the condition is
        // polled. getNextStartedActivity then removes it, so a later check on the same screen sees
        // only newer starts.
        TesteUtil.aguardar(() -> shadowOf(tela).peekNextStartedActivity() != null);
        return shadowOf(tela).getNextStartedActivity();
    }

    static String texto(RecyclerView lista, int linha, int id) {
        // getChildAt indexes the rows currently laid out, not adapter positions, so callers first
        // wait for the child count they expect.
        return ((TextView) lista.getChildAt(linha).findViewById(id)).getText().toString();
    }

    @Test
    public void loginLembradoAbreListaDeVeiculosEEntraSozinhoNoProximoInicio() {
        LoginBinsatActivity login = abrirLogin();
        entrar(login, "maria", "senha123", true);
        Intent intent = telaAberta(login);
        assertEquals(PrincipalBinsatActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric does not launch the started intent, so the main screen is built from the
        // captured intent to receive the same extras.
        PrincipalBinsatActivity principal = Robolectric.buildActivity(PrincipalBinsatActivity.class, intent).setup().get();
        RecyclerView lista = principal.findViewById(R.id.recyclerListaVeiculos);
        TesteUtil.aguardar(() -> lista.getChildCount() == 2);
        assertEquals("ABC1D23", texto(lista, 0, R.id.textoPlacaVeiculoItemAdapterBinsat));
        assertEquals("XYZ9K87", texto(lista, 1, R.id.textoPlacaVeiculoItemAdapterBinsat));

        // No form is filled here. Because the previous login was remembered, the new login screen
        // must start the main screen on its own and show the saved user name.
        LoginBinsatActivity proximoInicio = abrirLogin();
        assertEquals(PrincipalBinsatActivity.class.getName(), telaAberta(proximoInicio).getComponent().getClassName());
        assertEquals("maria", ((TextView) proximoInicio.findViewById(R.id.textoLogin)).getText().toString());
    }

    @Test
    public void loginRecusadoMostraMensagemDoServidor() {
        LoginBinsatActivity login = abrirLogin();
        entrar(login, "maria", "errada", false);
        TesteUtil.aguardar(() -> TesteUtil.ultimoToast() != null);
        // The text is the mensagem that ServidorStandIn returns when no user matches, so the
        // screen shows the server's message unchanged.
        assertEquals("Usuário ou senha inválidos.", TesteUtil.ultimoToast());
        // A refused login must not record any activity start.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void sessaoExpiradaAvisaESairLimpaLoginGuardadoEPedeNovoLogin() {
        GlobalsBinsat globalsBinsat = new GlobalsBinsat(RuntimeEnvironment.getApplication());
        globalsBinsat.gravarLoginBinSat("maria");
        globalsBinsat.gravarSenhaBinSat("senha123");
        ClasseRastreamentoBinsatDto dto = new ClasseRastreamentoBinsatDto();
        dto.setClasseConfiguracaoBinsat(CONFIGURACAO);
        // ServidorStandIn only accepts tokens it issued at login, and those are random UUIDs, so
        // this token makes veiculos and historico answer with just logado false.
        dto.setToken("expirado");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrincipalBinsatActivity.class);
        intent.putExtra("classeRastreamentoBinsatDto", dto);
        PrincipalBinsatActivity principal = Robolectric.buildActivity(PrincipalBinsatActivity.class, intent).setup().get();
        TesteUtil.aguardar(() -> TesteUtil.ultimoDialogo() != null);
        assertEquals("Faça login novamente para continuar", TesteUtil.ultimoDialogo());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TesteUtil.aguardar(principal::isFinishing);
        // All three exits from the main screen end with this same result code of 30.
        assertEquals(30, shadowOf(principal).getResultCode());

        // o histórico também pode voltar com a sessão expirada
        for (int i = 0; i < 20; i++) BusProvider.desRegistrar();
        // The same intent is reused, so this second screen also gets logado false from its first
        // request, and the test waits for that dialog before it sends the route event.
        principal = Robolectric.buildActivity(PrincipalBinsatActivity.class, intent).setup().get();
        TesteUtil.aguardar(() -> TesteUtil.ultimoDialogo() != null);
        EventoTrajeto trajeto = new EventoTrajeto();
        // This has the same shape as the historicoBinsat reply for an unknown token. Calling
        // retornoTrajetoVeiculo directly covers the history callback without a real route request.
        trajeto.retornoTrajetos = JsonParser.parseString("{\"logado\":false}").getAsJsonObject();
        principal.retornoTrajetoVeiculo(trajeto);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TesteUtil.aguardar(principal::isFinishing);
        assertEquals(30, shadowOf(principal).getResultCode());

        principal.findViewById(R.id.botaoCustom).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TesteUtil.aguardar(principal::isFinishing);
        assertEquals(30, shadowOf(principal).getResultCode());
        // The login and password were saved at the start of the test, so this checks that leaving
        // through botaoCustom turns automatic login off.
        assertFalse(globalsBinsat.isLoginAutomatico());
    }
}
