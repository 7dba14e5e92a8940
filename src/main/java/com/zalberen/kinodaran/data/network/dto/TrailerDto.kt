package com.zalberen.kinodaran.data.network.dto

data class TrailerDto(
        val fileName: String?,
        val duration: Long?,
        val mediaFiles: MediaFileDto?
)
