/*
 * Keeps the box of one layout node (position, size, optional size floors, pivots, rotation, flips
 * and cached values) and writes it into the node's drawing shape. The position setters and
 * translate push each change down through the styles of the owner's child nodes, then call
 * applyTransform. applyTransform fits the layout rectangle to the node's angle with fitRect and
 * writes it and the definition's flips into the shape's transform. When the shape has text and a
 * non-zero alignment, it also places the text box through layoutText and keeps that box as
 * textBounds and as the pivot. updateFrom creates the shape on its first call, setting shape type,
 * adjustments and rotation, and compareDepth orders nodes by z-order plus depth.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AdjustmentElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Transform2D2;
import com.belvovio.watermark.internal.c.a.s.internal.bezier.Point2;
import com.belvovio.watermark.internal.openxml.markup.Ellipse;
import com.belvovio.watermark.internal.openxml.markup.Vector;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.NumberHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;
import com.belvovio.watermark.internal.drawing.Size;

/**
 * The raw Comparable makes compareTo cast its argument, so comparing against anything other than a
 * ShapeNode throws ClassCastException; ordering itself is compareDepth.
 */
@SuppressWarnings({"AccessStaticViaInstance", "SuspiciousNameCombination", "ConstPropertyName"})
class ShapeNode implements Comparable
{
	public final LayoutNode getOwner() {
		return this.owner;
	}
	// Set once by the constructor; every walk over child nodes, every read of the layout
	// definition and the scale used for scaled sizes go through this node.
	private LayoutNode owner;

	public final ShapeContext2 getShape() {
		return this.shape;
	}
	// Null until the first updateFrom; applyTransform, applyAppearance and applyRotation do
	// nothing while it is null, and updateAnchorLayout reads it without a check, so updateFrom
	// must have run first.
	private ShapeContext2 shape;

	public final double getAngle() {
		return this.angle;
	}
	// Set only by updateFrom, which keeps it in [0, 360); fitRect reads it to decide whether the
	// frame is rotated.
	private double angle;

