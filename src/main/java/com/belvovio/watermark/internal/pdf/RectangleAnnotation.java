/*
 * Builds the drawing for a rectangle annotation: a stroke or fill color, line width, optional dash
 * and one rectangle path, wrapped in a save/restore pair. getBorderInset supplies the same
 * per-side insets to both createAppearance and buildContent. createAppearance widens the form's
 * bounding box outward by those insets and shifts its origin to the box's lower-left corner.
 * buildContent shrinks the annotation box inward by the insets plus half the line width, and
 * createOperatorList returns that operator list.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;

import java.util.List;

/**
 * Rectangle annotation. Displays a rectangle on the page.
 */
public final  class RectangleAnnotation extends AnnotationBase
{
	/**
	 * Internal constructor
	 *
	 * @param graphicsData
	 * @param page
	 */
	RectangleAnnotation(AnnotationSource graphicsData, Annotation page)
	{
		super(graphicsData, page);
	}

	/**
	 * Should draw the annotation
	 *
	 * @return
	 */
	@Override
	boolean shouldDraw()
	{
		// The result follows isDrawable alone.
		if (this.isDrawable())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns insets in LLX, LLY, URX, URY order, taken from the rect differences when they exist
	 * with a positive width; otherwise every side gets 0.5.
	 */
	private double[] getBorderInset() {
		double[] borderInset = { 0, 0, 0, 0 };
		if (getRectDifferences() != null && getRectDifferences().getWidth() > 0) {
			borderInset = new double[] { getRectDifferences().getLLX(), getRectDifferences().getLLY(),
					getRectDifferences().getURX(), getRectDifferences().getURY() };
		} else {
			borderInset = new double[] {0.5, 0.5, 0.5, 0.5};
		}
		return borderInset;
	}

	/**
	 * Creates appearance for the annotation
	 *
	 * @param key
	 * @return
	 */
	@Override
	protected FormXObject createAppearance(String key, Annotation2 a1)
	{
        FormXObject xform = super.createAppearance(key, a1);
        Rectangle2 boundingBox = new Rectangle2(a1.getBoundingBox().getLLX(), a1.getBoundingBox().getLLY(),
                a1.getBoundingBox().getURX(), a1.getBoundingBox().getURY());

		double[] insets = getBorderInset();
		// Grows the box outward by the insets, so with the default insets a box (10, 20, 110, 70)
		// becomes (9.5, 19.5, 110.5, 70.5).
		xform.setBBox(new Rectangle2(a1.getBoundingBox().getLLX() - insets[0], a1.getBoundingBox().getLLY() - insets[1],
				a1.getBoundingBox().getURX() + insets[2], a1.getBoundingBox().getURY() + insets[3]));
		// Translates by the negated lower-left corner, so (9.5, 19.5) maps to the origin of the
		// form space.
		xform.setMatrix(new Matrix(1, 0, 0, 1, -xform.getBBox().getLLX(), -xform.getBBox().getLLY()));
		return xform;
	}

	/**
	 * Builds the annotations content
	 *
	 * @return
	 */
	GenericList<ContentOperator> buildContent(Annotation2.RenderContext dev, Annotation2 ann)
	{
		GenericList<ContentOperator> operators = new GenericList<ContentOperator>();
		// The matching RestoreState at the end keeps the colors, width and dash set here from
		// affecting later content.
		operators.addItem(new ContentOperator.SaveState());
		boolean fill = true;
		if (this.getInkList() != null)
		{
			operators.addItem(new ContentOperator.SetColor(this.getInkList().toRgb()));
			fill = false;
		}
		operators.addItem(new ContentOperator.StrokeColorOperator(this.getStrokeColor().toRgb()));
		if (this.getBorderStyle() != null)
		{
			operators.addItem(new ContentOperator.SetLineWidth(this.getBorderStyle().getWidth()));
		}
		if (this.getBorderStyle() != null && this.getBorderStyle().getDashPattern() != null)
		{
			// Only the on and off lengths become the dash array, with phase 0.
			operators.addItem(new ContentOperator.SetDashPattern(new int[]{this.getBorderStyle().getDashPattern().getOn(), this.getBorderStyle().getDashPattern().getOff()}, 0));
		}
		double lineWidth = 0.0;
		if (this.getBorderStyle() != null)
		{
			// A stroke is centred on its path, so moving the path in by half the width keeps the
			// whole stroke inside the inset box.
			lineWidth = this.getBorderStyle().getWidth() / 2;
		}
		double[] insets = getBorderInset();
		// With line width 2 and default insets, a left edge at 10 moves to 10 + 0.5 + 1 = 11.5,
		// and a right edge at 110 moves to 108.5.
		Rectangle2 inner = new Rectangle2(this.getBoundingBox().getLLX() + insets[0] + lineWidth, this.getBoundingBox().getLLY() + insets[1] + lineWidth,
				this.getBoundingBox().getURX() - insets[2] - lineWidth, this.getBoundingBox().getURY() - insets[3] - lineWidth);
		operators.addItem(new ContentOperator.RectanglePath(inner.getLLX(), inner.getLLY(), inner.getWidth(), inner.getHeight()));
		if (fill)
		{
			operators.addItem(new ContentOperator.StrokePath());
		}
		else
		{
			operators.addItem(new ContentOperator.FillPath());
		}
		operators.addItem(new ContentOperator.RestoreState());
		return operators;
	}

	/**
	 * Type of annotation
	 *
	 * @return
	 */
	@Override
	public int getAnnotationType()
	{
		return 5;
	}

	@Override
	List createOperatorList(Annotation2.RenderContext dev, Annotation2 ann)
	{
		// The render context and annotation are passed through to buildContent unchanged.
		return this.buildContent(dev, ann);
	}
}
