package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The run properties of a text run or the default run properties of a paragraph level (ECMA-376
 * a:rPr, a:defRPr, CT_TextCharacterProperties): the character settings of
 * {@link TextRunProperties} together with the bookmark, the click and mouse-over hyperlinks
 * (a:hlinkClick, a:hlinkMouseOver) and the smart tag state.
 */
public class IRunProperties extends TextRunProperties implements BlockElement, FormatContainer<PortionFormat>, FontInfo {
    /** The smart tag clean flag (a:rPr smtClean) is bit 19 of the flags. */
    private static final int SMART_TAG_CLEAN_BIT = 19;

    private String bookmarkId;
    private SpanTarget startRange;
    private SpanTarget endRange;
    private final BitFieldProperty bookmarkInfo;
    private final ValueHolder<Long> runId = new ValueHolder<Long>(4294967295L);
    private final Direction direction = new Direction();
    private boolean locked;
    private boolean dirty = true;
    private PortionFormat portion;

    IRunProperties(CellCollection owner) {
        super(owner);
        bookmarkInfo = new BitFieldProperty(this);
    }

    /** The bookmark name of the run (a:rPr bmk). */
    @Override
    public final String getBookmarkId() {
        return bookmarkId;
    }

    @Override
    public final void setBookmarkId(String value) {
        bookmarkId = value;
        touch();
    }

    @Override
    public final boolean getSmartTagClean() {
        return isBitSet(SMART_TAG_CLEAN_BIT);
    }

    @Override
    public final void setSmartTagClean(boolean value) {
        if (isBitSet(SMART_TAG_CLEAN_BIT) != value) {
            setBitFlag(SMART_TAG_CLEAN_BIT, value);
            touch();
        }
    }

    /** The bookmark bits, copied along with the flags. */
    final BitFieldProperty getBookmarkInfo() {
        return bookmarkInfo;
    }

    /** The id of the run; 2^32 - 1 while none is given. */
    final ValueHolder<Long> getRunId() {
        return runId;
    }

    /** The hyperlink a click on the run follows (a:hlinkClick). */
    public final SpanTarget getStartRange() {
        return startRange;
    }

    public final void setStartRange(SpanTarget value) {
        startRange = value;
        touch();
    }

    /** The hyperlink a mouse-over of the run follows (a:hlinkMouseOver). */
    public final SpanTarget getEndRange() {
        return endRange;
    }

    public final void setEndRange(SpanTarget value) {
        endRange = value;
        touch();
    }

    /** The click hyperlink, where it is one. */
    @Override
    public final Visitor getHyperlink() {
        return startRange instanceof Visitor ? (Visitor) startRange : null;
    }

    final SpanTarget getStartTarget() {
        return getStartRange();
    }

    final void setStartTarget(SpanTarget value) {
        setStartRange(value);
    }

    final SpanTarget getEndTarget() {
        return getEndRange();
    }

    final void setEndTarget(SpanTarget value) {
        setEndRange(value);
    }

    /** The reading direction of the run: -1 unset, 0 left to right, 1 right to left. */
    final Direction getDirectionHolder() {
        return direction;
    }

    final boolean isLocked() {
        return locked;
    }

    /** Locks the run's character settings against the style of the text it is placed in. */
    final void setLocked(boolean value) {
        locked = value;
        touch();
    }

    /** The text fill (a:rPr's EG_FillProperties). */
    public final DocumentHost getFill() {
        return (DocumentHost) getTextLineFormat();
    }

    @Override
    public final DocumentHost getFillFormat() {
        return (DocumentHost) getTextLineFormat();
    }

    /** The text outline (a:ln). */
    @Override
    public final ArrowLineFormat getLineFormat() {
        return getTextFillFormat();
    }

    @Override
    public final ArrowLineFormat getLine() {
        return getTextFillFormat();
    }

    @Override
    public final IEffectFormat getEffectFormat() {
        return getEffectList();
    }

    /** The smart tag id bits (a:rPr smtId). */
    final BitFieldProperty getBitField() {
        return getSmartTagInfo();
    }

    /** Whether the run changed since its spelling was last checked (a:rPr dirty). */
    final boolean getDirtyState() {
        return dirty;
    }

    final void setDirtyState(boolean value) {
        dirty = value;
        touch();
    }

    /** The east Asian font (a:ea). */
    final void setEastAsiaFont(FontDefinition value) {
        setEastAsianFont(value);
    }

    final void setAsianFont(FontDefinition value) {
        setEastAsianFont(value);
    }

    final void setEastAsian(FontDefinition value) {
        setEastAsianFont(value);
    }

    /** The complex script font (a:cs). */
    public final void setComplexFont(FontDefinition value) {
        setComplexScriptFont(value);
    }

    final void setComplex(FontDefinition value) {
        setComplexScriptFont(value);
    }

    /** The symbol font (a:sym). */
    final void setSymbol(FontDefinition value) {
        setSymbolFont(value);
    }

    /** The font that stands in when the latin font is not installed: the symbol font slot. */
    final void setResolvedFont(FontDefinition value) {
        setSymbolFont(value);
    }

    final void setLatin(FontDefinition value) {
        setLatinFont(value);
    }

    /** The latin font (a:latin). */
    final void setFont(FontDefinition value) {
        setLatinFont(value);
    }

    /** Multiplies a defined font height by the ratio. */
    final void scale(float ratio) {
        if (!Float.isNaN(getFontHeight())) {
            setFontHeight(getFontHeight() * ratio);
        }
    }

    /**
     * The run properties these fall back on: for a portion's, the default run properties (a:defRPr)
     * of its paragraph; null for others.
     */
    final IRunProperties getDefaultFormat() {
        CellCollection context = getContext();
        if (context instanceof TextRun && ((TextRun) context).getParagraph() != null) {
            return ((TextRun) context).getParagraph().getFormatHolder().getRunProperties();
        }
        return null;
    }

    /** The effective character format of these properties, built on first use. */
    final PortionFormat getPortion() {
        if (portion == null) {
            portion = new PortionFormat((IRunProperties) this);
        }
        return portion;
    }

    /** Drops the effective format, so the next read builds it again. */
    final void invalidate() {
        portion = null;
    }

    /** Writes the defined properties into the target. */
    final void applyTo(ITextProperties target) {
        copyTo(target);
    }

    /** Takes from the source each property that is not defined here. */
    final void fillUnsetFrom(ITextProperties source) {
        inheritFrom(source);
    }

    /** Takes each undefined property from the local properties, else from the defaults. */
    final void mergeFrom(ITextProperties local, ITextProperties defaults) {
        resolveFrom(local, defaults);
    }

    @Override
    void copyFrom(ITextProperties other) {
        super.copyFrom(other);
        IRunProperties source = TypeUtils.as(other, IRunProperties.class);
        if (source != null) {
            bookmarkId = source.bookmarkId;
            startRange = source.startRange;
            endRange = source.endRange;
            bookmarkInfo.setBits(source.bookmarkInfo.getBits());
            locked = source.locked;
            dirty = source.dirty;
            direction.setDirection(source.direction.getDirection());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        IRunProperties other = TypeUtils.as(obj, IRunProperties.class);
        return other == null || (java.util.Objects.equals(bookmarkId, other.bookmarkId)
                && java.util.Objects.equals(startRange, other.startRange)
                && java.util.Objects.equals(endRange, other.endRange));
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /** The reading direction of a run. */
    static final class Direction {
        private byte value = -1;

        byte getDirection() {
            return value;
        }

        void setDirection(byte value) {
            this.value = value;
        }
    }
}
