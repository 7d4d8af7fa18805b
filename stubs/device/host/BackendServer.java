// Stand-in for the app's backend (not to be had here): accounts, sessions, password reset and
// account deletion, kept in memory and served as JSON over HTTP on loopback. It cannot mail, so a
// new password is printed to its log.
package host;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    static final class Account {
        String email, name, password, session;
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<?, ?> body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
        Map<String, Object> reply = reply(exchange.getRequestURI().getPath().substring(1), body == null ? new HashMap<>() : body);
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> reply(String path, Map<?, ?> body) {
        String email = String.valueOf(body.get(path.equals("register") ? "username" : "email")).trim().toLowerCase();
        Account account = accounts.get(email);
        switch (path) {
            case "register":
                if (account != null) {
                    return failure("An account with this email already exists");
                }
                account = new Account();
                account.email = email;
                account.name = String.valueOf(body.get("first_name"));
                account.password = String.valueOf(body.get("password"));
                account.session = UUID.randomUUID().toString();
                accounts.put(email, account);
                return success("session_id", account.session);
            case "login":
                if (account == null || !account.password.equals(body.get("password"))) {
                    return failure("Invalid email or password");
                }
                account.session = UUID.randomUUID().toString();
                Map<String, Object> login = success("session_id", account.session);
                login.put("name", account.name);
                login.put("email", account.email);
                login.put("usertype", "Student");
                return login;
            case "forgot_password":
                if (account == null) {
                    Map<String, Object> unknown = failure("No account is registered with " + email);
                    unknown.put("error_code", 345);
                    unknown.put("msg", unknown.get("error_description"));
                    return unknown;
                }
                account.password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
                System.out.println("[backend] new password for " + email + ": " + account.password);
                return success("sendto", email);
            case "delete_account":
                for (Account a : accounts.values()) {
                    if (a.session != null && a.session.equals(body.get("session_id"))) {
                        accounts.remove(a.email);
                        return success("msg", "Your account " + a.email + " has been deleted");
                    }
                }
                return failure("Your session has expired, please log in again");
            default:
                return failure("Unknown request " + path);
        }
    }

    private static Map<String, Object> success(String key, Object value) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("status", 1);
        reply.put(key, value);
        return reply;
    }

    private static Map<String, Object> failure(String description) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("status", 0);
        reply.put("error_description", description);
        return reply;
    }
}
