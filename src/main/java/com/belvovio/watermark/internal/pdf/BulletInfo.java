package com.belvovio.watermark.internal.pdf;

/**
 * The layout settings of a page that holds a list or table of contents: its columns, the
 * number its pages start at and how many pages it spans, how many of them the table of contents
 * takes and whether they count, and how list lines are drawn.
 */
public class BulletInfo {
    private final ColumnInfo columns = new ColumnInfo();
    private int pageCount = 1;
    private int startNumber = 1;
    private int tocPageCount;
    private boolean countTocPages = true;
    private int lineDash;
    private int horizontalAlignment;

    public ColumnInfo getColumns() {
        return columns;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int value) {
        pageCount = value;
    }

    /** The number of the first page. */
    public int getStartPageNumber() {
        return startNumber;
    }

    /** Sets the number of the first page. */
    public void setStartNumber(int value) {
        startNumber = value;
    }

    public int getTocPageCount() {
        return tocPageCount;
    }

    public void setTocPageCount(int value) {
        tocPageCount = value;
    }

    public boolean isCountTocPages() {
        return countTocPages;
    }

    public void setCountTocPages(boolean value) {
        countTocPages = value;
    }

    /** The dash style of the lines between list entries and their page numbers. */
    public int getLineDash() {
        return lineDash;
    }

    public void setLineDash(int value) {
        lineDash = value;
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(int value) {
        horizontalAlignment = value;
    }

    private StructureElement title;

    /**
     * The title of the table of contents: a paragraph put first on its page, centred, when the
     * page is laid out; null for none.
     */
    public StructureElement getTitle() {
        return title;
    }

    public void setTitle(StructureElement value) {
        title = value;
    }

    private LevelFormat[] levelFormats;
    private int[] sequence = new int[0];

    /** The formats of the entries by level (element 0 for level 1), or null. */
    public LevelFormat[] getLevelFormats() {
        return levelFormats;
    }

    public void setLevelFormats(LevelFormat[] value) {
        levelFormats = value;
    }

    /**
     * The label of the next entry of a level: the numbers of the entries it falls under and its
     * own, each followed by a period, then a space ("1.2. "); a level's numbers start at the
     * entry's start number and go up by one, and the deeper levels start again under it.
     */
    public PageItemRef createLabel(int level, ListParagraph entry) {
        int depth = Math.max(1, level);
        if (sequence.length < depth) {
            sequence = java.util.Arrays.copyOf(sequence, depth);
        }
        sequence[depth - 1] = sequence[depth - 1] == 0 ? Math.max(1, entry.getStartNumber()) : sequence[depth - 1] + 1;
        for (int i = depth; i < sequence.length; i++) {
            sequence[i] = 0;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            text.append(sequence[i] == 0 ? 1 : sequence[i]).append('.');
        }
        text.append(' ');
        PageItemRef label = new PageItemRef();
        label.setText(text.toString());
        return label;
    }
}
