/*
 * Finds transparency on one page, reports it, and, where allowed, replaces transparent content
 * with opaque raster snapshots. sanitize walks the page's content operators through
 * processContent. processContent tracks a graphics state (CTM, alphas, colour spaces, font, text
 * matrix) with a save/restore stack and grows a bounding box from path and text operators. For
 * semi-transparent or Pattern painting, renderBounds crops that box from a once-rendered page
 * bitmap, stores it as a PNG resource and queues operators that draw it. Any violation produces
 * one error for the page.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.colorconvert;

import com.belvovio.watermark.internal.pdf.PdfDocument;
import com.belvovio.watermark.internal.engine.core.pd.PdfHelper;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.Point2;
import com.belvovio.watermark.internal.pdf.Matrix;
import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.OperatorCollection;
import com.belvovio.watermark.internal.pdf.Rectangle2;
import com.belvovio.watermark.internal.pdf.PageResources;
import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.pdf.ImageXObject;
import com.belvovio.watermark.internal.engine.core.pd.devices.PageRenderer;
import com.belvovio.watermark.internal.engine.core.pd.devices.BitmapTarget;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Collections.Generic.EmbeddedList;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.PdfFont;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.engine.core.pd.internal.imaging.Rasterizer;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.engine.core.pd.internal.drawing.RenderOptions;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.util.TypeConverter;

class TransparencyChecker
{
	/**
	 * Whole-page raster, rendered by getBitmap on first need and reused for every snapshot.
	 */
	private Bitmap bitmap;
	/**
	 * Operators that draw the snapshots; renderBounds fills this list and sanitize appends it to
	 * the page when wrapping.
	 */
	private GenericList<ContentOperator> operations = new GenericList<ContentOperator>();
	/**
	 * States saved by q and popped by Q; the live state is held separately in state.
	 */
	private EmbeddedList<GraphicsState> stateStack = new EmbeddedList<GraphicsState>();
	private GraphicsState state = new GraphicsState();
	/**
	 * Device-space box of the geometry seen since the last reset, or null when nothing has been
	 * seen; it is reset on Q and after each snapshot.
	 */
	private Rectangle2 bounds = null;
	private double epsilon;
	/**
	 * Taken from the reporter; it gates wrapping and appending snapshots, and turning invisible
	 * paint operators into no-ops.
	 */
	private boolean wrapGroup;
	private Page page;
	/**
	 * Set by invisible painting or by any queued snapshot; sanitize reports only when this is
	 * true.
	 */
	private boolean violationFound = false;
	private PdfaComplianceBase reporter;

	private Bitmap getBitmap()
	{
		// Rendered on the first call and cached, so every snapshot crops the same page image.
		if (bitmap == null)
		{
			MemoryStream stream = new MemoryStream();
			final int defaultDpi = 300;
			int dpi = defaultDpi;
			// A numeric page Group value multiplies the default resolution, so 2 gives 600 dpi;
			// without one, 300 dpi is used.
			if (this.page.pageObject.getPageInfo().getGroup() != null &&
				this.page.pageObject.getPageInfo().getGroup().asNumber() != null)
			{
				dpi *= this.page.pageObject.getPageInfo().getGroup().asNumber().getIntValue();
			}

			new PageRenderer(new BitmapTarget(dpi) , 100).render(this.page, stream);

			this.bitmap = (Bitmap)Bitmap.fromStream(stream);
		}
		return this.bitmap;
	}

	private Rectangle2 expandBounds(Rectangle2 rect, double x, double y)
	{
		// A null rect becomes a zero-size box at the point; otherwise the box grows to include it.
		// For example, (0,0,10,10) with point (15,-5) gives (0,-5,15,10).
		return rect == null
				? new Rectangle2(x, y, x, y)
				: new Rectangle2(
						MathHelper.min(x, rect.getLLX()),
						MathHelper.min(y, rect.getLLY()),
						MathHelper.max(x, rect.getURX()),
						MathHelper.max(y, rect.getURY()));
	}

	private Rectangle2 expandBoundsByPoint(
			Rectangle2 rect,
			Point2 point,
			Matrix matrix)
	{
		// The point is mapped through the matrix first, so the box grows in the matrix's target
		// space.
		Point2 transformed = matrix.transformPoint(point);
		return expandBounds(rect, transformed.getX(), transformed.getY());
	}

	private Rectangle2 expandBoundsByPoints(Rectangle2 rect, Point2[] points, Matrix matrix)
	{
		for (Point2 point : points)
		{
			rect = expandBoundsByPoint(rect, point, matrix);
		}
		return rect;
	}

	private void addPoint(Point2 point)
	{
		this.bounds = expandBoundsByPoint(this.bounds, point, this.state.getCtm());
	}

	private void addRect(Rectangle2 rect)
	{
		// All four corners are mapped through the CTM, so a rotated or skewed CTM still gives a
		// box enclosing the whole rectangle.
		this.addPoint(new Point2(rect.getLLX(), rect.getLLY()));
		this.addPoint(new Point2(rect.getLLX(), rect.getURY()));
		this.addPoint(new Point2(rect.getURX(), rect.getLLY()));
		this.addPoint(new Point2(rect.getURX(), rect.getURY()));
	}

	public TransparencyChecker(Page page, PdfaComplianceBase reporter)
	{
		// Starts fully opaque; an epsilon of 0.01 is the near-invisible threshold in the alpha
		// checks below.
		this.state.setFillAlpha(1);
		this.state.setStrokeAlpha(1);
		this.epsilon = 0.01;
		this.wrapGroup = reporter.shouldWrapGroups();
		this.page = page;
		this.reporter = reporter;
	}

	/**
	 * fillAlpha is the value inherited from an enclosing form, 1 for the page itself, and is
	 * multiplied with the current stroke alpha in the XObject checks.
	 */
	private void processContent(
			OperatorCollection operators,
			PageResources resources,
			double strokeAlpha,
			double fillAlpha)
	{
		PdfDictionary extGState = null;
		if (resources.getDictionary().hasKey("ExtGState") &&
			resources.getDictionary().getItem("ExtGState").asDictionary() != null)
		{
			extGState = resources.getDictionary().getItem("ExtGState").asDictionary();
		}

		// Operators are addressed 1-based, from 1 to size inclusive, and setOperator uses the same
		// index.
		for (int i = 1; i <= operators.size(); i++)
		{
			ContentOperator operator = operators.getItem(i);

			if (TypeConverter.isOfType(operator, ContentOperator.SetStrokeColorSpace.class))
			{
				String name = TypeConverter.cast(operator, ContentOperator.SetStrokeColorSpace.class).getName();
				this.state.setStrokeColorSpace(name);
			}

			if (TypeConverter.isOfType(operator, ContentOperator.SetFillColorSpace.class))
			{
				String name = TypeConverter.cast(operator, ContentOperator.SetFillColorSpace.class).getName();
				this.state.setFillColorSpace(name);
			}

			if (TypeConverter.isOfType(operator, ContentOperator.RectangleOperator.class))
			{
				Point2 start = new Point2(
						TypeConverter.cast(operator, ContentOperator.RectangleOperator.class).getX(),
						TypeConverter.cast(operator, ContentOperator.RectangleOperator.class).getY());
				Point2 end = new Point2(
						TypeConverter.cast(operator, ContentOperator.RectangleOperator.class).getX() +
						TypeConverter.cast(operator, ContentOperator.RectangleOperator.class).getWidth(),
						TypeConverter.cast(operator, ContentOperator.RectangleOperator.class).getY() +
						TypeConverter.cast(operator, ContentOperator.RectangleOperator.class).getHeight());
				// Adds the corner (x, y) and the opposite corner (x+width, y+height) after mapping
				// both through the CTM.
				this.bounds = expandBoundsByPoints(this.bounds, new Point2[]{start, end}, this.state.getCtm());
			}

			if (TypeConverter.isOfType(operator, ContentOperator.MoveToOperator.class))
			{
				Point2 point = new Point2(
						TypeConverter.cast(operator, ContentOperator.MoveToOperator.class).getX(),
						TypeConverter.cast(operator, ContentOperator.MoveToOperator.class).getY());
				Point2 transformed = this.state.getCtm().transformPoint(point);
				this.bounds = expandBounds(this.bounds, transformed.getX(), transformed.getY());
			}

			if (TypeConverter.isOfType(operator, ContentOperator.LineToOperator.class))
			{
				Point2 point = new Point2(
						TypeConverter.cast(operator, ContentOperator.LineToOperator.class).getX(),
						TypeConverter.cast(operator, ContentOperator.LineToOperator.class).getY());
				Point2 transformed = this.state.getCtm().transformPoint(point);
				this.bounds = expandBounds(this.bounds, transformed.getX(), transformed.getY());
			}

			if (TypeConverter.isOfType(operator, ContentOperator.CurveToVOperator.class))
			{
				// All points reported by the operator are mapped through the CTM and added.
				this.bounds = expandBoundsByPoints(this.bounds, TypeConverter.cast(operator, ContentOperator.CurveToVOperator.class).getPoints(), this.state.getCtm());
			}

			if (TypeConverter.isOfType(operator, ContentOperator.ConcatMatrix.class))
			{
				// See concatCtm: the operand is applied before the existing transforms.
				this.state.concatCtm(TypeConverter.cast(operator, ContentOperator.ConcatMatrix.class).getMatrix());
			}

			if (TypeConverter.isOfType(operator, ContentOperator.SaveState.class))
			{
				// A deep copy is pushed, so later cm changes to the live state leave the saved
				// matrices untouched.
				this.stateStack.push((GraphicsState)this.state.deepClone());
			}

			if (TypeConverter.isOfType(operator, ContentOperator.RestoreState.class))
			{
				// Restoring also discards the accumulated box, so geometry drawn before Q never
				// joins a later snapshot.
				this.bounds = null;
				this.state = this.stateStack.pop();
			}

			if (TypeConverter.isOfType(operator, ContentOperator.SetGraphicsState.class))
			{
				String name = TypeConverter.cast(operator, ContentOperator.SetGraphicsState.class).getName();
				if (extGState.hasKey(name) && extGState.getItem(name).asDictionary() != null)
				{
					PdfDictionary gs = extGState.getItem(name).asDictionary();
					if (gs.hasKey("CA"))
					{
						this.state.setFillAlpha(gs.getItem("CA").asNumber().getValue());
					}
					if (gs.hasKey("ca"))
					{
						this.state.setStrokeAlpha(gs.getItem("ca").asNumber().getValue());
					}
				}
			}

			if (TypeConverter.isOfType(operator, ContentOperator.SetFontOperator.class))
			{
				// The font is looked up by resource name in the page's font cache and loaded; its
				// size is kept for the text width below.
				this.state.font = resources.getFontCache()
						.get(TypeConverter.cast(operator, ContentOperator.SetFontOperator.class).getName())
						.load();
				this.state.fontSize = TypeConverter.cast(operator, ContentOperator.SetFontOperator.class).getSize();
			}

			if (TypeConverter.isOfType(operator, ContentOperator.TextMoveOperator.class))
			{
				double x = TypeConverter.cast(operator, ContentOperator.TextMoveOperator.class).getX();
				double y = TypeConverter.cast(operator, ContentOperator.TextMoveOperator.class).getY();
				// Builds the text matrix as a pure translation by (x, y).
				this.state.textMatrix = new Matrix(1, 0, 0, 1, x, y);
			}

			if (TypeConverter.isOfType(operator, ContentOperator.SetTextMatrixOperator.class))
			{
				this.state.textMatrix = TypeConverter.cast(operator, ContentOperator.SetTextMatrixOperator.class).getMatrix();
			}

			// Text is snapshotted only when stroke alpha is below 1 or either colour space is
			// Pattern.
			if (TypeConverter.isOfType(operator, ContentOperator.ShowTextOperator.class) && (
					this.state.getStrokeAlpha() < 1 ||
							"Pattern".equals(this.state.getStrokeColorSpace()) ||
							"Pattern".equals(this.state.getFillColorSpace())))
			{
				String text = TypeConverter.cast(operator, ContentOperator.ShowTextOperator.class).getText();
				double fontSize = this.state.fontSize;
				PdfFont font = this.state.font;
				double textWidth = font.getTextWidth(text, fontSize);
				double textHeight = font.getMetrics().getAscent(fontSize) - font.getMetrics().getDescent(fontSize);

				// The text box starts at the text-space origin with height ascent minus descent.
				// transformRect places it by the text matrix, addRect maps its corners through the
				// CTM, and the area is snapshotted at once.
				Rectangle2 rect = new Rectangle2(0, 0, textWidth, textHeight);
				addRect(this.state.textMatrix.transformRect(rect));
				renderBounds();
			}

			if (TypeConverter.isOfType(operator, ContentOperator.XObjectInvoke.class))
			{
				String name = TypeConverter.cast(operator, ContentOperator.XObjectInvoke.class).getName();
				// Images are checked first, so a name found as an image is never treated as a
				// form.
				if (resources.getFormXObjects().hasImage(name))
				{
					ImageXObject image = resources.getFormXObjects().getImageNamed(name);

					// The combined alpha, current stroke alpha times the inherited fillAlpha, must
					// lie strictly between epsilon and 1. For example, 0.5 × 1 = 0.5 qualifies and
					// 0.005 does not. A soft-masked image qualifies whatever its alpha.
					if ((this.state.getStrokeAlpha() * fillAlpha < 1 &&
							this.state.getStrokeAlpha() * fillAlpha > this.epsilon) ||
								PdfHelper.isSoftMasked(image))
					{
						// The unit square mapped by the CTM gives the image's placed area. The Do
						// is then replaced by a no-op, so only the snapshot draws the image.
						Rectangle2 rect = new Rectangle2(0, 0, 1, 1);
						this.bounds = this.state.getCtm().transformRect(rect);
						renderBounds();
						operators.setOperator(i, new ContentOperator.NoOpOperator());
						this.bounds = null;
					}
				}
				else if (resources.getXObjects().hasForm(name))
				{
					Appearance form = resources.getXObjects().getForm(name);
					if (this.state.getStrokeAlpha() * fillAlpha < 1 &&
							this.state.getStrokeAlpha() * fillAlpha > this.epsilon)
					{
						// The form's BBox mapped by the CTM is snapshotted and the invocation
						// disabled. Otherwise the form's content is scanned recursively with the
						// current alphas, sharing this state and stack.
						this.bounds = this.state.getCtm().transformRect(form.getBBox());
						renderBounds();
						operators.setOperator(i, new ContentOperator.NoOpOperator());
						this.bounds = null;
					}
					else
					{
						processContent(form.getContents(), form.getResources(), this.state.getStrokeAlpha(), this.state.getFillAlpha());
					}
				}
			}

            // A fill alpha at or below epsilon at a close or end-path operator is a violation;
            // with wrapping, that operator becomes a no-op.
            if (this.state.getFillAlpha() <= this.epsilon &&
					(TypeConverter.isOfType(operator, ContentOperator.CloseOperator.class) ||
							TypeConverter.isOfType(operator, ContentOperator.EndPathOperator.class)))
            {
                if (this.wrapGroup)
                {
                    operators.setOperator(i, new ContentOperator.NoOpOperator());
                }
                this.violationFound = true;
            }

			if (TypeConverter.isOfType(operator, ContentOperator.FillPath.class) ||
					TypeConverter.isOfType(operator, ContentOperator.StrokePath.class) ||
					TypeConverter.isOfType(operator, ContentOperator.CloseStrokePath.class) ||
					TypeConverter.isOfType(operator, ContentOperator.CloseOperator.class) ||
					TypeConverter.isOfType(operator, ContentOperator.FillStrokePath.class))
			{
				// Stroke alpha below epsilon makes the paint a violation. Otherwise,
				// semi-transparent or Pattern paint with a box of positive width and height is
				// snapshotted.
				if (this.state.getStrokeAlpha() < this.epsilon)
				{
                    if (this.wrapGroup)
                    {
                        operators.setOperator(i, new ContentOperator.NoOpOperator());
                    }
                    this.violationFound = true;
				}
				else if ((this.state.getStrokeAlpha() < 1 ||
						"Pattern".equals(this.state.getStrokeColorSpace()) ||
						"Pattern".equals(this.state.getFillColorSpace())) &&
						this.bounds.getWidth() > 0 && this.bounds.getHeight() > 0)
				{
					renderBounds();
				}
			}
		}
	}

	// Replaces the current bounds by a rasterized snapshot of the rendered page area
	private void renderBounds()
	{
		Bitmap source = getBitmap();

		// Pads the box by 2 on each side; for example, (10,20,110,70) becomes (8,18,112,72).
		this.bounds = new Rectangle2(
				this.bounds.getLLX() - 2,
				this.bounds.getLLY() - 2,
				this.bounds.getURX() + 2,
				this.bounds.getURY() + 2);

		// With 300 dpi and a media box 600 wide, scale is 0.5, so a padded box 104 wide becomes a
		// 52-pixel-wide snapshot.
		final double scale = source.getDpi() / this.page.computeMediaBox().getWidth();
		// 137224: 24 bpp RGB pixel format
		Bitmap scaled = new Bitmap(
				TypeConverter.toFixedInt(Double.valueOf(scale * this.bounds.getWidth()), 14),
				TypeConverter.toFixedInt(Double.valueOf(scale * this.bounds.getHeight()), 14),
				137224);

		// 2: source coordinates are in pixels
		Rasterizer.forBitmap(scaled).draw(
				source,
				new IntRectangle(
						0,
						0,
						TypeConverter.toFixedInt(Double.valueOf(scale * this.bounds.getWidth()), 14),
						TypeConverter.toFixedInt(Double.valueOf(scale * this.bounds.getHeight()), 14)),
				TypeConverter.toFixedInt(Double.valueOf(scale * this.bounds.getLLX()), 14),
				TypeConverter.toFixedInt(Double.valueOf(scale * (this.page.computeMediaBox().getHeight() - this.bounds.getURY())), 14),
				TypeConverter.toFixedInt(Double.valueOf(scale * this.bounds.getWidth()), 14),
				TypeConverter.toFixedInt(Double.valueOf(scale * this.bounds.getHeight()), 14),
				2,
				new RenderOptions());

		MemoryStream stream = new MemoryStream();
		scaled.save(stream, ImageFormat.getPng());

		// The PNG joins the page's form XObject resources. Its name is read as the last entry of
		// getNames, which requires addStream to append the new entry at the end.
		PdfHelper.addStream(this.page.getResources().getFormXObjects(), stream);

		String formName = page.getResources().getFormXObjects().getNames()[
				this.page.getResources().getFormXObjects().size() - 1
		];

		// The queued q, cm, Do, Q stretch the unit-square image to exactly the padded box and keep
		// the cm from affecting later content.
		this.operations.addItem(new ContentOperator.SaveState());
		this.operations.addItem(new ContentOperator.ConcatMatrix(
				this.bounds.getWidth(),
				0,
				0,
				this.bounds.getHeight(),
				this.bounds.getLLX(),
				this.bounds.getLLY()));
		this.operations.addItem(new ContentOperator.XObjectInvoke(formName));
		this.operations.addItem(new ContentOperator.RestoreState());
        // Cleared so the next snapshot starts from fresh geometry.
        this.bounds = null;
	}

	public void sanitize()
	{
		// The finally block ends the operation even if processing throws.
		PdfDocument.startOperation();
		try
		{
			this.processContent(
					this.page.getContents(),
					this.page.getResources(),
					1, 1
			);

			// Any queued snapshot counts as a violation. With wrapping, the original content is
			// enclosed in q and Q so its state ends before the snapshots, which are appended after
			// it and paint on top.
			if (this.operations.size() > 0)
			{
				if (this.wrapGroup)
				{
					this.page.getContents().insertItem2(1, new ContentOperator.SaveState());
					this.page.getContents().addItem(new ContentOperator.RestoreState());
					this.page.getContents().appendItems(this.operations);
				}
				this.violationFound = true;
			}

            if (this.violationFound)
            {
				// One error per page under clause 6.4, naming the page object's number and the
				// page number.
				reporter.logProblem(
	                    "Error",
	                    "6.4",
	                    IntHelper.toString(TypeConverter.cast(this.page.pageObject, AnnotationSource.class).getObjectNumber()),
	                    IntHelper.toString(this.page.getNumber()),
	                    Strings.format("The transparency is prohibited ('{0}' key)", new Object[]{"Group"}),
	                    true);
            }

		}
		finally
		{
			PdfDocument.endOperation();
		}
	}

	/**
	 * State for one save level: q pushes a copy and Q swaps the copy back in.
	 */
	static class GraphicsState implements DeepCloneable
	{
		private double fillAlpha = 1;
		private double strokeAlpha = 1;
		private Matrix ctm = new Matrix();
		private String fillColorSpace = "";
		private String strokeColorSpace = "";
		public PdfFont font = null;
		public double fontSize = 0;
		public Matrix textMatrix = new Matrix();

		public String getFillColorSpace()
		{
			return fillColorSpace;
		}

		public void setFillColorSpace(String fillColorSpace)
		{
			this.fillColorSpace = fillColorSpace;
		}

		public String getStrokeColorSpace()
		{
			return strokeColorSpace;
		}

		public void setStrokeColorSpace(String name)
		{
			this.strokeColorSpace = name;
		}

		public Matrix getCtm()
		{
			return ctm;
		}

		public double getFillAlpha()
		{
			return fillAlpha;
		}

		public void setFillAlpha(double fillAlpha)
		{
			this.fillAlpha = fillAlpha;
		}

		public double getStrokeAlpha()
		{
			return strokeAlpha;
		}

		public void setStrokeAlpha(double strokeAlpha)
		{
			this.strokeAlpha = strokeAlpha;
		}

		@Override
		public Object deepClone()
		{
			GraphicsState copy = new GraphicsState();

			copy.setFillAlpha(this.getFillAlpha());
			copy.setStrokeAlpha(this.getStrokeAlpha());
			// Matrices are rebuilt from their six components so the copy's ctm and textMatrix
			// change independently; the font is shared by reference.
			copy.ctm = new Matrix(
					this.ctm.getA(),
					this.ctm.getB(),
					this.ctm.getC(),
					this.ctm.getD(),
					this.ctm.getE(),
					this.ctm.getF());
			copy.textMatrix = new Matrix(
					this.textMatrix.getA(),
					this.textMatrix.getB(),
					this.textMatrix.getC(),
					this.textMatrix.getD(),
					this.textMatrix.getE(),
					this.textMatrix.getF());
			copy.font = this.font;
			copy.fontSize = this.fontSize;
			copy.setFillColorSpace(this.fillColorSpace);
			copy.setStrokeColorSpace(this.strokeColorSpace);
			return copy;
		}
		
		public void concatCtm(Matrix matrix)
		{
			// The operand is multiplied on the left of the current CTM, so points pass through the
			// operand before the earlier transforms.
			this.ctm = matrix.multiply(this.ctm);
		}
	}
}
