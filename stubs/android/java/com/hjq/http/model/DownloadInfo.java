// Stand-in for EasyHttp's DownloadInfo (com.hjq.http, not served by any registry).
package com.hjq.http.model;

import java.io.File;

/**
 * The file a download writes and how much of it has arrived.
 */
public final class DownloadInfo {

    private final File mFile;
    private long mTotalLength;
    private long mDownloadLength;

    public DownloadInfo(File file) {
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }

    public void setTotalLength(long length) {
        mTotalLength = length;
    }

    public void setDownloadLength(long length) {
        mDownloadLength = length;
    }

    /**
     * Percent 0..100; 0 while the total length is unknown.
     */
    public int getDownloadProgress() {
        if (mTotalLength <= 0) {
            return 0;
        }
        return (int) (mDownloadLength * 100 / mTotalLength);
    }
}
