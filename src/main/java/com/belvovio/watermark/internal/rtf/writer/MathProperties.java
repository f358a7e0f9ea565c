package com.belvovio.watermark.internal.rtf.writer;

public class MathProperties {
    private boolean dispDef;
    private String mathFont;
    private boolean smallFrac;
    private boolean wrapRight;

    public Object deepClone() {
        return null;
    }

    public Object setDispDef(boolean value) {
        return null;
    }

    public Object setMathFont(String value) {
        return null;
    }

    public Object setSmallFrac(boolean value) {
        return null;
    }

    public Object setWrapRight(boolean value) {
        return null;
    }
}
