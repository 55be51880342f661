package com.zendetor.job.chat_util;

/**
 * LiveEventBus keys of the IM socket.
 */
public class StringEnSocket {
    /** Posted after a socket error; its listeners start the socket again. */
    public static final String socketconnectinit = "socketconnectinit";
}
