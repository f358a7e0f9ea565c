package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashMap;

/**
 * The character formatting a span is laid out with, as the layout needs it: the font and its
 * metrics, the spacing between characters (w:spacing), the horizontal scale (w:w), the raise or
 * lowering of the baseline (w:position), the document grid, the padding of a character border
 * (w:bdr), caps and the way the text is drawn. Spans with equal formatting share a context; the
 * document's cache keeps what is worked out once per context.
 */
final class CharacterContext implements Cloneable {
    /**
     * What a document keeps of its contexts: the layout hints of each.
     */
    static final class DocumentCache {
        final HashMap layoutHints = new HashMap();
    }

    /**
     * The room a character border (w:bdr) takes on each side of the text: its space and line width.
     */
    static final class Padding {
        private final int size;

        Padding(int size) {
            this.size = size;
        }

        int getSize() {
            return size;
        }
    }

    /**
     * Whether the line height of text is adjusted by the hints of its font.
     */
    static final class HintOptions {
        private final boolean enabled;

        HintOptions(boolean enabled) {
            this.enabled = enabled;
        }

        boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * The character style of the text as the line breaker asks it: whether the text shows.
     */
    static final class Style {
        private final boolean visible;

        Style(boolean visible) {
            this.visible = visible;
        }

        boolean isVisible() {
            return visible;
        }
    }

    private static final Style VISIBLE = new Style(true);
    private static final Style HIDDEN = new Style(false);
    private static final Padding NO_PADDING = new Padding(0);
    private static final HintOptions NO_HINTS = new HintOptions(false);

    final DocumentCache documentCache;
    private FontMetrics metrics;
    private int charSpacing;
    private int scale = 100;
    private boolean docGrid;
    private int position;
    private int sizeTwips;
    private boolean doubleWidth;
    private int caps;
    private boolean textFlag;
    private RenderingMode renderingMode = RenderingMode.DEFAULT;
    private int color = 0xFF000000;
    private BorderInfo border;
    private boolean hidden;
    private int fontType;
    private int localeIdFarEast;
    private boolean insertRevision;
    private boolean deleteRevision;
    private boolean moveFrom;
    private boolean moveTo;
    private Padding padding = NO_PADDING;
    private HintOptions hintOptions = NO_HINTS;

    CharacterContext(DocumentCache documentCache, FontMetrics metrics) {
        this.documentCache = documentCache;
        this.metrics = metrics;
        this.sizeTwips = Math.round(metrics.getFont().getSize2D() * 20.0F);
    }

