/*
 * One app language: label resource id, native name and locale code.
 */
package com.valredex.webtools.model

data class LanguagesMode(
    var countryName: Int,
    var languageName: String,
    var languageCode: String
)
