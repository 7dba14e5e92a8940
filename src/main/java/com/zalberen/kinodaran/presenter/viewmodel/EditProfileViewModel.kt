/*
 * Updates the user's profile. updateUser sets user to loading on the calling thread, calls
 * editProfile on the IO dispatcher, and posts the returned Resource unchanged, success or error.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zalberen.kinodaran.common.models.User
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.viewmodel.BaseVM

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class EditProfileViewModel(application: Application, private val authRepository: AuthRepository) : BaseVM(application) {

    private val _user = MutableLiveData<Resource<User>>()
    val user: LiveData<Resource<User>> get() = _user

    fun updateUser(id: Long, name: String, dob: Long?, gender: String?) {
        Timber.i("Updating user with id = $id")

        // This uses value, so updateUser must be called on the main thread.
        _user.value = Resource.loading()

        viewModelScope.launch(Dispatchers.IO) {
            // A null gender is sent as an empty string, while dob is passed on even when null.
            val r = authRepository.editProfile(id, name, dob, gender ?: "")

            _user.postValue(r)
        }
    }
}
