package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

public class VectorReader {
    private com.belvovio.watermark.internal.util.BrushTransform appearance;
    private Object resolutionX;
    private Object resolutionY;
    private com.belvovio.watermark.internal.io.DataStream dataStream;

    public VectorReader(com.belvovio.watermark.internal.io.DataStream dataStream) {
        this.dataStream = dataStream;
    }

    public com.belvovio.watermark.internal.util.BrushTransform getAppearance() {
        return appearance;
    }

    public Object getResolutionX() {
        return resolutionX;
    }

    public Object getResolutionY() {
        return resolutionY;
    }
}
