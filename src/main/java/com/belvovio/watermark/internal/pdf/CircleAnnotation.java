/*
 * Draws a circle annotation. createAppearance widens the form's bounding box around the annotation
 * rectangle and moves its origin. The content operators trace an ellipse inside the rectangle with
 * four Bezier curves, between a graphics state save and restore.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.List;

/// Represents PDF circle annotation.
public final class CircleAnnotation extends AnnotationBase
{


    CircleAnnotation(com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource source, Annotation annotation)
    {
        super(source, annotation);
    }
	
    @Override
	boolean needsAppearance()
	{
		// An appearance is needed only when one already exists.
		if (hasAppearance())
		{
			return true;
		}

		return false;
	}

	/**
	 * Margins run left, bottom, right, top. The rect differences are used only when their width is
	 * positive; otherwise each side gets 0.5.
	 */
	private double[] getBBoxOrDefault()
	{
		// margins around the annotation rectangle
		double[] bbox = {0, 0, 0, 0};

		if (getRectDifferences() != null && getRectDifferences().getWidth() > 0)
		{
			bbox = new double[] {getRectDifferences().getLLX(), getRectDifferences().getLLY(), getRectDifferences().getURX(), getRectDifferences().getURY()};
		}
		else
		{
			bbox = new double[] {0.5, 0.5, 0.5, 0.5};
		}
		return bbox;
	}

    @Override
	protected FormXObject createAppearance(String name, Annotation2 annot)
	{
		FormXObject appearance = super.createAppearance(name, annot);

		Rectangle2 borderRect22 = new Rectangle2(annot.getRect().getLLX(), annot.getRect().getLLY(), annot.getRect().getURX(), annot.getRect().getURY());
		double [] bbox = getBBoxOrDefault();
		// Each side moves out by its margin, so a rect of (10, 20, 110, 70) with default margins
		// becomes (9.5, 19.5, 110.5, 70.5).
		Rectangle2 borderRect3031 = new Rectangle2(annot.getRect().getLLX() - bbox[0], annot.getRect().getLLY() - bbox[1], annot.getRect().getURX() + bbox[2], annot.getRect().getURY() + bbox[3]);

		appearance.setBBox(borderRect3031);

		// The translation puts the box's lower-left corner at the origin, here by (-9.5, -19.5).
		Matrix matrix = new Matrix(1, 0, 0, 1, -appearance.getBBox().getLLX(), -appearance.getBBox().getLLY());
		appearance.setMatrix(matrix);

		return appearance;
	}

	GenericList<ContentOperator> createBorderItems(Annotation2.RenderContext context, Annotation2 annotation)
	{
		GenericList<ContentOperator> items = new GenericList<ContentOperator>();
		// save graphics state
		items.addItem(new ContentOperator.SaveState());

		items.addItem(new ContentOperator.SetColor(getColor().toRgb()));
		items.addItem(new ContentOperator.SetStrokeColor(getColor().toRgb()));

		if (getBorder() != null)
		{
			items.addItem(new ContentOperator.SetLineWidth(getBorder().getWidth()));
			if (getBorder().getDash() != null)
			{
				items.addItem(new ContentOperator.SetDash(new int[] {getBorder().getDash().getOn(), getBorder().getDash().getOff()}, 0));
			}
		}
		// Without an ink list, the path is filled and stroked in the annotation color. With one,
		// the ink list's color replaces the fill color and the path is only stroked.
		boolean fill = true;
		// an interior color selects the other painting operator
		if (getInkList() != null)
		{
			items.addItem(new ContentOperator.SetColor(getInkList().toRgb()));
			fill = false;
		}

		// Insetting by half the line width keeps the stroke, which is centred on the path, inside
		// the rectangle.
		Rectangle2 rect = getRect();
		// adjust drawing region by border width
		if (getBorder() != null)
			rect = new Rectangle2(rect.getLLX() + getBorder().getWidth() / 2, rect.getLLY() + getBorder().getWidth() / 2, rect.getURX() - getBorder().getWidth() / 2, rect.getURY() - getBorder().getWidth() / 2);
		// approximate the ellipse with four Bezier curves

		double b = (4 / 3d) * (com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils.sqrt(2) - 1);
		// b, about 0.5523, scales the half-axes to place the control points. For a rect of (0, 0,
		// 100, 50), the centre is (50, 25) and the half-axes are 50 and 25.
		double centerX = (rect.getLLX() + rect.getURX()) / 2d;
		double centerY = (rect.getLLY() + rect.getURY()) / 2d;
		double xinc = rect.getURX() - centerX;
		double yinc = rect.getURY() - centerY;

		// The path starts at the right point and runs counterclockwise, for example from (100, 25)
		// to (50, 50).
		items.addItem(new ContentOperator.MoveToOperator(centerX + xinc, centerY));
		items.addItem(new ContentOperator.CurveTo(centerX + xinc, centerY + b * yinc, centerX + b * xinc, centerY + yinc, centerX, centerY + yinc));
		items.addItem(new ContentOperator.CurveTo(centerX - b * xinc, centerY + yinc, centerX - xinc, centerY + b * yinc, centerX - xinc, centerY));
		items.addItem(new ContentOperator.CurveTo(centerX - xinc, centerY - b * yinc, centerX - b * xinc, centerY - yinc, centerX, centerY - yinc));
		items.addItem(new ContentOperator.CurveTo(centerX + b * xinc, centerY - yinc, centerX + xinc, centerY - b * yinc, centerX + xinc, centerY));
		items.addItem(new ContentOperator.ClosePath());

		if (fill)
		{
			items.addItem(new ContentOperator.FillAndStroke());
		}
		else
		{
			items.addItem(new ContentOperator.Stroke());
		}

		// Restoring keeps these colors, the width and the dash out of later content.
		items.addItem(new ContentOperator.RestoreState());

		return items;
	}

    @Override
    public int getAnnotationType()
    {
        return 1;
    }

    @Override
	List getAppearanceItems(com.belvovio.watermark.internal.pdf.Annotation2.RenderContext context, Annotation2 annot)
	{
		return createBorderItems(context, annot);
	}
}
