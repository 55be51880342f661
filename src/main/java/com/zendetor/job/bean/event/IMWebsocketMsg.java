package com.zendetor.job.bean.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * One text message received on the IM socket, posted on LiveEventBus.
 */
public class IMWebsocketMsg implements LiveEvent {
    private final String msg;

    public IMWebsocketMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
