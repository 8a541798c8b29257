/*
 * Sends the association module's HTTP POST requests and reports each outcome as an event on
 * BusProvider. Each public method takes a JSON string body, builds its URL from a base-address
 * string resource plus a fixed path, records the network state and starts an asynchronous request.
 * The callback then fills either the result field or mensagemErro on one event object and posts
 * it. Callers get no return value and must listen on the bus for the matching event type.
 */
package br.com.norvolin.moduloassociacao.repositorio;

import android.content.Context;
import android.net.NetworkInfo;

import br.com.norvolin.genericos.util.BusProvider;
import br.com.norvolin.genericos.util.UtilsMobile;
import br.com.norvolin.moduloassociacao.R;
import br.com.norvolin.moduloassociacao.repositorio.evento.AssociacaoEvento;
import br.com.norvolin.moduloassociacao.repositorio.evento.DocumentosEvento;
import br.com.norvolin.moduloassociacao.repositorio.evento.OuvidoriaEvento;
import br.com.norvolin.moduloassociacao.repositorio.evento.PushEvento;
import br.com.nortemobile.networkhelper.NetworkHelper;
import br.com.nortemobile.networkhelper.ion.IonHelper;

import com.google.gson.JsonObject;

public class RepositorioAssociacao {

    /**
     * Used to read base addresses, check connectivity and build every request; it is kept for the
     * repository's whole life.
     */
    private Context _contexto;

    public RepositorioAssociacao(Context contexto) {
        this._contexto = contexto;
    }

    public void cadastrarTokenPushServer(String parametro) {
        // The push server's base address comes from ENDERECOPUSHSERVER rather than
        // ENDERECOCONEXAO. The URL and event are built before the try, so a missing string
        // resource throws to the caller instead of being printed.
        String urlServico = _contexto.getResources().getString(R.string.ENDERECOPUSHSERVER) + "Assinatura/InscreverTokenSgaAssociado";
        final PushEvento eventoPushServer = new PushEvento();
        try {
            // Network state is read before sending, so onError judges the failure by the
            // connection as it was when the request started.
            final NetworkInfo NETWORK_INFO = NetworkHelper.getNetworkInfo(_contexto);
            final boolean IS_MOBILE_CONNECTED = NetworkHelper.isMobileConnected(_contexto);
            final boolean IS_CONNECTED_FAST = NetworkHelper.isConnectedFast(_contexto);
            IonHelper.Builder build = new IonHelper.Builder(_contexto);
            build.load("POST", urlServico)
                    .header("Content-type", "application/json")
                    .setStringBody(parametro)
                    .asString(new IonHelper.IonHelperListener<String>() {
                        @Override
                        public void onResult(String text) {
                            // The body is read as plain text and wrapped under "retorno" in a new
                            // JsonObject, so listeners still receive a JsonObject; for example, a
                            // body of ok becomes {"retorno":"ok"}.
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("retorno", text);
                            eventoPushServer.retornoPush = jsonObject;
                            BusProvider.post(eventoPushServer);
                        }

                        @Override
                        public void onError(Exception erro) {
                            // validarErroRequisicao turns the exception and the recorded network
                            // flags into the message; retornoPush is not set on this path.
                            eventoPushServer.mensagemErro = UtilsMobile
                                    .validarErroRequisicao(erro, NETWORK_INFO, IS_MOBILE_CONNECTED, IS_CONNECTED_FAST);
                            BusProvider.post(eventoPushServer);
                        }
                    });
        } catch (Exception e) {
            // This catch covers only the synchronous setup: failures of the request itself arrive
            // through onError and are posted, while an exception here posts no event at all.
            e.printStackTrace();
        }
    }

