package com.belvovio.watermark.internal.drawing.graphics.imaging.ff.emf.graphics;

import com.belvovio.watermark.internal.drawing.graphics.Matrix2;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ClipState;
import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.emf.EmfObject;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.wmf.objects.BitmapObject;
import com.belvovio.watermark.internal.imaging.core.graphics.Font;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.i.t.gdi.BitmapConverter;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.casting.Casts;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.emfrendering.ObjectTable;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.layout.SweepLayout;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.matrices.MatrixHelper;
import com.belvovio.watermark.internal.drawing.graphics.PathCollection;

/// Represents a graphics context during a certain EMF rendering sequence.
public abstract class EmfGraphicsContext
{
	/**
	 * Handle and mode fields start at -1 so the first select or apply always reaches the renderer,
	 * whatever the incoming value is.
	 */
	private SweepLayout renderer;
	private Color defaultColor = Color.empty();
	private int backgroundMode = -1;
	private int currentBackgroundMode = -1;
	private int currentPenHandle = -1;
	private int currentBrushHandle = -1;
	private int currentFontHandle = -1;
	private boolean clipInitialized = false;
	private boolean clipApplied = false;
	private ObjectTable objectTable;
	private int defaultPenHandle;
	private int defaultBrushHandle;
	private Matrix2 clipRegion;
	private ClipState clipPath;
	private int currentFillMode = -1;

	/// Gets the vector graphics renderer.
	
	public SweepLayout getRenderer() {
		return renderer;
	}

	/// Initializes the context.
	/// 
	/// <param name="renderer">The renderer to draw with.</param>
	/// <param name="objectTable">The table of graphics objects and default handles.</param>
	
	public void initialize(SweepLayout renderer, ObjectTable objectTable) {
		this.renderer = renderer;
		this.objectTable = objectTable;
		this.defaultPenHandle = objectTable.defaultPenHandle();
		this.defaultBrushHandle = objectTable.defaultBrushHandle();
	}

	/// Applies active color to the current renderer DC.
	
	public void applyColor(Color color) {
		// The renderer stroke is set only when the color differs from the last stored one; storeIn
		// then records this color for the next comparison.
		if (Color.notEquals(defaultColor, color))
			renderer.setStroke(color.toArgb());

		color.storeIn(defaultColor);
	}

	public abstract RasterInfo createBrush();


	/// Sets the background mode applied together with solid brushes.
	
	protected void setBackgroundMode(int value) {
		this.backgroundMode = value;
	}


	/// Draws a bitmap.
	/// 
	/// <param name="bitmap">The source bitmap.</param>
	/// <param name="destRect">The destination rectangle.</param>
	/// <param name="srcRect">The source rectangle.</param>
	/// <param name="srcUnit">The length unit of source rectangle values.</param>
	public void drawBitmap(ImageSource bitmap, Rectangle2 destRect, Rectangle2 srcRect, int srcUnit) {
		// Only source unit 2 is accepted; any other unit throws before the bitmap is even checked.
		if (srcUnit != 2) throw new ArgumentOutOfRangeException("srcUnit", "Support only Pixel unit");
		// A null bitmap, or one the converter cannot turn into a record, draws nothing and raises
		// no error.
		if (bitmap == null) return;
		BitmapObject drawing = BitmapObject.of(BitmapConverter.rasterToBitmap(bitmap));
		if (drawing == null) return;
		ensureClipState();
		renderer.drawRecord(drawing, srcRect.toRectangle(), destRect.toRectangle());
	}


	/// Draws a path.
	/// 
	/// <param name="pen">The pen to use.</param>
	/// <param name="path">The path to draw.</param>
	public void drawPath(Pen pen, PathCollection path) {
		// Clip state is settled before any selection so every draw call runs under the same clip.
		ensureClipState();
		// The default brush replaces whatever fill brush a previous call left selected.
		resetBrush();
		selectPen(pen);
		applyFillMode(path);
		renderer.beginLayout();
	}

	/// Fills and draws the outline of a path.
	/// 
	/// <param name="pen">The pen to use for outlining.</param>
	/// <param name="fillBrush">The brush to use for filling.</param>
	/// <param name="path">The path to draw.</param>
	public void fillAndStrokePath(Pen pen, Brush fillBrush, PathCollection path) {
		ensureClipState();
		selectBrush(fillBrush);
		selectPen(pen);
		applyFillMode(path);
		renderer.endLayout();
	}

