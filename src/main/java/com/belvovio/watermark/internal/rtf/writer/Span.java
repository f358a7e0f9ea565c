package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.dotnet.ms.system.ArrayHelper;
import com.belvovio.watermark.internal.util.ColorUtils;
import java.util.HashMap;

/**
 * Represents a minimal unit of layout composition within a line.
 * <p> {@link Span#getX()} and {@link Span#getY()} are specified relative to the parent container boundaries.
 */
abstract class Span extends LayoutElement implements ListNode {
    /**
     * Returns the minimum size of this span.
     *
     * @return Always 64.
     */
    @Override
    final int getMinSize() {
        return 64;
    }

    // Leaf override
    /**
     * Return true if node is leaf (the child node collection is not necessary).
     */
    @Override
    boolean isLeaf() {
        return true;
    }

    @Override
    final void setLeaf(boolean value) {
    }

    /**
     * Runs before this span is removed from its line and paragraph.
     */
    protected void beforeRemove() throws Exception {
        TableMetrics.onSpanRemoved(this);
        // The next element is marked dirty only when it is a leaf and the line is not locked.
        if (null != getLine() && null != getLine().nextElement && getLine().nextElement.isLeaf()
                && !getLine().isLocked()) {
            getLine().nextElement.markDirty();
        }
        if (getParagraph() != null) {
            if (getParagraph().getContainer().getNodeType() == 16) {
                getParagraph().refreshLayout();
            }
        }
    }

    @Override
    void remove() throws Exception {
        // This must run before super.remove() because it still reads the line and paragraph this
        // span belongs to.
        beforeRemove();
        super.remove();
    }

    /**
     * Returns the previous element if it belongs to the same line, otherwise null.
     */
    @Override
    final LayoutElement getPrevSibling() {
        getParagraph();
        LineFrame line = (LineFrame) getLine();
        Span prev = (Span) this.prevElement;
        // Neighbours on another line are not siblings, so the result is null across a line break.
        if (null != prev && (LineFrame) prev.getLine() == (LineFrame) getLine()) {
            return prev;
        }
        return null;
    }

    /**
     * Returns the next element if it belongs to the same line, otherwise null.
     */
    @Override
    final LayoutElement getNextSibling() {
        getParagraph();
        LineFrame line = (LineFrame) getLine();
        Span next = (Span) this.nextElement;
        if (null != next && (LineFrame) next.getLine() == (LineFrame) getLine()) {
            return next;
        }
        return null;
    }

    @Override
    final boolean isFirstElement() {
        getParagraph();
        // This reflects the start of the whole element list and ignores line boundaries.
        return null == (Span) prevElement;
    }

    /**
     * Performs invalidation of this span and, if the format bit is set, of its line and story.
     *
     * @param bits Invalidation bits.
     * @return Always false.
     */
    @Override
    final boolean invalidate(int bits) throws Exception {
        setCachedLayout(null);
        // Bit 2 propagates to the line and requests a story reflow. Any other bits only drop the
        // cached layout.
        if ((bits & 2) != 0) {
            if (getLine() != null)
                getLine().invalidate(bits);
            if (getStory() != null)
                getStory().requestReflow();
        }
        return false;
    }

    /**
     * Retrieves or calculates a cached layout hint for the context of this span.
     */
    final LayoutHint getCachedLayout() {
        // Returns null when hints are disabled, in which case ascent and descent get no hint
        // adjustment.
        if (!context.getHintOptions().isEnabled()) {
            return null;
        }
        ContextKey frameKey = new ContextKey(this.context);
        // Hints are cached in the document cache under a ContextKey built from the context. A hint
        // is created once per key and then reused.
        LayoutHint hintInfo = (LayoutHint) context.documentCache.layoutHints.get(frameKey);
        if (hintInfo == null) {
            hintInfo = LayoutHint.create(context.getFontInfo(), ((LineFrame) getOwner()).getRenderOptions(),
                    this.context.getHintOptions()
            );
            context.documentCache.layoutHints.put(frameKey, hintInfo);
        }
        return hintInfo;
    }

    /**
     * Returns the vertical position of this span relative to its line.
     */
    @Override
    int getY() throws Exception {
        // The offset of the line top from its bounds top. This is the same for every span on the
        // line.
        return ((LineFrame) getLine()).getTop() - ((LineFrame) getLine()).getBounds().top;
    }

    /**
     * Returns the width of the bounding box of span.
     *
     * @return The width of the bounding box of span.
     */
    @Override
    int getWidth() throws Exception {
        // Paddings and extra width are added to the cached text width on every call.
        return computeTextWidth() + getLeftPadding() + getRightPadding() + getExtraWidth();
    }

    /**
     * Sets the width of the bounding box of span. This operation has no effect (a tab keeps the
     * room its tab stop gives, see TabRun).
     *
     * @param value The new width.
     */
    @Override
    void setWidth(int value) {
    }

    /**
     * Returns the height of the bounding box of span, which is the box height of its line.
     *
     * @return The height of the bounding box of span.
     */
    @Override
    int getHeight() throws Exception {
        getLine();
        return getLine().getBoxHeight();
    }

    /**
     * Sets the height of the bounding box. This operation has no effect.
     *
     * @param value The new height.
     */
    @Override
    final void setHeight(int value) {
    }

    /**
     * Returns height of the line box of this span,
     */
    @Override
    int getBoxHeight() throws Exception {
        // Collapsed spans take no vertical room.
        return isCollapsed() ? 0 : context.getFontInfo().getHeight();
    }

    @Override
    final void setProperties(Story story) {
        super.setContainer(story);
    }

    abstract int getKind() throws Exception;

