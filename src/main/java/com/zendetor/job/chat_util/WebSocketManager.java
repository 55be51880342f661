/*
 * Keeps at most one current OkHttp WebSocket in webSocket, and uses that field to tell the live
 * connection from stale ones. Listener callbacks arrive on OkHttp threads and act only while their
 * socket is still the current one. Opening, heartbeats and reconnects run on the single-thread
 * executor, state changes happen under the manager's monitor, and deliver moves each callback to
 * the main thread. Call setWebSocketCallback and connect, later disconnect, and
 * releaseExecutorService last, since a shut-down executor accepts no further open.
 */
package com.zendetor.job.chat_util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One WebSocket connection on OkHttp, worked on its own executor. It sends a heartbeat every
 * heartbeat interval and takes a connection that has been silent for the heartbeat timeout as
 * failed; after a failure it connects again every reconnect interval, at most the max count in a
 * row. Callbacks come on the main thread, whose Looper their handlers may use.
 */
public class WebSocketManager {
    static final String HEARTBEAT = "ping";
    static final String HEARTBEAT_REPLY = "pong";

    private final String url;
    private final int maxReconnectCount;
    private final long reconnectInterval;
    private final long heartbeatInterval;
    private final long heartbeatTimeout;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * One thread runs opens, heartbeats and reconnects in order, so none of them overlap.
     */
    private final ScheduledExecutorService executorService = new ScheduledThreadPoolExecutor(1);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocketCallback webSocketCallback;
    private WebSocket webSocket;
    private ScheduledFuture<?> heartbeat;
    /**
     * Set by disconnect and cleared by connect; while it is set, open and the reconnect path do
     * nothing.
     */
    private boolean disconnected;
    private int reconnectCount;
    /**
     * Written on OkHttp's threads and read by the heartbeat task without the lock, hence volatile.
     */
    private volatile long lastHeardNanos;

    private WebSocketManager(Builder builder) {
        url = builder.url;
        maxReconnectCount = builder.maxReconnectCount;
        reconnectInterval = builder.reconnectInterval;
        heartbeatInterval = builder.heartbeatInterval;
        heartbeatTimeout = builder.heartbeatTimeout;
    }

    public void setWebSocketCallback(WebSocketCallback webSocketCallback) {
        this.webSocketCallback = webSocketCallback;
    }

    public synchronized void connect() {
        disconnected = false;
        // open runs on the executor, so connect returns at once; a second connect while a socket
        // is current opens nothing.
        executorService.execute(this::open);
    }

    /** Closes the socket and stops reconnecting. */
    public synchronized void disconnect() {
        disconnected = true;
        stopHeartbeat();
        if (webSocket != null) {
            // The socket is forgotten at once, so its later onFailure is ignored and schedules no
            // reconnect, while its onClosed still reports onDisconnected.
            webSocket.close(1000, "disconnect");
            webSocket = null;
        }
    }

    public void releaseExecutorService() {
        // After this, connect throws RejectedExecutionException, and pending reconnects and
        // heartbeats are dropped.
        executorService.shutdownNow();
    }

    private synchronized void open() {
        if (!disconnected && webSocket == null) {
            webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new Listener());
        }
    }

    private void stopHeartbeat() {
        if (heartbeat != null) {
            heartbeat.cancel(false);
            heartbeat = null;
        }
    }

    private void beat(WebSocket socket) {
        // Any text counts as heard, not only pong. With an interval of 100 ms and a timeout of 300
        // ms, a silent peer first passes the limit at the beat near 400 ms, and is then cancelled
        // instead of pinged.
        if (System.nanoTime() - lastHeardNanos > TimeUnit.MILLISECONDS.toNanos(heartbeatTimeout)) {
            socket.cancel();
        } else {
            socket.send(HEARTBEAT);
        }
    }

    /** Forgets the socket if it is still the current one; true when it was. */
    private synchronized boolean ended(WebSocket socket) {
        // A late callback from a replaced or disconnected socket must not clear the one that is
        // now current.
        if (socket != webSocket) {
            return false;
        }
        stopHeartbeat();
        webSocket = null;
        return true;
    }

    private void deliver(Consumer<WebSocketCallback> event) {
        // The callback is read when the post runs, so events that arrive while no callback is set
        // are dropped.
        mainHandler.post(() -> {
            if (webSocketCallback != null) {
                event.accept(webSocketCallback);
            }
        });
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (WebSocketManager.this) {
                if (socket != webSocket) {
                    return;
                }
                // Resetting here makes maxReconnectCount a limit on failures in a row, not on
                // failures in total.
                reconnectCount = 0;
                lastHeardNanos = System.nanoTime();
                // The first ping goes one interval after opening. scheduleWithFixedDelay rejects
                // an interval of zero or less, so the Builder value must be set.
                heartbeat = executorService.scheduleWithFixedDelay(() -> beat(socket),
                        heartbeatInterval, heartbeatInterval, TimeUnit.MILLISECONDS);
            }
            deliver(WebSocketCallback::onConnected);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            lastHeardNanos = System.nanoTime();
            if (!HEARTBEAT_REPLY.equals(text)) {
                deliver(callback -> callback.onMessage(text));
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // Answers the peer's close with the same code to finish the closing handshake.
            socket.close(code, reason);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            ended(socket);
            deliver(WebSocketCallback::onDisconnected);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            if (!ended(socket)) {
                return;
            }
            deliver(callback -> callback.onError(t));
            synchronized (WebSocketManager.this) {
                // Example with a max of 2: the first failure schedules attempt one, its failure
                // schedules attempt two, and the third failure stops because the count has reached
                // 2.
                if (!disconnected && reconnectCount < maxReconnectCount && !executorService.isShutdown()) {
                    reconnectCount++;
                    executorService.schedule(WebSocketManager.this::open, reconnectInterval, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    public interface WebSocketCallback {
        void onConnected();

        void onDisconnected();

        void onError(Throwable throwable);

        void onMessage(String message);
    }

    public static class Builder {
        private final String url;
        private int maxReconnectCount;
        private long reconnectInterval;
        private long heartbeatInterval;
        private long heartbeatTimeout;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setMaxReconnectCount(int maxReconnectCount) {
            this.maxReconnectCount = maxReconnectCount;
            return this;
        }

        public Builder setReconnectInterval(long reconnectInterval) {
            this.reconnectInterval = reconnectInterval;
            return this;
        }

        public Builder setHeartbeatInterval(long heartbeatInterval) {
            this.heartbeatInterval = heartbeatInterval;
            return this;
        }

        public Builder setHeartbeatTimeout(long heartbeatTimeout) {
            this.heartbeatTimeout = heartbeatTimeout;
            return this;
        }

        public WebSocketManager build() {
            return new WebSocketManager(this);
        }
    }
}
