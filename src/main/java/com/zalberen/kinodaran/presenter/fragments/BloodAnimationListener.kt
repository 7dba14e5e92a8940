/*
 * Listens to the blood animation in the details fragment and removes that animation once it
 * finishes. Start, cancel and repeat events are ignored.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.animation.Animator
import android.view.View

class BloodAnimationListener(private val fragment: DetailsFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        // Safe calls make this a no-op when the fragment's binding is already null, for example
        // after its view is destroyed.
        fragment.contentDetailsBinding?.bloodAnimation?.visibility = View.GONE
        fragment.contentDetailsBinding?.bloodAnimation?.cancelAnimation()
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
