/*
 * Base for PDF pattern objects written as content streams, and the factory that turns a paint into
 * one. Image and stream paints become TilingPattern directly. Linear and path gradients are first
 * rasterized into an image, wrapped in a StreamBrush, and passed back through the document's
 * pattern factory. Each pattern owns its own resources and a ContentWriter that draws into it. It
 * also captures the graphics-state matrix at construction, which writeMatrix later combines with
 * the subclass matrix.
 */
package com.belvovio.watermark.internal.pattern;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.LinearGradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.ImageBrush;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.LinearBrush;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.PathBrush;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.StreamBrush;
import com.belvovio.watermark.internal.c.a.s.internal.helpers.UnitConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.BrushConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Canvas;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.MatrixConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImage;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.paths.Operation;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfContentStream;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfResources;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.UnsupportedBrushException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

import java.util.Iterator;

public abstract class PatternBrush extends PdfContentStream
{
	protected PdfResources resources;
	protected ContentWriter painter;
	/**
	 * Copied at construction so that later changes to the document's current matrix don't move
	 * patterns already created.
	 */
	private final Matrix baseMatrix;

	public PatternBrush(FieldEndNode document)
	{
		super(document);
		resources = new PdfResources(document);
		painter = new ContentWriter(this.document, resources, this);
		baseMatrix = this.document.getGraphicsContext().getState().getCurrentMatrix().copy();
	}

	@Override
	public void writeExtraEntries(PdfObjectWriter writer)
	{
		writer.writeNameValue("/Type", "/Pattern");
		writer.writeNameInt("/PatternType", getPatternType());
	}

