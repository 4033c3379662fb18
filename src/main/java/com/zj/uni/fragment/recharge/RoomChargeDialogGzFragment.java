/*
 * Shows a dialog from dlg_layout_charge_gz whose only wired control is a close icon. It also
 * closes when a DialogDissmissEvent arrives while it is registered with EventBus, from
 * initEventAndData until onDestroyView.
 */
package com.zj.uni.fragment.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.event.DialogDissmissEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RoomChargeDialogGzFragment extends BaseDialogFragment {

    ImageView img_xx;

    public static final String CURR_ITEM = "current_item";
    public static final String ROOM_ID = "room_id";
    public static final int RANK_PAGE = 0;
    public static final int AUDIENCE_PAGE = 1;

    private int currentItem ;
    private long userId ;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_layout_charge_gz;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in initEventAndData, so a destroyed view no longer receives
        // DialogDissmissEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            currentItem = getArguments().getInt(CURR_ITEM);
            userId = getArguments().getLong(ROOM_ID);
        }
        // Registering after the arguments are read means events can only dismiss the dialog once
        // its view is set up.
        EventBus.getDefault().register(this);

        img_xx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Subscribe
    public void onEvent(DialogDissmissEvent event) {
        dismiss();
    }

}
