/*
 * Wraps another pixel codec and rewrites every two-byte sample in place, after the inner codec
 * decodes and before it encodes. Decoding lets the inner codec fill the caller's array first. It
 * then re-serializes each sample through BinaryReader and Int16Converter into a scratch array and
 * copies that back. Encoding builds the reordered copy with Int16Converter and BinaryWriter and
 * hands it to the inner codec's setPixelData. Only 16-bit depth is handled and any other depth
 * throws; compressed output comes straight from the inner codec.
 */
package com.belvovio.watermark.internal.c.a.i.t.predictors;

import com.belvovio.watermark.internal.exceptions.SystemException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.runtime.Int16Converter;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * Pixel codec that reverses the byte order of 16-bit samples around an inner codec.
 * @hide
 */
public class ByteOrderReverser extends PixelCodec {
    /**
     * Codec that holds the compressed stream; every read and write of compressed data goes through
     * it.
     */
    private final PixelCodec inner;

    /**
     * Constructor
     * @param inner The codec that receives and supplies the reordered data.
     */
    public ByteOrderReverser(PixelCodec inner){
        // Image and bit depth come from the inner codec, so this codec's stride and length checks
        // agree with it.
        super(inner.getImage().copy(), inner.getBitDepth());
        this.inner = inner;
    }

    @Override
    protected boolean needsConversion()
    {
        return true;
    }

    /**
     * Gets the bytes of the inner codec.
     */
    @Override
    public byte[] getBytes()
    {
        return this.inner.getBytes();
    }

    /**
     * Decodes the specified data.
     *
     * @param data The data.
     */
    @Override
    public void decode(byte[] data)
    {
        this.inner.decode(data);
        int length = this.getImage().getWidth() * this.getImage().getHeight();
        // An empty image has nothing to reorder, so the bytes stay as the inner codec left them.
        if (length == 0)
        {
            return;
        }
        byte[] reversedBytes = new byte[data.length];

        // sampleSize is bytes per sample: 16 >> 3 gives 2.
        int position = 0, sampleSize = this.inner.getBitDepth() >> 3;
        MemoryStream rawStream = new MemoryStream(data);
        try {
            BinaryReader reader = new BinaryReader(rawStream);
            // Walks width*height samples; a 3x2 image gives 6 samples and the loop stops at
            // position 12.
            while (position < length * sampleSize) {
                switch (this.inner.getBitDepth()) {
                    case 16:
                        SystemArray.copy(SystemArray.wrap(Int16Converter.toBytes(reader.readUInt16())), 0, SystemArray.wrap(reversedBytes), position, sampleSize);
                        position += sampleSize;
                        break;
                    default:
                        throw new SystemException("Zip endian reverser supported only for 16-bit data");
                }
            }
        } finally {
            if (rawStream != null) {
                rawStream.dispose();
            }
        }
        // The copy back happens only after the whole pass, so a thrown depth error leaves data as
        // the inner codec decoded it.
        SystemArray.copy(SystemArray.wrap(reversedBytes), 0, SystemArray.wrap(data), 0, reversedBytes.length);
    }

    /**
     * Encodes the specified data.
     * @param data The data.
     */
    @Override
    public void encode(byte[] data)
    {
        // Empty input skips reordering and goes straight to setPixelData, which still checks its
        // length.
        if(data.length > 0){
            int length = data.length / this.getStride() * this.getImage().getWidth();
            byte[] reversedBytes = new byte[data.length];
            int position = 0;
            MemoryStream rawStream = new MemoryStream(reversedBytes);
            try {
                BinaryWriter writer = new BinaryWriter(rawStream);
                switch (this.inner.getBitDepth()) {
                    case 16:
                        for (int i = 0; i < data.length; i += 2)
                        {
                            byte[] sample = new byte[2];
                            SystemArray.copy(SystemArray.wrap(data), i, SystemArray.wrap(sample), 0, 2);
                            writer.writeUInt16(Int16Converter.readUInt16Reversed(sample, 0));
                        }
                        // Flushed so every written sample reaches reversedBytes before it replaces
                        // data.
                        writer.flush();
                        data = reversedBytes;
                        break;
                    default:
                        throw new SystemException("Zip endian reverser supported only for 16-bit data");
                }
            } finally {
                if (rawStream != null) {
                    rawStream.dispose();
                }
            }
        }
        // setPixelData checks the length against the inner stride times height before the inner
        // codec encodes.
        this.inner.setPixelData(data);
    }
}
