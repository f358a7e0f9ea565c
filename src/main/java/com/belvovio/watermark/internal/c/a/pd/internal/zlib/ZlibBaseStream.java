/*
 * Streams data in one direction through a ZStream that is created on first use. A single
 * 16384-byte work buffer holds the codec's output on write and the bytes read from stream on read.
 * write feeds the caller's bytes to the codec and writes each chunk of output to stream. read
 * refills the work buffer from stream and decodes into the caller's buffer. close drains a writing
 * codec, frees the codec, and closes stream unless leaveOpen is set. The first read or write fixes
 * streamMode, and the other operation then throws.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.zlib;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * The codec behind ZlibStream: it pushes written bytes through a ZStream into stream, or pulls
 * bytes from stream through the ZStream on read. mode 0 compresses and 1 decompresses; flavor 1950
 * frames the data as an RFC 1950 zlib stream and 1951 as raw RFC 1951 deflate data. streamMode is
 * 2 until the first read or write, then 0 for writing or 1 for reading.
 */
class ZlibBaseStream {

    private static final int Z_NO_FLUSH = 0;
    private static final int Z_FINISH = 4;
    private static final int Z_OK = 0;
    private static final int Z_STREAM_END = 1;
    private static final int Z_BUF_ERROR = -5;

    Stream stream;
    int streamMode = 2;
    ZStream zStream;

    private final int compressionMode;
    private final int level;
    private final int flavor;
    private final boolean leaveOpen;
    private byte[] workBuffer;
    private boolean eof;

    ZlibBaseStream(Stream stream, int compressionMode, int level, int flavor, boolean leaveOpen) {
        this.stream = stream;
        this.compressionMode = compressionMode;
        this.level = level;
        this.flavor = flavor;
        this.leaveOpen = leaveOpen;
    }

    private boolean isCompress() {
        return compressionMode == 0;
    }

    private ZStream getZStream() {
        if (zStream == null) {
            // Any flavor other than 1950 means nowrap, so 1951 gives raw deflate data with no
            // header or Adler-32 trailer.
            boolean nowrap = flavor != 1950;
            zStream = new ZStream();
            if (isCompress()) {
                zStream.initDeflate(level, nowrap);
            } else {
                zStream.initInflate(nowrap);
            }
        }
        return zStream;
    }

    private byte[] getWorkBuffer() {
        if (workBuffer == null) {
            // Sharing one buffer between input and output is possible because a stream only ever
            // reads or only ever writes.
            workBuffer = new byte[16384];
        }
        return workBuffer;
    }

    private int runCodec(int flush) {
        return isCompress() ? zStream.deflate(flush) : zStream.inflate(flush);
    }

    private String verb() {
        return isCompress() ? "deflating" : "inflating";
    }

    public void write(byte[] buffer, int offset, int count) {
        if (streamMode == 2) {
            streamMode = 0;
        } else if (streamMode != 0) {
            throw new ZlibException("Cannot Write after Reading.");
        }
        // An empty write still commits the stream to writing, but it does not create the codec.
        if (count == 0) {
            return;
        }
        ZStream z = getZStream();
        z.nextIn = buffer;
        z.nextInIndex = offset;
        z.availIn = count;
        boolean done;
        do {
            byte[] work = getWorkBuffer();
            z.nextOut = work;
            z.nextOutIndex = 0;
            z.availOut = work.length;
            int rc = runCodec(Z_NO_FLUSH);
            // Z_BUF_ERROR only means no progress could be made in this round, so it is not treated
            // as a failure.
            if (rc != Z_OK && rc != Z_STREAM_END && rc != Z_BUF_ERROR) {
                throw new ZlibException(verb() + ": " + z.message);
            }
            // Only the bytes actually produced are written. For example, if 16000 of the 16384
            // bytes are left unused, 384 bytes go out.
            stream.write(work, 0, work.length - z.availOut);
            // A full work buffer may mean more output is still pending in the codec, so the loop
            // goes round again until all input is used and the buffer came back with room left.
            done = z.availIn == 0 && z.availOut != 0;
            if (rc == Z_STREAM_END) {
                done = true;
            }
        } while (!done);
    }

