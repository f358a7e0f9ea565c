package com.belvovio.watermark.internal.c.a.pd.internal.zlib;

import java.util.zip.Deflater;

/**
 * The compressing side of a ZStream, done by the JDK's Deflater. Compressed bytes are staged in
 * pending and handed to the caller's buffer by ZStream.flushPending; input is taken through
 * ZStream.readOutput, which also keeps the Adler-32 of a wrapped (RFC 1950) stream.
 */
final class DeflateState {

    private static final int Z_OK = 0;
    private static final int Z_STREAM_END = 1;
    private static final int Z_STREAM_ERROR = -2;
    private static final int Z_BUF_ERROR = -5;

    private static final int Z_PARTIAL_FLUSH = 1;
    private static final int Z_SYNC_FLUSH = 2;
    private static final int Z_FULL_FLUSH = 3;
    private static final int Z_FINISH = 4;

    private static final int BUFFER_SIZE = 16384;

    byte[] pending;
    int pendingOut;
    int pendingCount;

    private ZStream strm;
    private Deflater deflater;
    private boolean nowrap;
    private byte[] input;

    void setNowrap(boolean nowrap) {
        this.nowrap = nowrap;
    }

    boolean needsChecksum() {
        return !nowrap;
    }

    int init(ZStream strm, int level, int windowBits, int strategy) {
        if (level < -1 || level > 9 || strategy < 0 || strategy > 2) {
            return Z_STREAM_ERROR;
        }
        this.strm = strm;
        // The Deflater always keeps a 32K window, the largest that windowBits may ask for.
        deflater = new Deflater(level, nowrap);
        // The strategy numbers of zlib (default, filtered, Huffman only) are the Deflater's.
        deflater.setStrategy(strategy);
        pending = new byte[BUFFER_SIZE];
        input = new byte[BUFFER_SIZE];
        pendingOut = 0;
        pendingCount = 0;
        strm.checksum = 1L;
        strm.message = null;
        return Z_OK;
    }

    int deflate(int flush) {
        if (flush < 0 || flush > Z_FINISH || strm.nextOut == null
                || (strm.nextIn == null && strm.availIn != 0)) {
            return Z_STREAM_ERROR;
        }
        if (strm.availOut == 0) {
            return Z_BUF_ERROR;
        }
        int mode;
        if (flush == Z_PARTIAL_FLUSH || flush == Z_SYNC_FLUSH) {
            mode = Deflater.SYNC_FLUSH;
        } else if (flush == Z_FULL_FLUSH) {
            mode = Deflater.FULL_FLUSH;
        } else {
            mode = Deflater.NO_FLUSH;
        }
        while (true) {
            if (pendingCount > 0) {
                strm.flushPending();
                if (pendingCount > 0) {
                    // The caller's buffer is full.
                    return Z_OK;
                }
            }
            if (deflater.needsInput() && strm.availIn > 0 && !deflater.finished()) {
                int n = strm.readOutput(input, 0, input.length);
                deflater.setInput(input, 0, n);
            }
            // The end is marked only once the Deflater has been given all of the caller's input.
            if (flush == Z_FINISH && strm.availIn == 0) {
                deflater.finish();
            }
            int produced = deflater.deflate(pending, 0, pending.length, mode);
            pendingOut = 0;
            pendingCount = produced;
            if (produced > 0) {
                continue;
            }
            if (deflater.finished()) {
                return Z_STREAM_END;
            }
            if (deflater.needsInput() && strm.availIn == 0) {
                return Z_OK;
            }
        }
    }

    int end() {
        if (deflater != null) {
            deflater.end();
            deflater = null;
        }
        pending = null;
        input = null;
        return Z_OK;
    }
}
