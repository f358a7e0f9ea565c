package com.belvovio.watermark.internal.util;

public class VectorReader {
    private Object appearance;
    private Object resolutionX;
    private Object resolutionY;

    public Object getAppearance() {
        return appearance;
    }

    public Object getResolutionX() {
        return resolutionX;
    }

    public Object getResolutionY() {
        return resolutionY;
    }
}
