// Stand-in for ExoPlayer 2.8's extractor.Extractor. The stand-in reads only a container's header (duration and
// video size); it extracts no samples, since nothing is rendered.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.io.InputStream;

public interface Extractor {
    /** Reads the header from the start of the input; false when the input is not in this container format. */
    boolean readHeader(InputStream input) throws IOException;

    /** The duration found by readHeader, or C.TIME_UNSET. */
    long getDurationUs();

    /** The video track's format found by readHeader, or null. */
    Format getVideoFormat();
}
