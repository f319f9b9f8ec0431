/*
 * Stand-in for com.zxy.tiny.callback.FileCallback (Tiny image compression library, not served by
 * any Maven registry). Written from the project's call site only.
 */
package com.zxy.tiny.callback;

/**
 * Result of Tiny's file compression, delivered on the main thread.
 */
public interface FileCallback {
    /**
     * @param isSuccess whether the compressed file was written
     * @param outfile   path of the compressed JPEG, or null when isSuccess is false
     */
    void callback(boolean isSuccess, String outfile);
}
