/*
 * Turns one chat message's sender data and text into an array of thirteen styled pieces, one per
 * fixed slot index, for a chat row to display. The Builder collects the values through chained
 * setters; build() copies them into a factory, and create(text) fills every slot through one
 * process method each, leaving null where the input is absent. Badges become short placeholder
 * text such as "[medal]", covered end to end by an image span. Text pieces get a
 * ForegroundColorSpan only when their color resource id is above zero. The same array object is
 * refilled and returned on every create call.
 */
package com.zj.uni.liteav.ui.chat.spannable_string;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;

import com.zj.uni.R;
import com.zj.uni.liteav.ui.chat.spannable_event.ChatImageSpan;
import com.zj.uni.liteav.ui.chat.spannable_event.ChatUrlImageSpan;
import com.zj.uni.support.easyemoji.EmoJiUtils;
import com.zj.uni.support.util.BitmapUtils;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.SensitiveWordUtil;
import com.zj.uni.support.util.UserUtils;

import java.util.LinkedList;

/**
 * 文本处理工厂
 **/

public final class SpannableFactory {

    /**
     * Collects the values that create() later renders. Every setter except setUserId returns this
     * so calls can be chained; setUserId returns void and must be a separate statement.
     */
    public static class Builder {
        private Context mContext;

        public void setUserId(long userId) {
            this.userId = userId;
        }

        private long userId;
        //用户是否为主播
        private boolean  anchor = false;
        /**
         * Set only through isAnchors(). It alone decides whether the anchor level slot is filled,
         * independently of anchor and anchorLevel.
         */
        private boolean iAnchors=false;
        // 主播等级
        private int anchorLevel = -1;
        // 用户等级
        private int userLevel = -1;
        // 勋章id
        private long medal;

        //当日 首充 id
        private long todayFirstChargeMedal;
        // 是否官宣
        private boolean admin;
        // 守护类型
        private int guard;
        // 用户昵称
        private String nickName;
        private int nickNameColor;
        // @ 目标昵称
        private String toNickName;
        private int toNickNameColor;
        // 扩展信息
        private String prefixMsg;
        /**
         * This default is a resource id, so it passes the above-zero check in processPrefix and
         * the prefix is colored white unless prefix() supplies 0 or another id.
         */
        private int prefixMsgColor = R.color.white;
        // 消息内容, 每种消息分别指定内容与颜色
        private LinkedList<String> message = new LinkedList<>();
        /**
         * Parallel to message. addMessage appends to both, so index i here is the color of message
         * i.
         */
        private LinkedList<Integer> messageColor = new LinkedList<>();
        // 附加信息
        private String suffixMsg;
        private int suffixMsgColor;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * anchor picks which level processLevel shows. processUserLevel and processAnchorLevel
         * ignore it and use userLevel and iAnchors instead.
         */
        public Builder level(boolean anchor, int anchorLevel, int userLevel) {
            this.anchor = anchor;
            this.anchorLevel = anchorLevel;
            this.userLevel = userLevel;
            return this;
        }

        // 勋章id
        public Builder medal(long medal) {
            this.medal = medal;
            return this;
        }
        // 当日首充 id
        public Builder todayFirstChargeMedal(long medal) {
            this.todayFirstChargeMedal = medal;
            return this;
        }
        // 是否官宣
        public Builder admin(boolean admin) {
            this.admin = admin;
            return this;
        }
        // 守护类型
        public Builder guard(int guard) {
            this.guard = guard;
            return this;
        }
        // 用户昵称
        public Builder nickName(String nickName, int nickNameColor) {
            this.nickName = nickName;
            this.nickNameColor = nickNameColor;
            return this;
        }

        // @ 目标昵称
        public Builder atNickName(String toNickName, int toNickNameColor) {
            this.toNickName = toNickName;
            this.toNickNameColor = toNickNameColor;
            return this;
        }

        public Builder prefix(String prefixMsg, int prefixMsgColor) {
            this.prefixMsg = prefixMsg;
            this.prefixMsgColor = prefixMsgColor;
            return this;
        }

        /**
         * Appends rather than replaces, so repeated calls build one message from several pieces in
         * call order. Duplicates are kept, and a color is recorded even for a null or empty piece.
         */
        public Builder addMessage(String message, int messageColor) {
            this.message.add(message);
            this.messageColor.add(messageColor);
            return this;
        }

        public Builder suffix(String suffixMsg, int suffixMsgColor) {
            this.suffixMsg = suffixMsg;
            this.suffixMsgColor = suffixMsgColor;
            return this;
        }

