/*
 * Pulls the vector rasterization options out of either kind of export options and requires them to
 * be EmfRasterizationOptions. Both overloads go through check, which converts the value with
 * TypeHelper.as and throws ArgumentException when the result is null.
 */
package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.EmfRasterizationOptions;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.MetadataOptions;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.TextShapesOptions;
import com.belvovio.watermark.internal.util.TypeHelper;

/** The EMF rasterization options of an export's options (its vector rasterization options). */
final class ContentType {
    private ContentType() {
    }

    private static EmfRasterizationOptions check(Object options) {
        // Any null result from the conversion ends in the ArgumentException below, so callers
        // never receive null.
        EmfRasterizationOptions result = TypeHelper.as(options, EmfRasterizationOptions.class);
        if (result == null) {
            throw new ArgumentException("The vector rasterization options of an EMF export must be EmfRasterizationOptions.");
        }
        return result;
    }

    static EmfRasterizationOptions toRasterizationOptions(MetadataOptions options) {
        return check(options.getVectorRasterizationOptions());
    }

    static EmfRasterizationOptions toRasterizationOptions(TextShapesOptions options) {
        return check(options.getVectorRasterizationOptions());
    }
}
