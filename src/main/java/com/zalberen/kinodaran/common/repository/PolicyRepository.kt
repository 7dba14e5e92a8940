/*
 * Fetches the privacy policy and terms of use as strings wrapped in Resource.
 */
package com.zalberen.kinodaran.common.repository

import com.zalberen.kinodaran.common.network.client.Resource

interface PolicyRepository {
    suspend fun getPrivacyPolicy(): Resource<String>
    suspend fun getTermsOfUse(): Resource<String>
}