        /**
         * Both lists are handed over by reference, not copied, so a later addMessage on this
         * builder also changes the message of a factory already built.
         */
        public SpannableFactory build() {
            return new SpannableFactory(this);
        }

        public Builder isAnchors( boolean ssss) {
             this.iAnchors = ssss;
             return this;
        }
    }

    static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    final Context mContext;

    /**
     * Slot indexes 0 to 12 into mSpannableArray. VIEW_SIZE, 13, is the array length, so a new slot
     * needs a new index, a larger VIEW_SIZE and a line in create().
     */
    final int MESSAGE_VIEW_TYPE = 0x0000;
    final int MESSAGE_FROM_UID = 0x0001;
    final int MESSAGE_FROM_USERLEVEL = 0x0002;
    final int MESSAGE_FROM_LEVEL = 0x0003;
    final int MESSAGE_FROM_MEDAL = 0x0004;
    final int MESSAGE_FROM_MEDAL_TODAY = 0x0005;
    final int MESSAGE_FROM_ADMIN = 0x0006;
    final int MESSAGE_FROM_GUARD = 0x0007;
    final int MESSAGE_FROM_NICKNAME = 0x0008;
    final int MESSAGE_FROM_PREFIX = 0x0009;
    final int MESSAGE_TO_NICKNAME = 0x000A;
    final int MESSAGE_FROM_MESSAGE = 0x000B;
    final int MESSAGE_FROM_SUFFIX = 0x000C;
    final int VIEW_SIZE = 0x000D;
    final long userId;

    private boolean anchor;
    private boolean iAnchors;

    private int anchorLevel;
    private int userLevel;
    final long medal;
    final long todayFirstChargeMedal;
    final boolean admin;
    final int guard;
    final String nickName;
    final int nickNameColor;
    final String toNickName;
    final int toNickNameColor;
    final String prefixMsg;
    final int prefixMsgColor;
    final LinkedList<String> message;
    final LinkedList<Integer> messageColor;
    final String suffixMsg;
    final int suffixMsgColor;
    /**
     * The runtime type is SpannableString[], so only SpannableString values can be stored here;
     * any other Spannable would raise ArrayStoreException. Every process method returns
     * SpannableString.
     */
    final Spannable[] mSpannableArray = new SpannableString[VIEW_SIZE];

    /**
     * Copies every builder field once; only the two message lists stay shared with the builder.
     */
    SpannableFactory(Builder builder) {
        mContext = builder.mContext;
        userId = builder.userId;
        anchor = builder.anchor;
        iAnchors= builder.iAnchors;
        anchorLevel = builder.anchorLevel;
        userLevel = builder.userLevel;
        medal = builder.medal;
        todayFirstChargeMedal = builder.todayFirstChargeMedal;
        admin = builder.admin;
        guard = builder.guard;
        nickName = builder.nickName;
        nickNameColor = builder.nickNameColor;
        toNickName = builder.toNickName;
        toNickNameColor = builder.toNickNameColor;
        prefixMsg = builder.prefixMsg;
        prefixMsgColor = builder.prefixMsgColor;
        message = builder.message;
        messageColor = builder.messageColor;
        suffixMsg = builder.suffixMsg;
        suffixMsgColor = builder.suffixMsgColor;
    }

    /**
     * Slot 0 holds the given text unchanged and slot 1 the user id in decimal, for example 10086
     * becomes "10086". The other slots come from the process methods and may be null. A caller
     * that keeps an earlier result sees it overwritten by the next call.
     */
    public Spannable[] create(String text) {
        mSpannableArray[MESSAGE_VIEW_TYPE] = new SpannableString(text);
        mSpannableArray[MESSAGE_FROM_UID] = new SpannableString(String.valueOf(userId));
        mSpannableArray[MESSAGE_FROM_USERLEVEL] = processUserLevel();
        mSpannableArray[MESSAGE_FROM_LEVEL] = processAnchorLevel();
        mSpannableArray[MESSAGE_FROM_MEDAL] = processMedalNew();
        mSpannableArray[MESSAGE_FROM_MEDAL_TODAY] = processtodayFirstChargeMedal();
        mSpannableArray[MESSAGE_FROM_ADMIN] = processAdmin();
        mSpannableArray[MESSAGE_FROM_GUARD] = processGuard();
        mSpannableArray[MESSAGE_FROM_NICKNAME] = processNickName();
        mSpannableArray[MESSAGE_FROM_PREFIX] = processPrefix();
        mSpannableArray[MESSAGE_TO_NICKNAME] = processToNickName();
        mSpannableArray[MESSAGE_FROM_MESSAGE] = processMessage();
        mSpannableArray[MESSAGE_FROM_SUFFIX] = processSuffix();
        return mSpannableArray;
    }

