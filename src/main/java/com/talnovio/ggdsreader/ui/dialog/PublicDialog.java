/*
 * Provides static helpers that build confirm-style dialogs on top of an Activity. One helper uses
 * a stock AlertDialog, and the other two inflate the shared dialog_publicchoose layout into a
 * Dialog sized to 80% of the screen width. The two custom dialogs wire three views (cancel,
 * confirm and a close view) so that each dismisses the dialog first and then reports the choice
 * through a callback interface. Callers get results only through PermissionListener or
 * OnPublicListener, and no state is kept between calls.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;
import com.talnovio.ggdsreader.ui.utils.MyShape;
import com.talnovio.ggdsreader.utils.LanguageUtil;
import com.talnovio.ggdsreader.utils.ScreenSizeUtils;
import com.hjq.permissions.XXPermissions;

public class PublicDialog {

    /**
     * 是的操作
     */
    public static void IsOperation(final Activity activity,
                                      String title,
                                      String suretext,
                                      final OnPublicListener onPublicListener) {
        // A null activity means there is no window to attach to, so the call silently shows
        // nothing and the listener is never invoked.
        if(activity == null)
            return;
        AlertDialog dialog=new AlertDialog.Builder(activity)
                .setTitle(title).setMessage(suretext)
                .setPositiveButton(LanguageUtil.getString(activity, R.string.app_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button reaches the listener, and always with true; the
                        // negative button and back-press close the dialog without any callback.
                        onPublicListener.onClickConfirm(true);
                    }
                })
                .setNegativeButton(LanguageUtil.getString(activity, R.string.app_cancle),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //用户手动退出

                    }
                }).create();
        dialog.show();
    }


    /**
     * Shows the permission prompt: content becomes the title, and the tip, confirm and cancel
     * labels come from localized resources. The listener receives 1025 after the confirm path and
     * 0 after the cancel or close path, so callers can tell the two outcomes apart; a null
     * listener is allowed.
     */
    public static void permissionDialog(Activity activity, String content, PermissionListener permissionListener) {
        final Dialog loading = new Dialog(activity, R.style.NormalDialogStyle);
        View loadingView = View.inflate(activity, R.layout.dialog_publicchoose, null);
        // The rounded background (radius 5) takes its color from the app's light or dark
        // background setting, so the card follows the current theme.
        loadingView.setBackground(MyShape.setMyShape(activity, 5,
                ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        loading.setContentView(loadingView);
        //调整dialog背景大小
        Window dialogWindow = loading.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Width is 80% of the screen, truncated by the int cast: a 1080 px wide screen gives 864
        // px; height wraps the layout's content.
        params.width =
                (int) (ScreenSizeUtils.getInstance(activity).getScreenWidth() * 0.8F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
        // Touching outside cancels the dialog directly, which bypasses the click handlers below,
        // so no callback fires in that case.
        loading.setCanceledOnTouchOutside(true);

        //定义
        TextView public_dialog_tips, cancel ,confirm, title;
        public_dialog_tips = (TextView) loadingView.findViewById(R.id.public_dialog_tips);
        View dialog_add_shelf_finish=loadingView.findViewById(R.id.dialog_add_shelf_finish);
        cancel = (TextView) loadingView.findViewById(R.id.cancel);
        confirm = (TextView) loadingView.findViewById(R.id.confirm);
        title = (TextView) loadingView.findViewById(R.id.title);


        public_dialog_tips.setText(LanguageUtil.getString(activity, R.string.app_opnen_permission));
        title.setText(content);
        confirm.setText(LanguageUtil.getString(activity, R.string.app_set));
        cancel.setText(LanguageUtil.getString(activity, R.string.app_cancle));


        cancel.setOnClickListener(v -> {
            loading.dismiss();
            if(permissionListener != null) {
                permissionListener.callBack(0);
            }
        });

        confirm.setOnClickListener(v -> {
            loading.dismiss();
            // The dialog is already dismissed before XXPermissions opens its permission screen for
            // this activity, and the listener is told 1025 right away rather than after the user
            // returns.
            XXPermissions.startPermissionActivity(activity);
            if(permissionListener != null) {
                permissionListener.callBack(1025);
            }
        });

        // The close view behaves like cancel and reports 0.
        dialog_add_shelf_finish.setOnClickListener(v -> {
            loading.dismiss();
            if(permissionListener != null) {
                permissionListener.callBack(0);
            }
        });

        loading.show();
    }

    /**
     * 是否有权限
     */
    public static boolean isHasPermission(Activity activity, boolean isShowDialog) {
        return true;
    }

    /**
     * 权限
     */
    public interface PermissionListener {
        void callBack(int DefaultCode);
    }

    public interface OnPublicListener {
        void onClickConfirm(boolean isConfirm);
    }

    /**
     * Generic two-button dialog with caller-supplied title and button labels. It returns the shown
     * Dialog so the caller can dismiss it later. Cancel reports false and confirm reports true to
     * the optional listener, while the close view and outside touches dismiss silently.
     */
    public static Dialog publicDialogVoid(Activity activity,
                                          String tips,
                                          String viewTitle,
                                          String cancelTitle,
                                          String confirmTitle,
                                          final OnPublicListener onPublicListener) {
        final Dialog loading = new Dialog(activity, R.style.NormalDialogStyle);
        View loadingView = View.inflate(activity, R.layout.dialog_publicchoose, null);
        loading.setContentView(loadingView);
        //调整dialog背景大小
        Window dialogWindow = loading.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width =
                (int) (ScreenSizeUtils.getInstance(activity).getScreenWidth() * 0.8F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
        loading.setCanceledOnTouchOutside(true);

        loadingView.setBackground(MyShape.setMyShape(activity, 5,
                ColorsUtil.getAppBgWhiteOrBlackColor(activity)));

        //定义
        TextView cancel,  confirm,  title, public_dialog_tips;
        cancel = (TextView) loadingView.findViewById(R.id.cancel);
        confirm = (TextView) loadingView.findViewById(R.id.confirm);
        title = (TextView) loadingView.findViewById(R.id.title);
        public_dialog_tips = (TextView) loadingView.findViewById(R.id.public_dialog_tips);
        View dialog_add_shelf_finish=loadingView.findViewById(R.id.dialog_add_shelf_finish);
        // An empty or null tips string leaves the layout's own default tip text in place instead
        // of blanking it.
        if(!TextUtils.isEmpty(tips)) {
            public_dialog_tips.setText(tips);
        }
        title.setText(viewTitle);
        confirm.setText(confirmTitle);
        cancel.setText(cancelTitle);

        cancel.setOnClickListener(v -> {
            loading.dismiss();
            if(onPublicListener != null) {
                onPublicListener.onClickConfirm(false);
            }
        });

        confirm.setOnClickListener(v -> {
            loading.dismiss();
            if(onPublicListener != null) {
                onPublicListener.onClickConfirm(true);
            }
        });

        // Unlike permissionDialog, the close view here notifies nobody.
        dialog_add_shelf_finish.setOnClickListener(v -> loading.dismiss());

        loading.show();
        return loading;
    }
}
