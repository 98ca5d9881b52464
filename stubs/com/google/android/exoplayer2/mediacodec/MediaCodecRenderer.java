// Stand-in for ExoPlayer 2.8's MediaCodecRenderer. The stand-in player has no renderers; only the exception type
// that the app inspects is kept.
package com.google.android.exoplayer2.mediacodec;

public abstract class MediaCodecRenderer {

    public static class DecoderInitializationException extends Exception {
        public final String mimeType;
        public final boolean secureDecoderRequired;
        public final String decoderName;

        public DecoderInitializationException(String mimeType, boolean secureDecoderRequired, String decoderName,
                Throwable cause) {
            super("Decoder init failed: " + decoderName + ", " + mimeType, cause);
            this.mimeType = mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
            this.decoderName = decoderName;
        }
    }
}
