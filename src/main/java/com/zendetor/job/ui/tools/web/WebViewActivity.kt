/*
 * Opens a URL in a full-screen WebView built in code; skipTo packs the three extras that onCreate
 * reads back.
 */
package com.zendetor.job.ui.tools.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

/**
 * Shows one web page; the title goes to the title bar when the caller asks for it.
 */
class WebViewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // Without showTitle, the passed title is ignored and the activity keeps its default title.
        if (intent.getBooleanExtra(EXTRA_SHOW_TITLE, false)) {
            title = intent.getStringExtra(EXTRA_TITLE)
        }
        // A missing url extra loads an empty string.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_SHOW_TITLE = "showTitle"

        fun skipTo(context: Context, url: String, title: String, showTitle: Boolean) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_SHOW_TITLE, showTitle)
            )
        }
    }
}
