/*
 * Keeps one process-wide WebSocketManager for the IM connection and wraps its lifecycle in static
 * calls. webSocketStart runs them in the needed order: build the manager with a token URL, attach
 * the callback, then connect. webSocketMsgListener uses the field without a null check, so it must
 * follow initSocket. Incoming messages are posted as IMWebsocketMsg events on LiveEventBus. After
 * an error, a reconnect request goes out on another bus channel one second later.
 */
package com.zendetor.job.chat_util;

import android.os.Handler;
import android.util.Log;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.bean.event.IMWebsocketMsg;

import common.util.log.core.LogPrinter;

import java.net.URI;
import java.net.URISyntaxException;

public class IMNodetechUtils {
    /**
     * Shared by every static method here; it is null until the first initSocket and is replaced on
     * each later call.
     */
    public static WebSocketManager webSocketManager;

    /**
     * 初始化socket
     */
    public static void initSocket(String authToken) {
        URI uri = null;
        try {
            uri = new URI("https://im.service.example/");
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        // Only the host comes from the parsed URI; the scheme becomes wss and the path is fixed.
        // For example, token abc gives /api/im2/ws?token=abc&x-cloud-site-id=435 on that host.
        String host = uri.getHost();
        String url = "wss://" + host + "/api/im2/ws?token=" + authToken + "&x-cloud-site-id=" + "435";
        webSocketManager = new WebSocketManager.Builder(url)
                .setMaxReconnectCount(100)//最多重连100次
                .setReconnectInterval(5 * 1000)//重连间隔时间为5秒钟
                .setHeartbeatInterval(60 * 1000)//心跳间隔时间为1分钟
                .setHeartbeatTimeout(120 * 1000)//心跳超时时间为2分钟
                .build();
    }

    /**
     * 关闭socket连接
     */
    public static void closeSocket() {
        if (webSocketManager != null) {
            webSocketManager.disconnect();
        }
    }

    /**
     * socket监听
     */
    public static void webSocketMsgListener() {
        //socket返回消息的监听
        webSocketManager.setWebSocketCallback(new WebSocketManager.WebSocketCallback() {
            @Override
            public void onConnected() {
                LogPrinter.debug("IMNodetechUtils===============onConnected===========");
            }

            @Override
            public void onDisconnected() {
                LogPrinter.debug("IMNodetechUtils===============onDisconnected===========");
                LogPrinter.alert("Disconnected");
            }

            @Override
            public void onError(Throwable throwable) {
                LogPrinter.debug("IMNodetechUtils===============onDisconnected===即将开启重连========" + throwable.getMessage());

                // new Handler() binds to the calling thread's Looper, so onError must run on a
                // thread that has one for the delayed reconnect post to work.
                LogPrinter.log(Log.ERROR, LogPrinter.config.getTag(), "Error: " + throwable.getMessage());
                //延迟1s执行
                new Handler().postDelayed(() -> {
                    //发广播，执行重连
                    LiveEventBus.get(StringEnSocket.socketconnectinit, String.class).post(StringEnSocket.socketconnectinit);
                }, 1000);
            }

            // Each raw string is wrapped unparsed and sent to every IMWebsocketMsg subscriber.
            @Override
            public void onMessage(String message) {
                //接收服务器返回的数据
                LogPrinter.debug("IMNodetechUtils===============onMessage===========" + message);//接收聊天信息
                //发出socket监听到的消息的广播，全局的
                LiveEventBus.get(IMWebsocketMsg.class).post(new IMWebsocketMsg(message));
            }
        });
    }

    /**
     * 开始socket连接
     */
    public static void webSocketConnect() {
        // Does nothing before initSocket has run.
        if (webSocketManager != null) {
            webSocketManager.connect();
        }
    }

    /**
     * 销毁socket连接
     */
    public static void webSocketManagerDestroy() {
        if (webSocketManager != null) {
            webSocketManager.disconnect();
            // Unlike closeSocket, this also releases the manager's executor. The field stays set,
            // so later calls still reach this same manager.
            webSocketManager.releaseExecutorService();
        }

    }

    /**
     * 封装socket流程
     */
    public static void webSocketStart(String lookUpToken) {
        //初始化socket
        initSocket(lookUpToken);
        //开启监听
        webSocketMsgListener();
        //开启连接
        webSocketConnect();
    }
}
