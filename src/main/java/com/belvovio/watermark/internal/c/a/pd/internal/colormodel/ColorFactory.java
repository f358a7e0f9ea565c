package com.belvovio.watermark.internal.c.a.pd.internal.colormodel;

import com.belvovio.watermark.internal.c.a.pd.internal.colors.ColorComponents;
import com.belvovio.watermark.internal.c.a.pd.internal.colorspace.ColorSpace;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;

/**
 * Makes the colour of components in a colour space.
 */
public final class ColorFactory {
    private ColorFactory() {
    }

    /**
     * @throws PdfException where the number of components is not the space's
     */
    public static ColorComponents create(double[] components, ColorSpace space) {
        if (components.length != space.getNumberOfComponents()) {
            throw new PdfException("The colour has " + components.length + " components, its colour space "
                    + space.getNumberOfComponents() + ".");
        }
        return new ColorComponents(components);
    }
}
