/*
 * Callback through which HomeAdapter reports a tapped row with its position and model.
 */
package com.valredex.webtools.adapter

import com.valredex.webtools.model.MainItemModel

interface OnClickItems {
    fun onClickHomeItems(position: Int, model: MainItemModel)
}
