/*
 * Pairs a drawable resource id with a string resource id.
 */
package com.valredex.webtools.model

data class MainItemModel(
    val image : Int,
    val name : Int
)
