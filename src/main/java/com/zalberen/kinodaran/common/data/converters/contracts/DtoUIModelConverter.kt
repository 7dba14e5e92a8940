/*
 * Contract for two-way mapping between a network-side type T and a model type R.
 */
package com.zalberen.kinodaran.common.data.converters.contracts

interface DtoUIModelConverter<T, R> {
    fun dtoToModel(dtoObject: T): R
    fun modelToDto(model: R): T
}
