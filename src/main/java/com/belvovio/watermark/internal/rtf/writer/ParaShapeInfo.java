package com.belvovio.watermark.internal.rtf.writer;

/**
 * The paragraph formatting of a paragraph or style, read from and written to its paragraph
 * attributes (the keys the WordprocessingML pPr reader stores, ECMA-376 part 1, 17.3.1; lengths
 * in twips): 1000 style (istd), 1020 justification (MS-DOC jc), 1040 keep lines together, 1050
 * keep with next, 1060 page break before, 1110 list level, 1120 list (numId), 1140 tab stops,
 * 1150 right, 1160 left and 1170 first-line indent (negative for hanging), 1200 space before,
 * 1220 space after, 1280 outline level, 1470 widow control, 1560 right-to-left. Without a
 * document context there are no styles.
 */
public class ParaShapeInfo {
    private final ParaAttrSource paraAttrs;
    private final DocumentContext document;

    ParaShapeInfo(ParaAttrSource paraAttrs, DocumentContext document) {
        this.paraAttrs = paraAttrs;
        this.document = document;
    }

    /**
     * The value of a paragraph attribute as the paragraph shows it: set on it, else what its
     * styles give, else the attribute's default (style 0 Normal, left aligned, no indents or
     * spacing, outline level 9 body text, list 0 none; off for the on/off attributes).
     */
    final Object get(int key) {
        Object value = paraAttrs.fetchParaAttr(key);
        if (value != null) {
            return value;
        }
        switch (key) {
            case 1000:
            case 1020:
            case 1110:
            case 1120:
            case 1150:
            case 1160:
            case 1170:
            case 1200:
            case 1220:
                return 0;
            case 1280:
                return 9;
            case 1040:
            case 1050:
            case 1060:
            case 1470:
            case 1560:
                return Boolean.FALSE;
            default:
                return null;
        }
    }

    /**
     * The paragraph's style (key 1000), Normal where the id names none in the document's styles.
     */
    public CharacterStyle getCharacterStyle() {
        return document.getStyles().getStyle(getInt(1000), 0);
    }

    private int getInt(int key) {
        return ((Number) get(key)).intValue();
    }

    private boolean getBool(int key) {
        return AttrMarker.toBool(get(key));
    }

    public void clearFormatting() {
        int[] keys = { 1000, 1020, 1040, 1050, 1060, 1110, 1120, 1140, 1150, 1160, 1170, 1200, 1220, 1280, 1470, 1560 };
        for (int key : keys) {
            paraAttrs.removeParaAttr(key);
        }
    }

    final void removeParaAttr(int key) {
        paraAttrs.removeParaAttr(key);
    }

    /**
     * The justification (0 left, 1 center, 2 right, 3 both).
     */
    public int getAlignment() {
        return getInt(1020);
    }

    public void setAlignment(int value) {
        paraAttrs.setParaAttr(1020, value);
    }

    public double getLeftIndent() {
        return getInt(1160) / 20.0;
    }

    public void setLeftIndent(double value) {
        paraAttrs.setParaAttr(1160, (int) Math.round(value * 20.0));
    }

    public double getRightIndent() {
        return getInt(1150) / 20.0;
    }

    public void setRightIndent(double value) {
        paraAttrs.setParaAttr(1150, (int) Math.round(value * 20.0));
    }

    public double getFirstLineIndent() {
        return getInt(1170) / 20.0;
    }

    public void setFirstLineIndent(double value) {
        paraAttrs.setParaAttr(1170, (int) Math.round(value * 20.0));
    }

    public double getSpaceBefore() {
        return getInt(1200) / 20.0;
    }

    public void setSpaceBefore(double value) {
        paraAttrs.setParaAttr(1200, (int) Math.round(value * 20.0));
    }

    public double getSpaceAfter() {
        return getInt(1220) / 20.0;
    }

    public void setSpaceAfter(double value) {
        paraAttrs.setParaAttr(1220, (int) Math.round(value * 20.0));
    }

