/*
 * Identifier and name pair; name is nullable, so callers must handle absence.
 */
package com.zalberen.kinodaran.common.models

data class Tag (
    val id: Long,
    val name: String?
)
