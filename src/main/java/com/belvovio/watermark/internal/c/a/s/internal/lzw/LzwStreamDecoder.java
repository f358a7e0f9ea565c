package com.belvovio.watermark.internal.c.a.s.internal.lzw;

import com.belvovio.watermark.internal.c.a.s.internal.bilevel.BlockReader;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Attributes;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ReadResult;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Reads codes most-significant-bit first from chunks of the source.
 */
public class LzwStreamDecoder extends LzwDecoder {
    private final BlockReader input;
    /**
     * 8 minus bitCount is the number of unread bits left in bitBuffer, so 8 means none.
     */
    private int bitCount = 8; // note: 8 bit / byte
    // current chunk of compressed input.
    private byte[] buffer;
    private int bufferPos;
    private int bufferLength; //the number of bytes read on the current buffer pass.

    private int bitBuffer; // temp shift register in which the codes are assembled
    private int mask;

    /// <summary>
    /// Creates a <see cref="LzwStreamDecoder"/> instance.
    /// </summary>
    public LzwStreamDecoder(BlockReader input, int tableBitsSize) {
        // Passes 2 as codesHeadroom.
        super(tableBitsSize /*codeSize*/, 2/*bufferSize*/);
        if (input == null) {
            throw new ArgumentNullException("bufferReader");
        }

        this.input = input;
        this.mask = (1 << getCodeSize()) - 1;

        // A decoder reading the stream must maintain a table of the codes and their meanings.
    }

    @Override
    protected int adjustCode(int code) {
        // One lower than the base, so the width grows one code sooner.
        return code - 1;
    }

    @Override
    protected Attributes readCode() {
        bitCount += this.getCodeSize();

        Attributes fetchCodeResult = new Attributes();
        fetchCodeResult.flagged = true;

        while (bitCount > 8) {
            if (bufferPos < bufferLength) {
                bitBuffer = (bitBuffer << 8) | (int) (buffer[bufferPos++] & 0xff);
                bitCount -= 8;
            } else {
                // fetch next buffer
                ReadResult readResult = input.getSource().readChunk();

                // Marks the read failed; the code still comes from whatever bits are present.
                if (readResult.status != 0) {
                    fetchCodeResult.flagged = false;
                    fetchCodeResult.label = readResult.error;
                    break;
                }

                buffer = readResult.buffer;
                bufferLength = readResult.count;
                bufferPos = 0;
            }
        }

        // Example: at 9 bits from a fresh state, two bytes are read, bitCount becomes 1, and the
        // top 9 of 16 bits are taken.
        fetchCodeResult.level = (bitBuffer >> ((8 - bitCount))) & mask; // extract code
        return fetchCodeResult;
    } // ReadCode()

    @Override
    protected void onCodeSizeChanged() {
        // The base hook is empty, so only the mask needs updating.
        mask = (1 << getCodeSize()) - 1;
    }
}
