/*
 * Builds a horizontal row of four child views (an icon, a title, a content text and a trailing
 * image) styled from XML attributes. The three-argument constructor, to which the other two
 * delegate, first reads every attribute into fields in initAttrs, then calls init, which creates
 * the children, applies those fields and adds them in a fixed order. After construction, the
 * public setters change the title and content text views directly; the stored fields are not read
 * again.
 */
package com.zj.uni.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.support.util.DisplayUtils;

/**
 * 自定义 单一view，包含图标、标题、内容、
 */
@SuppressLint({"UseKtx"})
public class SimpleItemView extends LinearLayout {

    @SuppressLint({"UseKtx"})
    public SimpleItemView(Context context) {
        this(context, null);
    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttrs must run before init, because init reads the fields it fills; in the other
        // order the children would be built from zero and null defaults.
        initAttrs(context, attrs, defStyleAttr);
        init();
    }



    ImageView icon;
    TextView title, content;
    ImageView more;

    // These are filled once from XML and consumed by init; changing them later does not update the
    // children.
    String titleStr, contentStr,content_hinttext;
    int titleColor, contentColor, content_hintcolor;
    int titleGravity, contentGravity;
    int iconRes, moreRes;
    LayoutParams iconParams, titleParams, contentParams, moreParams;
    int title_textStyle=0;
    int titleSize, contentSize;
    float title_padding_left;

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr lets a theme attribute supply defaults; the TypedArray is recycled at the
        // end of this method.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.SimpleItemView, defStyleAttr, 0);
        iconRes = attr.getResourceId(R.styleable.SimpleItemView_icon, 0);
        moreRes = attr.getResourceId(R.styleable.SimpleItemView_more, 0);
        titleStr = attr.getString(R.styleable.SimpleItemView_title);
        // The fallback 16 is used as-is in pixels, not converted from sp, and the cast truncates
        // fractions, so 15.75px becomes 15.
        titleSize = (int) attr.getDimension(R.styleable.SimpleItemView_title_size, 16);
        titleColor = attr.getColor(R.styleable.SimpleItemView_title_color, context.getResources().getColor(R.color.color_333333));
        contentStr = attr.getString(R.styleable.SimpleItemView_content);
        contentSize = (int) attr.getDimension(R.styleable.SimpleItemView_content_size, 12);
        contentColor = attr.getColor(R.styleable.SimpleItemView_content_color, Color.parseColor("#777777"));
        titleGravity = attr.getInt(R.styleable.SimpleItemView_title_gravity, Gravity.LEFT);
        contentGravity = attr.getInt(R.styleable.SimpleItemView_content_gravity, Gravity.RIGHT);
        title_padding_left = attr.getDimension(R.styleable.SimpleItemView_title_padding_left, 0);
        // 0 is the normal style; init passes this value as the Typeface style, so bold and italic
        // flags apply.
        title_textStyle = attr.getInt(R.styleable.SimpleItemView_title_textStyle, 0);
        content_hintcolor = attr.getColor(R.styleable.SimpleItemView_content_hintcolor, Color.parseColor("#777777"));
        // Without the attribute, the hint becomes an empty string, which init treats as no hint.
        if (attr.hasValue(R.styleable.SimpleItemView_content_hinttext)) {
            content_hinttext = attr.getString(R.styleable.SimpleItemView_content_hinttext);
        } else {
            content_hinttext = "";
        }

        attr.recycle();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(getContext());
        title = new TextView(getContext());
        content = new TextView(getContext());
        more = new ImageView(getContext());

        // A resource id of 0 means the attribute was absent, so the icon is removed from layout
        // with GONE instead of leaving blank space.
        if (iconRes == 0) {
            icon.setVisibility(GONE);
        } else {
            icon.setVisibility(VISIBLE);
            icon.setBackgroundResource(iconRes);
        }

        if (moreRes == 0) {
            more.setVisibility(GONE);
        } else {
            more.setVisibility(VISIBLE);
            more.setBackgroundResource(iconRes);
        }

        // This runs whatever the branch above chose, so the trailing image ends up with the
        // moreRes background.
        more.setBackgroundResource(moreRes);

        title.setText(titleStr);
        content.setText(contentStr);

        // Sizes are applied in raw pixels because initAttrs read them with getDimension.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        title.setTextColor(titleColor);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        content.setTextColor(contentColor);

        title.setGravity(titleGravity);
        content.setGravity(contentGravity);
        // Only the left padding is set; the other three sides become zero.
        title.setPadding((int) title_padding_left, 0, 0, 0);

        iconParams = new LayoutParams(DisplayUtils.dp2px(23), DisplayUtils.dp2px(23));
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        // MATCH_PARENT with weight 1 gives the content whatever width remains after the 23dp icon,
        // the title and the 12dp image, minus its own 10dp right margin.
        contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.weight = 1;
        contentParams.rightMargin = DisplayUtils.dp2px(10);
        moreParams = new LayoutParams(DisplayUtils.dp2px(12), DisplayUtils.dp2px(12));

        // The order of these calls fixes the left-to-right order of the children in the row.
        addView(icon, iconParams);
        addView(title, titleParams);
        addView(content, contentParams);
        addView(more, moreParams);

        // This keeps the current typeface family and changes only its style flags.
        title.setTypeface(title.getTypeface(), title_textStyle);
        content.setHintTextColor(content_hintcolor);
        if (!TextUtils.isEmpty(content_hinttext)) {
            content.setHint(content_hinttext);
        }
    }

    public void setTitle(String str) {
        title.setText(str);
    }

    public void setContent(String str) {
        content.setText(str);
    }

    // Unlike init, the one-argument setTextSize treats the size as sp, so 16 here is scaled by the
    // font setting rather than used as pixels.
    public void setTitleSize(int size) {
        title.setTextSize(size);
    }

    public void setContentSize(int size) {
        content.setTextSize(size);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setContentColor(int color) {
        content.setTextColor(color);
    }

    public void setTitleGravity(int gravity) {
        title.setGravity(gravity);
    }

    public void setContentGravity(int gravity) {
        content.setGravity(gravity);
    }
}
