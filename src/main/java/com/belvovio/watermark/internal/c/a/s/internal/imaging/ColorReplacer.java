/*
 * Colour mapper that rewrites entries of an int array in place before passing them to an inner
 * mapper.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

public class ColorReplacer implements com.belvovio.watermark.internal.c.a.s.internal.colormapping.ColorMapper {

    // --------
    // Fields
    // -------

    private final int match;
    private final int replacement;
    private final com.belvovio.watermark.internal.c.a.s.internal.colormapping.ColorMapper inner;

    // ----------------
    // Public Methods
    // ----------------

    public ColorReplacer(int match, int replacement, com.belvovio.watermark.internal.c.a.s.internal.colormapping.ColorMapper inner) {

        this.match = match;
        this.replacement = replacement;
        this.inner = inner;
    }

    @Override
    public void apply(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 colorModel, int[] indices, com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2 dstOffset, com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2 srcOffset) {
        for (int i = 0; i < indices.length; i++) {
            // Index 0 is replaced as well as match, whatever match is. The caller's array is
            // changed in place, so it holds the replaced values after the call.
            if (indices[i] == match || indices[i] == 0) {
                indices[i] = replacement;
            }
        }
        // The inner mapper gets the same, already rewritten array, but copies of the colour model
        // and both offsets.
        inner.apply(colorModel.copy(), indices, dstOffset.copy(), srcOffset.copy());
    }
}
