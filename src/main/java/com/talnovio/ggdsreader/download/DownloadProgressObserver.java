/*
 * Polls the platform DownloadManager for one download id every 300 ms on its own single-thread
 * scheduler, turns the byte counts into a 0-to-1 fraction and passes it to the callback.
 * startWatching begins polling after 100 ms. stopWatching shuts the scheduler down for good, so
 * calling startWatching again on the same observer throws. Callbacks run on the scheduler thread,
 * not the caller's.
 */
package com.talnovio.ggdsreader.download;

import android.app.DownloadManager;
import android.database.Cursor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadProgressObserver {

    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    private final DownloadManager dm;
    private final long requestId;
    private final DownloadProgressCallback callback;

    public DownloadProgressObserver(final long requestId, final DownloadManager dm, DownloadProgressCallback callback) {
        this.dm = dm;
        this.requestId = requestId;
        this.callback = callback;
    }

    /**
     * Returns {total, downloaded}. Both stay 0 when the query finds no row, for example after the
     * download was removed.
     */
    private long[] getByteCounts(final long downloadId) {
        long[] byteCounts = new long[]{0, 0};
        final DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        try (Cursor cursor = dm.query(query)) {
            if (cursor != null && cursor.moveToFirst()) {
                byteCounts[0] = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                byteCounts[1] = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            }
        }
        return byteCounts;
    }

    private void work() {
        long[] byteCounts = getByteCounts(requestId);
        long totalBytes = byteCounts[0];
        long bytesSoFar = byteCounts[1];
        float progress = 0.0f;
        if (totalBytes > 0) {
            // Example: 512 of 2048 bytes gives 0.25. The check above keeps a zero or negative
            // total from being used as a divisor.
            progress = bytesSoFar * 1.0f / totalBytes;
        }
        if (callback != null) {
            callback.onProgress(this, bytesSoFar, totalBytes, progress);
            // Byte counts, not the rounded progress: this fires on every poll while bytesSoFar
            // equals totalBytes.
            if (totalBytes > 0 && bytesSoFar == totalBytes) {
                // 下载完成
                callback.onFileDownloaded(this, dm.getUriForDownloadedFile(requestId));
            }
        }
    }

    public void startWatching() {
        // If work throws, for example on a missing column, the scheduler silently cancels all
        // later polls.
        executor.scheduleAtFixedRate(this::work, 100, 300, TimeUnit.MILLISECONDS);
    }

    public void stopWatching() {
        executor.shutdownNow();
    }
}
