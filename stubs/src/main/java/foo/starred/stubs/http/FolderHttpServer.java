// Stand-in for the web servers the mods ask (donor data, GitHub, Modrinth): serves files from a folder.
package foo.starred.stubs.http;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Answers GET requests on 127.0.0.1 with the file at {@code folder + request path} (the query is ignored),
 * or 404 when there is none. Point the mods at it with {@code -Dstarred.web.base=<the returned base URL>}.
 */
public final class FolderHttpServer {
    private FolderHttpServer() {
    }

    /** Starts the server on a free port and returns its base URL, such as {@code http://127.0.0.1:40123}. */
    public static String start(Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        Path root = folder.toAbsolutePath().normalize();
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.setExecutor(null);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
