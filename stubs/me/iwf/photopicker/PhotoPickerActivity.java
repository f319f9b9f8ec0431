/*
 * Stand-in for the picking screen of the PhotoPicker library (me.iwf.photopicker, not served by any
 * Maven registry). Written from the project's call sites (PersonSettingsActivity,
 * TourHallRecordAddActivity) only.
 *
 * PhotoPicker.Builder.start() opens it for a result. It asks the system for images
 * (Intent.ACTION_GET_CONTENT), copies each picked content Uri into a file in the app's cache
 * directory, and finishes with RESULT_OK and those files' paths, an ArrayList<String> under
 * PhotoPicker.KEY_SELECTED_PHOTOS, as the callers read them. Nothing picked, or nothing readable:
 * RESULT_CANCELED.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity {
    private static final String TAG = "PhotoPicker";
    static final String EXTRA_PHOTO_COUNT = "PHOTO_COUNT";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    private static final int REQUEST_SYSTEM_PICKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(systemPickerIntent(), REQUEST_SYSTEM_PICKER);
        }
    }

    /** The system's image picker: several images when more than one may be chosen, no GIF if asked. */
    private Intent systemPickerIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (getIntent().getIntExtra(EXTRA_PHOTO_COUNT, 1) > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_GIF, true)) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES,
                    new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp"});
        }
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM_PICKER) {
            return;
        }
        List<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        int count = getIntent().getIntExtra(EXTRA_PHOTO_COUNT, 1);
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : picked) {
            if (paths.size() >= count) {
                break;
            }
            String path = copyToCache(uri, paths.size());
            if (path != null) {
                paths.add(path);
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        }
        finish();
    }

    /** Copies the content into a new cache file; returns its path, or null if it cannot be read. */
    private String copyToCache(Uri uri, int index) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(getCacheDir(), "photopicker_" + System.currentTimeMillis() + "_" + index + "."
                + (extension == null ? "jpg" : extension));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("no content");
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            file.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
