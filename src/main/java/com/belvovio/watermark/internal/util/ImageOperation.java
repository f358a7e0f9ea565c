package com.belvovio.watermark.internal.util;

public class ImageOperation {
    public Object visitImage(com.belvovio.watermark.internal.util.ImageBuffer value) {
        return null;
    }

    public Object visitPath(com.belvovio.watermark.internal.util.PathNode value) {
        return null;
    }

    public Object visitText(com.belvovio.watermark.internal.util.TextNode value) {
        return null;
    }
}
