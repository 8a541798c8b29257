/*
 * Reads the login session from the private preferences "globals": three JSON values parsed with
 * Gson and three plain strings. The class only reads; every instance opens the same preferences.
 */
package br.com.norvolin.genericos.util;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.norvolin.genericos.objetodominio.ClasseAssociacao;
import br.com.norvolin.genericos.objetodominio.ClasseUsuario;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Lê a sessão que o restante do aplicativo grava no login: SharedPreferences "globals", com os
 * objetos em JSON (Gson).
 */
public class Globals {

    private final SharedPreferences preferencias;
    /**
     * One Gson per instance, reused by the three JSON reads.
     */
    private final Gson gson = new Gson();

    public Globals(Context contexto) {
        preferencias = contexto.getSharedPreferences("globals", Context.MODE_PRIVATE);
    }

    public ClasseAssociacao consultarDadosAssociacao() {
        // When the key is absent, Gson receives a null string and returns null, so callers must
        // check the result before using it.
        return gson.fromJson(preferencias.getString("dadosAssociacao", null), ClasseAssociacao.class);
    }

    public ClasseUsuario consultarDadosUsuario() {
        return gson.fromJson(preferencias.getString("dadosUsuario", null), ClasseUsuario.class);
    }

    public JsonObject consultarEntradaSessaoAplicativo() {
        return gson.fromJson(preferencias.getString("entradaSessaoAplicativo", null), JsonObject.class);
    }

    /**
     * A missing key yields an empty string rather than null.
     */
    public String consultarCodigoAssociacaoPadrao() {
        return preferencias.getString("codigoAssociacaoPadrao", "");
    }

    public String consultarDeviceToken() {
        return preferencias.getString("deviceToken", "");
    }

    public String consultarLogin() {
        return preferencias.getString("login", "");
    }
}
