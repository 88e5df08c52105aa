/*
 * One entry of a menu list: title, description, two colour strings, an icon given either as a
 * resource id or as a string, an action key and extra content. It also has two dispatchers.
 * aboutIntent treats desc as a contact payload (phone number, account text, URL) and dials, copies
 * or opens it. mineOption maps the action key to an Intent for an app screen and starts it, behind
 * a 700 ms click debounce, login checks and feature switches from Constant. Both dispatchers
 * switch on this instance's action field, so action must be non-null: a Java switch on a null
 * String throws NullPointerException.
 */
package com.talnovio.ggdsreader.model;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.eventbus.BookEndRecommendRefresh;
import com.talnovio.ggdsreader.eventbus.ToStore;
import com.talnovio.ggdsreader.ui.activity.AboutUsActivity;
import com.talnovio.ggdsreader.ui.activity.BaseOptionActivity;
import com.talnovio.ggdsreader.ui.activity.DWebViewActivityUp;
import com.talnovio.ggdsreader.ui.activity.FeedBackActivity;
import com.talnovio.ggdsreader.ui.activity.RechargeActivity;
import com.talnovio.ggdsreader.ui.activity.SettingActivity;
import com.talnovio.ggdsreader.ui.activity.WelfareInviteActivity;
import com.talnovio.ggdsreader.ui.dialog.BottomMenuDialog;
import com.talnovio.ggdsreader.ui.localshell.localapp.LocalFeedBackActivity;
import com.talnovio.ggdsreader.ui.utils.LoginUtils;
import com.talnovio.ggdsreader.ui.view.screcyclerview.SCOnItemClickListener;
import com.talnovio.ggdsreader.utils.LanguageUtil;
import com.talnovio.ggdsreader.utils.MyShare;
import com.talnovio.ggdsreader.utils.ScreenSizeUtils;
import com.talnovio.ggdsreader.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;

public class MineModel {
    /**
     * Drawable resource id, set only by the second constructor or the setter; 0 when the entry was
     * built another way.
     */
    private int iconResources;
    /**
     * Stored and exposed through the getter and setter only; no logic in this class reads it.
     */
    private int is_click;
    /**
     * Time in milliseconds of the last mineOption call that passed the debounce, kept per
     * instance; it starts at 0, so the first call always passes.
     */
    private long ClickTime;
    private String title_color;
    private String desc_color;
    private boolean isBottomLine;
    /**
     * String form of the icon, set by the third constructor; it sits beside iconResources, and
     * either may be left unset.
     */
    public String icon;
    public String title;
    /**
     * For aboutIntent this is the payload: the number dialled, the text copied or the URL opened.
     */
    public String desc;
    public String action;
    /**
     * For the "url" action of mineOption this is the page address; an empty or null value makes
     * that action do nothing.
     */
    public String content;

    /**
     * Only set through setIntent and read by getIntent and toString; mineOption builds its own
     * local Intent and never touches this field.
     */
    private Intent intent;

    /**
     * Leaves both icon forms and content unset.
     */
    public MineModel(boolean isBottomLine, String title, String desc, String title_color, String desc_color, String action, int is_click) {
        this.isBottomLine = isBottomLine;
        this.title = title;
        this.desc = desc;
        this.title_color = title_color;
        this.desc_color = desc_color;
        this.action = action;
        this.is_click = is_click;
    }

    /**
     * Uses a resource-id icon; icon string and content stay null.
     */
    public MineModel(boolean isBottomLine, int iconResources, String title, String desc, String title_color, String desc_color, String action, int is_click) {
        this.isBottomLine = isBottomLine;
        this.iconResources = iconResources;
        this.title = title;
        this.desc = desc;
        this.title_color = title_color;
        this.desc_color = desc_color;
        this.action = action;
        this.is_click = is_click;
    }

