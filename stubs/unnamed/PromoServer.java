// Stand-in for the promotion server (an ad service): serves one JSON file over HTTP on this
// machine, at the address that the string resource promo_url gives.
package unnamed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class PromoServer {
    public static HttpServer start(int port, final String jsonFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get(jsonFile));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(8765, args.length > 0 ? args[0] : "stubs/promo.json");
    }
}
