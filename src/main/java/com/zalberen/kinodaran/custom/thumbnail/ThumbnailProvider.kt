/*
 * Contract for supplying a bitmap thumbnail for a position; the result may be null.
 */
package com.zalberen.kinodaran.custom.thumbnail

import android.graphics.Bitmap

interface ThumbnailProvider {

  fun getThumbnail(position: Long): Bitmap?
}
