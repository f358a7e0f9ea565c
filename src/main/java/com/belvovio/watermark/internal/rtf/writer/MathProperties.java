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

    public void setBrkBin(Object value) {
        this.brkBin = value;
    }

    public void setBrkBinSub(Object value) {
        this.brkBinSub = value;
    }

    public void setDefJc(Object value) {
        this.defJc = value;
    }

    public void setDispDef(boolean value) {
        this.dispDef = value;
    }

    public void setIntLim(Object value) {
        this.intLim = value;
    }

    public void setInterSp(String value) {
        this.interSp = value;
    }

    public void setIntraSp(String value) {
        this.intraSp = value;
    }

    public void setLMargin(String value) {
        this.lMargin = value;
    }

    public void setMathFont(String value) {
        this.mathFont = value;
    }

    public void setNaryLim(Object value) {
        this.naryLim = value;
    }

    public void setPostSp(String value) {
        this.postSp = value;
    }

    public void setPreSp(String value) {
        this.preSp = value;
    }

    public void setRMargin(String value) {
        this.rMargin = value;
    }

    public void setSmallFrac(boolean value) {
        this.smallFrac = value;
    }

    public void setWrapIndent(String value) {
        this.wrapIndent = value;
    }

    public void setWrapRight(boolean value) {
        this.wrapRight = value;
    }
}
