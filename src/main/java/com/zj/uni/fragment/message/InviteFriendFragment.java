/*
 * Loads the device's phone contacts into a selectable, letter-grouped list and shows how many can
 * be invited. initEventAndData wires the list, the letter bar and tap-to-toggle selection. It then
 * loads the contacts and composes the SMS text, which holds the user id and a share link. The
 * invite button collects the selected numbers into one ";"-separated address string. It then opens
 * the messaging app with that text. Letter touches scroll through the adapter's alpha indexer map.
 */
package com.zj.uni.fragment.message;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.ShareContactsBean;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.widget.QuickLocationBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.yokeyword.fragmentation.SupportHelper;

/**
 * Description:邀请好友页面
 */
public class InviteFriendFragment extends BaseFragment {
    /**
     * Public so InviteFriendFragment_ViewBinding can assign the views directly.
     */
    public RecyclerView mRecyclerView;
    public QuickLocationBar mQuickLocationBar;
    public TextView mSelectDialog;
    public TextView tvContactsCount;


    ArrayList<ShareContactsBean> mShareContactsList;
    private String smsContent;

    /**
     * Used only by the direct-send branch of openSendSmsView.
     */
    SmsManager smsManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite;
    }

    private InviteFriendAdapter mInviteAdapter;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        smsManager = SmsManager.getDefault();
        toolbar.setNavigationIcon(R.mipmap.ic_back_black);
        setBarTitle("邀请好友");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mQuickLocationBar.setOnTouchLitterChangedListener(new LetterListViewListener());
        mQuickLocationBar.setTextDialog(mSelectDialog);

        mInviteAdapter = new InviteFriendAdapter();
        mInviteAdapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, ShareContactsBean>() {
            @Override
            public void onItemClick(View view, ViewHolder holder, ShareContactsBean data) {
                // The item is read from the holder's layout position rather than the data
                // argument. It is flipped, and only that row is refreshed to redraw its check
                // icon.
                int pos = holder.getLayoutPosition();
                mInviteAdapter.getItem(pos).setSelected(!mInviteAdapter.getItem(pos).isSelected());
                mInviteAdapter.notifyItemChanged(pos);
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, ShareContactsBean data) {
                return false;
            }
        });
        mRecyclerView.setAdapter(mInviteAdapter);
        // Must run after the adapter is created, because initContactsList calls setData on it.
        initContactsList();

        // Built once per page opening. The user id fills the first format slot, and the share URL
        // carries the uid, source=2 and a timestamp in seconds. Later sends reuse this same text
        // and timestamp.
        smsContent = String.format(MyApplication.getApplication().getString(R.string.message_invite_string), Cache.getUserInfo().getUserId(), APIConfig.getShareHost()+"index.html?uid="+Cache.getUserInfo().getUserId()+"&source=2&timestamp="+System.currentTimeMillis()/1000);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Waits 150 ms on the decor view before hiding the soft keyboard each time the fragment
        // becomes visible.
        View rootView = _mActivity.getWindow().getDecorView();
        if (rootView != null) {
            rootView.postDelayed(() -> {
                SupportHelper.hideSoftInput(rootView);
            }, 150);
        }
    }


    public void initContactsList() {
        mShareContactsList = getPhoneContacts(getContext());
        // The Phone query returns one row per number, so a contact with two valid numbers counts
        // and lists twice.
        tvContactsCount.setText(String.format("%1$d位好友可邀请", mShareContactsList.size()));

        mInviteAdapter.setData(mShareContactsList);
    }

    public void onClickInviteBtn(){
        List<ShareContactsBean> mList = mInviteAdapter.getData();
        // An empty list does nothing. A list with nothing selected still opens the composer, with
        // an empty address.
        if(mList!=null&&mList.size()>0){
            StringBuffer mBuffer = new StringBuffer();
            for (ShareContactsBean bean : mList) {
                if(bean.isSelected()){
                    // Every selected number is followed by ";", so two picks give "123;456;".
                    mBuffer.append(bean.getPhoneNumber()).append(";");
                }
            }
            // false picks the composer-intent branch, so the user confirms the send in the
            // messaging app.
            openSendSmsView(mBuffer.toString(),false);
        }
    }

    private void openSendSmsView(String strTo, boolean isAppear) {
        if (isAppear) {
            // divideMessage splits the text into SMS-sized parts. Each part is sent to the whole
            // strTo string as one destination.
            ArrayList<String> strs = smsManager.divideMessage(smsContent);
            for (int i = 0; i < strs.size(); i++) {
                smsManager.sendTextMessage(strTo, null, strs.get(i), null, null);
            }
        } else {
            // ACTION_VIEW with the mms-sms type plus the address and sms_body extras opens the
            // messaging app with the recipients and text filled in.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("address", strTo);
            intent.putExtra("sms_body", smsContent);
            intent.setType("vnd.android-dir/mms-sms");
            startActivity(intent);
        }
    }

    /**
     * @return 联系人数据集合
     */
    private ArrayList<ShareContactsBean> getPhoneContacts(Context mContext) {
        // Stays empty, rather than null, when the query returns no cursor.
        ArrayList<ShareContactsBean> mInviteContacts = new ArrayList<>(0);
        // 得到ContentResolver对象
        ContentResolver mResolver = mContext.getContentResolver();
        // 取得电话号码(包括移动和固定电话)
        Cursor mPhoneCursor = mResolver.query(Phone.CONTENT_URI, new String[]{Phone.NUMBER, Phone.DISPLAY_NAME}, null, null, null);
        if (mPhoneCursor != null) {
            while (mPhoneCursor.moveToNext()) {
                String phoneNumber = mPhoneCursor.getString(0);
                // Spaces are stripped first. A null number stays null and is skipped by the
                // isEmpty check below.
                phoneNumber = phoneNumber == null ? null : phoneNumber.replace(" ", "");

                String name = mPhoneCursor.getString(1);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = formatPhoneNum(phoneNumber);
                    // The length is checked after formatting. "+86 138-1234-5678" becomes
                    // "13812345678" (11 digits, kept), while a longer number is dropped. The name
                    // may still be null.
                    if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() <= 11) {
                        ShareContactsBean contacts = new ShareContactsBean(name, phoneNumber);
                        mInviteContacts.add(contacts);
                    }

                }
            }
            // Closed only after every row is read; a null cursor skips this.
            mPhoneCursor.close();

        }
        return mInviteContacts;

    }

    /**
     * 格式化手机号码，去掉"+86"和所有非数字字符
     *
     * @return String
     */
    private String formatPhoneNum(String number) {
        // The alternation removes the literal "+86" wherever it matches, plus every non-digit. So
        // "+8613..." becomes "13...". Without the "+86" branch, only the "+" would go and "86"
        // would stay in front.
        Pattern p = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = p.matcher(number);
        return m.replaceAll("");
    }

    private class LetterListViewListener implements QuickLocationBar.OnTouchLetterChangedListener {

        @Override
        public void touchLetterChanged(String s) {
            Map<String,Integer> mAlphaIndex = mInviteAdapter.getAlphaIndexer();
            // Does nothing when the adapter has no map, or when the touched letter has no entry.
            if (mAlphaIndex != null && mAlphaIndex.get(s) != null) {
                int pos = mAlphaIndex.get(s);
                mRecyclerView.scrollToPosition(pos);
            }
        }
    }
}
