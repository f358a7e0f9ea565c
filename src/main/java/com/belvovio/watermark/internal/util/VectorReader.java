package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

public class VectorReader {
    private com.belvovio.watermark.internal.util.BrushTransform appearance;
    private Object resolutionX;
    private Object resolutionY;

    public VectorReader(com.belvovio.watermark.internal.io.DataStream p0) {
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
