/*
 * Receives progress updates and completion notices for one download, each paired with the observer
 * that produced it.
 */
package com.talnovio.ggdsreader.download;

import android.net.Uri;

public interface DownloadProgressCallback {

    void onProgress(DownloadProgressObserver observer, long bytesSoFar, long totalBytes, float progress);

    void onFileDownloaded(DownloadProgressObserver observer, Uri uri);
}
