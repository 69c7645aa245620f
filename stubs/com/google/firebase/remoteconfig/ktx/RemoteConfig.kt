// Stand-in for Firebase Remote Config's Kotlin extensions (remoteconfig.ktx), which can't be had
// here: the remoteConfigSettings builder.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/** Builds settings in a block, e.g. remoteConfigSettings { minimumFetchIntervalInSeconds = 0 }. */
fun remoteConfigSettings(
    init: FirebaseRemoteConfigSettings.Builder.() -> Unit
): FirebaseRemoteConfigSettings {
    val builder = FirebaseRemoteConfigSettings.Builder()
    builder.init()
    return builder.build()
}
