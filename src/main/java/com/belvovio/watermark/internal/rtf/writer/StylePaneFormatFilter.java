package com.belvovio.watermark.internal.rtf.writer;

/**
 * Which styles the styles pane shows (ECMA-376 part 1, 17.15.1.85 stylePaneFormatFilter): the
 * bits of the filter's hexadecimal value, which ISO/IEC 29500-1 also gives as named attributes:
 * 0x0001 allStyles, 0x0002 customStyles, 0x0004 latentStyles, 0x0008 stylesInUse, 0x0010
 * headingStyles, 0x0020 numberingStyles, 0x0040 tableStyles, 0x0080 directFormattingOnRuns,
 * 0x0100 directFormattingOnParagraphs, 0x0200 directFormattingOnNumbering, 0x0400
 * directFormattingOnTables, 0x0800 clearFormatting, 0x1000 top3HeadingStyles, 0x2000
 * visibleStyles, 0x4000 alternateStyleNames.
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

    private void setBit(int bit, boolean on) {
        flags = on ? flags | bit : flags & ~bit;
    }

    public void setAllStyles(boolean value) { setBit(0x0001, value); }

    public void setCustomStyles(boolean value) { setBit(0x0002, value); }

    public void setLatentStyles(boolean value) { setBit(0x0004, value); }

    public void setStylesInUse(boolean value) { setBit(0x0008, value); }

    public void setHeadingStyles(boolean value) { setBit(0x0010, value); }

    public void setNumberingStyles(boolean value) { setBit(0x0020, value); }

    public void setTableStyles(boolean value) { setBit(0x0040, value); }

    public void setDirectFormattingOnRuns(boolean value) { setBit(0x0080, value); }

    public void setDirectFormattingOnParagraphs(boolean value) { setBit(0x0100, value); }

    public void setDirectFormattingOnNumbering(boolean value) { setBit(0x0200, value); }

    public void setDirectFormattingOnTables(boolean value) { setBit(0x0400, value); }

    public void setClearFormatting(boolean value) { setBit(0x0800, value); }

    public void setTop3HeadingStyles(boolean value) { setBit(0x1000, value); }

    public void setVisibleStyles(boolean value) { setBit(0x2000, value); }

    public void setAlternateStyleNames(boolean value) { setBit(0x4000, value); }
}
