/*
 * Draws the wheel on an inner PanView and spins that view with a ValueAnimator, while the go image
 * and the edit label stay fixed above it. setConfig stores the Builder that PanView reads on every
 * draw, and startRotate reads the same builder for the sector count, time per sector and labels.
 * currentAngle carries the rotation from one spin to the next, and currentPosition holds the last
 * position landed on, which edit taps report. isRotating blocks a new spin until the running one
 * ends.
 */
package com.talmevan.activities.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.common.utils.DensityUtil
import com.talmevan.activities.ui.listener.WheelRotateListener
import com.yn.wallpaper.cheese.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 转盘：按配置画出扇区（颜色、文字、图标），转到指定的格子后回调
 * 位置 position 从 1 开始，第 1 格在正上方，顺时针排列
 */
class WheelSurfView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    /**
     * Added first, so the go image and the edit label are drawn over it. Only this view is
     * rotated.
     */
    private val panView = PanView(context)
    private val goImg = ImageView(context)
    private val editView = TextView(context)
    /**
     * Null until setConfig is called. While it is null, drawing and startRotate do nothing.
     */
    private var mConfig: Builder? = null
    private var mListener: WheelRotateListener? = null
    /**
     * Rotation in degrees, which can exceed 360 after a spin.
     */
    private var currentAngle = 0f
    /**
     * Starts at 1, the sector at the top before any spin.
     */
    private var currentPosition = 1
    private var isRotating = false

    init {
        addView(panView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        goImg.setImageResource(R.mipmap.wheel_go)
        // 56 dp in pixels, for example 154 px at density 2.75.
        val goSize = DensityUtil.dp2px(56f)
        addView(goImg, LayoutParams(goSize, goSize).apply { addRule(CENTER_IN_PARENT) })
        editView.id = R.id.wheel_edit
        editView.setText(R.string.wheel_edit)
        // Reports the last position landed on, which is the sector under the top.
        editView.setOnClickListener { mListener?.rotateEdit(currentPosition) }
        addView(editView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_TOP)
            addRule(ALIGN_PARENT_END)
        })
    }

    fun setConfig(builder: Builder?) {
        mConfig = builder
        // The builder is kept by reference, so later changes to it show on the next redraw.
        panView.invalidate()
    }

    fun setRotateListener(listener: WheelRotateListener) {
        mListener = listener
    }

    /**
     * 转几圈后停在第 position 格（1..mTypeNum）正对上方
     */
    fun startRotate(position: Int) {
        val config = mConfig ?: return
        // A call made during a spin is ignored, target included.
        if (isRotating) return
        val per = 360f / config.mTypeNum
        // Drops whole turns, so the animation starts from the same visible angle: 1680 becomes
        // 240.
        val start = currentAngle % 360
        // Sector p is centred (p-1)*per degrees clockwise from the top, so turning by 360 -
        // (p-1)*per brings it to the top, and the modulo makes that 0 for position 1. ROUNDS adds
        // full turns: with 6 sectors and position 3, the end is 1440 + 240 = 1680.
        val end = ROUNDS * 360 + (360 - (position - 1) * per) % 360
        val animator = ValueAnimator.ofFloat(start, end)
        // mVarTime milliseconds for each sector passed, truncated. Going from 0 to 1680 with
        // 60-degree sectors passes 28 sectors, which takes 2800 ms at the default 100.
        animator.duration = config.mVarTime * ((end - start) / per).toLong()
        // Slows down toward the end, so the wheel eases onto its target.
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            // The value only grows, from below 360 up to at least 1440.
            currentAngle = it.animatedValue as Float
            panView.rotation = currentAngle
            mListener?.rotating(it)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Cleared before rotateEnd, so the listener can start another spin from that
                // callback.
                isRotating = false
                currentPosition = position
                // Passes the text of sector position - 1, so positions run from 1 to mTypeNum.
                mListener?.rotateEnd(position, config.mDeses[position - 1])
            }
        })
        // Set before rotateBefore, so a startRotate call made from that callback is rejected.
        isRotating = true
        mListener?.rotateBefore(goImg)
        animator.start()
    }

    /**
     * Draws the whole wheel unrotated. The parent turns it through its rotation property.
     */
    private inner class PanView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val rect = RectF()
        private val iconRect = RectF()

        override fun onDraw(canvas: Canvas) {
            val config = mConfig ?: return
            // Uses the same sector angle as startRotate, so what is drawn and where the wheel
            // lands agree.
            val per = 360f / config.mTypeNum
            // Uses the largest centred circle that fits: a 600 by 800 view gives radius 300 around
            // (300, 400).
            val r = min(width, height) / 2f
            val cx = width / 2f
            val cy = height / 2f
            rect.set(cx - r, cy - r, cx + r, cy + r)
            paint.textSize = config.mTextSize.toFloat()
            paint.textAlign = Paint.Align.CENTER
            for (i in 0 until config.mTypeNum) {
                // Colours repeat when there are fewer colours than sectors: 3 colours over 6
                // sectors give 0, 1, 2, 0, 1, 2.
                paint.color = config.mColors[i % config.mColors.size]
                // Canvas angles start at 3 o'clock and grow clockwise, so -90 is the top. Sector i
                // is centred i*per degrees clockwise from the top; with 6 sectors, sector 0 spans
                // -120 to -60.
                canvas.drawArc(rect, -90 - per / 2 + i * per, per, true, paint)
                // 图标已按扇区角度转好（rotateBitmaps），直接画在扇区中间
                if (config.mType == 1 && i < config.mIcons.size) {
                    // The sector's centre angle from the top. sin gives x and minus cos gives y
                    // because screen y grows downward.
                    val a = Math.toRadians((i * per).toDouble())
                    val ix = cx + (r * 0.45f * sin(a)).toFloat()
                    // The icon centre sits 45% of the radius out from the middle.
                    val iy = cy - (r * 0.45f * cos(a)).toFloat()
                    // The icon box side is 24% of the radius, and the bitmap is scaled to fill it.
                    val half = r * 0.12f
                    iconRect.set(ix - half, iy - half, ix + half, iy + half)
                    canvas.drawBitmap(config.mIcons[i], null, iconRect, null)
                }
                paint.color = config.mTextColor
                canvas.save()
                // Turning the canvas about the centre lets each label be drawn at the top and land
                // in its own sector. restore undoes the turn before the next sector.
                canvas.rotate(i * per, cx, cy)
                // Centred horizontally, with the baseline 70% of the radius above the centre.
                canvas.drawText(config.mDeses[i], cx, cy - r * 0.7f, paint)
                canvas.restore()
            }
        }
    }

    /**
     * Setters return this for chaining, and build returns the same instance, not a copy. mDeses
     * needs at least mTypeNum entries, because drawing and landing read it once per sector.
     */
    class Builder {
        internal var mColors: Array<Int> = arrayOf(Color.WHITE)
        internal var mDeses: Array<String> = arrayOf()
        internal var mIcons: MutableList<Bitmap> = ArrayList()
        internal var mType = 1
        /**
         * The number of sectors, which divides 360 to give the sector angle: 6 gives 60 degrees.
         */
        internal var mTypeNum = 6
        internal var mVarTime = 100
        internal var mTextColor = Color.BLACK
        /**
         * Text size in pixels, given to Paint as it is.
         */
        internal var mTextSize = 40

        fun setmColors(colors: Array<Int>): Builder {
            mColors = colors
            return this
        }

        fun setmDeses(deses: Array<String>): Builder {
            mDeses = deses
            return this
        }

        fun setmIcons(icons: MutableList<Bitmap>): Builder {
            mIcons = icons
            return this
        }

        /** 1：扇区里画文字和图标，其他：只画文字 */
        fun setmType(type: Int): Builder {
            mType = type
            return this
        }

        fun setmTypeNum(typeNum: Int): Builder {
            mTypeNum = typeNum
            return this
        }

        /** 每转过一格用的毫秒数 */
        fun setmVarTime(varTime: Int): Builder {
            mVarTime = varTime
            return this
        }

        fun setmTextColor(textColor: Int): Builder {
            mTextColor = textColor
            return this
        }

        fun setmTextSize(textSize: Int): Builder {
            mTextSize = textSize
            return this
        }

        fun build(): Builder = this
    }

    companion object {
        /**
         * Full turns added to every spin before it lands.
         */
        private const val ROUNDS = 4

        /**
         * 第 i 张图转 i 格的角度，画到第 i 个扇区时朝外
         */
        fun rotateBitmaps(bitmaps: MutableList<Bitmap>): MutableList<Bitmap> {
            // The angle comes from the list size, so it matches the wheel when the list holds
            // mTypeNum images.
            val per = 360f / bitmaps.size
            val result: MutableList<Bitmap> = ArrayList()
            for ((i, bm) in bitmaps.withIndex()) {
                val matrix = Matrix()
                // Image i is turned by i*per, the angle of its sector's centre from the top: with
                // six images, the third is turned 120 degrees.
                matrix.postRotate(i * per)
                // filter true smooths the turned pixels. For angles that are not multiples of 90,
                // the result's bounds grow to hold the turned image.
                result.add(Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true))
            }
            return result
        }
    }
}
