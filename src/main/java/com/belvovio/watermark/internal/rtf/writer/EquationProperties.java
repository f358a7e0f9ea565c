package com.belvovio.watermark.internal.rtf.writer;

public class EquationProperties extends com.belvovio.watermark.internal.rtf.writer.ControlBase {
    private int type;

    int getType() {
        return type;
    }
}
