/*
 * Stand-in for OPPO's push SDK (com.heytap.msp.push), which no registry here serves. It reaches no
 * server: a registration is answered at once through the given callback, with response code 0 and
 * a register id that it makes.
 */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {

    public static void register(Context context, String appKey, String appSecret,
                                ICallBackResultService callback) {
        callback.onRegister(0, UUID.randomUUID().toString());
    }
}
