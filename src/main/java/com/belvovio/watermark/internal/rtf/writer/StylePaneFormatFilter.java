package com.belvovio.watermark.internal.rtf.writer;

/**
 * Which styles the styles pane shows (ECMA-376 part 1, 17.15.1.85 stylePaneFormatFilter): the
 * bits of the filter's hexadecimal value.
 */
public class StylePaneFormatFilter implements Cloneable {
    private int flags;

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        this.flags = value;
    }

    StylePaneFormatFilter deepClone() {
        try {
            return (StylePaneFormatFilter) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
