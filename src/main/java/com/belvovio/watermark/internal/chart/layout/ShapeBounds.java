package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import java.awt.geom.Rectangle2D;

/**
 * Represents a description of a place, size, rotation and flip operations
 * of the shape.
 */
public class ShapeBounds implements LineContext
{
    private float x;

    private float y;

    private float width;

    private float height;

    private float rotation;

    private byte flipH;

    private byte flipV;

    /**
     * Initializes a new instance of the <see cref="ShapeBounds"/> class.
     *
     * @param x The x position.
     * @param y The y position.
     * @param width The width size.
     * @param height The height size.
     * @param flipH Horizontal flipping flag;
     * @param flipV The vertical flip.
     * @param rotation The rotation angle in degrees.
     */
    public ShapeBounds(float x, float y, float width, float height, byte flipH, byte flipV, float rotation)
    {
        setValues(x, y, width, height, flipH, flipV, rotation);
    }

    /**
     * Narrows the double inputs to float, so precision beyond float is lost.
     */
    ShapeBounds(double x, double y, double width, double height, byte flipH, byte flipV, float rotation)
    {
        setValues((float)x, (float)y, (float)width, (float)height, flipH, flipV, rotation);
    }

    /**
     * Leaves every field at zero: no size, no rotation and both flip flags 0.
     */
    ShapeBounds()
    {

    }

    /**
     * Gets the x position.
     */
    @Override
    public final float getX()
    {
        return this.x;
    }

    /**
     * Gets the y position.
     */
    @Override
    public final float getY()
    {
        return this.y;
    }

    /**
     * Gets the width size.
     */
    @Override
    public final float getWidth()
    {
        return this.width;
    }

    /**
     * Gets the height size.
     */
    @Override
    public final float getHeight()
    {
        return this.height;
    }

    /**
     * Gets the rotation angle in degrees.
     */
    @Override
    public final float getRotation()
    {
        return this.rotation;
    }

    /**
     * Gets the x coordinate of the center, from the x position and the width.
     */
    @Override
    public final float getCenterX()
    {
        // Half the width is added to the left edge, e.g. x 10 with width 30 gives 25.
        return this.x + (this.width / 2);
    }

    /**
     * Gets the y coordinate of the center, from the y position and the height.
     */
    @Override
    public final float getCenterY()
    {
        return this.y + (this.height / 2);
    }

    /**
     * Gets the horizontal flip flag.
     */
    @Override
    public final byte getFlipH()
    {
        return this.flipH;
    }

    /**
     * Gets the vertical flip flag.
     */
    @Override
    public final byte getFlipV()
    {
        return this.flipV;
    }

    /**
     * Gets the rectangle that presents shape bounds.
     */
    @Override
    public final Rectangle2D.Float getRectangle()
    {
        return FloatRectangle.toRectangle2D(createRectangle());
    }

    FloatRectangle createRectangle()
    {
        return new FloatRectangle(this.x, this.y, this.width, this.height);
    }

    /**
     * The rectangle the shape is drawn in, as createRectangle gives it.
     */
    FloatRectangle getDrawingBounds()
    {
        return createRectangle();
    }

    @Override
    public final Object deepClone()
    {
        return copy();
    }


    /**
     * The copy is a separate instance, so changing it leaves this one as it was.
     */
    public final LineContext copy()
    {
        return new ShapeBounds(this.x, this.y, this.width, this.height, this.flipH, this.flipV, this.rotation);
    }

    private void setValues(float x, float y, float width, float height, byte flipH, byte flipV, float rotation)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.flipH = flipH;
        this.flipV = flipV;
    }

    /**
     * ShapeBounds2 takes rotation before the flip flags, the reverse of this class's constructor
     * order.
     */
    final ShapeBounds2 toTransform()
    {
        return new ShapeBounds2(this.x, this.y, this.width, this.height, this.rotation, this.flipH, this.flipV);
    }

    /**
     * Maps any angle into [0, 360): a negative angle is first shifted up by whole turns, e.g. -400
     * becomes 320 and -720 becomes 0; a positive one is reduced by %, e.g. 400 becomes 40.
     */
    static float normalizeAngle(double angle)
    {
        if (angle < 0)
        {
            // After this shift a negative angle lies in (0, 360], so the following % turns an
            // exact 360 into 0.
            angle += 360.0 + MathUtils.floor(-angle / 360.0) * 360.0;
        }

        return (float)(angle % 360.0);
    }

    @Override
    public boolean equals(Object obj) {
		// Anything that is not a ShapeBounds, including null, compares unequal.
		final ShapeBounds item = TypeUtils.castOrNull(obj, ShapeBounds.class);
		return item != null
			&& isApproximatelyEqual(item);
	}

	/**
	 * Flips must match exactly; position, size and normalized rotation may differ only by a
	 * combined absolute error below 0.001, so a rotation of 370 matches one of 10.
	 */
	public final boolean isApproximatelyEqual(final ShapeBounds other)
    {
        return flipH == other.flipH && flipV == other.flipV
            && (MathUtils.absFloat(x - other.x) + MathUtils.absFloat(y - other.y) + MathUtils.absFloat(width - other.width)
                + MathUtils.absFloat(height - other.height)
                + MathUtils.absFloat(normalizeAngle(rotation) - normalizeAngle(other.rotation))) < 0.001;
    }
}
