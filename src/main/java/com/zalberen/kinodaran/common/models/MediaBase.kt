/*
 * Base media record, whose open properties subclasses override with their own values.
 */
package com.zalberen.kinodaran.common.models

open class MediaBase (open val id: Long, open val image: MediaImage?, open val title: String?, open val fake: Boolean = false)
