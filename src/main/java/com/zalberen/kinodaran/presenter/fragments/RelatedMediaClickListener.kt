/*
 * Click handler for related media that receives a media id and takes no action on it.
 */
package com.zalberen.kinodaran.presenter.fragments

internal object RelatedMediaClickListener : (Long) -> Unit {
    override fun invoke(mediaId: Long) {}
}