    public void consultarDadosAssociacao(String jsonEnvio) {
        try {
            String urlServico = _contexto.getResources().getString(R.string.ENDERECOCONEXAO) + "Associacao/ConsultarDadosAssociacao";
            final AssociacaoEvento associacaoEvento = new AssociacaoEvento();

            final NetworkInfo NETWORK_INFO = NetworkHelper.getNetworkInfo(_contexto);
            final boolean IS_MOBILE_CONNECTED = NetworkHelper.isMobileConnected(_contexto);
            final boolean IS_CONNECTED_FAST = NetworkHelper.isConnectedFast(_contexto);

            IonHelper.Builder build = new IonHelper.Builder(_contexto);
            build.load("POST", urlServico)
                    .header("Content-Type", "application/json")
                    .setStringBody(jsonEnvio)
                    .asJsonObject(new IonHelper.IonHelperListener<JsonObject>() {
                        @Override
                        public void onResult(JsonObject retornoAssociacao) {
                            associacaoEvento.retornoAssociacao = retornoAssociacao;
                            BusProvider.post(associacaoEvento);
                        }

                        @Override
                        public void onError(Exception erro) {
                            associacaoEvento.mensagemErro = UtilsMobile
                                    .validarErroRequisicao(erro, NETWORK_INFO, IS_MOBILE_CONNECTED, IS_CONNECTED_FAST);
                            BusProvider.post(associacaoEvento);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by DocumentosActivity.consultarDocumentos. Any JSON reply is posted as
     * retornoDocumento whatever its "Sucesso" value, leaving that check to the listener.
     */
    public void consultarDocumentosAssociacao(String parametro) {
        try {
            String urlServico = _contexto.getResources().getString(R.string.ENDERECOCONEXAO) + "Associacao/consultarDocumentosAssociacao";
            final DocumentosEvento documentosEvento = new DocumentosEvento();

            final NetworkInfo NETWORK_INFO = NetworkHelper.getNetworkInfo(_contexto);
            final boolean IS_MOBILE_CONNECTED = NetworkHelper.isMobileConnected(_contexto);
            final boolean IS_CONNECTED_FAST = NetworkHelper.isConnectedFast(_contexto);

            IonHelper.Builder build = new IonHelper.Builder(_contexto);
            build.load("POST", urlServico)
                    .header("Content-Type", "application/json")
                    .setStringBody(parametro)
                    .asJsonObject(new IonHelper.IonHelperListener<JsonObject>() {
                        @Override
                        public void onResult(JsonObject retornoDocumento) {
                            documentosEvento.retornoDocumento = retornoDocumento;
                            BusProvider.post(documentosEvento);
                        }

                        @Override
                        public void onError(Exception erro) {
                            documentosEvento.mensagemErro = UtilsMobile
                                    .validarErroRequisicao(erro, NETWORK_INFO, IS_MOBILE_CONNECTED, IS_CONNECTED_FAST);
                            BusProvider.post(documentosEvento);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enviarEmailOuvidoria(String dto) {
        final OuvidoriaEvento evento = new OuvidoriaEvento();
        // As in cadastrarTokenPushServer, the URL and event are built outside the try, so resource
        // errors here reach the caller.
        String urlServico = _contexto.getResources().getString(R.string.ENDERECOCONEXAO) + "Solicitacao/SolicitarOuvidoria";
        try {
            final NetworkInfo NETWORK_INFO = NetworkHelper.getNetworkInfo(_contexto);
            final boolean IS_MOBILE_CONNECTED = NetworkHelper.isMobileConnected(_contexto);
            final boolean IS_CONNECTED_FAST = NetworkHelper.isConnectedFast(_contexto);
            IonHelper.Builder build = new IonHelper.Builder(_contexto);
            build.load("POST", urlServico)
                    .header("Content-type", "application/json")
                    .setStringBody(dto)
                    .asJsonObject(new IonHelper.IonHelperListener<JsonObject>() {
                        @Override
                        public void onResult(JsonObject retornoOuvidoria) {
                            evento.retornoOuvidoria = retornoOuvidoria;
                            BusProvider.post(evento);
                        }

                        @Override
                        public void onError(Exception erro) {
                            evento.mensagemErro = UtilsMobile
                                    .validarErroRequisicao(erro, NETWORK_INFO, IS_MOBILE_CONNECTED, IS_CONNECTED_FAST);
                            BusProvider.post(evento);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