    /**
     * Drains the codec when writing. Reading needs nothing more.
     */
    private void finish() {
        // There is nothing to drain if no bytes were ever written, because then the codec was
        // never created, or if the stream is reading.
        if (zStream == null || streamMode != 0) {
            return;
        }
        boolean done;
        do {
            byte[] work = getWorkBuffer();
            zStream.nextOut = work;
            zStream.nextOutIndex = 0;
            zStream.availOut = work.length;
            int rc = runCodec(Z_FINISH);
            if (rc != Z_STREAM_END && rc != Z_OK && rc != Z_BUF_ERROR) {
                throw new ZlibException(verb() + ": (rc = " + rc + ") " + zStream.message);
            }
            if (work.length - zStream.availOut > 0) {
                stream.write(work, 0, work.length - zStream.availOut);
            }
            // When compressing, only Z_STREAM_END ends the drain, because the deflater must emit
            // its final block and any trailer first.
            done = rc == Z_STREAM_END || (zStream.availIn == 0 && zStream.availOut != 0 && !isCompress());
            // Z_BUF_ERROR with the buffer untouched means no output is coming, which stops the
            // loop from spinning forever.
            if (rc == Z_BUF_ERROR && zStream.availOut == work.length) {
                done = true;
            }
        } while (!done);
        // The flush pushes the final bytes through to the underlying stream.
        flush();
    }

    private void end() {
        if (zStream == null) {
            return;
        }
        if (isCompress()) {
            zStream.endDeflate();
        } else {
            zStream.endInflate();
        }
        zStream = null;
    }

    public void close() {
        // stream is set to null below, so a second close does nothing.
        if (stream == null) {
            return;
        }
        try {
            finish();
        } finally {
            // These steps run in finally, so the codec is freed and stream is closed even when
            // finish throws.
            end();
            if (!leaveOpen) {
                stream.close();
            }
            stream = null;
        }
    }

    public void flush() {
        stream.flush();
    }

    public int read(byte[] buffer, int offset, int count) {
        if (streamMode == 2) {
            if (!stream.canRead()) {
                throw new ZlibException("The stream is not readable.");
            }
            streamMode = 1;
            // Setting availIn to zero makes the first loop pass fill the codec from stream;
            // getZStream also creates the codec at this point.
            getZStream().availIn = 0;
        }
        if (streamMode != 1) {
            throw new ZlibException("Cannot Read after Writing.");
        }
        if (buffer == null) {
            throw new IllegalArgumentException("buffer");
        }
        if (count < 0 || offset < 0 || offset + count > buffer.length) {
            throw new IllegalArgumentException("count");
        }
        if (count == 0) {
            return 0;
        }
        ZStream z = zStream;
        z.nextOut = buffer;
        z.nextOutIndex = offset;
        z.availOut = count;
        int rc;
        do {
            // The buffer is refilled only after the codec has used all earlier input. A read of
            // zero bytes or fewer sets eof, and eof is never cleared.
            if (z.availIn == 0 && !eof) {
                byte[] work = getWorkBuffer();
                z.nextIn = work;
                z.nextInIndex = 0;
                z.availIn = stream.read(work, 0, work.length);
                if (z.availIn <= 0) {
                    z.availIn = 0;
                    eof = true;
                }
            }
            // When compressing data that is being read, Z_FINISH is sent once the source is
            // exhausted, so the deflater ends the stream.
            rc = runCodec(eof && isCompress() ? Z_FINISH : Z_NO_FLUSH);
            // Z_BUF_ERROR after eof means no more output is coming, so the bytes produced so far
            // are returned, which may be zero.
            if (rc == Z_BUF_ERROR && eof) {
                break;
            }
            if (rc != Z_OK && rc != Z_STREAM_END) {
                throw new ZlibException(verb() + ": rc=" + rc + " msg=" + z.message);
            }
        } while (z.availOut > 0 && rc == Z_OK && !(eof && z.availIn == 0 && !isCompress()));
        // This is the count of bytes delivered: with count 100 and availOut 40 left, read returns
        // 60.
        return count - z.availOut;
    }
}
