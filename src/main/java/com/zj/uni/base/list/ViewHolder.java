/*
 * Wraps one RecyclerView row: getView finds a child by id once and caches it, and every setter
 * goes through getView and returns this so calls chain, e.g. holder.setText(id1,
 * s).setVisibility(id2, false). Image setters hand loading to Glide using the holder's context.
 */
package com.zj.uni.base.list;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;

/**
 * 列表通用 ViewHolder：按 id 缓存子 View，并提供常用的设置方法（可链式调用）。
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; entries live as long as the holder, which RecyclerView reuses across rows,
     * so cached views stay valid for every item bound to it.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;
    private final View mConvertView;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
    }

    public Context getContext() {
        return mContext;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id caches null, which this check treats as not cached, so lookups for ids
        // absent from the row repeat findViewById each time.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's target type decides, and a wrong one throws
        // ClassCastException at the caller's assignment.
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextSize(int viewId, float sp) {
        TextView view = getView(viewId);
        // The size is always taken in sp, so it follows the user's font scale; 14 means 14sp, not
        // pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public ViewHolder setTypeface(int viewId, int style) {
        TextView view = getView(viewId);
        // style is a Typeface constant such as Typeface.BOLD; the default family is kept.
        view.setTypeface(Typeface.defaultFromStyle(style));
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public ViewHolder setVisibility(int viewId, boolean visible) {
        return setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // into(view) cancels any earlier Glide request on this ImageView, so a recycled row's old
        // load cannot finish into it.
        Glide.with(mContext).load(url).into(view);
        return this;
    }

    /**
     * Loads a drawable or mipmap through Glide, so animated images play.
     */
    public ViewHolder setImageByUrl(int viewId, int resId) {
        ImageView view = getView(viewId);
        Glide.with(mContext).load(resId).into(view);
        return this;
    }

    /**
     * placeholder (0 for none) shows while loading and on failure; scaleType 0 crops the image to
     * fill the view, 1 fits the whole image in it.
     */
    public ViewHolder setImageByUrl(int viewId, String url, int placeholder, int scaleType) {
        ImageView view = getView(viewId);
        // Any scaleType other than 1 crops: 0 and, for example, 2 both give centerCrop.
        RequestOptions options = scaleType == 1 ? RequestOptions.fitCenterTransform() : RequestOptions.centerCropTransform();
        if (placeholder != 0) {
            // The same resource covers both loading and failure, so only a non-zero id is applied.
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(mContext).load(url).apply(options).into(view);
        return this;
    }

    public ViewHolder setImageByUrlWithDefault(int viewId, String url, int defaultResId) {
        ImageView view = getView(viewId);
        Glide.with(mContext).load(url).apply(new RequestOptions().placeholder(defaultResId).error(defaultResId)).into(view);
        return this;
    }

    /**
     * 头像：加载中显示默认头像。
     */
    public ViewHolder setHeadImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // dontAnimate turns off Glide's transition, so the loaded head replaces the default one
        // without a fade.
        Glide.with(mContext).load(url).apply(new RequestOptions().placeholder(R.drawable.default_head).dontAnimate()).into(view);
        return this;
    }
}
