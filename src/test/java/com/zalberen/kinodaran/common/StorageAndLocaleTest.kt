package com.zalberen.kinodaran.common

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.common.data.db.MIGRATION_1_2
import com.zalberen.kinodaran.common.data.db.MIGRATION_2_3
import com.zalberen.kinodaran.common.data.db.MIGRATION_3_4
import com.zalberen.kinodaran.common.manager.AccountPreferencesManager
import com.zalberen.kinodaran.common.manager.LocaleHelper
import com.zalberen.kinodaran.common.models.Language
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RuntimeEnvironment
import java.util.Locale

class StorageAndLocaleTest : AppTest() {

    @Test
    fun `migrations 1 to 4 add the analytics table and the new user columns, with defaults for stored rows`() {
        // A version-1 callback whose onUpgrade does nothing: the file is opened fresh at version
        // 1, and the migrations are run by hand below.
        val v1 = object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL("CREATE TABLE `user` (`id` INTEGER NOT NULL, " +
                "`name` TEXT NOT NULL, `email` TEXT NOT NULL, `dob` INTEGER, `create_date` INTEGER, `update_date` INTEGER, " +
                "`authorities` TEXT, `accountType` INTEGER, PRIMARY KEY(`id`))")
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
        val db = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
            .builder(RuntimeEnvironment.getApplication()).name("v1.db").callback(v1).build()).writableDatabase
        // The row fills only the NOT NULL columns, so the migrations must supply values for it.
        db.execSQL("INSERT INTO user (id, name, email) VALUES (?, ?, ?)", arrayOf<Any>(1, "Ann", "ann@x.am"))
        // Each migration is called directly on the raw database, in version order, without Room.
        listOf(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4).forEach { it.migrate(db) }
        fun columns(table: String) = db.query("PRAGMA table_info(`$table`)").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(1) + (if (c.getInt(3) == 1) "!" else "") else null }.toList()
        }
        assertEquals(listOf("id", "type", "sessionId", "mediaId", "itemId", "appVersion", "sessionDuration", "startDuration",
            "endDuration", "playbackDuration", "isSent"), columns("analytics"))
        // The last four columns are the ones the migrations appended to the version-1 table.
        assertEquals(listOf("uuid!", "gender", "phone_number", "email_status!"), columns("user").takeLast(4))
        db.query("SELECT uuid, email_status, gender, phone_number FROM user").use { c ->
            c.moveToFirst()
            // The row inserted before migrating reads back with the defaults the migrations
            // declare for its NOT NULL columns and with null for the nullable ones.
            assertEquals(listOf("", "NOT_VERIFIED", null, null), (0..3).map { c.getString(it) })
        }
    }

    @Test
    fun `switching the language stores it and gives a context in its locale, an unknown one falls back to English`() {
        val app = RuntimeEnvironment.getApplication()
        // !! because setLocale returns a nullable context; "hy" must map to Language.ARMENIAN.
        val context = get<LocaleHelper>(LocaleHelper::class.java).setLocale(app, "hy")!!
        assertEquals("hy", context.resources.configuration.locales[0].language)
        assertEquals("hy", Locale.getDefault().language)
        val prefs = get<AccountPreferencesManager>(AccountPreferencesManager::class.java)
        assertEquals(Language.ARMENIAN, prefs.getLanguage())
        // An unknown code "xx" makes both the stored language and the app's configuration fall
        // back to English.
        get<LocaleHelper>(LocaleHelper::class.java).setLocale(app, "xx")
        assertEquals(listOf(Language.ENGLISH, "en"), listOf(prefs.getLanguage(), app.resources.configuration.locales[0].language))
    }
}
