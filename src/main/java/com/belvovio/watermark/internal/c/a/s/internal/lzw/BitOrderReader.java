package com.belvovio.watermark.internal.c.a.s.internal.lzw;

import com.belvovio.watermark.internal.c.a.s.internal.bilevel.BlockReader;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Attributes;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ReadResult;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Decodes the Deflate data of a TIFF strip (Compression 8 and 32946: a zlib stream, RFC 1950 and
 * RFC 1951), the strip's bytes read chunk by chunk from the block reader. With zlibHeader false
 * the data is raw Deflate, without the zlib header and checksum.
 */
public class BitOrderReader {
    private final BlockReader input;
    private final Inflater inflater;
    private boolean inputEnded;

    public BitOrderReader(BlockReader input, boolean zlibHeader) {
        if (input == null) {
            throw new ArgumentNullException("bufferReader");
        }
        this.input = input;
        this.inflater = new Inflater(!zlibHeader);
    }

    /** Starts decoding the strip from its first byte. */
    public void start() {
        inflater.reset();
        inputEnded = false;
    }

    /**
     * Decodes up to count bytes into the target from the offset. The result is flagged when the
     * data decodes; its level is the number of bytes written, fewer than count only where the
     * strip's data ends.
     */
    public Attributes decodeRange(byte[] target, int offset, int count) {
        Attributes result = new Attributes();
        result.flagged = true;
        int wanted = Math.min(count, target.length - offset);
        int written = 0;
        try {
            while (written < wanted && !inflater.finished()) {
                int n = inflater.inflate(target, offset + written, wanted - written);
                written += n;
                if (n == 0) {
                    if (inflater.needsDictionary()) {
                        result.flagged = false;
                        result.label = "The Deflate data asks for a preset dictionary.";
                        break;
                    }
                    if (inflater.needsInput()) {
                        if (inputEnded) {
                            break;
                        }
                        ReadResult read = input.readChunk();
                        if (read.status != 0 || read.count <= 0) {
                            inputEnded = true;
                            continue;
                        }
                        inflater.setInput(read.buffer, 0, read.count);
                    }
                }
            }
        } catch (DataFormatException e) {
            result.flagged = false;
            result.label = e.getMessage();
        }
        result.level = written;
        return result;
    }
}
