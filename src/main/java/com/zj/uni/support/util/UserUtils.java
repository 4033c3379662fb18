/*
 * Static helpers for the current user's session and for showing user data on screen. Login state
 * is read from Cache. Logout first unbinds the push alias using the cached access token, then
 * deletes the session entries from Cache. Level and medal badges are found by building a mipmap
 * resource name such as "user12" and resolving it with getIdentifier on the application from
 * BaseApplication. The drawable methods then size that badge to the level_height dimension so it
 * can sit inline with text. Other methods shorten large counts, turn numeric levels into titled
 * strings, pick range-based backgrounds, keep a per-account flag in Preferences and check a level
 * against a gift threshold.
 */
package com.zj.uni.support.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.igexin.sdk.PushManager;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.R;
import com.zj.uni.support.data.MedalBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.result.MedalResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.storage.cache.ObjectCacheID;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * 用户工具类
 */
public class UserUtils {
    /**
     * Login state is simply whether Cache currently returns a UserInfo; no token or expiry is
     * checked here.
     */
    public static boolean isAlreadyLogin() {
        return getUserInfo() != null;
    }

    public static UserInfo getUserInfo() {
        return Cache.getUserInfo();
    }

    /**
     * The alias unbind must run before the deletions below, because it reads the user id from the
     * cached access token and ACCESS_TOKEN is one of the entries removed. The unbind is skipped
     * when there is no token or its user id is zero or negative, but the cache entries are deleted
     * in every case.
     */
    public static void logout(boolean reset) {
        // 取消设定APP ID和别名的绑定

        if (Cache.getAccessToken() != null && Cache.getAccessToken().getUserId() > 0) {
            Log.e("GTIntentService", "unbindAlias: id=" + Cache.getAccessToken().getUserId());
            LogHelper.savaNomarlLog(BaseApplication.getApplication(), "GTIntentService unbindAlias: id=" + Cache.getAccessToken().getUserId());
            // The alias passed to the push SDK is the user id written as a decimal string,
            // matching the id that was logged on the two lines above.
            PushManager.getInstance().unBindAlias(BaseApplication.getApplication(), String.valueOf(Cache.getAccessToken().getUserId()), true);
        }

        // These five deletions clear user info, token, account info, account status and the
        // favourite star list together. isAlreadyLogin depends on what Cache.getUserInfo returns
        // afterwards.
        Cache.delete(ObjectCacheID.USER_INFO);
        Cache.delete(ObjectCacheID.ACCESS_TOKEN);
        Cache.delete(ObjectCacheID.ACCOUNT_INFO);
        Cache.delete(ObjectCacheID.ACCOUNT_STATUS);
        Cache.delete(ObjectCacheID.FAV_STAR_LIST);
    }

    /**
     * Convenience form that always passes true.
     */
    public static void logout() {
        logout(true);
    }

    /**
     * Each case, including any unknown type, assigns the same ic_launcher_icon drawable, so the
     * returned id does not depend on type.
     */
    public static int getGuardTypeImgId(int type) {
        int imgId = 0;
        switch (type) {
            case 1:
                imgId = R.drawable.ic_launcher_icon;
                break;
            case 2:
                imgId = R.drawable.ic_launcher_icon;
                break;
            case 3:
                imgId = R.drawable.ic_launcher_icon;
                break;
            default:
                imgId = R.drawable.ic_launcher_icon;
                break;
        }
        return imgId;
    }

    /**
     * 只保存两位，不带单位
     */
    public static String getTextNoUnit(long test) {
        // Values under 10000, including negatives, are returned as plain digits with no scaling.
        if (test < 10000) {
            return "" + test;
        } else if (test < 10000000) {
            // NumberFormat.getInstance uses the default locale, so grouping separators may appear.
            // The split on "." below only finds a fraction when the locale's decimal separator is
            // a dot.
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(2);//最多两位小数
            // Scales by ten thousand in float arithmetic. For example, 123456 gives 12.3456,
            // formatted as "12.35"; its integer part "12" has two characters, so "12.35" is
            // returned. 1234567 gives "123.46", whose integer part "123" is longer than two
            // characters, so only "123" is returned.
            String result = formatter.format(test / 10000.0f).toString();
            String[] strs = result.split("\\.");
            // Integer parts of three or more characters drop the fraction. A value like 9999999
            // rounds to 1000.00, which formats as "1,000" in a grouping locale; strs[0] is then
            // the whole string and is returned.
            if (strs[0].length() > 2) {
                return strs[0];
            } else {
                return result;
            }

        } else {
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(2);//最多两位小数
            // Counts of ten million and above are divided by ten million, not ten thousand. For
            // example, 123456789 becomes 12.3456789 and is returned as "12.35".
            String result = formatter.format(test / 10000000.0f).toString();
            String[] strs = result.split("\\.");
            if (strs[0].length() > 2) {
                return strs[0];
            } else {
                return result;
            }
        }
    }


