package com.zalberen.kinodaran.common.util

import android.widget.Toast
import androidx.annotation.IntDef

/**
 * Lint limits annotated ints to Toast.LENGTH_LONG or Toast.LENGTH_SHORT. The annotation is not
 * kept past source.
 */
@IntDef(Toast.LENGTH_LONG, Toast.LENGTH_SHORT)
@Retention(AnnotationRetention.SOURCE)
annotation class ToastDuration
