package com.zalberen.kinodaran.presenter.activity

/**
 * File-private, so only code in MainActivity.kt can use this key.
 */
private  const val UPDATE_TIME = "UPDATE_TIME"
