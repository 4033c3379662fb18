/*
 * Shows a one-shot guard-purchase banner from an IM107BuyGuard payload and runs it through three
 * chained animation phases. When the view is attached to a window with guardData set, it fills in
 * the avatar, guard name and nickname, then starts a scale-in from the bottom edge. That
 * scale-in's end callback hands off to runTranslationAnimal, which replays a down-up AnimatorSet
 * until loopCount runs out and then plays topScaleOut, whose end removes the view. The outLocation
 * setter is what fills topScaleOut, so it must be assigned before the loop finishes; detaching
 * cancels everything and hides the view.
 */
package com.zj.uni.liteav.optimal.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zj.uni.R
import com.zj.uni.support.im.entity.IM107BuyGuard
import com.zj.uni.support.util.DisplayUtils
import com.zj.uni.support.util.LogUtils
import com.zj.uni.support.util.SensitiveWordUtil
import com.zj.uni.support.util.StringUtils
import com.zj.uni.support.widget.round.RoundTextView

/**
 * 购买守护动画
 */
class BuyGuardAnimalView : FrameLayout {

    /**
     * 入口事件
     */
    var guardData: IM107BuyGuard.IM107BuyGuardData? = null

    /**
     * Gate for runTranslationAnimal: it is set true when the scale-in starts and false on attach
     * and detach, so callbacks that arrive after detach cannot restart the loop.
     */
    private var isRunAnimal: Boolean = false

    /**
     * 执行动画次数
     */
    private var loopCount = 3
    /**
     * 从屏幕右边开始 放大动画的时长
     */
    private val scaleDuration = 300L

    /**
     * 动画 往复的时长
     */
    private val translateDuration = 950L

    /**
     * 退出时候的动画时长
     */
    private val outDuration = 1000L


    /**
     * 位移动画
     */
    private val set: AnimatorSet = AnimatorSet()

    /**
     * Grows from nothing to full size about the view's own bottom-center point (pivot x 0.5, y
     * 1.0), so the banner appears to rise from its lower edge.
     */
    private val bottomScaleIn: ScaleAnimation = ScaleAnimation(0F, 1F, 0F, 1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 1F)

    /**
     * Exit animation that shrinks the view and moves it away; it starts empty and is filled only
     * by the outLocation setter.
     */
    private val topScaleOut = AnimationSet(true)

    /**
     * Also serves as the starting Y of the exit path, so the exit math assumes the view sits at
     * this top margin.
     */
    private val topMargin = DisplayUtils.dp2px(80)

