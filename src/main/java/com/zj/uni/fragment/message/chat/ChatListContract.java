/*
 * Pairs the chat screen's view callbacks with its presenter requests. The presenter loads, sends
 * and deletes Jiazu and kefu records, sends private letters, checks privilege for a recipient and
 * queries system config. The view receives the matching success results, privilege codes and a
 * config error callback.
 */
package com.zj.uni.fragment.message.chat;

import androidx.annotation.Nullable;

import com.tencent.imsdk.TIMMessage;
import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.JiazuMessageResult;
import com.zj.uni.support.result.KefuMessageResult;
import com.zj.uni.support.result.QuerySystemConfigByTypeBeanResult;

public class ChatListContract {
    interface View extends BaseView {
        void setPrivilegeCode(int code);

        /**
         * Carries the type and the TIMMessage that were passed to sendPrivateLetter; the message
         * may be null.
         */
        void setPrivilegeCode(int code,int type,@Nullable TIMMessage message);

        void onSendJiazuMessageSuccess();

        /**
         * isRefresh echoes the flag passed to getJiazuMessageRecord.
         */
        void onGetJiazuMessageRecordSuccess(JiazuMessageResult result, boolean isRefresh);

        void onSendKefuMessageSuccess();

        void onGetkefuMessageRecordSuccess(KefuMessageResult result, boolean isRefresh);

        void onGetQuerySystemConfigByTypeError();

        void onGetQuerySystemConfigByTypeSuccess(QuerySystemConfigByTypeBeanResult result);
    }

    interface Presenter {
        void getQuerySystemConfigByType(int level);

        void getkefuMessageRecord(boolean isRefesh);

        void sendKefuMessage(String message);

        /**
         * timMessage may be null; the type and message come back through setPrivilegeCode(code,
         * type, message).
         */
        void sendPrivateLetter(long toId,String message,int type,@Nullable TIMMessage timMessage);

        void deleteKefuMessage(long messageId);

        void getJiazuMessageRecord(boolean isRefesh);

        void sendJiazuMessage(String message);

        void deleteJiazuMessage(long messageId);

        void checkPrivilege(long to_id);

    }
}
