/*
 * Wraps a run for the RTF writer, exposing its text, geometry, formatting and hyperlink. The
 * constructor resolves the hyperlink once, in a fixed order. Text, brush and position are computed
 * lazily on first request and then cached, and setPosition overrides the cached position. Widths
 * and heights come from the run in thousandths and are divided by 1000. The underline,
 * strike-through and visible-width checks compare the run's start and width against the line's
 * available width.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.FontInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

class TextSpan extends LayoutElement2 {

    TextSpan(LayoutElement parent) throws Exception {
        this(parent, null);
    }

    TextSpan(LayoutElement parent, String text) throws Exception {
        super(parent);

        // Non-breaking spaces become ordinary spaces. A null text stays null, so getText later
        // pulls the text from the run.
        this.text = removeControlChars(text);
        if (this.text != null)
            StringHelper.equals(this.text, StringUtil.normalize(this.text));
        hyperlinkAddress = null;
        hyperlinkTarget = null;

        // A run of node type 25604 is read as a shape's span, and it supplies its own hyperlink only
        // when that address is non-empty.
        if (getRun().getNodeType() == 25604) {
            BreakRun image = (BreakRun)getRun();
            if (StringUtil.isNotEmpty(image.getHyperlinkAddress())) {
                hyperlinkAddress = image.getHyperlinkAddress();
                hyperlinkTarget = image.getShapeAttributes().getHyperlinkTarget();
            }
        }

        // Look for field characters holding related hyperlink information.
        if (hyperlinkAddress == null) {
            FieldCharElement fieldChar = getRun().findFieldChar(
                false, 88, 3, 72, 37);
            if (fieldChar != null) {
                // Field types 3 and 72 give a bookmark anchor, type 37 gives one only when its
                // hyperlink flag is set, and any other type gives an empty string. An empty string
                // is non-null, so it still blocks the owner-layout fallback below.
                hyperlinkAddress = switch (fieldChar.getFieldType()) {
                    case 88 -> ((HyperlinkInfo)fieldChar.getField()).getHRef();
                    case 3 -> "#" + ((HyperlinkField)fieldChar.getField()).getBookmarkName();
                    case 72 -> "#" + ((HyperlinkField)fieldChar.getField()).getBookmarkName();
                    case 37 -> {
                        HyperlinkField toc = (HyperlinkField)fieldChar.getField();
                        if (toc.getInsertHyperlink())
                            yield "#" + toc.getBookmarkName();
                        yield "";
                    }
                    default -> "";
                };
                // Only type 88 carries a target; the other types leave an empty one.
                hyperlinkTarget = fieldChar.getFieldType() == 88 ?
                    ((HyperlinkInfo)fieldChar.getField()).getTarget() : "";
            }
        }

        // Last resort, taken only while no address was found: the element itself supplies the
        // address when it casts to ShapeLink and its owner layout reports a hyperlink.
        if ((hyperlinkAddress == null) && (element.getOwner() != null) && element.getOwnerLayout().hasHyperlink()) {
            ShapeLink link = ColorUtils.safeCast(element, ShapeLink.class);
            if (link != null)
                hyperlinkAddress = link.getHyperlinkAddress();
        }
        // Keeps the pair consistent: no address means no target.
        if (hyperlinkAddress == null)
            hyperlinkTarget = null;
    }

    protected String text;
    protected long position = 0;
    /**
     * Tells a real cached position apart from the initial 0, which may itself be a valid packed
     * point.
     */
    protected boolean positionSet;
    private String hyperlinkAddress, hyperlinkTarget;
    private FontFormat brush;

    final String getText() throws Exception {
        if (text == null)
            text = removeControlChars(getRun().getText());
        return text;
    }

    boolean isSpecialRun() {
        return false;
    }

    /**
     * Only U+00A0 is replaced; other characters pass through unchanged.
     */
    private static String removeControlChars(String text) {
        if (text == null)
            return null;
        return text.replace('\u00a0', ' ');
    }


    // Strings.

    final String getHyperlinkAddress() { return hyperlinkAddress; }

    final String getHyperlinkTarget() { return hyperlinkTarget; }


    // Representation.

    private boolean isAnchored() {
        // True for a run that needs spacing inside a non-inline container; such runs get neither
        // underline nor strike-through.
        return getRun().needsSpacing() && !getRun().getContainer().isInline();
    }

    final FontInfo getFontInfo() {
        return getRun().getFormatting().getFontInfo();
    }

    final float getContentWidth() throws Exception {
        return getRun().computeTextWidth() / 1000f;
    }

    final float getContentHeight() throws Exception {
        return getRun().getBoxHeight() / 1000f;
    }

    BrushTransform getHighlightRect() throws Exception {
        Span run = getRun();
        // Example: y 50000, vertical inset 1000 and line height 14000 give a rectangle starting at
        // y 51000 with height 14000 - 2 * 1000 = 12000, before conversion to floats. The width
        // includes the run's extra width.
        return ColorUtils.toFloatRectangle(new Rectangle2(
            run.getContentX(),
            run.getY() + run.getFormatting().getInsets().getVertical(),
            run.computeTextWidth() + run.getExtraWidth(),
            run.getLine().getLineHeight() - 2 * run.getFormatting().getInsets().getVertical()
        ));
    }

    final BrushTransform getRectangle() throws Exception {
        // Left comes from the inherited layout position, while top and height come straight from
        // the run.
        return new BrushTransform(
            getLeft(), getRun().getY() / 1000f,
            getWidth(), getRun().getHeight() / 1000f);
    }

    final boolean isHighlighted() {
        return getRun().getFormatting().isHighlighted();
    }


    // Output properties.

    final FontFormat getBrush() {
        // Chosen once. Scaled formats are used when a format context exists and is not unscaled,
        // and the spaced variants when the run needs spacing.
        if (brush == null) {
            LayoutSpan span = getRun().getFormatContext();
            brush = (span != null && !span.isUnscaled()) ?
                (getRun().needsSpacing() ? getRun().getFormatting().getScaledSpacedFormat(span.getScale()) :
                                           getRun().getFormatting().getScaledFormat(span.getScale())) :
                (getRun().needsSpacing() ? getRun().getFormatting().getSpacedFormat() :
                                           getRun().getFormatting().getFormat());
        }
        return brush;
    }

    final boolean isSplitAtLineEnd() throws Exception {
        // True when the run starts within the available width but ends beyond it. Runs that do not
        // need spacing are never split or overflowing.
        return getRun().needsSpacing() && (getRun().getContentX() <= ((LineFrame)getRun().getLine()).getAvailableWidth())
               && (getRun().getContentX() + getRun().computeTextWidth() > ((LineFrame)getRun().getLine()).getAvailableWidth());
    }

    final boolean isOverflowing() throws Exception {
        return getRun().needsSpacing() && (getRun().getContentX() > ((LineFrame)getRun().getLine()).getAvailableWidth());
    }

    final float getVisibleWidth() throws Exception {
        // Example with available width 100000: content x 90000 with text width 20000 splits,
        // giving (100000 - 90000) / 1000 = 10.0, while content x 110000 overflows and gives 0.
        if (isOverflowing())
            return 0;
        return isSplitAtLineEnd() ?
            (((LineFrame)getRun().getLine()).getAvailableWidth() - getRun().getContentX()) / 1000f :
            getContentWidth() + getRun().getExtraWidth() / 1000f;
    }

    boolean isUnderline() throws Exception {
        // Suppressed for anchored or overflowing runs, and for underline value 2 on the five
        // listed node types.
        return (getRun().getFormatting().getUnderline() != 0) && !isAnchored() && !isOverflowing() &&
                   !((getRun().getFormatting().getUnderline() == 2) &&
                         ((getRun().getNodeType() == 10754) ||
                          (getRun().getNodeType() == 12803) ||
                          (getRun().getNodeType() == 9747) ||
                          (getRun().getNodeType() == 10770) ||
                          (getRun().getNodeType() == 10782)));
    }

    final boolean isStrikeThrough() throws Exception {
        // Zero-width runs, anchored runs and floating or hidden shape runs get no strike-through.
        if (getRun().getFormatting().getStrikeThrough() == 0)
            return false;
        if (getContentWidth() == 0)
            return false;
        if (isAnchored())
            return false;

        BreakRun docObject = ColorUtils.safeCast(getRun(), BreakRun.class);
        if (docObject != null && (docObject.getShapeLayout().getWrapInfo().isFloating() ||
                                    docObject.getShapeAttributes().isHidden()))
            return false;

        return true;
    }

    boolean isPlaceholder() throws Exception {
        return false;
    }

    final Span getRun() {
        return ColorUtils.safeCast(element, Span.class);
    }


    // LayoutElement.

    final double getSpacing() throws Exception {
        return (getRun().getCharSpacing()) / 1000f;
    }

    @Override
    long getPosition() throws Exception {
        if (!positionSet) {
            // Computed once from the run's content x and top, packed, then converted by
            // toFloatPoint.
            position = ColorUtils.toFloatPoint(
                ColorUtils.packPoint(getRun().getContentX(), getRun().getTop()));
            positionSet = true;
        }
        return position;
    }

    @Override
    final void setPosition(long value) {
        // Marks the value as set, so getPosition returns it instead of recomputing.
        position = value;
        positionSet = true;
    }

    @Override
    final float getWidth() throws Exception {
        // A span without an element reports zero size instead of asking the base class.
        return element == null ? 0 : super.getWidth();
    }

    @Override
    final float getHeight() throws Exception {
        return element == null ? 0 : super.getHeight();
    }
}
