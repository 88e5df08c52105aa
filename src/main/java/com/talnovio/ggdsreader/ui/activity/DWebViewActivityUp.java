/*
 * Shows a web page in a DWebView and lets the page call native code, upload images through a
 * combined gallery-and-camera chooser, and leave back to the main screen when required. initView
 * reads the "url", "flag", "title" and "is_otherBrowser" extras, configures WebSettings, installs
 * a WebChromeClient and registers the "decoObject" bridge. A chooser request from the page parks
 * its callback in mUploadMessage or mUploadCallbackAboveL. take() then requests permissions, and
 * only after every permission is granted does take(true) launch the chooser. onActivityResult
 * hands the picked or captured Uri to the pending callback and clears it, a denial answers it with
 * an empty result, and WebPageRefresh events and theme changes reload requestPath.
 */
package com.talnovio.ggdsreader.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BWNApplication;
import com.talnovio.ggdsreader.base.BaseActivity;
import com.talnovio.ggdsreader.eventbus.WebPageRefresh;
import com.talnovio.ggdsreader.net.Phpcallback;
import com.talnovio.ggdsreader.ui.bwad.TTAdShow;
import com.talnovio.ggdsreader.ui.dialog.WaitDialogUtils;
import com.talnovio.ggdsreader.ui.dialog.ZToast;
import com.talnovio.ggdsreader.ui.fragment.JsApi;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;
import com.talnovio.ggdsreader.ui.utils.MyToash;
import com.talnovio.ggdsreader.ui.utils.StatusBarUtil;
import com.talnovio.ggdsreader.ui.view.base64decoder.BASE64Decoder;
import com.talnovio.ggdsreader.utils.FileManager;
import com.talnovio.ggdsreader.utils.LanguageUtil;
import com.talnovio.ggdsreader.utils.SystemUtil;
import com.talnovio.ggdsreader.utils.dsbridge.DWebView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hosted page drives most behaviour through JsApi and the "decoObject" bridge, while the
 * native side only handles chooser results, back navigation and reloads.
 */
@SuppressLint("NonConstantResourceId")
public class DWebViewActivityUp extends BaseActivity {

    private final static String TAG = DWebViewActivityUp.class.getSimpleName();
    /**
     * Filled in by DWebViewActivityUp_ViewBinding from R.id.activity_webview, so it is null until
     * binding has run and must not be touched before initView.
     */
    @BindView(R.id.activity_webview)
    DWebView mdWebView;

    /**
     * Output target of the camera. take(true) sets it to a file Uri below Android N and to a
     * MediaStore content Uri from N on. It is the fallback result when the chooser returns
     * RESULT_OK without a Uri, and the Uri that updatePhotos scans.
     */
    private Uri imageUri;
    // 接受上传文件消息
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Set by onShowFileChooser. onActivityResult checks it before mUploadMessage, so it wins when
     * both are set, and it is cleared after each delivery so that a later request starts clean.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * 选择照片/拍照返回
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    /**
     * Absolute path of the planned camera picture. It is only assigned here, and imageUri is
     * derived from it before Android N.
     */
    File imageFile;
    @BindView(R.id.public_sns_topbar_layout)
    RelativeLayout toolbar;
    /**
     * 值为"flag"且主页未启动时，返回时打开主页
     */
    private String flag;

    @Override
    public int initContentView() {
        useEventBus = true;
        useThemeStyle = true;
        useThemeStatusBar = true;
        return R.layout.activity_d_webview;
    }

