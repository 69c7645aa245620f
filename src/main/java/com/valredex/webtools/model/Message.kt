/*
 * Pairs a numeric id with a phone number kept as text.
 */
package com.valredex.webtools.model

data class Message(
    val id: Int,
    val phoneNumber: String
)
