/*
 * Text label that shows the co-hosting state and offers the matching action. Between attach and
 * detach it is registered on the default EventBus and shows the normal state first. After that,
 * status-change events arrive on the main thread and replace the text. isPusher picks between the
 * host-side text and the viewer-side text, so it must be set before an event arrives for the label
 * to match the role.
 */
package com.zj.uni.liteav.optimal.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zj.uni.event.EvenMicStatusChange;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyMicViewLayout extends AppCompatTextView {

    private boolean isPusher;

    public ApplyMicViewLayout(Context context) {
        this(context, null);
    }

    public ApplyMicViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplyMicViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    /**
     * Only read when a status is next drawn; changing it does not redraw the current text.
     */
    public void setPusher(boolean pusher) {
        isPusher = pusher;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        // Resets the label to the normal state on every attach, discarding whatever status was
        // shown before a detach.
        updateMicStatus(EvenMicStatus.EVEN_MIC_NORMAL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMicStatus(EvenMicStatusChange statusChange) {
        // Unwraps the event and hands its status to the private overload that picks the text.
        updateMicStatus(statusChange.getMicStatus());
    }

    private void updateMicStatus(EvenMicStatus evenMicStatus) {
        // EVEN_MIC_DISCONNECT has no case here, so that status leaves the current text unchanged.
        switch (evenMicStatus) {
            case EVEN_MIC_HAS_PEOPLE:
            case EVEN_MIC_ING:
                // Hosts keep seeing the list entry while someone is applying or connected; viewers
                // see a waiting text instead.
                if (isPusher) {
                    setText("连麦列表");
                } else {
                    setText("等待连接");
                }

                break;
            case EVEN_MIC_SUCCESS:
                setText("连麦中");
                break;
            case EVEN_MIC_NORMAL:
                if (isPusher) {
                    setText("连麦列表");
                } else {
                    setText("申请连麦");
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach pairs with the register in onAttachedToWindow, so events stop
        // reaching a view that is off screen.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
