/*
 * Drives MainActivity end to end under Robolectric against a local ImServer. It taps agree in the
 * privacy dialog, then checks both push registrations, the socket's token query, a reconnection to
 * a restarted server and the close code on destroy. tearDown destroys the static socket manager
 * before closing the server, so no socket outlives the test.
 */
package com.zendetor.job;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zendetor.job.chat_util.IMNodetechUtils;

import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import imserver.ImServer;

/** Also the app's start here: it prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Not final because the test swaps in a fresh server; tearDown closes whichever one is
     * current.
     */
    private ImServer server = new ImServer();

    @After
    public void tearDown() throws Exception {
        IMNodetechUtils.webSocketManagerDestroy();
        server.close();
    }

    @Test
    public void agreeingRegistersPushAndKeepsTheSocketConnected() throws Exception {
        server.start(443);
        // The token can be set with the token system property and is otherwise user-token.
        String token = System.getProperty("token", "user-token");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("token", token);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        TextView agree = activity.findViewById(R.id.tv_agree);
        System.out.println("MainActivity shows: " + ((TextView) activity.findViewById(R.id.tv_content)).getText()
                + " [" + ((TextView) activity.findViewById(R.id.tv_disagree)).getText() + "] [" + agree.getText() + "]");

        agree.performClick();

        assertTrue(ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(log -> log.msg.equals("oppo onRegister: 0")));
        assertEquals(activity.getPackageName(), MiPushClient.registeredPackage);
        String target = ImServer.PATH + "?token=" + token + "&x-cloud-site-id=435";
        assertEquals(target, server.opened.poll(10, TimeUnit.SECONDS));

        // Kept to check that reconnecting builds a new manager, which the activity's observer does
        // by destroying and starting.
        Object firstManager = IMNodetechUtils.webSocketManager;
        server.close();
        server = new ImServer();
        server.start(443);
        String again = null;
        // Up to 100 rounds of 100 ms idle main-looper time plus up to 50 ms of real waiting,
        // because the reconnect broadcast waits on main-looper time while the connection itself
        // runs on real threads.
        for (int i = 0; i < 100 && again == null; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            again = server.opened.poll(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(target, again);
        assertNotSame(firstManager, IMNodetechUtils.webSocketManager);

        controller.destroy();
        // 1000 is the normal closure code, so destroy must close the socket rather than drop it.
        assertEquals(Integer.valueOf(1000), server.closed.poll(10, TimeUnit.SECONDS));
        System.out.println("MainActivity: push registered, socket connected with token " + token
                + ", reconnected after a drop, closed on destroy");
    }
}
