/*
 * Animates a login screen around the soft keyboard. When the keyboard shows, the body view slides
 * up just far enough to clear it, while the logo shrinks to 0.8 scale and slides by the same
 * distance. When the keyboard hides, both views animate back to their resting state.
 * onKeyBoardHidden starts from the views' current translation and from the 0.8 scale that
 * onKeyBoardShow leaves, so the two calls are meant to be made in alternation. Every animation
 * runs for 300 ms.
 */
package com.dalreria.senior.manager.app.login.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

open class IkeyBoardAnim {
    companion object{

        private const val mLogoScale = 0.8f
        private const val mAnimTime = 300

        fun onKeyBoardShow(mLogoView: View, mBodyLayout: View, mResources: Resources, keyboardHeight: Int) {
            val screenHeight = mResources.displayMetrics.heightPixels
            val contentLocation = IntArray(2)
            mBodyLayout.getLocationOnScreen(contentLocation)
            val contentBottom = contentLocation[1] + mBodyLayout.height
            // This is the number of pixels between the body's bottom edge and the bottom of the
            // screen. It uses the on-screen position, so offsets from parent views and system bars
            // are included.
            val spaceBelowContent = screenHeight - contentBottom
            // Only move the layout when the keyboard would cover it
            if (keyboardHeight > spaceBelowContent) {
                // For example, with a 2000 px screen, a body bottom at 1700 and an 800 px
                // keyboard, the space below is 300 and the shift is -500. The body's bottom then
                // lands at 1200, exactly at the top of the keyboard.
                val contentTranslationY = -(keyboardHeight - spaceBelowContent).toFloat()
                val set1 = ObjectAnimator.ofFloat(mBodyLayout, "translationY", 0f, contentTranslationY)
                set1.interpolator = AccelerateDecelerateInterpolator()
                set1.duration = mAnimTime.toLong()
                set1.start()

                // A pivot at the bottom center makes the logo shrink toward its bottom edge while
                // staying centered horizontally.
                mLogoView.pivotX = mLogoView.width / 2f
                mLogoView.pivotY = mLogoView.height.toFloat()
                val set2 = AnimatorSet()
                val mLogoScaleXAnim = ObjectAnimator.ofFloat(mLogoView, "scaleX", 1f, mLogoScale)
                val mLogoScaleYAnim = ObjectAnimator.ofFloat(mLogoView, "scaleY", 1f, mLogoScale)
                val mLogoPositionAnim = ObjectAnimator.ofFloat(mLogoView, "translationY", 0f, contentTranslationY)
                // Position and both scale animations play together as one set.
                set2.play(mLogoPositionAnim).with(mLogoScaleXAnim).with(mLogoScaleYAnim)
                set2.duration = mAnimTime.toLong()
                set2.start()
            }
        }

        fun onKeyBoardHidden(mLogoView: View, mBodyLayout: View) {
            // The body always animates back to 0, starting from wherever it currently is.
            val set1 = ObjectAnimator.ofFloat(mBodyLayout, "translationY", mBodyLayout.translationY, 0f)
            set1.interpolator = AccelerateDecelerateInterpolator()
            set1.duration = mAnimTime.toLong()
            set1.start()
            // The logo is only restored if it was moved, so a hide without a matching show leaves
            // its scale untouched.
            if (mLogoView.translationY == 0f) return
            mLogoView.pivotX = mLogoView.width / 2f
            mLogoView.pivotY = mLogoView.height.toFloat()
            val set = AnimatorSet()
            val mLogoScaleXAnim = ObjectAnimator.ofFloat(mLogoView, "scaleX", mLogoScale, 1f)
            val mLogoScaleYAnim = ObjectAnimator.ofFloat(mLogoView, "scaleY", mLogoScale, 1f)
            val mLogoPositionAnim = ObjectAnimator.ofFloat(mLogoView, "translationY", mLogoView.translationY, 0f)
            set.play(mLogoPositionAnim).with(mLogoScaleXAnim).with(mLogoScaleYAnim)
            set.duration = mAnimTime.toLong()
            set.start()
        }
    }
}
