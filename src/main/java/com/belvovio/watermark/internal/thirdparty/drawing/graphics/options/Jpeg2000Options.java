package com.belvovio.watermark.internal.thirdparty.drawing.graphics.options;

import com.belvovio.watermark.internal.drawing.graphics.ImageOptionsBase;

/**
 * The options an image is saved as JPEG 2000 with; its callers test for it by type.
 */
public class Jpeg2000Options extends ImageOptionsBase {
}
