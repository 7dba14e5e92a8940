/*
 * Holds the Wi-Fi-only streaming flag and language, and turns them into a JSON string through
 * toString.
 */
package com.zalberen.kinodaran.common.models

import org.json.JSONException
import org.json.JSONObject

class UserSettings {
    var streamWifiOnlyOn = false
    var language = Language.ENGLISH

    override fun toString(): String {
        val settingsObject = JSONObject()
        try {
            settingsObject.put("streamWifiOnlyOn", streamWifiOnlyOn)
            settingsObject.put("language", language)

        } catch (e: JSONException) {
            // The exception is only printed, and toString still returns whatever keys were put
            // before it.
            e.printStackTrace()
        }

        return settingsObject.toString()
    }
}
