package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.jpeg2000;

import com.belvovio.watermark.internal.core.api.imaging.impl.tiling.StreamContainer;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.time.FieldBeginNode;

/**
 * The loading of one JPEG 2000 image's pixels: the stream it is read from and the time the
 * current decoding started, which the decoding time limit is measured from.
 */
public class Jpeg2000Session {
    private final StreamContainer source;
    private FieldBeginNode startTime = FieldBeginNode.MIN_VALUE.copy();

    public Jpeg2000Session(StreamContainer source) {
        this.source = source;
    }

    public StreamContainer getSource() {
        return source;
    }

    public FieldBeginNode getStartTime() {
        return startTime;
    }

    public void setStartTime(FieldBeginNode value) {
        startTime = value;
    }
}
