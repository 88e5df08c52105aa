/*
 * Shows an app update prompt built from a VersionUpdateBean. When the user accepts, the package is
 * downloaded through the system DownloadManager while a DownloadProgressObserver reports back
 * through this fragment's DownloadProgressCallback methods. Both callbacks do their view work
 * inside activity.runOnUiThread. When the file is done, the observer is stopped, the package
 * installer is opened on the file's Uri, and the dialog closes. onDestroyView stops an observer
 * that is still running.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseDialogFragment;
import com.talnovio.ggdsreader.download.DownloadProgressCallback;
import com.talnovio.ggdsreader.download.DownloadProgressObserver;
import com.talnovio.ggdsreader.model.AppUpdate;
import com.talnovio.ggdsreader.ui.view.ProgressBarView;

/**
 * 启动时的版本更新：status 1 强制更新（不能关闭），2 可选更新；更新时下载安装包并显示进度
 */
@SuppressLint("NonConstantResourceId")
public class UpAppDialogFragment extends BaseDialogFragment implements DownloadProgressCallback {

    @BindView(R.id.dialog_upApp_layout)
    LinearLayout dialogLayout;
    @BindView(R.id.dialog_update_desc_layout)
    RelativeLayout descLayout;
    @BindView(R.id.dialog_updateapp_sec)
    TextView upAppDesc;
    @BindView(R.id.imageView)
    View imageView;
    @BindView(R.id.dialog_updateapp_no)
    TextView dialog_updateapp_no;
    @BindView(R.id.dialog_updateapp_yes)
    TextView dialog_updateapp_yes;
    @BindView(R.id.dialog_updateapp_layout)
    View dialog_updateapp_layout;
    @BindView(R.id.dialog_updateapp_view)
    View dialog_updateapp_view;
    @BindView(R.id.materialSeekBar)
    ProgressBarView materialSeekBar;

    /**
     * Set only by the two-argument constructor, and initView reads it without a null check, so the
     * dialog has to be built that way.
     */
    private AppUpdate.VersionUpdateBean versionUpdate;
    /**
     * Stays null until download starts, which is why onDestroyView checks it.
     */
    private DownloadProgressObserver observer;

    public UpAppDialogFragment() {
    }

    public UpAppDialogFragment(FragmentActivity activity, AppUpdate.VersionUpdateBean versionUpdate) {
        super(Gravity.CENTER, activity);
        this.versionUpdate = versionUpdate;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_upapp;
    }

    @Override
    public void initView() {
        // A status of 1 means a forced update: the dialog cannot be cancelled, and the decline
        // button and its divider are hidden. Any other status, for example 2, keeps both buttons
        // and allows closing.
        boolean force = versionUpdate.getStatus() == 1;
        setCancelable(!force);
        if (force) {
            dialog_updateapp_no.setVisibility(View.GONE);
            dialog_updateapp_view.setVisibility(View.GONE);
        }
        // For example, version "2.1" with msg "Bug fixes" shows "v2.1" on one line and "Bug fixes"
        // on the next.
        upAppDesc.setText("v" + versionUpdate.getVersion() + "\n" + versionUpdate.getMsg());
        dialog_updateapp_no.setOnClickListener(v -> dismissAllowingStateLoss());
        dialog_updateapp_yes.setOnClickListener(v -> download());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }

    private void download() {
        // Hiding the button row while showing the bar means the same dialog cannot start a second
        // download.
        dialog_updateapp_layout.setVisibility(View.GONE);
        materialSeekBar.setVisibility(View.VISIBLE);
        String url = versionUpdate.getUrl();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The saved file name is the last path segment of the URL, so a URL ending in
        // "/reader.apk" saves as reader.apk in the public Downloads folder. A URL with no slash
        // keeps the whole string, because lastIndexOf returns -1 and substring then starts at 0.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, url.substring(url.lastIndexOf("/") + 1));
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id of this one download, and the observer uses that id together with
        // the manager to follow it.
        observer = new DownloadProgressObserver(manager.enqueue(request), manager, this);
        observer.startWatching();
    }

    @Override
    public void onProgress(DownloadProgressObserver observer, long bytesSoFar, long totalBytes, float progress) {
        // progress is scaled to a percent and rounded, so 0.456 becomes 45.6 and then 46.
        activity.runOnUiThread(() -> materialSeekBar.setProgress(Math.round(progress * 100)));
    }

    @Override
    public void onFileDownloaded(DownloadProgressObserver observer, Uri uri) {
        // Stopping first ends further progress callbacks before the installer opens.
        observer.stopWatching();
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the installer open the Uri, and NEW_TASK starts it as its own
            // task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
            // dismissAllowingStateLoss avoids the exception a plain dismiss would throw if the
            // activity has already saved its state.
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (observer != null) {
            // Stops a download observer that is still watching when the dialog's view goes away.
            observer.stopWatching();
        }
    }
}
