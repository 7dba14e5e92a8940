package com.zalberen.kinodaran.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.models.ImageTypes
import com.zalberen.kinodaran.common.models.MediaImage

/**
 * Loads images with Glide. For a MediaImage it picks the URL of the type set by app:imageType
 * (THUMBNAIL unless set), or any URL the image has when that type is missing.
 */
class ATImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val imageType: ImageTypes

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ATImageView)
        imageType = ImageTypes.valueForIndex(a.getInt(R.styleable.ATImageView_imageType, ImageTypes.THUMBNAIL.index))
        a.recycle()
    }

    fun setImage(url: String?) {
        Glide.with(this).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(this)
    }

    fun setImage(image: MediaImage) {
        setImage(image.urls[imageType.imageType] ?: image.urls.values.firstOrNull())
    }
}
