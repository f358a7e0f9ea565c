/*
 * Holds a run's East Asian layout settings: combining characters and their brackets, vertical text
 * and its compression, and an id. Each setter stores its value without any check.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class EastAsianLayout {
    private boolean combine;
    private Object combineBrackets;
    private int id;
    private boolean vert;
    private boolean vertCompress;

    public void setCombine(boolean value) {
        this.combine = value;
    }

    public void setCombineBrackets(Object value) {
        this.combineBrackets = value;
    }

    public void setId(int value) {
        this.id = value;
    }

    public void setVert(boolean value) {
        this.vert = value;
    }

    public void setVertCompress(boolean value) {
        this.vertCompress = value;
    }
}
