/*
 * Shows a grid of picture tiles from a list of UploadPicEntity that the caller owns. An entry of
 * type 1 is the add tile: it has no close button and is the only tile that gets the add click
 * listener. getView binds each tile. It also wires the close button to remove that entry from the
 * shared list in place, append a fresh add tile when needed, redraw the grid and then notify the
 * PicChangeListener.
 */
package com.zj.uni.fragment.set.feedback;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zj.uni.R;
import com.zj.uni.entity.UploadPicEntity;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    /**
     * Holds the same list object the caller passed in, so removals and additions made here change
     * the caller's list too.
     */
    private List<UploadPicEntity> mDataList;
    private PicChangeListener mListener;
    private View.OnClickListener mAddListener;

    public void setListener(PicChangeListener mListener) {
        this.mListener = mListener;
    }

    public GridViewAdapter(List<UploadPicEntity> list) {
        mDataList = list;
    }

    public void setAddListener(View.OnClickListener listener) {
        mAddListener = listener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflate only when no view is offered for reuse, and keep the ViewHolder in the tag
            // so recycled views skip the findViewById lookups.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.pic.setImageBitmap(mDataList.get(position).getBitmap());

        // Hiding the close button on the add tile keeps it from being removed like a picture.
        if (mDataList.get(position).getType() == 1) {
            holder.close.setVisibility(View.GONE);
        } else {
            holder.close.setVisibility(View.VISIBLE);
        }
        holder.close.setOnClickListener(view -> {
            mDataList.remove(position);

            // Appends an add tile when the third of three remaining entries is type 0. For
            // example, with four type-0 pictures and no add tile, removing one leaves three, the
            // check passes, and the add tile brings the list back to four entries.
            if (mDataList.size() == 3 && mDataList.get(2).getType() == 0) {
                UploadPicEntity entity = new UploadPicEntity();
                entity.setBitmap(BitmapFactory.decodeResource(parent.getResources(), R.mipmap.mine_icon_add));
                entity.setType(1);
                mDataList.add(entity);
            }
            // Refresh the grid before notifying the listener, so the listener runs after the list
            // change has been applied.
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.picChange();
            }
        });
        // Only the add tile gets the add handler, and only if one has been set; every other tile
        // is made non-clickable.
        if (mAddListener != null && mDataList.get(position).getType() == 1) {
            holder.pic.setOnClickListener(mAddListener);
        } else {
            holder.pic.setClickable(false);
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView pic;
        public ImageView close;

        public ViewHolder(View contentView) {
            pic = (ImageView) contentView.findViewById(R.id.upload_img);
            close = (ImageView) contentView.findViewById(R.id.close_img);
        }
    }

    public interface PicChangeListener {
        void picChange();
    }
}
