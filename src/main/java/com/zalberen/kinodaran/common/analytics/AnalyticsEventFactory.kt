/*
 * Builds AnalyticsEvent objects for account, list, sharing, playback, purchase and ad actions,
 * each pairing an AnalyticsEventType with a map of string keys to values. Every public method only
 * builds a new event and shares no mutable state, so callers may use them in any order. Most
 * methods replace null titles and messages with an empty string or fixed fallback text. Player
 * time values are divided by 1000 before they are stored. The two ad methods share createAdEvent,
 * which returns a mutable map that adError then extends with error keys.
 */
package com.zalberen.kinodaran.common.analytics

import com.zalberen.kinodaran.common.models.AdInfo
import com.zalberen.kinodaran.common.models.PurchaseItem

object AnalyticsEventFactory {

    private const val ACTION_REMOVE = "deleted"
    private const val ACTION_ADD = "added"

    private const val VALUE_ON = "on"
    private const val VALUE_OFF = "off"

    private const val PARAM_ERROR_MESSAGE = "error_message"

    /**
     * These keys are written only by adError, and the NOT_FOUND values are used when the caller
     * passes a null code or message.
     */
    private const val ERROR_CODE = "ad_error_code"
    private const val ERROR_MESSAGE = "error"
    private const val ERROR_CODE_NOT_FOUND = "ERROR_CODE_NOT_FOUND"
    private const val ERROR_MESSAGE_NOT_FOUND = "ERROR_MESSAGE_NOT_FOUND"

    /**
     * These keys hold ad metadata set by createAdEvent; ad events also carry the media id and
     * title keys defined below.
     */
    private const val STATUS = "status"
    private const val IDENTIFIER = "identifier"
    private const val URL = "url"
    private const val AD_TYPE = "adType"

    private const val PARAM_TITLE = "title"

    private const val PARAM_ACTION = "action"
    private const val PARAM_MEDIA_ID = "mediaId"
    private const val PARAM_MEDIA_TITLE = "mediaTitle"

    private const val PARAM_MEDIA_ITEM_ID = "mediaItemID"
    private const val PARAM_MEDIA_ITEM_TITLE = "mediaItemTitle"
    private const val PARAM_CURRENT_TIME_SECONDS = "mediaItemCurrentTimeSeconds"
    private const val PLAYER_CURRENT_TIME = "playerCurrentTime"

    private const val PARAM_ID = "id"
    private const val PARAM_TYPE = "type"
    private const val PARAM_USER_ID = "userId"
    private const val PARAM_PURCHASE_TOKEN = "purchaseToken"
    private const val PARAM_PRODUCT_ID = "productId"
    private const val PARAM_PRICE = "price"
    private const val PARAM_CURRENCY_CODE = "currencyCode"

    private const val PARAM_WIFI_ONLY = "isWiFiOnly"
    private const val PARAM_SHARE_TYPE = "shareType"
    private const val PARAM_LANGUAGE = "language"

