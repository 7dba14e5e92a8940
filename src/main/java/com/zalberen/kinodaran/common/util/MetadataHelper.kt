/*
 * Provides device and app metadata: the device's Settings.Secure ANDROID_ID, a multi-line text
 * report of the app version, build, device and accounts, and epoch-millisecond timestamps
 * formatted in the device's default time zone.
 */
package com.zalberen.kinodaran.common.util

import android.accounts.AccountManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

object MetadataHelper {

    fun getDeviceID(context: Context): String {
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    fun getHardwareAndSystemInfo(context: Context): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("App start => Device Info =>").append(System.lineSeparator())

        // If the app's own package is not found, the version lines are left out and the report
        // carries on with the device fields.
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionName = pInfo.versionName
            // PackageInfoCompat gives the long version code on every API level.
            val versionCode = PackageInfoCompat.getLongVersionCode(pInfo)
            stringBuilder.append(String.format("Version Name: %s", versionName))
                .append(System.lineSeparator())
            stringBuilder.append(String.format("Version Code: %s", versionCode))
                .append(System.lineSeparator())

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // An empty account list becomes the text "No found", so the Accounts line is never blank.
        val accounts = getAccounts(context).ifEmpty { "No found" }

        stringBuilder.append(String.format("Manufacture: %s", Build.MANUFACTURER))
            .append(System.lineSeparator())
        stringBuilder.append(String.format("Brand: %s", Build.BRAND))
            .append(System.lineSeparator())
        stringBuilder.append(String.format("MODEL: %s", Build.MODEL))
            .append(System.lineSeparator())
        stringBuilder.append(String.format("Android Version: %s", Build.VERSION.RELEASE))
            .append(System.lineSeparator())
        stringBuilder.append(String.format("Android SDK: %s", Build.VERSION.SDK_INT))
            .append(System.lineSeparator())
        stringBuilder.append(String.format("Device: %s", Build.DEVICE))
            .append(System.lineSeparator())
        // This is the last line, so no line separator follows it.
        stringBuilder.append("Accounts: $accounts")

        return stringBuilder.toString()
    }

    private fun getAccounts(context: Context): String {
        val am = AccountManager.get(context)
        val accounts = am.accounts
        // Joins the names of the accounts AccountManager returns with ", ". When there are no
        // accounts this gives an empty string.
        return accounts.map { it.name }.joinToString(separator = ", ") { it }
    }

    /**
     * Converts the instant to the system default zone before formatting. For example, in a UTC+2
     * zone an instant at 22:30 UTC becomes the next day at 00:30:00.
     */
    fun convertToLocalDateTime(epochMilli: Long): String {
        val zoneId = ZoneOffset.systemDefault()
        return getDateTime(epochMilli, zoneId).toLocalDateTime()
            .format(Constants.DATE_TIME_FORMATTER)
    }

    private fun getDateTime(epochMilli: Long, zoneId: ZoneId): ZonedDateTime {
        return Instant
            .ofEpochMilli(epochMilli)
            .atZone(zoneId)
    }
}
