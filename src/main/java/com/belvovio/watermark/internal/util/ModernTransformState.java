package com.belvovio.watermark.internal.util;

/**
 * The page transform of a device context in units of a resolution (MS-EMFPLUS 2.3.9.3): units at
 * the dpi to the device's pixels (96 to the inch), from the viewport's corner.
 */
final class ModernTransformState extends TransformState {
    ModernTransformState(int deviceHandle, int pathHandle, BrushTransform viewport, float dpiX, float dpiY) {
        Matrix matrix = new Matrix();
        matrix.translate(viewport.getX(), viewport.getY(), 0);
        matrix.scale(dpiX > 0 ? 96f / dpiX : 1f, dpiY > 0 ? 96f / dpiY : 1f);
        setMatrix(matrix);
    }
}
