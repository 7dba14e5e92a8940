package com.zalberen.kinodaran.common.util

/**
 * Pairs a value with an expiry time. Both fields can be reassigned.
 */
class PerSessionCachedData<T>(var expireTime: Long, var data: T)
