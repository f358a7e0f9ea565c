package com.belvovio.watermark.internal.c.a.s.internal.framestate;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * A frame is not in a state to give its pixels (it has no palette to map them with).
 */
public class FrameStateException extends ImageException {
    public FrameStateException(String message) {
        super(message);
    }
}
