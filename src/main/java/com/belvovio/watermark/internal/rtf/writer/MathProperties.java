package com.belvovio.watermark.internal.rtf.writer;

public class MathProperties extends com.belvovio.watermark.internal.rtf.writer.SchemaLibraryItem {
    private Object brkBin;
    private Object brkBinSub;
    private Object defJc;
    private boolean dispDef;
    private Object intLim;
    private String mathFont;
    private Object naryLim;
    private boolean smallFrac;
    private boolean wrapRight;

    public com.belvovio.watermark.internal.rtf.writer.MathProperties deepClone() {
        return null;
    }

    public Object setBrkBin(Object value) {
        return null;
    }

    public Object setBrkBinSub(Object value) {
        return null;
    }

    public Object setDefJc(Object value) {
        return null;
    }

    public Object setDispDef(boolean value) {
        return null;
    }

    public Object setIntLim(Object value) {
        return null;
    }

    public Object setMathFont(String value) {
        return null;
    }

    public Object setNaryLim(Object value) {
        return null;
    }

    public Object setSmallFrac(boolean value) {
        return null;
    }

    public Object setWrapRight(boolean value) {
        return null;
    }
}
