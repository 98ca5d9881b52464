// Stand-in for ExoPlayer 2.8's source.ExtractorMediaSource: one progressive media file. The stand-in player loads
// it on a background thread: it opens the uri through the DataSource, reads the header with the extractors
// (duration, video size), then reads the remaining bytes to report how much is buffered. Nothing is decoded.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ExtractorMediaSource implements MediaSource {
    public static final int DEFAULT_MIN_LOADABLE_RETRY_COUNT_ON_DEMAND = 3;
    private static final int PROGRESS_INTERVAL_BYTES = 64 * 1024;

    /** Thrown when no extractor recognises the stream. */
    public static final class UnrecognizedInputFormatException extends IOException {
        public UnrecognizedInputFormatException(String message) {
            super(message);
        }
    }

    /** What a load reports, on the loading thread. */
    public interface LoadCallback {
        void onHeaderRead(long durationUs, Format videoFormat);

        /** length is C.LENGTH_UNSET when the data source didn't tell it. */
        void onBytesLoaded(long bytesLoaded, long length);

        boolean isCanceled();
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private ExtractorsFactory extractorsFactory;
        private int minLoadableRetryCount = DEFAULT_MIN_LOADABLE_RETRY_COUNT_ON_DEMAND;
        private String customCacheKey;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setExtractorsFactory(ExtractorsFactory extractorsFactory) {
            this.extractorsFactory = extractorsFactory;
            return this;
        }

        public Factory setMinLoadableRetryCount(int minLoadableRetryCount) {
            this.minLoadableRetryCount = minLoadableRetryCount;
            return this;
        }

        public Factory setCustomCacheKey(String customCacheKey) {
            this.customCacheKey = customCacheKey;
            return this;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory,
                    extractorsFactory == null ? new DefaultExtractorsFactory() : extractorsFactory,
                    minLoadableRetryCount, customCacheKey);
        }
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final ExtractorsFactory extractorsFactory;
    private final int minLoadableRetryCount;
    private final String customCacheKey;

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
            int minLoadableRetryCount, String customCacheKey) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.minLoadableRetryCount = minLoadableRetryCount;
        this.customCacheKey = customCacheKey;
    }

    @Override
    public void appendWindows(List<ExtractorMediaSource> windows) {
        windows.add(this);
    }

    public Uri getUri() {
        return uri;
    }

    /** Loads the whole file, retrying an I/O failure up to the retry count; blocks. */
    public void load(LoadCallback callback) throws IOException {
        IOException last = null;
        for (int attempt = 0; attempt <= minLoadableRetryCount && !callback.isCanceled(); attempt++) {
            try {
                loadOnce(callback);
                return;
            } catch (UnrecognizedInputFormatException e) {
                throw e;
            } catch (IOException e) {
                last = e;
            }
        }
        if (last != null) {
            throw last;
        }
    }

    private void loadOnce(LoadCallback callback) throws IOException {
        for (Extractor extractor : extractorsFactory.createExtractors()) {
            DataSource dataSource = dataSourceFactory.createDataSource();
            try {
                long length = dataSource.open(new DataSpec(uri, customCacheKey));
                CountingInput input = new CountingInput(dataSource);
                if (!extractor.readHeader(input)) {
                    continue;
                }
                callback.onHeaderRead(extractor.getDurationUs(), extractor.getVideoFormat());
                callback.onBytesLoaded(input.count, length);
                byte[] buffer = new byte[16 * 1024];
                long reported = input.count;
                while (!callback.isCanceled()) {
                    int read = input.read(buffer, 0, buffer.length);
                    if (read == -1) {
                        break;
                    }
                    if (input.count - reported >= PROGRESS_INTERVAL_BYTES) {
                        reported = input.count;
                        callback.onBytesLoaded(input.count, length);
                    }
                }
                // At the end of input everything is loaded, whatever length the source announced.
                callback.onBytesLoaded(input.count, callback.isCanceled() ? length : input.count);
                return;
            } finally {
                dataSource.close();
            }
        }
        throw new UnrecognizedInputFormatException("None of the available extractors could read the stream: " + uri);
    }

    private static final class CountingInput extends InputStream {
        private final DataSource dataSource;
        long count;

        CountingInput(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (len == 0) {
                return 0;
            }
            int read = dataSource.read(b, off, len);
            if (read == C.RESULT_END_OF_INPUT) {
                return -1;
            }
            count += read;
            return read;
        }
    }
}