	public final double getPositionX() {
		return this.positionX;
	}
	// Writes the absolute X, then gives every direct child style the same X through this setter,
	// which repeats the step in each subtree. The whole subtree ends up at one X: with this node
	// at 10 and a child at 30, setPositionX(50) puts both at 50, unlike translate, which keeps
	// their 20 gap.
	public final void setPositionX(double value) {
		this.positionX = value;
		Iterator iterator = this.getOwner().getChildren().getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				((LayoutNode) iterator.next()).getStyle().setPositionX(value);
			}
		}
		finally
		{
			// The enumerator is disposed only when it implements Disposable, and the finally block
			// does this even if a child setter throws; every child walk in this class follows the
			// same pattern.
			if (TypeUtils.is(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		// Runs after the children are moved, so this node's shape bounds and text box use the new
		// X.
		this.applyTransform();
	}
	private double positionX;

	// Returns the same absolute Y that setPositionY writes; the value relative to the parent comes
	// from getOrigin.
	public final double getLocalY() {
		return this.positionY;
	}

    // Same steps as setPositionX, for Y: every style in the subtree gets this Y, then the
    // transform is reapplied.
    public final void setPositionY(double value)
    {
        this.positionY = value;
        Iterator iterator = this.getOwner().getChildren().getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ((LayoutNode) iterator.next()).getStyle().setPositionY(value);
            }
        }
        finally
        {
            if (TypeUtils.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        this.applyTransform();
    }
    private double positionY;

    // Gives the position relative to the parent's style by subtracting the parent's absolute
    // position; a root node returns its absolute position. Example: this node at (120, 40) and its
    // parent at (100, 10) give (20, 30).
    public final Vector getOrigin()
    {
        LayoutNode parent = this.getOwner().getParent();
        if (parent != null)
        {
            return new Vector(this.positionX - parent.getStyle().positionX, this.positionY - parent.getStyle().positionY);
        }
        else
        {
            return new Vector(this.positionX, this.positionY);
        }
    }

    // Takes a target relative to the parent, turns it into a move from the current origin and
    // hands that to translate, so the whole subtree shifts by the same amount. Example: origin
    // (20, 30) and target (25, 30) give translate(5, 0).
    public final void setPosition(Vector value)
    {
        Vector currPos = this.getOrigin().copy();
        this.translate(value.getX() - currPos.getX(), value.getY() - currPos.getY());
    }

    // Width times the owner's X scale; a width of 100 at scale 0.5 gives 50. Pivots, getExtent and
    // the scaled layout rectangle use this value.
    public final double getScaledWidth()
    {
        double width = this.getWidth3();
        return width * this.getOwner().getScale().getX();
    }

    public final double getWidth3()
    {
        return this.width;
    }

    // Stores the unscaled width and reapplies the transform, so the shape bounds and any text box
    // follow the new size.
    public final void setWidth(double value)
    {
        this.width = value;
        this.getPivotX();
        this.getPivotY();
        this.applyTransform();
    }

    private double width;

    // A root node, one without a parent, always reports the page width. Any other node reports its
    // width raised to explicitWidth when one is set: width 80 with an explicit 120 gives 120, and
    // with an explicit 50 gives 80.
    public final double getEffectiveWidth()
    {
        if (this.owner.getParent() == null)
        {
            return this.owner.getContext().getDocument().getPageSize().getWidth();
        }

        return NumberHelper.isNaN(this.explicitWidth)
                ? this.getWidth3()
                : MathUtils.maxDouble(this.getWidth3(), this.explicitWidth);
    }

    public final void setExplicitWidth(double value)
    {
        this.explicitWidth = value;
    }
    // NaN means no floor is set; reset restores NaN.
    private double explicitWidth = Double.NaN;

    // Returns explicitLeft when set, otherwise the width, not the X position. Example: no
    // explicitLeft and width 80 give 80. getExtent(false) takes the largest of these across
    // children, and setOffsetX writes the value.
    public final double getEffectiveLeft()
    {
        return NumberHelper.isNaN(this.explicitLeft)
                ? this.getWidth3()
                : this.explicitLeft;
    }

    public final void setExplicitLeft(double value)
    {
        this.explicitLeft = value;
    }
    private double explicitLeft = Double.NaN;

    // Height times the owner's Y scale; used for the Y pivot, getExtent, the scaled layout
    // rectangle and the text anchoring offset in applyTransform.
    public final double getScaledHeight()
    {
        double height = this.getHeight3();
        return height * this.getOwner().getScale().getY();
    }

    public final double getHeight3()
    {
        return this.height;
    }

    // Stores the unscaled height and reapplies the transform.
    public final void setHeight(double value)
    {
        this.height = value;
        this.applyTransform();
    }

    private double height;

    // Same rule as getEffectiveWidth: the page height for a root node, otherwise the height raised
    // to explicitHeight when one is set.
    public final double getEffectiveHeight()
    {
        if (this.owner.getParent() == null)
        {
            return  this.owner.getContext().getDocument().getPageSize().getHeight();
        }
        return NumberHelper.isNaN(this.explicitHeight)
                ? this.getHeight3()
                : MathUtils.maxDouble(this.getHeight3(), this.explicitHeight);
    }

    public final void setExplicitHeight(double value)
    {
        this.explicitHeight = value;
    }

    private double explicitHeight = Double.NaN;

    // Returns explicitTop when set, otherwise the height; setOffsetY writes it.
    public final double getEffectiveTop() {
        return NumberHelper.isNaN(this.explicitTop)
                ? this.getHeight3()
                : this.explicitTop;
    }

    public final void setExplicitTop(double value)
    {
        this.explicitTop = value;
    }

    private double explicitTop = Double.NaN;

    public final int getZOrder()
    {
        return this.zOrder;
    }

    // Copied from the modifier by updateFrom; it is the first part of the sort key in
    // compareDepth.
    private int zOrder;

    private boolean grouped;

    public final int getDepth()
    {
        return this.depth;
    }

    public final void setDepth(int value)
    {
        this.depth = value;
    }

    // Added to zOrder to form the sort key, and breaks ties between equal keys after zOrder.
    private int depth;

    public final boolean isVisible()
    {
        return this.visible;
    }

    private boolean visible;

    // True only when the owner's layout rule is a ConnectorRouter that does not have single mode;
    // compareDepth reverses the order between two such nodes whose keys are both negative.
    public final boolean isFloating()
    {
        ConnectorRouter constraint = TypeUtils.as(this.owner.getLayoutRule(), ConnectorRouter.class);
        return constraint != null && !constraint.hasSingleMode();
    }

    // Needs the owner to hold at least one shape, a shape here and a text body. The text must be
    // non-empty or split into more than one paragraph, so a single empty paragraph counts as no
    // text while two empty paragraphs count as text.
    public final boolean hasText()
    {
        return this.owner.getShapes().size() > 0
            && this.getShape() != null
            && this.getShape().getTextBody2() != null
            && (!StringHelper.areEqual(this.getShape().getTextBody2().getText(), StringHelper.empty) 
                || this.getShape().getTextBody2().getParagraphs().getCount() > 1);
    }

    public final int getAlignment()
    {
        return this.alignment;
    }

    public final void setAlignment(int value)
    {
        this.alignment = value;
    }

    // 0 makes applyTransform skip text placement entirely, and 2 limits layoutText to a turn of 0
    // or 180; updateAnchorLayout sets it from the layout's anchor type.
    private int alignment;

    // A stored 0 means applyTransform has not placed a text box yet, so the scaled width is used
    // instead; a text box of zero width also falls back this way.
    public final double getPivotX()
    {
        return this.pivotX == 0 ? this.getScaledWidth() : this.pivotX;
    }

    // Written by applyTransform as the width of the last placed text box.
    private double pivotX;

    public final double getPivotY()
    {
        return this.pivotY == 0 ? this.getScaledHeight() : this.pivotY;
    }

    private double pivotY;

    public final double getRotation()
    {
        return this.rotation;
    }

    public final void setRotation(double value)
    {
        this.rotation = value;
    }

    private double rotation = Double.NaN;

    public final double getExplicitPivotX() {
        return this.explicitPivotX;
    }

    public final void setExplicitPivotX(double value)
    {
        this.explicitPivotX = value;
    }

    private double explicitPivotX = Double.NaN;

    private double explicitPivotY = Double.NaN;

    // Prefers the pivot captured by storeDefaultPivot; until that is called, or after reset, it
    // follows the live pivot.
    public final double getEffectivePivotX()
    {
        return NumberHelper.isNaN(this.defaultPivotX) ? this.getPivotX() : this.defaultPivotX;
    }

    private double defaultPivotX = Double.NaN;

    public final double getEffectivePivotY()
    {
        return NumberHelper.isNaN(this.defaultPivotY) ? this.getPivotY() : this.defaultPivotY;
    }

    private double defaultPivotY = Double.NaN;

    public final boolean isFlippedVertical()
    {
        return this.flippedVertical;
    }

    public final void setFlippedVertical(boolean value)
    {
        this.flippedVertical = value;
    }

    private boolean flippedVertical = false;

    public final boolean isFlippedHorizontal() {
        return this.flippedHorizontal;
    }

    public final void setFlippedHorizontal(boolean value) {
        this.flippedHorizontal = value;
    }

    private boolean flippedHorizontal = false;

    // Reads only the node's own flip flags, which are separate from the definition flips that
    // applyTransform writes into the shape.
    public final boolean isTransformed()
    {
        return this.flippedHorizontal || this.flippedVertical;
    }

    public final byte getBlendMode() {
        return this.blendMode;
    }

    public final void setBlendMode(byte value) {
        this.blendMode = value;
    }

    // The constructor starts both modes at -1; only their getters and setters touch them here.
    private byte blendMode;

    public final byte getRenderMode() {
        return this.renderMode;
    }

    public final void setRenderMode(byte value) {
        this.renderMode = value;
    }

    private byte renderMode;

    public final ShapeNode getParentNode() {
        return this.parentNode;
    }
    private ShapeNode parentNode;

    // ShapeNodes joined through addChild, used by translateChildren and containsChild; other walks
    // in this class use the owner's LayoutNode children instead. reset empties it.
    private ResizableList<ShapeNode> children;
    // Values keyed by an int; a missing key reads as 0. reset clears the whole map.
    private GenericDictionary<Integer, Double> cachedValues;

    // Leaves the shape null until updateFrom; the modes start at -1, alignment at 0 and the pivots
    // at 0, so the pivot getters fall back to the scaled size.
    public ShapeNode(LayoutNode owner)
    {
        this.owner = owner;
        this.alignment = 0;
        this.children = new ResizableList<ShapeNode>();
        this.blendMode = -1;
        this.renderMode = -1;
        this.cachedValues = new GenericDictionary<Integer, Double>();
    }

    // Does nothing before the shape exists. The text is copied only when the appearance has a text
    // frame, and a text body is created first if the shape has none.
    public final void applyAppearance(AutofitShape appearance)
    {
        if (this.shape != null)
        {
            if (appearance.getTextFrame() != null)
            {
                if (this.shape.getTextBody2() == null)
                {
                    this.shape.setTextBody(new ParagraphListener(this.shape));
                }

                this.shape.getTextBody2().copyFrom(appearance.getTextContent());
            }

            // Geometry goes through a fresh ShapeProperties: written from the appearance, then
            // read into this shape, before the appearance's transform and bounds are copied over.
            ShapeProperties spPr = new ShapeProperties();
            ShapeGeometryConverter.writeGeometry(appearance, spPr);
            ShapeGeometryConverter.readGeometry(this.shape, spPr);
            this.shape.getFormat().setTransform2D(appearance.getFormat().getTransform2D());
            this.shape.setBounds(appearance.getBounds());
        }
    }

    // Z-order, angle, visibility and grouping are refreshed on every call, but the shape, its
    // type, its adjustments and its rotation are set only on the call that finds the shape null. A
    // later change of the modifier's rotation therefore updates angle without turning the shape
    // until setAngle runs.
    public final void updateFrom(ShapeLayout rule, ShapeModifier modifier)
    {
        this.zOrder = modifier.getZOrder();
        // Java's remainder keeps the sign of the dividend, so -90 stays -90 and is lifted to 270
        // below, while 450 becomes 90.
        this.angle = modifier.getRotation() % 360;
        if (this.angle < 0)
        {
            this.angle = this.angle + 360;
        }

        this.visible = modifier.isVisible();
        this.grouped = modifier.isGrouped();
        if (this.shape == null)
        {
            this.shape = new ShapeContext2(rule, this);
            this.shape.getFormat().setIndex(this.owner.getIndex());
            // A definition shape type of -1 means none, so the modifier's type is used instead
            // unless the modifier is custom.
            if (this.owner.getLayoutDefinition().getShapeType() != -1)
            {
                this.shape.applyShapeType(this.owner.getLayoutDefinition().getShapeType());
                // For shape type 8 the first path item is set to unfilled.
                if (this.shape.getShapeType() == 8)
                {
                    this.shape.getGeometry().getPathItems()[0].setFilled(false);
                }
            }
            else if (!modifier.isCustom())
            {
                this.shape.applyShapeType(modifier.getShapeType());
                if ((modifier.getAdjustments()) != null)
                {
                    GenericDictionary<Integer, Boolean> types;
                    GeometryDefinition definition = this.shape.getGeometry().getGeometry();
                    types = getAngleFlags(definition.getFormulas(), definition.getPaths().length);
                    for (AdjustmentElement av : modifier.getAdjustments())
                    {
                        // Modifier indices start at 1 and the shape's list at 0, so index 1 maps
                        // to slot 0; indices past the end of the shape's list are skipped.
                        int index = (int) av.getIndex() - 1;
                        if (this.shape.getAdjustments().size() > index)
                        {
                            // Angle adjustments are stored as degrees, with negatives wrapped by
                            // adding 360, so -30 becomes 330. Others are scaled by 100000 and
                            // rounded by TypeUtils.round with 14, so 0.25 becomes 25000.
                            if (types.containsKey(index) && types.get_Item(index))
                            {
                                this.shape.getAdjustments().getItem(index).setAngleValue(av.getValue() < 0 ? (float)(360 + av.getValue()) : (float)av.getValue());
                            }
                            else
                            {
                                this.shape.getAdjustments().getItem(index).setRawValue(TypeUtils.round(av.getValue() * 100000, 14));
                            }
                        }
                    }
                }
            }

            // The only place updateFrom turns the shape, and only when the shape is first created.
            this.applyRotation(this.angle);
        }
    }

    // Takes the largest value over the owner's direct children, either their scaled width and
    // height (true) or their effective left and top (false). Both start at 0, so no children, or
    // only negative values, give a size of 0. Example: scaled widths 40 and 70 give a width of 70.
    public final Size getExtent(boolean calculateWidthHeight)
    {
        double width = 0;
        double height = 0;
        Iterator iterator = this.owner.getChildren().getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                LayoutNode child = (LayoutNode) iterator.next();
                double currWidth = calculateWidthHeight ? child.getStyle().getScaledWidth() : child.getStyle().getEffectiveLeft();
                double currHeight = calculateWidthHeight ? child.getStyle().getScaledHeight() : child.getStyle().getEffectiveTop();
                if (width < currWidth)
                {
                    width = currWidth;
                }
                if (height < currHeight)
                {
                    height = currHeight;
                }
            }
        }
        finally
        {
            if (TypeUtils.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        return new Size(width, height);
    }

    // Builds the union of the layout rectangles of the owner's flexible children. Any rectangle
    // with zero width or height is skipped, and when nothing is left the result is a new empty
    // Ellipse. Example: (0,0,10,10) and (5,5,20,15) give (0,0,20,15).
    public final Ellipse getBoundingBox()
    {
        ResizableList<LayoutNode> children = this.owner.getFlexibleChildren();
        if (children.size() > 0)
        {
            boolean anyRectFound = false;
            double left = Double.MAX_VALUE;
            double top = Double.MAX_VALUE;
            double right = -Double.MAX_VALUE;
            double bottom = -Double.MAX_VALUE;
            Iterator iterator = children.getEnumerator();
            try
            {
                while (iterator.hasNext())
                {
                    Ellipse rect = ((LayoutNode) iterator.next()).getStyle().getLayoutRect().copy();
                    if (rect.getWidth() == 0 || rect.getHeight() == 0)
                    {
                        continue;
                    }

                    left = MathUtils.minDouble(left, rect.getLeft());
                    top = MathUtils.minDouble(top, rect.getTop());
                    right = MathUtils.maxDouble(right, rect.getRight());
                    bottom = MathUtils.maxDouble(bottom, rect.getBottom());
                    anyRectFound = true;
                }
            }
            finally
            {
                if (TypeUtils.is(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }
            }

            if (anyRectFound)
            {
                return new Ellipse(left, top, right, bottom);
            }
        }

        return new Ellipse();
    }

    // Collects from the owner down, but only through nodes whose shape is the owner's shape or one
    // of its children; see shapeNodeCollectRectsUnder.
    public final Ellipse[] getDescendantRects()
    {
        ResizableList<Ellipse> rects = new ResizableList<Ellipse>();
        shapeNodeCollectRectsUnder(this.owner.getShape(), this.owner, rects);
        return (Ellipse[]) rects.toArray(new Ellipse[0]);
    }

    // A null shape filter matches every node, so this returns the rectangle of every node in the
    // owner's subtree that has a layout.
    public final Ellipse[] getAllRects()
    {
        ResizableList<Ellipse> rects = new ResizableList<Ellipse>();
        shapeNodeCollectRects((MathNodeBase) null, this.owner, rects);
        return (Ellipse[]) rects.toArray(new Ellipse[0]);
    }

    // Unscaled box at the node's absolute position. When either scale is not 1, its size is
    // replaced by the scaled size while the top-left stays put. Example: position (10, 20), size
    // 100 by 50 and scale (0.5, 2) give (10, 20, 60, 120).
    public final Ellipse getLayoutRect()
    {
        Vector spc = this.getOwner().getScale().copy();
        Ellipse rect = new Ellipse(this.getPositionX(), this.getLocalY(), this.getPositionX() + this.getWidth3(), this.getLocalY() + this.getHeight3());
        if (spc.getX() == 1.0 && spc.getY() == 1.0)
        {
            return rect;
        }
        double sw = this.getScaledWidth();
        double sh = this.getScaledHeight();
        return new Ellipse(rect.getLeft(), rect.getTop(), rect.getLeft() + sw, rect.getTop() + sh);
    }

    // A zero move returns before anything changes, and the transform is not reapplied. Otherwise
    // this node and, through recursion, every descendant style shift by the same amount, each
    // reapplying its own transform.
    public final void translate(double x, double y)
    {
        if (x == 0 && y == 0)
        {
            return;
        }

        this.positionX += x;
        this.positionY += y;
        Iterator iterator = this.owner.getChildren().getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ((LayoutNode) iterator.next()).getStyle().translate(x, y);
            }
        }
        finally
        {
            if (TypeUtils.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        this.applyTransform();
    }

    // Moves only the nodes in the children list, not this node. Each of them then carries its own
    // owner subtree along through translate.
    public final void translateChildren(double x, double y)
    {
        if (x == 0 && y == 0)
        {
            return;
        }

        Iterator iterator = this.children.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ((ShapeNode) iterator.next()).translate(x, y);
            }
        }
        finally
        {
            if (TypeUtils.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    // Zeroes the absolute position and reapplies the transform.
    public final void resetPosition()
    {
        this.positionY = 0;
        this.positionX = 0;
        this.applyTransform();
    }

    // The text body is cleared before resetPosition, so the applyTransform inside it skips text
    // placement. Shape, angle, z-order, depth and alignment are kept.
    public final void reset()
    {
        if (this.shape != null)
        {
            this.shape.setTextBody((ParagraphListener) null);
        }
        this.width = this.height = 0;
        this.explicitHeight = this.explicitWidth = Double.NaN;
        this.explicitTop = this.explicitLeft = Double.NaN;
        this.defaultPivotX = this.defaultPivotY = Double.NaN;
        this.flippedHorizontal = this.flippedVertical = false;
        this.rotationDirty = false;
        this.resetPosition();
        this.children.clear();
        this.cachedValues.clear();
        this.textBounds = null;
    }

    // Turns the shape and then reapplies the transform; the angle field that fitRect reads keeps
    // the value from updateFrom.
    public final void setAngle(double value)
    {
        this.applyRotation(value);
        this.applyTransform();
    }

    // Sets the box to the union of the flexible children's rectangles from getBoundingBox, writing
    // the fields directly rather than through the setters, so children are not moved.
    public final void fitToContent()
    {
        Ellipse bounds = this.getBoundingBox().copy();
        this.width = bounds.getWidth();
        this.height = bounds.getHeight();
        this.positionX = bounds.getLeft();
        this.positionY = bounds.getTop();
        this.applyTransform();
    }

    // Captures the current pivot, which is the last text box size or, failing that, the scaled
    // size; getEffectivePivotX and getEffectivePivotY return it until reset.
    public final void storeDefaultPivot()
    {
        this.defaultPivotY = this.getPivotY();
        this.defaultPivotX = this.getPivotX();
    }

    // Set through markRotated on a node and its whole owner subtree. While set, applyTransform
    // places text in a box of the unscaled size offset by the anchoring; reset clears it.
    private boolean rotationDirty = false;
    public final void markRotated()
    {
        this.rotationDirty = true;
        Iterator iterator = this.getOwner().getChildren().getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ((LayoutNode) iterator.next()).getStyle().markRotated();
            }
        }
        finally
        {
            if (TypeUtils.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    // The node's box under the names the connector layout reads it by: its size, its place, its
    // parameters (the values cached on it) and its text box.
    public final double getWidth()
    {
        return this.getWidth3();
    }

    public final double getHeight()
    {
        return this.getHeight3();
    }

    public final double getPositionY()
    {
        return this.getLocalY();
    }

    // The node's left (= getPositionX) and top (= getLocalY), as the connector paths compare the
    // places of the two nodes a connector joins.
    public final double getX()
    {
        return this.getPositionX();
    }

    public final double getY()
    {
        return this.getLocalY();
    }

    // The node's own top (= getLocalY), which the group layout keeps for a child it does not align
    // down.
    public final double getLeadingEdge()
    {
        return this.getLocalY();
    }

    // The node's top, beside getPositionX, as the page clamp of the layout node reads it.
    public final double getOffsetY()
    {
        return this.getLocalY();
    }

    // The width floor (as setExplicitLeft): the snake layout sets it, and the height floor below,
    // to the room its children are placed in, as the group layout sets both to its children's
    // bounds beside the width and height.
    public final void setOffsetX(double value)
    {
        this.setExplicitLeft(value);
    }

    // The height floor (as setExplicitTop); see setOffsetX.
    public final void setOffsetY(double value)
    {
        this.setExplicitTop(value);
    }

    // Places the node relative to its parent, as setPosition.
    public final void setOffset(double x, double y)
    {
        this.setPosition(new Vector(x, y));
    }

    // Places the node relative to its parent (= setOffset), the hierarchy layout's name.
    public final void setOffsets(double x, double y)
    {
        this.setOffset(x, y);
    }

    // Fits the box to its children, as fitToContent.
    public final void recalculate()
    {
        this.fitToContent();
    }

    // Reads the cached value for the key, with 0 for a key never set.
    public final double getParameter(int key)
    {
        return this.getCachedValue(key);
    }

    // The size before the owner's scale, and the values cached on the node, under the names the
    // snake layout reads them by.
    public final double getBaseWidth()
    {
        return this.getWidth3();
    }

    public final double getBaseHeight()
    {
        return this.getHeight3();
    }

    public final double getStyleValue(int key)
    {
        return this.getCachedValue(key);
    }

    public final void setStyleValue(int key, double value)
    {
        this.setCachedValue(key, value);
    }

    // The box of the node's text as the last transform placed it; the layout rectangle before that
    // or without text.
    public final Ellipse getTextBounds()
    {
        return this.textBounds != null ? this.textBounds.copy() : this.getLayoutRect();
    }

    // Set by applyTransform each time it places a text box; null from construction or reset until
    // then.
    private Ellipse textBounds;

    // A key that was never set and a key set to 0 both read as 0.
    public final double getCachedValue(int key1)
    {
        return this.cachedValues.containsKey(key1) ? this.cachedValues.get_Item(key1) : 0;
    }

    // Overwrites an existing key or adds a new one, so each key holds one value.
    public final void setCachedValue(int key1, double value)
    {
        if (this.cachedValues.containsKey(key1))
        {
            this.cachedValues.set_Item(key1, value);
        }
        else
        {
            this.cachedValues.addItem(key1, value);
        }
    }

    public final boolean containsChild(ShapeNode item)
    {
        return this.children.containsItem(item);
    }

    // Links both ways: the child goes into this node's list and its parentNode points back here.
    public final void addChild(ShapeNode child)
    {
        this.children.addItem(child);
        child.parentNode = this;
    }

    // Reads the shape's transform directly, so the shape must exist. For a ParagraphListLayout
    // rule, it takes the alignment from the layout's anchor type and places the text box in the
    // shape's current bounds and rotation. It then writes that box into the shape's Transform2D.
    public final void updateAnchorLayout()
    {
        ShapeBounds2 dims = this.shape.getTransform();

        ParagraphListLayout layout = TypeUtils.as(this.getOwner().getLayoutRule(), ParagraphListLayout.class);
        if (layout != null)
        {
            this.alignment = ((LayoutOptions) layout.getSettings()).getAnchorType();
            Ellipse origin = new Ellipse(dims.getX(), dims.getY(), dims.getX() + dims.getWidth(), dims.getY() + dims.getHeight());
            // A NaN rotation counts as 0. The value is kept in rotationDegrees because layoutText
            // reads the turn from that field, not from its argument.
            float rotationAngle = NumberHelper.isNaN(dims.getRotation()) ? 0 : dims.getRotation();
            this.rotationDegrees = rotationAngle;

            // One-slot array used as an out parameter, through which layoutText returns the text
            // turn.
            float[] autoRot = {0};
            Ellipse bounds = layoutText(origin.copy(), rotationAngle, dims.getTextDirection() == 1, autoRot).copy();
            float rotation = autoRot[0];
            Transform2D2 t2D = this.shape.getFormat().getTransform2D();
            t2D.getExt().setCy(bounds.getHeight());
            t2D.getExt().setCx(bounds.getWidth());
            // A negative extent moves the offset back by that amount: left 50 with width -20 gives
            // an X offset of 30.
            t2D.getOff().setX(bounds.getLeft() + MathUtils.minDouble(bounds.getWidth(), 0));
            t2D.getOff().setY(bounds.getTop() + MathUtils.minDouble(bounds.getHeight(), 0));

            // The text turn replaces the shape's rotation only when that rotation is 0 or equal to
            // the rotation just used, so any other rotation already set on the shape stays.
            if (t2D.getRotation() == 0 || t2D.getRotation() == rotationAngle)
            {
                t2D.setRotation(rotation);
            }
        }
        else
        {
            // Without a ParagraphListLayout rule, the shape's Transform2D is copied into fresh
            // bounds. Only when that copy has no rotation is the rotation set to the negated
            // transform rotation, so 30 becomes -30.
            ShapeBounds2 autoDims = new ShapeBounds2();
            ShapeBoundsHelper.applyShapeBounds(autoDims, this.shape.getFormat().getTransform2D());
            if (autoDims.getRotation() == 0)
            {
                this.shape.getFormat().getTransform2D().setRotation(-dims.getRotation());
            }
        }
    }

    // Set by applyRotation to the angle before the definition's rotation and flips are added, and
    // by updateAnchorLayout; layoutText reduces it to pick the text turn.
    private double rotationDegrees;

    @Override
    public int compareTo(Object obj)
    {
        return this.compareDepth((ShapeNode)obj);
    }

    // The key is z-order plus depth. Equal keys are ordered by z-order, then by depth, and only
    // equal z-order and equal depth give 0. Example: z 2 with depth 1 against z 1 with depth 2
    // ties at 3, and the larger z-order gives 1.
    public final int compareDepth(ShapeNode other)
    {
        int thisDepth = this.getZOrder() + this.getDepth();
        int otherDepth = other.getZOrder() + other.getDepth();

        if (thisDepth == otherDepth)
        {
            if (this.getZOrder() > other.getZOrder())
            {
                return 1;
            }

            if (this.getZOrder() < other.getZOrder())
            {
                return -1;
            }

            if (this.getDepth() == other.getDepth())
            {
                return 0;
            }

            if (this.getDepth() > other.getDepth())
            {
                return 1;
            }

            return -1;
        }

        if (thisDepth < 0 && otherDepth < 0)
        {
            // both negative and both floating: the order is reversed
            if (this.isFloating() && other.isFloating())
            {
                // Example: keys -5 and -2 on two floating nodes return 1, so -5 sorts after -2; in
                // every other case the smaller key sorts first.
                return thisDepth < otherDepth ? 1 : -1;
            }
        }
        if (thisDepth > otherDepth)
        {
            return 1;
        }

        return -1;
    }

    // With a zero angle the rectangle is returned as given. Otherwise the frame takes the rotated
    // size of the rectangle and is shifted so the rotated shape's bounds sit centred within the
    // scaled size, measured from the rectangle's top-left.
    private Ellipse fitRect(Ellipse rect)
    {
        if (this.angle != 0)
        {
            Ellipse originalBounds = new Ellipse();
            Size originalSize = new Size(rect.getWidth(), rect.getHeight());
            // One-slot array used as an out parameter for the rotated bounds, copied back into
            // originalBounds on the next line.
            Ellipse[] args = {originalBounds};
            Size rotatedSize = GeometryHelper.computeRotatedSize(originalSize, this.angle, args).copy();
            args[0].copyTo(originalBounds);
            // Example: scaled width 100, rotated bounds width 80 and bounds left -10 give (100 -
            // 80) / 2 + 10 = 20, and a rectangle left of 5 then gives 25.
            double shiftX = ((this.getScaledWidth() - originalBounds.getWidth()) / 2) - originalBounds.getLeft();
            double shiftY = ((this.getScaledHeight() - originalBounds.getHeight()) / 2) - originalBounds.getTop();
            shiftX = rect.getLeft() + shiftX;
            shiftY = rect.getTop() + shiftY;
            return new Ellipse(shiftX, shiftY, shiftX + rotatedSize.getWidth(), shiftY + rotatedSize.getHeight());
        }

        return rect;
    }

    // Asks the geometry for the text rectangle of a shape the size of bounds, turns its centre
    // about the centre of bounds, and returns a box of the text's half extents around that point.
    // The turn written to rotationUpdate is decided from rotationDegrees and the alignment, not
    // from the rotation argument.
    private Ellipse layoutText(Ellipse bounds, double rotation, boolean isVertical, float[] rotationUpdate)
    {
        RectangleF textRect = (this.shape.getGeometry()).getTextRect(this.shape, 0, 0, (float)bounds.getWidth(), (float)bounds.getHeight()).copy();
        Matrix transform = new Matrix();
        transform.rotateAt((float)rotation, Point2.from(bounds.getCenter()).copy().copy());
        // Vertical text moves its centre down by the spare height between the bounds and the text
        // rectangle.
        double shiftY = (isVertical) ? (bounds.getHeight() - textRect.getHeight()) : 0;
        // Centre of the text rectangle in page coordinates: bounds left 10, text x 5 and text
        // width 40 give an anchor X of 35.
        FloatPoint anchor = new FloatPoint((float)(bounds.getLeft() + textRect.getX() + (textRect.getWidth() / 2)), (float)(bounds.getTop() + textRect.getY() + (textRect.getHeight() / 2) + (float)shiftY));
        FloatPoint[] anchorPoints = { anchor };
        transform.transformPoints(anchorPoints);
        anchor = anchorPoints[0];
        double anchorX = anchor.getX();
        double anchorY = anchor.getY();
        double halfExtentY = (textRect.getHeight() / 2);
        double halfExtentX = (textRect.getWidth() / 2);

        // A negative angle stays negative after the remainder, so it falls in none of the ranges
        // below and leaves the turn at 0.
        double normalizedAngle = rotationDegrees % 360;
        rotationUpdate[0] = 0;
        // With alignment 2 the text is only ever upright or turned 180, the latter for angles
        // strictly between 90 and 270.
        if (this.getAlignment() == 2)
        {
            rotationUpdate[0] = normalizedAngle > 90 && normalizedAngle < 270 ? 180 : 0;
        }
        else
        {
            // near 90 or 270 degrees the text box is turned, so its extents swap
            if ((normalizedAngle > 45 && normalizedAngle < 135))
            {
                halfExtentY = halfExtentX;
                halfExtentX = (textRect.getHeight() / 2);
                // Example: an angle of 100 swaps the extents and turns the text 270.
                rotationUpdate[0] = 270;
            }
            else
            {
                if (normalizedAngle >= 135 && normalizedAngle <= 225)
                {
                    rotationUpdate[0] = 180;
                }
                else
                {
                    if ((normalizedAngle > 225 && normalizedAngle < 315))
                    {
                        halfExtentY = halfExtentX;
                        halfExtentX = (textRect.getHeight() / 2);
                        rotationUpdate[0] = 90;
                    }
                }
            }

            if (isVertical && ((normalizedAngle >= 0 && normalizedAngle <= 45) || normalizedAngle >= 315))
            {
                // Vertical text near 0 gains a half turn: an angle of 320 gives 0 + 180 = 180.
                rotationUpdate[0] += 180;
            }
        }

        // Example: anchor (35, 60) with half extents 20 and 10 gives (15, 50, 55, 70).
        return new Ellipse(anchorX - halfExtentX, anchorY - halfExtentY, anchorX + halfExtentX, anchorY + halfExtentY);
    }

    // Does nothing without a shape. The shape bounds are always rewritten, but the text box is
    // placed only when the shape has text and the alignment is not 0.
    private void applyTransform()
    {
        if (this.shape == null)
        {
            return;
        }

        ShapeBounds2 dims = this.shape.getTransform();

        // The fitted frame takes the rotated size when the node has an angle, otherwise the plain
        // layout rectangle.
        Ellipse baseFrame = fitRect(getLayoutRect().copy()).copy();
        dims.setBounds(baseFrame.getLeft(), baseFrame.getTop(), baseFrame.getWidth(), baseFrame.getHeight());

        // -1 in the definition means the flip is left as the shape has it.
        if (this.owner.getLayoutDefinition().getTransform().getFlipHorizontal() != -1)
        {
            dims.setFlipH(this.owner.getLayoutDefinition().getTransform().getFlipHorizontal());
        }

        if (this.owner.getLayoutDefinition().getTransform().getFlipVertical() != -1)
        {
            dims.setFlipV(this.owner.getLayoutDefinition().getTransform().getFlipVertical());
        }

        if (this.shape.getTextBody2() != null && this.getAlignment() != 0)
        {
            Ellipse textRectangle = new Ellipse();
            // NaN counts as 0 and a negative rotation is lifted into [0, 360), so -30 becomes 330.
            double currRotation = !NumberHelper.isNaN(dims.getRotation()) ? dims.getRotation() % 360 : 0;
            currRotation = currRotation < 0 ? currRotation += 360 : currRotation;
            float newRotation = 0;

            if (this.rotationDirty)
            {
                // text box of the unscaled size, shifted inside the scaled height by the anchoring
                double caseWidth = this.getWidth3();
                double caseHeight = this.getHeight3();
                double caseTopDiff = 0;
                // Example: scaled height 120 and height 80 give an offset of 40 for anchoring 2, 0
                // for anchoring 0 and 20 for any other.
                switch (this.shape.getTextBody2().getFormat().getAnchoringType())
                {
                    case 2:
                        caseTopDiff = this.getScaledHeight() - caseHeight;
                        break;
                    case 0:
                        caseTopDiff = 0;
                        break;
                    default:
                        caseTopDiff = (this.getScaledHeight() - caseHeight) / 2;
                        break;
                }

                Ellipse shiftedLayoutRect = fitRect(new Ellipse(this.getPositionX(), this.getLocalY() + caseTopDiff, this.getPositionX() + caseWidth, this.getLocalY() + caseTopDiff + caseHeight)).copy();
                float[] autoRot = {newRotation};
                layoutText(shiftedLayoutRect, currRotation, dims.getTextDirection() == 1, autoRot).copyTo(textRectangle);
                newRotation = autoRot[0];
            }
            else
            {
                float[] autoRot = {newRotation};
                layoutText(baseFrame.copy(), currRotation, dims.getTextDirection() == 1, autoRot).copyTo(textRectangle);
                newRotation = autoRot[0];
            }

            // A missing Transform2D is created with its extent and offset, so the writes below
            // have targets.
            if (this.shape.getFormat().getTransform2D() == null)
            {
                this.shape.getFormat().setTransform2D(new Transform2D2());
                this.shape.getFormat().getTransform2D().getExtAdder().add();
                this.shape.getFormat().getTransform2D().getOffAdder().add();
            }

            this.textBounds = textRectangle.copy();
            Transform2D2 txf = this.shape.getFormat().getTransform2D();
            txf.getExt().setCx(textRectangle.getWidth());
            txf.getExt().setCy(textRectangle.getHeight());
            txf.getOff().setX(textRectangle.getLeft());
            txf.getOff().setY(textRectangle.getTop());

            txf.setRotation(newRotation);
            // The pivot follows the text box size, which getPivotX and getPivotY then return
            // instead of the scaled size.
            this.pivotX = textRectangle.getWidth();
            this.pivotY = textRectangle.getHeight();
        }
    }

    // Does nothing without a shape. The raw angle is kept in rotationDegrees for text placement
    // before the definition's rotation and flips are applied to the value given to the shape.
    private void applyRotation(double angle)
    {
        if (this.shape != null)
        {
            this.rotationDegrees = angle;
            if (this.owner.getLayoutDefinition().getTransform().getRotation() != 0)
            {
                // the definition's rotation is kept in 1/60000 of a degree
                angle = (this.owner.getLayoutDefinition().getTransform().getRotation() / 60000.0 + angle) % 360;
            }

            boolean isFlippedHorizontal = this.owner.getLayoutDefinition().getTransform().getFlipHorizontal() == 1;
            boolean isFlippedVertical = this.owner.getLayoutDefinition().getTransform().getFlipVertical() == 1;
            // Exactly one flip mirrors the angle, so 120 becomes 240 and 0 stays 0; with both
            // flips or neither it is unchanged.
            if (isFlippedHorizontal ^ isFlippedVertical)
            {
                angle = (360 - angle) % 360;
            }

            this.shape.setRotationAngle(angle);
        }
    }

    // A node that fails the test stops the descent into its whole subtree. Of the nodes that pass,
    // only those with a layout add a rectangle.
    private static void shapeNodeCollectRectsUnder(MathNode from, LayoutNode node, ResizableList<Ellipse> rects)
    {
        if (from == node.getShape() || from.getChildren().containsItem(node.getShape()))
        {
            if (node.hasLayout())
            {
                rects.addItem(node.getStyle().getLayoutRect().copy());
            }

            Iterator iterator = node.getChildren().getEnumerator();
            try
            {
                while (iterator.hasNext())
                {
                    shapeNodeCollectRectsUnder(from, (LayoutNode) iterator.next(), rects);
                }
            }
            finally
            {
                if (TypeUtils.is(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    // Unlike shapeNodeCollectRectsUnder, this descends into every child whether or not the node
    // matched.
    private static void shapeNodeCollectRects(MathNodeBase shape, LayoutNode node, ResizableList<Ellipse> rects)
    {
        if (node.hasLayout() && (shape == null || node.getShape() == shape))
        {
            rects.addItem(node.getStyle().getLayoutRect().copy());
        }

        Iterator iterator = node.getChildren().getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                shapeNodeCollectRects(shape, (LayoutNode) iterator.next(), rects);
            }
        }
        finally
        {
            if (TypeUtils.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    // Maps an adjustment index to whether its formula's name, compared in lower case, contains
    // "ang"; updateFrom uses it to store angle adjustments in degrees.
    private static GenericDictionary<Integer, Boolean> getAngleFlags(FormulaNode[] formulaNodes, int pathCount)
    {
        GenericDictionary<Integer, Boolean> results = new GenericDictionary<Integer, Boolean>();
        for (FormulaNode frml : formulaNodes)
        {
            // only formulas of type 11 map to an adjustment index
            if (frml.getType() != 11)
            {
                continue;
            }

            // The index is the second operand less a fixed offset. When it exceeds pathCount, a
            // second fixed offset turns the operand into a formula position, and if that position
            // is inside the array, the index is read from that formula's first operand.
            int saveOrder = (int) (frml.getOperand2() - 27273042316901L);
            if (saveOrder > pathCount)
            {
                saveOrder = (int) (-27273042329612L - frml.getOperand2() - 1L);
                if (formulaNodes.length > saveOrder && saveOrder > 0)
                {
                    saveOrder = (int) (formulaNodes[saveOrder].getOperand1() - 27273042316901L);
                }
            }

            // Example: a name of "Angle1" gives true, and "adj" gives false.
            boolean isAngle = StringHelper.contains(StringHelper.toLower(frml.getName()), "ang");
            results.addItem(saveOrder, isAngle);
        }

        return results;
    }
}