    // Marked = 4
    final boolean isMarked() {
        return (getStateBits() & 0x4) != 0;
    }

    final void setMarked(boolean value) {
        // The argument is ignored. The marked bit is only ever set, and never on a collapsed span.
        if (true != isCollapsed()) {
            setStateBits(getStateBits() | 0x4);
            if (getLine() != null)
                getLine();
        }
    }

    /**
     * Returns a string containing a character or characters that this span represents.
     * The default implementation returns null.
     *
     * @return A Unicode string.
     */
    String getText() throws Exception {
        return null;
    }

    /**
     * Returns type of the current span. The default implementation returns 0.
     *
     * @return Type of span.
     */
    int getSpanType() {
        return 0;
    }

    /**
     * Returns level of the Span.
     *
     * @return Level of the Span.
     */
    final int getLevel() {
        return (int) this.level;
    }

    /**
     * Sets level of the Span.
     *
     * @param value Level of the Span.
     */
    final void setLevel(int value) {
        // The value is narrowed to short. For example, 40000 is stored as -25536.
        this.level = (short) value;
    }

    /**
     * Returns the length of a text range that this instance represents.
     * The default implementation returns 0.
     */
    int getLength() {
        return 0;
    }

    int getDataType() throws Exception {
        int dataType;

        if (hasFormat() && format.getDataType() != 0)
            dataType = format.getDataType();
        else
            dataType = NodeKinds.extractCategory(getKind());
        return dataType;
    }

    // The argument is ignored; the data type is always reset to 5121.
    final void setDataType(int value) {
        ensureFormat();
        format.setDataType(5121);
    }

    /**
     * The default implementation returns 0.
     */
    int getIndent() {
        return 0;
    }

    /**
     * The default implementation does nothing.
     */
    void setIndent(int value) throws Exception {
    }

    Span getLinkedSpan() {
        return null;
    }

    void setLinkedSpan(Span value) {
    }

    /**
     * Returns  the spacing offset of this span used for even spacing justification.
     *
     * @return the spacing offset.
     */
    int getSpacing() {
        return 0;
    }

    int getLeader() {
        return 0;
    }

    void setLeader(int value) {
    }

    /**
     * This method is equivalent to {@code Substring()} for strings.
     * The default implementation throws an exception.
     *
     * @param index A zero-based starting character
     * @return A span representing a fragment that starts at the location of this span corresponding to the index
     * {@code charPos} and has length 1.
     */
    Span splitAt(int index) throws Exception {
        throw new IllegalStateException();
    }

    boolean isSplittable() throws Exception {
        return false;
    }

    /**
     * Returns a horizontal offset of the specified character in this span, as if it would be placed at (0, 0).
     * <p> The default implementation returns {@link Span#computeTextWidth()} plus the margin offset.
     *
     * @param index zero-based index of a position in the range.
     * @return Nonnegative integer.
     */

    int getOffsetAt(int index) throws Exception {
        // The index only selects the padding. The default always measures the whole text.
        return computeTextWidth() + getMarginOffset(index);
    }

    TextSegment getSegment() throws Exception {
        return null;
    }

    // factory method
    LayoutRun createRun(boolean end) {
        throw new IllegalStateException();
    }

    LineBreakInfo getLineBreak() {
        return null;
    }

    void setLineBreak(LineBreakInfo brk) {
    }

    /**
     * Returns the ascent height of this span relative to its bounding box.
     *
     * @return The ascent height.
     */
    int getAscent() throws Exception {
        return measureAscent(getLayoutSettings().getNoLeading());
    }

    private int measureAscent(boolean noLeading) throws Exception {
        if (isCollapsed())
            return 0;

        // Leading is the line spacing above the font height. For example, line spacing 14 and
        // height 12 give 2.
        int leading = noLeading ? 0 : context.getFontInfo().getLineSpacing() - context.getFontInfo().getHeight();
        int ascent = context.getFontInfo().getAscent();
        final LayoutHint frame = this.getCachedLayout();
        // The hint factor is scaled by font height and truncated toward zero. For example, 0.25 *
        // 12 gives 3, so ascent 9 + leading 2 + 3 = 14.
        int dyc = (frame == null) ? 0 : (int) (frame.getAscentFactor() * context.getFontInfo().getHeight());
        return ascent + leading + getExtraSpacing() + dyc;
    }

    int measureDescent() throws Exception {
        if (isCollapsed())
            return 0;

        int descent = context.getFontInfo().getDescent();
        final LayoutHint frame = this.getCachedLayout();
        int dyc = (frame == null) ? 0 : (int) (frame.getDescentFactor() * context.getFontInfo().getHeight());
        return descent + getExtraSpacing() + dyc;
    }

    /**
     * Returns horizontal size of the text that the current span represents; the value is cached.
     *
     * @return Horizontal size of the text.
     */
    int computeTextWidth() throws Exception {
        if (isCollapsed())
            return 0;
        // Collapsed spans return 0 without filling the cache. A width computed earlier stays
        // cached until it is set back to MIN_VALUE.
        if (Integer.MIN_VALUE == textWidth) {
            isRestricted();
            textWidth = computeWidth(measureText(), getText().length());
        }
        return textWidth;
    }

    final void setTextWidth(int value) throws Exception {
        this.textWidth = value;
    }

    /**
     * Calculates horizontal width of the text representing in this span (without spacing characters).
     *
     * @return Horizontal size of the text without taking into account the spacing characters were applied.
     */
    int measureText() throws Exception {
        return context.getTextMeasurer().measureWidth(getText());
    }

