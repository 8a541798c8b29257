/*
 * Sends POST requests to the Binsat API and delivers results over BusProvider rather than as
 * return values. Each method joins the stored base link with an endpoint name, serializes the
 * parameter map with Gson as a JSON body, and records the connection state. It then posts a new
 * event from either the success or the error callback. Callers get the outcome only by subscribing
 * to EventoAutenticacao, EventoVeiculos or EventoTrajeto, since the methods return nothing.
 */
package br.com.norvolin.modulorastreamentobinsat.repositorio;

import android.content.Context;
import android.net.NetworkInfo;

import br.com.norvolin.genericos.util.BusProvider;
import br.com.norvolin.genericos.util.UtilsMobile;
import br.com.norvolin.modulorastreamentobinsat.eventos.EventoAutenticacao;
import br.com.norvolin.modulorastreamentobinsat.eventos.EventoTrajeto;
import br.com.norvolin.modulorastreamentobinsat.eventos.EventoVeiculos;
import br.com.nortemobile.networkhelper.NetworkHelper;
import br.com.nortemobile.networkhelper.ion.IonHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Requisições à API Binsat (link da configuração + "login", "veiculos", "historico"). Cada método
 * envia os parâmetros em JSON e posta um evento no BusProvider: a resposta, ou a mensagem de erro.
 */
public class RepositorioBinsat {

    /**
     * Context handed to NetworkHelper and to each IonHelper.Builder; held for the repository's
     * lifetime.
     */
    private Context _contexto;
    /**
     * Joined to endpoint names with no separator added; for example, a base ending in "/" gives
     * base + "login".
     */
    private String _link;

    public RepositorioBinsat(Context contexto, String link) {
        this._contexto = contexto;
        this._link = link;
    }

    /**
     * Posts the map to the login endpoint; a map {a=1} becomes the body {"a":"1"}, and an empty
     * map sends {}.
     */
    public void autenticarUsuarioBinsat(HashMap<String, String> parametros) {
        try {
            String urlServico = _link + "login";
            // A fresh event per call, captured by the listener, so overlapping requests never
            // overwrite each other's result.
            final EventoAutenticacao eventoAutenticacao = new EventoAutenticacao();

            // Connection state is read before sending, so the error text reflects the network as
            // it was when the call started, not when it failed.
            final NetworkInfo NETWORK_INFO = NetworkHelper.getNetworkInfo(_contexto);
            final boolean IS_MOBILE_CONNECTED = NetworkHelper.isMobileConnected(_contexto);
            final boolean IS_CONNECTED_FAST = NetworkHelper.isConnectedFast(_contexto);

            IonHelper.Builder build = new IonHelper.Builder(_contexto);
            build.load("POST", urlServico)
                    .header("Content-Type", "application/json")
                    .setStringBody(new Gson().toJson(parametros))
                    .asJsonObject(new IonHelper.IonHelperListener<JsonObject>() {
                        @Override
                        public void onResult(JsonObject retornoLogin) {
                            // mensagem stays null here, which is how subscribers tell a success
                            // from a failure.
                            eventoAutenticacao.retornoLogin = retornoLogin;
                            BusProvider.post(eventoAutenticacao);
                        }

                        @Override
                        public void onError(Exception erro) {
                            // Turns the exception plus the captured connection state into the text
                            // stored in mensagem; retornoLogin stays null.
                            eventoAutenticacao.mensagem = UtilsMobile
                                    .validarErroRequisicao(erro, NETWORK_INFO, IS_MOBILE_CONNECTED, IS_CONNECTED_FAST);
                            BusProvider.post(eventoAutenticacao);
                        }
                    });
        } catch (Exception e) {
            // Only failures while building the request reach here; they are printed and no event
            // is posted, so a subscriber never hears back.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the login call, against the "veiculos" endpoint, posting EventoVeiculos.
     */
    public void consultarListaVeiculosBinsat(HashMap<String, String> parametros) {
        try {
            // Serve à lista ("limit") e à posição atual de um veículo ("veiculoId")
            String urlServico = _link + "veiculos";
            final EventoVeiculos eventoVeiculos = new EventoVeiculos();

            final NetworkInfo NETWORK_INFO = NetworkHelper.getNetworkInfo(_contexto);
            final boolean IS_MOBILE_CONNECTED = NetworkHelper.isMobileConnected(_contexto);
            final boolean IS_CONNECTED_FAST = NetworkHelper.isConnectedFast(_contexto);

            IonHelper.Builder build = new IonHelper.Builder(_contexto);
            build.load("POST", urlServico)
                    .header("Content-Type", "application/json")
                    .setStringBody(new Gson().toJson(parametros))
                    .asJsonObject(new IonHelper.IonHelperListener<JsonObject>() {
                        @Override
                        public void onResult(JsonObject retornoVeiculos) {
                            // The raw JsonObject is posted unparsed; no mapping to
                            // ClasseVeiculoBinsat happens in this class.
                            eventoVeiculos.retornoVeiculos = retornoVeiculos;
                            BusProvider.post(eventoVeiculos);
                        }

                        @Override
                        public void onError(Exception erro) {
                            // On failure retornoVeiculos stays null and mensagem carries the text
                            // built from the captured network state.
                            eventoVeiculos.mensagem = UtilsMobile
                                    .validarErroRequisicao(erro, NETWORK_INFO, IS_MOBILE_CONNECTED, IS_CONNECTED_FAST);
                            BusProvider.post(eventoVeiculos);
                        }
                    });
        } catch (Exception e) {
            // Setup errors are only printed; no EventoVeiculos is posted for them.
            e.printStackTrace();
        }
    }

    /**
     * Same flow against "historico", posting EventoTrajeto with the raw history JSON.
     */
    public void consultarHistoricoVeiculoBinsat(HashMap<String, String> parametros) {
        try {
            String urlServico = _link + "historico";
            final EventoTrajeto eventoTrajeto = new EventoTrajeto();

            final NetworkInfo NETWORK_INFO = NetworkHelper.getNetworkInfo(_contexto);
            final boolean IS_MOBILE_CONNECTED = NetworkHelper.isMobileConnected(_contexto);
            final boolean IS_CONNECTED_FAST = NetworkHelper.isConnectedFast(_contexto);

            IonHelper.Builder build = new IonHelper.Builder(_contexto);
            build.load("POST", urlServico)
                    .header("Content-Type", "application/json")
                    .setStringBody(new Gson().toJson(parametros))
                    .asJsonObject(new IonHelper.IonHelperListener<JsonObject>() {
                        @Override
                        public void onResult(JsonObject retornoTrajetos) {
                            // retornoTrajetos holds the response exactly as received, while
                            // mensagem stays null.
                            eventoTrajeto.retornoTrajetos = retornoTrajetos;
                            BusProvider.post(eventoTrajeto);
                        }

                        @Override
                        public void onError(Exception erro) {
                            // mensagem is derived from the snapshot taken before the request, so a
                            // connection that changed mid-request is not reflected.
                            eventoTrajeto.mensagem = UtilsMobile
                                    .validarErroRequisicao(erro, NETWORK_INFO, IS_MOBILE_CONNECTED, IS_CONNECTED_FAST);
                            BusProvider.post(eventoTrajeto);
                        }
                    });
        } catch (Exception e) {
            // As in the other methods, a setup exception is printed and no event follows.
            e.printStackTrace();
        }
    }
}
