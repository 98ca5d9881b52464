package com.ixmezo.net.callback;

import android.os.Handler;

import com.ixmezo.net.frame.IResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Saves the response body to destFileDir/destFileName and hands the file to onResponse.
 * inProgress (on the main thread) reports the share written, from 0 to 1, each time it has grown by
 * at least progressStep, and once at the end. A failed write deletes the partial file and ends in
 * onFailure with the response code.
 */
public abstract class FileCallBack extends NetCallback<File> {

    private final String destFileDir;
    private final String destFileName;
    private final float progressStep;

    public FileCallBack(String destFileDir, String destFileName) {
        this(destFileDir, destFileName, 0.01f);
    }

    public FileCallBack(String destFileDir, String destFileName, float progressStep) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
        this.progressStep = progressStep;
    }

    protected abstract void inProgress(float progress, long total);

    @Override
    public File handleResponseInBackground(final IResponse response, Handler handler) {
        File dir = new File(destFileDir);
        File file = new File(dir, destFileName);
        InputStream in = null;
        FileOutputStream out = null;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            Long length = response.contentLength();
            final long total = length == null ? -1 : length;
            in = response.byteStream();
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long sum = 0;
            float reported = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sum += n;
                if (total > 0) {
                    final float progress = sum * 1f / total;
                    if (progress - reported >= progressStep && progress < 1f) {
                        reported = progress;
                        postProgress(handler, progress, total);
                    }
                }
            }
            out.flush();
            postProgress(handler, 1f, total > 0 ? total : sum);
            setInterruptFlag(false);
            return file;
        } catch (IOException e) {
            file.delete();
            setInterruptFlag(true);
            final String url = response.url();
            final int code = response.code();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(url, code);
                }
            });
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    private void postProgress(Handler handler, final float progress, final long total) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                inProgress(progress, total);
            }
        });
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
