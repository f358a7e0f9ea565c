package com.belvovio.watermark.internal.c.a.pd.internal.entities;

/**
 * The entry of a font's encoding for one character code (ISO 32000-1, 9.6.6 and 9.7.5): the code
 * and the text it stands for (9.10.2; null where the font maps it to none).
 */
public class Base {
    private final int code;
    private final String text;

    public Base(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }
}
