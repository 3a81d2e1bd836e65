/*
 * Stand-in for the servers outside the project, on loopback: as the report server it keeps each
 * row posted to it, as "<path> <body>", in the order they came; as the promotions' file server it
 * answers a GET with the file put under that path, or 404.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LoopbackServer {
    public final BlockingQueue<String> rows = new LinkedBlockingQueue<String>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final HttpServer mServer;

    public LoopbackServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                if ("GET".equals(exchange.getRequestMethod())) {
                    byte[] file = files.get(path);
                    exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                    if (file != null) {
                        exchange.getResponseBody().write(file);
                    }
                } else {
                    rows.add(path + " " + new String(readAll(exchange.getRequestBody()), "UTF-8"));
                    exchange.sendResponseHeaders(200, -1);
                }
                exchange.close();
            }
        });
        mServer.start();
    }

    public String url(String path) {
        return "http://" + mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort() + path;
    }

    /** The next row, waiting up to five seconds; null if none came. */
    public String nextRow() throws InterruptedException {
        return rows.poll(5, TimeUnit.SECONDS);
    }

    public void stop() {
        mServer.stop(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
