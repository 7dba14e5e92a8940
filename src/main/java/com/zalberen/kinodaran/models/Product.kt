/*
 * Describes one product by id and identifier; every field is nullable.
 */
package com.zalberen.kinodaran.models

data class Product(
    val id: Long?,
    val identifier: String?,
    val purchased: Boolean?,
)
