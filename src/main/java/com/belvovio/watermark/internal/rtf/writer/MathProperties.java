package com.belvovio.watermark.internal.rtf.writer;

public class MathProperties {
    private Object brkBin;
    private Object brkBinSub;
    private Object defJc;
    private boolean dispDef;
    private Object intLim;
    private String interSp;
    private String intraSp;
    private String lMargin;
    private String mathFont;
    private Object naryLim;
    private String postSp;
    private String preSp;
    private String rMargin;
    private boolean smallFrac;
    private String wrapIndent;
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

    public Object setInterSp(String value) {
        return null;
    }

    public Object setIntraSp(String value) {
        return null;
    }

    public Object setLMargin(String value) {
        return null;
    }

    public Object setMathFont(String value) {
        return null;
    }

    public Object setNaryLim(Object value) {
        return null;
    }

    public Object setPostSp(String value) {
        return null;
    }

    public Object setPreSp(String value) {
        return null;
    }

    public Object setRMargin(String value) {
        return null;
    }

    public Object setSmallFrac(boolean value) {
        return null;
    }

    public Object setWrapIndent(String value) {
        return null;
    }

    public Object setWrapRight(boolean value) {
        return null;
    }
}
