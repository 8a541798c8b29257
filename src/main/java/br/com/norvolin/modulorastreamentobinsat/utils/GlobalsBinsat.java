/*
 * Keeps the Binsat tracking login and password in a private SharedPreferences file, written one
 * value per call and read back with an empty string as the default. isLoginAutomatico reads both
 * values and is true only when neither is empty, so a caller must store both for automatic login
 * to hold.
 */
package br.com.norvolin.modulorastreamentobinsat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Login e senha do rastreamento Binsat guardados quando o usuário marca "lembrar".
 */
public class GlobalsBinsat {

    private static final String PREFERENCIAS = "globalsBinsat";
    private static final String LOGIN = "loginBinsat";
    private static final String SENHA = "senhaBinsat";
    private final SharedPreferences preferencias;

    public GlobalsBinsat(Context contexto) {
        preferencias = contexto.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
    }

    public void gravarLoginBinSat(String login) {
        try {
            // apply() queues the write without waiting for it. The catch only prints the trace, so
            // the caller is never told the write failed.
            preferencias.edit().putString(LOGIN, login).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void gravarSenhaBinSat(String senha) {
        try {
            preferencias.edit().putString(SENHA, senha).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String consultarLoginBinSat() {
        try {
            return preferencias.getString(LOGIN, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String consultarSenhaBinSat() {
        try {
            return preferencias.getString(SENHA, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Entra sozinho enquanto houver login e senha guardados
    public boolean isLoginAutomatico() {
        // Storing an empty string in either value turns automatic login off. So does storing null,
        // which removes the key so the read falls back to "".
        return !TextUtils.isEmpty(consultarLoginBinSat()) && !TextUtils.isEmpty(consultarSenhaBinSat());
    }
}
