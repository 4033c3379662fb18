/*
 * Turns each barrage item into a row view for the danmu widget, and reuses a passed-in view when
 * one is given. One row layout holds two sets of content, nickname and avatar views. getView shows
 * one set and hides the other according to the barrage type. getSingleLineHeight measures a
 * freshly inflated row of the same layout, so the reported height matches the rows that are
 * actually drawn.
 */
package com.zj.uni.support.widget.danmu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.R;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;

import java.util.Random;

public class DanmuAdapter extends XAdapter<DanmuModel> {

    /**
     * Used both to inflate row layouts and as the scope for Glide image loads.
     */
    private Context context;

    public DanmuAdapter(Context context) {
        this.context = context;
        random = new Random();
    }

    Random random;
    @Override
    public View getView(DanmuModel item, View convertView) {

        ViewHolder1 viewHolder = null;

        // Only a new row is inflated; its child views are looked up once and cached in a
        // ViewHolder1 that is stored as the view's tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.view_layout_md,null);

            viewHolder = new ViewHolder1();
            viewHolder.contentNormal = (TextView)convertView.findViewById(R.id.labaContent_normal);
            viewHolder.nickNameNormal = (TextView)convertView.findViewById(R.id.userNickName_normal);
            viewHolder.userLevel = (ImageView) convertView.findViewById(R.id.tv_user_level);
            viewHolder.headImageNormal = (RoundImageView)convertView.findViewById(R.id.userIcon_normal);
            viewHolder.contentWorld = (TextView)convertView.findViewById(R.id.labaContent_world);
            viewHolder.nickNameWorld = (TextView)convertView.findViewById(R.id.userNickName_world);
            viewHolder.headImageWorld = (RoundImageView)convertView.findViewById(R.id.userIcon_world);

            convertView.setTag(viewHolder);
        }else{
            // Assumes the reused view was inflated by this adapter: a different tag type makes
            // this cast throw, and a missing tag leaves the holder null.
            viewHolder = (ViewHolder1)convertView.getTag();
        }

        //恢复参数
        if(item.getBarrageType() ==0 ) {
            // Type 0 is the normal row, which has a level icon; every other type takes the world
            // branch below. The level is narrowed to int, so a level of 12 gives
            // UserUtils.getUserLevelId(12) as the icon resource.
            int level = new Long(item.getUserLevel()).intValue();
            viewHolder.userLevel.setImageResource(UserUtils.getUserLevelId(level));
            // Both branches set visibility on all six content views, because a reused row may last
            // have shown the other type.
            viewHolder.contentNormal.setVisibility(View.VISIBLE);
            viewHolder.nickNameNormal.setVisibility(View.VISIBLE);
            viewHolder.headImageNormal.setVisibility(View.VISIBLE);
            viewHolder.contentNormal.setText(item.content);
            viewHolder.nickNameNormal.setText(item.getNickName());
            // A null or empty avatar URL skips the Glide request entirely, so the placeholder,
            // error and fallback icons apply only once a load has started.
            if(item.getHeadImage()!=null&&item.getHeadImage().length()>0){
                Glide.with(context).load(item.getHeadImage())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.ic_launcher_icon)
                                .dontAnimate()
                                .error(R.drawable.ic_launcher_icon)
                                .fallback(R.drawable.ic_launcher_icon))
                        .into(viewHolder.headImageNormal);
            }
            viewHolder.contentWorld.setVisibility(View.GONE);
            viewHolder.nickNameWorld.setVisibility(View.GONE);
            viewHolder.headImageWorld.setVisibility(View.GONE);
        }else{
            viewHolder.contentNormal.setVisibility(View.GONE);
            viewHolder.nickNameNormal.setVisibility(View.GONE);
            viewHolder.headImageNormal.setVisibility(View.GONE);
            viewHolder.contentWorld.setVisibility(View.VISIBLE);
            viewHolder.nickNameWorld.setVisibility(View.VISIBLE);
            viewHolder.headImageWorld.setVisibility(View.VISIBLE);
            viewHolder.contentWorld.setText(item.content);
            viewHolder.nickNameWorld.setText(item.getNickName());
            // Same load options as the normal branch, aimed at the world avatar view.
            if(item.getHeadImage()!=null&&item.getHeadImage().length()>0){
                Glide.with(context).load(item.getHeadImage())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.ic_launcher_icon)
                                .dontAnimate()
                                .error(R.drawable.ic_launcher_icon)
                                .fallback(R.drawable.ic_launcher_icon))
                        .into(viewHolder.headImageWorld);
            }

        }


        return convertView;
    }


    @Override
    public int[] getViewTypeArray() {
        // Two view types, 0 and 1, matching the zero versus non-zero split in getView; a barrage
        // type above 1 still renders as a world row.
        return new int[]{0,1};
    }

    /**
     * 获取列表单行布局的高度
     */
    @Override
    public int getSingleLineHeight(){
        // 35dp converted to pixels is the fallback if inflating or measuring throws.
        int height = DisplayUtils.dp2px(35);
        try{
            View singleLineView = LayoutInflater.from(context).inflate(R.layout.view_layout_md,null);
            if(singleLineView!=null){
                // Zero specs are UNSPECIFIED, so the row reports its natural wrapped height
                // without any parent constraint.
                singleLineView.measure(0,0);
                height = singleLineView.getMeasuredHeight();
            }
        }catch (Exception e){
            // The failure is only logged, and the 35dp fallback is returned instead.
            LogHelper.savaNomarlLog(BaseApplication.getApplication(), String.format("%s, %s", "getSingleLineHeight", "exception :" + e.getMessage()));
        }
        return height;
    }
    //控件容器
    class ViewHolder1{
        /**
         * Views of the normal row, including the level icon that only this set has.
         */
        public TextView contentNormal;   // 内容
        public TextView nickNameNormal;  // 昵称
        public ImageView userLevel;  // 用户等级
        public RoundImageView headImageNormal;  // 头像

        /**
         * Views of the world row, which has no level icon.
         */
        public TextView contentWorld;   // 内容
        public TextView nickNameWorld;  // 昵称
        public RoundImageView headImageWorld;  // 头像
    }

}
