/*
 * Holds deep-link data in memory: a media id, a login code and a page name. The media id is handed
 * out once and then cleared. The login code and page stay until a setter overwrites them.
 */
package com.zalberen.kinodaran.common.manager.impl

import com.zalberen.kinodaran.common.manager.DeepLinkManager
import timber.log.Timber

class DeepLinkManagerImpl : DeepLinkManager {

    /**
     * Nothing is persisted. All three values start null and live only as long as this instance.
     */
    private var deepLinkMediaId: Long? = null
    private var code: String? = null
    private var page: String? = null

    // Returns the pending media id once and clears it
    override fun getDeepLinkMediaId(): Long? {
        val value = deepLinkMediaId
        deepLinkMediaId = null
        return value
    }

    override fun setDeepLinkMediaId(mediaId: Long?) {
        Timber.i("set deep link media Id")
        deepLinkMediaId = mediaId
    }

    override fun setDeepLinkLoginCode(code: String?) {
        this.code = code
    }

    override fun getDeepLinkLoginCode(): String? {
        return code
    }

    override fun getDeepLinkPage(): String? {
        return page
    }

    override fun setDeepLinkPage(page: String?) {
        this.page = page
    }
}
