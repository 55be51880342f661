/*
 * Drives WeChat result screens under Robolectric by launching each one with an intent built like a
 * WeChat response. It then checks what the screens post to LiveEventBus and whether they finish.
 * An observer registered before each test and removed after it gathers posted login codes into
 * postedCodes. The login tests loop over every screen in ENTRY_SCREENS, and the pay screen is
 * checked both at launch and through a later new intent.
 */
package com.zendetor.job.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zendetor.job.bean.event.WechatRespEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatResultScreensTest {
    /**
     * Entry screens from several packages, each of which must handle the same login responses in
     * the same way.
     */
    private static final List<Class<? extends Activity>> ENTRY_SCREENS = Arrays.asList(
            com.dallavex.rc.wxapi.WXEntryActivity.class,
            com.obnelio.rc.wxapi.wxapi.WXEntryActivity.class,
            com.prisatro.job.wxapi.WXEntryActivity.class,
            com.telvolio.kcdkfss.wxapi.WXEntryActivity.class,
            com.telvozo.job.wxapi.WXEntryActivity.class);

    private final List<String> postedCodes = new ArrayList<>();
    /**
     * observeForever has no lifecycle owner, so this observer stays registered until stopObserving
     * removes it. Without that step it would keep collecting into a finished test's list.
     */
    private final Observer<WechatRespEvent> observer = event -> postedCodes.add(event.getCode());

    @Before
    public void observe() {
        LiveEventBus.get(WechatRespEvent.class).observeForever(observer);
    }

    @After
    public void stopObserving() {
        LiveEventBus.get(WechatRespEvent.class).removeObserver(observer);
    }

    @Test
    public void everyEntryScreenPostsTheLoginCodeAndCloses() {
        for (Class<? extends Activity> screen : ENTRY_SCREENS) {
            // Cleared for each screen so that every check sees only the codes posted during that
            // screen's launch.
            postedCodes.clear();
            SendAuth.Resp resp = new SendAuth.Resp();
            // Unique per screen, so a code from a different screen, or a repeated post, breaks the
            // exact list match below.
            resp.code = "code-" + screen.getName();

            Activity activity = launch(screen, resp);

            // Comparing to a one-element list requires exactly one post, carrying exactly this
            // code.
            assertEquals(screen.getName(), Arrays.asList(resp.code), postedCodes);
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }

    @Test
    public void everyEntryScreenClosesOnACancelledLoginWithoutPosting() {
        // postedCodes is not cleared in this loop, so a post by any screen keeps failing the check
        // for every later screen too.
        for (Class<? extends Activity> screen : ENTRY_SCREENS) {
            SendAuth.Resp resp = new SendAuth.Resp();
            // A cancelled login carries no code, so the screen must finish without posting
            // anything.
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

            Activity activity = launch(screen, resp);

            assertTrue(screen.getName(), postedCodes.isEmpty());
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }

    @Test
    public void entryScreenClosesOnOtherResponsesWithoutPosting() {
        // A share response is neither a login nor a cancel, and only this one screen is checked
        // for it.
        Activity activity = launch(com.telvozo.job.wxapi.WXEntryActivity.class, new SendMessageToWX.Resp());

        assertTrue(activity.isFinishing());
        assertTrue(postedCodes.isEmpty());
    }

    @Test
    public void payScreenClosesOnPayResultAtLaunchOrAsNewIntent() {
        Class<com.obnelio.rc.wxapi.wxapi.WXPayEntryActivity> screen =
                com.obnelio.rc.wxapi.wxapi.WXPayEntryActivity.class;
        assertTrue(launch(screen, new PayResp()).isFinishing());

        // Launched with an empty intent, the screen has no result to handle and must stay open.
        ActivityController<com.obnelio.rc.wxapi.wxapi.WXPayEntryActivity> controller =
                Robolectric.buildActivity(screen, new Intent()).setup();
        assertFalse(controller.get().isFinishing());

        // newIntent delivers the pay result through onNewIntent to the screen that is already
        // running.
        controller.newIntent(weChatResult(new PayResp()));
        assertTrue(controller.get().isFinishing());
    }

    private Activity launch(Class<? extends Activity> screen, BaseResp resp) {
        // setup() runs create, start and resume. idle() then runs anything queued on the main
        // looper, so posts and finish calls have happened before the caller asserts.
        Activity activity = Robolectric.buildActivity(screen, weChatResult(resp)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The result intent as WeChat sends it: the response plus its signed message header. */
    private static Intent weChatResult(BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the response into the extras that the screen reads back.
        resp.toBundle(extras);
        // Content and package are held in locals because the same values go both into their own
        // extras and into the CHECK_SUM computation, which must see identical values.
        String content = "weixin://sendresp?appid=test";
        String appPackage = "com.tencent.mm";
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        intent.putExtra(ConstantsAPI.CONTENT, content);
        intent.putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT);
        intent.putExtra(ConstantsAPI.APP_PACKAGE, appPackage);
        intent.putExtra(ConstantsAPI.CHECK_SUM, b.a(content, Build.SDK_INT, appPackage));
        return intent;
    }
}
