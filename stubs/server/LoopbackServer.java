/*
 * Stand-in for the report server, which is outside the project: an HTTP receiver on loopback that
 * keeps each row it gets, as "<path> <body>", in the order they came.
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
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LoopbackServer {
    public final BlockingQueue<String> rows = new LinkedBlockingQueue<String>();
    private final HttpServer mServer;

    public LoopbackServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                rows.add(exchange.getRequestURI().getPath() + " " + new String(readAll(exchange.getRequestBody()), "UTF-8"));
                exchange.sendResponseHeaders(200, -1);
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
