/*
 * Tests the socket helper and WebSocketManager against an ImServer on port 443, whose opened and
 * closed queues report each connection's path and close code. Waits mix real time for the network
 * threads with Robolectric main-looper idling, since callbacks and bus events reach the test only
 * when the main looper runs. tearDown destroys the static manager so no socket outlives a test.
 */
package com.zendetor.job.chat_util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.bean.event.IMWebsocketMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import imserver.ImServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

@RunWith(RobolectricTestRunner.class)
public class IMNodetechUtilsTest {
    private final ImServer server = new ImServer();

    @After
    public void tearDown() throws Exception {
        IMNodetechUtils.webSocketManagerDestroy();
        server.close();
    }

    /** Idles the main looper until done, for at most ten seconds of real time. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms sleep make the ten-second limit; the final assert fails the test if
        // done never becomes true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void socketCarriesTokenAndMessagesAndCloses() throws Exception {
        server.start(443);
        List<String> received = new ArrayList<>();
        LiveEventBus.get(IMWebsocketMsg.class).observeForever(msg -> received.add(msg.getMsg()));

        IMNodetechUtils.webSocketStart("some-token");
        assertEquals(ImServer.PATH + "?token=some-token&x-cloud-site-id=435",
                server.opened.poll(10, TimeUnit.SECONDS));

        // A second client joins the same server, and the test expects the peer's hello to reach
        // the helper's socket and arrive on the bus as an IMWebsocketMsg.
        WebSocket peer = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("wss://" + ImServer.HOST + ImServer.PATH + "?token=peer").build(), new WebSocketListener() {
        });
        // Drains the peer's own opened entry so it is not mistaken for a reconnect below.
        server.opened.poll(10, TimeUnit.SECONDS);
        peer.send("hello");
        idleUntil(() -> received.contains("hello"));

        IMNodetechUtils.closeSocket();
        assertEquals(Integer.valueOf(1000), server.closed.poll(10, TimeUnit.SECONDS));
        peer.close(1000, null);
        server.closed.poll(10, TimeUnit.SECONDS);
        // No new connection for six seconds shows that closeSocket also stops reconnection.
        assertNull(server.opened.poll(6, TimeUnit.SECONDS));
    }

    @Test
    public void destroyClosesTheSocket() throws Exception {
        server.start(443);
        IMNodetechUtils.webSocketStart("some-token");
        server.opened.poll(10, TimeUnit.SECONDS);

        IMNodetechUtils.webSocketManagerDestroy();

        assertEquals(Integer.valueOf(1000), server.closed.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void failedConnectionAsksForReconnectOneSecondLater() throws Exception {
        List<String> posted = new ArrayList<>();
        LiveEventBus.get(StringEnSocket.socketconnectinit, String.class).observeForever(posted::add);

        // No server is started here, so the connection fails.
        IMNodetechUtils.webSocketStart("some-token");
        idleUntil(() -> ShadowLog.getLogsForTag("LogPrinter").stream().anyMatch(log -> log.msg.startsWith("Error: ")));

        // The broadcast comes exactly 1000 ms of main-looper time after the error: nothing at 999
        // ms, and one post at 1000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(posted.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of(StringEnSocket.socketconnectinit), posted);
    }

    /** Builds a manager with short intervals whose callback lists what it hears. */
    private static WebSocketManager manager(List<String> heard, int maxReconnectCount) {
        // Short intervals keep each test to about a second: reconnect after 50 ms, ping every 100
        // ms, silence limit 300 ms.
        WebSocketManager manager = new WebSocketManager.Builder("wss://" + ImServer.HOST + ImServer.PATH + "?token=t")
                .setMaxReconnectCount(maxReconnectCount).setReconnectInterval(50)
                .setHeartbeatInterval(100).setHeartbeatTimeout(300).build();
        manager.setWebSocketCallback(new WebSocketManager.WebSocketCallback() {
            public void onConnected() { heard.add("connected"); }
            public void onDisconnected() { heard.add("disconnected"); }
            public void onError(Throwable throwable) { heard.add("error"); }
            public void onMessage(String message) { heard.add(message); }
        });
        return manager;
    }

    @Test
    public void reconnectsAtMostTheMaxCountInARow() throws Exception {
        List<String> heard = new ArrayList<>();
        WebSocketManager manager = manager(heard, 2);
        manager.connect();
        // With a max of 2 and no server, the first attempt and two reconnects each fail, giving
        // three errors in all.
        idleUntil(() -> heard.size() == 3);
        // The extra half second, ten reconnect intervals long, shows that no fourth attempt
        // follows.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("error", "error", "error"), heard);
        manager.releaseExecutorService();
    }

    @Test
    public void answeredHeartbeatKeepsTheConnectionAndStaysOffTheCallback() throws Exception {
        server.start(443);
        List<String> heard = new ArrayList<>();
        WebSocketManager manager = manager(heard, 0);
        manager.connect();
        // One second is ten ping rounds against a 300 ms silence limit. With the server answering
        // pong, the connection survives and no pong reaches onMessage, so only connected is heard.
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("connected"), heard);
        manager.disconnect();
        manager.releaseExecutorService();
    }
}
