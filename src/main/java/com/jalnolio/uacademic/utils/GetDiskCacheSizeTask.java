package com.jalnolio.uacademic.utils;

import android.os.AsyncTask;
import android.text.format.Formatter;
import android.widget.TextView;

import java.io.File;

/**
 * 计算缓存目录的大小并显示在 TextView 中
 */
public class GetDiskCacheSizeTask extends AsyncTask<File, Void, Long> {
    private TextView textView;

    public GetDiskCacheSizeTask(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected Long doInBackground(File... dirs) {
        long size = 0;
        for (File dir : dirs) {
            size += sizeOf(dir);
        }
        return size;
    }

    @Override
    protected void onPostExecute(Long size) {
        textView.setText(Formatter.formatFileSize(textView.getContext(), size));
    }

    private static long sizeOf(File file) {
        if (file.isDirectory()) {
            long size = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += sizeOf(child);
                }
            }
            return size;
        }
        return file.length();
    }
}
