/*
 * Parses a small SVG string with SvgParser, loads the result through SvgImageLoader into an
 * ImageSource, and checks the raster's size and the colour of one pixel inside a filled shape.
 */
package com.belvovio.watermark.internal.core.api.imaging.toolkit.loaders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.i.t.svg.SvgParser;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.scene.RenderedImage;

import org.junit.jupiter.api.Test;

class SvgImageLoaderTest {

    /** The raster image of a document is the image Image2.load gives back, with the drawn colours. */
    @Test
    void loadsDocumentAsRasterImage() {
        // A 40 by 30 document whose left half is an opaque red rectangle; pixel (5, 5) lies inside
        // it.
        String svg = "<svg xmlns='http://www.w3.org/2000/svg' width='40' height='30'>"
                + "<rect x='0' y='0' width='20' height='30' fill='#ff0000'/></svg>";
        // Both one-element arrays start with a null entry; only the returned ImageSource is
        // checked.
        ImageSource image = new SvgImageLoader().load(SvgParser.parseSvg(svg), new RenderedImage[1], new MemoryStream[1]);
        assertEquals(40, image.getWidth());
        assertEquals(30, image.getHeight());
        // A 1 by 1 rectangle at (5, 5) yields one ARGB value, expected to be opaque red
        // 0xFFFF0000.
        int[] pixels = image.loadArgbPixels(new Rectangle2(5, 5, 1, 1));
        assertEquals(0xFFFF0000, pixels[0]);
    }
}
