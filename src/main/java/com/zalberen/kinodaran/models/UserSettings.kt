/*
 * Keeps two user preferences, Wi-Fi-only streaming and language, and writes them out as JSON text.
 */
package com.zalberen.kinodaran.models

import org.json.JSONException
import org.json.JSONObject

class UserSettings {
    var streamWifiOnlyOn: Boolean = false
    var language: Language = Language.ENGLISH

    /**
     * If a put fails, the error is printed and the JSON built so far is returned.
     */
    override fun toString(): String {
        val jsonObject = JSONObject()

        try {
            jsonObject.put("streamWifiOnlyOn", streamWifiOnlyOn)
            jsonObject.put("language", language)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return jsonObject.toString()
    }
}