    /**
     * 动画结束退出 界面的位置
     */
    var outLocation: IntArray? = null
        set(value) {
            field = value
            // The exit is built only once; later assignments update the field but keep the first
            // path.
            if (topScaleOut.animations.size == 0) {
                val scaleOut = ScaleAnimation(1F, 0F, 1F, 0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0F)
                scaleOut.duration = outDuration
                topScaleOut.addAnimation(scaleOut)
                //位置切换 左右要减掉16dp 上边减掉14dp
                val endY = value?.get(1) ?: DisplayUtils.dp2px(18)
                val firstY = topMargin
                val endX = value?.get(0) ?: 0
                // Horizontal distance from screen center to the target, less 16dp; for example,
                // width 1080, endX 100 and dp2px(16)=48 give 540-100-48 = 392, so the view moves
                // 392 px left.
                val middleX = (DisplayUtils.getWidthPixels() / 2) - endX - DisplayUtils.dp2px(16)
                // The Y offset works the same way: with topMargin 240, endY 60 and dp2px(14)=42,
                // the translation is -(240-60-42) = -138, which moves the view up 138 px.
                val translateOut = TranslateAnimation(0F, -middleX.toFloat(), 0F, -(firstY - endY - DisplayUtils.dp2px(14)).toFloat())
                translateOut.duration = outDuration
                // fillAfter keeps the view shrunk at the target until removal, so it does not snap
                // back to full size.
                topScaleOut.fillAfter = true
                topScaleOut.addAnimation(translateOut)
                topScaleOut.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        removeThisView()
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
            }
        }


    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_buy_guard_animal, this)
        // Sizes the inner image to full screen width at a 248:168 ratio; for example, 1080 px wide
        // gives 1080*168/248 = 731 px tall after integer division.
        findViewById<ImageView>(R.id.imageView).layoutParams = ConstraintLayout.LayoutParams(DisplayUtils.getWidthPixels(), ((DisplayUtils.getWidthPixels() * 168) / 248))
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = topMargin
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        // The view sets its own FrameLayout params, so a parent that adds it without params still
        // gets the top margin and horizontal centering.
        setLayoutParams(layoutParams)

        // Listeners are wired once here, and the same animation objects are reused on every
        // attach.
        initAnimation()

    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtils.d("BuyGuardAnimalView", "onAttachedToWindow")
        // Without guardData nothing is filled in and no animation starts.
        if (guardData != null) {
            Glide.with(context).load(guardData?.avatar).apply(RequestOptions().centerCrop().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).dontAnimate()).into(findViewById<ImageView>(R.id.imageView2))
            findViewById<TextView>(R.id.textView).text = guardData?.guardName
            // The nickname passes through the sensitive-word filter first and is then cut to 12 by
            // subStrByChinese.
            findViewById<RoundTextView>(R.id.roundTextView).text = StringUtils.subStrByChinese(SensitiveWordUtil.getInstance().replace(guardData?.nickname), 12)
            visibility = View.VISIBLE
            // Reset before starting; the scale-in's start callback sets the flag true again.
            isRunAnimal = false
            startAnimation(bottomScaleIn)
        }

    }

    /**
     * 处理动画重复动画的问题
     */
    private fun runTranslationAnimal() {
        if (isRunAnimal) {
            // The post-decrement compares the old value: starting from 3, the set plays at 3, 2
            // and 1, and the fourth call (at 0) starts the exit, which gives three down-up cycles.
            if (loopCount-- <= 0) {
                // 设置 退出
                startAnimation(topScaleOut)
            } else {
                set.start()
            }
        }
    }

    /**
     * 初始化动画
     */
    private fun initAnimation() {
        bottomScaleIn.duration = scaleDuration
        bottomScaleIn.startOffset = 0L
        bottomScaleIn.fillAfter = true
        bottomScaleIn.interpolator = AccelerateDecelerateInterpolator()  // 开始和结束慢中间快
        bottomScaleIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Reset here rather than in the constructor, so every attach gets a fresh three
                // cycles.
                loopCount = 3
                isRunAnimal = true
            }

            override fun onAnimationEnd(animation: Animation) {
                runTranslationAnimal()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        val offsetDis = DisplayUtils.dp2px(20)
        // 动画位移
        val first = 0F
        // The view moves down 20dp and back up, 950 ms each way, so one cycle takes 1.9 s and ends
        // with translationY at 0.
        val end = offsetDis.toFloat()
        // 往下运动
        val translationMoveDown = ObjectAnimator.ofFloat(this, "translationY", first, end)
        // 往上运动
        val translationMoveUp = ObjectAnimator.ofFloat(this, "translationY", end, first)
        // 往下运动
        translationMoveDown.duration = translateDuration
        // 往上运动
        translationMoveUp.duration = translateDuration
        // 组合动画，实现上下移动
        set.play(translationMoveDown).before(translationMoveUp)
        // The set's end callback re-enters runTranslationAnimal, which chains the cycles instead
        // of using a repeat count.
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                runTranslationAnimal()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }


    private fun removeThisView() {
        try {
            if (parent != null) {
                // Looks the view up by id in the parent, so it removes whichever child carries
                // that id; any exception is swallowed.
                var mSVGAImageViews = (parent as ViewGroup).findViewById<BuyGuardAnimalView>(R.id.id_goumai_shouhu_views)
                if (mSVGAImageViews != null) {
                    (parent as ViewGroup).removeView(mSVGAImageViews)
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtils.d("BuyGuardAnimalView", "onDetachedFromWindow")
        guardData = null
        // This must be cleared before set.cancel(): Animator.cancel() also fires onAnimationEnd,
        // which calls runTranslationAnimal, and the false flag keeps that call from starting the
        // set or the exit again.
        isRunAnimal = false
        set.cancel()
        bottomScaleIn.cancel()
        topScaleOut.cancel()
        clearAnimation()
        // Hidden, so a later reattach without guardData shows nothing.
        visibility = View.GONE
    }

}
