/*
 * Keeps a clip region as a java.awt.geom.Area that by default is a square centred on the origin
 * and is changed in place by intersect, subtract, union and xor against rectangles or other
 * regions. Rectangles pass through toArea, which flips negative sizes and rounds to whole units.
 * copy gives an independent region, while getArea hands out the live Area, so changing it changes
 * the region.
 */
package com.belvovio.watermark.internal.util;

import java.awt.geom.Area;

public final class ClipRegion implements Cloneable
{
	private Area area;

	private static final Area INFINITE_AREA;
	private static final Appearance INFINITE_BOUNDS;

	static
	{
		// 1 << 22 is 4194304, so the default square spans -4194304 to 4194304 on each axis.
		float size = 1 << 22;
		INFINITE_BOUNDS = new Appearance(-size, -size, 2F * size, 2F * size);
		INFINITE_AREA = toArea(INFINITE_BOUNDS);
	}

	public ClipRegion()
	{
		this(INFINITE_BOUNDS);
	}

	public ClipRegion(Appearance bounds)
	{
		this.area = toArea(bounds);
	}

	public ClipRegion(java.awt.Shape shape)
	{
		this.area = new Area(shape);
	}

	public final void clear()
	{
		this.area.reset();
	}

	public static void close()
	{
		return;
	}

	public static void dispose()
	{
		return;
	}

	public final ClipRegion copy()
	{
		ClipRegion cr = (ClipRegion)this.memberwiseClone();
		// clone is shallow, so without this the copy and the source would share one Area.
		cr.area = (Area)this.area.clone();
		return cr;
	}

	private Object memberwiseClone()
	{
		Object result = null;
		try { result = clone(); }
		catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
		return result;
	}

	public final void transform(java.awt.geom.AffineTransform matrix)
	{
		this.area.transform(matrix);
	}

	public final void translate(float offsetX, float offsetY)
	{
		// Area.equals compares geometry, so any region equal to the default square stays put.
		if (this.area.equals(INFINITE_AREA)) return; // Skip transformation for the infinity region
		this.area.transform(java.awt.geom.AffineTransform.getTranslateInstance(offsetX, offsetY));
	}

	public final void intersect(Appearance bounds)
	{
		this.area.intersect(toArea(bounds));
	}

	public final void intersect(ClipRegion other)
	{
		if (other != null)
			this.area.intersect(other.area);
	}

	public final void subtract(ClipRegion other)
	{
		this.area.subtract(other.area);
	}

	public final void subtractFrom(ClipRegion other)
	{
		// Builds other minus this in a fresh Area, leaving other untouched, and keeps the result
		// here.
		Area area = new Area(other.area);
		area.subtract(this.area);
		this.area = area;
	}

	public final void union(Appearance bounds)
	{
		this.area.add(toArea(bounds));
	}

	public final void union(ClipRegion other)
	{
		this.area.add(other.area);
	}

	public final void xor(ClipRegion other)
	{
		this.area.exclusiveOr(other.area);
	}

	public final Area getArea()
	{
		return this.area;
	}

	// An entry point for Appearance to Area conversion
	private static Area toArea(Appearance bounds)
	{
		float x = bounds.getX();
		float y = bounds.getY();
		float width = bounds.getWidth();
		float height = bounds.getHeight();

		// A negative size flips the rectangle to the other side of its origin: (5,5,-3,2) becomes
		// x=2, width 3.
		if (height < 0F) {y += height; height = Math.abs(height);}
		if (width < 0F) {x += width; width = Math.abs(width);}

		bounds = new Appearance(x, y, width, height);

		// Origin and size are rounded separately, so x=1.5, width 1.5 (edges 1.5 to 3) becomes
		// x=2, width 2 (edges 2 to 4).
		x =      (float)Math.round(bounds.getX());
		y =      (float)Math.round(bounds.getY());
		width =  (float)Math.round(bounds.getWidth());
		height = (float)Math.round(bounds.getHeight());

		java.awt.geom.Rectangle2D rect = new java.awt.geom.Rectangle2D.Float(x, y, width, height);
		return new java.awt.geom.Area(rect);
	}

}
