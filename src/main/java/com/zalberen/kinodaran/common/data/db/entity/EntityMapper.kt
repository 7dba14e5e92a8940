/*
 * Contract for database entities that convert themselves into a model of type T.
 */
package com.zalberen.kinodaran.common.data.db.entity

interface EntityMapper<T> {
    fun mapToUIModel(): T
}
