/*
 * Lays out a list of text items inside each node's shape and sizes the node so the text fits.
 * applyBulletLayout copies every item's paragraphs into the node's shape, giving a bullet to items
 * whose relative depth reaches the configured minimum level. prepareLayout and layoutShape then
 * size the node. Box width and height live in node values 22 and 27 and are read through
 * readBoxSize in the scale of GeometryHelper.convertTo127Scale; growBoxes and growBoxesBy convert
 * them back and write them. measureBoxInto is the shared probe: it reapplies fonts, indents and
 * margins through applyIndents, compares the pivot size with the inner text bounds and reports
 * per-axis overflow against optional grow limits. applyIndents pairs source paragraphs with those
 * already in the shape's section by position, so it only has work once paragraphs have been added
 * there, as applyBulletLayout does.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;
import com.belvovio.watermark.internal.drawing.Size;

class ParagraphListLayout extends LayoutBase {
    /**
     * Adds dSize to the stored width (value 22) and/or height (value 27) in readBoxSize's scale:
     * with width 40 and dSize 1, the new width 41 is converted back and written forced with the
     * given Override flag. An axis is touched only when its current size lies strictly between 1
     * and 1000. flushPending runs after each write and before the read-back. The result is true
     * when a read-back value differs from the one requested, and the loops in layoutShape and
     * prepareLayout use it to decide whether to go on.
     */
    private static boolean growBoxes(LayoutNode Node, double dSize, boolean dX, boolean dY, boolean Override)
    {
        BoxSize a1 = readBoxSize(Node);
        boolean updated = false;

        double minScale = 1.0;
        if(dX && (a1.getWidth() > 1.0 && a1.getWidth() < 1000.0))
        {
            double w = a1.getWidth() + dSize;
            minScale = MathUtils.minDouble(minScale, w / a1.getWidth());
            double v = GeometryHelper.convertFrom127Scale(w);
            Node.setValueForced(22, v, Override);
            Node.flushPending();
            updated |= !isSameValue(Node.getValue(22), v);
        }

        if(dY && (a1.getHeight() > 1.0 && a1.getHeight() < 1000.0))
        {
            double h = a1.getHeight() + dSize;
            minScale = MathUtils.minDouble(minScale, h / a1.getHeight());
            double v = GeometryHelper.convertFrom127Scale(h);
            Node.setValueForced(27, v, Override);
            Node.flushPending();
            updated |= !isSameValue(Node.getValue(27), v);
        }

        return updated;
    }

    /**
     * Works like growBoxes, but sets the chosen axes to the absolute sizes dX and dY (in
     * readBoxSize's scale) instead of adding to them. It keeps the same 1 to 1000 range guard and
     * the same read-back result. prepareLayout uses it to jump to each bisection midpoint.
     */
    private static boolean growBoxesBy(LayoutNode Node, double dX, double dY, boolean setX, boolean setY, boolean Override)
    {
        BoxSize a1 = readBoxSize(Node);
        boolean updated = false;

        if(setX && (a1.getWidth() > 1.0 && a1.getWidth() < 1000.0))
        {
            double v = GeometryHelper.convertFrom127Scale(dX);
            Node.setValueForced(22, v, Override);
            Node.flushPending();
            updated |= !isSameValue(Node.getValue(22), v);
        }

        if(setY && (a1.getHeight() > 1.0 && a1.getHeight() < 1000.0))
        {
            double v = GeometryHelper.convertFrom127Scale(dY);
            Node.setValueForced(27, v, Override);
            Node.flushPending();
            updated |= !isSameValue(Node.getValue(27), v);
        }

        return updated;
    }

    /**
     * Grows both axes by the gap between Width and the current value 22, less one converted unit
     * of padding. The gap is converted into readBoxSize's scale before growBoxes adds it, so a
     * Width below the current value plus padding shrinks the box instead.
     */
    public static void fitToWidth(LayoutNode Node, double Width)
    {
        double existing = Node.getValue(22);
        double padding = GeometryHelper.convertFrom127Scale(1.0);
        double target = GeometryHelper.convertTo127Scale(Width - padding - existing);
        growBoxes(Node, target, true, true, true);
    }

    @Override
    public boolean usesListLayout()
    {
        return true;
    }

    private LayoutOptions settings()
    {
        return (LayoutOptions)getSettings();
    }

    @Override
    public boolean isEditable()
    {
        return true;
    }

    /**
     * Returns true for exactly the modifier ids this class treats as box geometry: 22 and 27 are
     * the box width and height read by readBoxSize, and 33, 5, 19 and 25 are the top, bottom, left
     * and right margins resolved in applyIndents.
     */
    @Override
    public boolean isSpecialLevel(int Type)
    {
        switch(Type)
        {
            case 5:
            case 19:
            case 22:
            case 25:
            case 27:
            case 33:
                return true;
        }

        return false;
    }

    /**
     * For each node with a shape and at least one item, appends a clone of every item's paragraphs
     * to the shape's section in item order, then sets up the section's box format. Nodes without a
     * shape or items still get the alignment but are otherwise skipped. Each call only appends, so
     * the section paragraphs line up by position with the items' source paragraphs, which
     * applyIndents relies on.
     */
    @Override
    protected void applyBulletLayout()
    {
        Iterator iterator = getNodes().getEnumerator();
        try
        {
            while(iterator.hasNext())
            {
                LayoutNode node = (LayoutNode)iterator.next();
                node.getStyle().setAlignment(settings().getAlignment());
                ShapeContext2 shape = node.getStyle().getShape();
                if(shape == null || node.getShapes().size() <= 0)
                    continue;

                shape.addListener(new ParagraphListener(shape));

                int minClass = findMinClass(node.getShapes());
                ParagraphFormat3 defaultFmt = shape.getSection().getFormat();
                boolean hasMinPlus = false;
                Iterator iterator1 = node.getShapes().getEnumerator();
                try
                {
                    while(iterator1.hasNext())
                    {
                        MathNode c = (MathNode)iterator1.next();
                        // An item is bulleted when its depth, counted from 1 at the shallowest
                        // item, reaches the minimum level. Example: with minLevel 2 and depths 3
                        // and 4, minClass is 3; depth 3 gives level 1 (plain) and depth 4 gives
                        // level 2 (bulleted).
                        boolean plus = settings().getMinLevel() <= c.getDepth() - minClass + 1;
                        if(plus)
                            hasMinPlus = true;

                        Iterator iterator2 = c.getNodeData().getFormatContainer().getParagraphs().iterateParagraphs();
                        try
                        {
                            while(iterator2.hasNext())
                            {
                                TextContainer doc = (TextContainer)iterator2.next();
                                TextContainer clone = new TextContainer(doc);
                                shape.getSection().getParagraphs().add(clone);
                                ParagraphBase para = clone.getParagraph();

                                // Only spacing left unset (NaN) on the clone is filled from
                                // settings, in the bullet or the plain variant; explicit values
                                // from the source paragraph are kept.
                                if(FloatExtensions.isNaN(para.getSpaceAfter()))
                                    para.setSpaceAfter((float)(plus ? settings().getBulletSpaceAfter() : settings().getSpaceAfter()));

                                if(FloatExtensions.isNaN(para.getSpaceBefore()))
                                    para.setSpaceBefore(0);

                                if(FloatExtensions.isNaN(para.getSpaceWithin()))
                                    para.setSpaceWithin((float)(plus ? settings().getBulletSpaceWithin() : settings().getSpaceWithin()));

                                if(plus)
                                {
                                    // Bulleted paragraphs get bullet type 1 with a round bullet
                                    // character.
                                    para.getBulletFormat().setType((byte)1);
                                    para.getBulletFormat().setChar('•');
                                }

                                // An alignment of -1 means unset. A node whose only item is plain
                                // takes the single-item setting, and every other case takes the
                                // multi-item setting, mapped through toAlignment, which can itself
                                // return -1.
                                if(para.getAlignment() == -1)
                                    para.setAlignment(toAlignment(node.getShapes().size() == 1 && !plus ? settings().getSingleItemValue() : settings().getMultiItemValue()));
                            }
                        }
                        finally
                        {
                            // The iterator is disposed only when it implements Disposable; every
                            // enumeration in this class ends this way.
                            if(TypeUtils.isInstanceOf(iterator2, Disposable.class))
                                ((Disposable)iterator2).dispose();
                        }
                    }
                }
                finally
                {
                    if(TypeUtils.isInstanceOf(iterator1, Disposable.class))
                        ((Disposable)iterator1).dispose();
                }

                defaultFmt.setLevel((byte)0);

                // Anchoring and centering come from the match settings when any item is bulleted
                // and from the default settings otherwise. Below, the first item's box format
                // overrides each of them that it sets (not -1).
                if(hasMinPlus)
                {
                    defaultFmt.setAnchoringType(toVerticalType(settings().getMatchAnchor()));
                    defaultFmt.setCenterText(settings().isMatchCentered() ? (byte)1 : (byte)0);
                }
                else
                {
                    defaultFmt.setAnchoringType(toVerticalType(settings().getDefaultAnchor()));
                    defaultFmt.setCenterText(settings().isDefaultCentered() ? (byte)1 : (byte)0);
                }

                // Only the first item's box format is read; later items' formats never reach the
                // section.
                BoxFormat bf = ((MathNode)node.getShapes().get_Item(0)).getNodeData().getFormatContainer().getBoxFormat();
                if(bf.getAnchoringType() != -1)
                    defaultFmt.setAnchoringType(bf.getAnchoringType());

                if(bf.getCenterText() != -1)
                    defaultFmt.setCenterText(bf.getCenterText());

                // Column spacing, wrapping and autofit are fixed whatever the settings. Text
                // direction comes from the first item's format unless that is -1, in which case
                // the vertical-text setting picks 1 or 0.
                defaultFmt.setColumnSpacing(0.1F);
                defaultFmt.setWrapText((byte)1);
                defaultFmt.setAutofitType((byte)0);

                if(bf.getTextVerticalType() != (byte)-1)
                    defaultFmt.setTextVerticalType(bf.getTextVerticalType());
                else
                    defaultFmt.setTextVerticalType(settings().isVerticalText() ? (byte)1 : (byte)0);
            }
        }
        finally
        {
            if(TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
    }

    /**
     * Runs in two stages for one child. First, when the text does not match its shape, it grows
     * the box one unit at a time and steps back once an overflow appears. Then, if applyIndents
     * found an explicit font height, it may shrink every node in the layout to the height the text
     * needs, keeping each one vertically centred.
     */
    @Override
    public void layoutShape(LayoutNode child)
    {
        ShapeNode style = child.getStyle();
        if(!style.hasText())
            return;

        // Shape types 5, 35 and 26 never take part in the step-growing below.
        int shapeType = style.getShape().getShapeType();
        boolean skipFill = shapeType == 5 || shapeType == 35 || shapeType == 26;

        double pivotFactorX = 1.1;
        // Each effective pivot is scaled by 1.1 and divided by the style's own pivot, and autoFill
        // is true when isOutOfRange rejects either ratio. Nodes carrying the vertical flip flag
        // set in prepareLayout, or the horizontal one set by computeFitHeight, are excluded.
        double updatedPivotX = style.getEffectivePivotX() * pivotFactorX / style.getPivotX();
        double updatedPivotY = style.getEffectivePivotY() * pivotFactorX / style.getPivotY();
        boolean autoFill = isOutOfRange(updatedPivotX) || isOutOfRange(updatedPivotY);

        if(!skipFill && autoFill && !style.isFlippedVertical() && !style.isFlippedHorizontal())
        {
            // Modifier values 22 and 27 are the grow limits; measureBoxInto never flags overflow
            // against a NaN limit.
            double gw = child.getModifierValue(22);
            double gh = child.getModifierValue(27);

            OverflowFlags flags = measureBox(child, gw, gh).copy();

            // Grow the boxes step by step while the text still fits and the bounds keep growing
            Size sz = Size.of(style.getShape().getSection().getBounds()).copy();
            while(true)
            {
                if(flags.hasOverflow())
                    break;

                // The loop stops when growBoxes reports no differing read-back, or, below, once
                // the section bounds stop growing in both directions.
                if(!growBoxes(child, 1.0, true, true, true))
                    break;

                OverflowFlags newFlags = measureBox(child, gw, gh);

                Size nsz = Size.of(style.getShape().getSection().getBounds()).copy();
                if(!(nsz.getWidth() > sz.getWidth()) && !(nsz.getHeight() > sz.getHeight()))
                    break;

                nsz.copyTo(sz);
                newFlags = newFlags.copy();
                // On overflow the last step is undone with a one-unit shrink and a re-measure. The
                // stored overflow flags then end the loop on the next pass, leaving the box one
                // unit below the size that overflowed.
                if(newFlags.hasOverflow())
                {
                    flags = newFlags;
                    growBoxes(child, -1.0, true, true, false);
                    measureBox(child, gw, gh);
                }
            }
        }

        // The height pass needs both the height value 15 and the width value 22; if either is NaN,
        // nothing more is done.
        if(DoubleExtensions.isNaN(child.getModifierValue(15)) || DoubleExtensions.isNaN(child.getModifierValue(22)))
            return;

        BoxSize a1 = applyIndents(child).copy();
        // Shrinking applies only when a font height is explicit; otherwise the box size still
        // drives the font size.
        if(!a1.isFixed())
            return;

        ShapeContext2 shape = style.getShape();
        BoxFormat bf = shape.getSection().getBoxFormat();
        FloatSize fsz = shape.getSection().getBounds().getSize();
        double staticH = fsz.getHeight();
        double staticW = fsz.getWidth();

        if(staticH == 0.0 || staticW == 0.0)
            return;

        // newH is the text's bounds height plus the top and bottom margins, capped at the smaller
        // of the default and minimum value 15. It is then converted to node units by dividing by
        // the pivot-to-scaled-height ratio and by the offset scale. Example: needed height 60, cap
        // 80, pivotY 50 over scaled height 100 and scale 1 give 60 / 0.5 = 120.
        double newH = MathUtils.minDouble(
            staticH + (bf.getMarginTop() + bf.getMarginBottom()),
            MathUtils.minDouble(child.getDefaultValues().getValue(15), child.getMinValue(15)))
            / (style.getPivotY() / style.getScaledHeight()) / child.getOffset().getScale();
        // Only a height below the current modifier 15 is applied, so this pass never grows a node.
        if(!(newH < child.getModifierValue(15)))
            return;

        boolean ok = true;
        Iterator iterator = getNodes().getEnumerator();
        try
        {
            while(iterator.hasNext())
            {
                iterator.next();
                // The shrink is abandoned when newH is below the child's current height3.
                if(newH < style.getHeight3())
                {
                    ok = false;
                    break;
                }
            }
        }
        finally
        {
            if(TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }

        if(ok)
        {
            Iterator iterator1 = getNodes().getEnumerator();
            try
            {
                while(iterator1.hasNext())
                {
                    LayoutNode mc = (LayoutNode)iterator1.next();
                    // cy is half the height removed in scaled units, so translating by it keeps
                    // each node's vertical centre. Example: scaled height 100, newH 80 and scale 1
                    // give cy = 10.
                    double cy = (mc.getStyle().getScaledHeight() - newH * mc.getOffset().getScale()) / 2.0;
                    mc.getStyle().setHeight(newH);
                    mc.getStyle().translate(0, cy);
                }
            }
            finally
            {
                if(TypeUtils.isInstanceOf(iterator1, Disposable.class))
                    ((Disposable)iterator1).dispose();
            }
        }
    }

    /**
     * Sets the style size from values 61 and 15, adding 63 and 17 when a base value exists. It
     * returns early while a HierarchyLayout two levels up is not done. Nodes with a kind-61
     * modifier flagged 1 get a frame width and are shrunk until they fit. Other nodes either take
     * the height from computeFitHeight or bisect the box size until the text stops overflowing.
     * Every path returns true.
     */
    @Override
    public boolean prepareLayout(LayoutNode Node)
    {
        Node.getStyle().setWidth(Node.getValue(61));
        if(Node.hasBaseValue(61))
            Node.getStyle().setWidth(Node.getStyle().getWidth3() + Node.getValue(63));

        Node.getStyle().setHeight(Node.getValue(15));
        if(Node.hasBaseValue(15))
            Node.getStyle().setHeight(Node.getStyle().getHeight3() + Node.getValue(17));

        HierarchyLayout parent;
        if(Node.getParent() != null &&
            Node.getParent().getParent() != null &&
            (parent = TypeUtils.tryCast(Node.getParent().getParent().getLayoutRule(), HierarchyLayout.class)) != null &&
            !parent.isDone())
        {
            return true;
        }

        if(hasNumberedParagraph(Node))
        {
            // The vertical flip flag marks this branch, and layoutShape's step-growing skips nodes
            // that carry it. The explicit pivot X defaults to the current width.
            Node.getStyle().setFlippedVertical(true);
            if(DoubleExtensions.isNaN(Node.getStyle().getExplicitPivotX()))
                Node.getStyle().setExplicitPivotX(Node.getStyle().getWidth3());

            // Without a minimum width, the style width is first opened to Double.MAX_VALUE so
            // applyIndents runs unconstrained. growFrameHeight then sets a width from the pivot
            // and font size, and it runs again after the shrinking.
            boolean hasMinWidth = Node.hasMinValue(61);
            if(!hasMinWidth)
            {
                Node.getStyle().setWidth(Double.MAX_VALUE);
                applyIndents(Node);
                growFrameHeight(Node);
            }

            double gw = Node.getModifierValue(22);
            double gh = Node.getModifierValue(27);

            OverflowFlags flags = measureBox(Node, gw, gh).copy();
            // Shrinks the overflowing axes one unit at a time, re-measuring after each step, until
            // no overflow is left or growBoxes reports no differing read-back.
            while(flags.hasOverflow())
                if(growBoxes(Node, -1.0, flags.overflowX, flags.overflowY, false))
                    flags = measureBox(Node, gw, gh);
                else
                    break;

            if(!hasMinWidth)
                growFrameHeight(Node);

            return true;
        }

        // computeFitHeight sets the horizontal flip flag when it could derive a height. In that
        // case value 15 is only raised to fitHeight, never lowered.
        double fitHeight = computeFitHeight(Node);
        if(Node.getStyle().isFlippedHorizontal())
        {
            if(!(fitHeight > Node.getStyle().getHeight3()))
                return true;

            Node.setOverrideValue(15, fitHeight);
            Node.getStyle().setHeight(Node.getValue(15));
            return true;
        }

        double gw = Node.getModifierValue(22);
        double gh = Node.getModifierValue(27);

        OverflowFlags flags = measureBox(Node, gw, gh).copy();

        // The bisection runs along a single axis: the width if the first measurement overflowed in
        // X, otherwise the height.
        boolean overflowX = flags.overflowX;

        // Bisect between half the allowed size and the current size until the text fits
        double lower = overflowX
            ? readBoxSize(Node).getWidth()
            : readBoxSize(Node).getHeight();
        // upper starts at half the grow limit on that axis and lower at the current size, so lower
        // is the larger bound. The loop narrows the gap until it is 1 or less.
        double upper = overflowX ? MathUtils.roundToEven(gw / 2.0) : MathUtils.roundToEven(gh / 2.0);

        do
        {
            if(!flags.hasOverflow())
                return true;

            // s is the midpoint, or upper itself once the gap is below 2. Example: lower 40 and
            // upper 20 give s = 30, while lower 21.5 and upper 20 give s = 20.
            double s = (lower - upper) / 2.0 < 1.0 ? upper : upper + (lower - upper) / 2.0;
            // Only the axes flagged in the last measurement are resized, and both take the value
            // s.
            growBoxesBy(Node, s, s, flags.overflowX, flags.overflowY, true);

            double[] sx = {0.0};
            double[] sy = {0.0};
            boolean[] autoSize = {false};
            measureBoxInto(Node, gw, gh, sx, sy, autoSize).copyTo(flags);

            // When both pivot ratios are at least 0.9999 and autosize is off, a ratio above 1.001
            // raises upper to the new size and forces the overflow flag on the primary axis, so
            // the next pass does not return early. A ratio below 0.9999, or autosize being on,
            // lowers lower to the new size instead.
            if(!(sx[0] < 0.9999) && !(sy[0] < 0.9999) && !autoSize[0])
            {
                if(sx[0] > 1.001 || sy[0] > 1.001)
                {
                    upper = overflowX
                        ? readBoxSize(Node).getWidth()
                        : readBoxSize(Node).getHeight();
                    flags.overflowX = overflowX;
                    flags.overflowY = !overflowX;
                }
            }
            else
                lower = overflowX
                    ? readBoxSize(Node).getWidth()
                    : readBoxSize(Node).getHeight();
        }
        while(!(lower - upper <= 1.0));

        return true;
    }

    /**
     * Sets value 61 and the style width to the larger of the explicit pivot X and the font size
     * times 1.01 plus 15 plus the left and right margins. Example: font size 18 with margins of
     * 7.2 each gives 18.18 + 15 + 14.4 = 47.58.
     */
    private static void growFrameHeight(LayoutNode Node)
    {
        ShapeContext2 shape = Node.getStyle().getShape();
        BoxFormat format = shape.getSection().getBoxFormat();
        double width = MathUtils.maxDouble(
            Node.getStyle().getExplicitPivotX(),
            shape.getSection().getTextStyle().getFontSize() * 1.01 +
                15.0 +
                format.getMarginLeft() +
                format.getMarginRight());

        Node.setOverrideValue(61, width);
        Node.getStyle().setWidth(width);
    }

    /**
     * True when a measurement against the given limits reports no overflow on either axis, and NaN
     * limits never overflow. Measuring reapplies indents and margins along the way.
     */
    public final boolean hasRoomFor(LayoutNode Node, double Width, double Height)
    {
        OverflowFlags flags = measureBox(Node, Width, Height);
        return !flags.hasOverflow();
    }

    /**
     * Returns the node height its text needs, or 0 when none can be derived. It records which case
     * applies by setting or clearing the horizontal flip flag that prepareLayout and layoutShape
     * read. A height is derived only when a maximum height (modifier 15) is given, neither grow
     * limit is set, and the node has text and a non-zero size.
     */
    private double computeFitHeight(LayoutNode Node)
    {
        double gw = Node.getModifierValue(22);
        double gh = Node.getModifierValue(27);
        double maxHeight = Node.getModifierValue(15);

        if(DoubleExtensions.isNaN(maxHeight) ||
            !DoubleExtensions.isNaN(gw) ||
            !DoubleExtensions.isNaN(gh) ||
            !Node.getStyle().hasText() ||
            Node.getStyle().getWidth3() == 0.0 ||
            Node.getStyle().getHeight3() == 0.0)
        {
            Node.getStyle().setFlippedHorizontal(false);
            return 0.0;
        }

        updateMetrics(Node);

        ShapeContext2 shape = Node.getStyle().getShape();
        BoxSize a1 = applyIndents(Node).copy();
        BoxFormat bf = shape.getSection().getBoxFormat();
        FloatSize fsz = shape.getSection().getBounds().getSize();
        double staticH = fsz.getHeight();
        double staticW = fsz.getWidth();

        if(staticH != 0.0 && staticW != 0.0)
        {
            double shapeHeight = staticH + (bf.getMarginTop() + bf.getMarginBottom());
            double shapeWidth = staticW + (bf.getMarginLeft() + bf.getMarginRight());
            double pivotY = Node.getStyle().getPivotY();
            // ratio relates the style's pivot height to its scaled height, and dividing by it
            // turns a text height into node units: 60 over a ratio of 0.5 gives 120.
            double ratio = pivotY / Node.getStyle().getScaledHeight();
            double minHeight = Node.getMinValue(15);

            // Without an explicit font, the height is capped at the minimum value 15. At an offset
            // scale below 1, the style's rotation slot keeps the first capped height, and later
            // calls reuse it, still capped, instead of the newly measured height. With an explicit
            // font, a needed height above the minimum is forced into value 15.
            if(!a1.isFixed())
            {
                shapeHeight = MathUtils.minDouble(shapeHeight, minHeight);
                if(Node.getOffset().getScale() < 1.0)
                    if(DoubleExtensions.isNaN(Node.getStyle().getRotation()))
                        Node.getStyle().setRotation(shapeHeight);
                    else
                        shapeHeight = MathUtils.minDouble(Node.getStyle().getRotation(), minHeight);
            }
            else if(shapeHeight > minHeight)
                Node.setValueForced(15, shapeHeight, true);

            Node.getStyle().setFlippedHorizontal(true);
            // A height is returned only when the maximum height is at least the pivot height.
            // Otherwise the flag is cleared again and 0 is returned.
            if(maxHeight >= pivotY)
                return shapeHeight / ratio;
        }

        Node.getStyle().setFlippedHorizontal(false);
        return 0.0;
    }

    /**
     * Measures into throwaway outputs and returns only the overflow flags.
     */
    private OverflowFlags measureBox(LayoutNode Node, double GrowMaxWidth, double GrowMaxHeight)
    {
        double sx = 0.0;
        double sy = 0.0;
        boolean debug3 = false;
        OverflowFlags flags = measureBoxInto(Node, GrowMaxWidth, GrowMaxHeight, new double[] {sx}, new double[] {sy}, new boolean[] {debug3});
        return flags.copy();
    }

    /**
     * Returns overflow flags and writes the pivot-to-inner-bounds ratios into sx[0] and sy[0] and
     * the autosize setting into debug3[0]. Each output is reset first, so an early return leaves
     * 0, 0 and false, with no overflow on either axis. An axis overflows only when the text size
     * is not fixed, a ratio fails isOutOfRange or autosize is on, and the converted limit is below
     * the box size. Example: limit 35 against width 40 flags X, while a NaN limit never flags.
     */
    private OverflowFlags measureBoxInto(LayoutNode Node, double GrowMaxWidth, double GrowMaxHeight, double[] sx, double[] sy, boolean[] debug3)
    {
        sy[0] = 0.0;
        sx[0] = 0.0;
        debug3[0] = false;

        updateMetrics(Node);

        OverflowFlags flags = new OverflowFlags();
        if(Node.getStyle().getWidth3() == 0.0 || Node.getStyle().getHeight3() == 0.0)
            return flags;

        ShapeContext2 shape = Node.getStyle().getShape();
        if(shape == null || Node.getShapes().size() <= 0)
            return flags;

        // applyIndents runs before the text check, so fonts, indents and margins are updated even
        // when the method then returns with no overflow.
        BoxSize a1 = applyIndents(Node).copy();
        if(!Node.getStyle().hasText())
            return flags;

        BoxFormat bf = shape.getSection().getBoxFormat();
        Size r = Size.of(shape.getSection().getBounds()).copy();
        if(r.getHeight() == 0.0 || r.getWidth() == 0.0)
            return flags;

        debug3[0] = shape.getSection().getTextStyle().isAutoSize();

        // Margins are subtracted before the ratios are taken, so the ratios compare against the
        // inner text area.
        Size.subtract(r, new Size(bf.getMarginLeft() + bf.getMarginRight(), bf.getMarginTop() + bf.getMarginBottom())).copyTo(r);
        sx[0] = Node.getStyle().getPivotX() / r.getWidth();
        boolean debug1 = isOutOfRange(sx[0]);
        sy[0] = Node.getStyle().getPivotY() / r.getHeight();
        boolean debug2 = isOutOfRange(sy[0]);

        if(!a1.isFixed() && (debug2 || debug1 || debug3[0]))
        {
            if(!DoubleExtensions.isNaN(GrowMaxWidth) && GeometryHelper.convertTo127Scale(GrowMaxWidth) < a1.getWidth())
                flags.overflowX = true;

            if(!DoubleExtensions.isNaN(GrowMaxHeight) && GeometryHelper.convertTo127Scale(GrowMaxHeight) < a1.getHeight())
                flags.overflowY = true;
        }

        return flags;
    }

    /**
     * Copies fonts, tab sizes, indents and margins from each item's source paragraphs onto the
     * section's paragraphs. It returns the box size, marked fixed when any source run has an
     * explicit font height. Pairing is by position, with s running on across items, and it stops
     * when either side runs out. Each destination run reads the source run at the same index, so a
     * source paragraph needs at least as many runs as its destination.
     */
    private BoxSize applyIndents(LayoutNode Node)
    {
        BoxSize a1 = readBoxSize(Node).copy();

        int minClass = findMinClass(Node.getShapes());
        ShapeContext2 shape = Node.getStyle().getShape();
        if(shape != null && Node.getShapes().size() > 0)
        {
            ParagraphCollection paragraphs = shape.getSection().getParagraphs();
            int s = 0;
            double firstRunFontHeight = Double.NaN;
            Iterator iterator = Node.getShapes().getEnumerator();
            try
            {
                while(iterator.hasNext())
                {
                    MathNode math = (MathNode)iterator.next();
                    boolean plus = settings().getMinLevel() <= math.getDepth() - minClass + 1;
                    int minSourceLevel = findMinLevel(Node.getShapes(), minClass);

                    for(int i = 0; i < math.getNodeData().getFormatContainer().getParagraphs().getCount() && s < paragraphs.getCount(); ++s, ++i)
                    {
                        LineFormat sourceParagraph = math.getNodeData().getFormatContainer().getParagraphs().getAt(i);
                        LineFormat destParagraph = (LineFormat) paragraphs.getAt(s);
                        // fontHeight starts as the box width, so a paragraph without runs takes
                        // its tab size from the width.
                        double fontHeight = a1.getWidth();

                        for(int r = 0; r < destParagraph.getRuns().getCount(); r++)
                        {
                            RunFormat sourceRun = sourceParagraph.getRuns().getAt(r);
                            RunFormat destRun = destParagraph.getRuns().getAt(r);
                            fontHeight = sourceRun.getFont().getFontHeight();

                            // A missing run height falls back to the box height for bulleted items
                            // and to the box width for plain ones. firstRunFontHeight ends up as
                            // the explicit height of the first run in the last paragraph that has
                            // one.
                            if(DoubleExtensions.isNaN(fontHeight))
                                fontHeight = plus ? a1.getHeight() : a1.getWidth();
                            else
                            {
                                if(r == 0)
                                    firstRunFontHeight = fontHeight;

                                a1.setFixed(true);
                            }

                            destRun.getFont().setFontHeight((float)fontHeight);
                        }

                        ParagraphBase sourcePara = sourceParagraph.getParagraph();
                        ParagraphBase destPara = destParagraph.getParagraph();

                        // An unset tab size comes from the last run's height: 14 / 0.286 gives
                        // about 48.95.
                        if(DoubleExtensions.isNaN(sourcePara.getDefaultTabSize()))
                            destPara.setDefaultTabSize((float)(fontHeight / 0.286));
                        else
                            destPara.setDefaultTabSize(sourcePara.getDefaultTabSize());

                        if(plus)
                        {
                            if(FloatExtensions.isNaN(sourcePara.getIndent()))
                            {
                                // A bulleted paragraph without its own indent gets a hanging
                                // indent. Depth counts from the shallowest bulleted item, the left
                                // margin is (depth + 1) steps, and the first line moves back one
                                // step. Example: depth 1 with a step of 9 gives margin 18 and
                                // indent -9.
                                short depth = (short)MathUtils.maxInt(0, math.getDepth() - minSourceLevel);
                                double indent = indentStep(TypeUtils.toInt(fontHeight, 14));

                                destPara.setDepth(depth);
                                destPara.setMarginLeft((float)((depth + 1) * indent));
                                destPara.setIndent((float)-indent);
                            }
                            else
                                destPara.setIndent(sourcePara.getIndent());
                        }
                        else
                            destPara.setDepth((short)0);
                    }
                }
            }
            finally
            {
                if(TypeUtils.isInstanceOf(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }

            // With an explicit font, each constraint that refers to value 22 can have its own
            // value overridden with the first-run height times the constraint limit. This happens
            // only when that product equals the base value 22 times the same limit.
            if(a1.isFixed() && Node.getConstraints() != null && !DoubleExtensions.isNaN(firstRunFontHeight))
                for(LayoutTreeConstraintNode constraint : Node.getConstraints().getEntries())
                    if(constraint.getRefType() == 22)
                    {
                        double b = Node.getConstraintLimit(constraint);
                        double height = GeometryHelper.convertFrom127Scale(firstRunFontHeight);
                        double v = height * b;
                        if(isSameValue(v, Node.getBaseValue(constraint.getRefType()) * b))
                            Node.setOverrideValue(constraint.getType(), v);
                    }

            // li, the explicit first-run height or else the box width, is the base for default
            // margins in resolveMargin.
            double li = a1.isFixed() ? firstRunFontHeight : a1.getWidth();

            BoxFormat from = ((MathNode)Node.getShapes().get_Item(0)).getNodeData().getFormatContainer().getBoxFormat();
            BoxFormat to = shape.getSection().getBoxFormat();

            // Each margin comes from the first item's box format if set, then from its modifier
            // id, and otherwise from li.
            to.setMarginTop(resolveMargin(Node, 33, li, from.getMarginTop()));
            to.setMarginBottom(resolveMargin(Node, 5, li, from.getMarginBottom()));
            to.setMarginLeft(resolveMargin(Node, 19, li, from.getMarginLeft()));
            to.setMarginRight(resolveMargin(Node, 25, li, from.getMarginRight()));

            shape.getSection().commitLayout();
        }

        return a1;
    }

    /**
     * Returns the smallest absolute depth among bulleted items, using the same relative-level test
     * as applyBulletLayout, or 0 when no item is bulleted.
     */
    private int findMinLevel(ResizableList<MathNode> list, int minClass)
    {
        int minSourceLevel = Integer.MAX_VALUE;
        Iterator iterator = list.getEnumerator();
        try
        {
            while(iterator.hasNext())
            {
                MathNode math = (MathNode)iterator.next();
                if(settings().getMinLevel() <= math.getDepth() - minClass + 1 && minSourceLevel > math.getDepth())
                    minSourceLevel = math.getDepth();
            }
        }
        finally
        {
            if(TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }

        if(minSourceLevel == Integer.MAX_VALUE)
            minSourceLevel = 0;

        return minSourceLevel;
    }

    /**
     * True only for nodes with text and a modifier of kind 61 whose flag is 1; the first match
     * ends the search.
     */
    private static boolean hasNumberedParagraph(LayoutNode Node)
    {
        if(Node.getStyle().hasText() && Node.getModifiers() != null)
            for(Modifier2 pair : Node.getModifiers().getItems())
                if(pair.getKind() == 61 && pair.getFlag() == 1)
                    return true;

        return false;
    }

    /**
     * Width comes from value 22, converted and rounded. A zero width with no base value defaults
     * to 38 and is written back as an override, so reading can change the node. Height comes from
     * value 27 only when it has a base value; otherwise it is 0.78 of the width, so 38 gives
     * 29.64, rounded to 30.
     */
    private static BoxSize readBoxSize(LayoutNode Node)
    {
        double gw = readDimension(22, Node);
        if(gw == 0.0 && !Node.hasBaseValue(22))
        {
            gw = 38.0;
            Node.setOverrideValue(22, GeometryHelper.convertFrom127Scale(38.0));
        }

        double gh = Node.hasBaseValue(27)
            ? readDimension(27, Node)
            : MathUtils.roundToEven(gw * 0.78);

        BoxSize a1 = new BoxSize(gw, gh);

        return a1;
    }

    /**
     * A non-NaN Value wins, then the node's modifier value converted as in readDimension, and
     * otherwise 0.56 of li: li 20 gives 11.2.
     */
    private static double resolveMargin(LayoutNode Node, int Modifier, double li, double Value)
    {
        if(!DoubleExtensions.isNaN(Value))
            return Value;

        return Node.hasBaseValue(Modifier)
            ? readDimension(Modifier, Node)
            : li * 0.56;
    }

    /**
     * Maps settings codes 1, 2 and 3 to 0, 1 and 2; anything else becomes -1, which
     * applyBulletLayout treats as unset.
     */
    private static int toAlignment(int value)
    {
        switch(value)
        {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Uses the same mapping as toAlignment, returned as a byte for the box format's anchoring
     * type.
     */
    private static byte toVerticalType(int value)
    {
        switch(value)
        {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return -1;
        }
    }

    // One indent step for each size threshold the value exceeds
    private static double indentStep(int range)
    {
        // Starts at one step of 4.5. Because the thresholds ascend, the loop stops at the first
        // one not exceeded: 14 gives 9, 18 gives 13.5, and anything above 27 gives 22.5.
        double step = 4.5;
        double indent = 4.5;
        int[] limits = {11, 15, 19, 27};
        for(int i = 0; i < limits.length && range > limits[i]; i++)
            indent += step;

        return indent;
    }

    /**
     * Smallest depth among the items, or 0 for an empty list; relative levels elsewhere are depth
     * - minClass + 1.
     */
    private static int findMinClass(ResizableList<MathNode> nodes)
    {
        if(nodes.size() == 0)
            return 0;

        int minClass = Integer.MAX_VALUE;
        Iterator iterator = nodes.getEnumerator();
        try
        {
            while(iterator.hasNext())
            {
                MathNode math = (MathNode)iterator.next();
                if(minClass > math.getDepth())
                    minClass = math.getDepth();
            }
        }
        finally
        {
            if(TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }

        return minClass;
    }

    /**
     * Converts a node value with convertTo127Scale and rounds it with roundToEven, the scale every
     * BoxSize is kept in.
     */
    private static double readDimension(int Modifier, LayoutNode Node)
    {
        return MathUtils.roundToEven(
            GeometryHelper.convertTo127Scale(
                Node.getValue(Modifier)));
    }

    /**
     * Holds a box width and height in the converted scale, plus a flag that applyIndents sets once
     * an explicit font height is found. Callers take copies before changing one, and equality
     * compares all three fields.
     */
    private static class BoxSize extends ChartComponent
    {
        private double width;
        private double height;
        private boolean fixed;

        public BoxSize()
        {
        }

        public final double getWidth()
        {
            return width;
        }

        public final double getHeight()
        {
            return height;
        }

        public final boolean isFixed()
        {
            return fixed;
        }

        public final void setFixed(boolean value)
        {
            fixed = value;
        }

        public BoxSize(double width, double height)
        {
            this.width = width;
            this.height = height;
            fixed = false;
        }

        public void copyTo(BoxSize a1)
        {
            a1.height = height;
            a1.width = width;
            a1.fixed = fixed;
        }

        public BoxSize copy()
        {
            BoxSize a1 = new BoxSize();
            copyTo(a1);
            return a1;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        private boolean sameAs(BoxSize a1)
        {
            return a1.height == height && a1.width == width && a1.fixed == fixed;
        }

        @Override
        public boolean equals(Object obj)
        {
            if(ObjectHelper.referenceEquals(null, obj))
                return false;

            if(ObjectHelper.referenceEquals(this, obj))
                return true;

            if(!(obj instanceof BoxSize))
                return false;

            return sameAs((BoxSize)obj);
        }

        @Override
        public Object Clone()
        {
            return copy();
        }
    }

    /**
     * Per-axis overflow result of measureBoxInto, with public mutable fields. prepareLayout writes
     * them directly to keep its bisection going.
     */
    private static class OverflowFlags extends ChartComponent
    {
        public boolean overflowX;
        public boolean overflowY;

        public OverflowFlags()
        {
        }

        public final boolean hasOverflow()
        {
            return overflowX || overflowY;
        }

        public void copyTo(OverflowFlags a1)
        {
            a1.overflowX = overflowX;
            a1.overflowY = overflowY;
        }

        public OverflowFlags copy()
        {
            OverflowFlags b1 = new OverflowFlags();
            copyTo(b1);
            return b1;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        private boolean sameAs(OverflowFlags b1)
        {
            return b1.overflowX == overflowX && b1.overflowY == overflowY;
        }

        @Override
        public boolean equals(Object obj)
        {
            if(ObjectHelper.referenceEquals(null, obj))
                return false;

            if(ObjectHelper.referenceEquals(this, obj))
                return true;

            if(!(obj instanceof OverflowFlags))
                return false;

            return sameAs((OverflowFlags)obj);
        }

        @Override
        public Object Clone()
        {
            return copy();
        }
    }
}
