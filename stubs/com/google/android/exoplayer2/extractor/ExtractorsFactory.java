// Stand-in for ExoPlayer 2.8's extractor.ExtractorsFactory.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
    Extractor[] createExtractors();
}