	/**
	 * Types 1 and 2 build a TilingPattern directly, 3 and 4 rasterize a gradient, and anything
	 * else throws NotSupportedException.
	 */
	public static PatternBrush create(Paint2 paint, FieldEndNode document)
	{
		switch (paint.getType())
		{
			case 1:
				return new TilingPattern(document, (ImageBrush)paint);
			case 2:
				return new TilingPattern(document, (StreamBrush)paint);
			case 3:
			{
				// Caps the rasterized gradient at 262144 pixels so that large fills don't produce
				// huge images.
				final int maxArea = 512 * 512;

				LinearBrush linearBrush = (LinearBrush)paint;
				FloatRectangle bounds = linearBrush.getBounds().copy();
				FloatRectangle imageBounds = new FloatRectangle();
				float scaleX = 1;
				float scaleY = 1;

				Matrix wrapMatrix = linearBrush.getMatrix();
				if (bounds.getWidth() * bounds.getHeight() > maxArea)
				{
					// Worked case: bounds 1024x512 has area 524288, so the scale is sqrt(262144 /
					// 1024 / 512) = sqrt(0.5) ≈ 0.7071. The image then becomes ceil(724.08) = 725
					// by ceil(362.04) = 363.
					scaleX = (float)MathUtils.sqrt(maxArea / bounds.getWidth() / bounds.getHeight());
					scaleY = scaleX;
					imageBounds = new FloatRectangle(
							(float)MathUtils.floor(bounds.getX() * scaleX),
							(float)MathUtils.floor(bounds.getY() * scaleY),
							(float)MathUtils.ceiling(bounds.getWidth() * scaleX),
							(float)MathUtils.ceiling(bounds.getHeight() * scaleY));
				}
				else
				{
					imageBounds = new FloatRectangle(
							(float)MathUtils.floor(bounds.getX()),
							(float)MathUtils.floor(bounds.getY()),
							(float)MathUtils.ceiling(bounds.getWidth()),
							(float)MathUtils.ceiling(bounds.getHeight()));

					// The angle is zeroed while the probe brush is converted when it isn't a
					// multiple of 90. It is put back once the probe is done.
					double angle = linearBrush.getAngle();
					if (linearBrush.getAngle() % 90 != 0)
						linearBrush.setAngle(0);

					LinearGradientPaint clone = (LinearGradientPaint)BrushConverter.convert(linearBrush);
					try
					{
						FloatPoint[] corners = {
								new FloatPoint(imageBounds.getLeft(), imageBounds.getTop()),
								new FloatPoint(imageBounds.getRight(), imageBounds.getTop())
						};

						// Measures the top edge before and after the converted gradient's
						// transform, to see whether that transform stretches horizontally.
						double before = distance(corners[0].copy(), corners[1].copy());
						clone.getTransform().transformPoints(corners);
						double after = distance(corners[0].copy(), corners[1].copy());
						// Worked case: a 100-wide edge that grows to 141.4 widens the image to
						// 142, and scaleX becomes 100 / 142 ≈ 0.704. The later 1 / scaleX scale
						// maps the image back onto the bounds.
						if (before < after)
						{
							imageBounds = new FloatRectangle(
									(float)MathUtils.floor(bounds.getX()),
									(float)MathUtils.floor(bounds.getY()),
									(float)MathUtils.ceiling(after),
									(float)MathUtils.ceiling(bounds.getHeight()));
							scaleX = bounds.getWidth() / imageBounds.getWidth();
						}
					}
					finally
					{
						if (clone != null) clone.dispose();
					}
					linearBrush.setAngle(angle);
				}

				// Render the gradient into an image of the pattern content size.
				linearBrush.setBounds(imageBounds.copy());

				RasterImage image = new RasterImage(TypeUtils.convert(imageBounds.getWidth(), 13), TypeUtils.convert(imageBounds.getHeight(), 13));
				try
				{
					Canvas canvas = new Canvas(image);
					try
					{
						LinearGradientPaint brush = (LinearGradientPaint)BrushConverter.convert(linearBrush);
						try
						{
							ByteArrayStream stream = new ByteArrayStream();
							try
							{
								// The gradient's own transform is taken out and replaced by
								// identity, so the image is drawn untransformed and the transform
								// is applied later through the pattern matrix instead.
								Matrix transform = MatrixConverter.convert(brush.getTransform());
								brush.setTransform(new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix());
								canvas.getGraphics().drawBrush(brush, 0, 0, image.getWidth(), image.getHeight());
								image.writeTo(stream, 5);
								byte[] data = stream.toArray();
								StreamBrush streamBrush = new StreamBrush(data);

								// These steps extend the extracted transform: move to the image
								// origin, undo the raster scale, then shift by the negated bounds
								// origin. This places the scaled image back in the brush's
								// coordinate space.
								transform.translate(imageBounds.getX(), imageBounds.getY(), 1);
								transform.scale(1 / scaleX, 1 / scaleY, 1);
								transform.translate(-bounds.getX(), -bounds.getY(), 1);

								streamBrush.setMatrix(transform);
								// Restores the caller's matrix and bounds, which were overwritten
								// for rendering, so the paint leaves unchanged when this path
								// returns.
								linearBrush.setMatrix(wrapMatrix);
								linearBrush.setBounds(bounds.copy());

								// The raster is wrapped as a StreamBrush and handed back to the
								// document's pattern factory rather than built here.
								return document.getPatternFactory().createPattern(streamBrush);
							}
							finally
							{
								if (stream != null) stream.dispose();
							}
						}
						finally
						{
							if (brush != null) brush.dispose();
						}
					}
					finally
					{
						if (canvas != null) canvas.dispose();
					}
				}
				finally
				{
					if (image != null) image.dispose();
				}
			}
			case 4:
			{
				PathBrush pathBrush = (PathBrush)paint;
				float fLeft;
				float fRight;
				float fTop;
				float fBottom;
				// The bounding box is seeded with MAX_VALUE for left and top but 0 for right and
				// bottom. The right and bottom edges therefore never come out below 0.
				fLeft = Float.MAX_VALUE;
				fTop = Float.MAX_VALUE;
				fRight = 0;
				fBottom = 0;
				float width = 0;
				float height = 0;
				for (int i = 0; i < pathBrush.getBatches().size(); i++)
				{
					OperationBatch batch = TypeUtils.cast(pathBrush.getBatches().get(i), OperationBatch.class);
					if (null == batch) continue;
					for (int j = 0; j < batch.size(); j++)
					{
						Operation operation = TypeUtils.cast(batch.get(j), Operation.class);
						if (null != operation)
						{
							Iterator iterator = operation.getSegments().iterator();
							try
							{
								while (iterator.hasNext())
								{
									FloatPoint point = (FloatPoint)iterator.next();
									if (point.getX() < fLeft) fLeft = point.getX();
									if (point.getX() > fRight) fRight = point.getX();
									if (point.getY() < fTop) fTop = point.getY();
									if (point.getY() > fBottom) fBottom = point.getY();
								}
							}
							finally
							{
								if (TypeUtils.is(iterator, Disposable.class))
									((Disposable)iterator).dispose();
							}
						}
					}
				}
				width = fRight - fLeft;
				height = fBottom - fTop;
				// A zero-width or zero-height extent falls through to UnsupportedBrushException.
				if (fRight != fLeft && fBottom != fTop)
				{
					RasterImage image = new RasterImage(TypeUtils.convert(width, 13), TypeUtils.convert(height, 13));
					try
					{
						Canvas canvas = new Canvas(image);
						try
						{
							GradientBrush brush = (GradientBrush)BrushConverter.convert(pathBrush);
							try
							{
								ByteArrayStream stream = new ByteArrayStream();
								try
								{
									// As in the linear case, the brush's transform moves to the
									// StreamBrush matrix and the image is drawn with identity. The
									// extent only sizes the image.
									Matrix transform = MatrixConverter.convert(brush.getTransform());
									brush.setTransform(new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix());
									canvas.getGraphics().drawBrush(brush, 0, 0, image.getWidth(), image.getHeight());
									image.writeTo(stream, 5);
									byte[] data = stream.toArray();
									StreamBrush streamBrush = new StreamBrush(data);
									streamBrush.setMatrix(transform);
									return document.getPatternFactory().createPattern(streamBrush);
								}
								finally
								{
									if (stream != null) stream.dispose();
								}
							}
							finally
							{
								if (brush != null) brush.dispose();
							}
						}
						finally
						{
							if (canvas != null) canvas.dispose();
						}
					}
					finally
					{
						if (image != null) image.dispose();
					}
				}

				throw new UnsupportedBrushException(paint);
			}
			default:
				throw new NotSupportedException("Unsupported brush type.");
		}
	}

	protected final void writeMatrix(PdfObjectWriter writer)
	{
		Matrix matrix;
		// With no subclass matrix, the pattern is scaled by one pixel expressed in points.
		// Otherwise a copy is combined with baseMatrix, so the subclass's own matrix stays
		// unmodified.
		if (getMatrix() == null)
		{
			float unit = (float)UnitConverter.pixelsToPoints(1.0);
			matrix = new Matrix(unit, 0, 0, unit, 0, 0);
		}
		else
		{
			matrix = getMatrix().copy();
			matrix.multiply(baseMatrix, 1);
		}

		writer.writeNameMatrix("/Matrix", matrix);
	}

	protected abstract int getPatternType();

	protected abstract Matrix getMatrix();

	@Override
	public int getResourceIndex()
	{
		return 2;
	}

	/**
	 * Get the distance between two points.
	 *
	 * @param a First point.
	 * @param b Second point.
	 * @return The distance between the two points.
	 */
	private static double distance(FloatPoint a, FloatPoint b)
	{
		double xx = a.getX() - b.getX();
		double yy = a.getY() - b.getY();
		return MathUtils.sqrt(xx * xx + yy * yy);
	}
}
