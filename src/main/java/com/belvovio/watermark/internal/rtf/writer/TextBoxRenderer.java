/*
 * Lays out and draws the text inside a shape's text box. prepareTextBox derives the text area with
 * computeTextBounds, scales it and sizes the layout engine. It then runs the layout, applies
 * vertical alignment and stores the result in the shared bounds field. measure and render both
 * call it first. measure turns bounds into an outer size that includes the margins. render places
 * the laid-out text in a group node, rotates and positions it, clips it to the padded column, and
 * can report its extent to a wrap outline builder.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BoundsCalculator;
import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.Emf;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.Matrix;
import com.belvovio.watermark.internal.util.PathNode;
import com.belvovio.watermark.internal.util.PointHelper;

import java.util.Iterator;

public final class TextBoxRenderer
{
    /**
     * Layout engine. When it is null or cannot lay out the shape, render draws nothing and
     * prepareTextBox returns null without touching bounds.
     */
    private TextBoxLayoutEngine canvas;
    /**
     * Text area from the latest prepareTextBox call, which measure and render read afterwards;
     * starts empty.
     */
    private BrushTransform bounds = BrushTransform.EMPTY;

    public TextBoxRenderer(final TextBoxLayoutEngine canvas)
    {
        this.canvas = canvas;
    }

    public final long measure(final ShapeRenderContext context)
    {
        prepareTextBox(context);
        final TextBoxFormat tb = context.getShape().getTextBoxFormat();
        long size = bounds.getSize();
        // When the shape rotation and the text rotation disagree about being sideways, width and
        // height are swapped so the margins below add to the matching axes.
        if (isFlipped((float) context.getShape().getRotation(), rotationOf(context.getShape())))
        {
            size = Emf.toSize(Emf.getHeight(size), Float.intBitsToFloat((int) size));
        }

        // The width of a packed size is held in its low 32 bits.
        float width = (float) (Float.intBitsToFloat((int) size)
                + tb.getInternalMarginLeft()
                + tb.getInternalMarginRight());
        float height = (float) (Emf.getHeight(size)
                + tb.getInternalMarginTop()
                + tb.getInternalMarginBottom());

        // A child shape is scaled by its size over its coordinate rect size. For example, width
        // 200 in a coordinate rect 1000 wide multiplies the width by 0.2.
        if (!context.getShape().isTopLevel())
        {
            width *= context.getShape().getWidth()
                    / Float.intBitsToFloat((int) context.getShape().getCoordinateRect().getSize());
            height *= context.getShape().getHeight()
                    / Emf.getHeight(context.getShape().getCoordinateRect().getSize());
        }

        return Emf.toSize(width, height);
    }

    public final void render(final ShapeRenderContext context, final GroupNode targetNode, final WrapOutlineBuilder wrapBuilder)
            throws Exception
    {
        // Same guard as in prepareTextBox, checked first so nothing is laid out or drawn for a
        // shape the engine cannot handle.
        if (canvas == null || !canvas.canLayout(context.getShape()))
        {
            return;
        }

        Object xobject = prepareTextBox(context);

        AutoShape shape = context.getShape();
        Color2 bkgColor = shape.getFilled() ? Color2.fromColor(shape.getFillColor()) : Color2.EMPTY;
        GroupNode render = canvas.render(xobject,
                Emf.toSize(canvas.getWidth(), canvas.getHeight()),
                bounds.getHeight() - bounds.getY() + context.getBaselineOffset(), bkgColor);

        // A null result means there is nothing to draw, so no transform, clip, wrap bounds or
        // child node is added.
        if (render == null)
        {
            return;
        }

        {
            final float angle = rotationOf(context.getShape());
            final Matrix matrix = new Matrix();
            // For 90 and -90, a translation by the box height or width follows the rotation to
            // offset the turned content. The box origin offset is applied last in every case.
            matrix.rotate(angle, 1);
            if (angle == 90)
            {
                matrix.translate(bounds.getHeight(), 0, 1);
            }
            else if (angle == -90)
            {
                matrix.translate(0, bounds.getWidth(), 1);
            }

            matrix.translate(bounds.getX(), bounds.getY(), 1);

            render.setTransform(matrix);
        }

        float left = 0;
        float right = 0;
        TextBoxFormat fmt = shape.getTextBoxFormat();
        // Vertical flows take horizontal padding from the top and bottom margins. Flow 2 uses them
        // in the reverse order from flows 1 and 3, matching its opposite sign in rotationOf.
        switch (fmt.getLayoutFlow())
        {
            case 1:
            case 3:
                left = (float) fmt.getInternalMarginTop();
                right = (float) fmt.getInternalMarginBottom();
                break;
            case 2:
                left = (float) fmt.getInternalMarginBottom();
                right = (float) fmt.getInternalMarginTop();
                break;
            default:
                left = (float) fmt.getInternalMarginLeft();
                right = (float) fmt.getInternalMarginRight();
                break;
        }

        // A paragraph's border distance plus border width can widen each side past the margin. The
        // largest value over all paragraphs wins.
        Iterator iterator = shape.getChildNodes(8, false).iterator();
        while (iterator.hasNext())
        {
            ParaHost item = (ParaHost) iterator.next();
            float temp = (float) item.getBorders().getLeft().getDistanceFromText()
                    + (float) item.getBorders().getLeft().getBorderWidth();
            if (temp > left)
            {
                left = temp;
            }

            temp = (float) item.getBorders().getRight().getDistanceFromText()
                    + (float) item.getBorders().getRight().getBorderWidth();
            if (temp > right)
            {
                right = temp;
            }
        }

        // Stroke weight plus a fixed 5 is added to both sides. For example, margins of 7.2 each
        // and a stroke of 1 give 13.2 on each side.
        float pad = (float) (shape.getStrokeWeight() + 5);
        HorizontalPadding paddingOffset = new HorizontalPadding(left + pad, right + pad);
        // The clip starts left of the origin by the left padding, spans both paddings plus the
        // content width, and covers the full box height.
        BrushTransform clipRect = new BrushTransform(
                -paddingOffset.getLeft(), 0,
                paddingOffset.getLeft() + paddingOffset.getRight() + context.getContentWidth(),
                bounds.getHeight());
        render.setClip(PathNode.fromRectangle(clipRect));

        // The drawn text's bounds are widened to at least the available width minus both paddings,
        // so narrow text still reserves the column. For example, an available width of 300 with
        // paddings of 13.2 gives a minimum of 273.6.
        if (wrapBuilder != null && !wrapBuilder.isDisabled())
        {
            BrushTransform textBounds = new BoundsCalculator().calculateBounds(render);
            float minWidth = Float.intBitsToFloat((int) context.getAvailableSize())
                    - paddingOffset.getRight() - paddingOffset.getLeft();
            if (textBounds.getWidth() < minWidth)
            {
                textBounds = new BrushTransform(textBounds.getX(), textBounds.getY(),
                        minWidth, textBounds.getHeight());
            }

            wrapBuilder.addBounds(textBounds);
        }

        targetNode.add(render);
    }

    private Object prepareTextBox(final ShapeRenderContext context)
    {
        if (canvas == null || !canvas.canLayout(context.getShape()))
        {
            return null;
        }

        AutoShape shape = context.getShape();
        shape.getNodeType();
        // bounds is replaced on each call, so measure and render always work from the current
        // context.
        bounds = computeTextBounds(context, rotationOf(shape));

        if (context.getScaleTransform() != null)
            bounds = context.getScaleTransform().transform(bounds);

        // Text width is recorded from the scaled bounds, before stretching or fitting below can
        // change the width.
        context.setTextWidth(bounds.getWidth());

        final TextLayoutSettings layoutSettings = new TextLayoutSettings();

        // Width is held at 1 or more and height at 0 or more before being passed to the engine.
        final float canvasWidth = Math.max(1, bounds.getWidth());
        final float canvasHeight = Math.max(0, bounds.getHeight());
        TextBoxFormat tb = shape.getTextBoxFormat();
        // Wrap mode 2 gives the engine a width of 0 and later takes the laid-out width as the box
        // width.
        final boolean stretchWidth = tb.getTextBoxWrapMode() == 2;
        // Fit-to-text lets the laid-out height replace the box height, but not when the engine
        // uses a fixed canvas.
        final boolean expandHeight = shape.getFitShapeToText() && !usesFixedCanvas();
        canvas.setWidth(stretchWidth ? 0 : canvasWidth);
        canvas.setMaxHeight(canvasHeight);
        Object xobject = canvas.layout(shape, layoutSettings);
        context.setTextTop(bounds.getY());

        final boolean vertFromTextBoxes =
                context.getShape().getDocument().getSettings().compatibilitySettings.getDoNotVertAlignInTxbx();
        // Alignment is skipped when the document's compatibility settings turn it off for text
        // boxes.
        if (!vertFromTextBoxes)
        {
            int vertical = context.getShape().getTextBoxFormat().getTextFrameFlags();
            final long canvasSize = Emf.toSize(canvas.getWidth(), canvas.getHeight());
            final BrushTransform bounds = this.bounds;
            final long bSize = bounds.getSize();
            long bLocation = bounds.getLocation();
            // Text moves only when the box is taller than the laid-out text. Flag 1 adds half the
            // spare height and flag 2 adds all of it; for example, a box of 100 with text of 40
            // moves down 30 or 60. Flags 0 and 3 to 9 leave the text in place, and any other value
            // throws.
            if (!(Emf.getHeight(bSize) <= Emf.getHeight(canvasSize)))
            {
                switch (vertical)
                {
                    case 0:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        break;
                    case 1:
                    {
                        bLocation = PointHelper.toPoint(Float.intBitsToFloat((int) bLocation),
                                PointHelper.getY(bLocation)
                                        + (Emf.getHeight(bSize) - Emf.getHeight(canvasSize)) * 0.5f);
                        break;
                    }
                    case 2:
                    {
                        bLocation = PointHelper.toPoint(Float.intBitsToFloat((int) bLocation),
                                PointHelper.getY(bLocation)
                                        + (Emf.getHeight(bSize) - Emf.getHeight(canvasSize)));
                        break;
                    }
                    default:
                        throw new IllegalArgumentException();
                }
            }

            // The local bounds shadows the field but holds the same object, so only the location
            // changes and the size stays the scaled one.
            this.bounds = new BrushTransform(bLocation, this.bounds.getSize());
        }

        // Each final dimension comes from the engine where the text was allowed to set it, and
        // otherwise from the box.
        final float width = stretchWidth ? canvas.getWidth() : bounds.getWidth();
        final float height = expandHeight ? canvas.getHeight() : bounds.getHeight();

        bounds = new BrushTransform(bounds.getLocation(), Emf.toSize(width, height));

        return xobject;
    }

    public final boolean usesFixedCanvas()
    {
        // False when no engine is set.
        return canvas != null && canvas.usesFixedCanvas();
    }

    static BrushTransform computeTextBounds(ShapeRenderContext context, float angle)
    {
        // Edges of the text rectangle are taken as fractions of the coordinate width and height
        // and placed inside the margin-reduced shape size. They are then converted back to
        // coordinate units and passed through the shape transformer.
        BrushTransform bounds = context.getTextRect();
        ShapeTransformer helper = context.getTransformer();
        AutoShape shape = context.getShape();
        float strokeWeight = (float) shape.getStrokeWeight();
        // A stroke of weight 1 or less, or an unstroked shape, adds no inset; otherwise half the
        // stroke is added to every margin.
        if (strokeWeight <= 1 || !shape.getStroked())
        {
            strokeWeight = 0;
        }

        final float strokeShift = strokeWeight * 0.5f;

        final float left = bounds.getX();
        final float top = bounds.getY();
        final float width = bounds.getWidth();
        final float height = bounds.getHeight();
        final float right = left + width;
        final float bottom = top + height;
        float scaleX = 1;
        float scaleY = 1;
        if (context.getScaleTransform() != null)
        {
            scaleX = context.getScaleTransform().getScaleX();
            scaleY = context.getScaleTransform().getScaleY();
        }

        final float shapeWidth = Float.intBitsToFloat((int) context.getShapeSize()) * scaleX;
        final float shapeHeight = Emf.getHeight(context.getShapeSize()) * scaleY;
        float marginLeft = (float) shape.getTextBoxFormat().getInternalMarginLeft() + strokeShift;
        float marginTop = (float) shape.getTextBoxFormat().getInternalMarginTop() + strokeShift;
        float marginRight = (float) shape.getTextBoxFormat().getInternalMarginRight() + strokeShift;
        float marginBottom = (float) shape.getTextBoxFormat().getInternalMarginBottom() + strokeShift;

        final float s1 = shape.getCoordWidth(), s2 = shape.getCoordHeight();
        // Flip orientation 1 or 3 swaps the left and right margins, and 2 or 3 swaps top and
        // bottom, so 3 swaps both pairs.
        if (shape.getFlipOrientation() == 1 || shape.getFlipOrientation() == 3)
        {
            float t = marginLeft;
            marginLeft = marginRight;
            marginRight = t;
        }

        if (shape.getFlipOrientation() == 2 || shape.getFlipOrientation() == 3)
        {
            float t = marginTop;
            marginTop = marginBottom;
            marginBottom = t;
        }

        float innerWidth = (shapeWidth - marginLeft - marginRight);
        float innerHeight = (shapeHeight - marginTop - marginBottom);

        // Margins larger than the shape clamp the inner area to 0 rather than letting it go
        // negative.
        innerWidth = innerWidth < 0 ? 0 : innerWidth;
        innerHeight = innerHeight < 0 ? 0 : innerHeight;

        // For example, take coordinate width 1000, text left 250 and right 750, shape width 200
        // and margins of 10: inner width is 180, d1 is 10 + 45 = 55, d2 is 10 + 135 = 145, m1 is
        // 5, so the corners land at 275 and 725.
        final float s1i = left / s1, s2i = right / s1, s1j = top / s2, s2j = bottom / s2;
        {
            final float d1 = marginLeft + innerWidth * s1i, d2 = marginLeft + innerWidth * s2i,
                    d3 = marginTop + innerHeight * s1j, d4 = marginTop + innerHeight * s2j;
            // A zero shape size uses a factor of 1 instead of dividing by zero.
            final float m1 = shapeWidth == 0 ? 1 : s1 / shapeWidth, m2 = shapeHeight == 0 ? 1 : s2 / shapeHeight;

            // The transformer updates the corner points in place.
            final long[] points = new long[]{
                    PointHelper.toPoint(
                            strokeShift + d1 * m1,
                            -strokeShift + d3 * m2),
                    PointHelper.toPoint(
                            strokeShift + d2 * m1,
                            -strokeShift + d4 * m2)};

            helper.transformPoints(points, true);

            // Size is the difference between the two transformed corners, swapped when the shape
            // and text rotations disagree about being sideways.
            float w = Float.intBitsToFloat((int) points[1]) - Float.intBitsToFloat((int) points[0]),
                    h = PointHelper.getY(points[1]) - PointHelper.getY(points[0]);
            final float rotation = (float) shape.getRotation();
            float sizeWidth = w, sizeHeight = h;
            if (isFlipped(rotation, angle))
            {
                sizeWidth = h;
                sizeHeight = w;
            }

            long shapeLocation = points[0];
            // A sideways shape moves the corner by half of height minus width on each axis. For
            // example, w 40 and h 100 shift x by -30 and y by +30.
            if (ShapeTransformer.isSideways(rotation))
            {
                float shift = (h - w) * 0.5f;
                shapeLocation = PointHelper.toPoint(
                        Float.intBitsToFloat((int) shapeLocation) - shift,
                        PointHelper.getY(shapeLocation) + shift);
            }

            bounds = new BrushTransform(shapeLocation, Emf.toSize(sizeWidth, sizeHeight));

            // Shape type 2 insets every side by the first adjust value over the coordinate width,
            // times the smaller box side, times a fixed factor. For example, a ratio of 0.1 on a
            // 200 by 100 box insets about 2.93.
            if (shape.getShapeType() == 2)
            {
                float ratio = (float) shape.getAdjustValue(1) / shape.getCoordWidth();
                float shift = (ratio * (bounds.getWidth() < bounds.getHeight()
                        ? bounds.getWidth() : bounds.getHeight())) * 0.29299998f;
                bounds =
                        new BrushTransform(bounds.getX() + shift, bounds.getY() + shift,
                                bounds.getWidth() - shift * 2, bounds.getHeight() - shift * 2);
            }
        }

        return bounds;
    }

    static float rotationOf(ITextBox shape)
    {
        // The sign matters to render, which picks its extra translation from it, while isFlipped
        // only checks whether the value is nonzero.
        switch (shape.getTextboxLayoutFlow_ITextBox())
        {
            case 2:
                return -90;
            case 1:
            case 3:
            case 5:
                return 90;
            default:
                return 0;
        }
    }

    private static boolean isFlipped(float angle, float textAngle)
    {
        // True when exactly one of the two turns the box sideways. When both do, or neither does,
        // width and height are left as they are.
        return (textAngle != 0) != ShapeTransformer.isSideways(angle);
    }
}
