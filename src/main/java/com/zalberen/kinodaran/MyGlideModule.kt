/*
 * Registers the app-level module for Glide's annotation processing.
 */
package com.zalberen.kinodaran

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
final class MyGlideModule : AppGlideModule()
