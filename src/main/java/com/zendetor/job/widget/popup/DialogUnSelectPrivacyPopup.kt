/*
 * Center popup that asks the user to agree to the user agreement and the privacy policy, each
 * shown as a tappable link that opens its page in WebViewActivity. CenterPopupView inflates the
 * layout named by getImplLayoutId, and onCreate then binds it, fills the message text through
 * setAgreement and wires the two buttons. Only the agree button calls the listener supplied at
 * construction. Both buttons dismiss the popup.
 */
package com.zendetor.job.widget.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.zendetor.job.R
import com.zendetor.job.databinding.DialogUnselectPrivacyBinding
import com.zendetor.job.ui.tools.web.WebViewActivity

/**
 * 协议相关弹窗
 */
@SuppressLint("ViewConstructor")
class DialogUnSelectPrivacyPopup(
    context: Context, private var mOnAgreeOrDisAgreeListener: OnAgreeOrDisAgreeListener
) : CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        // popupImplView holds the layout inflated from getImplLayoutId, so binding comes after
        // super.onCreate.
        val binding = DialogUnselectPrivacyBinding.bind(popupImplView)
        //用户协议
        setAgreement(binding.tvContent)

        binding.tvAgree.setOnClickListener {
            // The listener is called before dismiss, while the popup is still showing.
            mOnAgreeOrDisAgreeListener.onAgreeOrDisAgree()
            dismiss()
        }
        // Declining closes the popup without calling the listener, so the caller gets no event for
        // this choice.
        binding.tvDisagree.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Builds the message from fixed text and puts a ClickableSpan over each link phrase, found by
     * its position in that same text.
     */
    fun setAgreement(textView: TextView) {
        val spanStr1 = "为保护您的合法权益，请阅读并同意  用户协议  和  隐私政策"
        val spannableString = SpannableStringBuilder()
        spannableString.append(spanStr1)
        //设置点击事件 用户协议
        val userAgreementSpan: ClickableSpan = object : ClickableSpan() {
            // Replaces the default link look with blue text and no underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = Color.BLUE
            }

            override fun onClick(widget: View) {
                WebViewActivity.skipTo(
                    context,
                    "https://jobs-portal.example/seekwap/account/agreement?from=shanyan",
                    "用户协议",
                    true
                )
            }
        }
        //设置点击事件 隐私政策
        val userPolicySpan: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = Color.BLUE
            }

            override fun onClick(widget: View) {
                WebViewActivity.skipTo(
                    context,
                    "https://jobs-portal.example/seekwap/account/privacypolicy?from=shanyan",
                    "隐私政策",
                    true
                )
            }
        }
        //所在开始和结束位置
        val intUserAgreementStart = spanStr1.indexOf("用户协议")
        // The span end is exclusive, so it is start plus the phrase length: the phrase begins at
        // index 18 and the end is 22. If the phrase is taken out of spanStr1, indexOf returns -1
        // and setSpan throws.
        val intUserAgreementEnd = intUserAgreementStart + "用户协议".length
        val intUserPolicyStart = spanStr1.indexOf("隐私政策")
        // The privacy phrase begins at index 27 and ends at 31, which is the end of the
        // 31-character text.
        val intUserPolicyEnd = intUserPolicyStart + "隐私政策".length
        // With exclusive-exclusive flags, text inserted right at either edge stays outside the
        // span.
        spannableString.setSpan(
            userAgreementSpan,
            intUserAgreementStart,
            intUserAgreementEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            userPolicySpan,
            intUserPolicyStart,
            intUserPolicyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The text is set as an editable buffer, which keeps the spans in place.
        textView.setText(spannableString, TextView.BufferType.EDITABLE)
        textView.movementMethod =
            LinkMovementMethod.getInstance() //不可少，才能触发点击

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_unselect_privacy
    }

}
