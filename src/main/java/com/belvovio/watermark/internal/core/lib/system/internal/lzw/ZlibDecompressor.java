/*
 * Inflates compressed data taken from an InputData source into a caller's buffer, either as raw
 * deflate data or inside a zlib wrapper. Each decompress call fetches the source's read result and
 * wraps it in a new SubStream and a fresh InflateBlockReader, so no stream or reader carries over
 * between calls. With a header, the two leading bytes are checked and the data is inflated. Once
 * the block reader reports it is finished, the Adler-32 trailer is compared with a checksum of the
 * output. Results come back as Attributes: flagged marks success or completion, level holds a
 * count, and label holds an error message.
 */
package com.belvovio.watermark.internal.core.lib.system.internal.lzw;

import com.belvovio.watermark.internal.exceptions.EndOfStreamException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.core.lib.system.internal.data.InputData;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Attributes;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ReadResult;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.lzw.Adler32Checksum;

public class ZlibDecompressor {
    private final InputData input;
    private final boolean withHeader;
    private SubStream stream;
    private long checksum;
    private byte[] headerBytes = new byte[4];
    private InflateBlockReader blockReader;
    private boolean hasDictionary;
    private boolean allowDictionary = true;

    public ZlibDecompressor(InputData input, boolean withHeader) {
        this.input = input;
        this.withHeader = withHeader;
    }

    public void reset() {
        // Nothing to reset.
    }

    public Attributes decompress(byte[] buffer, int offset, int end) {
        ReadResult result = this.input.getSource().getReadResult();
        // A non-zero status returns an unflagged result carrying the source's error text instead
        // of throwing.
        if (result.status != 0) {
            Attributes attrs = new Attributes();
            attrs.flagged = false;
            attrs.label = result.error;
            return attrs;
        }
        this.stream = new SubStream(new ByteArrayStream(result.buffer, 0, result.count));
        this.blockReader = new InflateBlockReader(this.stream);
        this.blockReader.reset();
        if (this.withHeader) {
            return this.readZlibHeader(buffer, offset, end);
        }
        return this.readRaw(buffer, offset, end);
    }

    private Attributes readZlibHeader(byte[] buffer, int offset, int end) {
        // Adler-32 starts at 1, not 0.
        this.checksum = 1;
        if (this.stream.read(this.headerBytes, 0, 2) != 2) {
            throw new EndOfStreamException("Can't read the header bytes.");
        }
        // Compression method and flags
        int cmf = this.headerBytes[0] & 0xff;
        // CM is the low nibble and CINFO the high one, so 0x78 gives CM 8 and CINFO 7.
        byte cm = (byte) (cmf & 0x0f);
        byte cinfo = (byte) ((cmf & 0xf0) >> 4);

        // Flags
        int flg = this.headerBytes[1] & 0xff;
        // FDICT is bit 5 of FLG (mask 0x10).
        byte fdict = (byte) ((flg & 0x10) >> 4);

        // CMF*256+FLG must be a multiple of 31: for 0x78 0x9C, 0x789C is 30876 = 31 × 996, so the
        // check passes.
        if ((((cmf << 8) | flg) % 31) != 0) {
            throw new InvalidOperationException("DeflateCompressorException: Check bits for CMF and FLG error");
        }

        // A preset dictionary is rejected only when allowDictionary is false.
        this.hasDictionary = (fdict & 0xff) > 0;
        if (this.hasDictionary && !this.allowDictionary) {
            throw new NotSupportedException("Preset dictionary not supported.");
        }

        Attributes out = new Attributes();
        switch (cm & 0xff) {
            case 8: // Deflate
                if ((cinfo & 0xff) > 7) {
                    throw new InvalidOperationException(
                            "DeflateCompressorException: Window size value must be less than or equal to 7.");
                }
                int size = ZlibDecompressor.WINDOW_SIZES[cinfo & 0xff];
                int read = this.blockReader.inflate(buffer, offset, end - offset);
                // The trailer is read only after the last block; until then the result is
                // unflagged and no checksum is compared.
                if (this.blockReader.isFinished()) {
                    this.checksum = Adler32Checksum.update(this.checksum, buffer, offset, read);
                    out.level = read - offset;
                    if (this.stream.read(this.headerBytes, 0, 4) != 4) {
                        throw new EndOfStreamException("Can't read the Adler-32 checksum bytes.");
                    }
                    // The trailer is big-endian: checksum 0x11223344 must appear as bytes 11 22 33
                    // 44, with headerBytes[0] holding the top byte.
                    boolean valid = (int) (this.checksum & 0xff) == (this.headerBytes[3] & 0xff)
                            && ((this.checksum >> 8) & 0xff) == (this.headerBytes[2] & 0xff)
                            && ((this.checksum >> 16) & 0xff) == (this.headerBytes[1] & 0xff)
                            && ((this.checksum >> 24) & 0xff) == (this.headerBytes[0] & 0xff);
                    if (!valid) {
                        throw new InvalidOperationException("DeflateCompressorException: Incorrect checksum.");
                    }
                    out.flagged = true;
                } else {
                    out.flagged = false;
                }
                return out;
            // Value 15 gets its own NotSupportedException; every other value except 8 is an
            // unknown method.
            case 15: // Reserved
                throw new NotSupportedException("CM (Compression method) = 15 is reserved.");
            default:
                throw new InvalidOperationException("DeflateCompressorException: Unknown compression method.");
        }
    }

    private Attributes readRaw(byte[] buffer, int offset, int end) {
        Attributes out = new Attributes();
        // No header or trailer is read here, and the result is always flagged, whatever count
        // inflate returns.
        out.level = this.blockReader.inflate(buffer, offset, end - offset);
        out.flagged = true;
        return out;
    }

    /**
     * Indexed by CINFO: entry n is 2^(n+8), so 0 gives 256 and 7 gives 32768.
     */
    private static final int[] WINDOW_SIZES = new int[]{
            1 << 8, 1 << 9, 1 << 10, 1 << 11, 1 << 12, 1 << 13, 1 << 14, 1 << 15
    };
}
