/*
 * Extracts one entry from the ID-value pairs in an APK's signing block. getAll opens the file
 * read-only, locates the block with ApkUtil and maps each ID to its value buffer. get picks the
 * requested ID and copies its bytes, and getString decodes them as UTF-8. Every lookup rereads the
 * file, and a missing block, a missing ID or an I/O error yields null.
 */
package com.app.ixmezo.third.meituan.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

/**
 * 读取APK签名块中的ID-值数据
 */
public final class PayloadReader {

    private PayloadReader() {
    }

    public static String getString(File apk, int id) {

        byte[] rawBytes = get(apk, id);
        if (rawBytes == null)
            return null;
        try {
            return new String(rawBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] get(File apk, int id) {
        Map<Integer, ByteBuffer> allBytes = getAll(apk);
        if (allBytes != null) {
            ByteBuffer byteBuffer = allBytes.get(id);
            if (byteBuffer != null) {
                return getBytes(byteBuffer);
            }
        }
        return null;
    }

    private static byte[] getBytes(ByteBuffer buffer) {
        byte[] bytes = buffer.array();
        int arrayOffset = buffer.arrayOffset();
        // Copies only the bytes between position and limit, shifted by where the buffer starts in
        // its backing array; with offset 0, position 12 and limit 20 that is bytes 12 to 19. The
        // buffer must be array-backed.
        bytes = Arrays.copyOfRange(bytes, arrayOffset + buffer.position(), arrayOffset
                + buffer.limit());
        return bytes;
    }

    private static Map<Integer, ByteBuffer> getAll(File apk) {
        RandomAccessFile apkRaf = null;
        FileChannel apkChannel = null;
        try {
            apkRaf = new RandomAccessFile(apk, "r");
            apkChannel = apkRaf.getChannel();
            Pair<ByteBuffer, Long> apkSigningBlockAndOffset = ApkUtil
                    .findApkSigningBlock(apkChannel);
            // Only the block is used, and the offset held in the pair is ignored.
            return ApkUtil.findIdValues(apkSigningBlockAndOffset.getFirst());
        } catch (IOException e) {
        } catch (SignatureNotFoundException e) {
        } finally {
            // The channel and the file are both closed after a return or a caught exception, and
            // errors from closing are ignored.
            if (apkChannel != null) {
                try {
                    apkChannel.close();
                } catch (IOException e) {
                }
            }
            if (apkRaf != null) {
                try {
                    apkRaf.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
}