    public boolean getBidi() {
        return getBool(1560);
    }

    public void setBidi(boolean value) {
        paraAttrs.setParaAttr(1560, Boolean.valueOf(value));
    }

    public boolean getKeepWithNext() {
        return getBool(1050);
    }

    public void setKeepWithNext(boolean value) {
        paraAttrs.setParaAttr(1050, Boolean.valueOf(value));
    }

    public boolean getKeepTogether() {
        return getBool(1040);
    }

    public void setKeepTogether(boolean value) {
        paraAttrs.setParaAttr(1040, Boolean.valueOf(value));
    }

    public boolean getPageBreakBefore() {
        return getBool(1060);
    }

    public void setPageBreakBefore(boolean value) {
        paraAttrs.setParaAttr(1060, Boolean.valueOf(value));
    }

    public boolean getWidowControl() {
        return getBool(1470);
    }

    public void setWidowControl(boolean value) {
        paraAttrs.setParaAttr(1470, Boolean.valueOf(value));
    }

    /**
     * The outline level, 0 to 8 for headings, 9 for body text.
     */
    public int getOutlineLevel() {
        return getInt(1280);
    }

    public void setOutlineLevel(int value) {
        paraAttrs.setParaAttr(1280, value);
    }

    /**
     * The paragraph's tab stops, or null where none are set.
     */
    public TabStopList getTabStops() {
        Object value = get(1140);
        return value instanceof TabStopList ? (TabStopList) value : null;
    }

    public void setTabStops(TabStopList value) {
        paraAttrs.setParaAttr(1140, value);
    }

    final int getListId() {
        return getInt(1120);
    }

    final void setListId(int value) {
        paraAttrs.setParaAttr(1120, value);
    }

    final int getListLevelNumber() {
        return getInt(1110);
    }

    final void setListLevelNumber(int value) {
        paraAttrs.setParaAttr(1110, value);
    }

    /**
     * Whether the paragraph is numbered or bulleted: it names a list.
     */
    public boolean isListItem() {
        return getListId() != 0;
    }

    final int getStyleId() {
        return getInt(1000);
    }

    /**
     * The paragraph style, from the document's style sheet; needs a document context.
     */
    public CharacterStyle getStyle() {
        return document.getStyles().getStyle(getStyleId(), 0);
    }

    public void setStyle(CharacterStyle style) {
        if (style == null) {
            throw new NullPointerException("value");
        }
        if (style.getDocument() != document) {
            throw new IllegalArgumentException("This style belongs to a different document.");
        }
        paraAttrs.setParaAttr(1000, style.getStyleId());
    }

    public int getStyleIdentifier() {
        return getStyle().getStyleIdentifier();
    }

    public void setStyleIdentifier(int value) {
        setStyle(document.getStyles().getStyleByIdentifier(value));
    }

    /**
     * Sets this paragraph formatting's own attributes on the target too: all of them where both
     * keep theirs in attribute collections, else the paragraph attributes this view reads (style,
     * alignment, keeps, page break, list, tabs, indents, spacing, outline level, widow control,
     * direction).
     */
    void copyTo(ParaShapeInfo target) {
        if (paraAttrs instanceof AttributeCollection && target.paraAttrs instanceof AttributeCollection) {
            ((AttributeCollection) paraAttrs).copyTo((AttributeCollection) target.paraAttrs);
            return;
        }
        int[] keys = {1000, 1020, 1040, 1050, 1060, 1110, 1120, 1140, 1150, 1160, 1170, 1200, 1220, 1280, 1470, 1560};
        for (int key : keys) {
            Object value = paraAttrs.getDirectParaAttr(key);
            if (value != null) {
                target.paraAttrs.setParaAttr(key, value);
            }
        }
    }

    /** Sets a paragraph attribute on the paragraph (its shading, borders, line spacing...). */
    final void setAttr(int key, Object value) {
        paraAttrs.setParaAttr(key, value);
    }
}