    /**
     * Returns the scaled width of the text represented by the current span, plus the character spacing
     * for each character, or 0 if the raw width is 0.
     *
     * @param width      Raw (not scaled) text width.
     * @param textLength Length of the text represented by the span instance, in logical units.
     * @return Text width of at least 0.
     */
    final int computeWidth(int width, int textLength) throws Exception {
        final int charSpacing = this.getCharSpacing();
        int scale = this.getScale();
        // A zero raw width yields 0 even when char spacing is present. The clamp keeps negative
        // spacing from going below 0. For example, scaled width 100 with spacing -30 over 5
        // characters gives -50, which becomes 0.
        return (width == 0) ? 0 : Math.max(0, TableLayout.scaleWidth(width, scale) + charSpacing * textLength);
    }

    /**
     * Returns text spacing. If a format context span is set, its spacing is returned, otherwise the spacing
     * is computed from the context.
     */
    int getCharSpacing() throws Exception {
        LayoutSpan originalSpan = this.getFormatContext();
        if (originalSpan != null) {
            // A format context created from this very span supplies its own stored spacing rather
            // than asking the span again.
            if (originalSpan.getSourceSpan() == this)
                return originalSpan.getOwnSpacing();
            else
                return originalSpan.getCharSpacing();
        }

        //Compute from context
        return context.getCharSpacing() * (hasDoubleFont() ? 2 : 1)
                + getDocGridSpacing() * (hasDoubleSpacing() ? 2 : 1);
    }

    /**
     * Returns text scale. If a format context span is set and does not inherit the scale, its scale is
     * returned, otherwise the scale of the context.
     */
    final int getScale() {
        LayoutSpan originalSpan = this.getFormatContext();
        if (originalSpan != null && !originalSpan.isScaleInherited())
            return originalSpan.getScale();

        return context.getScale();
    }

    /**
     * Returns the extra character spacing of the document grid.
     */
    final int getDocGridSpacing() {
        if (!context.hasDocGrid())
            return 0;

        // Without a doc grid this returns 0 even when the span has no line. With a grid, a line is
        // required.
        if (getLine() == null)
            throw new IllegalStateException("Span.DocGridSpacing, container is null");

        CellStyle style;
        int textSpacing = 0;
        if ((LineFrame) getLine() == null) {
            style = null;
        } else {
            CellFrame frame = (CellFrame) ((LineFrame) getLine()).getFrame(2);
            style = (frame == null) ? null : (CellStyle) ((StyledNode) frame.getContainer()).getStyle();
        }
        if (style != null && style.getGridType() == 1)
            textSpacing = ColorUtils.roundToInt(style.getCharPitch() / 4096.0);

        return textSpacing;
    }

    /**
     * Determines whether a neighbouring visible span is of kind 10754 or a tab.
     */
    final boolean hasSpecialNeighbor() throws Exception {
        final Span prev = findPrevVisible();
        final Span next = findNextVisible();
        boolean hasNext = (next != null && (next.getKind() == 10754 || next.isTab()));
        boolean hasPrev = (prev != null && (prev.getKind() == 10754 || prev.isTab()));
        // True when at least one visible neighbour qualifies.
        if (!hasNext && !hasPrev)
            return false;
        else
            return true;
    }

    final int getRelativeAscent() throws Exception {
        return measureRelativeAscent(getLayoutSettings().getNoLeading());
    }

    int measureRelativeAscent(boolean noLeading) throws Exception {
        if (isCollapsed())
            return 0;

        int ascent = measureAscent(noLeading);
        // The context position moves height from the ascent to the descent. For example, ascent 14
        // with position 4 gives 10, and descent 3 gives 7. Both results are clamped at 0.
        return Math.max(0, ascent - context.getPosition());
    }

    /**
     * Returns the descent height of this text portion, relative to the baseline.
     * The default implementation returns the measured descent plus the offset of the context, at least 0.
     *
     * @return The descent height.
     */
    int getDescent() throws Exception {
        if (isCollapsed())
            return 0;

        int descent = measureDescent();
        return Math.max(0, descent + context.getPosition());
    }

    /**
     * Determines whether the context of this span has its text flag set.
     */
    boolean hasTextFlag() {
        return context.hasTextFlag();
    }

    /**
     * Returns a character index to apply when painting.
     */
    final int getCharIndex() {
        // A stored -1 means "unset", so the value is then derived from hasTextFlag().
        if (hasFormat() && format.getCharIndex() != -1)
            return format.getCharIndex();
        return ColorUtils.toInt32(hasTextFlag());
    }

    /**
     * Sets a character index to apply on rendering.
     */
    final void setCharIndex(int value) {
        ensureFormat();
        format.setCharIndex(value);
    }

    /**
     * Returns the <I>Hidden</I> flag of this span.
     */
    final boolean isHidden() {
        return hasFlags(0x1);
    }

    /**
     * Sets the <I>Hidden</I> flag of this span.
     */
    final void setHidden(boolean value) {
        setFlags(0x1, value);
    }

    final boolean isBreakBefore() {
        return hasFlags(0x2);
    }

    // The argument is ignored; the flag is always set.
    final void setBreakBefore(boolean value) {
        setFlags(0x2, true);
    }

    void setSpacingValue(int value) {
    }

    int getExtraWidth() {
        return 0;
    }

    /**
     * Clears the padding and spacing flags and invalidates the span if any of them was set.
     */
    void resetFlags() throws Exception {
        // This is evaluated before the flags are cleared. needsSpacing() is also true on a
        // justified line, so such a span is invalidated even when no flag of its own was set.
        boolean flagUpdated = hasFlags(0x4) | hasFlags(0x8) | needsSpacing();
        setFlags(0x4, false);
        setFlags(0x8, false);
        setFlags(0x10, false);
        if (flagUpdated)
            invalidate(3);
    }

