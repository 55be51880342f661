/*
 * Registers the device with the Heytap push service through a static entry point that needs no
 * instance. Registration runs asynchronously, and its outcome comes back through the callback
 * object passed to register. Only the registration and error callbacks log anything; the other
 * status callbacks do nothing.
 */
package com.zendetor.job.push.oppo

import android.content.Context
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.zendetor.job.utils.LogUtils

class OPPOPushUtils {

    companion object {
        fun registerOPPOPush(context: Context) {
            LogUtils.v("---------oppo-----初始化-------")
            HeytapPushManager.register(context, "", "", object : ICallBackResultService {
                override fun onRegister(responseCode: Int, registerID: String?) {
                    // Only the response code is logged; registerID is not stored here.
                    LogUtils.v("oppo onRegister: $responseCode")
                }

                override fun onUnRegister(responseCode: Int) {
                }

                override fun onSetPushTime(responseCode: Int, pushTime: String?) {
                }

                override fun onGetPushStatus(responseCode: Int, status: Int) {
                }

                override fun onGetNotificationStatus(responseCode: Int, status: Int) {
                }

                override fun onError(errorCode: Int, message: String?) {
                    // Failures are only logged, so a caller of registerOPPOPush never learns that
                    // registration failed.
                    LogUtils.v("oppo onError: $errorCode $message")
                }
            });
        }
    }

}
