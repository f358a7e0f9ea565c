package com.belvovio.watermark.internal.rtf.writer;

/**
 * The paragraph formatting set directly on a paragraph, by attribute key.
 */
public class ParagraphProperties2 extends AttributeCollection implements ParaAttrSource {
    /**
     * No default is known here for a key the paragraph does not set: its styles give it.
     */
    @Override
    Object getDefaultAttr(int key) {
        return null;
    }

    public Object getAttr(int key) {
        return get(key);
    }

    /**
     * The value of the key as far as the given level of style inheritance, 0 the paragraph's own
     * properties: these properties know no style, so what they set themselves is the value at
     * every level.
     */
    public Object getAttr(int key, int upTo) {
        return get(key);
    }

    public void setAttr(int key, Object value) {
        set(key, value);
    }

    /**
     * The value set for the key, or null: get under the names other callers use.
     */
    public Object getRaw(int key) {
        return get(key);
    }

    /**
     * The value that applies for key: the one set; for the paragraph style (key 1000), where
     * none is named, Normal's index 0 (see getValue).
     */
    @Override
    public Object getEffective(int key) {
        return key == 1000 ? Integer.valueOf(getValue()) : super.getEffective(key);
    }

    public boolean hasProperty(int key) {
        return contains(key);
    }

    public void setProperty(int key, Object value) {
        set(key, value);
    }

    /**
     * Takes the values of another collection (see copyFrom).
     */
    /**
     * The paragraph style the properties name (key 1000, as the Word XML reader sets pStyle): its
     * index among the document's styles; 0 (Normal) when none is named.
     */
    public int getValue() {
        Object value = get(1000);
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }

    private int getInt(int key) {
        Object value = get(key);
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }

    /**
     * The justification (key 1020, MS-DOC jc: 0 left, 1 center, 2 right, 3 both); left when none
     * is set.
     */
    public int getAlignment() {
        return getInt(1020);
    }

    public void setAlignment(int value) {
        set(1020, Integer.valueOf(value));
    }

    /**
     * The indents in twips: left (key 1160), right (1150), first line (1170, negative for a
     * hanging indent); 0 when none is set.
     */
    public int getLeftIndent() {
        return getInt(1160);
    }

    public int getRightIndent() {
        return getInt(1150);
    }

    public int getFirstLineIndent() {
        return getInt(1170);
    }

    public void setLeftIndent(int value) {
        set(1160, Integer.valueOf(value));
    }

    public void setFirstLineIndent(int value) {
        set(1170, Integer.valueOf(value));
    }

    /**
     * The offset of the first line from the left indent: the first-line indent, negative where the
     * first line hangs.
     */
    public int getHangingOffset() {
        return getFirstLineIndent();
    }

    /**
     * Whether the first line hangs: a negative first-line indent.
     */
    public boolean hasHangingIndent() {
        return getFirstLineIndent() < 0;
    }

    /**
     * The list the paragraph is numbered by (key 1120, numId), 0 for none, and its level (key
     * 1110, ilvl).
     */
    public int getListId() {
        return getInt(1120);
    }

    public void setListId(int value) {
        set(1120, Integer.valueOf(value));
    }

    public int getListLevel() {
        return getInt(1110);
    }

    public void setListLevel(int value) {
        set(1110, Integer.valueOf(value));
    }

    /**
     * Whether the paragraph runs right to left (key 1560, w:bidi, MS-DOC sprmPFBiDi); false when
     * it is not set.
     */
    public boolean getBidi() {
        Object value = get(1560);
        return value instanceof Boolean && ((Boolean) value).booleanValue();
    }

    public void setBidi(boolean value) {
        set(1560, Boolean.valueOf(value));
    }

    /**
     * The paragraph's tab stops (key 1140), or null when it sets none.
     */
    public TabStopList getTabStops() {
        Object value = get(1140);
        return value instanceof TabStopList ? (TabStopList) value : null;
    }

    public void setTabStops(TabStopList value) {
        set(1140, value);
    }

    /**
     * The spacing between lines (key 1650); single spacing (240 240ths of a line) when none is set.
     */
    private LineSpacing getLineSpacingAttr() {
        Object value = get(1650);
        return value instanceof LineSpacing ? (LineSpacing) value : new LineSpacing(2, 240);
    }

    /**
     * The value of the spacing between lines: twips, or 240ths of a line for a multiple.
     */
    public int getLineSpacing() {
        return getLineSpacingAttr().getValue();
    }

    public void setLineSpacing(int value) {
        set(1650, new LineSpacing(getLineSpacingAttr().getRule(), value));
    }

    /**
     * Sets the rule of the spacing between lines: 0 at least, 1 exactly, 2 a multiple.
     */
    public void setLineSpacingRule(int rule) {
        set(1650, new LineSpacing(rule, getLineSpacingAttr().getValue()));
    }

    public void copyAttributesFrom(AttributeCollection source) {
        copyFrom(source);
    }

