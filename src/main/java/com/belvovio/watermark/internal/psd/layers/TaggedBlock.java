/*
 * Base for the tagged blocks of a layer record. Each subclass supplies a signature, key and data
 * length and writes itself through writeTo, using writeHeader for the common header. Layer adds
 * padding after each block so its data fills whole 4-byte groups.
 */
package com.belvovio.watermark.internal.psd.layers;

import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IntParser;
import com.belvovio.watermark.internal.system.ObjectExtensions;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.text.TextEncoding;
import com.belvovio.watermark.internal.io.DataStream;

public abstract class TaggedBlock {
    /// <summary>
    /// Gets the signature.
    /// </summary>
    public abstract int getSignature();

    /// <summary>
    /// Gets the key.
    /// </summary>
    public abstract int getKey();

    /**
     * Length of the block's data without the 12-byte header; Layer.getExtraDataSize adds the
     * header and the padding itself.
     */
    public abstract int getLength();

    @Override
    public String toString() {
        // Signature and key are shown both as text decoded from their big-endian bytes and in hex,
        // followed by the length in hex.
        byte[] sign = BigEndianConverter.toBytes(getSignature());
        byte[] key = BigEndianConverter.toBytes(getKey());

        String ss = TextEncoding.getInstance().decode(sign, 0, sign.length);
        String ssk = TextEncoding.getInstance().decode(key, 0, key.length);

        return Strings.concat(new String[]{
                ObjectExtensions.typeOf(this).getName(), ". Signature: ",
                ss, " (0x", IntParser.format(getSignature(), "x"), ") ID: ",
                ssk, " (0x", IntParser.format(getKey(), "x"), ") Length: 0x",
                IntParser.format(getLength(), "x")});
    }

    /// <summary>
    /// Writes the block to the specified stream container.
    /// </summary>
    ///   
    /// <param name="streamContainer">The stream container.</param><param name="psdVersion">The PSD version.</param>
    public abstract void writeTo(DataStream streamContainer, int psdVersion);

    /// <summary>
    /// Write header
    /// </summary>
    /// <param name="streamContainer">The stream container.</param>
    /// <exception cref="ArgumentNullException">Thrown when streamContainer is null</exception>
    protected void writeHeader(DataStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        // Signature, key and length go out as big-endian ints in that order, the 12 bytes Layer
        // counts per block.
        byte[] sign = BigEndianConverter.toBytes(getSignature());
        byte[] key = BigEndianConverter.toBytes(getKey());
        byte[] length = BigEndianConverter.toBytes(getLength());

        streamContainer.write(sign);
        streamContainer.write(key);
        streamContainer.write(length);
    }

}