    /**
     * Picks the level the anchor flag points at. For example, anchor false with userLevel -1
     * returns null before any drawable is requested, as does a null drawable from UserUtils.
     */
    private SpannableString processLevel() {
        int level = anchor ? anchorLevel : userLevel;
        if (level < 0) {
            return null;
        }
        Drawable levelDrawable = UserUtils.getLevelDrawable(mContext, anchor, anchorLevel, userLevel);
        if (levelDrawable != null) {
            SpannableString credential = new SpannableString("[level]");
            ChatImageSpan span = new ChatImageSpan(levelDrawable);
            credential.setSpan(span, 0, credential.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return credential;
        }
        return null;
    }

    /**
     * A negative userLevel, such as the -1 default, means no user level badge. Passing false asks
     * UserUtils for the user level drawable.
     */
    private SpannableString processUserLevel() {

        if (userLevel < 0) {
            return null;
        }
        Drawable levelDrawable = UserUtils.getLevelDrawable(mContext, false, anchorLevel, userLevel);
        if (levelDrawable != null) {
            SpannableString credential = new SpannableString("[level]");
            ChatImageSpan span = new ChatImageSpan(levelDrawable);
            credential.setSpan(span, 0, credential.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return credential;
        }
        return null;
    }

    /**
     * Depends only on the iAnchors flag, so anchorLevel -1 with iAnchors true still asks UserUtils
     * for a drawable; the slot is empty only if that drawable is null.
     */
    private SpannableString processAnchorLevel() {
        Log.e("wcg", "isAnchors=" + iAnchors);
        if (!iAnchors) {
            return null;
        }
        Drawable levelDrawable = UserUtils.getLevelDrawable(mContext, true, anchorLevel, userLevel);
        if (levelDrawable != null) {
            SpannableString credential = new SpannableString("[level]");
            ChatImageSpan span = new ChatImageSpan(levelDrawable);
            credential.setSpan(span, 0, credential.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return credential;
        }
        return null;
    }

    /**
     * Only a positive id is looked up, so the default of 0 leaves the medal slot null. A null
     * drawable for a positive id gives null as well.
     */
    private SpannableString processMedalNew() {
        Log.e("wcg", "medal=" + medal);
        if (medal > 0) {
            Drawable medaDrawable = UserUtils.getMedaDrawable(mContext, medal);
            if (medaDrawable != null) {
                SpannableString credential = new SpannableString("[medal]");
                ChatImageSpan span = new ChatImageSpan(medaDrawable);
                credential.setSpan(span, 0, credential.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return credential;
            }
        }
        return null;
    }

    /**
     * Same rule as processMedalNew but with the first charge id and its own drawable lookup; both
     * placeholders read "[medal]".
     */
    private SpannableString processtodayFirstChargeMedal() {
        Log.e("wcg", "medal=" + todayFirstChargeMedal);
        if (todayFirstChargeMedal > 0) {
            Drawable medaDrawable = UserUtils.getTodayFirstMedaDrawable(mContext, todayFirstChargeMedal);
            if (medaDrawable != null) {
                SpannableString credential = new SpannableString("[medal]");
                ChatImageSpan span = new ChatImageSpan(medaDrawable);
                credential.setSpan(span, 0, credential.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return credential;
            }
        }
        return null;
    }

    /**
     * Loads the medal icon by path at 27 by 12 dp through processDynamicImageSpan. That method
     * always returns a span, falling back to the launcher icon, so a positive medal never gives
     * null here.
     */
    private SpannableString processMedal() {
        if (medal > 0) {
            String medalIcon = UserUtils.getMedalIcon(medal);
            LogUtils.e("medalPath:", medalIcon);
            ImageSpan imageSpan = processDynamicImageSpan(medalIcon, R.mipmap.ic_launcher_icon,
                                                          DisplayUtils.dp2px(27), DisplayUtils.dp2px(12));
            SpannableString credential = new SpannableString("[medal]");
            credential.setSpan(imageSpan, 0, credential.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return credential;
        }
        return null;
    }

    private SpannableString processAdmin() {
        if (admin) {
            //官宣标识
            Drawable guan = mContext.getResources().getDrawable(R.mipmap.guan);
            // Bounds are set to 15 dp square because an image span draws its drawable at the
            // drawable's bounds; without them it would have no size.
            guan.setBounds(0, 0, DisplayUtils.dp2px(15), DisplayUtils.dp2px(15));
            SpannableString admin = new SpannableString("[admin]");
            ChatImageSpan adminSpan = new ChatImageSpan(guan);
            admin.setSpan(adminSpan, 0, admin.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return admin;
        }
        return null;
    }

    private SpannableString processGuard() {
        // Only guard values 1, 2 and 3 get a badge, all with the same icon; 0 and any other value
        // give null.
        if (guard == 1 || guard == 2 || guard == 3) {
            int avatarId = R.mipmap.ic_launcher_icon;
            Drawable guan = mContext.getResources().getDrawable(avatarId);
            guan.setBounds(0, 0, DisplayUtils.dp2px(15), DisplayUtils.dp2px(15));
            SpannableString admin = new SpannableString("[guard]");
            ChatImageSpan adminSpan = new ChatImageSpan(guan);
            admin.setSpan(adminSpan, 0, admin.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return admin;
        }
        return null;
    }

    private SpannableString processNickName() {
        // Sensitive words are replaced before the span is set, so the span covers the replaced
        // text's length. A color id of 0 leaves the text in the view's default color.
        if (!TextUtils.isEmpty(nickName)) {
            SpannableString spannableString = new SpannableString(SensitiveWordUtil.getInstance().replace(
                    nickName));
            if (nickNameColor > 0) {
                spannableString.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(nickNameColor)),
                        0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
        return null;
    }

    private SpannableString processPrefix() {
        if (!TextUtils.isEmpty(prefixMsg)) {
            SpannableString spannableString = new SpannableString(prefixMsg);
            if (prefixMsgColor > 0) {
                spannableString.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(prefixMsgColor)), 0,
                        spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
        return null;
    }

    private SpannableString processToNickName() {
        if (!TextUtils.isEmpty(toNickName)) {
            SpannableString spannableString = new SpannableString(SensitiveWordUtil.getInstance().replace(
                    toNickName));
            if (toNickNameColor > 0) {
                spannableString.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(toNickNameColor)),
                        0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
        return null;
    }

    /**
     * Joins all non-empty pieces into one text and colors each piece over its own range. For
     * example, "Hi " with a color id, "" and "there" with 0 give "Hi there" colored only over 0 to
     * 3. Emoji parsing then runs on the joined text, and an all-empty list still returns a parsed
     * empty text rather than null.
     */
    private SpannableString processMessage() {
        int len = message.size();
        if (len > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (int i = 0; i < len; i++) {
                String msg = message.get(i);
                if (!TextUtils.isEmpty(msg)) {
                    builder.append(msg);
                    if (messageColor.get(i) > 0) {
                        int length = msg.length();
                        // The range is computed after append, so builder.length() minus the piece
                        // length is exactly where this piece starts.
                        builder.setSpan(new ForegroundColorSpan(
                                                mContext.getResources().getColor(messageColor.get(i))),
                                        builder.length() - length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return EmoJiUtils.parseEmoJi(1, mContext, new SpannableString(builder), 2);
        }
        return null;
    }

    private SpannableString processSuffix() {
        SpannableString suffix = null;
        if (!TextUtils.isEmpty(suffixMsg)) {
            if (suffixMsgColor > 0) {
                //附加信息文本颜色设置
                suffix = new SpannableString(suffixMsg);
                suffix.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(suffixMsgColor)),
                        0, suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (suffixMsg.toLowerCase().startsWith("http")) {
                int medalSize = DisplayUtils.dp2px(16);
                //附加信息为图片地址时显示为图片
                ImageSpan imageSpan = processDynamicImageSpan(suffixMsg, R.mipmap.icon_liwu, medalSize, medalSize);
                suffix = new SpannableString("[suffix]");
                suffix.setSpan(imageSpan, 0, suffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return suffix;
    }

    /**
     * Uses a cached bitmap when there is one; otherwise it returns a ChatUrlImageSpan holding the
     * path and a placeholder drawable sized to width by height.
     */
    private ImageSpan processDynamicImageSpan(final String path, int defaultResId, int width, int height) {
        Bitmap bitmap = BitmapUtils.getBitmapForCache(mContext, path, width, height);
        if (bitmap != null) {
            Bitmap dstBitmap = bitmap;
            // Scaling happens only when the height differs, so a cached bitmap of the right height
            // but another width is used at its own width.
            if (bitmap.getHeight() != height) {
                dstBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            return new ChatImageSpan(mContext, dstBitmap);
        } else {
            Drawable defDravable = mContext.getResources().getDrawable(defaultResId);
            defDravable.setBounds(0, 0, width, height);
            return new ChatUrlImageSpan(mContext, path, defDravable, width, height);
        }
    }
}
