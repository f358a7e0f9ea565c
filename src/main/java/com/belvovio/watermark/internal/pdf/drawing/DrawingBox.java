/*
 * Lays out a fixed-size box of drawing objects on a page and emits the PDF content operators that
 * draw it. The accessors set position, size and graphics state. renderTo then reads them and
 * writes a save, transform, children, border, restore sequence into a caller-owned operator list.
 * It also moves the caller's current point through one-element arrays. A box whose left or top was
 * set is placed from the page margins; otherwise it goes where the caller's point says.
 */
package com.belvovio.watermark.internal.pdf.drawing;
import com.belvovio.watermark.internal.pdf.Rectangle2;
import com.belvovio.watermark.internal.pdf.Point2;

import com.belvovio.watermark.internal.pdf.BorderLine;
import com.belvovio.watermark.internal.pdf.ContentRenderer;
import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.pdf.Matrix;
import com.belvovio.watermark.internal.pdf.CellBorders;
import com.belvovio.watermark.internal.pdf.StructureElement;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public final class DrawingBox extends StructureElement {
    private GenericList<DrawingObject> children = new GenericList<DrawingObject>();
    private Paragraph border;
    private CellBorders label;
    private double width;
    private double height;
    private double left;
    private double top;
    private boolean clipToBox = true;
    /**
     * Set only by setLeft and setTop; when true, renderTo replaces the incoming x or y with a
     * margin-based position, so an explicit left of 0 differs from one never set.
     */
    private boolean leftSet;
    private boolean topSet;
    private BorderLine graphicsState = new BorderLine();

    public final BorderLine getGraphicsState() {
        return graphicsState;
    }

    public final void setGraphicsState(BorderLine value) {
        graphicsState = value;
    }

    public final CellBorders getLabel() {
        return label;
    }

    public final void setLabel(CellBorders value) {
        label = value;
    }

    public final double getLeft() {
        return this.left;
    }

    public final void setLeft(double value) {
        this.left = value;
        this.leftSet = true;
    }

    public final double getTop() {
        return this.top;
    }

    public final void setTop(double value) {
        this.top = value;
        this.topSet = true;
    }

    GenericList<DrawingObject> getChildren() {
        return children;
    }

    public final Paragraph getBorder() {
        return border;
    }

    public final void setBorder(Paragraph value) {
        border = value;
    }

    public final double getWidth() {
        return this.width;
    }

    public final void setWidth(double value) {
        this.width = value;
    }

    public final double getHeight() {
        return height;
    }

    public final void setHeight(double value) {
        height = value;
    }

    @Override
    public Object deepClone() {
        // Border, label and graphics state are copied deeply and the four numbers directly, but
        // the clone starts with an empty child list; because left and top go through the setters,
        // the clone always has both position flags set.
        DrawingBox retValue = new DrawingBox();
        if (getBorder() != null) {
            retValue.setBorder(TypeConverter.cast(getBorder().deepClone(), Paragraph.class));
        }

        if (getLabel() != null) {
            retValue.setLabel(TypeConverter.cast(getLabel().deepClone(), CellBorders.class));
        }

        if (getGraphicsState() != null) {
            retValue.setGraphicsState(TypeConverter.cast(getGraphicsState().deepClone(), BorderLine.class));
        }

        retValue.setWidth(getWidth());
        retValue.setLeft(getLeft());
        retValue.setTop(getTop());
        retValue.setHeight(getHeight());
        return retValue;
    }

    /**
     * x and y are one-element in/out arrays holding the caller's current point in PDF's upward-y
     * space; the possibly moved point is left in them. Returns false, emitting nothing, when the
     * box would dip below the bottom margin here yet would fit between the margins of an empty
     * page.
     */
    boolean renderTo(double[] x, double[] y, boolean closed, GenericList<ContentOperator> operators, Page page) {
        // With page height 842 and margins of 72, the usable height is 698; y 100 and height 50
        // put the bottom at 50, under 72, and 50 < 698, so false. A box 700 high never fails,
        // since 700 is not under 698, and is drawn where it lands.
        if (y[0] - getHeight() < page.getPageInfo().getAttributes().getBottom() &&
                getHeight() < page.getPageInfo().getHeight() - page.getPageInfo().getAttributes().getBottom() -
                        page.getPageInfo().getAttributes().getTop()) {
            return false;
        }

        operators.addItem(new ContentOperator.SaveState());

        if (leftSet) {
            x[0] = getLeft() + page.getPageInfo().getAttributes().getLeft();
        }

        if (topSet) {
            // Top is measured down from the top margin, so it is flipped into PDF's upward y:
            // media box height 842, top 100 and top margin 72 give y = 670.
            y[0] = page.computeMediaBox().getHeight() - getTop() - page.getPageInfo().getAttributes().getTop();
        }

        // Moves the origin to the box's bottom-left corner, so the rotation, skew and scale that
        // follow pivot about that corner.
        operators.addItem(new ContentOperator.ConcatMatrix(new Matrix(1.0, 0.0, 0.0, 1.0,
                x[0],
                y[0] - getHeight())));

        // Raw bits are compared, so only an exact +0.0 skips this; -0.0 emits an identity
        // rotation. Angles are held in degrees, so 90 becomes PI/2.
        if (Double.doubleToRawLongBits(getGraphicsState().getRotationAngle()) != 0L) {
            operators.addItem(new ContentOperator.ConcatMatrix(Matrix.createRotation(
                    getGraphicsState().getRotationAngle() * Math.PI / 180)));
        }

        if (Double.doubleToRawLongBits(getGraphicsState().getSkewAngleX()) != 0L
                || Double.doubleToRawLongBits(getGraphicsState().getSkewAngleY()) != 0L) {
            operators.addItem(new ContentOperator.ConcatMatrix(Matrix.createSkew(
                    getGraphicsState().getSkewAngleX() * Math.PI / 180,
                    getGraphicsState().getSkewAngleY() * Math.PI / 180)));
        }

        if (getGraphicsState().getScalingRateX() != 1 || getGraphicsState().getScalingRateY() != 1) {
            operators.addItem(new ContentOperator.ConcatMatrix(Matrix.createScale(
                    getGraphicsState().getScalingRateX(),
                    getGraphicsState().getScalingRateY())));
        }

        for (DrawingObject child : getChildren()) {
            // Each child is wrapped in its own save and restore so its colours, widths and dashes
            // do not carry into the next child.
            operators.addItem(new ContentOperator.SaveState());
            child.writeStyle(operators, page, x[0], y[0] - getHeight());
            operators.addItem(new ContentOperator.RestoreState());
        }

        if (getBorder() != null) {
            // With a border, y drops by one unit, and the label, bounds, border and the caller,
            // through the array, all see the lowered value.
            y[0] -= 1;
        }

        if (label != null) {
            ContentRenderer.renderLabel(label, new Point2(0, 0), new Point2(width, height), operators, 0);
        }

        ContentRenderer.renderBounds(this, page, new Rectangle2(x[0], y[0], x[0] + width, y[0] - height));
        if (clipToBox) {
            ContentRenderer.renderBorder(this, x, y, x[0] + width, y[0] - getHeight(), closed);
        }

        operators.addItem(new ContentOperator.RestoreState());

        return true;
    }

    private static final NameTable keyNames = new NameTable("Left", "Top", "Width", "Height", "Title", "Border",
            "GraphInfo");
}
