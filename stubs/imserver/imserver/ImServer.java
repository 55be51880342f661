/*
 * Stand-in for the IM server behind wss://im.service.example, which can't be had here: a small
 * working replacement on OkHttp's MockWebServer. It serves TLS for that name with a certificate
 * made at start and trusted by this JVM, takes sockets at /api/im2/ws, answers the heartbeat, and
 * hands each other text message that one client sends on to the other connected clients.
 * The hosts file named by -Djdk.net.hosts.file points im.service.example at this machine.
 */
package imserver;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class ImServer implements Closeable {
    public static final String HOST = "im.service.example";
    public static final String PATH = "/api/im2/ws";

    private final MockWebServer server = new MockWebServer();
    private final List<WebSocket> clients = new CopyOnWriteArrayList<>();
    /** The request target of each socket opened, in order. */
    public final BlockingQueue<String> opened = new LinkedBlockingQueue<>();
    /** The close code of each socket that a client closed. */
    public final BlockingQueue<Integer> closed = new LinkedBlockingQueue<>();

    public void start(int port) throws Exception {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName(HOST).build();
        trust(certificate);
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build()
                .sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath() == null || !request.getPath().startsWith(PATH + "?")) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().withWebSocketUpgrade(new Client(request.getPath()));
            }
        });
        server.start(InetAddress.getLoopbackAddress(), port);
    }

    /** Makes this JVM's default trust store hold only the server's certificate. */
    private static void trust(HeldCertificate certificate) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setCertificateEntry(HOST, certificate.certificate());
        File file = File.createTempFile("im-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            keyStore.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** One connected client, known by the request target it opened with. */
    private final class Client extends WebSocketListener {
        private final String target;

        Client(String target) {
            this.target = target;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            clients.add(webSocket);
            opened.add(target);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if ("ping".equals(text)) {
                webSocket.send("pong");
                return;
            }
            for (WebSocket client : clients) {
                if (client != webSocket) {
                    client.send(text);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            clients.remove(webSocket);
            webSocket.close(code, reason);
            closed.add(code);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            clients.remove(webSocket);
        }
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