    /**
     * A span is visible when its kind is not 0 and it is not a floating box.
     */
    final boolean isVisible() throws Exception {
        // Kind 0 spans and floating boxes are never visible.
        return getKind() != 0 && !isFloatingBox();
    }

    /**
     * Determines whether this span is a floating drawing box.
     */
    final boolean isFloatingBox() throws Exception {
        // For this kind, a span format must be present, because it is dereferenced directly.
        return getKind() == 25604 && getSpanFormat().getDrawingFormat().isFloating();
    }

    /**
     * Determines whether the rendering mode of the context differs from the default one.
     */
    final boolean isRestricted() {
        return !RenderingMode.equal(context.getRenderingMode(), RenderingMode.DEFAULT);
    }

    /**
     * Gets the original format span of the current text span fragment.
     */
    final LayoutSpan getFormatContext() {
        // Spans without a format have no format context.
        if (hasFormat())
            return format.getFormatContext();
        return null;
    }

    /**
     * Sets the original format span of the current text span fragment.
     */
    final void setFormatContext(LayoutSpan value) {
        // This avoids allocating a format only to store null.
        if (!hasFormat() && value == null)
            return;

        ensureFormat();
        format.setFormatContext(value);
    }

    /**
     * Returns the format context span, or creates a new one if this span is restricted and has none.
     */
    final LayoutSpan getOrCreateFormatContext() throws Exception {
        // Only restricted spans get a new context. Unrestricted spans return the existing one or
        // null.
        if (isRestricted()) {
            if (!hasFormat() || format.getFormatContext() == null)
                return LayoutSpan.create(this);
        }
        return getFormatContext();
    }

    /**
     * Creates a copy of this span.
     *
     * @return A copy of this <I>Span</I>.
     */
    abstract Span copyNode() throws Exception;

    /**
     * Copies the context, alignment, state bits and format links of this span to the given span.
     */
    protected final void copyPropertiesTo(Span rng) throws Exception {
        rng.setContext(context);
        rng.setAlignment(getAlignment2());
        rng.setStateBits(getStateBits());
        // Only the span format and link target are carried over into a new format. Parent, linked
        // spans, char index, data type and format context are not copied.
        if (hasFormat() && (format.getSpanFormat() != null || format.getLinkTarget() != null)) {
            rng.format = new SpanFormat();
            rng.format.setSpanFormat(format.getSpanFormat());
            rng.format.setLinkTarget(format.getLinkTarget());
        }
    }

    /**
     * Remaps any core links to/from the given copy, using a remapping table.
     *
     * @param links Remapping table.
     * @param copy  Source object to traverse links from.
     */
    void remapLinks(HashMap links, Span copy) {
        // A parent missing from the table maps to null, which clears the parent of this copy.
        if (null != copy.getParent())
            setParent((Span) links.get(copy.getParent()));

        if (null != copy.getLinkedSpan()) {
            Span linked = (Span) links.get(copy.getLinkedSpan());
            // The link is set on both sides, and only when the linked span was also copied.
            if (linked != null) {
                setLinkedSpan(linked);
                linked.setLinkedSpan(this);
            }
        }
    }

    boolean isHorizontalRule() {
        return false;
    }

    // Alignment values 0..6 are stored in bits 13..15; 7 means the value is kept in the format.
    final int getAlignment2() {
        // A stored 7 means the real value lives in the format. setAlignment always creates the
        // format before storing 7, so that format exists here.
        int align = getFlagField(0xE000, 13);
        if (align > 6)
            align = format.getAlignment();
        return align;
    }

    /**
     * the alignment of this span
     */
    final void setAlignment(int alignment) {
        if (alignment >= 0 && alignment <= 6)
            setFlagField(0xE000, 13, alignment);
        else {
            // Values outside 0..6, including negative ones, do not fit the 3-bit field. Only these
            // values allocate a format.
            setFlagField(0xE000, 13, 7);
            ensureFormat();
            format.setAlignment(alignment);
        }
    }

    // STATE BITS

    final boolean isBreakAfter() {
        return (getStateBits() & 0x2) != 0;
    }

    final void setBreakAfter(boolean value) {
        int flag = getStateBits();
        setStateBits((value) ? flag | 0x2 : flag & ~0x2);
    }

    /**
     * Determines whether this span is collapsed.
     */
    boolean isCollapsed() {
        return (getStateBits() & 0x1) != 0;
    }

    /**
     * Sets the collapsed state and invalidates the span when it changes.
     *
     * @param value Whether the span is collapsed.
     */
    final void setCollapsed(boolean value) throws Exception {
        // Invalidation with bits 3, which includes the line and the story, happens only when the
        // state actually changes.
        if (value != isCollapsed()) {
            int flag = getStateBits();
            setStateBits((value) ? flag | 0x1 : flag & ~0x1);
            invalidate(3);
        }
    }

    /**
     * Returns the in-memory parent of the span (the span it is nested in), apart from the node
     * of the layout tree that getParent gives.
     */
    final Span getParentSpan() {
        // The parent is stored only in the format, so spans without a format have none.
        if (!hasFormat())
            return null;
        return format.getParent();
    }

    final void setParent(Span value) {
        // A null parent on a span without a format does not allocate one.
        if (value != null)
            ensureFormat();
        if (hasFormat())
            format.setParent(value);
    }

    /**
     * This span has a paragraph.
     */
    final boolean hasParagraph() {
        return null != getParagraph();
    }

