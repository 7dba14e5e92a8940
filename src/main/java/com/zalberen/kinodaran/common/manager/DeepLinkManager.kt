/*
 * Holds deep link values (a login code, a media ID and a page) as nullable get/set pairs.
 */
package com.zalberen.kinodaran.common.manager

interface DeepLinkManager{
    fun setDeepLinkLoginCode(code: String?)
    fun getDeepLinkLoginCode(): String?

    fun setDeepLinkMediaId(mediaId: Long?)
    fun getDeepLinkMediaId(): Long?

    fun setDeepLinkPage(page: String?)
    fun getDeepLinkPage(): String?
}
