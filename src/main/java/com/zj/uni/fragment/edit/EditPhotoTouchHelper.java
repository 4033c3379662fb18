/*
 * Drives drag-to-reorder and drag-to-delete for a photo grid in a StaggeredGridLayoutManager, with
 * swiping turned off. When a drag starts, onSelectedChanged records the start position and photo
 * id. On each frame, onChildDraw tracks the current position and flags the delete zone. On
 * release, getAnimationDuration sets the up flag and reorders the shared imagesList, and clearView
 * then pushes that list back into the adapter. While up is set, an onChildDraw frame inside the
 * delete zone deletes the photo instead of drawing it.
 */
package com.zj.uni.fragment.edit;

import android.graphics.Canvas;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.support.data.BackgroundBean;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.HandlerUtil;
import com.zj.uni.support.util.PromptUtils;

import java.util.Collections;
import java.util.List;

public class EditPhotoTouchHelper extends ItemTouchHelper.Callback {
    private BaseRecyclerListAdapter adapter;
    private List<BackgroundBean> imagesList;
    /**
     * These are kept as fields, so for a non-staggered layout manager getMovementFlags returns
     * whatever was last set, which is 0 (no movement) until a staggered grid has been seen.
     */
    private int dragFlags;
    private int swipeFlags;
    private int fromPosition;
    /**
     * Current adapter position of the dragged item, refreshed on every onChildDraw frame.
     */
    private int toPosition;
    /**
     * Set when the release animation is requested in getAnimationDuration and cleared by initData;
     * onChildDraw reads it as "finger lifted".
     */
    private boolean up;
    private int selectId;
    private DragListener dragListener;
    private ScrollView scrollView;

    public EditPhotoTouchHelper(BaseRecyclerListAdapter adapter,
                                List<BackgroundBean> imagesList,
                                ScrollView scrollView) {
        this.adapter = adapter;
        this.imagesList = imagesList;
        this.scrollView = scrollView;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            //支持从上下左右四个方向拖动(代表所有方向), 侧滑删除不行
            dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;//不支持任何方式的侧滑
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 不支持侧滑方式的删除
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {

    }

    //不支持长按ItemView拖动
    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, a drag only starts when ItemTouchHelper.startDrag is called
        // for a holder.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {

        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Refuses any move from or onto the adapter position one past the last list entry, so an
        // extra trailing item never changes place.
        if (toPosition == imagesList.size() || imagesList.size() == fromPosition) {
            return false;
        } else {
            // Only the displayed order changes here; imagesList itself is reordered in
            // getAnimationDuration.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        //RecyclerView 正在计算布局时延时刷新数据
        if (recyclerView.isComputingLayout()) {
            // Notifying the adapter while RecyclerView computes layout throws
            // IllegalStateException, so the refresh waits 1000 ms.
            HandlerUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(imagesList);
                    adapter.notifyDataSetChanged();
                    initData();
                    if (dragListener != null) {
                        dragListener.clearView();
                    }
                }
            }, 1000);
        } else {
            // Resetting the adapter from imagesList shows the order chosen in
            // getAnimationDuration, or snaps back to the old order if that method left the list
            // unchanged.
            adapter.setData(imagesList);
            adapter.notifyDataSetChanged();
            initData();
            if (dragListener != null) {
                dragListener.clearView();
            }
        }
    }

    /**
     * Clears both listener states and the up flag so the next drag starts fresh.
     */
    private void initData() {
        if (dragListener != null) {
            dragListener.deleteState(false);
            dragListener.dragState(false);
        }
        up = false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (dragListener == null) {
            return;
        }
        toPosition = viewHolder.getAdapterPosition();
        int height = DisplayUtils.getDimensionPixelSize(R.dimen.dimen_100);
        int bottomMarginHeight = DisplayUtils.getDimensionPixelSize(R.dimen.dimen_50);
        int margent = DisplayUtils.getDimensionPixelSize(R.dimen.dimen_10);
        // Example in pixels: scroll height 1000, height 100, item bottom 400, bottom margin 50,
        // scrollY 0, margin 10 give 1000-100-400-50+0+10 = 460, so a downward offset of 460 or
        // more is inside the delete zone; scrolling down raises the threshold by scrollY.
        if (dY >= (scrollView.getHeight() - height - viewHolder.itemView.getBottom() - bottomMarginHeight + scrollView.getScrollY() + margent)) {
            //这里设置头部状态
            dragListener.deleteState(true);
            // Only true after release, so a drop inside the zone deletes the photo.
            if (up) {
                viewHolder.itemView.setVisibility(View.INVISIBLE);
                //只剩一张已通过的照片时不允许删除
                if(imagesList.size() == 1 && imagesList.get(0).getAuditStatus() == 1){
                    // With one approved photo left (audit status 1), the item is shown again and
                    // kept.
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                    PromptUtils.getInstance().showShortToast("无法继续删除，至少保留一张通过的照片");
                } else {
                    dragListener.deleteOk(selectId);
                    initData();
                }
                dragListener.dragState(false);
                // Returning before super skips drawing the item at its drag offset for this frame.
                return;
            }
        } else {
            // Once a hidden item is drawn outside the zone, the drag is reported as ended.
            if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                dragListener.dragState(false);
            }
            dragListener.deleteState(false);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState && dragListener != null) {
            //状态发生变化 and 状态不为空闲。为拖动。
            dragListener.dragState(true);
            //开始拖动。记录 拖动的起始位置坐标
            fromPosition = viewHolder.getAdapterPosition();
            // selectId is read from imagesList at the start position, so adapter positions must
            // match list indexes.
            selectId = imagesList.get(fromPosition).getId();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView,
                                     int animationType,
                                     float animateDx,
                                     float animateDy) {
        // ItemTouchHelper asks for this duration when the released item starts animating, so this
        // serves as the drop hook.
        up = true;
        //覆写父类方法（主要内容），添加拖动结束后 真正更改列表数据 的代码
        if (fromPosition != -1 && toPosition != -1) {
            // Skips reordering when an item with audit status 0 would land at position 0, or when
            // moving the first item away would leave a status-0 item in front; clearView then
            // restores the old order.
            if ((toPosition == 0 && imagesList.get(fromPosition).getAuditStatus() == 0)
                    || (fromPosition == 0 && imagesList.size() >= 2 && imagesList.get(1).getAuditStatus() == 0)) {
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }
            //向下拖动
            if (fromPosition < toPosition) {
                // Adjacent swaps move the item one step at a time: moving from 1 to 3 swaps (1,2)
                // then (2,3), leaving it at index 3 and shifting the two items in between up one.
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(imagesList, i, i + 1);
                }
            } else {
                //向上拖动
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(imagesList, i, i - 1);
                }
            }

        }
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface DragListener {
        //拖动状态  true 拖动 false 释放
        void dragState(boolean state);

        //删除状态  true 删除 false 未删除
        void deleteState(boolean state);

        /**
         * Receives selectId, the dragged photo's id, despite the parameter name.
         */
        void deleteOk(int position);

        void clearView();
    }

}
