/*
 * Wraps a single token string as a network data object.
 */
package com.zalberen.kinodaran.common.data.network.dto

class SocialAuthDto(val token: String)
