/*
 * Keeps a static list of subscribers. post scans each subscriber's public methods by reflection
 * and calls every method marked Retorno whose single parameter type accepts the event.
 */
package br.com.norvolin.genericos.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Entrega os eventos dos repositórios às telas registradas. As telas registram no onStart e saem
 * no onStop; como a tela aberta registra antes do onStop da que a abriu, desRegistrar tira sempre o
 * registro mais antigo, e a tela mais nova continua recebendo.
 */
public final class BusProvider {

    private static final List<Object> registrados = new ArrayList<>();

    private BusProvider() {
    }

    public static void registrar(Object objeto) {
        // Registering an equal object again is ignored, so each object gets an event once per
        // matching method.
        if (!registrados.contains(objeto)) {
            registrados.add(objeto);
        }
    }

    public static void desRegistrar() {
        if (!registrados.isEmpty()) {
            registrados.remove(0);
        }
    }

    public static void post(Object evento) {
        // Iterates over a copy, so a handler may register or unregister without a
        // ConcurrentModificationException.
        for (Object registrado : new ArrayList<>(registrados)) {
            for (Method metodo : registrado.getClass().getMethods()) {
                if (metodo.isAnnotationPresent(Retorno.class) && metodo.getParameterTypes().length == 1
                        && metodo.getParameterTypes()[0].isInstance(evento)) {
                    // A handler that throws is only printed, and the remaining handlers still
                    // receive the event.
                    try {
                        metodo.invoke(registrado, evento);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
