package com.belvovio.watermark.internal.util;

import java.awt.image.BufferedImage;

/**
 * The window-to-viewport mapping of MS-WMF (2.1.1.16 MM_ANISOTROPIC): the window (origin and
 * extent, packed) onto the whole of the device's surface.
 */
final class LegacyTransformState extends TransformState {
    LegacyTransformState(int deviceHandle, long windowOrigin, long windowExtent) {
        BufferedImage device = GdiHandles.getDevice(deviceHandle);
        float extentX = PackedPoint.getX(windowExtent);
        float extentY = PackedPoint.getY(windowExtent);
        Matrix matrix = new Matrix();
        if (device != null && extentX != 0 && extentY != 0) {
            matrix.scale(device.getWidth() / extentX, device.getHeight() / extentY);
        }
        matrix.translate(-PackedPoint.getX(windowOrigin), -PackedPoint.getY(windowOrigin), 0);
        setMatrix(matrix);
    }
}