    public static String getTextNoUnitForSpecail(long number) {
        // For a long input, floor leaves the value unchanged, so temp equals value. oldTemp is the
        // double's text form, for example "1234.0", and it is used only by the smallest range.
        double value = (double) number;//floor:向下取整,ceil向上取整,round四舍五入
        double temp = Math.floor(value);
        String oldTemp = String.valueOf(temp);
        // format keeps exactly two decimals rounded half-up, and format2 keeps none and truncates.
        // Both use the default locale's symbols.
        DecimalFormat format = new DecimalFormat("#.00");
        DecimalFormat format2 = new DecimalFormat("#");
        format.setRoundingMode(RoundingMode.HALF_UP);
        format2.setRoundingMode(RoundingMode.DOWN);
        if (number >= 10000000) {
            // A billion and above: divide by ten million and truncate. For example, 1234567890
            // gives 123.456789, returned as "123".
            if (number >= 1000000000) {
                return String.valueOf(format2.format(value / 10000000));
            } else {
                // Ten million up to a billion keeps two decimals. For example, 12345678 gives
                // 1.2345678, returned as "1.23".
                return String.valueOf(format.format(value / 10000000));
            }
        } else if (number < 10000000 && number >= 1000000) {
            // One million up to ten million is divided by ten thousand and truncated. For example,
            // 1234567 gives 123.4567, returned as "123".
            return String.valueOf(format2.format(temp / 10000));
        } else if (number < 1000000 && number >= 10000) {
            // Ten thousand up to one million keeps two rounded decimals. For example, 12345 gives
            // "1.23", and 999999 gives 99.9999, which rounds to "100.00".
            return String.valueOf(format.format(value / 10000));
        } else {
            // Below ten thousand, the ".0" that String.valueOf(double) appends is cut off. For
            // example, "1234.0" becomes "1234" and "-5.0" becomes "-5".
            if (oldTemp.contains(".")) {
                return oldTemp.substring(0, oldTemp.lastIndexOf("."));
            } else {
                return oldTemp;
            }
        }
    }

    /**
     * 带单位
     */
    public static String getTextWithUnit(long test) {
        // All scaling, rounding and unit choice come from StringUtil; this method adds nothing.
        return StringUtil.formatNumberForDiamondsWithTwoPoints(test);
    }


