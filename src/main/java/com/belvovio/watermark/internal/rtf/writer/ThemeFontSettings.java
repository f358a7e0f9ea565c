/*
 * Holds three int font settings, for bidi, East Asian and Latin text, copied together by
 * deepClone.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class ThemeFontSettings implements Cloneable {
    public int bidiFont;
    public int eastAsiaFont;
    public int latinFont;

    ThemeFontSettings deepClone() {
        try {
            return (ThemeFontSettings) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