    /**
     * This span has a story.
     */
    final boolean hasContainer() {
        return null != getStory();
    }

    final Span getNextLinked() {
        // Without explicit links, the element list order is used.
        if (hasLinkedSpans())
            return format.getNextLinked();
        return (Span) nextElement;
    }

    final void setNextLinked(Span value) {
        ensureFormat();
        format.setNextLinked(value);
    }

    final Span getPrevLinked() {
        if (hasLinkedSpans())
            return format.getPrevLinked();
        return (Span) prevElement;
    }

    final void setPrevLinked(Span value) {
        ensureFormat();
        format.setPrevLinked(value);
    }

    final boolean hasLinkedSpans() {
        return hasFormat() && (format.getPrevLinked() != null || format.getNextLinked() != null);
    }

    /**
     * Clears the previous and next links kept in the format of this span.
     */
    final void clearLinks() {
        // Without a format there are no links to clear.
        if (!hasFormat())
            return;
        format.setPrevLinked(null);
        format.setNextLinked(null);
    }

    @Override
    final LayoutNode2 getContainer() {
        return getParagraph();
    }

    @Override
    final void setContainer(LayoutNode2 value) {
        // Clearing the container falls back to the story of the current container, so the span
        // stays attached to its story. setContainerBase bypasses this rule.
        super.setContainer((value == null && super.getContainer() != null) ? super.getContainer().getStory() : value);

    }

    /**
     * Returns the {@link BlockNode} associated with this span.
     */
    final BlockNode getParagraph() {
        // Yields null when the container is not a BlockNode.
        return ColorUtils.safeCast(super.getContainer(), BlockNode.class);
    }

    final Span getPrevSpan() {
        return (Span) getPrevSibling();
    }

    /**
     * Gets the previous span on the same line, following the linked spans if there are any.
     */
    final Span findPrevSpan() {
        // Linked neighbours count only when they sit on the same line. Otherwise the result is
        // null.
        if (!hasLinkedSpans())
            return (Span) getPrevSibling();
        getParagraph();
        LineFrame line = (LineFrame) getLine();
        if (null != getPrevLinked() && (LineFrame) getPrevLinked().getLine() == (LineFrame) getLine())
            return getPrevLinked();
        return null;
    }

    final Span getNextSpan() {
        return (Span) getNextSibling();
    }

    /**
     * Gets the next span on the same line, following the linked spans if there are any.
     */
    final Span findNextSpan() {
        if (!hasLinkedSpans())
            return (Span) getNextSibling();
        getParagraph();
        LineFrame line = (LineFrame) getLine();
        if (null != getNextLinked() && (LineFrame) getNextLinked().getLine() == (LineFrame) getLine())
            return getNextLinked();
        return null;
    }

    final CharacterContext getContext() {
        return context;
    }

    final void setContext(CharacterContext value) throws Exception {
        // Reassigning the same context does nothing. A new context invalidates the line with bits
        // 3.
        if (value == context)
            return;
        context = value;
        //invalidate line, if present
        if (getLine() != null)
            getLine().invalidate(3);
    }

    /**
     * Returns the character format associated with the current span.
     */
    final CharacterFormat getSpanFormat() {
        if (hasFormat())
            return format.getSpanFormat();
        return null;
    }

    /**
     * Assigns a character format to this span.
     *
     * @param value The character format.
     */
    final void setSpanFormat(CharacterFormat value) {
        ensureFormat();
        // Any value different from the current format must be non-null, because isCached() is
        // called on it.
        if (value == format.getSpanFormat())
            return;
        value.isCached();
        format.setSpanFormat(value);
        getLine();
    }

    /**
     * The target span referenced by this span.
     */
    final Span getLinkTarget() {
        if (hasFormat())
            return format.getLinkTarget();
        return null;
    }

    /**
     * Sets the target span referenced by this span.
     */
    final void setLinkTarget(Span value) {
        ensureFormat();
        format.setLinkTarget(value);
    }

    /**
     * Inserts the given span after this one, copying the relevant properties to it.
     */
    final void insertAfter(Span rng) throws Exception {
        SpanWalker walker = getStory().createWalker();
        walker.moveTo(this);
        walker.insert(rng);
        rng.setContext(context);
        rng.setParent(getParent());
        rng.setAlignment(getAlignment2());
        rng.setBreakAfter(isBreakAfter());
        rng.setX(getX());
        rng.setY(getY());
        rng.setFlags(0x4, hasFlags(0x4));
        rng.setFlags(0x8, hasFlags(0x8));
        rng.setContainerBase(getStory());
        // Any change next to this span invalidates its cached width. MIN_VALUE is the "not
        // computed" marker.
        textWidth = Integer.MIN_VALUE;
        // Without a paragraph, rng is inserted only through the walker. It is never linked into
        // the element list or the line.
        if (!hasParagraph()) {
            return;
        }
        getParagraph();

        // This is evaluated before rng is linked into the element list, while this span still
        // holds its original position.
        boolean NeedsBreak = endsParagraph();
        rng.setContainer(getParagraph());
        rng.prevElement = this;
        rng.nextElement = this.nextElement;
        if (rng.nextElement != null)
            ((Span) (rng.nextElement)).prevElement = rng;

        this.nextElement = rng;

        if (NeedsBreak)
            getParagraph().setLastSpan(rng);

        ((LineFrame) getLine()).onSpanInserted(rng);
        rng.getLine();
        startsParagraph();
    }

