package com.belvovio.watermark.internal.rtf.writer;

public class GroupProperties extends com.belvovio.watermark.internal.rtf.writer.ControlBase {

    /** The control's type: 9, a group (w:group). */
    int getType() {
        return 9;
    }
}
