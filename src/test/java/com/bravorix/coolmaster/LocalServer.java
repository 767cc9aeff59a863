/*
 * Test HTTP server bound to the loopback address on a port the system picks, answering each
 * request path with the matching file under stubs/moreapps relative to the working directory. XML
 * files are rewritten on the way out, so addresses written for a fixed local port point at this
 * server instead. close stops it at once.
 */
package com.bravorix.coolmaster;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Serves the files of stubs/moreapps on a free loopback port, as the README's http.server does. */
class LocalServer implements AutoCloseable {

    private final HttpServer server;

    LocalServer() throws IOException {
        // Port 0 asks the system for any free port, and url() reads the real port back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Path file = Paths.get("stubs/moreapps", exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            if (file.toString().endsWith(".xml")) { // its covers are addressed on this server
                body = new String(body, UTF_8).replace("http://localhost:8000/", url("")).getBytes(UTF_8);
            }
            // A missing or empty file gets 404 with length -1, which means no body, and the write
            // below then sends zero bytes.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    String url(String file) {
        return "http://localhost:" + server.getAddress().getPort() + "/" + file;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