	/// Draws a string without any transformation except translation.
	/// 
	/// <param name="text">The string to draw.</param>
	/// <param name="font">The font to use.</param>
	/// <param name="brushColor">The color to draw with.</param>
	/// <param name="x">The x-coordinate of the emSquare upper left corner.</param>
	/// <param name="y">The y-coordinate of the emSquare upper left corner.</param>
	/// <param name="emSize">The em size of the font.</param>
	public void drawString(String text, Font font, Color brushColor, int x, int y, float emSize) {
		ensureClipState();
		renderer.setAlpha(brushColor.toArgb());
		// The font goes through the renderer's index like pens and brushes, so repeated text with
		// one font selects it only once.
		EmfObject fontObject = objectTable.getFontObject(font);
		int fontHandle = renderer.getOrAddIndex(fontObject);
		selectFont(fontHandle);
		renderer.drawText(text, new com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD(x, y), emSize);
	}

	/// Selects the given brush into the renderer.
	/// 
	/// <param name="brush">The brush to select.</param>
	private void selectBrush(Brush brush) {
		EmfObject brushObject = objectTable.getBrushObject(brush);
		int brushHandle = renderer.getOrAddIndex(brushObject);

		// The handle is selected only on change, but the brush style below is still applied, since
		// color and background mode can differ under the same handle.
		if (currentBrushHandle != brushHandle) {
			currentBrushHandle = brushHandle;
			renderer.setMode(brushHandle);
		}

		applyBrushStyle(brush);
	}

	/// Selects the default brush into the renderer.
	private void resetBrush() {
		if (currentBrushHandle == defaultBrushHandle) return;

		currentBrushHandle = defaultBrushHandle;
		renderer.setMode(defaultBrushHandle);
	}

	/// Selects the given pen into the renderer.
	/// 
	/// <param name="pen">The pen to select.</param>
	private void selectPen(Pen pen) {
		// A null pen selects the default pen instead of leaving the previous one active.
		if (pen != null) {
			EmfObject penObject = objectTable.getPenObject(pen);
			int penHandle = renderer.getOrAddIndex(penObject);

			if (currentPenHandle != penHandle) {
				currentPenHandle = penHandle;
				renderer.setMode(penHandle);
			}

			applyBrushStyle(pen.getBrush());
		} else
			resetPen();
	}

	/// Selects the default pen into the renderer.
	private void resetPen() {
		if (currentPenHandle == defaultPenHandle) return;

		currentPenHandle = defaultPenHandle;
		renderer.setMode(defaultPenHandle);
	}

	/// Selects the given font into the renderer.
	/// 
	/// <param name="fontHandle">The handle of the font to select.</param>
	private void selectFont(int fontHandle) {
		if (currentFontHandle != fontHandle) {
			renderer.setMode(fontHandle);
			currentFontHandle = fontHandle;
		}
	}

	/// Applies the color and background mode of a solid brush to the renderer.
	/// 
	/// <param name="brush">The brush that determines the style; ignored unless it is solid.</param>
	private void applyBrushStyle(Object brush) {
		// Brushes that are not SolidBrush leave color and background mode untouched.
		SolidBrush solidBrush = Casts.cast(brush, SolidBrush.class);

		if (solidBrush != null) {
			if (Color.notEquals(defaultColor, Color.fromArgb(solidBrush.getColor().toArgb())))
				applyColor(Color.fromArgb(solidBrush.getColor().toArgb()));

			// The background mode is sent only when it changed since it was last sent, so
			// setBackgroundMode alone never reaches the renderer.
			if (backgroundMode != currentBackgroundMode) {
				currentBackgroundMode = backgroundMode;
				renderer.setWidth(backgroundMode);
			}
		}
	}

	/// <param name="path">The path whose fill mode is applied.</param>
	private void applyFillMode(PathCollection path) {
		// The fill mode is cached in native form; the matrix is set on every call because it
		// belongs to each path.
		int fillMode = objectTable.toNativeFillMode(path.getFillMode());

		if (fillMode != currentFillMode) {
			renderer.setFill(fillMode);
			currentFillMode = fillMode;
		}

		renderer.setMatrix(path);
	}

	/// Ensures that the view is restored to the initial state.
	private void ensureClipState() {
		// The clip region is set on the first call only, and clipApplied is cleared so applyClip
		// runs at least once afterwards.
		if (!clipInitialized) {
			renderer.setClip(this.clipRegion);
			clipInitialized = true;
			clipApplied = false;
		}

		applyClip(this.clipRegion);
	}

	/// <param name="matrix">The matrix to apply to the clip path.</param>
	private void applyClip(Matrix2 matrix) {
		if (clipApplied) return;

		// With no clip path, the path is closed once and clipApplied stays true; with a clip path,
		// clipApplied stays false and the state is sent on every draw call.
		if (clipPath == null) {
			renderer.closePath();
			clipApplied = true;
		} else {
			ClipState clipState;

			// A non-identity matrix is applied to the result of copy(), not to clipPath itself; a
			// null or identity matrix uses clipPath as is.
			if ((matrix != null) && !MatrixHelper.isIdentity(matrix)) {
				clipState = clipPath.copy();
				clipState.setClipRegion(matrix);
			} else {
				clipState = clipPath;
			}

			renderer.setState(clipState);
		}
	}
}
