// Stand-in for ExoPlayer 2.8's extractor.mp4.Mp4Extractor: walks the ISO base media boxes up to 'moov' and reads
// the duration from 'mvhd' and the video size from the 'tkhd' of the track whose handler is 'vide'.
package com.google.android.exoplayer2.extractor.mp4;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class Mp4Extractor implements Extractor {
    private static final int FTYP = 0x66747970, MOOV = 0x6d6f6f76, MDAT = 0x6d646174, FREE = 0x66726565,
            SKIP = 0x736b6970, WIDE = 0x77696465, TRAK = 0x7472616b, MDIA = 0x6d646961, MVHD = 0x6d766864,
            TKHD = 0x746b6864, HDLR = 0x68646c72, VIDE = 0x76696465;

    private long durationUs = C.TIME_UNSET;
    private Format videoFormat;
    private int trackWidth, trackHeight, trackHandler;

    @Override
    public boolean readHeader(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        boolean first = true;
        while (true) {
            long size;
            try {
                size = in.readInt() & 0xffffffffL;
            } catch (EOFException e) {
                return false;
            }
            int type = in.readInt();
            long headerSize = 8;
            if (size == 1) {
                size = in.readLong();
                headerSize = 16;
            }
            if (first && type != FTYP && type != MOOV && type != FREE && type != SKIP && type != WIDE) {
                return false;
            }
            first = false;
            if (type == MOOV) {
                readContainer(in, size - headerSize);
                return durationUs != C.TIME_UNSET;
            }
            if (size == 0 || size < headerSize) {
                // A box running to the end of the file (or a broken size) means no 'moov' follows.
                return false;
            }
            skipFully(in, size - headerSize);
        }
    }

    private void readContainer(DataInputStream in, long length) throws IOException {
        while (length >= 8) {
            long size = in.readInt() & 0xffffffffL;
            int type = in.readInt();
            long headerSize = 8;
            if (size == 1) {
                size = in.readLong();
                headerSize = 16;
            }
            if (size < headerSize || size > length) {
                throw new IOException("Malformed mp4 box");
            }
            long body = size - headerSize;
            if (type == TRAK) {
                trackWidth = 0;
                trackHeight = 0;
                trackHandler = 0;
                readContainer(in, body);
                if (trackHandler == VIDE && videoFormat == null) {
                    videoFormat = new Format("video/mp4", trackWidth, trackHeight);
                }
            } else if (type == MDIA) {
                readContainer(in, body);
            } else if (type == MVHD) {
                int version = in.readUnsignedByte();
                skipFully(in, 3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                boolean unknown = version == 1 ? duration == -1 : duration == 0xffffffffL;
                if (timescale > 0 && !unknown) {
                    durationUs = duration * 1000000L / timescale;
                }
                skipFully(in, body - (version == 1 ? 32 : 20));
            } else if (type == TKHD) {
                int version = in.readUnsignedByte();
                skipFully(in, 3 + (version == 1 ? 32 : 20) + 52);
                trackWidth = in.readInt() >> 16;
                trackHeight = in.readInt() >> 16;
                skipFully(in, body - (version == 1 ? 96 : 84));
            } else if (type == HDLR) {
                skipFully(in, 8);
                trackHandler = in.readInt();
                skipFully(in, body - 12);
            } else {
                skipFully(in, body);
            }
            length -= size;
        }
        skipFully(in, length);
    }

    private static void skipFully(DataInputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() == -1) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public Format getVideoFormat() {
        return videoFormat;
    }
}
