package com.belvovio.watermark.internal.engine.api.imaging.ff.psd.layers.layerresources;

import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * One line entry of the type tool block (tySh): 4 bytes, the character as a big-endian 16-bit
 * value and two zero bytes, as the layer text reader reads them.
 */
public class CharacterRecord {
    private short character;

    public CharacterRecord() {
    }

    /** The character, as its 16-bit code. */
    public short getChar() {
        return this.character;
    }

    public void setChar(short value) {
        this.character = value;
    }

    /**
     * Writes the 4 bytes of the entry.
     *
     * @param stream The stream written to.
     * @param size   The length of the block (not used; an entry is always 4 bytes).
     */
    public void writeTo(Stream stream, int size) {
        if (stream == null) {
            throw new ArgumentException("streamContainer");
        }
        stream.write(BigEndianConverter.getBytes(this.character));
        stream.write(new byte[2]);
    }
}