    /**
     * Removes the preceding span from the story, its line and its paragraph.
     */
    final void removeNextSpan() throws Exception {
        textWidth = Integer.MIN_VALUE;

        final SpanWalker worker = getStory().createWalker().copy();
        // The span removed here is prevElement, and it must be non-null. Its right-padding flag
        // and its first-span roles in its line and paragraph are handed to this span before it is
        // detached.
        worker.moveTo((Span) prevElement);
        worker.remove();
        worker.movePrevious();
        this.setFlags(0x8, ((Span) prevElement).hasFlags(0x8));

        if (((Span) prevElement).startsLine())
            ((LineFrame) ((Span) prevElement).getLine()).setFirstSpan(this);

        if (((Span) prevElement).startsParagraph())
            ((Span) prevElement).getParagraph().setFirstSpan(this);

        ((Span) prevElement).setFlags(0x40, true);

        prevElement.setNextNode(null);
        prevElement.setContainer((LayoutNode2) null);
        prevElement.setProperties(null);
        prevElement = prevElement.prevElement;
        // This relinks this span to the element before the removed one, so that element must be
        // non-null as well.
        prevElement.nextElement = this;
    }

    /**
     * True when the current span can be merged with the preceding span.
     */
    final boolean canMergeWith(int dataType) throws Exception {
        // The checks below read prevElement without a null check, so prevElement must exist
        // whenever startsLine() is false.
        if (startsLine())
            return false;

        //Cannot merge spans with another data type
        if (getDataType() != 5121 && getDataType() != dataType)
            return false;

        boolean hasBreak = isBreakAfter();
        // first span is a break
        if (hasBreak)
            return false;

        if (((Span) prevElement).getKind() != getKind())
            return false;

        if ((Span) prevElement instanceof MarkerRun)
            return false;

        if (getDataType() != ((Span) prevElement).getDataType())
            return false;

        if (context != ((Span) prevElement).context)
            return false;

        if (hasCharSpacing() || ((Span) prevElement).hasCharSpacing())
            return false;

        if (((Span) prevElement).isBreakAfter() != isBreakAfter())
            return false; // second span is a break

        // The merged length may be at most 0x3ffe (16382). Spans of 10000 and 6383 already fail
        // this check.
        if (((Span) prevElement).getLength() + getLength() > 0x3ffe)
            return false;

        // too big as well
        if (Integer.MAX_VALUE - computeTextWidth() < ((Span) prevElement).computeTextWidth())
            return false;

        TextRun run;
        if ((run = ColorUtils.safeCast(this, TextRun.class)) != null &&
                run.getRunFlags() != 0)
            return false;

        // Tabs and soft breaks block merging only when the two span types differ. Two tabs may
        // still merge.
        if (getSpanType() != ((Span) prevElement).getSpanType()) {
            if (isTab())
                return false;
            if (((Span) prevElement).isTab())
                return false;
            if (isSoftBreak())
                return false;
            if (((Span) prevElement).isSoftBreak())
                return false;
        }

        if (hasTextFlag() || ((Span) prevElement).hasTextFlag()) {
            if (getKind() == 9217) {
                // The first character of both texts is read, so text-flagged spans of kind 9217
                // must have non-empty text.
                if (Character.isDigit(getText().charAt(0)))
                    return false;
                if (Character.isDigit(((Span) prevElement).getText().charAt(0)))
                    return false;
            }
        }

        if (getCharIndex() != ((Span) prevElement).getCharIndex())
            return false;

        // Hidden and visible spans never merge.
        if (hasFlags(0x1) != ((Span) prevElement).hasFlags(0x1))
            return false;

        return true;
    }

    /**
     * X position of the content, after the left padding.
     */
    final int getContentX() throws Exception {
        return getX() + getLeftPadding();
    }

    // returns the padding before the given character position: left padding at the start, right padding at the end
    final int getMarginOffset(int charPos) {
        int newpad = 0;
        if (charPos == 0)
            newpad += getLeftPadding();

        // Both paddings apply when the span has at most one character. With the default length 0,
        // position 0 satisfies 0 >= -1.
        if (charPos >= getLength() - 1)
            newpad += getRightPadding();

        return newpad;
    }

    final int getLeftPadding() {
        return getPaddingFor(hasFlags(0x4));
    }

    final int getRightPadding() {
        return getPaddingFor(hasFlags(0x8));
    }

    int getTop() throws Exception {
        // A null context adds no vertical offset.
        return ((LineFrame) getLine()).getTop() + ((null == context) ? 0 : context.getVerticalOffset());
    }

    private int getPaddingFor(boolean isPadded) {
        // Collapsed spans never get padding, even when the flag is set.
        return (isPadded && !isCollapsed()) ? context.getPaddingInfo().getSize() : 0;
    }

    /**
     * Returns extra padding for text break kinds.
     */
    final int getExtraSpacing() throws Exception {
        if (NodeKinds.isTextBreakKind(getKind()))
            return this.context.getPaddingInfo().getSize();
        return 0;
    }

    /**
     * This span is the last one at the end of a visual line.
     */
    final boolean isEndOfLine() {
        return hasFlags(0x40);
    }

    final boolean hasLeftPadding() {
        return hasFlags(0x4);
    }

    final void setLeftPadding(boolean value) {
        setFlags(0x4, value);
    }

    final boolean hasRightPadding() {
        return hasFlags(0x8);
    }

    final void setRightPadding(boolean value) {
        setFlags(0x8, value);
    }

    /**
     * Returns whether the line of this span is justified or the spacing flag is set.
     */
    final boolean needsSpacing() {
        return (null != getLine()
                && ((LineFrame) getLine()).isJustified()) ||
                hasFlags(0x10);
    }

    final void setNeedsSpacing(boolean value) {
        setFlags(0x10, value);
    }

    final boolean isFirstInLine() {
        return hasFlags(0x20);
    }

