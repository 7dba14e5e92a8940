/*
 * Lets Room store a list of authority strings as a single JSON text column, using the Moshi
 * instance supplied by Koin.
 */
package com.zalberen.kinodaran.common.data.db.dao

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.reflect.Type

class AuthoritiesConverter : KoinComponent {
    private val moshi: Moshi by inject()
    /**
     * The adapter is built while the converter is constructed, which reads the injected Moshi, so
     * Koin must already provide Moshi at that point.
     */
    val adapter: JsonAdapter<List<String>> = moshi.adapter(List::class.java as Type)

    @TypeConverter
    fun storedStringToAuthorities(data: String?): List<String> {
        // A null column reads back as an empty list, and so does JSON that parses to null.
        if (data == null) {
            return emptyList()
        }
        return adapter.fromJson(data) ?: emptyList()
    }

    @TypeConverter
    fun authoritiesToStoredString(myObjects: List<String>): String {
        return adapter.toJson(myObjects)
    }

}
