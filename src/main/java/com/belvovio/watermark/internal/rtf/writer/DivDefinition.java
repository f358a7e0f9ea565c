package com.belvovio.watermark.internal.rtf.writer;

/**
 * One HTML div of a document saved from a web page (ECMA-376 Part 1, 17.15.2.8 w:div of
 * w:divs): its id, the id of the div that holds it (0 for a top-level one), its kind and its
 * formatting: the borders of w:divBdr under the paragraph border keys (1350 top, 1370 bottom,
 * 1360 left, 1380 right) and the margins in twips under 1592 (left), 1593 (right), 1594 (top)
 * and 1595 (bottom).
 */
public class DivDefinition {
    /** A div with no kind of its own. */
    public static final int KIND_NONE = 0;
    /** A block quotation (w:blockQuote, HTML blockquote). */
    public static final int KIND_BLOCK_QUOTE = 1;
    /** The HTML body (w:bodyDiv). */
    public static final int KIND_BODY = 2;

    private static final int[] MARGIN_KEYS = {1592, 1593, 1594, 1595};

    private final int id;
    private int parentId;
    private int kind = KIND_NONE;
    private final ParagraphProperties2 format = new ParagraphProperties2();
    private boolean finished;

    /** A div with the given id (w:div's w:id; -1 where it has none). */
    public DivDefinition(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int value) {
        this.parentId = value;
    }

    /** KIND_NONE, KIND_BLOCK_QUOTE or KIND_BODY; where both are given the later wins. */
    public int getKind() {
        return kind;
    }

    public void setKind(int value) {
        this.kind = value;
    }

    public boolean isBlockQuote() {
        return kind == KIND_BLOCK_QUOTE;
    }

    public boolean isBody() {
        return kind == KIND_BODY;
    }

    /** The div's borders and margins by key (see the class comment). */
    public ParagraphProperties2 getFormat() {
        return format;
    }

    /**
     * Ends the reading of the div: the four margins are required children of w:div, so a margin
     * the document leaves out is taken as 0.
     */
    public void finish() {
        for (int i = 0; i < MARGIN_KEYS.length; i++) {
            if (!format.contains(MARGIN_KEYS[i])) {
                format.setAttr(MARGIN_KEYS[i], Integer.valueOf(0));
            }
        }
        finished = true;
    }

    /** Whether finish was called. */
    public boolean isFinished() {
        return finished;
    }

    /** The margin in twips under the key (1592 to 1595), 0 where it is not set. */
    public int getMargin(int key) {
        Object value = format.getAttr(key);
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }
}
