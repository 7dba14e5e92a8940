package com.zalberen.kinodaran.data.network.dto

/**
 * Holds a single token, which is non-nullable.
 */
class SocialAuthDto(val token: String)
