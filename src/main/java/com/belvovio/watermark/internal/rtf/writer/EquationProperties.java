package com.belvovio.watermark.internal.rtf.writer;

public class EquationProperties extends com.belvovio.watermark.internal.rtf.writer.ControlBase {

    /** The control's type: 3, an equation (w:equation). */
    int getType() {
        return 3;
    }
}
