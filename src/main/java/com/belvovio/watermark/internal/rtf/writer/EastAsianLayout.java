package com.belvovio.watermark.internal.rtf.writer;

public class EastAsianLayout {
    private boolean combine;
    private Object combineBrackets;
    private int id;
    private boolean vert;
    private boolean vertCompress;

    public Object setCombine(boolean value) {
        return null;
    }

    public Object setCombineBrackets(Object value) {
        return null;
    }

    public Object setId(int value) {
        return null;
    }

    public Object setVert(boolean value) {
        return null;
    }

    public Object setVertCompress(boolean value) {
        return null;
    }
}
