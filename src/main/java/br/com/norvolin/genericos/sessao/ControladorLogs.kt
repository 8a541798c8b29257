/*
 * Appends timestamped access and consumption records to JSON arrays kept as strings in private
 * preferences. inicializar must run first; until then every record call returns without writing.
 * Each write reads the whole array, adds one object and saves it back asynchronously with apply.
 */
package br.com.norvolin.genericos.sessao

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Registra cada acesso e cada consumo, com a data e a hora, no SharedPreferences "logs" (listas
 * JSON "acessos" e "consumos"), de onde o aplicativo os lê.
 */
class ControladorLogs {
    companion object {
        private var preferencias: SharedPreferences? = null

        fun inicializar(contexto: Context) {
            // Keeps the application context, so the preferences do not hold on to the activity
            // that called this.
            preferencias = contexto.applicationContext.getSharedPreferences("logs", Context.MODE_PRIVATE)
        }

        fun gravarAcesso(url: UrlSessao) {
            gravar("acessos", JsonObject().apply { addProperty("url", url.name) })
        }

        fun gravarConsumo(url: UrlConsumo, json: String) {
            gravar("consumos", JsonObject().apply {
                addProperty("url", url.name)
                addProperty("json", json)
            })
        }

        private fun gravar(chave: String, registro: JsonObject) {
            val preferencias = preferencias ?: return
            // Locale.ROOT keeps the digits and the pattern the same whatever the device language
            // is.
            registro.addProperty("data", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date()))
            // An absent key starts from an empty array, so the first record produces a one-element
            // list.
            val lista = JsonParser.parseString(preferencias.getString(chave, "[]")).asJsonArray
            lista.add(registro)
            preferencias.edit().putString(chave, lista.toString()).apply()
        }
    }
}
