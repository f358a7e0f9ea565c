package com.belvovio.watermark.internal.chart.layout.imaging.internal.pixels;

import com.belvovio.watermark.internal.chart.layout.imaging.internal.options.Encoder;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * Where an image encoder takes its pixels from: an area at a time, in the pixel format and header
 * of its encoder settings.
 */
public interface PixelSource {
    /** Loads the pixels of an area into the reader. */
    void loadPixels(ColorModel2 area, PixelReader reader);

    /** Whether the source hands its pixels over as they are, with no conversion. */
    boolean isDirect();

    /** The encoder settings: the image header and the pixel format of the pixels written. */
    Encoder getEncoder();

    /** Writes the pixels of an area to the writer. */
    void writePixels(ColorModel2 area, Encoder options, PixelWriter writer);
}
