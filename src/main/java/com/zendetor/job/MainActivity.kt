/*
 * Nothing is registered or connected until the user agrees in the privacy popup shown by onCreate;
 * only then do push registration and the first socket start run. The reconnect observer is added
 * in onCreate and removed in onDestroy before the socket is torn down.
 */
package com.zendetor.job

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.zendetor.job.chat_util.IMNodetechUtils
import com.zendetor.job.chat_util.StringEnSocket
import com.zendetor.job.push.oppo.OPPOPushUtils
import com.zendetor.job.push.xiaomi.XiaoMiPushUtils
import com.zendetor.job.widget.popup.DialogUnSelectPrivacyPopup
import com.zendetor.job.widget.popup.OnAgreeOrDisAgreeListener

/**
 * The launcher: asks for the privacy agreement, then registers push and starts the IM socket with
 * the launch intent's token, starting it again after each socket error's broadcast.
 */
class MainActivity : Activity(), OnAgreeOrDisAgreeListener {

    /**
     * Destroys the old manager before starting a new one; the activity test expects a different
     * manager object after a drop.
     */
    private val socketReconnect = Observer<String> {
        IMNodetechUtils.webSocketManagerDestroy()
        IMNodetechUtils.webSocketStart(token())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // observeForever is not tied to the activity's lifecycle, which is why onDestroy removes
        // the observer itself.
        LiveEventBus.get(StringEnSocket.socketconnectinit, String::class.java)
            .observeForever(socketReconnect)
        XPopup.Builder(this).asCustom(DialogUnSelectPrivacyPopup(this, this)).show()
    }

    override fun onAgreeOrDisAgree() {
        OPPOPushUtils.registerOPPOPush(this)
        XiaoMiPushUtils.registerXiaoMiPush(this)
        IMNodetechUtils.webSocketStart(token())
    }

    override fun onDestroy() {
        LiveEventBus.get(StringEnSocket.socketconnectinit, String::class.java)
            .removeObserver(socketReconnect)
        IMNodetechUtils.webSocketManagerDestroy()
        super.onDestroy()
    }

    /**
     * A missing token extra becomes an empty string rather than null, and the socket is still
     * started with it.
     */
    private fun token(): String = intent.getStringExtra("token") ?: ""
}
