package com.zendetor.job.databinding;

import android.view.View;
import android.widget.TextView;

import com.zendetor.job.R;

/**
 * The view binding of dialog_unselect_privacy.xml, written by hand in the form that the Android
 * Gradle plugin generates (there is no Gradle build here).
 */
public final class DialogUnselectPrivacyBinding {
    public final TextView tvAgree;
    public final TextView tvContent;
    public final TextView tvDisagree;

    private DialogUnselectPrivacyBinding(TextView tvAgree, TextView tvContent, TextView tvDisagree) {
        this.tvAgree = tvAgree;
        this.tvContent = tvContent;
        this.tvDisagree = tvDisagree;
    }

    public static DialogUnselectPrivacyBinding bind(View rootView) {
        return new DialogUnselectPrivacyBinding(rootView.findViewById(R.id.tv_agree),
                rootView.findViewById(R.id.tv_content), rootView.findViewById(R.id.tv_disagree));
    }
}