    /**
     * Note that content comes just before is_click in the parameter order, unlike where it sits
     * among the fields.
     */
    public MineModel(boolean isBottomLine, String icon, String title, String desc, String title_color, String desc_color, String action, String content,int is_click) {
        this.isBottomLine = isBottomLine;
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.title_color = title_color;
        this.desc_color = desc_color;
        this.action = action;
        this.is_click = is_click;
        this.content = content;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getIcon() {
        return icon;
    }

    public int getIs_click() {
        return is_click;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public String getTitle_color() {
        return title_color;
    }

    public String getDesc_color() {
        return desc_color;
    }

    public boolean isBottomLine() {
        return isBottomLine;
    }

    public int getIconResources() {
        return iconResources;
    }

    public void setIconResources(int iconResources) {
        this.iconResources = iconResources;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public void setDesc_color(String desc_color) {
        this.desc_color = desc_color;
    }

    public void setBottomLine(boolean bottomLine) {
        isBottomLine = bottomLine;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_click(int is_click) {
        this.is_click = is_click;
    }

    /**
     * Acts on desc according to action; any key not listed here is silently ignored.
     */
    public void aboutIntent(Activity activity) {
        switch (action) {
            case "telphone":
                // Without CALL_PHONE the call only asks for the permission and shows nothing, so
                // the user has to tap the entry again after granting it.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //未获取权限
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 10086);
                }else {
                    // The menu has the single item desc, and choosing it dials desc at once;
                    // ACTION_CALL places the call without a confirmation screen, which is why the
                    // permission is needed.
                    new BottomMenuDialog().showBottomMenuDialog(activity, new String[]{desc}, new SCOnItemClickListener<Object>() {
                        @Override
                        public void OnItemClickListener(int flag, int position, Object o) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +desc));
                            activity.startActivity(intent);
                        }

                        @Override
                        public void OnItemLongClickListener(int flag, int position, Object o) {

                        }
                    });
                }

                break;
            case "wechat": {
                // The text is copied before the install check, so it is on the clipboard even when
                // the app is then opened.
                ScreenSizeUtils.getInstance(activity).copy(activity, desc,false);
                if (SystemUtil.checkAppInstalled(activity, "com.tencent.mm")) {// 若安装微信了，打开微信
                    Uri uri = Uri.parse("weixin://");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The scheme Intent is started only if something can resolve it; otherwise
                    // nothing further happens after the copy.
                    if (SystemUtil.isValidIntent(activity, intent)) {
                        activity.startActivity(intent);
                    }
                } else {
                    //没有安装微信
                    ScreenSizeUtils.getInstance(activity).copy(activity, desc,true);
                }
            }
            break;
            // Here desc is the page address and title becomes the page title, with the dark-mode
            // flag set.
            case "url": {
                Intent intent = new Intent(activity, DWebViewActivityUp.class);
                intent.putExtra("title", title);
                intent.putExtra("url", desc);
                intent.putExtra("isCanUseDarkMode", true);
                activity.startActivity(intent);
            }
            break;
            case "email":
                // Only copies the address; nothing is launched.
                ScreenSizeUtils.getInstance(activity).copy(activity, desc,true);
                break;
            case "qq": {
                ScreenSizeUtils.getInstance(activity).copy(activity, desc,false);
                // Either of the two packages counts as installed.
                if (SystemUtil.checkAppInstalled(activity, "com.tencent.mobileqq") || SystemUtil.checkAppInstalled(activity, "com.tencent.tim")) {// 若安装qq了
                    // The first package's scheme wins when both are installed; the second's is
                    // used only when the first is missing.
                    String mqqUrl = SystemUtil.checkAppInstalled(activity, "com.tencent.mobileqq") ? "mqq://" : "tim://";
                    Uri uri = Uri.parse(mqqUrl);
                    Intent gotoQQIntent = new Intent(Intent.ACTION_VIEW, uri);
                    if (SystemUtil.isValidIntent(activity, gotoQQIntent)) {
                        activity.startActivity(gotoQQIntent);
                    }
                } else {
                    //没有安装qq
                    ScreenSizeUtils.getInstance(activity).copy(activity, desc,true);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * The bean argument supplies only the page address for the "mytask", "myvip" and
     * "withdrawal-record" keys; the switch itself reads this instance's action, content and title.
     */
    public void mineOption(Activity activity, MineModel bean) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: an accepted call at t=1000 ms sets ClickTime=1000. A call at 1500 gives 500 ≤
        // 700 and is dropped; a call at 1800 gives 800 and goes on.
        if (currentTimeMillis - ClickTime <= 700) {
            return;
        }
        // Updated before any login or feature check, so a call that later returns early still
        // starts a new 700 ms window.
        ClickTime = currentTimeMillis;
        Intent intent = new Intent();
        String url = null;
        // url stays null for every other key, which is why those keys never read it.
        if (TextUtils.equals(bean.getAction(), "mytask") || TextUtils.equals(bean.getAction(), "myvip") || TextUtils.equals(bean.getAction(), "withdrawal-record")) {
            url = bean.getContent();
        }
        switch (action) {
            case "url":
                // The page address comes from content here, not from desc as in aboutIntent.
                if (content != null && !content.isEmpty()) {
                    intent.setClass(activity, DWebViewActivityUp.class);
                    intent.putExtra("url", content);
                    intent.putExtra("title", title);
                } else {
                    return;
                }
                break;
            case "wallet":
                // goToLogin returning false means the user is not logged in, and nothing is
                // opened.
                if (!LoginUtils.goToLogin(activity)) {
                    return;
                }
            {
                intent.setClass(activity, BaseOptionActivity.class).putExtra("OPTION", 16).putExtra("title", title);
            }
            break;
            case "withdraw":
                if (!LoginUtils.goToLogin(activity)) {
                    return;
                }
                intent.setClass(activity, BaseOptionActivity.class).putExtra("OPTION", 15).putExtra("title", LanguageUtil.getString(activity, R.string.CashOut_title));
                break;

            case "task": {
                // This key never starts an activity. It only posts two bus events, and only when
                // the feature switch is on.
                if (Constant.USE_QIMAO()) {
                    EventBus.getDefault().post(new ToStore(3));
                    EventBus.getDefault().post(new BookEndRecommendRefresh(true, true));
                }
            }
            return;

            case "feedback":
                intent.setClass(activity, FeedBackActivity.class);
                break;
            case "feedback_local":
                intent.setClass(activity, LocalFeedBackActivity.class);
                break;
            case "service":
            case "service_local":
                intent.setClass(activity, AboutUsActivity.class);
                break;
            case "history":
                intent.setClass(activity, BaseOptionActivity.class).putExtra("title", title).putExtra("OPTION", 7);
                break;
            case "vip":
                // With the feature switch off, the entry does nothing.
                if (Constant.USE_VIP()) {
                    intent.setClass(activity, RechargeActivity.class).putExtra("RechargeTitle", LanguageUtil.getString(activity, R.string.BaoyueActivity_title)).putExtra("RechargeType", "vip");
                } else {
                    return;
                }
                break;
            case "myvip":
                // A missing or empty address from bean.getContent() aborts the action.
                if (TextUtils.isEmpty(url)) {
                    return;
                } else {
                    // The title is a fixed literal rather than this entry's title.
                    intent.putExtra("title", "\u6211\u7684\u4f1a\u5458");
                    intent.putExtra("url", url);
                    // The flag extra is put explicitly as a null String.
                    intent.putExtra("flag", (String) null);
                    intent.putExtra("isCanUseDarkMode", true);
                    intent.setClass(activity, DWebViewActivityUp.class);
                }
                break;

            case "withdrawal-record":
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                intent.putExtra("title", "\u63d0\u73b0\u8bb0\u5f55");
                intent.putExtra("url", url);
                intent.putExtra("flag", (String) null);
                intent.putExtra("isCanUseDarkMode", true);
                intent.setClass(activity, DWebViewActivityUp.class);
                break;

            case "download":
                intent.setClass(activity, BaseOptionActivity.class).putExtra("title", title).putExtra("OPTION", 6);
                break;
            case "mytask":
                if (TextUtils.isEmpty(url)) {
                    return;
                } else {
                    intent.putExtra("title", "\u6211\u7684\u4efb\u52a1");
                    intent.putExtra("url", url);
                    intent.putExtra("flag", (String) null);
                    intent.putExtra("isCanUseDarkMode", true);
                    intent.setClass(activity, DWebViewActivityUp.class);
                }
                break;
            case "comment":
            case "comment_local":
                intent.setClass(activity, BaseOptionActivity.class).putExtra("title", title).putExtra("OPTION", 11);
                break;
            case "setting":
                intent.setClass(activity, SettingActivity.class);
                break;
            case "setting_local":
                intent.putExtra("isShell", true);
                intent.setClass(activity, SettingActivity.class);
                break;
            case "invite":
                if (!LoginUtils.goToLogin(activity)) {
                    return;
                }
                // When the switch is off, the app share sheet opens instead and the Intent is left
                // without a target, so the final check skips startActivity.
                if (Constant.USE_WithDraw())
                    intent.setClass(activity, WelfareInviteActivity.class);
                else
                    new MyShare(activity).ShareAPP();
                break;
            case "recharge":
                // With the recharge switch off, the entry does nothing.
                if (Constant.USE_Recharge()) {
                    intent.setClass(activity, RechargeActivity.class).putExtra("RechargeTitle", title).putExtra("RechargeRightTitle", LanguageUtil.getString(activity, R.string.BaoyueActivity_chongzhijilu)).putExtra("RechargeType", "gold");
                } else {
                    return;
                }
                break;
            case "share_local":
                if (!LoginUtils.goToLogin(activity)) {
                    return;
                } else {
                    // Shares directly, without building an Intent.
                    new MyShare(activity).ShareAPP();
                }
                break;
            case "reward":
                intent.setClass(activity, BaseOptionActivity.class).putExtra("OPTION", 13).putExtra("title", title);
                break;
            default:
                // Any unknown key throws, unlike aboutIntent, which ignores it; a new menu key
                // needs a case here.
                throw new IllegalStateException("Unexpected value: " + action);
        }
        // Only the share branches leave the Intent with neither a component nor an action. This
        // check keeps startActivity from being handed that empty Intent.
        if (intent.getAction() != null || intent.getComponent() != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Also prints the stored intent field, which mineOption never fills.
     */
    @Override
    public String toString() {
        return "MineModel{" +
                "iconResources=" + iconResources +
                ", is_click=" + is_click +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", action='" + action + '\'' +
                ", content='" + content + '\'' +
                ", title_color='" + title_color + '\'' +
                ", desc_color='" + desc_color + '\'' +
                ", isBottomLine=" + isBottomLine +
                ", intent=" + intent +
                '}';
    }
}
