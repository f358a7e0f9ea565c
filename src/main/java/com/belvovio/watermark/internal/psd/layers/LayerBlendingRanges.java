/*
 * Holds a layer's optional composite blend range and per-channel ranges and writes them as a
 * length-prefixed section of 8 bytes per range.
 */
package com.belvovio.watermark.internal.psd.layers;

import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.io.DataStream;

public final class LayerBlendingRanges {

    private BlendRange compositeRange;
    private BlendRange[] channelRanges;

    /**
     * Counts only the ranges, not the 4-byte length that writeTo puts before them. A composite
     * range plus 3 channel ranges give 32, and none gives 0.
     */
    public int getSize() {
        int size = 0;

        if (compositeRange != null)
            size += 8;

        if (channelRanges != null)
            size += channelRanges.length * 8;

        return size;
    }

    public BlendRange getCompositeRange() {
        return compositeRange;
    }

    public void setCompositeRange(BlendRange value) {
        this.compositeRange = value;
    }

    public void setChannelRanges(BlendRange[] value) {
        this.channelRanges = value;
    }

    void writeTo(DataStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        // The composite range comes first, then the channel ranges in array order, each written as
        // source then destination.
        streamContainer.write(BigEndianConverter.toBytes(getSize()));

        if (compositeRange != null) {
            streamContainer.write(BigEndianConverter.toBytes(compositeRange.getSource()));
            streamContainer.write(BigEndianConverter.toBytes(compositeRange.getDestination()));
        }

        if (channelRanges != null) {
            for (BlendRange range : channelRanges) {
                streamContainer.write(BigEndianConverter.toBytes(range.getSource()));
                streamContainer.write(BigEndianConverter.toBytes(range.getDestination()));
            }
        }
    }

}
