/*
 * Callback through which LanguageAdapter reports a tapped language row with its position and
 * model.
 */
package com.valredex.webtools.adapter

import com.valredex.webtools.model.LanguagesMode

interface OnClickItemsLanguages {
    fun onClickLanguageItems(position: Int, model: LanguagesMode)
}