    /**
     * A context with the same values that may be changed without touching this one, which other
     * spans may share. The nested values are not changed in place, so they are shared too.
     */
    CharacterContext copy() {
        try {
            return (CharacterContext) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A copy of the context to change (the run layout restyles a separator or comma from it).
     */
    static CharacterContext copyOf(CharacterContext context) {
        return context.copy();
    }

    /**
     * The context a span takes: a copy of its own, so that changing the one it came from does not
     * change the span's.
     */
    static CharacterContext cloneFormat(CharacterContext context) {
        return context.copy();
    }

    /**
     * Sets the text in another font family at the same size and style, as w:rFonts names it.
     */
    void setName(String familyName) {
        if (familyName == null || familyName.equals(metrics.getFamilyName())) {
            return;
        }
        metrics = new FontMetrics(familyName, metrics.getFont().getStyle(), metrics.getSize(),
                metrics.getOptions().isTrackChanges());
    }

    /**
     * Sets whether the text is right-to-left (w:rtl), the flag the text is painted by.
     */
    void setBidi(boolean value) {
        setTextFlag(value);
    }

    /**
     * The name of the font's family.
     */
    String getName() {
        return metrics.getFamilyName();
    }

    /**
     * The font slot of the text (ECMA-376 17.3.2.26 rFonts): 0 ASCII, 1 high ANSI, 2 East Asian,
     * 3 complex script.
     */
    int getFontType() {
        return fontType;
    }

    void setFontType(int value) {
        fontType = value;
    }

    /**
     * The language of the text's East Asian characters, as an LCID (w:lang eastAsia).
     */
    int getLocaleIdFarEast() {
        return localeIdFarEast;
    }

    void setLocaleIdFarEast(int value) {
        localeIdFarEast = value;
    }

    FontMetrics getFontInfo() {
        return metrics;
    }

    FontMetrics getMetrics() {
        return metrics;
    }

    /**
     * The font the text is drawn in, at its size.
     */
    java.awt.Font getFont() {
        return metrics.getFont();
    }

    FontMetrics getTextMeasurer() {
        return metrics;
    }

    /**
     * The spacing added after each character, in thousandths of a point (w:spacing, negative to
     * condense).
     */
    int getCharSpacing() {
        return charSpacing;
    }

    void setCharSpacing(int value) {
        charSpacing = value;
    }

    /**
     * The horizontal scale of the text in percent (w:w); 100 for none.
     */
    int getScale() {
        return scale;
    }

    void setScale(int value) {
        scale = value;
    }

    /**
     * Whether the text is laid out on the section's character grid (w:docGrid, w:snapToGrid).
     */
    boolean hasDocGrid() {
        return docGrid;
    }

    void setDocGrid(boolean value) {
        docGrid = value;
    }

    /**
     * How far the baseline is raised (positive) or lowered, in thousandths of a point
     * (w:position).
     */
    int getPosition() {
        return position;
    }

    void setPosition(int value) {
        position = value;
    }

    /**
     * The offset of the text from its line's baseline, downwards: a raised text moves up.
     */
    int getVerticalOffset() {
        return -position;
    }

    /**
     * The font size in twips (w:sz is in half-points).
     */
    int getSpacingTwips() {
        return sizeTwips;
    }

    /**
     * Whether the text is in a double-byte font laid out at full width (East Asian text).
     */
    boolean usesDoubleWidth() {
        return doubleWidth;
    }

    void setDoubleWidth(boolean value) {
        doubleWidth = value;
    }

    /**
     * 0 as typed, 1 all caps (w:caps), 2 small caps (w:smallCaps).
     */
    int getCaps() {
        return caps;
    }

    void setCaps(int value) {
        caps = value;
    }

    /**
     * Whether the text is complex-script or right-to-left text (w:cs, w:rtl), painted by its
     * character index.
     */
    boolean hasTextFlag() {
        return textFlag;
    }

    void setTextFlag(boolean value) {
        textFlag = value;
    }

    /**
     * The colour of the text as ARGB (w:color); black for automatic.
     */
    int getColor() {
        return color;
    }

    void setColor(int value) {
        color = value;
    }

    /**
     * Whether the text is an insertion tracked as a revision (w:ins).
     */
    boolean isInsertRevision() {
        return insertRevision;
    }

    /**
     * Whether the text is a deletion tracked as a revision (w:del).
     */
    boolean isDeleteRevision() {
        return deleteRevision;
    }

    /**
     * Whether the text was moved away from here (w:moveFrom).
     */
    boolean isMoveFrom() {
        return moveFrom;
    }

    /**
     * Whether the text was moved here (w:moveTo).
     */
    boolean isMoveTo() {
        return moveTo;
    }

    /**
     * Sets the revisions the text is in: inserted, deleted, moved away, moved here.
     */
    void setRevisions(boolean inserted, boolean deleted, boolean movedFrom, boolean movedTo) {
        insertRevision = inserted;
        deleteRevision = deleted;
        moveFrom = movedFrom;
        moveTo = movedTo;
    }

    /**
     * Whether the text is hidden (w:vanish).
     */
    boolean isHidden() {
        return hidden;
    }

    void setHidden(boolean value) {
        hidden = value;
    }

    Style getStyle() {
        return hidden ? HIDDEN : VISIBLE;
    }

    /**
     * The border around the text (w:bdr); null for none.
     */
    BorderInfo getBorder() {
        return border;
    }

    void setBorder(BorderInfo value) {
        border = value;
    }

    RenderingMode getRenderingMode() {
        return renderingMode;
    }

    void setRenderingMode(RenderingMode value) {
        renderingMode = value == null ? RenderingMode.DEFAULT : value;
    }

    Padding getPaddingInfo() {
        return padding;
    }

    /**
     * The padding of a character border, in thousandths of a point.
     */
    void setPadding(int value) {
        padding = value <= 0 ? NO_PADDING : new Padding(value);
    }

    HintOptions getHintOptions() {
        return hintOptions;
    }

    void setHintOptions(boolean enabled) {
        hintOptions = enabled ? new HintOptions(true) : NO_HINTS;
    }

    /**
     * The run formatting the context was made from (the run's font format); null for a context
     * the layout makes of its own.
     */
    FontFormat baseFormat;

    /**
     * What the span's text is drawn with (see SpanFormatting).
     */
    SpanFormatting getFontSettings() {
        return new SpanFormatting(this);
    }
}
