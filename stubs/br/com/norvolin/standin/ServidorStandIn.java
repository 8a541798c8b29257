/*
 * STAND-IN: este servidor faz as vezes da API da associação, do servidor de push e da API de
 * rastreamento Binsat, que não se podem ter aqui. Escuta em 127.0.0.1:8089 (/api/, /push/, /binsat/)
 * e responde a partir de stubs/dados-standin.json; os tokens emitidos ficam só em memória.
 */
package br.com.norvolin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ServidorStandIn {

    public static final int PORTA = 8089;
    private static final String ARQUIVO_DADOS = "stubs/dados-standin.json";

    private static boolean iniciado = false;
    private static JsonObject dados;
    // token emitido no login -> usuário Binsat
    private static final Map<String, String> tokensBinsat = new ConcurrentHashMap<>();
    // token do dispositivo -> código da associação
    private static final Map<String, String> tokensPush = new ConcurrentHashMap<>();

    public static void main(String[] args) throws InterruptedException {
        iniciar();
        System.out.println("Servidor stand-in ouvindo em http://127.0.0.1:" + PORTA + "/");
        // As threads do servidor são daemon: o main segura a JVM viva
        Thread.currentThread().join();
    }

    public static synchronized void iniciar() {
        if (iniciado) return;
        try {
            dados = JsonParser.parseString(Files.readString(Paths.get(ARQUIVO_DADOS), StandardCharsets.UTF_8)).getAsJsonObject();
            HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", PORTA), 0);
            servidor.createContext("/", ServidorStandIn::atender);
            servidor.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }));
            // A thread de despacho herda o daemon de quem chama start()
            Thread partida = new Thread(servidor::start);
            partida.setDaemon(true);
            partida.start();
            partida.join();
        } catch (BindException e) {
            // Outra instância (outro classloader ou o comando do README) já atende na porta
            System.out.println("Porta " + PORTA + " já em uso; usando o servidor que lá está.");
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("Servidor stand-in não iniciou: " + e.getMessage(), e);
        }
        iniciado = true;
    }

    private static void atender(HttpExchange troca) throws IOException {
        try {
            String caminho = troca.getRequestURI().getPath();
            if (!"POST".equals(troca.getRequestMethod())) {
                responder(troca, 405, "text/plain", "Use POST.");
                return;
            }
            String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement elemento = JsonParser.parseString(corpo);
            if (!elemento.isJsonObject()) throw new JsonParseException("corpo não é um objeto JSON");
            JsonObject entrada = elemento.getAsJsonObject();
            switch (caminho) {
                case "/api/Associacao/consultarDocumentosAssociacao": json(troca, documentos(entrada)); break;
                case "/api/Associacao/ConsultarDadosAssociacao": json(troca, dadosAssociacao(entrada)); break;
                case "/api/Solicitacao/SolicitarOuvidoria": json(troca, ouvidoria(corpo, entrada)); break;
                case "/push/Assinatura/InscreverTokenSgaAssociado": inscreverPush(troca, entrada); break;
                case "/binsat/login": json(troca, loginBinsat(entrada)); break;
                case "/binsat/veiculos": json(troca, veiculosBinsat(entrada)); break;
                case "/binsat/historico": json(troca, historicoBinsat(entrada)); break;
                default: responder(troca, 404, "text/plain", "Caminho desconhecido: " + caminho);
            }
        } catch (JsonParseException | NumberFormatException e) {
            responder(troca, 400, "text/plain", "Requisição inválida: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            responder(troca, 500, "text/plain", "Erro no servidor stand-in: " + e);
        }
    }

    // ---------- API da associação ----------

    private static JsonObject associacao(String codigo) {
        JsonElement a = dados.getAsJsonObject("associacoes").get(codigo);
        return a == null ? null : a.getAsJsonObject();
    }

    private static JsonObject documentos(JsonObject entrada) {
        JsonObject a = associacao(texto(entrada, "CodigoAssociacao"));
        if (a == null) return erro("Associação não encontrada.");
        JsonObject r = sucesso(true);
        r.add("RetornoLista", a.get("documentos"));
        return r;
    }

    private static JsonObject dadosAssociacao(JsonObject entrada) {
        JsonObject a = associacao(texto(entrada, "CodigoAssociacao"));
        if (a == null) return erro("Associação não encontrada.");
        JsonObject r = sucesso(true);
        r.add("Retorno", a.get("dados"));
        return r;
    }

    private static JsonObject ouvidoria(String corpo, JsonObject entrada) {
        System.out.println("Ouvidoria recebida: " + corpo);
        JsonObject o = entrada.has("Ouvidoria") && entrada.get("Ouvidoria").isJsonObject() ? entrada.getAsJsonObject("Ouvidoria") : new JsonObject();
        if (associacao(texto(o, "CodigoAssociacao")) == null) return erro("Associação não encontrada.");
        if (texto(o, "Mensagem").trim().isEmpty()) return erro("A mensagem não foi informada.");
        return sucesso(true);
    }

    // ---------- Servidor de push ----------

    private static void inscreverPush(HttpExchange troca, JsonObject entrada) throws IOException {
        String token = texto(entrada, "Token");
        if (token.isEmpty()) {
            responder(troca, 400, "text/plain", "Token não informado.");
            return;
        }
        tokensPush.put(token, texto(entrada, "CodigoAssociacao"));
        responder(troca, 200, "text/plain", "Token " + token + " inscrito");
    }

    // ---------- API Binsat ----------

    private static JsonObject loginBinsat(JsonObject entrada) {
        JsonObject binsat = dados.getAsJsonObject("binsat");
        JsonObject r = new JsonObject();
        if (!binsat.getAsJsonArray("tokensIntegracao").contains(entrada.get("tokenIntegracao"))) {
            r.addProperty("logado", false);
            r.addProperty("mensagem", "Token de integração inválido.");
            return r;
        }
        for (JsonElement u : binsat.getAsJsonArray("usuarios")) {
            JsonObject usuario = u.getAsJsonObject();
            if (texto(usuario, "usuario").equals(texto(entrada, "usuario")) && texto(usuario, "senha").equals(texto(entrada, "senha"))) {
                String token = UUID.randomUUID().toString();
                tokensBinsat.put(token, texto(usuario, "usuario"));
                r.addProperty("logado", true);
                r.addProperty("token", token);
                return r;
            }
        }
        r.addProperty("logado", false);
        r.addProperty("mensagem", "Usuário ou senha inválidos.");
        return r;
    }

    // Ids dos veículos da conta dona do token, ou null se o token não foi emitido aqui
    private static JsonArray veiculosDoToken(JsonObject entrada) {
        String usuario = tokensBinsat.get(texto(entrada, "token"));
        if (usuario == null) return null;
        for (JsonElement u : dados.getAsJsonObject("binsat").getAsJsonArray("usuarios")) {
            if (texto(u.getAsJsonObject(), "usuario").equals(usuario)) return u.getAsJsonObject().getAsJsonArray("veiculos");
        }
        return new JsonArray();
    }

    private static JsonObject veiculosBinsat(JsonObject entrada) {
        JsonArray ids = veiculosDoToken(entrada);
        if (ids == null) return deslogado();
        String veiculoId = texto(entrada, "veiculoId");
        int limite = texto(entrada, "limit").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(texto(entrada, "limit").trim());
        JsonArray lista = new JsonArray();
        for (JsonElement v : dados.getAsJsonObject("binsat").getAsJsonArray("veiculos")) {
            String id = texto(v.getAsJsonObject(), "id");
            if (lista.size() < limite && ids.contains(new JsonPrimitive(id)) && (veiculoId.isEmpty() || veiculoId.equals(id))) lista.add(v);
        }
        JsonObject r = new JsonObject();
        r.addProperty("logado", true);
        r.add("lista", lista);
        return r;
    }

    private static JsonObject historicoBinsat(JsonObject entrada) {
        JsonArray ids = veiculosDoToken(entrada);
        if (ids == null) return deslogado();
        String veiculoId = texto(entrada, "veiculoId");
        JsonElement historico = dados.getAsJsonObject("binsat").getAsJsonObject("historicos").get(veiculoId);
        // Só o histórico de um veículo da própria conta
        JsonArray posicoes = new JsonArray();
        if (historico != null && ids.contains(new JsonPrimitive(veiculoId))) posicoes = historico.getAsJsonArray();
        JsonObject relatorio = new JsonObject();
        relatorio.add("posicoes", posicoes);
        JsonObject r = new JsonObject();
        r.addProperty("logado", true);
        r.add("relatorio", relatorio);
        return r;
    }

    // ---------- Auxiliares ----------

    private static String texto(JsonObject objeto, String campo) {
        JsonElement e = objeto.get(campo);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static JsonObject sucesso(boolean valor) {
        JsonObject r = new JsonObject();
        r.addProperty("Sucesso", valor);
        return r;
    }

    private static JsonObject erro(String mensagem) {
        JsonObject r = sucesso(false);
        r.addProperty("RetornoErro", mensagem);
        return r;
    }

    private static JsonObject deslogado() {
        JsonObject r = new JsonObject();
        r.addProperty("logado", false);
        return r;
    }

    private static void json(HttpExchange troca, JsonObject resposta) throws IOException {
        responder(troca, 200, "application/json", resposta.toString());
    }

    private static void responder(HttpExchange troca, int status, String tipo, String conteudo) throws IOException {
        byte[] bytes = conteudo.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", tipo + "; charset=utf-8");
        troca.sendResponseHeaders(status, bytes.length);
        troca.getResponseBody().write(bytes);
        troca.close();
    }
}