    final void setFirstInLine(boolean value) {
        setFlags(0x20, value);
    }

    /**
     * Finds the nearest {@link FieldCharElement} among this span and its in-memory parents whose field type is
     * in the given array.
     *
     * @param skipSelf Specifies whether to exclude current span from search.
     * @param types    A list of field types to look for; an empty list matches any field.
     * @return The matching field element, or null.
     */
    final FieldCharElement findFieldAncestor(boolean skipSelf, int... types) {
        FieldCharElement fieldNode = null;
        // With skipSelf, the search starts at the parent. An empty types array matches the first
        // field element found.
        Span node = skipSelf ? this.getParentSpan() : this;
        while (node != null) {
            if (node instanceof FieldCharElement) {
                fieldNode = (FieldCharElement) node;
                if (types.length <= 0 ||
                        ArrayHelper.indexOf(types, ((FieldCharElement) node).getFieldType(), 0, types.length) >= 0)
                    break;
                // A field element of another type does not stop the walk. The search continues
                // through its parents.
                fieldNode = null;
            }
            node = node.getParentSpan();
        }
        return fieldNode;
    }

    final boolean isTab() {
        return (getSpanType() == 2);
    }

    final boolean isTrackingEnabled() {
        return (context.getTextMeasurer().getOptions().isTrackChanges());
    }

    final boolean isSoftBreak() {
        return (getSpanType() == 3);
    }

    final Span getNextSpecial() throws Exception {
        Span next = findNextVisible();
        return (next != null && next.getKind() == 9217) ? next : null;
    }

    final Span findPrevVisible() throws Exception {
        return ElementCursor.findVisible((Span) getNextSibling(), null, null, false, false);
    }

    final Span findNextVisible() throws Exception {
        return ElementCursor.findVisible((Span) getPrevSibling(), null, null, true, false);
    }

    boolean hasDoubleFont() throws Exception {
        return false;
    }

    boolean hasDoubleSpacing() {
        return false;
    }

    boolean isTrailingSpace() throws Exception {
        return false;
    }

    boolean isUnderlined() throws Exception {
        return false;
    }

    ListNode next, previous;
    /**
     * MIN_VALUE marks an unset index, matching isIndexUnset() and resetIndex().
     */
    private int index = Integer.MIN_VALUE;

    /**
     * Gets the previous node in the list to which the current node belongs to.
     */
    @Override
    public final ListNode getPrevious() {
        return previous;
    }

    @Override
    public final void setPrevious(ListNode value) {
        previous = value;
    }

    /**
     * Gets the next node in the list to which the current node belongs to.
     */
    @Override
    public final ListNode getNext() {
        return next;
    }

