/*
 * Shows an available app update (version name, scrollable changelog and a download button) and
 * installs the APK once it arrives. Tapping download hides the button, reveals the progress views
 * and enqueues the file with the system DownloadManager into the public Downloads folder. A
 * DownloadProgressObserver then reports through onProgress and onFileDownloaded, which post to the
 * UI thread to update the bar or to launch the installer and finish the activity. The observer is
 * created at most once per fragment and stopped in onDestroyView. A forced update hides the close
 * button; otherwise closing tells the optional callback that the update was ignored.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.download.DownloadProgressCallback;
import com.talnovio.ggdsreader.download.DownloadProgressObserver;
import com.talnovio.ggdsreader.model.NewVersionDesc;

import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class UpdateDialogFragment
        extends BaseDialogFragmentV2
        implements DownloadProgressCallback {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.tv_changelog)
    TextView tvChangelog;

    @BindView(R.id.tv_progress)
    TextView tvProgress;

    @BindView(R.id.pb_downloading)
    ProgressBar pbDownloading;

    @BindView(R.id.close_dialog)
    View closeDialog;

    @BindView(R.id.tv_downloading)
    TextView tvDownloading;

    private final NewVersionDesc mVersionDesc;

    private final Callback mCallback;

    /**
     * Set once a download is enqueued; it also guards against enqueuing a second download.
     */
    private DownloadProgressObserver mObserver;

    public UpdateDialogFragment() {
        this(null, null);
    }

    public UpdateDialogFragment(NewVersionDesc newVersionDesc) {
        this(newVersionDesc, null);
    }

    public UpdateDialogFragment(NewVersionDesc newVersionDesc,
                                Callback callback) {
        mVersionDesc = newVersionDesc;
        mCallback = callback;
    }

    /**
     * Hands the file to the package installer with read permission on its URI, then closes the
     * dialog and finishes the host activity.
     */
    private void installApk(Uri file, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(file, "application/vnd.android.package-archive");
        startActivity(intent);
        dismissAllowingStateLoss();
        activity.finish();
    }

    private String resolveFileName(@NonNull String downloadUrl) {
        return downloadUrl.substring(downloadUrl.lastIndexOf("/"), downloadUrl.length());
    }

    @OnClick(R.id.close_dialog)
    public void closeDialog() {
        dismissAllowingStateLoss();
        if (mCallback != null) {
            mCallback.onUpdateIgnored();
        }
    }

    @OnClick(R.id.dialog_update_download)
    public void download(View v) {
        // INVISIBLE keeps the button's space, so the layout does not shift when the progress views
        // appear.
        v.setVisibility(View.INVISIBLE);
        pbDownloading.setVisibility(View.VISIBLE);
        tvDownloading.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.VISIBLE);

        if (mObserver == null) {
            Activity activity = getActivity();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mVersionDesc.getDownloadUrl()));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    resolveFileName(mVersionDesc.getDownloadUrl()));
            // No system notification is shown; progress appears only in this dialog.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // The id returned by enqueue is what the observer tracks for this download.
            long downloadId = manager.enqueue(request);
            mObserver = new DownloadProgressObserver(downloadId, manager, this);
            mObserver.startWatching();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mObserver != null) {
            mObserver.stopWatching();
        }
    }
    @Override
    public void onFileDownloaded(DownloadProgressObserver observer, Uri file) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 停止文件的监听并安装应用
                mObserver.stopWatching();
                installApk(file, activity);
            }
        });
    }

    @Override
    public void onProgress(DownloadProgressObserver observer, long current, long total, float progress) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // 更新下载进度
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // progress is taken as a fraction and scaled by 100: 0.437 rounds to 44, shown as
                // "44%".
                pbDownloading.setProgress(Math.round(progress * 100f));
                tvProgress.setText(String.format(Locale.getDefault(), "%d%%", pbDownloading.getProgress()));
                // When the bar reaches its maximum, the percentage text turns white.
                if (pbDownloading.getProgress() == pbDownloading.getMax()) {
                    tvProgress.setTextColor(Color.WHITE);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        tvVersion.setText(String.format(Locale.getDefault(), "v%s", mVersionDesc.getVersionName()));
        tvChangelog.setText(mVersionDesc.getChangelog());
        tvChangelog.setScrollbarFadingEnabled(false);
        tvChangelog.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A forced update leaves no close button, so the user's only way forward is to download.
        closeDialog.setVisibility(mVersionDesc.isForce() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Lets the host learn that the user closed the dialog without updating.
     */
    public interface Callback {
        void onUpdateIgnored();
    }
}
