/*
 * Sends a cross-login code through CrossLoginRepository on the IO dispatcher. It publishes loading
 * from the caller's thread, then forwards the repository's Resource unchanged.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.repository.CrossLoginRepository
import com.zalberen.kinodaran.common.viewmodel.BaseVM

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Response

class SignInWithCodeViewModel(
    application: Application,
    private val crossLoginRepository: CrossLoginRepository
) : BaseVM(application) {

    private val _crossLoginResult = MutableLiveData<Resource<Response<Unit>>>()
    val crossLoginResult: LiveData<Resource<Response<Unit>>>
        get() = _crossLoginResult

    fun crossLogin(code: String) {
        // This is set with value, so crossLogin must be called on the main thread.
        _crossLoginResult.value = Resource.loading()
        viewModelScope.launch(Dispatchers.IO) {
            val response = crossLoginRepository.crossLogin(code)
            // The repository's Resource is posted as is, error or success, with no status check
            // here.
            _crossLoginResult.postValue(response)
        }
    }
}
