/*
 * Pairs an image id with a map of string keys to URLs.
 */
package com.zalberen.kinodaran.common.models

data class MediaImage (val id : Long, val urls : HashMap<String, String>)
