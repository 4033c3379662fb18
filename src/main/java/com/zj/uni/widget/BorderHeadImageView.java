/*
 * Shows a circular head image with an optional frame image stacked over it, both filling this
 * FrameLayout. The head image is a RoundImageView with a white border, and setHeadImage loads it
 * through Glide. The frame starts hidden, and setBorderStyle or setBorderStyleNew decide whether
 * it shows and what it shows. onMeasure grows this view and the frame child by a fraction of the
 * given width, so the frame can reach past the head image.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;

public class BorderHeadImageView extends FrameLayout {

    private RoundImageView mHeadImage;
    private ImageView mBorderImage;
    /**
     * Fraction of the available width that onMeasure adds to this view's size and to the frame's
     * spec. With the default 0.19, a 100 px width yields an offset of 19 px.
     */
    private float scale = 0.19f;
    private int sizes = 2;
    /**
     * Only stores the value, which onMeasure reads, so it takes effect at the next measure pass.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public BorderHeadImageView(Context context) {
        this(context,null);
    }

    public BorderHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the children draw outside this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        // Both children share this params object, so each fills the parent and is centred.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mHeadImage = new RoundImageView(context);
        mHeadImage.setImageResource(R.mipmap.ic_launcher_icon);
        mHeadImage.setBorderWidth(sizes);
        mHeadImage.setBorderColor(getResources().getColor(R.color.white));
        mHeadImage.setCircle(true);
        mHeadImage.setCornerRadius(999);
        // Added first, so the frame image added next is drawn on top of it.
        addView(mHeadImage,params);

        mBorderImage = new ImageView(context);
        mBorderImage.setImageResource(R.mipmap.ic_launcher_icon);
        // Stays hidden until a border style above zero is set.
        mBorderImage.setVisibility(GONE);
        addView(mBorderImage,params);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The offset comes from the width only and is added to both dimensions. For example, a 100
        // by 80 px spec with the default scale gives 19 px, so this view measures 119 by 99.
        int borderOffset = (int) (mWidth*scale);
        // The loop does not check visibility, so the frame is measured even while it is GONE.
        for (int i = 0; i <getChildCount() ; i++) {
            View childView = getChildAt(i);
            int width = MeasureSpec.makeMeasureSpec(widthMeasureSpec,MeasureSpec.EXACTLY);
            int height = MeasureSpec.makeMeasureSpec(heightMeasureSpec,MeasureSpec.EXACTLY);
            // the border image is enlarged so it surrounds the head image
            if(childView.equals(mBorderImage)){
                width += borderOffset;
                height += borderOffset;
            }
            childView.measure(width,height);
        }
        setMeasuredDimension(mWidth + borderOffset, mHeight + borderOffset);
    }

    /**
     * A value of 3, for example, shows the frame and loads through Glide whatever
     * UserUtils.getMedalIcon returns for 3. A value of 1 uses the bundled icon, and zero or
     * negative values hide the frame.
     */
    public void setBorderStyle(long freeDress) {
        if(freeDress == 1){
            mBorderImage.setVisibility(VISIBLE);
            mBorderImage.setImageResource(R.mipmap.ic_launcher_icon);
        }else if(freeDress > 1){
            mBorderImage.setVisibility(VISIBLE);
            Glide.with(getContext()).load(UserUtils.getMedalIcon(freeDress)).into(mBorderImage);
        }else{
            mBorderImage.setVisibility(GONE);
        }
    }
    // 0: 不显示， 1: medal_head_f， 大于1: medal_head_l
    public void setBorderStyleNew(long freedress) {
        // Negative values fall into the last branch and hide the frame, as 0 does.
        if(freedress == 1){
            mBorderImage.setVisibility(VISIBLE);
            mBorderImage.setImageResource(R.mipmap.medal_head_f);
        }else if(freedress >1){
            mBorderImage.setVisibility(VISIBLE);
            mBorderImage.setImageResource(R.mipmap.medal_head_l);
        }else{
            mBorderImage.setVisibility(GONE);
        }
    }


    public void setHeadImage(String headImage){
        // Uses the launcher icon as the placeholder.
        setHeadImage(headImage,R.mipmap.ic_launcher_icon);
    }

    /**
     * centerCrop fills the round view, the placeholder shows until the load finishes, and
     * dontAnimate skips Glide's fade-in. Glide.with(getContext()) ties the request to that
     * context's lifecycle.
     */
    public void setHeadImage(String headImage,int placeHolder){
        Glide.with(getContext()).load(headImage)
                .apply(new RequestOptions()
                .centerCrop()
                .placeholder(placeHolder).dontAnimate()).into(mHeadImage);
    }
    public void setSize(int size){
        sizes = size;
    }


}
