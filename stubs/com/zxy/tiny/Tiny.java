/*
 * Stand-in for com.zxy.tiny.Tiny (Tiny image compression library, not served by any Maven
 * registry). Written from the project's call site (PersonSettingsActivity) only:
 *   Tiny.getInstance().source(path).asFile().withOptions(new Tiny.FileCompressOptions()).compress(cb)
 * It decodes the source image, writes it again as a JPEG into a new file in the temporary-file
 * directory (on Android, java.io.tmpdir is the app's cache directory), and calls the callback on
 * the main thread with (true, path of the new file), or (false, null) if decoding or writing fails.
 */
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Tiny {
    private static final String TAG = "Tiny";
    private static final Tiny INSTANCE = new Tiny();

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /** Starts a compression of the image file at this path. */
    public FileSource source(String path) {
        return new FileSource(path);
    }

    /**
     * Options of a compression into a file. The project sets none, so the defaults apply: the
     * image keeps its size and is written as a JPEG of quality {@link #DEFAULT_QUALITY}.
     */
    public static class FileCompressOptions {
        static final int DEFAULT_QUALITY = 76;

        int quality = DEFAULT_QUALITY;

        public FileCompressOptions() {
        }
    }

    public static final class FileSource {
        private final String path;

        FileSource(String path) {
            this.path = path;
        }

        /** The result is a file. */
        public FileCompressRequest asFile() {
            return new FileCompressRequest(path);
        }
    }

    public static final class FileCompressRequest {
        private final String path;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressRequest(String path) {
            this.path = path;
        }

        public FileCompressRequest withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        /** Compresses on a background thread; the callback runs on the main thread. */
        public void compress(final FileCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String outfile = compressNow(path, options.quality);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.callback(outfile != null, outfile);
                            }
                        }
                    });
                }
            }, "tiny-compress").start();
        }
    }

    /** Returns the path of the written JPEG, or null on failure. */
    static String compressNow(String path, int quality) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Log.w(TAG, "cannot decode " + path);
            return null;
        }
        File out = null;
        OutputStream stream = null;
        try {
            out = File.createTempFile("tiny_", ".jpg");
            stream = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                throw new IOException("JPEG encoding failed");
            }
            stream.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + out, e);
            if (out != null) {
                out.delete();
            }
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            bitmap.recycle();
        }
    }
}
