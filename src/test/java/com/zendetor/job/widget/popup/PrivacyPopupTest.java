/*
 * Checks the privacy popup under Robolectric. Each test starts from a popup shown over a bare
 * activity, then reads the spans in its content text, clicks its agree and disagree views, or
 * fires a link span and follows the started intent into WebViewActivity. The shared agreeCalls
 * counter records listener calls. The main looper is drained after each action so posted work has
 * run before the asserts.
 */
package com.zendetor.job.widget.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.zendetor.job.R;
import com.zendetor.job.ui.tools.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPopupTest {
    /**
     * Both words must appear in the content text, and span() finds each one by its first
     * occurrence.
     */
    private static final String AGREEMENT = "用户协议";
    private static final String POLICY = "隐私政策";

    private Activity activity;
    private int agreeCalls;
    private DialogUnSelectPrivacyPopup popup;

    @Before
    public void showPopup() {
        // setup() takes the activity through create, start and resume, so its content view exists
        // before the popup is attached to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        popup = new DialogUnSelectPrivacyPopup(activity, () -> agreeCalls++);
        new XPopup.Builder(activity).asCustom(popup).show();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void contentHasOneLinkOnEachAgreementWord() {
        Spanned text = content();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);

        // Exactly two clickable spans over the whole text means there is no link beyond the two
        // words.
        assertEquals(2, spans.length);
        // linkedWord reads back the span's own bounds, so a span covering more or less than the
        // word fails here.
        assertEquals(AGREEMENT, linkedWord(text, span(text, AGREEMENT)));
        assertEquals(POLICY, linkedWord(text, span(text, POLICY)));
    }

    @Test
    public void agreeCallsListenerOnceAndCloses_disagreeOnlyCloses() {
        popup.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, agreeCalls);
        // Showing adds the popup to the activity's content view, so a null parent means the click
        // dismissed it.
        assertNull(popup.getParent());

        // The first popup is gone, so a second one is shown for the disagree path. agreeCalls
        // staying at 1 afterwards proves that disagree never calls the listener.
        DialogUnSelectPrivacyPopup other = new DialogUnSelectPrivacyPopup(activity, () -> agreeCalls++);
        new XPopup.Builder(activity).asCustom(other).show();
        // Confirms the popup was attached, so the later null parent can only come from the click.
        assertNotNull(other.getParent());
        other.findViewById(R.id.tv_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, agreeCalls);
        assertNull(other.getParent());
    }

    @Test
    public void eachLinkOpensItsPageWithTitle() {
        assertLinkOpens(AGREEMENT,
                "https://jobs-portal.example/seekwap/account/agreement?from=shanyan");
        assertLinkOpens(POLICY,
                "https://jobs-portal.example/seekwap/account/privacypolicy?from=shanyan");
    }

    private void assertLinkOpens(String word, String url) {
        TextView textView = popup.findViewById(R.id.tv_content);
        // Calling onClick directly skips touch handling and tests only what the span itself does.
        span(content(), word).onClick(textView);

        // getNextStartedActivity consumes the intent, so the second link's check sees only its own
        // launch.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        // The captured intent is replayed into a real WebViewActivity to check the page it loads
        // and the title it shows.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the WebView is the first child of the activity's content view.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(word, web.getTitle().toString());
    }

    private Spanned content() {
        return (Spanned) ((TextView) popup.findViewById(R.id.tv_content)).getText();
    }

    /** The span starting where the word starts in the text. */
    private static ClickableSpan span(Spanned text, String word) {
        // Example: if the word starts at index 3 and has 4 characters, spans over 3 to 7 are
        // fetched, and exactly one must be there.
        int start = text.toString().indexOf(word);
        ClickableSpan[] spans = text.getSpans(start, start + word.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        return spans[0];
    }

    private static String linkedWord(Spanned text, ClickableSpan span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }
}
