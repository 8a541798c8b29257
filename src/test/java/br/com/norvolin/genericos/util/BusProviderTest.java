/*
 * Checks BusProvider registration: two subscribers register, the later one twice, and one
 * desRegistrar drops the earlier one. A post then reaches only the remaining subscriber's @Retorno
 * method whose parameter type matches the event.
 */
package br.com.norvolin.genericos.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BusProviderTest {

    public static class Tela {
        final List<String> recebidos = new ArrayList<>();

        @Retorno
        public void retorno(String evento) {
            recebidos.add(evento);
        }

        public void naoAnotado(String evento) {
            // Not annotated, so it must never run; "errado" in the list would show that it did.
            recebidos.add("errado");
        }
    }

    @Test
    public void telaAbertaPorUltimoContinuaRegistradaDepoisDoOnStopDaAnterior() {
        Tela login = new Tela();
        Tela principal = new Tela();
        BusProvider.registrar(login);      // login.onStart
        BusProvider.registrar(principal);  // principal.onStart
        BusProvider.registrar(principal);  // registrar de novo mantém um registro só
        // desRegistrar takes no argument; here it removes the subscriber that registered first.
        BusProvider.desRegistrar();        // login.onStop

        BusProvider.post("veiculos");
        BusProvider.post(10);              // nenhum método @Retorno aceita Integer

        assertEquals(List.of(), login.recebidos);
        assertEquals(List.of("veiculos"), principal.recebidos);
        // Removes the remaining registration, so the static bus holds nothing into later tests.
        BusProvider.desRegistrar();
    }
}
