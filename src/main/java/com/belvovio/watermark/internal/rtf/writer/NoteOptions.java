package com.belvovio.watermark.internal.rtf.writer;

/**
 * The document-wide numbering of footnotes or of endnotes (ECMA-376 Part 1, 17.11.11
 * w:footnotePr and 17.11.4 w:endnotePr of the settings): a view over the document settings'
 * note properties, under the keys the settings reader reads them to and the writers write them
 * from (position 2500, restart rule 2510, first number 2520, number format 2530; endnotes 100
 * further on).
 */
public final class NoteOptions {
    private final DocumentSettings settings;
    private final int offset;
    private final boolean endnotes;

    /**
     * The footnote (endnotes false) or endnote options of the settings.
     */
    public NoteOptions(DocumentSettings settings, boolean endnotes) {
        this.settings = settings;
        this.endnotes = endnotes;
        this.offset = endnotes ? 100 : 0;
    }

    /** Whether these are the endnote options. */
    public boolean isEndnotes() {
        return endnotes;
    }

    private int intValue(int key, int missing) {
        Object value = settings.noteProperties.get(offset + key);
        return value instanceof Number ? ((Number) value).intValue() : missing;
    }

    /**
     * The number format of the notes (a NumberStyle code, as w:numFmt names them): where none is
     * set, decimal (0) for footnotes and lower-case Roman (2) for endnotes (17.11.17).
     */
    public int getNumberStyle() {
        return intValue(2530, endnotes ? 2 : 0);
    }

    public void setNumberStyle(int value) {
        settings.noteProperties.set(offset + 2530, Integer.valueOf(value));
    }

    /** The number of the first note; 1 where none is set (17.11.20 w:numStart). */
    public int getStartNumber() {
        return intValue(2520, 1);
    }

    public void setStartNumber(int value) {
        settings.noteProperties.set(offset + 2520, Integer.valueOf(value));
    }

    /** When numbering restarts (17.11.19 w:numRestart): 0 continuous where none is set. */
    public int getRestartRule() {
        return intValue(2510, 0);
    }

    public void setRestartRule(int value) {
        settings.noteProperties.set(offset + 2510, Integer.valueOf(value));
    }

    /** Where the notes are placed (17.11.21 w:pos), as the settings reader gives it; -1 where none is set. */
    public int getPosition() {
        return intValue(2500, -1);
    }

    public void setPosition(int value) {
        settings.noteProperties.set(offset + 2500, Integer.valueOf(value));
    }
}
