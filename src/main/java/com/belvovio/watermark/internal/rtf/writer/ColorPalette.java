package com.belvovio.watermark.internal.rtf.writer;

public class ColorPalette {
    public static com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color fromColorIndex(int value) {
        return null;
    }
}
