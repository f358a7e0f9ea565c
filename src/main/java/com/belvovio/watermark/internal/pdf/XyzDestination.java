package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents a destination given by a point (X, Y coordinates) on a page and a zoom factor.
 */
public final class XyzDestination extends Destination
{
	private static final Logger logger = Logger.getLogger(XyzDestination.class.getName());
	static
	{
		logger.setUseParentHandlers(false);
	}
	/**
	 * Gets the X coordinate of the destination point.
	 *
	 * @return X coordinate of the destination point.
	 */
	public double getLeft()
	{
		try
		{
			// Index 2 of the destination array holds the left coordinate. A missing or non-numeric
			// item is logged and reads as 0.
			return getArray().getItem(2).getNumber().doubleValue();
		}
		catch (RuntimeException e)
		{
			logger.log(Level.INFO, "Exception occur", e);
			return 0;
		}
	}

	/**
	 * Gets the Y coordinate of the destination point.
	 *
	 * @return Y coordinate of the destination point.
	 */
	public double getTop()
	{
		try
		{
			// Index 3 holds the top coordinate; any failure reads as 0.
			return getArray().getItem(3).getNumber().doubleValue();
		} catch (RuntimeException e)
		{
			logger.log(Level.INFO, "Exception occur", e);
			return 0;
		}
	}

	/**
	 * Gets the zoom factor.
	 *
	 * @return Zoom factor.
	 */
	public double getZoom()
	{
		try
		{
			// Index 4 holds the zoom; any failure reads as 0.
			return getArray().getItem(4).getNumber().doubleValue();
		} catch (RuntimeException e)
		{
			logger.log(Level.INFO, "Exception occur", e);
			return 0;
		}
	}

	/**
	 * Creates destination with specified parameters.
	 *
	 * @param page The target page.
	 * @param x X coordinate of the destination point.
	 * @param y Y coordinate of the destination point.
	 * @param z Zoom factor.
	 */
	public XyzDestination(Page page, double x, double y, double z)
	{
		super(page, 0, x, y, z);
	}

	/**
	 * Rotates the point by the page rotation, then shifts it so the rotated media box's lower-left
	 * corner becomes the origin. An unrotated page returns the point unchanged.
	 */
	private static Point2 rotatePoint(Page page, Point2 point)
	{
		Point2 result = point;
		if (page.getRotate() != 0)
		{
			Matrix matrix = Matrix.createRotation(Matrix.getAngle(page.getRotate()));
			Rectangle2 box = matrix.transformRect(page.getRotatedMediaBox(true));
			matrix.setE(matrix.getE() - box.getLLX());
			matrix.setF(matrix.getF() - box.getLLY());
			result = matrix.transformPoint(result);
		}
		return result;
	}

	/**
	 * Creates destination with specified parameters. Optionally takes the page rotation into account.
	 *
	 * @param page The target page.
	 * @param x X coordinate of the destination point.
	 * @param y Y coordinate of the destination point.
	 * @param z Zoom factor.
	 * @param usePageBox Whether the point is transformed according to the page rotation.
	 * @return Created XYZ destination.
	 */
	public static XyzDestination create(Page page, double x, double y, double z, boolean usePageBox)
	{
		Point2 point = new Point2(x, y);

		if (usePageBox)
		{
			point = rotatePoint(page, point);
		}

		return new XyzDestination(page, point.getX(), point.getY(), z);
	}

	@Override
	public String toString()
	{
		// Written as page number, the XYZ keyword, left, top and zoom, each read back through the
		// getters above.
		return Strings.format("{0} XYZ {1} {2} {3}", Integer.valueOf(getPageNumber()), Double.valueOf(getLeft()), Double.valueOf(getTop()), Double.valueOf(getZoom()));
	}

	XyzDestination(PdfArray array)
	{
		super(array);
	}
}
