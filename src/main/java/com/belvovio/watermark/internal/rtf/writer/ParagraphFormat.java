package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphFormat implements Cloneable {
    private double firstLineIndent;
    private double leftIndent;
    private com.belvovio.watermark.internal.rtf.writer.TabStopList tabStops;
    private boolean suppressLineNumbers;
    private int alignment;
    private boolean suppressAutoHyphens;
    private int spaceBefore;
    private int spaceAfter;
    private int lineSpacing;
    private boolean spaceBeforeAuto;
    private boolean spaceAfterAuto;
    private boolean contextualSpacing;
    private GridSpacing gridSpacing = new GridSpacing();
    private boolean frozen;

    /**
     * The spacing of a paragraph in lines of the document grid (w:spacing beforeLines,
     * afterLines, in hundredths of a line) and its line spacing in grid lines.
     */
    public static final class GridSpacing implements Cloneable {
        private int beforeLines;
        private int afterLines;
        private int lineUnits;

        public int getBeforeLines() {
            return beforeLines;
        }

        public void setBeforeLines(int value) {
            beforeLines = value;
        }

        public int getAfterLines() {
            return afterLines;
        }

        public void setAfterLines(int value) {
            afterLines = value;
        }

        public int getLineUnits() {
            return lineUnits;
        }

        public void setLineUnits(int value) {
            lineUnits = value;
        }

        GridSpacing copy() {
            GridSpacing copy = new GridSpacing();
            copy.beforeLines = beforeLines;
            copy.afterLines = afterLines;
            copy.lineUnits = lineUnits;
            return copy;
        }
    }

    public void setFirstLineIndent(double value) {
        this.firstLineIndent = value;
    }

    public void setLeftIndent(double value) {
        this.leftIndent = value;
    }

    public void setTabStops(com.belvovio.watermark.internal.rtf.writer.TabStopList value) {
        this.tabStops = value;
    }

    /**
     * Whether the paragraph's lines are left out of line numbering (w:suppressLineNumbers).
     */
    public boolean isSuppressLineNumbers() {
        return suppressLineNumbers;
    }

    public void setSuppressLineNumbers(boolean value) {
        this.suppressLineNumbers = value;
    }

    public double getLeftIndent() {
        return leftIndent;
    }

    /**
     * The space before the paragraph (w:spacing before).
     */
    public int getSpaceBefore() {
        return spaceBefore;
    }

    public void setSpaceBefore(int value) {
        this.spaceBefore = value;
    }

    /**
     * The space after the paragraph (w:spacing after).
     */
    public int getSpaceAfter() {
        return spaceAfter;
    }

    public void setSpaceAfter(int value) {
        this.spaceAfter = value;
    }

    /**
     * The spacing between the paragraph's lines (w:spacing line).
     */
    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int value) {
        this.lineSpacing = value;
    }

    /**
     * Whether the space before is chosen automatically (w:spacing beforeAutospacing).
     */
    public boolean isSpaceBeforeAuto() {
        return spaceBeforeAuto;
    }

    public void setSpaceBeforeAuto(boolean value) {
        this.spaceBeforeAuto = value;
    }

    /**
     * Whether the space after is chosen automatically (w:spacing afterAutospacing).
     */
    public boolean isSpaceAfterAuto() {
        return spaceAfterAuto;
    }

    public void setSpaceAfterAuto(boolean value) {
        this.spaceAfterAuto = value;
    }

    /**
     * Whether the space between paragraphs of the same style is left out (w:contextualSpacing).
     */
    public boolean isContextualSpacing() {
        return contextualSpacing;
    }

    public void setContextualSpacing(boolean value) {
        this.contextualSpacing = value;
    }

    public GridSpacing getGridSpacing() {
        return gridSpacing;
    }

    /**
     * Whether the format is shared and is no longer changed.
     */
    public boolean isFrozen() {
        return frozen;
    }

    /**
     * A copy of a format that shares no changeable part with it.
     */
    static ParagraphFormat copy(ParagraphFormat format) {
        ParagraphFormat copy = format.deepCopy();
        copy.gridSpacing = format.gridSpacing.copy();
        copy.frozen = false;
        return copy;
    }

    /**
     * Marks a format as shared: it is no longer changed.
     */
    static ParagraphFormat freeze(ParagraphFormat format) {
        format.frozen = true;
        return format;
    }

    /**
     * The alignment of the paragraph (w:jc: 0 left, 1 centre, 2 right, 3 both).
     */
    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        this.alignment = value;
    }

    /**
     * Whether the paragraph is left out of automatic hyphenation (w:suppressAutoHyphens).
     */
    public boolean getSuppressAutoHyphens() {
        return suppressAutoHyphens;
    }

    public void setSuppressAutoHyphens(boolean value) {
        this.suppressAutoHyphens = value;
    }

    public boolean isHyphenationEnabled() {
        return !suppressAutoHyphens;
    }

    /**
     * Whether the paragraph has tab stops of its own.
     */
    public boolean hasTabStops() {
        return tabStops != null && tabStops.getCount() > 0;
    }

    /**
     * Whether the format has nothing of its own: no indents, tab stops or line numbering
     * setting.
     */
    public boolean isEmpty() {
        return firstLineIndent == 0.0 && leftIndent == 0.0 && tabStops == null && !suppressLineNumbers
                && alignment == 0 && !suppressAutoHyphens;
    }

    /**
     * A copy that shares no changeable part with this one.
     */
    ParagraphFormat deepCopy() {
        try {
            return (ParagraphFormat) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The room the paragraph's left indent takes off its lines, in thousandths of a point.
     */
    int getIndentWidth() {
        return (int) Math.round(leftIndent * 1000.0);
    }

    /**
     * The paragraph's tab stops (ECMA-376 17.3.1.38 tabs); an empty list where it has none.
     */
    TabStopList getTabLayout() {
        return tabStops != null ? tabStops : new TabStopList();
    }

    /**
     * The tab stop a line that starts at a tab aligns to (see TabStopList.getTabIndex); a left
     * tab stop at 0 where there is none.
     */
    TabStop getTabStop() {
        TabStopList list = getTabLayout();
        int index = list.getTabIndex();
        return index >= 0 ? list.getTabStop(index) : new TabStop(0, 0, 0);
    }

    private boolean wordWrap = true;
    private boolean markHidden;

    /**
     * Whether East Asian text keeps Latin words whole at a line's end (ECMA-376 17.3.1.45
     * wordWrap); where it is off, a line may break at any character.
     */
    boolean getAlignment2Flag() {
        return wordWrap;
    }

    void setWordWrap(boolean value) {
        this.wordWrap = value;
    }

    /**
     * Whether the paragraph mark is hidden (w:vanish on the mark's run properties), so the
     * paragraph runs on into the next one.
     */
    boolean isMarkHidden() {
        return markHidden;
    }

    void setMarkHidden(boolean value) {
        this.markHidden = value;
    }

    private double rightIndent;

    /**
     * The right indent of the paragraph in points (w:ind w:right, 17.3.1.12).
     */
    public double getRightIndent() {
        return rightIndent;
    }

    public void setRightIndent(double value) {
        this.rightIndent = value;
    }

    /**
     * The indent of the paragraph's first line in points, from the left indent (w:ind
     * w:firstLine, or negative for w:hanging, 17.3.1.12).
     */
    public double getFirstLineIndent() {
        return firstLineIndent;
    }
}