    @Override
    public final void setNext(ListNode value) {
        next = value;
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final void setIndex(int value) {
        index = (int) value;
    }

    private int order;

    @Override
    public final int getOrder() {
        return order;
    }

    @Override
    public final void setOrder(int order) {
        this.order = order;
    }

    @Override
    public final boolean isIndexUnset() {
        return index == Integer.MIN_VALUE;
    }

    @Override
    public final void resetIndex() {
        index = Integer.MIN_VALUE;
    }

    /**
     * Integer.MIN_VALUE means the width has not been computed yet.
     */
    protected int textWidth = Integer.MIN_VALUE;

    private boolean hasCharSpacing() throws Exception {
        return getCharSpacing() != 0;
    }

    // Flags are kept in the low 16 bits.
    protected final boolean hasFlags(int flag) {
        // True only when every bit of the flag is set. Bits above 16 are ignored, and hasFlags(0)
        // is always true.
        return (flags & 0xffff & (flag & 0xffff)) == (flag & 0xffff);
    }

    protected final void setFlags(int flag, boolean value) {
        // Bits above the low 16 of the stored flags are dropped on every write.
        this.flags = (value) ? flags & 0xffff | flag & 0xffff : ~(flag & 0xffff) & (flags & 0xffff);
    }

    private int getStateBits() {
        // State bits are stored at bits 7..9, so the collapsed state (0x1) is flag bit 0x80,
        // break-after (0x2) is 0x100 and marked (0x4) is 0x200.
        return getFlagField(0x0380, 7);
    }

    private void setStateBits(int value) {
        setFlagField(0x0380, 7, value);
    }

    protected final int getFlagField(int mask, int startBit) {
        return (this.flags & 0xffff & mask) >> startBit;
    }

    protected final void setFlagField(int mask, int startBit, int value) {
        // The shifted value is masked, so values wider than the field are truncated. For example,
        // 3 at bit 13 stores 0x6000, while state value 9 keeps only its low three bits (1).
        this.flags = this.flags & 0xffff & ~mask | value << startBit & mask;
    }

    private CharacterContext context;
    /**
     * Layout of the low 16 bits: 0x1 hidden, 0x2 break-before, 0x4 left padding, 0x8 right
     * padding, 0x10 spacing, 0x20 first-in-line, 0x40 end-of-line. Bits 7..9 hold the state bits
     * and bits 13..15 hold the alignment. None of these fields overlap.
     */
    private int flags;
    private short level;

    protected SpanFormat format;

    /**
     * Ensures a span owns a {@link SpanFormat}.
     */
    protected final void ensureFormat() {
        // The format is allocated lazily, on first need.
        if (!hasFormat())
            format = new SpanFormat();
    }

    /**
     * Determines whether this instance owns a {@link SpanFormat} object.
     */
    public final boolean hasFormat() {
        return format != null;
    }

    private void setContainerBase(LayoutNode2 value) {
        super.setContainer(value);
    }

    /**
     * Copies what a copy of the span keeps of it (see copyPropertiesTo).
     */
    final void copyTo(Span copy) throws Exception {
        copyPropertiesTo(copy);
    }

    /**
     * The character formatting the span's font is measured with; null where the span has none.
     */
    final CharacterContext getFontData() {
        return context;
    }

    /**
     * The layout settings of the document that the span's font is laid out by (the East Asian
     * width settings).
     */
    final LayoutSettings getFontInfo() {
        return getLayoutSettings();
    }

    /**
     * Whether the span's text is hidden (w:vanish).
     */
    final boolean isVanished() {
        return context != null && context.isHidden();
    }

    private boolean fixedSpan;

    /**
     * Whether the span ends its line (a mandatory break after it) or may share it.
     */
    void setLineBreak(boolean mandatory) {
        setLineBreak(mandatory ? LineBreakInfo.MANDATORY : LineBreakInfo.ALLOWED);
    }

    final Span getPreviousSpan() {
        return getPrevSpan();
    }

    /**
     * Whether the span is on a line kept as laid out.
     */
    final boolean isLocked() {
        return getLine() != null && getLine().isLocked();
    }

    /**
     * Whether the span keeps its place when its line is broken again.
     */
    final boolean isFixed() {
        return fixedSpan;
    }

    final void setFixed(boolean value) {
        fixedSpan = value;
    }

    /**
     * Drops what was worked out for the span: its cached layout and text width.
     *
     * @return whether the span had a width worked out.
     */
    final boolean clearLayout() {
        boolean measured = textWidth != Integer.MIN_VALUE;
        setCachedLayout(null);
        textWidth = Integer.MIN_VALUE;
        return measured;
    }

    /**
     * The node type of a span is its kind (text 9217, spaces 10754, tab 12803 ...).
     */
    @Override
    int getNodeType() {
        try {
            return getKind();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The nearest field character among the span and its in-memory parents whose field is of
     * one of the types (see findFieldAncestor).
     */
    final FieldCharElement findFieldChar(boolean skipSelf, int... types) {
        return findFieldAncestor(skipSelf, types);
    }

    /**
     * The format the span is framed by: its character format, inline where it has none.
     */
    final CharacterFormat getFrame() {
        CharacterFormat spanFormat = getSpanFormat();
        return spanFormat != null ? spanFormat : new CharacterFormat(null, null);
    }

    /**
     * Whether what follows the span starts a new block: the span ends a paragraph, cell, row,
     * table or story.
     */
    final boolean startsNewBlock() {
        return this instanceof FieldElement;
    }

    /**
     * Whether a break span breaks nothing: it is in hidden text.
     */
    final boolean isSuppressed() {
        return isVanished();
    }

    /**
     * A span of hidden text is passed over by the layout.
     */
    @Override
    boolean isSkipped() {
        return isVanished();
    }

    private int direction;

    /**
     * The direction the span's text runs in on its line: 0 left to right, 1 right to left (UAX #9
     * embedding level parity).
     */
    final int getDirection() {
        return direction;
    }

    final void setDirection(int value) {
        direction = value;
    }

    /**
     * Whether the span holds complex-script or right-to-left text (w:rtl, w:cs).
     */
    final boolean isBidi() {
        return context != null && context.hasTextFlag();
    }

    /**
     * The span after this one on its line, in logical order.
     */
    final Span getNextRun() {
        return getNextSpan();
    }

    /**
     * The span before this one on its line, in logical order.
     */
    final Span getPreviousRun() {
        return getPrevSpan();
    }

    /**
     * How the span's text joins its neighbours in cursive script (Arabic joining, Unicode
     * ArabicShaping): 1 where its first letter joins the text before it, 2 where its last letter
     * joins the text after it, 3 for both; 0 for none. A zero width non-joiner between two spans
     * that both join on each side stays on the line.
     */
    final int getPairState() throws Exception {
        String text = getText();
        if (text == null || text.length() == 0) {
            return 0;
        }
        int state = 0;
        if (CharUtil.isDualJoining(text.charAt(0))) {
            state |= 1;
        }
        if (CharUtil.isDualJoining(text.charAt(text.length() - 1))) {
            state |= 2;
        }
        return state;
    }

    /**
     * Whether the span is one end of a linked pair (a field's start and end, a revision's), which
     * the padding of a group of spans with one border does not cross.
     */
    final boolean isLinkBoundary() {
        return getLinkedSpan() != null;
    }

    /**
     * The page the span's line is laid out on; null before it is.
     */
    final CellPart getPage() {
        return getLine() == null ? null : getLine().getPage();
    }

    /**
     * The part of a table cell the span's paragraph is laid out in; null outside a table.
     */
    final TableCell2 getCell() {
        LayoutItem item = getParagraph();
        while (item != null) {
            if (item instanceof TableCell2) {
                return (TableCell2) item;
            }
            LayoutItem up = item instanceof LayoutElement ? ((LayoutElement) item).getContainer() : null;
            item = up != null && up != item ? up : item.getParent();
        }
        return null;
    }

    /**
     * The right edge of the span.
     */
    final int getRight() throws Exception {
        return getX() + getWidth();
    }

    /**
     * What the span's text is drawn with (see SpanFormatting).
     */
    final SpanFormatting getFormatting() {
        return getContext().getFontSettings();
    }

    /**
     * A span put on a line (as the line breaker moves spans from line to line) takes it as its
     * line; any other parent is its node of the layout tree.
     */
    @Override
    void setParent(LayoutItem value) {
        if (value instanceof LineFrame) {
            setLine((LineFrame) value);
            return;
        }
        super.setParent(value);
    }
}
