/*
 * Stand-in da biblioteca externa br.com.nortemobile.networkhelper (IonHelper), que nenhum registro
 * serve: só os membros que o aplicativo chama, entregando a requisição ao Ion (koush), cujas
 * respostas chegam na thread principal.
 */
package br.com.nortemobile.networkhelper.ion;

import android.content.Context;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

public class IonHelper {

    public interface IonHelperListener<T> {
        void onResult(T resultado);

        void onError(Exception erro);
    }

    public static class Builder {
        private final Context contexto;
        private Builders.Any.B requisicao;
        private Builders.Any.F corpo;

        public Builder(Context contexto) {
            this.contexto = contexto;
        }

        public Builder load(String metodo, String url) {
            requisicao = Ion.with(contexto).load(metodo, url);
            return this;
        }

        public Builder header(String nome, String valor) {
            requisicao.setHeader(nome, valor);
            return this;
        }

        public Builder setStringBody(String texto) {
            corpo = requisicao.setStringBody(texto);
            return this;
        }

        public void asString(IonHelperListener<String> listener) {
            corpo.asString().setCallback((erro, resultado) -> entregar(listener, erro, resultado));
        }

        public void asJsonObject(IonHelperListener<JsonObject> listener) {
            corpo.asJsonObject().setCallback((erro, resultado) -> entregar(listener, erro, resultado));
        }

        private static <T> void entregar(IonHelperListener<T> listener, Exception erro, T resultado) {
            if (erro != null) {
                listener.onError(erro);
            } else {
                listener.onResult(resultado);
            }
        }
    }
}
