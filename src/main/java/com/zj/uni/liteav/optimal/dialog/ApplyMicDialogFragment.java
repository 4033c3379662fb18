/*
 * Bottom dialog for voice co-hosting (连麦) in a room, showing one of two layers depending on
 * whether the room id equals the current user's id. The owner sees a horizontal list of pending
 * requests held by MixedMicManager: accepting goes through acceptMic, while disconnecting is
 * posted as an EvenMicStatusChange event. A viewer sees an animated image and one button whose
 * label follows the current mic status. Status events delivered on the main thread refresh either
 * the owner's count and list or the viewer's button.
 */
package com.zj.uni.liteav.optimal.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.event.EvenMicStatusChange;
import com.zj.uni.liteav.optimal.manager.MixedMicManager;
import com.zj.uni.liteav.optimal.manager.MixedPKManager;
import com.zj.uni.liteav.optimal.widget.EvenMicStatus;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.data.MicRequestUserBean;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.divider.RecycleViewSpaceDivider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyMicDialogFragment extends BaseDialogFragment implements BottomEventMicAdapter.ListClickListener {

  /**
   * Argument key for the room id; a missing entry reads as 0 through Bundle.getLong.
   */
  public static final String ROOM_ID = "room_id";
  @BindView(R.id.id_anchor_layer) View anchorLayer;
  @BindView(R.id.id_andience_layer) View andienceLayer;
  @BindView(R.id.iv_request_mic) ImageView ivRequestMic;
  @BindView(R.id.id_view_title) TextView mViewTitle;
  @BindView(R.id.tv_request) TextView tvRequest;
  @BindView(R.id.rv_list) RecyclerView rvList;
  private long roomId;
  /**
   * Set once in initEventAndData and read by the event handler to pick which layer to refresh.
   */
  private boolean isPusher;
  /**
   * Created only on the owner path in initList, so it stays null for a viewer.
   */
  private BottomEventMicAdapter bottomEventMicAdapter;

  @Override
  protected int getLayoutId() {
    // A window feature has to be requested before the dialog's content is set, so it is done while
    // the layout id is fetched.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return R.layout.dlg_apply_mic;
  }

  @Override protected boolean useEventBus() {
    return true;
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    // Without arguments nothing is set up and isPusher stays false.
    if (bundle != null) {
      roomId = bundle.getLong(ROOM_ID);
      //是否推流者
      isPusher = roomId == UserUtils.getUserInfo().getUserId();
      if (isPusher) {
        // The title carries the pending count, e.g. 3 requests gives 等待连线3人; with none the list is
        // hidden.
        if(MixedMicManager.getInstance().getMicRequestUserBeans().isEmpty()){
          mViewTitle.setText("等待连线0人");
          rvList.setVisibility(View.GONE);
        }else {
          mViewTitle.setText("等待连线" + MixedMicManager.getInstance().getMicRequestUserBeans().size() + "人");
          rvList.setVisibility(View.VISIBLE);
        }
        andienceLayer.setVisibility(View.GONE);
        anchorLayer.setVisibility(View.VISIBLE);
        initList();
      } else {
        mViewTitle.setText("语音连麦");
        anchorLayer.setVisibility(View.GONE);
        andienceLayer.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).asGif().load(R.mipmap.mic_bg1).into(ivRequestMic);
        // The viewer's button is set from the manager only once the manager has been initialized;
        // otherwise it keeps the layout's own text.
        if (MixedMicManager.isInit()) {
          updateMicStatus(MixedMicManager.getInstance().getCurrentMicStatus());
        }
      }
    }
  }

  private void initList() {
    rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));    //单行
    rvList.addItemDecoration(new RecycleViewSpaceDivider(1, 20));
    bottomEventMicAdapter = new BottomEventMicAdapter(this);
    // The adapter is given the manager's request list; each status event passes that list to
    // setData again.
    bottomEventMicAdapter.setData(MixedMicManager.getInstance().getMicRequestUserBeans());
    rvList.setAdapter(bottomEventMicAdapter);
    bottomEventMicAdapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, MicRequestUserBean>() {
      @Override
      public void onItemClick(View view, ViewHolder holder, MicRequestUserBean data) {
        // The label's selected state marks a user already on mic: unselected means accept,
        // selected means disconnect.
        TextView textView = (TextView) holder.getView(R.id.rtv_action);

        if (!textView.isSelected()) {
          // refusedDuringPk shows its own toast, so the tap just ends here.
          if (refusedDuringPk()) {
            return;
          }
          //同意连麦
          boolean isStart = MixedMicManager.getInstance().acceptMic(data);
          // acceptMic returns false while a link is running; on success the row is marked and the
          // dialog closes, whereas onActionClick leaves it open.
          if (isStart) {
            data.setisMic(true);
            textView.setSelected(true);
            textView.setText("断开连接");
            dismissAllowingStateLoss();
          } else {
            PromptUtils.getInstance().showShortToast("您已在连麦中，无法接通新的连麦申请");
          }
        } else {
          //断开连接
          EventBus.getDefault().post(new EvenMicStatusChange(EvenMicStatus.EVEN_MIC_DISCONNECT));

        }
      }

      @Override
      public boolean onItemLongClick(View view, ViewHolder holder, MicRequestUserBean data) {
        // Long presses are not consumed.
        return false;
      }
    });
  }





    /** While a PK is active a request is not accepted; the toast tells so. */
    private boolean refusedDuringPk() {
        // A PK blocks only when its manager is initialized and reports itself occupied; an
        // uninitialized manager never blocks.
        if (MixedPKManager.isInit() && !MixedPKManager.getInstance().isUnoccupied()) {
            PromptUtils.getInstance().showShortToast("您正在与其他人PK");
            return true;
        }
        return false;
    }

    @Override
    public void onActionClick(boolean isDisCon, MicRequestUserBean audienceBean, ViewHolder viewHolder) {
        if (isDisCon) {
            EventBus.getDefault().post(new EvenMicStatusChange(EvenMicStatus.EVEN_MIC_DISCONNECT));

        } else {
        // Accepting is refused while a PK is active. A tap on the row itself runs the same check.
        if (refusedDuringPk()) {
           return;
        }
            //同意连麦
            boolean isStart = MixedMicManager.getInstance().acceptMic(audienceBean);
            // On success only this row's flag and label change, and the dialog stays open.
            if (isStart) {
                audienceBean.setisMic(true);
                TextView textView = (TextView) viewHolder.getView(R.id.rtv_action);
                textView.setSelected(true);
                textView.setText("断开连接");

            } else {
                PromptUtils.getInstance().showShortToast("您已在连麦中，无法接通新的连麦申请");
            }
        }

    }


  /**
   * For the owner it re-reads the pending count and the list; for a viewer it hands the event's
   * status to the private overload.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateMicStatus(EvenMicStatusChange evenMicStatusChange) {

    if(isPusher){

      if(MixedMicManager.getInstance().getMicRequestUserBeans().isEmpty()){
        mViewTitle.setText("等待连线0人");
        rvList.setVisibility(View.VISIBLE);
      }else {
        mViewTitle.setText("等待连线" + MixedMicManager.getInstance().getMicRequestUserBeans().size() + "人");
        rvList.setVisibility(View.VISIBLE);
      }
      // Rebinding from the same list shows new requests and each row's current isMic flag.
      bottomEventMicAdapter.setData(MixedMicManager.getInstance().getMicRequestUserBeans());

    }else {
      updateMicStatus(evenMicStatusChange.getMicStatus());
    }
  }

  /**
   * All three states use the same white text and background and differ only in the label; any
   * other status leaves the button unchanged.
   */
  private void updateMicStatus(EvenMicStatus evenMicStatus) {
    switch (evenMicStatus) {
      case EVEN_MIC_NORMAL:
        tvRequest.setText("申请连麦");
        tvRequest.setTextColor(getResources().getColor(R.color.white));
        tvRequest.setBackgroundResource(R.drawable.bg_track_ff652f_e93db2);
        break;
      case EVEN_MIC_ING:
        tvRequest.setText("取消申请");
        tvRequest.setTextColor(getResources().getColor(R.color.white));
        tvRequest.setBackgroundResource(R.drawable.bg_track_ff652f_e93db2);
        break;
      case EVEN_MIC_SUCCESS:
        tvRequest.setText("关闭连麦");
        tvRequest.setTextColor(getResources().getColor(R.color.white));
        tvRequest.setBackgroundResource(R.drawable.bg_track_ff652f_e93db2);
        break;
    }
  }


  @OnClick({R.id.tv_request})
  public void onClickButtonListener(View view) {
    switch (view.getId()) {
      case R.id.tv_request:
        //申请连麦/取消连麦/断开连接
        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_USER_APPLY_MIC_ACTION));
        break;

      default:
        break;
    }
  }


  @Override public void onDestroyView() {
    super.onDestroyView();
  }
}