    //region events
    fun login(): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.Login)
    }

    fun register(): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.Register)
    }

    fun browse(): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.Browse)
    }

    fun logout(): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.Logout)
    }

    fun resetPassword(): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.ResetPassword)
    }

    fun language(lang: String): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.Language, hashMapOf(
            PARAM_LANGUAGE to lang
        ))
    }

    /**
     * The four list methods build one map shape: MyList and ContinueWatching differ only by event
     * type, add and remove differ only by the action value, and a null title is stored as an empty
     * string rather than omitted.
     */
    fun addToMyList(id: Long, title: String?): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.MyList, hashMapOf(
            PARAM_ACTION to ACTION_ADD,
            PARAM_TITLE to (title ?: ""),
            PARAM_MEDIA_ID to id
        ))
    }

    fun removeFromMyList(id: Long, title: String?): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.MyList, hashMapOf(
            PARAM_ACTION to ACTION_REMOVE,
            PARAM_TITLE to (title ?: ""),
            PARAM_MEDIA_ID to id
        ))
    }

    fun addContinueWatching(id: Long, title: String?): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.ContinueWatching, hashMapOf(
            PARAM_ACTION to ACTION_ADD,
            PARAM_TITLE to (title ?: ""),
            PARAM_MEDIA_ID to id
        ))
    }

    fun removeContinueWatching(id: Long, title: String?): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.ContinueWatching, hashMapOf(
            PARAM_ACTION to ACTION_REMOVE,
            PARAM_TITLE to (title ?: ""),
            PARAM_MEDIA_ID to id
        ))
    }

    /**
     * The Boolean is stored as the text "on" or "off", not as a Boolean value.
     */
    fun wiFiOnlyPlaying(isWifiOnly: Boolean): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.WiFiOnlyPlaying, hashMapOf(
            PARAM_ACTION to ACTION_REMOVE,
            PARAM_WIFI_ONLY to if (isWifiOnly) VALUE_ON else VALUE_OFF
        ))
    }

    fun shareMedia(id: Long, title: String?, type: String): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.ShareMedia, hashMapOf(
            PARAM_MEDIA_ID to id,
            PARAM_TITLE to (title ?: ""),
            PARAM_SHARE_TYPE to type,
        ))
    }

    fun ameriaBannerClick(id: Long, title: String?): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.AmeriaBannerClick, hashMapOf(
            PARAM_MEDIA_ID to id,
            PARAM_TITLE to (title ?: "")
        ))
    }

    fun mediaDetailsView(id: Long, title: String?): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.ViewMediaDetail, hashMapOf(
            PARAM_MEDIA_ID to id,
            PARAM_TITLE to (title ?: "")
        ))
    }

    /**
     * The three playback methods build identical maps and differ only in event type. The media
     * title goes under mediaTitle here, not under the title key used by list and share events. A
     * null currentTime becomes 0.0, and the value is divided by 1000, so 90500.0 is stored as
     * 90.5.
     */
    fun playerPlay(
            id: Long, title: String?, itemId: Long, itemTitle: String?, currentTime: Double?
    ): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.PlayerPlay, hashMapOf(
            PARAM_MEDIA_ID to id,
            PARAM_MEDIA_TITLE to (title ?: ""),
            PARAM_MEDIA_ITEM_ID to itemId,
            PARAM_MEDIA_ITEM_TITLE to (itemTitle ?: ""),
            PARAM_CURRENT_TIME_SECONDS to (currentTime ?: 0.0) / 1000
        ))
    }

    fun playerDidPlay(
            id: Long, title: String?, itemId: Long, itemTitle: String?, currentTime: Double?
    ): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.PlayerDidPlay, hashMapOf(
            PARAM_MEDIA_ID to id,
            PARAM_MEDIA_TITLE to (title ?: ""),
            PARAM_MEDIA_ITEM_ID to itemId,
            PARAM_MEDIA_ITEM_TITLE to (itemTitle ?: ""),
            PARAM_CURRENT_TIME_SECONDS to (currentTime ?: 0.0) / 1000
        ))
    }

    fun playerDidEndPlay(
            id: Long, title: String?, itemId: Long, itemTitle: String?, currentTime: Double?
    ): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.PlayerDidEndPlay, hashMapOf(
            PARAM_MEDIA_ID to id,
            PARAM_MEDIA_TITLE to (title ?: ""),
            PARAM_MEDIA_ITEM_ID to itemId,
            PARAM_MEDIA_ITEM_TITLE to (itemTitle ?: ""),
            PARAM_CURRENT_TIME_SECONDS to (currentTime ?: 0.0) / 1000
        ))
    }

    /**
     * Copies each PurchaseItem field into the map unchanged, with no null replacement.
     */
    fun storePaymentPurchased(purchaseItem: PurchaseItem): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.StorePaymentPurchased, hashMapOf(
            PARAM_CURRENCY_CODE to purchaseItem.currencyCode,
            PARAM_ID to purchaseItem.id,
            PARAM_PRICE to purchaseItem.price,
            PARAM_PRODUCT_ID to purchaseItem.productId,
            PARAM_TYPE to purchaseItem.type,
            PARAM_USER_ID to purchaseItem.userId,
            PARAM_PURCHASE_TOKEN to purchaseItem.purchaseToken,
        ))
    }

    /**
     * Builds the same map as the playback events plus error_message, which becomes an empty string
     * when errorMessage is null, not the NOT_FOUND text used by adError.
     */
    fun playerError(
        id: Long,
        title: String?,
        itemId: Long,
        itemTitle: String?,
        currentTime: Double?,
        errorMessage: String?
    ): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEventType.PlayerError, hashMapOf(
            PARAM_MEDIA_ID to id,
            PARAM_MEDIA_TITLE to (title ?: ""),
            PARAM_MEDIA_ITEM_ID to itemId,
            PARAM_MEDIA_ITEM_TITLE to (itemTitle ?: ""),
            PARAM_CURRENT_TIME_SECONDS to (currentTime ?: 0.0) / 1000,
            PARAM_ERROR_MESSAGE to (errorMessage ?: "")
        ))
    }

    /**
     * Uses the event type's own eventName as the status value, so AdLoaded yields status
     * "ad_did_loaded". currentTime is stored unscaled under playerCurrentTime, unlike the player
     * events, which divide by 1000.
     */
    fun adStatusChanged(
        ad: AdInfo,
        currentTime: Double,
        id: Long,
        title: String?,
        itemId: Long,
        itemTitle: String?,
        eventType: AnalyticsEventType
    ): AnalyticsEvent {
        return AnalyticsEvent(
            type = eventType,
            data = createAdEvent(ad, currentTime, eventType.eventName, id, title, itemId, itemTitle)
        )
    }

    /**
     * Takes status from the caller rather than from the event type. The ad may be null, in which
     * case createAdEvent fills placeholder text for the id, type and url.
     */
    fun adError(
        ad: AdInfo?,
        message: String?,
        code: String?,
        status: String?,
        currentTime: Double,
        id: Long,
        title: String?,
        itemId: Long,
        itemTitle: String?
    ): AnalyticsEvent {
        val params = createAdEvent(ad, currentTime, status, id, title, itemId, itemTitle)
        // These entries are added to the map after createAdEvent returns, and their keys differ
        // from every key createAdEvent sets, so nothing is overwritten.
        params[ERROR_CODE] = code ?: ERROR_CODE_NOT_FOUND
        params[ERROR_MESSAGE] = message ?: ERROR_MESSAGE_NOT_FOUND

        return AnalyticsEvent(AnalyticsEventType.AdError, params)
    }

    private fun createAdEvent(
        ad: AdInfo?,
        currentTime: Double,
        status: String?,
        id: Long,
        title: String?,
        itemId: Long,
        itemTitle: String?
    ): HashMap<String, Any> {
        // Each ad field falls back to its own placeholder text when ad is null or the field yields
        // null, so the identifier, adType and url keys are always present.
        val adId = ad?.id ?: "id not found"
        val type = ad?.adRollName ?: "ad type not found"
        val url = ad?.adRollUrl ?: "url not found"

        // The map is typed HashMap<String, Any> so adError can add entries to it later; a null
        // status is stored as an empty string.
        val params = hashMapOf<String, Any>(
            STATUS to (status ?: ""),
            IDENTIFIER to adId,
            AD_TYPE to type,
            URL to url,
            PLAYER_CURRENT_TIME to currentTime,
            PARAM_MEDIA_ITEM_ID to itemId,
        )

        params[PARAM_MEDIA_ITEM_ID] = itemId
        // Titles are added only when non-null, so ad events omit the title keys instead of storing
        // an empty string as the player events do.
        itemTitle?.let { params[PARAM_MEDIA_ITEM_TITLE] = it }
        params[PARAM_MEDIA_ID] = id
        title?.let { params[PARAM_MEDIA_TITLE] = it }

        return params
    }
}
