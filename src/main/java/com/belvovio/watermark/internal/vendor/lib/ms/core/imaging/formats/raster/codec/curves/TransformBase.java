package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.curves;

import com.belvovio.watermark.internal.dotnet.ms.system.NotSupportedException;

/**
 * Makes the tag of a type signature, ready to be read.
 */
final class TransformBase {

    private TransformBase() {
    }

    static IccTag create(int signature) {
        switch (signature) {
            case 0x63757276: // 'curv'
                return new CurveTag();
            case 0x70617261: // 'para'
                return new ParametricCurve();
            case 0x58595A20: // 'XYZ '
                return new XyzTag();
            default:
                throw new NotSupportedException("Unsupported tag type " + Integer.toHexString(signature));
        }
    }
}
