/*
 * Shows a number as a row of digit images and plays a short combo pulse on it. The constructor
 * inflates the layout, hides the frame-by-frame background and builds a 200 ms scale pulse on the
 * number layer. numberCombo rebuilds the digit row, sizes the root view to fit it, resets any
 * pulse and background already running, then restarts the pulse. The shared runComboBg flag lets
 * the pulse's update listener start the background only once per pulse.
 */
package com.zj.uni.widget.gift

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.zj.uni.R
import com.zj.uni.support.util.DisplayUtils

class GiftNumComboLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    /**
     * Set by the update listener when the background starts, and cleared by numberCombo before
     * each pulse, so bgAnimator.start() runs once per pulse rather than on every frame.
     */
    private var runComboBg = false
    private val animatorSet = AnimatorSet()
    private val bgAnimator: AnimationDrawable

    init {
        View.inflate(context, R.layout.layout_number_combo, this)
        findViewById<ImageView>(R.id.id_combo_bg).setImageResource(R.drawable.gift_combo_anim)
        findViewById<ImageView>(R.id.id_combo_bg).visibility = View.INVISIBLE

        // The cast needs gift_combo_anim to load as an AnimationDrawable, or construction fails
        // with ClassCastException.
        bgAnimator = findViewById<ImageView>(R.id.id_combo_bg).drawable as AnimationDrawable;

        // Both axes run together from 1 to 1.6 and back to 1, so the number layer grows evenly and
        // ends at its normal size.
        val scaleXAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.id_number_layer), "scaleX", 1f, 1.6f, 1f);
        val scaleYAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.id_number_layer), "scaleY", 1f, 1.6f, 1f);
        animatorSet.duration = 200;
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        scaleYAnimator.addUpdateListener { animation ->
            if (!runComboBg) {
                val value = animation.animatedValue as Float
                if (value < 1.5f) {
                    runComboBg = true;
                    findViewById<ImageView>(R.id.id_combo_bg).visibility = View.VISIBLE
                    bgAnimator.start();
                }
            }
        }


    }


    fun numberCombo(number: Long) {
        findViewById<LinearLayout>(R.id.id_number_content).removeAllViews();
        // A negative number gives a leading '-', which Integer.parseInt rejects with
        // NumberFormatException.
        val numberString = java.lang.Long.toString(number);
        for (index in 0 until numberString.length) {
            val c = numberString[index];
            val image = ImageView(context);
            image.scaleType = ImageView.ScaleType.FIT_XY;
            if (Integer.parseInt(c.toString()) == 1) {
                image.layoutParams = FrameLayout.LayoutParams(
                    DisplayUtils.dp2px(10),
                    DisplayUtils.dp2px(25)
                )
            } else {
                image.layoutParams = FrameLayout.LayoutParams(
                    DisplayUtils.dp2px(17),
                    DisplayUtils.dp2px(25)
                );
            }
            image.layoutParams = FrameLayout.LayoutParams(
                DisplayUtils.dp2px(17),
                DisplayUtils.dp2px(25)
            );
            image.setImageResource(getResForNumber(Integer.parseInt(c.toString())))
            findViewById<LinearLayout>(R.id.id_number_content).addView(image)
        }
        // UNSPECIFIED lets the row report its natural width. For example, three digits at 17dp
        // each measure 51dp, so the root is set to 71dp.
        val measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        findViewById<LinearLayout>(R.id.id_number_content).measure(measureSpec, measureSpec)
        val params = findViewById<FrameLayout>(R.id.id_root_view).layoutParams
        params.width =
            findViewById<LinearLayout>(R.id.id_number_content).measuredWidth + DisplayUtils.dp2px(
                20
            )
        findViewById<FrameLayout>(R.id.id_root_view).layoutParams = params
        // The pulse is cancelled and the flag cleared before the restart, so the listener can
        // start the background again for the new pulse.
        if (animatorSet.isRunning) {
            animatorSet.cancel();
        }
        findViewById<ImageView>(R.id.id_combo_bg).visibility = View.INVISIBLE
        bgAnimator.stop();
        runComboBg = false

        animatorSet.start();
    }

    // Digit images occupy consecutive resource ids starting at the image for 0
    private fun getResForNumber(num: Int): Int {
        return num + 2131558741
    }


}
