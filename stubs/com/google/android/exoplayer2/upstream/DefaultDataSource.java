// Stand-in for ExoPlayer 2.8's upstream.DefaultDataSource: opens file paths, file://, asset:/// and content://
// uris itself and hands every other scheme (http, https) to the base data source.
package com.google.android.exoplayer2.upstream;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource implements DataSource {
    private final Context context;
    private final DataSource baseDataSource;
    private InputStream localStream;
    private DataSource opened;
    private Uri uri;

    public DefaultDataSource(Context context, DataSource baseDataSource) {
        this.context = context;
        this.baseDataSource = baseDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme) || "file".equals(scheme)) {
            String path = uri.getPath();
            if (path != null && path.startsWith("/android_asset/")) {
                localStream = context.getAssets().open(path.substring("/android_asset/".length()));
                return C.LENGTH_UNSET;
            }
            File file = new File(path == null ? "" : path);
            localStream = new FileInputStream(file);
            return file.length();
        } else if ("asset".equals(scheme)) {
            String path = uri.getPath();
            localStream = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
            return C.LENGTH_UNSET;
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            localStream = context.getContentResolver().openInputStream(uri);
            if (localStream == null) {
                throw new FileNotFoundException("Could not open input stream for: " + uri);
            }
            return C.LENGTH_UNSET;
        }
        opened = baseDataSource;
        return baseDataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (opened != null) {
            return opened.read(buffer, offset, readLength);
        }
        int read = localStream.read(buffer, offset, readLength);
        return read == -1 ? C.RESULT_END_OF_INPUT : read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (opened != null) {
                opened.close();
            } else if (localStream != null) {
                localStream.close();
            }
        } finally {
            opened = null;
            localStream = null;
        }
    }
}
