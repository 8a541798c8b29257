/*
 * Shows that RepositorioAssociacao answers through BusProvider rather than by return value. A
 * registered Receptor receives an AssociacaoEvento and a PushEvento, each routed to the @Retorno
 * method whose parameter type matches. Both calls send JSON bodies to ServidorStandIn and complete
 * asynchronously.
 */
package br.com.norvolin.moduloassociacao.repositorio;

import static org.junit.Assert.assertEquals;

import br.com.norvolin.TesteUtil;
import br.com.norvolin.genericos.util.BusProvider;
import br.com.norvolin.genericos.util.Retorno;
import br.com.norvolin.moduloassociacao.repositorio.evento.AssociacaoEvento;
import br.com.norvolin.moduloassociacao.repositorio.evento.PushEvento;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepositorioAssociacaoTest {

    public static class Receptor {
        AssociacaoEvento associacao;
        PushEvento push;

        @Retorno
        public void retornoAssociacao(AssociacaoEvento evento) {
            associacao = evento;
        }

        @Retorno
        public void retornoPush(PushEvento evento) {
            push = evento;
        }
    }

    @Test
    public void chamadasPublicasEntregamOEventoNoBus() {
        TesteUtil.iniciarServidor();
        Receptor receptor = new Receptor();
        // Registration must come before the calls; otherwise the events posted on reply have no
        // receiver.
        BusProvider.registrar(receptor);
        RepositorioAssociacao repositorio = new RepositorioAssociacao(RuntimeEnvironment.getApplication());

        repositorio.consultarDadosAssociacao("{\"CodigoAssociacao\":\"1001\"}");
        repositorio.cadastrarTokenPushServer("{\"Token\":\"token-dispositivo-1\",\"CodigoAssociacao\":\"1001\"}");
        // The two replies can arrive in either order, so the wait covers both fields.
        TesteUtil.aguardar(() -> receptor.associacao != null && receptor.push != null);

        // The association data sits under "Retorno" inside the reply object carried by the event.
        assertEquals("SEG1001", receptor.associacao.retornoAssociacao.getAsJsonObject("Retorno").get("CodigoSeguranca").getAsString());
        assertEquals("Token token-dispositivo-1 inscrito", receptor.push.retornoPush.get("retorno").getAsString());
        // Unregisters the receptor so it does not take events in later tests.
        BusProvider.desRegistrar();
    }
}
