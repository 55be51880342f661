package com.zendetor.job.widget.popup

/**
 * Told when the user agrees in the privacy popup.
 */
interface OnAgreeOrDisAgreeListener {
    fun onAgreeOrDisAgree()
}
