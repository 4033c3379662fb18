/*
 * Generic RecyclerView adapter holding a list of items plus an optional header row at position 0
 * and an optional footer row at the last position. Adapter positions and data indices differ by
 * headerCount(): data index i sits at position i + headerCount(), and each data-index mutation
 * notifies at that shifted position. Header and footer use two reserved view types and wrap the
 * stored views as they are. Every other row inflates getItemViewLayoutId(), is bound by the
 * subclass's convert(), and gets click handlers when a listener is set. setData copies the given
 * elements into the adapter's own list.
 */
package com.zj.uni.base.list;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.support.listener.CustomClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerListAdapter<T, VH extends ViewHolder> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Reserved view types for the header and footer; item rows keep the default type from
     * super.getItemViewType.
     */
    private static final int VIEW_TYPE_HEAD_VIEW_HEADER = 256;
    private static final int VIEW_TYPE_HEAD_VIEW_FOOTER = 257;
    /**
     * Never reassigned here, because setData and clear change it in place, so a list obtained from
     * getData() sees later changes.
     */
    protected List<T> data = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;
    private View mHeaderView;
    private View mFooterView;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Header and footer holders wrap the single stored view instead of inflating a layout.
        if (mHeaderView != null && viewType == VIEW_TYPE_HEAD_VIEW_HEADER) {
            return new ViewHolder(parent.getContext(), mHeaderView);
        } else if (mFooterView != null && viewType == VIEW_TYPE_HEAD_VIEW_FOOTER) {
            return new ViewHolder(parent.getContext(), mFooterView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(getItemViewLayoutId(), parent, false);
            // Resolves the theme's selectableItemBackground attribute to a resource id so that
            // item rows get the standard touch feedback; subclasses can return false to skip it.
            if (setSelectableItemBackground()) {
                TypedValue typedValue = new TypedValue();
                parent.getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
                view.setBackgroundResource(typedValue.resourceId);
            }
            ViewHolder holder = new ViewHolder(parent.getContext(), view);
            // The holder passed on is the plain ViewHolder built above, cast to VH without a
            // runtime check.
            onViewHolderCreated((VH) holder, holder.getConvertView());
            setListener(parent, holder, viewType);
            return holder;
        }

    }

    protected boolean setSelectableItemBackground() {
        return true;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header and footer rows carry no data, so they are not bound.
        if (getItemViewType(position) == VIEW_TYPE_HEAD_VIEW_HEADER || getItemViewType(position) == VIEW_TYPE_HEAD_VIEW_FOOTER) {
            return;
        }

        // Example: with a header, a holder at layout position 3 binds data index 2.
        int realPosition = getRealPosition(holder);

        convert((VH) holder, data.get(realPosition), realPosition);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);


        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a grid the header and footer span every column and items take one. This
                    // lookup is installed only if a GridLayoutManager is already set when the
                    // adapter is attached.
                    return getItemViewType(position) == VIEW_TYPE_HEAD_VIEW_HEADER || getItemViewType(position) == VIEW_TYPE_HEAD_VIEW_FOOTER ? gridManager.getSpanCount() : 1;
                }

            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a header, a footer and 3 items give 5 rows: 0 is the header, 1 to 3 are items
        // and 4 is the footer. With no data but both views, row 0 is the header and row 1 the
        // footer.
        if (position == 0 && mHeaderView != null) {
            return VIEW_TYPE_HEAD_VIEW_HEADER;
        } else if (position == getItemCount() - 1 && mFooterView != null) {
            return VIEW_TYPE_HEAD_VIEW_FOOTER;
        } else {
            return super.getItemViewType(position);
        }
    }

    protected abstract void convert(VH holder, T data, int position);

    protected abstract int getItemViewLayoutId();

    @Override
    public int getItemCount() {
        return getDataSize() + totalAdditionalItems();
    }

    public int getDataSize() {
        return data == null ? 0 : data.size();
    }

    /** 1 with a header row, else 0: the offset of data index 0 among the adapter's rows. */
    private int headerCount() {
        return null != mHeaderView ? 1 : 0;
    }

    protected int totalAdditionalItems() {
        int headerNum = headerCount();
        int footerNum = (null != mFooterView ? 1 : 0);
        return headerNum + footerNum;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (mHeaderView != null) {
            position -= 1;
        }
        // A negative result, for example the header row itself or a holder with no position (-1),
        // is clamped to data index 0.
        return position < 0 ? 0 : position;
    }

    public void onViewHolderCreated(VH holder, View itemView) {
    }


    public View getHeaderView() {
        return mHeaderView;
    }

    public List<T> getData() {
        return data;
    }

    public void setHeaderView(View headerView) {
        boolean hadHeader = mHeaderView != null;
        mHeaderView = headerView;
        // The notify matches the change: an insert when a header appears, a removal when it goes,
        // and a change when one view replaces another.
        if (!hadHeader && headerView != null) {
            notifyItemInserted(0);
        } else if (hadHeader && headerView == null) {
            notifyItemRemoved(0);
        } else if (headerView != null) {
            notifyItemChanged(0);
        }
    }

    public void setFooterView(View footerView) {
        boolean hadFooter = mFooterView != null;
        mFooterView = footerView;
        if (!hadFooter && footerView != null) {
            // getItemCount() already counts the new footer, so count - 1 is its position.
            notifyItemInserted(getItemCount() - 1);
        } else if (hadFooter && footerView == null) {
            // After removal the count has dropped by one, so the old footer position equals the
            // new count. Example: with 10 items the footer was at 10, and the count is now 10.
            notifyItemRemoved(getItemCount());
        } else if (footerView != null) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    protected void setListener(final ViewGroup parent, final ViewHolder holder, int viewType) {
        // Handlers are installed only if a listener exists when the holder is created; holders
        // created before that have none.
        if (mOnItemClickListener != null) {
            holder.getConvertView().setOnClickListener(new CustomClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The data index is read at click time, so it follows any moves made since
                        // binding.
                        mOnItemClickListener.onItemClick(v, holder, data.get(getRealPosition(holder)));
                    }
                }

                @Override
                protected void onFastClick(View v) {

                }
            });
        }

        if (mOnItemClickListener != null) {
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The listener's return value decides whether the long click is consumed.
                        return mOnItemClickListener.onItemLongClick(v, holder, data.get(getRealPosition(holder)));
                    }
                    return false;
                }
            });
        }
    }

    public void updateItemData(int index, T bean) {
        // The index is a data index; the notify shifts it by the header offset.
        data.set(index, bean);
        notifyItemChanged(index + headerCount());

    }

    public void setData(List<T> list) {
        // The adapter keeps only the elements; the passed list itself is not stored.
        data.clear();

        data.addAll(list);
        // A full notify, since both the row count and the contents may change.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Takes an adapter position, unlike updateItemData, add and remove, which take data
        // indices; the header offset is subtracted without clamping.
        int positon = position;
        if (mHeaderView != null) {
            positon -= 1;
        }
        return data.get(positon);
    }



    public BaseRecyclerListAdapter<T, VH> add(T elem) {
        data.add(elem);
        // The new element's data index is size - 1, and the header offset turns it into an adapter
        // position that still falls before the footer.
        notifyItemInserted(data.size() - 1 + headerCount());
        return this;
    }

    public BaseRecyclerListAdapter<T, VH> addAll(Collection<T> elem) {
        data.addAll(elem);
        // Example: 30 items, add 10 → notifyItemRangeInserted(30, 10), or (31, 10) with a
        // header.
        notifyItemRangeInserted(data.size() - elem.size() + headerCount(), elem.size());
        return this;
    }

    public BaseRecyclerListAdapter<T, VH> add(int position, T elem) {
        data.add(position, elem);
        notifyItemInserted(position + headerCount());
        return this;
    }

    public BaseRecyclerListAdapter<T, VH> remove(int position) {
        data.remove(position);
        notifyItemRemoved(position + headerCount());
        return this;
    }

    public BaseRecyclerListAdapter<T, VH> remove(T elem) {
        return remove(data.indexOf(elem));
    }

    public BaseRecyclerListAdapter<T, VH> clear() {
        data.clear();
        notifyDataSetChanged();
        return this;
    }

    public boolean isEmpty() {
        return getData() == null || getData().isEmpty();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener<VH extends ViewHolder, T> {
        void onItemClick(View view, VH holder, T item);

        /**
         * Returning true consumes the long click.
         */
        boolean onItemLongClick(View view, VH holder, T item);
    }
}
