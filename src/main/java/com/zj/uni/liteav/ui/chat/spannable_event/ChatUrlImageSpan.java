/*
 * Image span for chat text that starts with a supplied drawable and swaps in a bitmap loaded from
 * a URL. The first draw starts a single Glide load. A successful load is written into the span by
 * reflection, and the attached TextView is asked to redraw. A failed load re-arms the next draw to
 * retry.
 */
package com.zj.uni.liteav.ui.chat.spannable_event;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zj.uni.R;
import com.zj.uni.support.util.BitmapUtils;

import java.lang.reflect.Field;

public class ChatUrlImageSpan extends ChatImageSpan {
    private String url;
    private Context context;
    private int placeholder;
    private int iconWidth;
    private int iconHeight;
    /**
     * Set before the request starts, so repeated draws issue only one load; it is reset only when
     * a load fails.
     */
    private boolean picShowed;
    /**
     * Null unless it is passed in or set later; when it is null, the loaded image is stored but no
     * redraw is requested.
     */
    private TextView textView;

    /**
     * Leaves textView null; call setTextView before the image arrives if the span should trigger a
     * redraw.
     */
    public ChatUrlImageSpan(Context context, String url, Drawable d,int width,int height) {
        super(d);
        this.url = url;
        this.context = context;
        this.iconWidth = width;
        this.iconHeight = height;
        this.placeholder = R.mipmap.anchor_level;
    }

    public ChatUrlImageSpan(Context context, TextView textView, String url, Drawable d,int width,int height) {
        super(d);
        this.url = url;
        this.context = context;
        this.iconWidth = width;
        this.iconHeight = height;
        this.placeholder = R.mipmap.anchor_level;
        this.textView = textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable() {
        if (!picShowed) {
            picShowed = true;
            Glide.with(context).asBitmap().load(url).apply( new RequestOptions()
                    .placeholder(placeholder).override(iconWidth,iconHeight)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if(!resource.isRecycled()) {
                            Resources res = context.getResources();
                            // The bitmap is passed to BitmapUtils.zoomImg with a zero width and
                            // iconHeight; wrapping it with the app resources ties the
                            // BitmapDrawable to the display density.
                            Bitmap b = BitmapUtils.zoomImg(resource, 0, iconHeight);
                            BitmapDrawable resource2 = new BitmapDrawable(res, b);
                            // The bounds must be set explicitly, because a drawable's bounds start
                            // empty and DynamicDrawableSpan sizes and draws from them.
                            resource2.setBounds(0, 0, resource2.getIntrinsicWidth(), resource2.getIntrinsicHeight());
                            // replace the span's drawable and drop the cached reference so the loaded image gets drawn
                            try {
                                    Field dWidth = ImageSpan.class.getDeclaredField("mDrawable");
                                    dWidth.setAccessible(true);
                                    dWidth.set(ChatUrlImageSpan.this, resource2);
                                    Field rDrawableRef = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
                                    rDrawableRef.setAccessible(true);
                                    rDrawableRef.set(ChatUrlImageSpan.this, null);
                                if(textView!=null){
                                    textView.invalidate();
                                }
                            } catch (IllegalAccessException e) {
                                // If either field name is absent on the running platform, the span
                                // keeps the drawable it already had.
                                e.printStackTrace();
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            }
                    }

                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // Lets the next getDrawable call start a new load.
                    picShowed = false;
                }
            });
        }
        // Returns at once without waiting for the load; the replacement drawable is only picked up
        // by a later fetch, after the cached reference has been cleared.
        return super.getDrawable();
    }
}
