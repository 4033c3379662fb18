/*
 * Binds each RoomGameBean into an item_discover_game row by loading its big icon URL through Glide
 * into the iv_game view, falling back to the banner_default image when the load fails. Glide is
 * tied to the application context, so these loads are not bound to any screen's lifecycle.
 */
package com.zj.uni.fragment.discover.game;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.data.RoomGameBean;

public class DiscoverGameAdapter extends BaseRecyclerListAdapter<RoomGameBean, ViewHolder> {

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_discover_game;
    }



    @Override
    protected boolean setSelectableItemBackground() {
        return false;
    }

    @Override
    protected void convert(ViewHolder holder, RoomGameBean bean, int position) {
        // With an empty or null URL no load is started and the view is left as it is.
        if (!TextUtils.isEmpty(bean.getBigIconUrl())) {
            ImageView iv_game = holder.getView(R.id.iv_game);
            Glide.with(BaseApplication.getApplication())
                    .load(bean.getBigIconUrl())
                    .error(R.mipmap.banner_default)
                    .into(iv_game);
        }
    }



}
