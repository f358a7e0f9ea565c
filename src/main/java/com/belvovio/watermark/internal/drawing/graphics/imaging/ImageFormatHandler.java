package com.belvovio.watermark.internal.drawing.graphics.imaging;

import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageOptionsBase;

/**
 * Describes one format an image can be saved in: the format flag, whether an image can be saved
 * with the options, and the saver that writes it.
 */
public interface ImageFormatHandler {
    long getSupportedFormat();

    boolean canSave(Image2 image, ImageOptionsBase optionsBase);

    ImageSaver createSaver();
}
