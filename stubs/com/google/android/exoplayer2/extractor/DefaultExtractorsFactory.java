// Stand-in for ExoPlayer 2.8's extractor.DefaultExtractorsFactory. The stand-in reads MP4 only.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new Mp4Extractor()};
    }
}
