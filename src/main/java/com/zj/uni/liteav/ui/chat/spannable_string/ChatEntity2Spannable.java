/*
 * Turns incoming room IM message entities into styled chat lines and hands them to a display
 * callback. transferEntity drops messages until the live dialog manager is initialised.
 * createSpannableMessage then picks one branch by the entity's concrete class and appends badges,
 * names and colored text pieces to a SpannableFactory builder. It also records the user id the
 * line refers to and chooses a style type string. The built spannables go to the callback only
 * when there are any.
 */
package com.zj.uni.liteav.ui.chat.spannable_string;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;

import com.zj.uni.R;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.im.entity.BaseEntity;
import com.zj.uni.support.im.entity.IM0RoomInitMessage;
import com.zj.uni.support.im.entity.IM107BuyGuard;
import com.zj.uni.support.im.entity.IM10RoomChat;
import com.zj.uni.support.im.entity.IM110DanMu;
import com.zj.uni.support.im.entity.IM111Focus;
import com.zj.uni.support.im.entity.IM112Gift;
import com.zj.uni.support.im.entity.IM112GiftWithDrawable;
import com.zj.uni.support.im.entity.IM113UserLevelUp;
import com.zj.uni.support.im.entity.IM114GameRunway;
import com.zj.uni.support.im.entity.IM115AchorDealLinkMic;
import com.zj.uni.support.im.entity.IM117BandMessage;
import com.zj.uni.support.im.entity.IM118SetManager;
import com.zj.uni.support.im.entity.IM119KickOut;
import com.zj.uni.support.im.entity.IM121UserEnter;
import com.zj.uni.support.im.entity.IM138Gift;
import com.zj.uni.support.im.entity.IM138GiftWithDrawable;
import com.zj.uni.support.im.entity.IM139Back;
import com.zj.uni.support.im.entity.IM140Win;
import com.zj.uni.support.im.entity.IMStateEntity;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.StringUtil;

public class ChatEntity2Spannable {

    /**
     * Receives every non-empty result; it may be null, in which case lines are built and then
     * discarded.
     */
    private SpannableCallback mCallback;
    private Context mContext;

    public ChatEntity2Spannable(SpannableCallback callback) {
        // Uses the application context from BaseApplication, so resources and strings can be
        // resolved without holding on to an activity.
        this.mContext = BaseApplication.getApplication();
        this.mCallback = callback;
    }

    /**
     * Public entry point. Messages that arrive before LiveDialogManager is initialised are dropped
     * rather than queued, because getInstance and the current room are read right after this
     * check.
     */
    public void transferEntity(BaseEntity entity) {
        if (!LiveDialogManager.isInit()) {
            return;
        }

        createSpannableMessage(entity);
    }

