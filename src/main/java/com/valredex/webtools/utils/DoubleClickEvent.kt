/*
 * Disables a view, then re-enables it 500 ms later on its message queue.
 */
package com.valredex.webtools.utils

import android.view.View

class DoubleClickEvent {
    fun preventTwoClick(view: View) {
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, 500)
    }
}
