/*
 * Checks the OPPO and Xiaomi push helpers under Robolectric, reading each outcome from a log line
 * or from MiPushClient.registeredPackage, which the Before method clears so tests do not see each
 * other's registration. The Xiaomi helper is expected to register in a process named after the
 * package and not in one named package:push, so each Xiaomi test first fakes the process list.
 */
package com.zendetor.job.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import com.zendetor.job.push.oppo.OPPOPushUtils;
import com.zendetor.job.push.xiaomi.XiaoMiPushUtils;

import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void forgetRegistration() {
        MiPushClient.registeredPackage = null;
    }

    @Test
    public void oppoRegistrationLogsTheResponseCode() {
        // Companion is how Java reaches the Kotlin helpers' companion-object functions.
        OPPOPushUtils.Companion.registerOPPOPush(context);

        assertTrue(ShadowLog.getLogsForTag("LogUtils").stream()
                .anyMatch(log -> log.msg.equals("oppo onRegister: 0")));
    }

    @Test
    public void xiaomiRegistersInTheMainProcess() {
        runningProcess(context.getPackageName());

        XiaoMiPushUtils.Companion.registerXiaoMiPush(context);

        assertEquals(context.getPackageName(), MiPushClient.registeredPackage);
    }

    @Test
    public void xiaomiSkipsOtherProcesses() {
        runningProcess(context.getPackageName() + ":push");

        XiaoMiPushUtils.Companion.registerXiaoMiPush(context);

        assertNull(MiPushClient.registeredPackage);
    }

    /**
     * Sets the fake ActivityManager's list to a single entry carrying this process's pid, so the
     * current pid maps to the given name.
     */
    private void runningProcess(String name) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.processName = name;
        shadowOf(context.getSystemService(ActivityManager.class))
                .setProcesses(Collections.singletonList(info));
    }
}
