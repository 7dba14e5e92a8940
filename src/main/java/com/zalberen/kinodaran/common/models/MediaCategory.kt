/*
 * Lists the two media kinds, Movie and TvShow, as enum constants.
 */
package com.zalberen.kinodaran.common.models

enum class  MediaCategory{
    Movie,
    TvShow

}
