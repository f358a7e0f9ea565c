package com.belvovio.watermark.internal.c.a.pd.internal.zlib;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * The decompressing side of a ZStream, done by the JDK's Inflater. It reads the caller's input
 * from nextIn and writes into nextOut, moving the indexes, counts and totals as zlib's inflate
 * does. A wrapped (RFC 1950) stream is read with its header and Adler-32 trailer; nowrap reads raw
 * deflate data.
 */
final class InflateState {

    private static final int Z_OK = 0;
    private static final int Z_STREAM_END = 1;
    private static final int Z_NEED_DICT = 2;
    private static final int Z_STREAM_ERROR = -2;
    private static final int Z_DATA_ERROR = -3;
    private static final int Z_BUF_ERROR = -5;

    private final boolean nowrap;
    private ZStream strm;
    private Inflater inflater;

    InflateState(boolean nowrap) {
        this.nowrap = nowrap;
    }

    int init(ZStream strm, int windowBits) {
        this.strm = strm;
        // The Inflater accepts every window size up to 32K, the most windowBits can ask for.
        inflater = new Inflater(nowrap);
        strm.checksum = 1L;
        strm.message = null;
        return Z_OK;
    }

    int inflate(int flush) {
        if (strm.nextOut == null || (strm.nextIn == null && strm.availIn != 0)) {
            return Z_STREAM_ERROR;
        }
        boolean progress = false;
        while (!inflater.finished()) {
            // With no input left, the Inflater may still hold output that did not fit before.
            if (strm.availIn > 0) {
                inflater.setInput(strm.nextIn, strm.nextInIndex, strm.availIn);
            }
            int given = strm.availIn;
            int produced;
            try {
                produced = inflater.inflate(strm.nextOut, strm.nextOutIndex, strm.availOut);
            } catch (DataFormatException e) {
                strm.message = e.getMessage();
                return Z_DATA_ERROR;
            }
            int consumed = given == 0 ? 0 : given - inflater.getRemaining();
            strm.nextInIndex += consumed;
            strm.availIn -= consumed;
            strm.totalIn += consumed;
            strm.nextOutIndex += produced;
            strm.availOut -= produced;
            strm.totalOut += produced;
            if (produced > 0 || consumed > 0) {
                progress = true;
            }
            if (inflater.needsDictionary()) {
                strm.checksum = inflater.getAdler();
                return Z_NEED_DICT;
            }
            if (strm.availOut == 0 || (produced == 0 && consumed == 0)) {
                break;
            }
        }
        if (!nowrap) {
            strm.checksum = inflater.getAdler();
        }
        if (inflater.finished()) {
            return Z_STREAM_END;
        }
        return progress ? Z_OK : Z_BUF_ERROR;
    }

    int end() {
        if (inflater != null) {
            inflater.end();
            inflater = null;
        }
        return Z_OK;
    }
}
