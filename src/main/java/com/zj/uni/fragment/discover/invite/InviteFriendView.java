/*
 * Lays out a contact picker for inviting friends by SMS: a RecyclerView of ShareContactsBean rows,
 * a letter bar for jumping through the list, and an invite button. Tapping a row toggles its
 * selected flag. The invite button joins the selected phone numbers with semicolons and opens the
 * system SMS composer, prefilled with a message built once at setup. sortList orders a contact
 * list off the main thread, builds the adapter's letter-to-position map, and posts the sorted list
 * to the adapter through the main-looper handler; the letter bar then uses that map to scroll.
 */
package com.zj.uni.fragment.discover.invite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.message.InviteFriendAdapter;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.ShareContactsBean;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DigitUtil;
import com.zj.uni.widget.QuickLocationBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class InviteFriendView extends FrameLayout {

    private RecyclerView mRecyclerView;//列表
    private TextView mSelectDialog;//显示选中的字母索引
    private InviteFriendAdapter mInviteAdapter;//数据源
    SmsManager smsManager;
    ArrayList<ShareContactsBean> mShareContactsList;//所有的联系人
    private String smsContent;
    /**
     * Bound to the context's main looper so work finished on the sorting thread can update the
     * adapter on the UI thread.
     */
    private Handler mHandler;
    private QuickLocationBar mQuickLocationBar;
    private TextView tvContactsCount;

    public InviteFriendView(Context context) {
        super(context);
    }

    public InviteFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_invite_friend, this);
        mHandler = new Handler(context.getMainLooper());
        initView();
    }

    private void initView() {
        smsManager = SmsManager.getDefault();
        tvContactsCount = findViewById(R.id.tvContactsCount);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Item animations are off, so notifyItemChanged after a selection toggle redraws the row
        // without a change animation.
        mRecyclerView.setItemAnimator(null);
        mSelectDialog = (TextView) findViewById(R.id.select_dialog);
        mQuickLocationBar = findViewById(R.id.id_location_bar);
        mQuickLocationBar.setOnTouchLitterChangedListener(new LetterListViewListener());
        mQuickLocationBar.setTextDialog(mSelectDialog);

        mInviteAdapter = new InviteFriendAdapter();
        mInviteAdapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, ShareContactsBean>() {
            @Override
            public void onItemClick(View view, ViewHolder holder, ShareContactsBean data) {
                int layoutPosition = holder.getLayoutPosition();
                // Flips the selected flag of the item at the tapped layout position and redraws
                // only that row.
                mInviteAdapter.getItem(layoutPosition).setSelected(!mInviteAdapter.getItem(layoutPosition).isSelected());
                mInviteAdapter.notifyItemChanged(layoutPosition);
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, ShareContactsBean data) {
                return false;
            }
        });
        mRecyclerView.setAdapter(mInviteAdapter);
        initContactsList();

        //自定义短信邀请内容
        smsContent = String.format(MyApplication.getApplication().getString(R.string.message_invite_string), Cache.getUserInfo().getUserId(), APIConfig.getShareHost()+"index.html?uid=" + Cache.getUserInfo().getUserId() + "&source=2&timestamp=" + System.currentTimeMillis() / 1000);

        // Selected rows are collected as "number;number;", e.g. selected numbers 111 and 222 give
        // "111;222;", and passed as the recipient list. Nothing happens when the adapter holds no
        // data.
        findViewById(R.id.id_invite_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ShareContactsBean> data = mInviteAdapter.getData();
                if (data != null && data.size() > 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (ShareContactsBean bean : data) {
                        if (bean.isSelected()) {
                            buffer.append(bean.getPhoneNumber());
                            buffer.append(";");
                        }
                    }
                    openSendSmsView(buffer.toString(),false);
                }
            }
        });



    }


    /**
     * Sorts in the natural order of ShareContactsBean, then walks the list once, comparing each
     * contact's pinyin initial with the next one's. Where they differ, or at the last item
     * (compared against " "), the current index is stored for that initial. For initials A, A, B
     * this stores A→1 and B→2, so each letter maps to the last index of its run. A fresh map
     * replaces the adapter's old index before the walk.
     */
    private void sortList(final ArrayList<ShareContactsBean> shareContactsList) {
        Thread thread = new Thread(() -> {
            Collections.sort(shareContactsList);
            mInviteAdapter.setAlphaIndexer(new HashMap<>());
            for (int i = 0; i < shareContactsList.size(); ) {
                String currentStr = DigitUtil.getPinYinFirst(shareContactsList.get(i).getContactName());
                String nextStr = i + 1 < shareContactsList.size() ? DigitUtil.getPinYinFirst(shareContactsList.get(i + 1).getContactName()) : " ";
                if (!nextStr.equals(currentStr)) {
                    String name = DigitUtil.getPinYinFirst(shareContactsList.get(i).getContactName());
                    mInviteAdapter.getAlphaIndexer().put(name, i);
                }
                i++;
            }
            mHandler.post(() -> mInviteAdapter.setData(shareContactsList));
        });
        thread.start();
    }

    /**
     * isAutoSend true sends smsContent straight through SmsManager, split by divideMessage with
     * each part sent to destStr. False hands the recipients and body to whatever app handles the
     * smsto intent.
     */
    private void openSendSmsView(String destStr, boolean isAutoSend) {
        if (isAutoSend) {
            ArrayList<String> divideMessageList = smsManager.divideMessage(smsContent);
            for (int index = 0; index < divideMessageList.size(); index++) {
                smsManager.sendTextMessage(destStr, null, divideMessageList.get(index), null, null);
            }
        } else {
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + destStr));
                sendIntent.putExtra("sms_body", smsContent);
                getContext().startActivity(sendIntent);
            }catch (Exception e){
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "openSendSmsView failed: " + e.getMessage());
            }
        }
    }

    /**
     * Removes every "+86" sequence and every non-digit character, e.g. "+86 138-0013-8000" becomes
     * "13800138000".
     */
    private String formatPhoneNum(String originNum) {
        String patternStr = "(\\+86)|[^0-9]";
        Pattern pattern = Pattern.compile(patternStr);
        return pattern.matcher(originNum).replaceAll("");
    }

    public void initContactsList() {

    }



    private class LetterListViewListener implements QuickLocationBar.OnTouchLetterChangedListener {

        @Override
        public void touchLetterChanged(String s) {
            Map<String, Integer> indexer = mInviteAdapter.getAlphaIndexer();
            // Letters with no entry in the map, or a map not yet built, are ignored rather than
            // scrolling.
            if (indexer != null && indexer.get(s) != null) {
                int position = indexer.get(s);
                mRecyclerView.scrollToPosition(position);
            }

        }
    }
}
