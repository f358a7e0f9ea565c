package com.belvovio.watermark.internal.rtf.writer;

public class PictureProperties extends com.belvovio.watermark.internal.rtf.writer.ControlBase {

    /** The control's type: 10, a picture (w:picture). */
    int getType() {
        return 10;
    }
}
