/*
 * Holds an operating system's name and version as non-null strings.
 */
package com.zalberen.kinodaran.common.data.network.dto

data class Os(val name: String, val version: String)
