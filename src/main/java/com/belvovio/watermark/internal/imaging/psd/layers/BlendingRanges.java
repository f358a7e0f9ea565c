/*
 * Holds a layer's blending ranges and writes them big-endian. There is one optional range for the
 * composite channel and one per channel. getLength counts 8 bytes for each range that is present.
 * writeTo emits that count as a length prefix, then each range's source and destination. write
 * only delegates to writeTo.
 */
package com.belvovio.watermark.internal.imaging.psd.layers;

import com.belvovio.watermark.internal.psd.layers.BlendRange;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

// / Contains the data for Blending Ranges.
public final class BlendingRanges {
    /**
     * Example: a composite range plus three channel ranges gives 8 + 3 * 8 = 32. Null fields add
     * nothing, so an empty object reports 0.
     */
    public int getLength() {
        int length = 0;

        if (compositeRange != null) {
            length += 8;
        }

        if (channelRanges != null) {
            length += 8 * channelRanges.length;
        }

        return length;
    }

    // / Source range of blending ranges for entire composite channel
    private BlendRange compositeRange;

    // / Source ranges of blending ranges for channels
    private BlendRange[] channelRanges;

    public BlendRange getCompositeRange() {
        return compositeRange;
    }

    public void setCompositeRange(BlendRange value) {
        compositeRange = value;
    }

    public BlendRange[] getChannelRanges() {
        return channelRanges;
    }

    public void setChannelRanges(BlendRange[] value) {
        channelRanges = value;
    }

    public void writeTo(Stream streamContainer) {
        if (streamContainer == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("streamContainer");
        }

        // The prefix comes from getLength, which applies the same null checks as the writes below,
        // so prefix and body change together.
        streamContainer.write(BigEndianConverter.getBytes(getLength()));

        if (compositeRange != null) {
            streamContainer.write(BigEndianConverter.getBytes(compositeRange.getSource()));
            streamContainer.write(BigEndianConverter.getBytes(compositeRange.getDestination()));
        }

        if (channelRanges != null) {
            // Every array element is dereferenced, so channelRanges must not contain null entries.
            for (BlendRange range : channelRanges) {
                streamContainer.write(BigEndianConverter.getBytes(range.getSource()));
                streamContainer.write(BigEndianConverter.getBytes(range.getDestination()));
            }
        }
    }

    /** Writes the ranges with their length, as writeTo does. */
    public void write(Stream stream) {
        writeTo(stream);
    }
}
