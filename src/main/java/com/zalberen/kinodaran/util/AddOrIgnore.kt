package com.zalberen.kinodaran.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import timber.log.Timber

/**
 * Adds the fragment unless it is already added, a fragment with the same tag is in the manager,
 * or one of the same class is already in the container. Returns null when it adds nothing.
 */
fun FragmentTransaction.addOrIgnore(containerId: Int, fragment: Fragment, tag: String? = null): FragmentTransaction? {
    // FragmentTransaction does not expose its manager; BackStackRecord keeps it in mManager.
    val manager = runCatching {
        javaClass.getDeclaredField("mManager").apply { isAccessible = true }.get(this) as FragmentManager
    }.getOrNull()
    val present = fragment.isAdded || manager != null && (
        tag?.let { manager.findFragmentByTag(it) } != null ||
            manager.fragments.any { it.id == containerId && it.javaClass == fragment.javaClass })
    if (present) {
        Timber.d("addOrIgnore: ${fragment.javaClass.simpleName} is already there")
        return null
    }
    return add(containerId, fragment, tag)
}
