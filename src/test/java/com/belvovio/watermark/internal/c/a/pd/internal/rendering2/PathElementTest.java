/*
 * Checks that PathElement.getPathSegments turns each int of a PathContent's segments into a Color
 * with the same ARGB value.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.content.PathContent;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import org.junit.jupiter.api.Test;

class PathElementTest {
    @Test
    void pathSegmentsGiveTheColoursOfTheSegments() {
        // A stub path whose only non-empty content is its two segment colours.
        PathContent path = new PathContent() {
            public int[] getSegments() {
                // Opaque red, then blue at alpha 0x80, about half transparent.
                return new int[]{0xFFFF0000, 0x800000FF};
            }

            public byte[] getData() {
                return new byte[0];
            }

            public LayoutResult getLayoutResult() {
                return new LayoutResult();
            }

            public float getAlpha() {
                return 1;
            }

            public LayoutResult getBounds() {
                return new LayoutResult();
            }

            public int getTagIndex() {
                return 0;
            }
        };
        // One Color is expected per segment int, in the same order.
        Color[] colors = new PathElement<PathContent>(path).getPathSegments();
        assertEquals(2, colors.length);
        assertEquals(0xFFFF0000, colors[0].toArgb());
        // The alpha byte 0x80 has to survive the conversion as well as the colour.
        assertEquals(0x800000FF, colors[1].toArgb());
    }
}
