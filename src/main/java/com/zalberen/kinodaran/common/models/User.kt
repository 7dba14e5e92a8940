/*
 * User profile with optional details; its two guest checks read the authority strings by different
 * rules.
 */
package com.zalberen.kinodaran.common.models

data class User(
    val id: Long,
    val name: String,
    val uuid: String,
    val email: String,
    val emailStatus: EmailStatus?,
    val dob: Long?,
    val gender: String?,
    val phoneNumber: String?,
    val authorities: List<String>?
) {
    companion object {
        const val ROLE_GUEST = "ROLE_GUEST"
        // No authorities at all also counts as a guest
        fun isGuest(authorities: List<String>?) =
            authorities == null || authorities.isEmpty()
                    || authorities.any { it.contains(ROLE_GUEST) }
    }
    /**
     * Unlike the companion check, null or empty authorities give false here, and only an exact
     * ROLE_GUEST entry matches.
     */
    fun isGuest() = authorities?.contains(ROLE_GUEST) ?: false
}