    @Override
    public void initInfo(String json) {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        toolbar.setVisibility(View.GONE);
        // At the root of the task (main activity not started) with flag "flag", this opens
        // MainActivity before finishing so that closing the page does not leave the app. onKeyDown
        // repeats the same rule for the hardware back key.
        public_sns_topbar_back.setOnClickListener((view) -> {
            if (!BWNApplication.applicationContext.isMainActivityStartUp()) {
                if (flag != null && flag.equals("flag")) {
                    startActivity(new Intent(activity, MainActivity.class));
                }
            }
            finish();
        });
        // requestPath is read again by onRefresh and onThemeChanged, so it must keep the page's
        // URL for the life of the activity.
        requestPath = currentIntent.getStringExtra("url");
        flag = currentIntent.getStringExtra("flag");
        String titleStr = currentIntent.getStringExtra("title");
        //是否跳转到其他浏览器
        if (currentIntent.getBooleanExtra("is_otherBrowser", false)) {
            // A non-empty URL with is_otherBrowser true goes to whatever app handles ACTION_VIEW
            // for it. A null or empty URL skips the handoff and the page is loaded in-app as
            // usual.
            if (requestPath != null && !TextUtils.isEmpty(requestPath)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(requestPath);
                intent.setData(content_url);
                startActivity(intent);
                finish();
            }
        }
        if (!TextUtils.isEmpty(titleStr)) {
            public_sns_topbar_title.setText(titleStr);
        }
        // JsApi gets this activity as its context.
        mdWebView.addJavascriptObject(new JsApi(this), null);
        //加载需要显示的网页
        mdWebView.loadUrl(requestPath);
        //设置Web视图
        WebSettings webSettings = mdWebView.getSettings();
        /***
         * 设置自适应屏幕，两者合用
         * WebSettings.LayoutAlgorithm.SINGLE_COLUMN 将所有文本换为一列来适应屏幕显示，将所有文字的大小变化都采取统一大小。
         */
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript must be on, because both JsApi and the decoObject bridge are reached from
        // page scripts.
        webSettings.setJavaScriptEnabled(true);
        /***
         * H5中与JavaScript相关的网页js代码开启是否支持window.open
         * true 支持
         * false不支持 ，默认false
         *
         */
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置网页是否显示图片
        webSettings.setBlockNetworkImage(false);
        // DOM storage lets page scripts use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
        //支持viewport属性
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);

        //允许WebView访问content://
        webSettings.setAllowContentAccess(true);
        //允许WebView使用File协议
        webSettings.setAllowFileAccess(true);
        //不允许JS访问file://形式的url
        webSettings.setAllowFileAccessFromFileURLs(false);
        //不允许JS访问file://之外形式的url
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // With MIXED_CONTENT_NEVER_ALLOW, an HTTPS page cannot load any HTTP subresource.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Every chooser entry point stores its callback and calls take(), which begins with the
        // permission request instead of opening a picker at once.
        mdWebView.setWebChromeClient(new WebChromeClient() {
            //For Android 5.0
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells WebView the app now owns filePath and will answer it later,
                // either from onActivityResultAboveL or from the permission-denied branch.
                mUploadCallbackAboveL = filePath;
                take();
                return true;
            }

            // For Android < 3.0
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                // These single-Uri overloads carry no @Override. They all store into
                // mUploadMessage, which onActivityResult answers only when mUploadCallbackAboveL
                // is null.
                mUploadMessage = valueCallback;
                take();
            }

