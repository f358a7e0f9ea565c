package com.belvovio.watermark.internal.imaging.engine.core.options;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The options an image is loaded with. In strict mode a damaged critical part of the file (a
 * PNG critical chunk cut short) stops the load instead of being skipped. The data recovery mode
 * says what is done with data that cannot be read (0 none, 1 keep what comes before it, 2 replace
 * it), and the background is the colour that replaced data get (empty: the decoder's own).
 */
public class LoadOptions {
    private boolean strictMode;
    private int dataRecoveryMode;
    private Color2 background = Color2.getEmpty();

    public boolean getStrictMode() {
        return strictMode;
    }

    public void setStrictMode(boolean value) {
        strictMode = value;
    }

    public int getDataRecoveryMode() {
        return dataRecoveryMode;
    }

    public void setDataRecoveryMode(int value) {
        dataRecoveryMode = value;
    }

    public Color2 getBackground() {
        return background;
    }

    public void setBackground(Color2 value) {
        background = value;
    }
}
