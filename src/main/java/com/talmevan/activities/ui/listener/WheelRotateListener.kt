/*
 * Receives WheelSurfView's spin events: start, each frame, landing with its position and text, and
 * taps on edit.
 */
package com.talmevan.activities.ui.listener

import android.animation.ValueAnimator
import android.widget.ImageView

interface WheelRotateListener {
    fun rotateBefore(goImg: ImageView?)

    fun rotating(valueAnimator: ValueAnimator?)

    fun rotateEnd(position: Int, des: String)

    fun rotateEdit(position: Int)
}