            // For Android  >= 3.0
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                take();
            }

            //For Android  >= 4.1
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                take();
            }
        });
        js();
        mdWebView.loadUrl(requestPath);
    }

    /**
     * 7.0拍照权限
     */
    private static void fixUriExposedException() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }

    /**
     * Page scripts call decoObject.<method>(jsonString). These methods run off the UI thread, so
     * the ones that touch views or show dialogs post to runOnUiThread.
     */
    private void js() {
        mdWebView.addJavascriptInterface(new Phpcallback() {
            @JavascriptInterface
            @Override
            public void login(String data) {
                MyToash.Log("JavascriptInterface ", "login");
            }

            @JavascriptInterface
            @Override
            public void copy(String data) {
                // Expects {"copy": text}. Malformed JSON or a missing key ends in the empty catch,
                // so neither the clipboard nor a toast is touched.
                MyToash.Log("JavascriptInterface copy", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(jsonObject.getString("copy"));
                            MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.AboutActivity_yetcopy));
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void gopubfeedback(String data) {

            }

            @JavascriptInterface
            @Override
            public void material(String data) {
                // Finishes this page, then broadcasts WebPageRefresh. onRefresh skips activities
                // that are finishing, so only other open instances of this class reload.
                DWebViewActivityUp.this.finish();
                EventBus.getDefault().post(new WebPageRefresh());
            }

            @JavascriptInterface
            @Override
            public void share(String data) {
                try {
                    MyToash.Log("JavascriptInterface share", data);
                    JSONObject jsonObject = new JSONObject(data);
                    // Expects {"image": dataUrl}. Only the text after the first comma is decoded,
                    // so "prefix,payload" stores "payload". With no comma, indexOf gives -1 and
                    // substring(0) keeps the whole string. The file is named by the current
                    // millisecond time with a .jpg suffix.
                    String filePath = jsonObject.getString("image");
                    if (!TextUtils.isEmpty(filePath)) {
                        BASE64Decoder.Base64ToImage(filePath.substring(filePath.indexOf(",") + 1), FileManager.getImgs() + System.currentTimeMillis() + ".jpg");
                    }
                } catch (Exception e) {

                }

            }

            @JavascriptInterface
            @Override
            public void watch(String data) {
                MyToash.Log("JavascriptInterface watch", "");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A wait dialog stays up until the reward ad reports back. Only a verified
                        // reward answers the page, and an unverified one just closes the dialog.
                        WaitDialogUtils.showDialog(activity, 1);
                        TTAdShow.loadRewardAd(activity, 16, new TTAdShow.OnRewardVerify() {
                            @Override
                            public void onReward(boolean isVerify, String advertId) {
                                WaitDialogUtils.dismissDialog();
                                if (isVerify) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(data);
                                        // JSONObject.quote turns the type into a JavaScript string
                                        // literal with quotes and escapes, so type abc becomes
                                        // javascript:watchCallback("abc").
                                        mdWebView.evaluateJavascript("javascript:watchCallback(" + JSONObject.quote(jsonObject.getString("type")) + ")", null);
                                    } catch (JSONException e) {

                                    }
                                }
                            }
                        });
                    }
                });


            }

            @JavascriptInterface
            @Override
            public void gohome(String data) {
                MyToash.Log("JavascriptInterface ", "gohome");
            }

            @JavascriptInterface
            @Override
            public void mine(String data) {
                MyToash.Log("JavascriptInterface ", "mine");
            }

            @JavascriptInterface
            @Override
            public void webview(String data) {
                // Expects {"url", "title"} and starts a new instance of this activity on top of
                // the current one. A missing key only logs the exception message.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToash.Log("JavascriptInterface webview", data);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            Intent intent = new Intent();
                            intent.putExtra("url", jsonObject.getString("url"));
                            intent.putExtra("title", jsonObject.getString("title"));
                            intent.setClass(activity, DWebViewActivityUp.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            MyToash.Log("JavascriptInterface webview", e.getMessage());
                        }
                    }
                });
            }
        }, "decoObject");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Handles only the chooser request and only while a multi-Uri callback is pending.
        // Otherwise nothing is delivered and the callback is left as it is.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // ClipData holds a multi-select result, with one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                    Log.e("dxw", "results from ClipData:" + Arrays.toString(results));
                }
                // A data string replaces any ClipData result, so a result carrying two clip items
                // and a data Uri is delivered as one element.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                    Log.e("dxw", "results from dataString:" + Arrays.toString(results));
                }
            }
        }
        // RESULT_OK with no Uri at all means the camera wrote to imageUri, so that Uri is sent. On
        // cancel results stays null, and WebView treats a null value as a cancelled chooser.
        if (results == null && resultCode == Activity.RESULT_OK) {
            results = new Uri[]{imageUri};
            Log.e("dxw", "results from imageUri:" + Arrays.toString(results));
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        // Clearing the callback after its single delivery keeps a later result from answering a
        // request that is already closed.
        mUploadCallbackAboveL = null;
    }

    @Override
    public void initData() {

    }

    private void requestPermissions() {
        // All three permissions are asked for in one request. Camera and storage are both needed
        // because the chooser offers capture and gallery pick together.
        String[] permissions = new String[]{Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE};
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                // Only one toast is shown, chosen in the order camera, write, read, for the first
                // of those found among the denied permissions.
                if (permissions.contains(Permission.CAMERA)) {
                    ZToast.getInstance().MakeText(DWebViewActivityUp.this, getString(R.string.camera_permission_required), 1500L, R.mipmap.tips_error, null).show();
                } else if (permissions.contains(Permission.WRITE_EXTERNAL_STORAGE)) {
                    ZToast.getInstance().MakeText(DWebViewActivityUp.this, getString(R.string.write_permission_required), 1500L, R.mipmap.tips_error, null).show();
                } else if (permissions.contains(Permission.READ_EXTERNAL_STORAGE)) {
                    ZToast.getInstance().MakeText(DWebViewActivityUp.this, getString(R.string.read_permission_required), 1500L, R.mipmap.tips_error, null).show();
                }
                // The page is answered with an empty array or null, so a denied request does not
                // leave its file input waiting.
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A partial grant does not open the chooser; take(true) runs only when all
                // requested permissions are granted.
                if (all) {
                    take(true);
                }
            }
        });
    }

    private void take() {
        // Entry points from the page always take this path, so the chooser opens only from the
        // permission grant callback.
        take(false);
    }

    private void take(boolean hasCamera) {

        if (hasCamera) {
            File path = null;
            fixUriExposedException();
            path = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The name follows the pattern IMG_yyyyMMdd_HHmmss.jpg, built from the current time in
            // the China locale calendar.
            String fileName = "IMG_" + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            imageFile = new File(path.getAbsolutePath() + File.separator + fileName);
            imageUri = Uri.fromFile(imageFile);
            //调起相机
            Intent captureIntent;
            captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Below N the camera writes to the file Uri. From N on, a MediaStore row named
            // fileName is inserted and its content Uri replaces imageUri, so the result fallback
            // and the media scan both use that row.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // The chooser lists gallery ACTION_PICK apps plus the camera capture intent as an
            // extra first option. Either way, the answer comes back under FILECHOOSER_RESULTCODE.
            Intent chooserIntent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
        } else {
            requestPermissions();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("dxw", "onActivityResult ");
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // The scan broadcast runs for every chooser result, including a cancel, and runs
            // before the check for a pending callback.
            updatePhotos();
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }
            Uri result = null;
            // The single-Uri path only uses data when the result is OK. A cancel therefore keeps
            // result null, and null is then delivered to mUploadMessage.
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }

            // When a multi-Uri callback is pending it gets the result, and the single-Uri callback
            // is left untouched for that result.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                // An OK result with no data Uri is taken to be a camera capture, so imageUri is
                // sent instead.
                if (result == null && resultCode == Activity.RESULT_OK) {
                    mUploadMessage.onReceiveValue(imageUri);
                } else {
                    mUploadMessage.onReceiveValue(result);
                }
                mUploadMessage = null;
            }
        }
    }

    private void updatePhotos() {
        // Asks the media scanner to index imageUri so the captured picture shows up in galleries.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. At the first page it applies the same exit rule as
        // the toolbar back button, and returning true consumes the key either way.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mdWebView.canGoBack()) {
                    mdWebView.goBack();
                } else {
                    //默认情况下,app启动退出应用直接回到桌面
                    if (!BWNApplication.applicationContext.isMainActivityStartUp()) {
                        if (flag != null && flag.equals("flag")) {
                            startActivity(new Intent(activity, MainActivity.class));
                        }
                    }
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(WebPageRefresh refresh) {
        // Events can reach an instance that is closing, such as the one that posted WebPageRefresh
        // from material(), so those skip the reload.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mdWebView.loadUrl(requestPath);
    }

    @Override
    public void onThemeChanged() {
        // The theme is set before refreshActivityTheme, then the hidden top bar and back icon are
        // recoloured for light or dark mode and the page is reloaded.
        activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        refreshActivityTheme(activity);
        public_sns_topbar_layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        public_sns_topbar_title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        //加载需要显示的网页
        mdWebView.loadUrl(requestPath);
    }
}
