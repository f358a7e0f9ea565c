/*
 * Compresses or decompresses raw deflate data through a wrapped Stream. Mode 0 makes a writer
 * whose Deflater turns each write into compressed bytes on the base stream. Any other mode makes a
 * reader whose Inflater draws compressed bytes from the base stream as needed. Both directions
 * move data through one 8192-byte buffer. In compress mode the compressed data is only complete
 * after dispose, which writes the remaining output before ending the codec.
 */
package com.belvovio.watermark.internal.io;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;

import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Raw deflate data (no zlib header) over another stream, with the JDK's Deflater and Inflater.
 * The mode is as the callers give it: 0 compresses what is written to the base stream, 1
 * decompresses what is read from it. Closing finishes the compressed data and, unless leaveOpen
 * was given, closes the base stream.
 */
public class DeflateStream extends Stream {
    private static final int BUFFER_SIZE = 8192;

    /**
     * Set to null on dispose. Every operation checks it through ensureOpen, and from then on
     * canRead and canWrite report false.
     */
    private Stream baseStream;
    private final boolean compress;
    private final boolean leaveOpen;
    private Deflater deflater;
    private Inflater inflater;
    private final byte[] buffer = new byte[BUFFER_SIZE];

    public DeflateStream(Stream stream, int mode) {
        this(stream, mode, false);
    }

    public DeflateStream(Stream stream, int mode, boolean leaveOpen) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        this.baseStream = stream;
        this.compress = mode == 0;
        this.leaveOpen = leaveOpen;
        if (compress) {
            // The true argument selects raw deflate, with no zlib header or checksum. The Inflater
            // below takes the same setting, so data written here reads back there.
            this.deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        } else {
            this.inflater = new Inflater(true);
        }
    }

    public Stream getBaseStream() {
        return baseStream;
    }

    @Override
    public boolean canRead() {
        return baseStream != null && !compress && baseStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return baseStream != null && compress && baseStream.canWrite();
    }

    @Override
    public long getLength() {
        throw new NotSupportedException("This operation is not supported.");
    }

    @Override
    public long getPosition() {
        throw new NotSupportedException("This operation is not supported.");
    }

    @Override
    public void setPosition(long value) {
        throw new NotSupportedException("This operation is not supported.");
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotSupportedException("This operation is not supported.");
    }

    @Override
    public void setLength(long value) {
        throw new NotSupportedException("This operation is not supported.");
    }

    @Override
    public void flush() {
        ensureOpen();
        baseStream.flush();
    }

    /** Decompresses into buffer; 0 at the end of the compressed data. */
    @Override
    public int read(byte[] array, int offset, int count) {
        ensureOpen();
        if (compress) {
            throw new InvalidOperationException("Reading from the compression stream is not supported.");
        }
        int total = 0;
        try {
            // Stops when count bytes are produced, when the deflate data ends, or when the base
            // stream gives no more input. The result can therefore be less than count, and it is 0
            // once the data has ended.
            while (total < count && !inflater.finished()) {
                if (inflater.needsInput()) {
                    int n = baseStream.read(buffer, 0, buffer.length);
                    if (n <= 0) {
                        break;
                    }
                    inflater.setInput(buffer, 0, n);
                }
                if (inflater.needsDictionary()) {
                    // A preset dictionary cannot be supplied through this stream, so the read
                    // fails instead of stalling.
                    throw new InvalidDataException("The compressed data needs a preset dictionary.");
                }
                total += inflater.inflate(array, offset + total, count - total);
            }
        } catch (DataFormatException e) {
            // Malformed compressed data surfaces as InvalidDataException rather than the checked
            // DataFormatException.
            throw new InvalidDataException(e.getMessage());
        }
        return total;
    }

    /** Compresses the bytes to the base stream. */
    @Override
    public void write(byte[] array, int offset, int count) {
        ensureOpen();
        if (!compress) {
            throw new InvalidOperationException("Writing to the decompression stream is not supported.");
        }
        deflater.setInput(array, offset, count);
        // Drains output until the deflater has taken all the input. The deflater may hold some
        // compressed bytes back; these reach the base stream only when dispose finishes the data.
        while (!deflater.needsInput()) {
            int n = deflater.deflate(buffer, 0, buffer.length);
            if (n > 0) {
                baseStream.write(buffer, 0, n);
            }
        }
    }

    @Override
    protected void dispose(boolean disposing) {
        try {
            if (disposing && baseStream != null) {
                if (compress) {
                    // finish marks the end of input. The loop then writes the rest of the
                    // compressed output, including the final block, until the deflater reports it
                    // is done.
                    deflater.finish();
                    while (!deflater.finished()) {
                        int n = deflater.deflate(buffer, 0, buffer.length);
                        if (n > 0) {
                            baseStream.write(buffer, 0, n);
                        }
                    }
                    deflater.end();
                } else {
                    inflater.end();
                }
                if (!leaveOpen) {
                    baseStream.close();
                }
            }
        } finally {
            // Cleared in finally, so even a failing dispose leaves the stream closed. A second
            // dispose skips the work above because baseStream is already null.
            baseStream = null;
            super.dispose(disposing);
        }
    }

    private void ensureOpen() {
        if (baseStream == null) {
            throw new ObjectDisposedException(null, "Can not access a closed Stream.");
        }
    }

    /**
     * A stream that reads the decompressed content of the compressed one.
     */
    public DeflateStream(Stream stream) {
        // Mode 1 decompresses, and the base stream is closed together with this one.
        this(stream, 1);
    }
}
