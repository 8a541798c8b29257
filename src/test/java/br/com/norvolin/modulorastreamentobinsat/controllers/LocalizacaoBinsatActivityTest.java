/*
 * Opens LocalizacaoBinsatActivity with a DTO carrying the Binsat configuration from
 * LoginBinsatActivityTest, a token fetched from ServidorStandIn and vehicle "v1". It then presses
 * refresh and waits for the address text to be filled from the server's reply.
 */
package br.com.norvolin.modulorastreamentobinsat.controllers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import br.com.norvolin.TesteUtil;
import br.com.norvolin.genericos.util.BusProvider;
import br.com.norvolin.modulorastreamentobinsat.R;
import br.com.norvolin.modulorastreamentobinsat.dto.ClasseRastreamentoBinsatDto;
import br.com.norvolin.modulorastreamentobinsat.dto.ClasseVeiculoBinsat;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class LocalizacaoBinsatActivityTest {

    // token emitido pelo stand-in, como o login da tela anterior o teria
    private static String tokenDaMaria() throws Exception {
        // Sends the login JSON straight to the configuration link plus "login", outside the app;
        // setDoOutput makes it a POST. The "token" field of the reply is returned.
        HttpURLConnection conexao = (HttpURLConnection) new URL(LoginBinsatActivityTest.CONFIGURACAO.getLink() + "login").openConnection();
        conexao.setDoOutput(true);
        conexao.getOutputStream().write("{\"usuario\":\"maria\",\"senha\":\"senha123\",\"tokenIntegracao\":\"INTEGRACAO1001\"}".getBytes());
        return JsonParser.parseReader(new InputStreamReader(conexao.getInputStream())).getAsJsonObject().get("token").getAsString();
    }

    @Test
    public void atualizarMostraEnderecoDoVeiculo() throws Exception {
        TesteUtil.iniciarServidor();
        // Each desRegistrar call drops one registration, so twenty calls empty the shared bus of
        // anything earlier tests left, leaving only what this screen registers.
        for (int i = 0; i < 20; i++) BusProvider.desRegistrar();
        ClasseRastreamentoBinsatDto dto = new ClasseRastreamentoBinsatDto();
        dto.setClasseConfiguracaoBinsat(LoginBinsatActivityTest.CONFIGURACAO);
        // The token comes from the same running server the activity queries, so the server accepts
        // it.
        dto.setToken(tokenDaMaria());
        dto.setVeiculoBinSatSelecionado(new Gson().fromJson("{\"id\":\"v1\"}", ClasseVeiculoBinsat.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalizacaoBinsatActivity.class);
        intent.putExtra("classeRastreamentoBinsatDto", dto);
        LocalizacaoBinsatActivity tela = Robolectric.buildActivity(LocalizacaoBinsatActivity.class, intent).setup().get();

        tela.findViewById(R.id.botaoAtualizarPosicao).performClick();
        TextView endereco = tela.findViewById(R.id.textoEnderecoLocalizado);
        // The address arrives asynchronously, so the test waits for non-empty text before
        // asserting.
        TesteUtil.aguardar(() -> endereco.length() > 0);
        assertEquals("Rua das Flores, 10 - Centro - Belém, PA", endereco.getText().toString());
    }
}
