/*
 * Loads the privacy policy and the terms of use from PolicyApi as plain text and wraps each String
 * with ResponseHandler. Any Exception from either request is passed to handleException.
 */
package com.zalberen.kinodaran.common.repository.impl

import com.zalberen.kinodaran.common.data.network.api.PolicyApi
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.ResponseHandler
import com.zalberen.kinodaran.common.repository.PolicyRepository

class PolicyRepositoryImpl(
    private val policyApi: PolicyApi,
    private val responseHandler: ResponseHandler,
) : PolicyRepository {

    override suspend fun getPrivacyPolicy(): Resource<String> {
        return try {
            // Calling string() inside the try means that a failure while reading the body text is
            // also caught and handed to handleException.
            val response = policyApi.getPrivacyPolicy().string()
            responseHandler.handleSuccess(response)

        } catch (e: Exception) {
            responseHandler.handleException(e)
        }
    }

    override suspend fun getTermsOfUse(): Resource<String> {
        return try {
            val response = policyApi.getTermsOfUse().string()
            responseHandler.handleSuccess(response)

        } catch (e: Exception) {
            responseHandler.handleException(e)
        }
    }
}
