/*
 * Holds mutable page metadata (flags, counts, sizes), all defaulting to false or zero, for paged
 * result classes to extend.
 */
package com.zalberen.kinodaran.common.models

open class Pagination {
    var empty: Boolean = false
    var first: Boolean = false
    var last: Boolean = false
    var number: Int = 0
    var numberOfElements: Int = 0
    var size: Int = 0
    var totalElements: Int = 0
    var totalPages: Int = 0
}
