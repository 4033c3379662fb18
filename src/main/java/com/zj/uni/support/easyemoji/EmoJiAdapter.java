/*
 * Shows emoji tags as icons in an AdapterView. Each item is a tag string; getView looks it up in
 * EmoJiUtils.getEmoJiMap(type) to get a drawable resource id. Tapping a row passes that tag string
 * to the registered OnEmojiClickListener.
 */
package com.zj.uni.support.easyemoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.zj.uni.support.R;

import java.util.List;

public class EmoJiAdapter extends ArrayAdapter<String> {

    //样式
    private int type=0;

    /**
     * type is only used to pick the map in getView. resource goes to ArrayAdapter, but rows are
     * always inflated from item_row_emoji.
     */
    public EmoJiAdapter(int type,Context context, int resource, List<String> objects) {
        super(context, resource, objects);
       this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_row_emoji, null);
        }
        // A new listener is set on every bind, so a recycled view reports the tag of its current
        // position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onEmojiClickListener!=null){
                    onEmojiClickListener.onClick(getItem(position));
                }
            }
        });
        ImageView iv_emoji = (ImageView) convertView.findViewById(R.id.iv_emoji);
        final String filename = getItem(position);

        final Integer icon = EmoJiUtils.getEmoJiMap(type).get(filename);
        if (icon != null) {
            Resources res = getContext().getResources();
            Drawable drawable = res.getDrawable(icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
            iv_emoji.setImageResource(icon);
        }
        return convertView;
    }

    /**
     * May stay null; clicks are then ignored.
     */
    private OnEmojiClickListener onEmojiClickListener;

    public OnEmojiClickListener getOnEmojiClickListener() {
        return onEmojiClickListener;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        this.onEmojiClickListener = onEmojiClickListener;
    }

    public interface OnEmojiClickListener {
        void onClick(String value);
    }
}