    private void createSpannableMessage(BaseEntity entity) {
        // The current room supplies the anchor's id and name, which are used to color names and
        // detect anchor senders; a null entity or no current room ends processing with nothing
        // sent.
        RoomItem currentRoom = LiveDialogManager.getInstance().getCurrentRoom();
        if (entity == null || currentRoom == null)
            return;
        SpannableFactory.Builder spannableFactory = SpannableFactory.newBuilder(mContext);
        // Style key passed to create; it stays "default" unless a branch below picks a medal,
        // barrage or game style.
        String type = "default";
        // Branches are tested in order and only the first match runs, so a class that extends
        // another listed class must appear above it to get its own handling.
        if (entity instanceof IM0RoomInitMessage) {
            IM0RoomInitMessage temp = (IM0RoomInitMessage) entity;
            spannableFactory.addMessage(temp.getData().getMessage(), R.color.live_systemColor);
        } else if (entity instanceof IM10RoomChat) {//聊天
            IM10RoomChat temp = (IM10RoomChat) entity;
            IM10RoomChat.RoomChatData data = temp.getData();
            // The sender counts as anchor when their id equals the room owner's id. This flag goes
            // to level() and selects the anchor name color, which overrides the guard color chosen
            // just below.
            boolean isAnchor = data.getUserId() == currentRoom.getUserId();
            int nameColor = R.color.live_userNameColor;
            if (temp.getData().getGuardType() > 0){
                nameColor = R.color.live_guardUserNameColor;
            }
                // Badges are appended in this order before the name. The message uses the system
                // color when the chat type is 1 and the normal text color otherwise.
                spannableFactory
                        .level(isAnchor, data.getUserIdAnchorLevel(), data.getUserLevel())
                        .medal(data.getMedal())
                        .todayFirstChargeMedal(data.getTodayFirstChargeMedal())
                        .isAnchors(data.getIsAnchor())
                        .admin(data.isManager() == 1)
                        .guard(data.getGuardType())
                        .nickName(data.getNickname(), isAnchor ? R.color.live_anchorNameColor : nameColor)
                        .addMessage(data.getMessage(), data.getType() == 1 ? R.color.live_systemColor : R.color.live_normalTextColor);

            spannableFactory.setUserId(data.getUserId());
            // First-charge medal values 1, 2 and 3 map to the styles medal_3, medal_4 and medal_5.
            // For example, a value of 2 yields "medal_4", while 0, negatives or values above 3
            // keep "default".
            if (data.getTodayFirstChargeMedal()>0) {
                if (data.getTodayFirstChargeMedal()==1) {
                    type = "medal_3";
                }else if (data.getTodayFirstChargeMedal()==2){
                    type = "medal_4";
                }else if (data.getTodayFirstChargeMedal()==3){
                    type = "medal_5";
                }
            }
        } else if (entity instanceof IM107BuyGuard) {//守护
            IM107BuyGuard.IM107BuyGuardData data = ((IM107BuyGuard) entity).getData();
            // Builds a line from a system-colored prefix, the buyer's name in the guard color,
            // then fixed text with the guard name appended; no level or badge spans are added.
            spannableFactory
                    .addMessage("系统提示 ", R.color.live_systemColor)
                    .addMessage(data.getNickname(), R.color.live_guardUserNameColor)
                    .addMessage("购买了" + data.getGuardName(), R.color.live_systemColor);
            spannableFactory.setUserId(data.getUserId());
        } else if (entity instanceof IM110DanMu) {//弹幕
            IM110DanMu im110DanMu = (IM110DanMu) entity;
            IM110DanMu.IM110DanMuData data = im110DanMu.getData();
            boolean isAnchor = data.getUserId() == currentRoom.getUserId();
            int nameColor = R.color.live_userNameColor;
            if (im110DanMu.getData().getGuardType() > 0){
                nameColor = R.color.live_guardUserNameColor;
            }
            spannableFactory
                    .level(isAnchor, data.getUserIdAnchorLevel(), data.getUserLevel())
                    .isAnchors(data.getIsAnchor())
                    .medal(data.getMedal())
                    .todayFirstChargeMedal(data.getTodayFirstChargeMedal())
                    .admin(data.getRoomManage() == 1)
                    .guard(data.getGuardType())
                    .nickName(data.getNickname(), isAnchor ? R.color.live_anchorNameColor : nameColor)
                    .addMessage(data.getMessage(), R.color.live_danmuTextColor);
            spannableFactory.setUserId(data.getUserId());
            // Barrage type 0 selects the normal barrage style; any other value, not only 1,
            // selects the world style.
            type = data.getBarrageType() == 0 ? "danmu_normal" : "danmu_world";
        } else if (entity instanceof IM111Focus) {//关注
            IM111Focus im111Focus = (IM111Focus) entity;
            IM111Focus.IM111FocusData data = im111Focus.getData();
            // When the follower is the logged-in user, the line is shown under the anchor's name
            // and color with fixed thank-you text. Its user id is then the anchor's, not the
            // follower's.
            if (data.getUserId() == Cache.getUserInfo().getUserId()) {//用户关注了主播
                spannableFactory.nickName(currentRoom.getNickName(), R.color.live_anchorNameColor)
                        .addMessage("悄悄对", R.color.live_systemColor)
                        .addMessage("你说 ", R.color.live_systemColor)
                        .addMessage("感谢亲的关注，么么哒！", R.color.live_systemColor);
                spannableFactory.setUserId(currentRoom.getUserId());
            } else {
                // Other followers get the usual badge row with the plain user name color; unlike
                // chat, guard status does not change the name color here.
                spannableFactory
                        .level(data.getUserId() == currentRoom.getUserId(), data.getUserIdAnchorLevel(), data.getUserLevel())
                        .isAnchors(data.getIsAnchor())
                        .medal(data.getMedal())
                        .todayFirstChargeMedal(data.getTodayFirstChargeMedal())
                        .admin(data.getRoomManage() == 1)
                        .guard(data.getGuardType())
                        .nickName(data.getNickname(), R.color.live_userNameColor)
                        .addMessage("关注了主播", R.color.live_systemColor);
                spannableFactory.setUserId(data.getUserId());
            }
        }else if(entity instanceof IM112GiftWithDrawable){//礼物
            IM112GiftWithDrawable im112GiftWithDrawable = (IM112GiftWithDrawable)entity;
            IM112Gift.IM112GiftData data = im112GiftWithDrawable.getIm112Gift().getData();
            boolean isAnchor = data.getUserId() == currentRoom.getUserId();
            int nameColor = R.color.live_userNameColor;
            if (im112GiftWithDrawable.getIm112Gift().getData().getGuardType() > 0){
                nameColor = R.color.live_guardUserNameColor;
            }
            Log.e("wcg","isAnchorss="+data.getIsAnchor());
            // Gift type 3 inserts a guard-gift label before the gift name, and other types insert
            // a single space. The gift icon URL is appended after the text through suffix, with 0
            // as its second argument.
            spannableFactory
                    .level(isAnchor,data.getUserIdAnchorLevel(),data.getUserLevel())
                    .isAnchors(data.getIsAnchor())
                    .medal(data.getMedal())
                    .todayFirstChargeMedal(data.getTodayFirstChargeMedal())
                    .admin(data.getRoomManage() == 1)
                    .guard(data.getGuardType())
                    .nickName(data.getNickname(), isAnchor ? R.color.live_anchorNameColor : nameColor)
                    .addMessage("赠送了 " + data.getCount() + " 个", R.color.live_systemColor)
                    .addMessage(data.getGiftType() == 3 ? "守护礼物 " : " ", R.color.live_systemColor)
                    .addMessage(data.getGiftName(), R.color.live_GiftColor)
                    .suffix(data.getIconUrl(), 0);
            spannableFactory.setUserId(data.getUserId());
        }else if (entity instanceof IM138GiftWithDrawable){//礼物138
            LogUtils.e("wcg","IM138 IM138GiftWithDrawable");
            IM138GiftWithDrawable im138GiftWithDrawable = (IM138GiftWithDrawable) entity;
            IM138Gift.IM138GiftData data = im138GiftWithDrawable.getIm138Gift().getData();
            LogUtils.e("wcg","IM138 data.getNickname()="+data.getNickname());
            // Only the name, the gift name and the won amount are shown, with no level or badge
            // spans; getWinKucoin is turned into text by string concatenation.
            spannableFactory.nickName(data.getNickname(), R.color.live_userNameColor)
                    .addMessage(" 送出 ", R.color.live_systemColor)
                    .addMessage(data.getGiftName(), R.color.live_GiftColor)
                    .addMessage(" ，喜获 ", R.color.live_systemColor)
                    .addMessage(data.getWinKucoin() + "", R.color.live_GiftColor)
                    .addMessage(" 钻石", R.color.live_systemColor);
            spannableFactory.setUserId(data.getUserId());
        } else if (entity instanceof IM113UserLevelUp) {//用户升级
            IM113UserLevelUp userLevelUp = (IM113UserLevelUp) entity;
            IM113UserLevelUp.IM113UserLevelUpData data = userLevelUp.getData();
            String text = null;
            // Type 1 reports the anchor's level; for example, anchorLevel 12 gives text ending in
            // "LV12". Any other type reports the sender's own user level after their name.
            if (data.getType() == 1) {
                text = "感谢大家支持，主播升级到了 LV" + data.getAnchorLevel();
                spannableFactory
                        .prefix("系统提示", R.color.live_systemColor)
                        .addMessage(text, R.color.live_systemColor);
            } else {
                text = "升到了LV" + data.getUserLevel();
                spannableFactory
                        .prefix("系统提示", R.color.live_systemColor)
                        .addMessage(data.getNickname(), R.color.live_userNameColor)
                        .addMessage(text, R.color.live_systemColor);
            }
            spannableFactory.setUserId(data.getUserId());
        } else if (entity instanceof IM114GameRunway) {
            IM114GameRunway imGameRunWay = (IM114GameRunway) entity;
            IM114GameRunway.IM114GameRunwayData data = imGameRunWay.getData();
            // Needs at least five showText entries, because indices 1 to 4 are read and index 0 is
            // never shown. With fewer entries or null data nothing is appended, yet the type still
            // becomes game_gt.
            if (data != null && data.getShowText() != null && data.getShowText().size() > 4) {
                spannableFactory
                        .prefix("龟兔赛跑: 恭喜 ", R.color.live_systemColor)
                        .addMessage(data.getShowText().get(1), R.color.live_userNameColor)
                        .addMessage(" " + data.getShowText().get(2), R.color.live_systemColor)
                        .addMessage(data.getShowText().get(3), R.color.live_GiftColor)
                        .addMessage(data.getShowText().get(4), R.color.live_systemColor);
            }
            if (data != null) {
                spannableFactory.setUserId(data.getUserId());
            }
            type = "game_gt";
        } else if (entity instanceof IM140Win){
            IM140Win im140Win = (IM140Win)entity;
            IM140Win.IM140Data data = im140Win.getData();
            // Text is only added when channelType is non-zero, and both the multiplier and the won
            // amount are formatted through StringUtil.formatNumber. The game_ZP type is set even
            // when no text is added.
            if (data != null && data.getChannelType()!=0) {
                String times = StringUtil.formatNumber(data.getTimes());
                spannableFactory
                        .prefix("幸运转盘: ", R.color.live_systemColor)
                        .addMessage(data.getNickname(), R.color.live_userNameColor)
                        .addMessage(" 在幸运转盘中", R.color.live_systemColor)
                        .addMessage(times+"倍", R.color.live_GiftColor)
                        .addMessage("，获得", R.color.live_systemColor)
                        .addMessage(""+StringUtil.formatNumber(data.getWinKucoin()), R.color.live_GiftColor)
                        .addMessage("幸运星", R.color.live_systemColor);
            }
            if (data != null) {
                spannableFactory.setUserId(data.getUserId());
            }
            type = "game_ZP";
        } else if (entity instanceof IM115AchorDealLinkMic){
            IM115AchorDealLinkMic im115AchorDealLinkMic = (IM115AchorDealLinkMic) entity;
            IM115AchorDealLinkMic.IM115AchorDealLinkMicData data = im115AchorDealLinkMic.getData();
            // Only type 0 produces text; other types still set the anchor id but leave the builder
            // empty.
            if (data.getType()==0){
                spannableFactory
                        .addMessage("主播拒绝了你的连麦申请", R.color.live_systemColor);
            }
            spannableFactory.setUserId(data.getAnchorId());
        }else if (entity instanceof IM117BandMessage){
            IM117BandMessage im117BandMessage = (IM117BandMessage) entity;
            IM117BandMessage.IM117BandMessageData data = im117BandMessage.getData();
            spannableFactory
                    .prefix("系统提示", R.color.live_systemColor);

            // The logged-in user sees a second-person word instead of their own nickname; the same
            // test is used for manager changes below.
            if (data.getUserId() == Cache.getUserInfo().getUserId() ){
                spannableFactory.addMessage("你", R.color.live_systemColor);
            }else {
                spannableFactory
                        .addMessage(data.getNickname(), R.color.live_userNameColor);
            }
            // The operator's name takes the anchor color when the operator owns the room. Type 1
            // uses the base wording, and any other type prepends a reversing word.
            int nameColor = data.getOperatorId() == currentRoom.getUserId() ? R.color.live_anchorNameColor : R.color.live_userNameColor;
            spannableFactory
                    .addMessage("被", R.color.live_systemColor)
                    .addMessage(data.getOperatorNickname(), nameColor)
                    .addMessage((data.getType()==1?"":"解除")+"禁言了", R.color.live_systemColor);
            spannableFactory.setUserId(data.getUserId());
        }else if (entity instanceof IM118SetManager){
            IM118SetManager im118SetManager = (IM118SetManager) entity;
            IM118SetManager.IM118SetManagerData data = im118SetManager.getData();
            spannableFactory
                    .prefix("系统提示", R.color.live_systemColor);
            if (data.getUserId() == Cache.getUserInfo().getUserId() ){
                spannableFactory.addMessage("你", R.color.live_systemColor);
            }else {
                spannableFactory
                        .addMessage(data.getNickname(), R.color.live_userNameColor);
            }
            // The acting name here is always the room owner's nickname from currentRoom, not an
            // operator from the message; type 1 and the other types choose different wording.
            spannableFactory
                    .addMessage("被", R.color.live_systemColor)
                    .isAnchors(data.getIsAnchor())
                    .addMessage(currentRoom.getNickName(), R.color.live_anchorNameColor)
                    .addMessage((data.getType()==1?"设置为":"解除")+"管理员", R.color.live_systemColor);
            spannableFactory.setUserId(data.getUserId());
        }else if (entity instanceof IM119KickOut){
            IM119KickOut im119KickOut = (IM119KickOut) entity;
            IM119KickOut.IM119KickOutData data = im119KickOut.getData();
            // The operator is colored as anchor when their id is the room owner's; the kicked
            // user's name always uses the plain user color.
            boolean isAnchor = data.getOperatorId() == currentRoom.getUserId();
            int nameColor = isAnchor ? R.color.live_anchorNameColor : R.color.live_userNameColor;
            spannableFactory
                    .prefix("系统提示", R.color.live_systemColor)
                    .isAnchors(data.getIsAnchor())
                    .addMessage(data.getNickname(), R.color.live_userNameColor)
                    .addMessage("被", R.color.live_systemColor)
                    .addMessage(data.getOperatorNickname(), nameColor)
                    .addMessage("踢出房间", R.color.live_systemColor);
            spannableFactory.setUserId(data.getUserId());
        }else if (entity instanceof IM121UserEnter){
            IM121UserEnter im121UserEnter = (IM121UserEnter) entity;
            IM121UserEnter.IM121UserEnterData data = im121UserEnter.getData();
            boolean isAnchor = data.getUserId() == currentRoom.getUserId();
            // Only guard status picks the entry name color; isAnchor feeds the level badge but,
            // unlike chat, never the anchor name color.
            int nameColor = im121UserEnter.getData().getGuardType() > 0 ? R.color.live_guardUserNameColor : R.color.live_userNameColor;
           // originType 1, 2 and 3 each choose a distinct entry text naming the source; any other
           // value, 0 included, falls back to the generic entry text.
           String message = im121UserEnter.getData().getOriginType()==1?"通过【热门】进入直播间":im121UserEnter.getData().getOriginType()==2?"通过【关注】进入直播间":im121UserEnter.getData().getOriginType()==3?"通过【附近】进入直播间":"进入了直播间" ;
            spannableFactory
                    .level(isAnchor, data.getUserIdAnchorLevel(), data.getUserLevel())
                    .isAnchors(data.getIsAnchor())
                    .medal(data.getMedal())
                    .todayFirstChargeMedal(data.getTodayFirstChargeMedal())
                    .admin(data.getRoomManage() == 1)
                    .guard(data.getGuardType())
                    .nickName(data.getNickname(), nameColor)
                    .addMessage(message, R.color.live_systemColor);
            spannableFactory.setUserId(data.getUserId());
        }else if (entity instanceof IM139Back){
             IM139Back im139Back = (IM139Back) entity;
             IM139Back.IM139Data data = im139Back.getData();
            // The message text is shown as sent, in the system color, and is tied to the anchor
            // id.
            spannableFactory.addMessage(data.getMessage(), R.color.live_systemColor);
            spannableFactory.setUserId(data.getAnchorId());
        }else if (entity instanceof IMStateEntity) {//系统提示
            String hint = null;
            // The connected and joined-group states share the same string; any state not listed
            // leaves hint null, so no text is added.
            switch (((IMStateEntity) entity).getState()) {
                case STATE_CONNECTED:
                    hint = mContext.getResources().getString(R.string.connect_IM);
                    break;
                case STATE_DISCONNECT:
                    hint = mContext.getResources().getString(R.string.disconnect_IM);
                    break;
                case STATE_JOIN_GROUP:
                    hint = mContext.getResources().getString(R.string.connect_IM);
                    break;
            }
            // An empty hint is skipped, so no blank system line is built. The build, create and
            // callback steps below run after every branch, and the callback fires only for a
            // non-empty result.
            if (!TextUtils.isEmpty(hint))
                spannableFactory.addMessage(hint,R.color.live_systemColor);
        }
        //创建可以直接显示的对象
        Spannable[] spannables = spannableFactory.build().create(type);
        //回调给展示页面
        if (mCallback != null && spannables.length > 0)
            mCallback.sendSpannableMessage(spannables);
    }

    /**
     * Implemented by the display side; it receives the array produced by create for the chosen
     * type.
     */
    public interface SpannableCallback {
        void sendSpannableMessage(Spannable[] spannables);
    }
}
