/*
 * Draws a compass dial whose ticks, degree labels and direction labels turn against the current
 * heading, with a fixed marker at the top and the heading text in the middle. Callers pass a
 * heading to setRotationInDegrees, which wraps it and asks animateTo to tween mAnimatedHeading.
 * Each animator frame stores the wrapped value and invalidates, and onDraw renders the dial from
 * that value. Layout points come from setCenter on each size change, so until then every point is
 * (0,0). When a run ends it restarts toward the newest requested heading, so headings set mid-run
 * are picked up afterward.
 */
package com.dalratix.myride.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.abs

class CompassView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val anglePaintThin: Paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        // Half the normal stroke, used for ticks at multiples of 10 that are not multiples of 30.
        strokeWidth = linesThickness / 2
    }

    private val anglePaint: Paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = linesThickness
    }

    private val anglePaintRed: Paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = linesThickness
    }

    private val angleDotPaint: Paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
    }

    private val angleTextPaint: Paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        textSize = angleTextSize
    }

    private val directionTextPaint: Paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        textSize = directionTextSize
    }

    /**
     * Fallback for the spokes, used only while directionLinePaintGradient is still null.
     */
    private var directionLinePaint: Paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = directionLinesThickness
    }

    private var directionLineMarkerPaint: Paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.SQUARE
        strokeWidth = directionLineMarkerThickness
    }

    private val compassHeadingTextPaint: Paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        textSize = compassHeadingTextSize
    }

    /**
     * Built in setCenter because its gradient depends on the view's center; null before the first
     * size change.
     */
    private var directionLinePaintGradient: Paint? = null

    private var lineEndPoint = PointF(0f, 0f)
    private var lineStartPoint = PointF(0f, 0f)
    private var directionLineStartPoint = PointF(0f, 0f)
    private var circleCenterPoint = PointF(0f, 0f)
    private var angleTextCenterPoint = PointF(0f, 0f)
    private var directionTextCenterPoint = PointF(0f, 0f)
    private var mCenter: PointF = PointF(0f, 0f)
    var mParentWidth: Float = 0f
    var mParentHeight: Float = 0f
    var mRadius: Float = 0f
    /**
     * Latest requested heading after wrapping. It is the animation target, and the center text
     * shows it at once while the dial is still turning.
     */
    private var mRotationInDegrees = 0f

    /**
     * Heading the dial is currently drawn at. NaN means no heading has been set, so animateTo
     * jumps to the first one without animating.
     */
    private var mAnimatedHeading = Float.NaN
    private val headingTextFormatter = CompassHeadingTextFormatter(context)
    private val mAnimator = ValueAnimator().apply {
        interpolator = LinearInterpolator()
        duration = 100
        addUpdateListener {
            // Targets can be end ± 360 (see animateTo), so frames are folded back, e.g. 370
            // becomes 10.
            mAnimatedHeading = MathUtils.mod(animatedValue as Float, 360f)
            invalidate()
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // animateTo ignores requests while a run is active, so each end re-targets the
                // newest mRotationInDegrees.
                animateTo(mRotationInDegrees)
            }
        })
    }

    private fun setCenter(w: Int, h: Int) {
        mParentWidth = w.toFloat()
        mParentHeight = h.toFloat()
        mCenter = PointF(mParentWidth / 2, mParentHeight / 2)
        // Only the width is used; a 400-wide view gets radius 196 whatever its height.
        mRadius = mParentWidth / 2 - linesThickness / 2
        // Ten percent of the radius, truncated: radius 196 gives 19.
        val lineLength = (mRadius * 0.1).toInt()
        // Every anchor lies straight above the center, at a fraction of the radius inward from the
        // top of the circle: degree labels at 0.1, ticks from 0.2 to 0.3, direction labels at 0.4,
        // spoke ends at 0.55.
        angleTextCenterPoint = PointF(mCenter.x, mCenter.y - mRadius + mRadius * 0.1f)
        lineStartPoint = PointF(mCenter.x, mCenter.y - mRadius + mRadius * 0.2f)
        lineEndPoint = PointF(mCenter.x, lineStartPoint.y + lineLength)
        // Dots sit at the middle of the tick span; the integer halving gives 9 for a length of 19.
        circleCenterPoint = PointF(mCenter.x, lineStartPoint.y + lineLength / 2)
        directionTextCenterPoint = PointF(mCenter.x, mCenter.y - mRadius + mRadius * 0.4f)
        directionLineStartPoint =
            PointF(mCenter.x, mCenter.y - mRadius + mRadius * 0.55f)

        val topColor = Color.TRANSPARENT
        val bottomColor = Color.BLACK
        directionLinePaintGradient = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = directionLinesThickness
            // Fades from transparent at the center to black at the spoke end. The canvas is
            // rotated before each spoke is drawn, so the gradient turns with it.
            shader = LinearGradient(
                0f, mCenter.y, 0f, directionLineStartPoint.y, topColor, bottomColor,
                Shader.TileMode.MIRROR
            )
        }
    }

    /**
     * Recomputes all anchors and rebuilds the gradient paint for the new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        setCenter(w, h)
    }

    override fun onDraw(canvas: Canvas) {

        // Fixed heading marker at the top
        canvas.drawLine(mCenter.x, 0f, mCenter.x, lineEndPoint.y, directionLineMarkerPaint)
        canvas.apply {
            // Rotates by minus the heading so the dial turns opposite to it. The matching restore
            // comes after the tick loop, so ticks share this rotation.
            save()
            rotate(-mAnimatedHeading, mCenter.x, mCenter.y)
            (0 until 360 step 90).forEach {
                canvas.apply {
                    save()
                    rotate(it.toFloat(), mCenter.x, mCenter.y)
                    drawLine(
                        mCenter.x,
                        mCenter.y,
                        directionLineStartPoint.x,
                        directionLineStartPoint.y,
                        directionLinePaintGradient ?: directionLinePaint
                    )
                    restore()
                }
            }
        }
        (0 until 360 step 5).forEach {
            val dtor = it.toDouble()
            val is30Divisible = (dtor % 30).toInt() == 0
            val is10Divisible = (dtor % 10).toInt() == 0
            val deg = Math.toRadians(dtor).toFloat()
            // Multiples of 10 get ticks and the rest get dots. Multiples of 30 are thick and 0 is
            // red, so 20 is thin, 30 thick, 0 red, 15 a dot.
            if (is10Divisible) {
                val lineStartRotate = rotatePoint(mCenter, deg, lineStartPoint)
                val lineEndRotate = rotatePoint(mCenter, deg, lineEndPoint)
                val currentPaint =
                    if (is30Divisible) {
                        if (dtor == 0.0) anglePaintRed else anglePaint
                    } else anglePaintThin
                canvas.drawLine(
                    lineStartRotate.x,
                    lineStartRotate.y,
                    lineEndRotate.x,
                    lineEndRotate.y,
                    currentPaint
                )
            } else {
                val circleCenterRotate = rotatePoint(mCenter, deg, circleCenterPoint)
                canvas.drawCircle(
                    circleCenterRotate.x,
                    circleCenterRotate.y,
                    linesThickness / 2,
                    angleDotPaint
                )
            }
        }
        // Labels are placed by rotating points rather than the canvas, so the text stays upright.
        canvas.restore()
        (0 until 360 step 30).forEach {
            val is30Divisible = it % 30 == 0
            // Only 0, 90, 180 and 270 get direction text; a null from formatDirection draws
            // nothing.
            val is90Divisible = it % 90 == 0
            // Offsets each label by the heading: at heading 45, label 90 lands 45° clockwise from
            // the top.
            val deg = Math.toRadians(it.toDouble() - mAnimatedHeading).toFloat()

            if (is30Divisible) {
                val textCenterRotate = rotatePoint(mCenter, deg, angleTextCenterPoint)
                drawTextCentered(
                    it.toString(),
                    textCenterRotate.x,
                    textCenterRotate.y,
                    angleTextPaint,
                    canvas
                )
            }

            if (is90Divisible) {
                val textCenterRotate = rotatePoint(mCenter, deg, directionTextCenterPoint)

                drawTextCentered(
                    headingTextFormatter.formatDirection(it) ?: "",
                    textCenterRotate.x,
                    textCenterRotate.y,
                    directionTextPaint,
                    canvas
                )
            }
        }

        // Shows the target heading rather than the animated one.
        drawTextCentered(
            headingTextFormatter.format(mRotationInDegrees) ?: "",
            mCenter.x,
            mCenter.y,
            compassHeadingTextPaint,
            canvas
        )
    }

    private fun drawTextCentered(
        text: String,
        x: Float,
        y: Float,
        paint: Paint,
        canvas: Canvas
    ) {
        val textWidth = paint.measureText(text)
        // Ascent is negative, so this moves the baseline to center the glyph box on y: ascent -30
        // and descent 8 put the baseline at y + 11.
        canvas.drawText(text, x - textWidth / 2, y - (paint.descent() + paint.ascent()) / 2, paint)
    }

    fun setRotationInDegrees(degrees: Float) {
        mRotationInDegrees = MathUtils.mod(degrees, 360f)
        animateTo(mRotationInDegrees)
    }

    val rotationDegrees: Float
        get() = mRotationInDegrees

    /**
     * Rotates p about center by angle in radians. With screen y pointing down, positive angles
     * turn clockwise: a point at (0, -r) from the center goes to (r, 0) at 90°.
     */
    private fun rotatePoint(center: PointF, angle: Float, p: PointF): PointF {
        val s = Math.sin(angle.toDouble()).toFloat()
        val c = Math.cos(angle.toDouble()).toFloat()

        // translate point back to origin:
        val dx = p.x - center.x
        val dy = p.y - center.y

        // rotate point
        val xnew = dx * c - dy * s
        val ynew = dx * s + dy * c

        // translate point back:
        return PointF(xnew + center.x, ynew + center.y)
    }

    private fun animateTo(end: Float) {
        // Requests made while a run is active are dropped here and picked up by onAnimationEnd.
        if (!mAnimator.isRunning) {
            val start = mAnimatedHeading
            val distance = abs(end - start)
            val reverseDistance = 360f - distance
            if (mAnimatedHeading.isNaN()) {
                mAnimatedHeading = end
                invalidate()
            } else {
                val endValue: Float
                // Takes the shorter way round. From 350 to 10 the direct distance is 340 against
                // 20, so the target becomes 370 and frames fold back to 0–10.
                if (distance < reverseDistance) {
                    endValue = end
                } else {
                    endValue = if (end < start) end + 360f else end - 360f
                }

                mAnimator.setFloatValues(start, endValue)
                mAnimator.start()
            }
        }

    }

    /**
     * Sizes are raw pixels, with no density scaling.
     */
    companion object {

        private const val MIN_DISTANCE_TO_ANIMATE = 15f
        private const val angleTextSize: Float = 40f
        private const val directionTextSize: Float = 60f
        private const val compassHeadingTextSize: Float = 100f
        private const val linesThickness = 8f
        private const val directionLinesThickness = 4f
        private const val directionLineMarkerThickness = 12f
    }
}
