package com.raltator.johnnyrockets.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the chain's web service, which can't be had here: a JDK HttpServer on 127.0.0.1
 * answering every path of URLs in the envelope the app reads ({"status", "error", "data"}).
 * Users, their API tokens and the feedback live in memory; restaurants, highlights, promotions
 * and musics come from data.json beside this file, the images they name (GET img/<name>.png) from
 * the PNG files beside it. start() points the app at it through the system property ws.base.url,
 * so it must run before the app's WSConfig is loaded.
 */
public class WebServiceStub implements HttpHandler {

    private static WebServiceStub instance;

    private HttpServer server;
    private int port;
    private final JSONObject data;
    private final List<Map<String, String>> users = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();

    private WebServiceStub() throws IOException, JSONException {
        data = new JSONObject(read(WebServiceStub.class.getResourceAsStream("data.json")));
        serve(0);
    }

    private void serve(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/1.0/", this);
        // Each exchange on a thread of its own, as a real server would: a slow answer holds up no other.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        this.port = server.getAddress().getPort();
    }

    /**
     * Starts the one stand-in of this class loader and points the app at it; after stop(), serves
     * again on the same port with the same users.
     */
    public static synchronized WebServiceStub start() throws Exception {
        if (instance == null) {
            instance = new WebServiceStub();
            System.setProperty("ws.base.url", instance.url());
        } else if (instance.server == null) {
            instance.serve(instance.port);
        }
        return instance;
    }

    /**
     * Stops answering: connections are refused until start() is called again.
     */
    public static synchronized void stop() {
        instance.server.stop(0);
        instance.server = null;
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/api/1.0/";
    }

    /**
     * Feedback as posted: one map of the sent fields each, with the poster's user id.
     */
    public List<Map<String, String>> getFeedbacks() {
        return feedbacks;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        Object answer;
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/1.0/".length());
            String method = exchange.getRequestMethod();
            InputStream image = method.equals("GET") && path.startsWith("img/") && path.endsWith(".png")
                    ? WebServiceStub.class.getResourceAsStream(path.substring("img/".length())) : null;
            if (image != null) {
                send(exchange, 200, "image/png", bytes(image));
                return;
            }
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(read(exchange.getRequestBody())));
            Map<String, String> user = find("apiToken", exchange.getRequestHeaders().getFirst("X-ACCESSTOKEN"));
            answer = route(method + " " + path, params, user);
        } catch (WsError e) {
            code = e.code;
            answer = e;
        } catch (Exception e) {
            code = 500;
            answer = new WsError(500, String.valueOf(e));
        }
        JSONObject body = new JSONObject();
        try {
            body.put("status", !(answer instanceof WsError));
            if (answer instanceof WsError)
                body.put("error", ((WsError) answer).getMessage());
            else
                body.put("data", answer);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, code, "application/json; charset=utf-8", body.toString().getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized Object route(String request, Map<String, String> params, Map<String, String> user)
            throws Exception {
        switch (request) {
            case "POST user/register":
                return register(params);
            case "GET user/login":
                // Only the Facebook token comes in the address; e-mail and password are posted.
                if (!params.containsKey("facebookAccessToken"))
                    throw new WsError(405, "Entrada com e-mail e senha só por POST.");
            case "POST user/login":
                return login(params);
            case "PUT user/resetpassword":
                if (find("email", params.get("email")) == null)
                    throw new WsError(404, "E-mail não cadastrado.");
                return "Enviamos as instruções para recuperar a senha para " + params.get("email") + ".";
            case "PUT user/profile":
                for (String key : new String[]{"name", "email", "birthday", "gender"})
                    signedIn(user).put(key, params.get(key));
                return "Perfil atualizado.";
            case "PUT user/changepassword":
                if (!params.get("currentPassword").equals(signedIn(user).get("password")))
                    throw new WsError(400, "Senha atual incorreta.");
                user.put("password", params.get("newPassword"));
                return "Senha alterada.";
            case "POST user/feedback":
                params.put("user", signedIn(user).get("id"));
                feedbacks.add(params);
                return "Obrigado pela sua sugestão.";
            case "GET restaurants":
            case "GET highlights":
            case "GET promotions":
            case "GET musics":
                return new JSONArray(data.getJSONArray(request.substring(4)).toString().replace("{base}", url()));
            default:
                throw new WsError(404, "Não encontrado: " + request);
        }
    }

    private JSONObject register(Map<String, String> params) throws JSONException {
        if (params.get("name") == null || params.get("email") == null)
            throw new WsError(400, "Nome e e-mail são obrigatórios.");
        if (find("email", params.get("email")) != null)
            throw new WsError(409, "E-mail já cadastrado.");
        Map<String, String> user = new HashMap<>(params);
        user.put("id", String.valueOf(users.size() + 1));
        String facebookToken = params.get("facebookAccessToken");
        user.put("apiToken", facebookToken != null ? facebookToken : UUID.randomUUID().toString());
        users.add(user);
        return json(user);
    }

    private JSONObject login(Map<String, String> params) throws JSONException {
        if (params.containsKey("facebookAccessToken")) {
            Map<String, String> user = find("facebookAccessToken", params.get("facebookAccessToken"));
            if (user == null)
                throw new WsError(404, "Usuário do Facebook não cadastrado.");
            return json(user);
        }
        Map<String, String> user = find("email", params.get("email"));
        if (user == null || !params.get("password").equals(user.get("password")))
            throw new WsError(401, "E-mail ou senha incorretos.");
        return json(user);
    }

    private Map<String, String> signedIn(Map<String, String> user) {
        if (user == null)
            throw new WsError(401, "Token de acesso inválido.");
        return user;
    }

    private synchronized Map<String, String> find(String key, String value) {
        for (Map<String, String> user : users)
            if (value != null && value.equals(user.get(key)))
                return user;
        return null;
    }

    private static JSONObject json(Map<String, String> user) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : new String[]{"id", "name", "email", "birthday", "gender", "apiToken"})
            json.putOpt(key, user.get(key));
        return json;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty())
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0)
                    params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        return new String(bytes(in), "UTF-8");
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static class WsError extends RuntimeException {
        final int code;

        WsError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
