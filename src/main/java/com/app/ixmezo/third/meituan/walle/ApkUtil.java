package com.app.ixmezo.third.meituan.walle;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the APK Signing Block (the block scheme v2 puts right before the ZIP central directory)
 * and reads its ID-value pairs. Layout, all little-endian: uint64 size, then pairs of
 * (uint64 length, uint32 id, value of length - 4 bytes), then uint64 size again and the
 * 16-byte magic "APK Sig Block 42". The size counts everything after the first size field.
 */
final class ApkUtil {

    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ApkUtil() {
    }

    /**
     * The signing block (from its first size field to the magic) and its offset in the file.
     */
    static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel channel)
            throws IOException, SignatureNotFoundException {
        long cdOffset = centralDirectoryOffset(channel);
        if (cdOffset < 32) {
            throw new SignatureNotFoundException("no room for a signing block before " + cdOffset);
        }
        ByteBuffer footer = read(channel, cdOffset - 24, 24);
        long size = footer.getLong(0);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new SignatureNotFoundException("no APK Signing Block magic before the central directory");
        }
        long total = size + 8;
        long start = cdOffset - total;
        if (size < 24 || start < 0 || total > Integer.MAX_VALUE) {
            throw new SignatureNotFoundException("bad APK Signing Block size " + size);
        }
        ByteBuffer block = read(channel, start, (int) total);
        if (block.getLong(0) != size) {
            throw new SignatureNotFoundException("APK Signing Block sizes differ");
        }
        return new Pair<>(block, start);
    }

    /**
     * The values of the block's ID-value pairs by id, each a little-endian view of its bytes.
     */
    static Map<Integer, ByteBuffer> findIdValues(ByteBuffer block) throws SignatureNotFoundException {
        Map<Integer, ByteBuffer> values = new LinkedHashMap<>();
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int end = block.capacity() - 24;
        pairs.position(8);
        while (pairs.position() < end) {
            if (end - pairs.position() < 8) {
                throw new SignatureNotFoundException("truncated ID-value pair");
            }
            long length = pairs.getLong();
            if (length < 4 || length > end - pairs.position()) {
                throw new SignatureNotFoundException("bad ID-value pair length " + length);
            }
            int id = pairs.getInt();
            int valueLength = (int) (length - 4);
            ByteBuffer value = pairs.slice();
            value.limit(valueLength);
            values.put(id, value.order(ByteOrder.LITTLE_ENDIAN));
            pairs.position(pairs.position() + valueLength);
        }
        return values;
    }

    private static long centralDirectoryOffset(FileChannel channel) throws IOException, SignatureNotFoundException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new SignatureNotFoundException("not a ZIP file");
        }
        // The EOCD record ends the file, followed only by its comment (at most 65535 bytes).
        int window = (int) Math.min(fileSize, EOCD_MIN_SIZE + 0xffff);
        ByteBuffer tail = read(channel, fileSize - window, window);
        for (int i = window - EOCD_MIN_SIZE; i >= 0; i--) {
            int commentLength = tail.getShort(i + 20) & 0xffff;
            if (tail.getInt(i) == EOCD_SIGNATURE && i + EOCD_MIN_SIZE + commentLength == window) {
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        throw new SignatureNotFoundException("no ZIP end of central directory record");
    }

    private static ByteBuffer read(FileChannel channel, long position, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, position + buffer.position()) < 0) {
                throw new IOException("unexpected end of file");
            }
        }
        buffer.flip();
        return buffer;
    }
}
