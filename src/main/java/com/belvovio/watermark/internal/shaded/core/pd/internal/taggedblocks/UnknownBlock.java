package com.belvovio.watermark.internal.shaded.core.pd.internal.taggedblocks;

import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.psd.layers.TaggedBlock;

/**
 * A tagged block of additional layer information (Adobe Photoshop File Format: signature, key,
 * length, data) that no reader knows: its data kept as read, so it is written back unchanged.
 */
public class UnknownBlock extends TaggedBlock {
    private final int signature;
    private final int key;
    private byte[] data = new byte[0];

    public UnknownBlock(int signature, int key) {
        this.signature = signature;
        this.key = key;
    }

    @Override
    public int getSignature() {
        return signature;
    }

    @Override
    public int getKey() {
        return key;
    }

    @Override
    public int getLength() {
        return data.length;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value == null ? new byte[0] : value;
    }

    @Override
    public void writeTo(DataStream streamContainer, int psdVersion) {
        writeHeader(streamContainer);
        streamContainer.write(data);
    }
}
