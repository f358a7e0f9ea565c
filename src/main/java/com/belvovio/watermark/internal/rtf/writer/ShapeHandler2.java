package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ColorUtils;

/**
 * Handles a legacy RTF drawing object. Position, size and line colour arrive as separate keywords
 * and are stored here; they are applied to the shape only in onEnd(), once every keyword has been
 * read.
 */
final class ShapeHandler2 extends RtfStructureHandler
{
    private ShapeElement shape;
    private boolean hasDrawing = false;

    private double baseLeft;
    private double baseTop;

    private double offsetX;
    private double offsetY;

    private int colorRed;
    private int colorGreen;
    private int colorBlue;

    public ShapeHandler2(RangeContext context, ShapeElement shape)
    {
        super(context);

        this.shape = shape;
    }

    @Override
    final void onStart(RtfControlWord controlWord)
    {
    }

    @Override
    final void onEnd() throws Exception
    {
        // Geometry and colour are applied only to top-level shapes that named a shape kind. Nested
        // shapes and unrecognised kinds keep whatever the shape already had.
        if (this.shape.isTopLevel() && this.hasDrawing)
        {
            // A negative extent means the drawing grows up from its anchor. The top moves up by
            // that amount and the height becomes positive. For example, baseTop 100 and offsetY
            // -30 give top 70 and height 30.
            if (this.offsetY < 0)
            {
                this.shape.setTop(this.baseTop + this.offsetY);
                this.shape.setHeight(-this.offsetY);
                this.shape.getShapeAttributes().setAttr(4096, 2);
            }
            else
            {
                this.shape.setTop(this.baseTop);
                this.shape.setHeight(this.offsetY);
            }

            if (this.offsetX < 0)
            {
                this.shape.setLeft(this.baseLeft + this.offsetX);
                this.shape.setWidth(-this.offsetX);
                this.shape.getShapeAttributes().setAttr(4096, 1);
            }
            else
            {
                this.shape.setLeft(this.baseLeft);
                this.shape.setWidth(this.offsetX);
            }

            // When both axes are negative, 3 overwrites the 2 and 1 set above. These blocks must
            // stay in this order.
            if (this.offsetX < 0 && this.offsetY < 0)
            {
                this.shape.getShapeAttributes().setAttr(4096, 3);
            }

            // Components never set by \dplinecor, \dplinecog or \dplinecob stay 0.
            Color2 color = Color2.fromRgb(this.colorRed, this.colorGreen, this.colorBlue);
            this.shape.getShapeAttributes().setAttr(448, color);
        }

        switch (this.getCurrentDestination().getType())
        {
            case 101:
                this.getBuilder().closePicture();

                // Drawing objects without a known shape keyword are dropped.
                if (!this.hasDrawing)
                {
                    this.shape.remove();
                    this.reader.warn(1, "Legacy drawing object is not supported.");
                    return;
                }

                break;
            default:
                super.onEnd();
        }
    }

    // Indexing is important
    private static final AttributeNameIndex SHAPE_KEYWORDS = new AttributeNameIndex(
            "\\dpx",

            "\\dpy",

            "\\dpxsize",

            "\\dpysize",

            "\\dodhgt",

            "\\dplinesolid",

            "\\dplinedado",

            "\\dplinedadodo",

            "\\dplinedash",

            "\\dplinedot",

            "\\dplinecor",

            "\\dplinecog",

            "\\dplinecob",

            "\\dplinew",

            "\\dpline",

            "\\dprect",

            "\\dpellipse"
            );

    @Override
    final void onAttribute(RtfControlWord controlWord) throws Exception
    {
        int value;
        // Case numbers are positions in SHAPE_KEYWORDS. Inserting or reordering a keyword shifts
        // every case below it.
        switch (SHAPE_KEYWORDS.indexOf(controlWord.getName()))
        {
            case 0:
                value = controlWord.getIntValue();
                // Drawing coordinates are in twips; dividing by 20 gives points, so 1440 becomes
                // 72.0.
                this.baseLeft = value / 20.0;
                break;
            case 1:
                value = controlWord.getIntValue();
                this.baseTop = value / 20.0;
                break;
            case 2:
                value = controlWord.getIntValue();
                // The size may be negative here; onEnd() turns it into a positive extent and moves
                // the origin.
                this.offsetX = value / 20.0;
                break;
            case 3:
                value = controlWord.getIntValue();
                this.offsetY = value / 20.0;
                break;
            case 4:
                this.shape.setZOrder(controlWord.getIntValue());
                break;
            case 5:
                this.shape.getShapeAttributes().setAttr(462, 0); // \dplinesolid
                break;
            case 6:
                this.shape.getShapeAttributes().setAttr(462, 3); // \dplinedado
                break;
            case 7:
                this.shape.getShapeAttributes().setAttr(462, 4); // \dplinedadodo
                break;
            case 8:
                this.shape.getShapeAttributes().setAttr(462, 1); // \dplinedash
                break;
            case 9:
                this.shape.getShapeAttributes().setAttr(462, 5); // \dplinedot
                break;
            case 10:
                // The components may arrive in any order because they are combined only in onEnd().
                this.colorRed = controlWord.getIntValue();
                break;
            case 11:
                this.colorGreen = controlWord.getIntValue();
                break;
            case 12:
                this.colorBlue = controlWord.getIntValue();
                break;
            case 13:
                value = ColorUtils.toLineWidth(controlWord.getIntValue());
                this.shape.getShapeAttributes().setAttr(459, value); // Line Width
                break;
            case 14:
                // Only these three keywords set hasDrawing. An object without one of them is
                // removed in onEnd().
                this.shape.getShapeAttributes().setAttr(4155, 20); // \dpline
                this.hasDrawing = true;
                break;
            case 15:
                this.shape.getShapeAttributes().setAttr(4155, 1); // \dprect
                this.hasDrawing = true;
                break;
            case 16:
                this.shape.getShapeAttributes().setAttr(4155, 3); // \dpellipse
                this.hasDrawing = true;
                break;
            default:
                // Other keywords are tried as horizontal, then vertical position keywords, where
                // Integer.MIN_VALUE means no match. Anything still unmatched is ignored without
                // being passed to handleUnknown.
                int readHorizontal = PositionKeywords.getHorizontalPosition(controlWord.getName());
                if (readHorizontal != Integer.MIN_VALUE)
                {
                    this.shape.setRelativeHorizontalPosition(readHorizontal);
                    return;
                }

                int readVertical = PositionKeywords.getVerticalPosition(controlWord.getName());
                if (readVertical != Integer.MIN_VALUE)
                {
                    this.shape.setRelativeVerticalPosition(readVertical);
                    return;
                }
                break;
        }
    }
}
