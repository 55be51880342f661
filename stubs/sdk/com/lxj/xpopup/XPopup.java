/*
 * Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves: only the
 * builder call that the app uses to show a popup, new XPopup.Builder(context).asCustom(popup).show().
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

public class XPopup {

    public static class Builder {
        public Builder(Context context) {
        }

        public CenterPopupView asCustom(CenterPopupView popupView) {
            return popupView;
        }
    }
}