    /**
     * Each loadHead overload shows default_head while loading and turns off Glide's transition
     * with dontAnimate. Passing a plain Context lets Glide choose the request scope from that
     * context.
     */
    public static void loadHead(Context context, String headUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_head);
        Glide.with(context).load(headUrl).apply(options.dontAnimate()).into(imageView);
    }

    /**
     * When the static type is Activity, Java picks this overload over the Context one, and Glide
     * ties the request to that activity's lifecycle.
     */
    public static void loadHead(Activity context, String headUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_head);
        Glide.with(context).load(headUrl).apply(options.dontAnimate()).into(imageView);
    }

    /**
     * Loads a local resource id instead of a URL, with the same placeholder and no animation.
     */
    public static void loadHead(Activity context, int id, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_head);
        Glide.with(context).load(id).apply(options.dontAnimate()).into(imageView);
    }

    /**
     * Ties the request to the fragment's lifecycle, so Glide can stop the load when that fragment
     * stops.
     */
    public static void loadHead(Fragment fragment, String headUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_head);
        Glide.with(fragment).load(headUrl).apply(options.dontAnimate()).into(imageView);
    }

    public static void loadHead(Fragment fragment, int id, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_head);
        Glide.with(fragment).load(id).apply(options.dontAnimate()).into(imageView);
    }

    /**
     * DialogFragment extends Fragment, so these overloads are chosen only when the argument's
     * static type is DialogFragment. They pass it on to Glide.with(Fragment) just as the Fragment
     * versions do.
     */
    public static void loadHead(DialogFragment fragment, String headUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_head);
        Glide.with(fragment).load(headUrl).apply(options.dontAnimate()).into(imageView);
    }

    public static void loadHead(DialogFragment fragment, int id, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_head);
        Glide.with(fragment).load(id).apply(options.dontAnimate()).into(imageView);
    }

    /**
     * isAnchor chooses which of the two levels is used and which name prefix is looked up. The
     * other level argument is ignored.
     */
    public static Drawable getLevelDrawable(Context context, boolean isAnchor, int anchorLevel, int userLevel) {
        int id;
        if (isAnchor) {
            id = getAnchorLevelId(anchorLevel);
        } else {
            id = getUserLevelId(userLevel);
        }
        // getIdentifier yields 0 when no resource has that name, and the lookup helpers also
        // return 0 on exceptions; in both cases this method returns null, so callers must handle a
        // missing badge.
        if (id > 0) {
            Drawable drawable = context.getResources().getDrawable(id);
            if (drawable.getIntrinsicWidth() != 0) {
                if (drawable.getIntrinsicHeight() != 0) {
                    // getDimension returns pixels, so the height is already in px and truncated by
                    // the cast. The width further down goes through dp2px, so it is treated as dp.
                    int height = (int) context.getResources().getDimension(R.dimen.level_height);
                    // The divisor is the intrinsic height divided by 15, so the width becomes
                    // roughly the width scaled to a 15-unit-tall image, e.g. 90x30 gives bi = 2
                    // and width 45 before dp conversion. A height under 15 uses a divisor of
                    // one.
                    int bi = 0;
                    bi = Math.max(1, drawable.getIntrinsicHeight() / 15);
                    int width = drawable.getIntrinsicWidth() / bi;
                    drawable.setBounds(0, 0, DisplayUtils.dp2px(width), height);
                } else {
                    // When the intrinsic height is 0, a third of the intrinsic width is used. For
                    // example, 90 becomes 30 dp.
                    int width = drawable.getIntrinsicWidth() / 3;
                    int height = (int) context.getResources().getDimension(R.dimen.level_height);
                    drawable.setBounds(0, 0, DisplayUtils.dp2px(width), height);
                }
            } else {
                // Falls back to the minimum size when the intrinsic width is 0. The height is
                // still the fixed level_height.
                if (drawable.getMinimumWidth() != 0) {
                    if (drawable.getMinimumHeight() != 0) {
                        int height = (int) context.getResources().getDimension(R.dimen.level_height);
                        int bi = 0;
                        bi = drawable.getMinimumHeight() / 15;
                        int width = drawable.getMinimumWidth() / bi;
                        drawable.setBounds(0, 0, DisplayUtils.dp2px(width), height);
                    } else {
                        int width = drawable.getMinimumWidth() / 3;
                        int height = (int) context.getResources().getDimension(R.dimen.level_height);
                        drawable.setBounds(0, 0, DisplayUtils.dp2px(width), height);
                    }
                } else {
                    // With no usable width from either source, a fixed 30 dp width is used.
                    int i = 30;
                    int height = (int) context.getResources().getDimension(R.dimen.level_height);
                    drawable.setBounds(0, 0, DisplayUtils.dp2px(i), height);
                }
            }
            return drawable;
        }
        return null;
    }


    public static Drawable getMedaDrawable(Context context, long medaId) {
        // Same sizing rules as the level drawable, but the resource comes from getMedaId, whose
        // input is clamped to 0..120.
        int id = getMedaId(medaId);
        if (id > 0) {
            Drawable drawable = context.getResources().getDrawable(id);
            if (drawable.getIntrinsicWidth() != 0) {
                if (drawable.getIntrinsicHeight() != 0) {
                    int bi = 0;
                    // For example, a 60x45 drawable gives bi = 3 and a width of 20 dp. A 40x10
                    // drawable gives 10 / 15 = 0, which max raises to 1, so the width stays 40 dp.
                    bi = Math.max(1, drawable.getIntrinsicHeight() / 15);
                    int width = drawable.getIntrinsicWidth() / bi;
                    int height = (int) context.getResources().getDimension(R.dimen.level_height);
                    drawable.setBounds(0, 0, DisplayUtils.dp2px(width), height);
                } else {
                    int width = drawable.getIntrinsicWidth() / 3;
                    int height = (int) context.getResources().getDimension(R.dimen.level_height);
                    drawable.setBounds(0, 0, DisplayUtils.dp2px(width), height);
                }
            } else {
                if (drawable.getMinimumWidth() != 0) {
                    if (drawable.getMinimumHeight() != 0) {
                        int bi = 0;
                        bi = drawable.getMinimumHeight() / 15;
                        int width = drawable.getMinimumWidth() / bi;
                        int height = (int) context.getResources().getDimension(R.dimen.level_height);
                        drawable.setBounds(0, 0, DisplayUtils.dp2px(width), height);
                    } else {
                        int width = drawable.getMinimumWidth() / 3;
                        int height = (int) context.getResources().getDimension(R.dimen.level_height);
                        drawable.setBounds(0, 0, DisplayUtils.dp2px(width), height);
                    }
                } else {
                    int i = 30;
                    int height = (int) context.getResources().getDimension(R.dimen.level_height);
                    drawable.setBounds(0, 0, DisplayUtils.dp2px(i), height);
                }
            }
            return drawable;
        }
        return null;
    }


    public static Drawable getTodayFirstMedaDrawable(Context context, long medaId) {
        // Uses getTodayMedaId, which has no upper clamp, so large ids resolve only if a matching
        // medal_today_ resource exists; otherwise null is returned.
        int id = getTodayMedaId(medaId);
        if (id > 0) {
            Drawable drawable = context.getResources().getDrawable(id);
            if (drawable.getIntrinsicWidth() != 0) {
                if (drawable.getIntrinsicHeight() != 0) {
                    int bi = 0;
                    // Sizing is identical to getMedaDrawable. Only the resource lookup differs.
                    bi = Math.max(1, drawable.getIntrinsicHeight() / 15);
                    int width = drawable.getIntrinsicWidth() / bi;
                    int height = (int) context.getResources().getDimension(R.dimen.level_height);
                    drawable.setBounds(0, 0, DisplayUtils.dp2px(width), height);
                } else {
                    int width = drawable.getIntrinsicWidth() / 3;
                    int height = (int) context.getResources().getDimension(R.dimen.level_height);
                    drawable.setBounds(0, 0, DisplayUtils.dp2px(width), height);
                }
            } else {
                if (drawable.getMinimumWidth() != 0) {
                    if (drawable.getMinimumHeight() != 0) {
                        int bi = 0;
                        bi = drawable.getMinimumHeight() / 15;
                        int width = drawable.getMinimumWidth() / bi;
                        int height = (int) context.getResources().getDimension(R.dimen.level_height);
                        drawable.setBounds(0, 0, DisplayUtils.dp2px(width), height);
                    } else {
                        int width = drawable.getMinimumWidth() / 3;
                        int height = (int) context.getResources().getDimension(R.dimen.level_height);
                        drawable.setBounds(0, 0, DisplayUtils.dp2px(width), height);
                    }
                } else {
                    int i = 30;
                    int height = (int) context.getResources().getDimension(R.dimen.level_height);
                    drawable.setBounds(0, 0, DisplayUtils.dp2px(i), height);
                }
            }
            return drawable;
        }
        return null;
    }

    /**
     * Unlike the four-argument overload, this one always uses the same generic badge per role. It
     * sizes it to the level_width and level_height dimensions in raw pixels, with no dp conversion
     * and no aspect calculation.
     */
    public static Drawable getLevelDrawable(Context context, boolean isAnchor) {
        int id = isAnchor ? R.drawable.anchor_level : R.drawable.user_level;
        Drawable drawable = context.getResources().getDrawable(id);
        int width = (int) context.getResources().getDimension(R.dimen.level_width);
        int height = (int) context.getResources().getDimension(R.dimen.level_height);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }


    /**
     * The level is clamped and resolved by the same name lookup as getLevelDrawable. An unmatched
     * name yields id 0.
     */
    public static void setLevelImageResource(ImageView view, int level, boolean isAnchor) {
        int id;
        if (isAnchor) {
            id = getAnchorLevelId(level);
        } else {
            id = getUserLevelId(level);
        }
        view.setImageResource(id);
        // Setting the view's own layout params again asks for a new layout pass after the image
        // changes. The cast requires those params to be a MarginLayoutParams.
        view.setLayoutParams((ViewGroup.MarginLayoutParams) view.getLayoutParams());
    }

    public static void setLevelImageResourceForUserIn(TextView view, int level) {
            // Below 60 the text is the number followed by 级, and negative values are shown as they
            // are. Each decade from 60 to 119 has a title. The exact decade shows the title with a
            // space between its two characters; other levels append the remainder, for example 73
            // gives "郡王3".
            if (level < 60) {
                view.setText(level + "级");
            } else if (60 <= level && level < 70) {
                if (level == 60) {
                    view.setText("国 公");
                } else {
                    view.setText("国公" + level % 60);
                }
            } else if (70 <= level && level < 80) {
                if (level == 70) {
                    view.setText("郡 王");
                } else {
                    view.setText("郡王" + level % 70);
                }
            } else if (80 <= level && level < 90) {
                if (level == 80) {
                    view.setText("亲 王");
                } else {
                    view.setText("亲王" + level % 80);
                }

            } else if (90 <= level && level < 100) {
                if (level == 90) {
                    view.setText("诸 侯");
                } else {
                    view.setText("诸侯" + level % 90);
                }
            } else if (100 <= level && level < 110) {
                if (level == 100) {
                    view.setText("国 王");
                } else {
                    view.setText("国王" + level % 100);
                }
            } else if (110 <= level && level < 120) {
                if (level == 110) {
                    view.setText("帝 王");
                } else {
                    view.setText("帝王" + level % 110);
                }
            } else {
                // Only exactly 120 sets text here. Any level above 120 leaves the view's current
                // text unchanged.
                if (level == 120) {
                    view.setText("满 级");
                }
            }
    }

    public static int getUserLevelId(int level) {

        // Uses the application from BaseApplication, so no caller context is needed. Resources are
        // resolved in the app's own package.
        ApplicationInfo appInfo = BaseApplication.getApplication().getApplicationInfo();
        // Clamping keeps the name in user0..user120. For example, 150 resolves "user120" and -3
        // resolves "user0".
        if (level < 0) {
            level = 0;
        } else if (level > 120) {
            level = 120;
        }
        String s = "user" + level;
        try {
            // Returns 0 both when the name is not found and when the lookup throws, so 0 always
            // means no badge.
            return BaseApplication.getApplication().getResources().getIdentifier(s, "mipmap", appInfo.packageName);
        } catch (Exception e) {
            return 0;
        }
    }


    public static int getAnchorLevelId(int level) {

        ApplicationInfo appInfo = BaseApplication.getApplication().getApplicationInfo();

        if (level < 0) {
            level = 0;
        } else if (level > 120) {
            level = 120;
        }
        // Same clamping and lookup as getUserLevelId but with the "anchor" prefix. For example, 45
        // resolves "anchor45".
        String s = "anchor" + level;
        try {
            return BaseApplication.getApplication().getResources().getIdentifier(s, "mipmap", appInfo.packageName);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getMedaId(long dynamicMedalId) {

        ApplicationInfo appInfo = BaseApplication.getApplication().getApplicationInfo();
        // The long id is clamped to 0..120 before building the name. For example, 7 resolves
        // "medal_7" and 500 resolves "medal_120".
        if (dynamicMedalId < 0) {
            dynamicMedalId = 0;
        } else if (dynamicMedalId > 120) {
            dynamicMedalId = 120;
        }
        String s = "medal_" + dynamicMedalId;
        try {
            return BaseApplication.getApplication().getResources().getIdentifier(s, "mipmap", appInfo.packageName);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getTodayMedaId(long dynamicMedalId) {

        ApplicationInfo appInfo = BaseApplication.getApplication().getApplicationInfo();

        // Only negative ids are clamped, to 0. For example, 500 resolves "medal_today_500", and 0
        // is returned if no such mipmap exists.
        if (dynamicMedalId < 0) {
            dynamicMedalId = 0;
        }
        String s = "medal_today_" + dynamicMedalId;
        try {
            return BaseApplication.getApplication().getResources().getIdentifier(s, "mipmap", appInfo.packageName);
        } catch (Exception e) {
            return 0;
        }
    }


    public static void putlookstate(String account_id) {
        // The account id is stored as both key and value. commit writes synchronously, so a
        // getlookstate call right after sees the mark.
        Preferences.edit().putString(account_id, account_id).commit();
    }

    public static boolean getlookstate(String account_id) {
        String s = Preferences.getString(account_id, "");
        // Returns true when the account has not been marked, meaning the stored value is missing
        // or empty, and false once putlookstate has run.
        return TextUtils.isEmpty(s);
    }

    public static void removelookstate(String account_id) {
        // apply writes asynchronously, unlike the synchronous commit in putlookstate.
        Preferences.edit().remove(account_id).apply();
    }

    public static String getMedalIcon(long medalID) {
        // Scans the cached medal list in order, and the first entry with a matching id wins if ids
        // repeat. An empty string is returned when there is no cache, no list or no match.
        MedalResult medalUrlList = Cache.getMedalUrlList();
        if (medalUrlList != null) {
            List<MedalBean> dataList = medalUrlList.getDataList();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    // medalID is a primitive long, so this compares numeric values even if getId
                    // returns a boxed number.
                    if (medalID == dataList.get(i).getId()) {
                        return dataList.get(i).getIconUrl();
                    }
                }
            }
        }
        return "";
    }


    public static String numberLevel2StrLevel(int starLevel) {

        int leftNumber;// 左边爵位值
        String title;//爵位称呼
        // Checked from the highest threshold down, so each branch handles one ten-level band. The
        // remainder is kept as the number shown after the title.
        if(starLevel >= 120) {
            leftNumber = 0;
            title = "满级";
        } else if(starLevel >= 110) {
            leftNumber = starLevel - 110;
            title = "帝王";
        } else if(starLevel >= 100) {
            leftNumber = starLevel - 100;
            title = "国王";
        } else if(starLevel >= 90) {
            leftNumber = starLevel - 90;
            title = "诸侯";
        } else if(starLevel >= 80) {
            leftNumber = starLevel - 80;
            title = "亲王";
        } else if(starLevel >= 70) {
            leftNumber = starLevel - 70;
            title = "郡王";
        } else if(starLevel >= 60) {
            leftNumber = starLevel - 60;
            title = "国公";
        } else {
            leftNumber = starLevel;
            title = "Lv.";
        }

        // Below 60 the form is "Lv." plus the number, for example "Lv.45" or "Lv.-3". For titled
        // bands a remainder of 0 is omitted, so 80 gives "亲王" and 85 gives "亲王5"; 120 and above
        // give "满级". Unlike setLevelImageResourceForUserIn, exact decades have no space and levels
        // above 120 still get text.
        return String.format("%s%s", title, "Lv.".equals(title) ? leftNumber : (leftNumber == 0 ? "" : String.valueOf(leftNumber)));
    }

    public static void setUserLevelText(TextView view, int level, boolean isAnchor) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = params.width;
        int height = params.height;
        if (isAnchor) {
            view.setBackgroundResource(R.drawable.anchor_level);
        } else {
            view.setBackgroundResource(R.drawable.user_level);
        }
        // Left padding shrinks as the digit count grows: 16 dp for one digit, 13 dp for two and 10
        // dp for three or more. Negative levels leave the padding unchanged. Setting the padding
        // replaces the top, right and bottom padding with 0.
        if (level >= 0 && level < 10) {
            view.setPadding(DisplayUtils.dp2px(16), 0, 0, 0);
        } else if (level >= 10 && level < 100) {
            view.setPadding(DisplayUtils.dp2px(13), 0, 0, 0);
        } else if (level >= 100) {
            view.setPadding(DisplayUtils.dp2px(10), 0, 0, 0);
        }
    }

    public static void setUserSexAgeText(TextView view, int age, boolean isMan) {
        // true selects anchor_sex and false selects user_sex. The text is the age in decimal.
        if (isMan) {
            view.setBackgroundResource(R.drawable.anchor_sex);
        } else {
            view.setBackgroundResource(R.drawable.user_sex);
        }
        view.setText(String.valueOf(age));
    }


    public static void setUserBigLevelImage(TextView textView,int level,boolean anchor) {


        // Level 0 has its own background, and then each band of ten runs 1..10, 11..20 and so on
        // up to 101..110. Anything above 110, including levels over 120, uses the 111..120 image.
        // For example, 25 selects the 21..30 background.
        if(anchor){

            if(level == 0){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianzhubodengji));

            }else if(level < 11){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianzhubodengji1_10));
            }else if(10 < level && level < 21 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianzhubodengji11_20));
            }else if(20 < level && level < 31 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianzhubodengji21_30));
            }else if(30 < level && level < 41 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianzhubodengji31_40));
            }else if(40 < level && level < 51 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianzhubodengji41_50));
            }else if(50 < level && level < 61 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianzhubodengji51_60));
            }else if(60 < level && level < 71 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianzhubodengji61_70));
            }else if(70 < level && level < 81 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianzhubodengji71_80));
            }else if(80 < level && level < 91 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianzhubodengji81_90));
            }else if(90 < level && level < 101 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianzhubodengji91_100));
            }else if(100 < level && level < 111 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianzhubodengji101_110));
            }else if(110 <level){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianzhubodengji111_120));
            }

        }else {
            if(level == 0){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianyonghudengji));

            }else if(level < 11){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianyonghudengji1_10));
            }else if(10 < level && level < 21 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianyonghudengji11_20));
            }else if(20 < level && level < 31 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianyonghudengji21_30));
            }else if(30 < level && level < 41 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianyonghudengji31_40));
            }else if(40 < level && level < 51 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianyonghudengji41_50));
            }else if(50 < level && level < 61 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianyonghudengji51_60));
            }else if(60 < level && level < 71 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianyonghudengji61_70));
            }else if(70 < level && level < 81 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianyonghudengji71_80));
            }else if(80 < level && level < 91 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianyonghudengji81_90));
            }else if(90 < level && level < 101 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianyonghudengji91_100));
            }else if(100 < level && level < 111 ){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianyonghudengji101_110));
            }else if(110 <level){
                textView.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhibojianyonghudengji111_120));
            }
            
        }
        // The number is always written, whatever background was chosen.
        textView.setText(String.valueOf(level));
    }

    public static void setUserBigLevelImageByEXP(View view,int level,boolean anchor) {


        if(anchor){

            // Uses the same bands as setUserBigLevelImage but sets only the background and no
            // text. Level 0 uses zhiboexp0 for both roles.
            if(level == 0){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhiboexp0));

            }else if(level < 11){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhiboexp1_10));
            }else if(10 < level && level < 21 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhiboexp11_20));
            }else if(20 < level && level < 31 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhiboexp21_30));
            }else if(30 < level && level < 41 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhiboexp31_40));
            }else if(40 < level && level < 51 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhiboexp41_50));
            }else if(50 < level && level < 61 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhiboexp51_60));
            }else if(60 < level && level < 71 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhiboexp61_70));
            }else if(70 < level && level < 81 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhiboexp71_80));
            }else if(80 < level && level < 91 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhiboexp81_90));
            }else if(90 < level && level < 101 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhiboexp91_100));
            }else if(100 < level && level < 111 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhiboexp101_110));
            }else if(110 <level){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhiboexp111_120));
            }

        }else {
            if(level == 0){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.zhiboexp0));

            }else if(level < 11){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.userexp1_10));
            }else if(10 < level && level < 21 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.userexp11_20));
            }else if(20 < level && level < 31 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.userexp21_30));
            }else if(30 < level && level < 41 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.userexp31_40));
            }else if(40 < level && level < 51 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.userexp41_50));
            }else if(50 < level && level < 61 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.userexp51_60));
            }else if(60 < level && level < 71 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.userexp61_70));
            }else if(70 < level && level < 81 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.userexp71_80));
            }else if(80 < level && level < 91 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.userexp81_90));
            }else if(90 < level && level < 101 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.userexp91_100));
            }else if(100 < level && level < 111 ){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.userexp101_110));
            }else if(110 <level){
                view.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.drawable.userexp111_120));
            }

        }
    }

    public static String checkGiftLevel(int level,long levelNo){
        String tip = "";
        // The first argument chooses a required level of ten times its value, from 6 (60) to 11
        // (110). For example, 8 with levelNo 75 returns the 亲王 message, and 8 with levelNo 80
        // returns "".
        switch (level){
            case 6:
                if(levelNo < 60 ){
                    tip = "只有达到国公等级才可赠送";
                }
                break;
            case 7:
                if(levelNo < 70 ){
                    tip = "只有达到郡王等级才可赠送";
                }
                break;
            case 8:
                if(levelNo < 80 ){
                    tip = "只有达到亲王等级才可赠送";
                }
                break;
            case 9:
                if(levelNo < 90 ){
                    tip = "只有达到诸侯等级才可赠送";
                }
                break;
            case 10:
                if(levelNo < 100 ){
                    tip = "只有达到国王等级才可赠送";
                }
                break;
            case 11:
                if(levelNo < 110 ){
                    tip = "只有达到帝王等级才可赠送";
                }
                break;
                // Values of the first argument outside 6..11 have no requirement, so the tip stays
                // empty.
                default:
                    tip = "";
                    break;
        }
        return tip;
    }


}
