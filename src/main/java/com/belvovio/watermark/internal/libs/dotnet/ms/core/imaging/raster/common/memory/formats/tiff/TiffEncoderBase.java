package com.belvovio.watermark.internal.libs.dotnet.ms.core.imaging.raster.common.memory.formats.tiff;

import com.belvovio.watermark.internal.libs.dotnet.ms.core.imaging.raster.common.memory.descriptors.ImageFileDescriptor;

/**
 * The base of the TIFF encoders: the layout of the image and its size in pixels.
 */
public abstract class TiffEncoderBase {
    protected final ImageFileDescriptor fileDescriptor;
    protected final int width;
    protected final int height;

    protected TiffEncoderBase(ImageFileDescriptor fileDescriptor, int width, int height) {
        this.fileDescriptor = fileDescriptor;
        this.width = width;
        this.height = height;
    }
}
