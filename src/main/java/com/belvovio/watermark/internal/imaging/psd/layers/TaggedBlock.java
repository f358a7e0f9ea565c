/*
 * Base for tagged layer blocks. Each block is identified by an int signature and key, and
 * subclasses supply those values, the length and the parsing in readContent. writeHeader emits
 * signature, key and length in that order. toString builds a diagnostic line that shows signature
 * and key both as text decoded from their bytes and in hex, plus the length in hex.
 */
package com.belvovio.watermark.internal.imaging.psd.layers;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

public abstract class TaggedBlock {
    private PsdHeader document;

    public abstract int getSignature();

    public abstract int getKey();

    public abstract int getLength();

    // / Sets the document.
    public void setDocument(PsdHeader value) {
        document = value;
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return A string that represents the current object.
     */
    @Override
    public String toString() {
        byte[] signature = BigEndianConverter.getBytes(getSignature());
        byte[] key = BigEndianConverter.getBytes(getKey());

        // The big-endian bytes are decoded with the default encoding, so a signature made of
        // printable bytes appears as a readable tag.
        String signatureStr = Encoding.getDefault().getString(signature, 0, signature.length);
        String keyStr = Encoding.getDefault().getString(key, 0, key.length);

        return ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), ". Signature: ", signatureStr, " (0x",
                IntHelper.format(getSignature(), "x"), ") ID: ", keyStr, " (0x",
                IntHelper.format(getKey(), "x"), ") Length: 0x",
                IntHelper.format(getLength(), "x")});
    }

    public abstract void readContent(Stream stream, int key);

    protected void writeHeader(Stream streamContainer) {
        if (streamContainer == null) {
            // The null check comes before the abstract getters are called, so a missing stream
            // fails before any subclass code runs.
            throw new ArgumentException("streamContainer");
        }

        byte[] signature = BigEndianConverter.getBytes(getSignature());
        byte[] key = BigEndianConverter.getBytes(getKey());
        // getLength is read when the header is written, so a subclass has to know its content size
        // before it writes that content.
        byte[] length = BigEndianConverter.getBytes(getLength());

        streamContainer.write(signature);
        streamContainer.write(key);
        streamContainer.write(length);
    }
}
