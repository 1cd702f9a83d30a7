// Stand-in for the app's remote servers (config, time and country lookup), which cannot be had here; not the real ones.
package com.ralvanix.clean.server;

import com.google.protobuf.nano.MessageNano;
import com.ralvanix.clean.ads.TimeResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * One HTTP server on the loopback address that answers the paths the app calls once the
 * "server_address" setting (HttpRequest.SERVER_ADDRESS_KEY) points at it:
 * /ibb/api/7 (config) with the bytes of the config data file (a serialized ConfigResponse),
 * /ibb/api/8 (time) with a TimeResponse holding this machine's clock, and
 * /json (country) with the country data file (JSON with "country" and "region").
 * Run: java ... com.ralvanix.clean.server.LoopbackServer PORT CONFIG_FILE COUNTRY_FILE
 */
public class LoopbackServer {

    private final HttpServer server;

    public LoopbackServer(int port, final File configData, final File countryData) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ibb/api/7", exchange -> answer(exchange, Files.readAllBytes(configData.toPath())));
        server.createContext("/ibb/api/8", exchange -> {
            TimeResponse time = new TimeResponse();
            time.serverTime = System.currentTimeMillis();
            answer(exchange, MessageNano.toByteArray(time));
        });
        server.createContext("/json", exchange -> answer(exchange, Files.readAllBytes(countryData.toPath())));
    }

    /** Starts serving and returns the address to store as the app's server address. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        InputStream in = exchange.getRequestBody();
        while (in.read() != -1) {
            // the request is read but not needed for the answer
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        LoopbackServer server = new LoopbackServer(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
        System.out.println("serving on " + server.start());
    }
}
