/*
 * A seek bar that works in integer values between a minimum and maximum, stores the current value
 * as a float, and maps it onto stepped seek-bar positions. Colored zones are drawn by a track
 * drawable and tint the thumb according to the zone the value falls in. User drags, via RxSeekBar,
 * and programmatic calls to setProgressValue are merged into one shared progress stream. A zone
 * stream derived from it drives an animated thumb tint. setZones and setStepping recompute the
 * range and the seek-bar max, then re-apply the current value so it stays inside the new range.
 */
package com.dradatro.android.ui.components.slider

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.ColorInt
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.view.ViewCompat
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.AppCompatSeekBar
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.core.AppResources3
import app.core.Logger
import core.TrackDrawable
import com.jakewharton.rxbinding2.widget.RxSeekBar
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class RtSlider @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.seekBarStyle) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    companion object

    /**
     * A colored value range whose start and end are both inclusive. Equality covers all four
     * fields, so distinctUntilChanged treats two equal zones as the same zone even when they are
     * different objects.
     */
    class SeekBarZone @JvmOverloads constructor(
            val start: Int,
            val end: Int,
            val colors: List<Int>,
            val data: String = "") {

        /**
         * Wraps a single color into a one-element list.
         */
        @JvmOverloads
        constructor(start: Int, end: Int, @ColorInt color: Int, description: String = "") : this(start, end, listOf(color), description)

        override fun equals(other: Any?) = when {
            this === other -> true
            other is SeekBarZone -> (this.start == other.start && this.end == other.end
                    && this.colors == other.colors && this.data == other.data)
            else -> false
        }

        override fun hashCode(): Int {
            var result = start
            result = 31 * result + end
            result = 31 * result + colors.hashCode()
            result = 31 * result + data.hashCode()
            return result
        }

        override fun toString() =
                "SeekBarZone(start=$start, end=$end, colors=$colors, data=$data)"
    }

    /**
     * Converts 4dp to pixels, truncating toward zero.
     */
    private val trackHeight = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics).toInt()

    /**
     * Inset applied on each side, both by the track drawable and by the thumb position maths in
     * updateThumbPosition.
     */
    private val horizontalPadding = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()

    private var minValue: Int = 0
    private var maxValue: Int = 100
    private var stepping: Int = 1
    private var animationDuration: Long = 150

    /**
     * Holds the value in minValue..maxValue units, not the seek-bar step index. It is fractional
     * while the progress animator runs.
     */
    private var progress: Float = 0f
    @Suppress("PropertyName")
    internal val progressChanges: Observable<Int>

    /**
     * Last color the thumb tint was animated toward. It is null until the first tint animation,
     * which then starts from its own target color.
     */
    private var lastTarget: Int? = null

    // the Lazy is required to access stuff in the initializer which is not initialized yet
    private var zonedTintMapping: List<SeekBarZone> = listOf()
    /**
     * Maps each progress value to its zone and emits only when the zone changes.
     */
    private val zoneChanges: Observable<SeekBarZone> by lazy {
        progressChanges
                .map { findZone(it) }
                .distinctUntilChanged()
    }

    // the user progress changes also influence anything rendered according to the progress
    private val userProgressChanges: Observable<Int>
    /**
     * Carries programmatic progress values; user drags arrive through userProgressChanges instead.
     */
    private val progressSubject
            : PublishSubject<Int> = PublishSubject.create()

    private val trackDrawable: TrackDrawable
    private val thumbTintAnimator: ValueAnimator
    private val progressAnimator: ValueAnimator

    init {
        thumbTintAnimator = ValueAnimator.ofInt(0).apply {
            duration = animationDuration
            setEvaluator(ArgbEvaluator())

            addUpdateListener { animator ->
                DrawableCompat.setTint(thumb, animator.animatedValue as Int)
                ViewCompat.postInvalidateOnAnimation(this@RtSlider)
            }
        }

        // Runs at 1.5 times the tint duration (150ms gives 225ms), but setAnimationDuration later
        // assigns the plain duration to both animators.
        progressAnimator = ValueAnimator.ofFloat(0f).apply {
            duration = (animationDuration * 1.5).toLong()
            interpolator = FastOutSlowInInterpolator()

            // Every frame moves the thumb and re-evaluates the tint from the interpolated value,
            // but nothing is emitted to subscribers per frame.
            addUpdateListener {
                progress = it.animatedValue as Float
                updateThumbPosition(progress)
                updateProgressTint(findZone(progress.roundToInt()))
            }

            // onAnimationEnd also fires after cancel, so a cancelled animation still emits the
            // value it reached.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    progressSubject.onNext(progress.roundToInt())
                }
            })
        }

        // Only user-initiated changes arrive here; the step index is converted to a value.
        userProgressChanges = RxSeekBar
                .userChanges(this)
                .map { progressToValue(it) }
                .share()

        // Shared so that every subscriber reuses one upstream subscription; this stream is also
        // exposed to the rest of the module.
        progressChanges = Observable
                .merge(userProgressChanges, progressSubject)
                .doOnNext { Logger.forTag("RtSlider").debug("Progress changed to $it") }
                .share()

        // Keeps the track from being cut around the thumb on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            splitTrack = false
        }

        @ColorInt val unselectedColor = TypedValue()
                .also { context.theme.resolveAttribute(AppResources3.attr.dividerColor, it, true) }
                .data

        trackDrawable = TrackDrawable(trackHeight, horizontalPadding)

        // Default single zone 0..100 in the divider color. The progress subject already exists
        // here because its initializer precedes this block, but nothing subscribes to it yet.
        setZones(listOf(SeekBarZone(minValue, maxValue, unselectedColor)))
        background = trackDrawable

        // First access to the lazy zoneChanges happens here.
        zoneChanges.subscribe { updateProgressTint(it) }

        @ColorInt val selectedColor = TypedValue()
                .also { context.theme.resolveAttribute(AppResources3.attr.colorControlActivated, it, true) }
                .data

        // The thumb is wrapped so DrawableCompat tinting applies; the double bang throws if the
        // resource cannot be loaded.
        AppCompatResources.getDrawable(context, AppResources3.drawable.rt_slider_thumb)!!
                .let { DrawableCompat.wrap(it) }
                .also { thumb = it }
        DrawableCompat.setTint(thumb, selectedColor)

        // Keeps the float progress in step with drags, so later setZones or setStepping calls
        // re-apply the dragged value.
        userProgressChanges.subscribe { progress = it.toFloat() }

        // Stepping from XML defaults to the current stepping of 1. The typed array is recycled
        // once it has been read.
        context.obtainStyledAttributes(attrs, AppResources3.styleable.RtSlider, defStyleAttr, 0).run {
            setStepping(getInt(AppResources3.styleable.RtSlider_rtsStepping, stepping))
            recycle()
        }
    }

    /**
     * Returns the seek-bar step index, whereas setProgress below takes a value.
     */
    public override fun getProgress(): Int = super.getProgress()

    /**
     * Step index to value: with stepping 5 and minValue 10, index 3 gives 25.
     */
    private fun progressToValue(progress: Int): Int =
            progress * max(stepping, 1) + minValue

    /**
     * With a single zone, the base progress index is also set so the progress drawable fill
     * follows (value 25, min 10, stepping 5 gives index 3). The thumb bounds are then placed
     * directly from the float value.
     */
    private fun updateThumbPosition(progress: Float) {
        if (zonedTintMapping.size == 1) {
            super.setProgress(((progress.roundToInt() - minValue).toFloat() / stepping).roundToInt())
        }

        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            thumb.copyBounds().apply {
                // Fraction of the range times the inner width: with width 332, padding 16 and
                // value 55 in 10..100, left = 0.5 * 300 = 150.
                left = ((progress - minValue) / (maxValue - minValue) * (width - horizontalPadding * 2)).roundToInt()
                right = left + thumb.bounds.width()
                thumb.bounds = this
            }
        } else {
            // Before layout the width is unknown, so the move is deferred to a one-shot listener
            // that removes itself. Each call made before layout adds its own listener.
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int,
                                            bottom: Int, oldLeft: Int, oldTop: Int,
                                            oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this)

                    thumb.copyBounds().apply {
                        this@apply.left = ((progress - minValue) / (maxValue - minValue) * (width - horizontalPadding * 2)).roundToInt()
                        this@apply.right = this@apply.left + thumb.bounds.width()
                        thumb.bounds = this
                    }
                }
            })
        }
    }

    /**
     * The first zone in list order that contains the value wins where zones overlap; values
     * outside every zone map to the last zone.
     */
    private fun findZone(progress: Int): SeekBarZone =
            zonedTintMapping.firstOrNull { progress in it.start..it.end } ?: zonedTintMapping.last()

    private fun updateProgressTint(zone: SeekBarZone) {
        // Only the first color of a zone is used; an empty list falls back to the accent color.
        val targetColor = zone.colors.firstOrNull()
                ?: ContextCompat.getColor(context, AppResources3.color.accent)

        animateThumbTint(targetColor)
    }

    private fun animateThumbTint(color: Int) {
        // Tint animates only with more than one zone and only for a new target. A restarted
        // animation begins at the previous target, not at the mid-animation color.
        if (zonedTintMapping.size > 1 && color != lastTarget) {
            if (thumbTintAnimator.isStarted) {
                thumbTintAnimator.cancel()
            }

            thumbTintAnimator.setIntValues(lastTarget ?: color, color)
            thumbTintAnimator.start()

            lastTarget = color
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.3764706f
    }

    /**
     * Receives calls from the base class too; the argument is treated as a value, not a step
     * index.
     */
    override fun setProgress(progress: Int) {
        if (progressSubject != null) {
            // only set the progress if the object is actually initialized; init can not finish
            // without initializing the progress subject but the super call inside the init can also
            // trigger this method, which is when the progress subject is guaranteed to be null
            // yeah it's ugly but a valid workaround
            setProgressValue(progress)
        }
    }

    @JvmOverloads
    fun setProgressValue(progressValue: Int, animate: Boolean = false) {
        // Clamps to the range (150 in 0..100 becomes 100). The animated path emits only when it
        // ends; the immediate path emits at once, even when the value did not change.
        if (animate) {
            if (progressAnimator.isStarted) {
                progressAnimator.cancel()
            }

            progressAnimator.setFloatValues(progress,
                    max(min(progressValue, maxValue), minValue).toFloat())
            progressAnimator.start()
        } else {
            progress = max(min(progressValue, maxValue), minValue).toFloat()
            updateThumbPosition(progress)

            progressSubject.onNext(progress.roundToInt())
        }
    }

    /**
     * Applies to the next start of either animator.
     */
    fun setAnimationDuration(durationMillis: Long) {
        animationDuration = durationMillis

        progressAnimator.duration = animationDuration
        thumbTintAnimator.duration = animationDuration
    }

    /**
     * Sets the stepping value and adapts the range if it is not divisible by the provided value.
     */
    fun setStepping(stepping: Int) {
        // Stepping below 1 becomes 1.
        this.stepping = max(stepping, 1)

        val currentProgress = progress.roundToInt()
        // Rounds the range up to a whole number of steps: 0..100 with stepping 30 gives ceil(3.33)
        // = 4 steps, so the padded max is 120.
        val maxProgressRemainder = ceil((maxValue - minValue).toDouble() / this.stepping).toInt()
        val paddedMaxProgress = minValue + maxProgressRemainder * this.stepping

        if (paddedMaxProgress != maxValue) {
            val newMaxProgress = paddedMaxProgress

            // The last zone is extended to the new max so the padded values still fall inside a
            // zone.
            maxValue = newMaxProgress

            // performs a resize so that it can be mapped again
            zonedTintMapping = ArrayList(zonedTintMapping).apply {
                val lastIndex = zonedTintMapping.size - 1
                val lastZone = this[lastIndex]

                this[lastIndex] = SeekBarZone(lastZone.start, maxValue, lastZone.colors, lastZone.data)
            }
            // Recomputes the range, the seek-bar max and the tint from the resized list.
            setZones(zonedTintMapping)

            trackDrawable.setZones(zonedTintMapping)

            Logger.forTag("RtSlider").info("Resized zones to fit mapping: $zonedTintMapping")
        }

        // Number of steps: 120 / 30 = 4.
        setMax((((maxValue - minValue).toFloat()) / this.stepping).roundToInt())

        // Re-applies the value captured before resizing, clamped to the new range.
        setProgressValue(currentProgress)
    }

    fun setZones(zones: List<SeekBarZone>) {
        // Empty lists are rejected because findZone relies on a last zone.
        if (zones.isEmpty())
            throw IllegalArgumentException("Zone list can not be empty!")

        zonedTintMapping = zones

        // The range spans all zones regardless of their order in the list.
        minValue = zones.map { it.start }.min() ?: 0
        maxValue = zones.map { it.end }.max() ?: 0

        trackDrawable.setZones(zones)

        // With several zones the progress fill is hidden so the zone colors of the track drawable
        // show; a single zone uses the regular progress drawable.
        if (zones.size > 1) {
            progressDrawable = ColorDrawable(Color.TRANSPARENT)
        } else {
            AppCompatResources.getDrawable(context, AppResources3.drawable.rt_slider_progress)!!
                    .let { DrawableCompat.wrap(it) }
                    .also { progressDrawable = it }
        }

        // Rounded step count: 0..100 with stepping 30 gives 3.
        setMax((((maxValue - minValue).toFloat()) / stepping).roundToInt())

        setProgressValue(progress.roundToInt())

        // Sets the tint directly as well. A matching color from zoneChanges is then skipped
        // because it equals lastTarget.
        val targetTint = findZone(progress.roundToInt()).colors.firstOrNull()
                ?: ContextCompat.getColor(context, AppResources3.color.accent)

        animateThumbTint(targetTint)
    }

    /**
     * Only the rounded value is saved, not the zones or stepping.
     */
    override fun onSaveInstanceState(): Parcelable {
        return SliderSavedState(super.onSaveInstanceState()).apply {
            progress = this@RtSlider.progress.roundToInt()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        (state as SliderSavedState).let {
            super.onRestoreInstanceState(it.superState)
            setProgressValue(it.progress)
        }
    }

    class SliderSavedState : BaseSavedState {
        var progress: Int = 0

        constructor(superState: Parcelable) : super(superState)
        /**
         * Reads progress after the base fields, in the same order that writeToParcel writes them.
         */
        constructor(parcel: Parcel) : super(parcel) {
            progress = parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeInt(progress)
        }

        override fun describeContents(): Int = 0

        /**
         * The Parcelable machinery uses this creator to rebuild saved states.
         */
        companion object CREATOR : Parcelable.Creator<SliderSavedState> {
            override fun createFromParcel(parcel: Parcel): SliderSavedState = SliderSavedState(parcel)
            override fun newArray(size: Int): Array<SliderSavedState?> = arrayOfNulls(size)
        }
    }
}