    public void removeParaAttr(int key) {
        remove(key);
    }

    @Override
    public ParagraphProperties2 copy() {
        return (ParagraphProperties2) super.copy();
    }

    @Override
    public ParagraphProperties2 deepClone() {
        return (ParagraphProperties2) super.deepClone();
    }

    @Override
    public Object getDirectParaAttr(int key) {
        return get(key);
    }

    @Override
    public Object fetchParaAttr(int key) {
        return fetchAttr(key);
    }

    @Override
    public void setParaAttr(int key, Object value) {
        set(key, value);
    }

    /** Sets each of these paragraph properties on the target too (a list level's on a paragraph). */
    void applyProperties(ParagraphProperties2 target) {
        copyTo(target);
    }

    /**
     * The paragraph's tab stops (key 1140), or null when it sets none: getTabStops under the name
     * the list level context reads them by.
     */
    public TabStopList getFrameProperties() {
        return getTabStops();
    }

    /**
     * The indent above which the paragraph counts as indented (the layout's positional tabs
     * measure from it): 0, the margin.
     */
    public int getIndentThreshold() {
        return 0;
    }

    // The text frame of the paragraph (ECMA-376 Part 1, 17.3.1.11 w:framePr), under the keys the
    // paragraph properties reader gives it, as the ODF writer reads it.

    private int frameInt(int key, int defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    /** The frame's horizontal position from its anchor, in twips (w:x, key 1292). */
    public int getLeft() {
        return frameInt(1292, 0);
    }

    /** The frame's vertical position from its anchor, in twips (w:y, key 1302). */
    public int getTop() {
        return frameInt(1302, 0);
    }

    /** The frame's width in twips (w:w, key 1310); 0 where it sizes to its content. */
    public int getWidth() {
        return frameInt(1310, 0);
    }

    /** The frame's height in twips (w:h, key 1430); 0 where none is given. */
    public int getHeight() {
        Object value = get(1430);
        return value instanceof FrameHeight ? ((FrameHeight) value).getHeight() : 0;
    }

    /** The frame's height rule (w:hRule, key 1430: 0 atLeast, 1 exact, 2 auto, the default). */
    public int getHeightRule() {
        Object value = get(1430);
        return value instanceof FrameHeight ? ((FrameHeight) value).getRule() : 2;
    }

    /** What the frame's horizontal position is measured from (w:hAnchor, key 1320: 0 margin, 1 page, 2 text, the default). */
    public int getHorizontalAnchor() {
        return frameInt(1320, 2);
    }

    /** What the frame's vertical position is measured from (w:vAnchor, key 1330: 0 margin, 1 page, 2 text, the default). */
    public int getVerticalAnchor() {
        return frameInt(1330, 2);
    }

    /**
     * How text wraps around the frame (w:wrap, key 1340, as WordValueConverter.parseTextWrap
     * gives it: 0 auto, the default, 1 notBeside, 2 around, 3 none, 4 tight).
     */
    public int getFrameWrap() {
        return frameInt(1340, 0);
    }

    /**
     * The frame's horizontal alignment (w:xAlign, key 1290, as
     * WordValueConverter.parseHorizontalPosition gives it: 0 none, the default, 1 left, 2 center,
     * 3 right, 4 inside, 5 outside).
     */
    public int getFrameHorizontalAlignment() {
        return frameInt(1290, 0);
    }

    private static final int[] FRAME_KEYS = {1290, 1292, 1300, 1302, 1310, 1320, 1330, 1340, 1430, 1440, 1490, 1500};

    /**
     * Whether the paragraph stands in a text frame: it sets any of the frame's properties
     * (17.3.1.11 w:framePr, under the keys the paragraph properties reader gives them).
     */
    public boolean isFramed() {
        for (int key : FRAME_KEYS) {
            if (contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the other paragraph's frame is this one's: adjacent paragraphs whose frame properties
     * are all the same stand in one frame (17.3.1.11).
     */
    public boolean isSameFrameAs(ParagraphProperties2 other) {
        if (other == null) {
            return false;
        }
        int[] keys = {1290, 1292, 1300, 1302, 1310, 1320, 1330, 1340, 1440, 1450, 1490, 1500, 1520};
        for (int key : keys) {
            if (!java.util.Objects.equals(get(key), other.get(key))) {
                return false;
            }
        }
        Object height = get(1430);
        Object otherHeight = other.get(1430);
        if ((height == null) != (otherHeight == null)) {
            return false;
        }
        return height == null || (getHeight() == other.getHeight() && getHeightRule() == other.getHeightRule());
    }

    /**
     * Keeps a formatting change as the properties keep it (key 16, its RevisionInfo); none removes
     * it.
     */
    void put(int key, Revision value) {
        if (value == null) {
            remove(key);
        } else {
            set(key, value.getInfo());
        }
    }

    /** Drops the formatting change the properties keep (key 16). */
    void clearRevisionMarks() {
        remove(16);
    }
}
