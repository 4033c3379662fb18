/*
 * Shows a cancelable dialog with a four-column grid of room functions, private messages and
 * linking. initEventAndData reads an optional unread count from the arguments, builds the two
 * items and hands them to MoreFunctionAdapter, which reports taps back to onItemClick. onItemClick
 * picks the action by the tapped item's label and then closes the dialog.
 */
package com.zj.uni.fragment.roomdialog.more;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.data.MoreFunctionBean;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.utils.Utils;
import com.zj.uni.utils.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 更多的弹窗，私信和连线等
 */

public class MoreDialogFragment extends BaseDialogFragment implements BaseRecyclerListAdapter.OnItemClickListener {
    /**
     * Argument key for the unread private message count; when the key or the whole bundle is
     * absent the count stays -1.
     */
    public static final String DIALOG_MESSAGE_COUNT = "message_count";
    RecyclerView rvList;

    /**
     * Items behind the grid: initEventAndData appends to this list and onDestroyView clears it.
     */
    private List<MoreFunctionBean> listBeans = new ArrayList<>();
    View llMain;
    /**
     * Only values above zero show the red tip in MoreFunctionAdapter, so both -1 and 0 leave the
     * private message item without a badge.
     */
    private int mMessageCount = -1;//私信消息,-1表示没传

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {//有消息就传入，没有则不传
            mMessageCount = bundle.getInt(DIALOG_MESSAGE_COUNT, -1);
        }
        // dismissAllowingStateLoss is used so this tap can close the dialog even after the host
        // has saved its state, where plain dismiss would throw.
        llMain.setOnClickListener((view)-> {
            dismissAllowingStateLoss();
        });
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvList.addItemDecoration(new GridSpacingItemDecoration(4, DisplayUtils.dp2px(10)));
        MoreFunctionAdapter adapter = new MoreFunctionAdapter();

        // The private message item carries the passed count, while the link item always carries 0,
        // so its tip never shows.
        listBeans.add(new MoreFunctionBean(getString(R.string.private_msg_txt), R.mipmap.ic_launcher_icon, mMessageCount));
        listBeans.add(new MoreFunctionBean(getString(R.string.link_msg_txt), R.mipmap.ic_launcher_icon, 0));
        adapter.setData(listBeans);
        adapter.setOnItemClickListener(this);
        rvList.setAdapter(adapter);

        setCancelable(true);
    }

    @Override
    public void onItemClick(View view, ViewHolder viewHolder, Object o) {
        // A tap that Utils.isFastDoubleClick reports as too quick skips the action, but the dialog
        // is still dismissed below.
        if (!Utils.isFastDoubleClick()) {
            if (o instanceof MoreFunctionBean) {
                MoreFunctionBean bean = (MoreFunctionBean) o;
                // Items are matched by comparing their label with the same string resources used
                // to build them. The message dialog opens only once LiveDialogManager is
                // initialised; otherwise the tap just closes this dialog.
                if (getString(R.string.private_msg_txt).equals(bean.getName()) && LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showMessageDialog(true);
                }else if(getString(R.string.link_msg_txt).equals(bean.getName())){
                    // The link panel is not opened here; an EventBus subscriber for
                    // EVENT_OPEN_LINK_PANEL acts on it.
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_OPEN_LINK_PANEL));
                }
            }

        }
        // Runs on every tap, including skipped fast taps and labels that match neither item.
        dismiss();
    }

    @Override
    public boolean onItemLongClick(View view, ViewHolder viewHolder, Object o) {
        // Long presses trigger nothing here.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_room_game;
    }

    @Override
    public void onDestroyView() {
        // initEventAndData appends to listBeans, so without this clear a rebuilt view on the same
        // instance would show four items instead of two.
        listBeans.clear();
        mMessageCount = -1;
        super.onDestroyView();
    }
}
