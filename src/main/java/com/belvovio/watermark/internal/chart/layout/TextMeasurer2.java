/*
 * Measures and draws chart text whose size depends on a rotation angle. The measuring methods
 * create a throwaway 1x1 bitmap graphics and call measureString. In measureWrappedSize and
 * measureRotatedTextSize, an absolute angle of 0 measures in the given box, and 90 measures in the
 * box with width and height exchanged and exchanges the result back. Any other angle measures the
 * unbounded string and shrinks its rotated bounding box into the box through clampRotatedSize.
 * measureWrappedText refines widths by inking text onto a bitmap and scanning its columns, while
 * drawing goes through createTextShape, whose single-paragraph AutofitShape renderRotatedText
 * positions, rotates and renders.
 */
package com.belvovio.watermark.internal.chart.layout;

import java.util.Iterator;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.drawing.StringFormat;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * A ChartComponent with no fields; all measuring and drawing is static, so instances matter only
 * for the copy and equality members near the end.
 */
class TextMeasurer2 extends ChartComponent {

	// renders the text rotated by the angle into the rectangle with laying out of the text in it
	public static void renderRotatedText(FloatRectangle rect, String text, int angle, TextFont font, Color2 textColor,
			int horzAlignment, int vertAlignment, ChartCategoryLayout renderContext) {
		// Text, font, color and alignments are applied here; only the shape's bounds and rotation
		// depend on the angle below.
		AutofitShape shape = createTextShape(text, font, textColor, horzAlignment, vertAlignment,
				renderContext);
		// The switch uses the absolute angle, so 90 and -90 share a case, while the rotation set
		// inside still uses the signed angle.
		switch (MathUtils.absInt(angle)) {

		case 0:
			shape.setX(rect.getX());
			shape.setY(rect.getY());
			shape.setWidth(rect.getWidth());
			shape.setHeight(rect.getHeight());
			break;
		case 90:
			shape.setRotation(-angle);
			// The box keeps rect's center and exchanges width and height, the footprint rect takes
			// after a quarter turn. Example: rect at (10,20) sized 40x100 has center (30,70) and
			// gives a box at (-20,50) sized 100x40.
			FloatPoint center = new FloatPoint(rect.getX() + rect.getWidth() / 2.0f,
					rect.getY() + rect.getHeight() / 2.0f);
			FloatRectangle copy = new FloatRectangle(center.getX() - rect.getHeight() / 2.0f,
					center.getY() - rect.getWidth() / 2.0f, rect.getHeight(), rect.getWidth());

			shape.setX(copy.getX());
			shape.setY(copy.getY());
			shape.setWidth(copy.getWidth());
			shape.setHeight(copy.getHeight());
			break;
		default:
			// Other angles keep rect's bounds as they are and only set the rotation, so the box is
			// not resized for the tilt.
			shape.setX(rect.getX());
			shape.setY(rect.getY());
			shape.setWidth(rect.getWidth());
			shape.setHeight(rect.getHeight());
			shape.setRotation(-angle);
			break;
		}
		// The transform read before rendering is set back afterwards, so whatever transform
		// renderShape leaves on the style options does not carry over to later drawing with the
		// same context.
		Matrix transform = renderContext.getStyleOptions().getTransform();
		shape.renderShape(renderContext.getStyleOptions(), renderContext.getTextOptions());
		renderContext.getStyleOptions().setTransform(transform);
	}

	// creates a text shape with a single paragraph in the given font, color and alignment
	public static AutofitShape createTextShape(String text, TextFont font, Color2 textColor, int horzAlignment,
			int vertAlignment, ChartCategoryLayout renderContext) {
		// The shape belongs to the parent of the chart taken from renderContext.
		AutofitShape shape = new AutofitShape(renderContext.getChart().getParent());
		shape.setShapeType(5);
		shape.setText(text);
		// setText may leave several paragraphs; the count read here bounds the merge loop.
		int paragraphCount = shape.getTextShape().getParagraphs().getCount();
		// merge all paragraphs into the first one
		if (paragraphCount > 1) {
			String paragraphsText = "";
			// Texts of paragraphs 1 to n-1 are joined with no separator, so paragraphs "A", "B"
			// and "C" end up as a single paragraph "ABC".
			for (int i = 1; i < paragraphCount; ++i) {
				paragraphsText = StringHelper.concat(paragraphsText,
						shape.getTextShape().getParagraphs().get(i).getText());
			}
			shape.getTextShape().getParagraphs().get(0)
					.setText(shape.getTextShape().getParagraphs().get(0).getText() + paragraphsText);
			// Removing at the current last index avoids shifting the remaining paragraphs and
			// never touches paragraph 0.
			while (shape.getTextShape().getParagraphs().getCount() > 1) {
				shape.getTextShape().getParagraphs()
						.removeAt(shape.getTextShape().getParagraphs().getCount() - 1);
			}
		}
		// After the merge this loop visits the one remaining paragraph.
		Iterator iterator = shape.getTextShape().getParagraphs().iterator();
		try {
			while (iterator.hasNext()) {
				LineFormat para = (LineFormat) iterator.next();
				para.getParagraphFormat().getFont().getFill().setFillType((byte) 1);
				((ColorFormat) para.getParagraphFormat().getFont().getFill().getFillColor())
						.setColorValue(textColor);
				// The family name serves as both the Latin and the complex script font; bold and
				// italic become 1 or 0, underline 2 or 0.
				para.getParagraphFormat().getFont().setLatinFont(new FontDefaults(font.getFamily().getName()));
				para.getParagraphFormat().getFont().setComplexFont(new FontDefaults(font.getFamily().getName()));
				para.getParagraphFormat().getFont().setFontHeight(font.getEmSize());
				para.getParagraphFormat().getFont().setFontBold((byte) (font.isBold2() ? 1 : 0));
				para.getParagraphFormat().getFont().setFontItalic((byte) (font.isItalic2() ? 1 : 0));
				para.getParagraphFormat().getFont().setFontUnderline((byte) (font.isUnderline() ? 2 : 0));
				// Both alignment codes are passed through unchanged here; toAlignment is applied
				// only on the measuring side.
				para.getParagraphFormat().setAlignment(horzAlignment);
				para.getParagraphFormat().setFontAlignment(vertAlignment);
			}
		} finally {
			// The iterator is disposed only when it implements Disposable, and the finally block
			// does so even if a setter throws.
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		// With all four margins at zero the text area matches the bounds callers set on the shape.
		shape.getTextShape().getBoxFormat().setMarginBottom(0.0);
		shape.getTextShape().getBoxFormat().setMarginTop(0.0);
		shape.getTextShape().getBoxFormat().setMarginLeft(0.0);
		shape.getTextShape().getBoxFormat().setMarginRight(0.0);
		shape.getFill().setFillType((byte) 0);
		// The line's fill is its format data (a DocumentHost), as the series formats set theirs.
		((DocumentHost) shape.getLine().getFill()).setFillType((byte) 0);
		return shape;
	}

	// measures the string in rectangle with specified style and returns its size
	public static IntSize measureRotatedSize(String str, int angle, TextFont font, IntSize rect, int horzAlignment,
			int vertAlignment) {
		// The IntSize is turned into a FloatSize and passed to the FloatSize overload.
		return measureRotatedSize(str, angle, font, new FloatSize(rect.getWidth(), rect.getHeight()).copy(),
				horzAlignment, vertAlignment);
	}

	// measures the string in rectangle with specified style and returns its size
	public static IntSize measureRotatedSize(String str, int angle, TextFont font, FloatSize rect, int horzAlignment,
			int vertAlignment) {
		// Forwards with firstStringSize false, so at angle 0 a word wider than rect widens the
		// measuring box.
		return measureWrappedSize(str, angle, font, rect.copy(), horzAlignment, vertAlignment, false);
	}

	// measures the string in rectangle with specified style and returns its size
	public static IntSize measureWrappedSize(String str, int angle, TextFont font, FloatSize rect, int horzAlignment,
			int vertAlignment, boolean firstStringSize) {
		// A trailing newline gets a space appended, so the measured text no longer ends with the
		// newline.
		if (StringHelper.endsWith(str, "\n")) {
			str = StringHelper.concat(str, " ");
		}
		switch (MathUtils.absInt(angle)) {

		case 0: {
			// The widest whitespace-separated word decides the box. Example: rect 50 wide with a
			// widest word of 70 gives a box 70 wide by rect's height; a widest word of 40, or
			// firstStringSize true, keeps rect as is.
			float maxlineWidth = measureMaxLineWidth(str, font, true);
			FloatSize size = new FloatSize();
			if (maxlineWidth < rect.getWidth() || firstStringSize) {
				rect.copyTo(size);

			} else {
				size = new FloatSize(maxlineWidth, rect.getHeight());
			}
			// The chosen box is then measured at angle 0, with tab stops, by
			// measureRotatedTextSize.
			return measureRotatedTextSize(str, 0, font, size.copy(), horzAlignment, vertAlignment);
		}
		case 90:
			// Width and height are exchanged, each rounded to an int, measured, and exchanged
			// back. Example: rect 30x120 is measured in 120x30, and a result of 100x28 is returned
			// as 28x100.
			IntSize sz = measureWithAlignment(str, font,
					new FloatSize(
							TypeUtils.roundToInt(Float.valueOf(rect.getHeight()), 13),
							TypeUtils.roundToInt(Float.valueOf(rect.getWidth()), 13)),
					horzAlignment, vertAlignment).copy();
			return new IntSize(sz.getHeight(), sz.getWidth());
		default: {
			// Other angles ignore both alignments: the string is measured unbounded from the
			// origin and its rotated bounding box is shrunk into rect.
			Bitmap bmp = new Bitmap(1, 1);
			Graphics graphics = Graphics.fromBitmap(bmp);
			FloatSize measuredBounds = graphics.measureString(str, font,
					new FloatPoint(0.0f, 0.0f),
					new StringFormat(StringFormat.createGenericTypographic())).copy();
			IntSize size2 = clampRotatedSize(measuredBounds.copy(), rect.copy(), MathUtils.absInt(angle));
			return size2;
		}
		}
	}

	// measures the string in bounds with specified style and returns its size
	public static FloatSize measureRotatedBounds(String str, int angle, TextFont font, FloatSize bounds,
			int horzAlignment, int vertAlignment) {
		// As in measureWrappedSize, a trailing newline gets a space appended before measuring.
		if (StringHelper.endsWith(str, "\n")) {
			str = StringHelper.concat(str, " ");
		}
		// This bounded measurement runs for every angle but is returned only for angle 0.
		FloatSize size = measureFloatWithAlignment(str, font, bounds.copy(), horzAlignment, vertAlignment).copy();
		switch (MathUtils.absInt(angle)) {

		case 0:
			return size;
		case 90:
			// At 90 the box is measured with width and height exchanged and the result is returned
			// in that measured orientation, with no exchange back.
			return measureFloatWithAlignment(str, font,
					new FloatSize(
							TypeUtils.roundToInt(Float.valueOf(bounds.getHeight()), 13),
							TypeUtils.roundToInt(Float.valueOf(bounds.getWidth()), 13)),
					horzAlignment, vertAlignment).copy();
		default:
			Bitmap bmp = new Bitmap(1, 1);
			Graphics graphics = Graphics.fromBitmap(bmp);
			FloatSize measuredSize = graphics.measureString(str, font,
					new FloatPoint(0.0f, 0.0f),
					new StringFormat(StringFormat.createGenericTypographic())).copy();
			// clampRotatedSize yields whole units, which are converted back to FloatSize.
			FloatSize size2 = IntSize
					.toFloatSize(clampRotatedSize(measuredSize.copy(), bounds.copy(), MathUtils.absInt(angle)));
			return size2;
		}
	}

	/**
	 * Uses a default StringFormat, not the generic typographic one of measureFloatWithAlignment,
	 * and converts both sides to ints with floorScaled; the alignment codes reach the format's
	 * trimming and hotkey prefix through toAlignment.
	 */
	private static IntSize measureWithAlignment(String str, TextFont font, FloatSize bounds, int horzAlignment,
			int vertAlignment) {
		Bitmap bmp = new Bitmap(1, 1);
		Graphics graphics = Graphics.fromBitmap(bmp);
		StringFormat format = new StringFormat();
		format.setTrimming(toAlignment(horzAlignment));
		format.setHotkeyPrefix(toAlignment(vertAlignment));
		FloatSize measuredSize = graphics.measureString(str, font, bounds.copy(), format).copy();
		int roundedWidth = ChartLayoutHelper.floorScaled(measuredSize.getWidth());
		int roundedHeight = ChartLayoutHelper.floorScaled(measuredSize.getHeight());
		return new IntSize(roundedWidth, roundedHeight);
	}

	private static FloatSize measureFloatWithAlignment(String str, TextFont font, FloatSize bounds, int horzAlignment,
			int vertAlignment) {
		// Forwards with the generic typographic format as the base for measureWithFormat.
		return measureWithFormat(str, font, bounds.copy(), horzAlignment, vertAlignment,
				StringFormat.createGenericTypographic());
	}

	private static FloatSize measureWithFormat(String text, TextFont font, FloatSize bounds, int horzAlignment,
			int vertAlignment, StringFormat format) {
		Bitmap bmp = new Bitmap(1, 1);
		Graphics graphics = Graphics.fromBitmap(bmp);
		StringFormat measureingStringFormat = new StringFormat(format);
		measureingStringFormat.setTrimming(toAlignment(horzAlignment));
		measureingStringFormat.setHotkeyPrefix(toAlignment(vertAlignment));
		return graphics.measureString(text, font, bounds.copy(), measureingStringFormat).copy();
	}

	// scales the rotated bounding size down to fit into the rectangle
	private static IntSize clampRotatedSize(FloatSize size, FloatSize rect, int angle) {
		// gamma is the angle reduced modulo 90, in radians: 120 and 30 both give 30 degrees, and
		// 180 gives 0, leaving the size unrotated.
		double gamma = (double) (MathUtils.absInt(angle % 90) / 180.0 * Math.PI);
		// newWidth and newHeight are the bounding box of the size turned by gamma. Example: 100x20
		// at 30 degrees gives 86.6 + 10 = 96.6 wide and 50 + 17.3 = 67.3 high.
		double newWidth = size.getWidth() * MathUtils.cos(gamma) + size.getHeight() * MathUtils.sin(gamma);
		double newHeight = size.getWidth() * MathUtils.sin(gamma) + size.getHeight() * MathUtils.cos(gamma);
		// Each overflow scales both sides by one factor, width first, then height. Continuing with
		// rect 80x40: width 96.6 becomes 80 and height 55.8, then height 55.8 becomes 40 and width
		// 57.4.
		if (newWidth > (double) rect.getWidth()) {
			newHeight = (double) rect.getWidth() * newHeight / newWidth;
			newWidth = (double) rect.getWidth();
		}
		if (newHeight > (double) rect.getHeight()) {
			newWidth = (double) rect.getHeight() * newWidth / newHeight;
			newHeight = (double) rect.getHeight();
		}
		// A box that already fits is returned at its rotated size and is never enlarged to rect.
		return new IntSize(ChartLayoutHelper.floorScaled(newWidth), ChartLayoutHelper.floorScaled(newHeight));
	}

	// measures the string with specified style and returns its size
	static IntSize measureTextSize(String str, TextFont font) {
		// No bounds or format are given, so this is the plain measurement; measureTextPadding uses
		// it as its baseline.
		Bitmap bmp = new Bitmap(1, 1);
		Graphics graphics = Graphics.fromBitmap(bmp);
		FloatSize measuredSize = graphics.measureString(str, font).copy();
		return new IntSize(ChartLayoutHelper.floorScaled(measuredSize.getWidth()),
				ChartLayoutHelper.floorScaled(measuredSize.getHeight()));
	}

	public static IntSize measureIntRotated(String text, int angle, TextFont font, IntSize max, int horzAlignment,
			int vertAlignment) {
		// The IntSize limit is converted to FloatSize for the FloatSize overload.
		return measureRotatedTextSize(text, angle, font, new FloatSize(max.getWidth(), max.getHeight()).copy(),
				horzAlignment, vertAlignment);
	}

	public static IntSize measureRotatedTextSize(String text, int angle, TextFont font, FloatSize max,
			int horzAlignment, int vertAlignment) {

		switch (MathUtils.absInt(angle)) {
		case 0:
			// Angle 0 measures directly in max with the tab stops of measureTabbedText.
			return measureTabbedText(text, font, max.copy(), horzAlignment, vertAlignment).copy();
		case 90:
			// width and height are swapped for measuring and swapped back in the result
			IntSize sz = measureTabbedText(text, font,
					new FloatSize(
							TypeUtils.roundToInt(Float.valueOf(max.getHeight()), 13),
							TypeUtils.roundToInt(Float.valueOf(max.getWidth()), 13)),
					horzAlignment, vertAlignment).copy();
			return new IntSize(sz.getHeight(), sz.getWidth());
		default:
			// As in measureWrappedSize, other angles ignore both alignments and clamp the
			// unbounded typographic size into max.
			Bitmap bmp = new Bitmap(1, 1);
			Graphics graphics = Graphics.fromBitmap(bmp);
			FloatSize measuredSize = graphics.measureString(text, font, new FloatPoint(0.0f, 0.0f),
					new StringFormat(StringFormat.createGenericTypographic())).copy();
			IntSize size2 = clampRotatedSize(measuredSize.copy(), max.copy(), MathUtils.absInt(angle));
			return size2;

		}
	}

	// measures the text with a tab stop width of 100
	private static IntSize measureTabbedText(String text, TextFont font, FloatSize max, int horzAlignment,
			int vertAlignment) {
		Bitmap bmp = new Bitmap(1, 1);
		Graphics graphics = Graphics.fromBitmap(bmp);
		// The format starts from the generic typographic one; trimming and hotkey prefix then
		// receive the toAlignment values.
		StringFormat measureingStringFormat = new StringFormat(StringFormat.createGenericTypographic());
		measureingStringFormat.setTabStops(0.0f, new float[] { 100.0f });
		measureingStringFormat.setTrimming(toAlignment(horzAlignment));
		measureingStringFormat.setHotkeyPrefix(toAlignment(vertAlignment));
		FloatSize measuredSize = graphics.measureString(text, font, max.copy(), measureingStringFormat).copy();
		// Both sides become ints by floorScaled, the same way as in measureWithAlignment.
		int roundedWidth = ChartLayoutHelper.floorScaled(measuredSize.getWidth());
		int roundedHeight = ChartLayoutHelper.floorScaled(measuredSize.getHeight());
		return new IntSize(roundedWidth, roundedHeight);
	}

	// measures the string without wrap and returns its size
	public static FloatSize measureTextBounds(String str, TextFont font) {
		Bitmap bmp = new Bitmap(1, 1);
		Graphics graphics = Graphics.fromBitmap(bmp);
		// A width limit of Integer.MAX_VALUE leaves no practical room for wrapping on width.
		FloatSize measuredSize = graphics.measureString(str, font, Integer.MAX_VALUE,
				new StringFormat(StringFormat.createGenericTypographic())).copy();
		// Sizes are converted to whole units but returned as FloatSize; measureMaxLineWidth gets
		// these values when roundToInt is true.
		int roundedWidth = ChartLayoutHelper.floorScaled(measuredSize.getWidth());
		int roundedHeight = ChartLayoutHelper.floorScaled(measuredSize.getHeight());
		return new FloatSize(roundedWidth, roundedHeight);
	}

	// measures the string in specified bounds and returns its size
	public static FloatSize measureFloatSize(String str, TextFont font, IntSize bounds) {
		// Int bounds become a FloatSize for measureWrappedText.
		return measureWrappedText(str, font, new FloatSize(bounds.getWidth(), bounds.getHeight()).copy());
	}

	// measures the string in specified bounds and returns its size
	public static FloatSize measureWrappedText(String text, TextFont font, FloatSize bounds) {
		Bitmap bmp = new Bitmap(1, 1);
		Graphics graphics = Graphics.fromBitmap(bmp);
		// measuredBounds is a working size built from bounds, whose width may be widened below.
		FloatSize measuredBounds = new FloatSize(bounds.getWidth(), bounds.getHeight());
		// fontHeight serves as the empty-text height, the scale for the 1.5 checks, the fallback
		// width and the scanned row.
		int fontHeight = ChartLayoutHelper.floorScaled(font.getHeightFor(graphics));
		
		// Null or empty text measures as zero wide and one line high.
		if (text == null || text.length() == 0) {
			return new FloatSize(0.0f, fontHeight);
		}
		
		// newlineRegex tells single-line text apart; spaceOnlyRegex matches one or more whitespace
		// characters only and is tested on the whole text and on its last character.
		Regex newlineRegex = new Regex("\\n");
		Regex spaceOnlyRegex = new Regex("^\\s{1,}$");
		// a single line that is blank or ends with whitespace
		if (!newlineRegex.isMatch(text) && (spaceOnlyRegex.isMatch(text)
				|| spaceOnlyRegex.isMatch(StringHelper.substring(text, text.length() - 1)))) {
			
			FloatSize measuredSize = graphics.measureString(text, font, new FloatPoint(0.0f, 0.0f),
					new StringFormat(2048)).copy();
			
			// A height over 1.5 font heights is treated as more than one line and returned as
			// measured.
			if (measuredSize.getHeight() > (float) fontHeight * 1.5f) {
				return measuredSize;
			}
			
			// measure the text between padding and subtract the width of the padding
			String padding = "aaaaaaaaaa";
			text = StringHelper.concatAll(padding, text, padding);
			FloatSize infiniteSize = new FloatSize(2.1474836E09F, 2.1474836E09F);
			// The padding holds no whitespace or newline, and the padded text ends with it, so
			// both recursive calls take the general path below and never re-enter this branch.
			FloatSize paddingSize = measureWrappedText(padding, font, infiniteSize.copy()).copy();
			FloatSize totalSize = measureWrappedText(text, font, infiniteSize.copy()).copy();
			// Example: padded text 130 wide with padding 60 wide gives 130 - 120 = 10.
			float textWidth = totalSize.getWidth() - paddingSize.getWidth() * 2.0f;
			// A result that is not positive, NaN included, falls back to a fifth of the font
			// height: a font height of 15 gives 3.
			if (!(textWidth > 0)) {
				textWidth = (float)fontHeight / 5f;
			}
			// The height comes from the first, unpadded measurement.
			return new FloatSize(textWidth, measuredSize.getHeight());
		}
		
		StringFormat format = new StringFormat(StringFormat.createGenericTypographic());
		// measure trailing spaces too
		format.setFormatFlags(format.getFormatFlags() | 0x800);
		// Multi-line text and single lines without trailing whitespace are measured here within
		// the bounds.
		FloatSize measuredSize = graphics.measureString(text, font, measuredBounds.copy(), format).copy();
		
		boolean isTextCutOff = false;
		// a text lower than 1.5 font heights may be cut off
		if (measuredSize.getHeight() < (float)fontHeight * 1.5f) {
			// append a marker and widen the bounds by one font height, then measure again
			text = StringHelper.concat(text, "|");
			// Only the working width grows; the caller's bounds object is left alone.
			measuredBounds.setWidth(measuredBounds.getWidth() + fontHeight);
			measuredSize = graphics.measureString(text, font, measuredBounds.copy(), format).copy();
			// isTextCutOff selects the second scan below, which draws at a point instead of a
			// rectangle and reads a single row.
			isTextCutOff = true;
		}
		// lines is the measured height in whole units and also the ink bitmap's height.
		int lines = ChartLayoutHelper.floorScaled(measuredSize.getHeight());

		// A result less than one unit high or wide is returned without the ink scan.
		if (lines < 1 || measuredSize.getWidth() < 1) {
			return measuredSize;
		}
		// draw the text at the right edge of a bitmap and scan the columns from the right
		// to find the real width
		int width = TypeUtils.roundToInt(measuredSize.getWidth() * 0.1d, 14);
		if (width < 10) {
			width = 10;
		}
		
		// The text is inked on the drawing engine's own surface (an image graphics over a bitmap),
		// whose text layout the measuring above goes through.
		com.belvovio.watermark.internal.drawing.Bitmap inkBitmap = new com.belvovio.watermark.internal.drawing.Bitmap(width, lines);
		com.belvovio.watermark.internal.drawing.Graphics gr = com.belvovio.watermark.internal.drawing.Graphics.fromBitmap(inkBitmap);
		com.belvovio.watermark.internal.drawing.SolidBrush black = new com.belvovio.watermark.internal.drawing.SolidBrush(Color2.BLACK.copy());
		// maxWidth starts at the whole measured width and loses one unit for each empty trailing
		// column found.
		float maxWidth = ChartLayoutHelper.floorScaled(measuredSize.getWidth());
		if (!isTextCutOff) {
			gr.clear(Color2.transparent().toNative());
			// The layout rectangle starts at width - maxWidth, negative for wide text, so its
			// right edge lands on the bitmap's right edge and only the last width columns of the
			// text are inspected.
			FloatRectangle rectangle = new FloatRectangle(width - maxWidth, 0, maxWidth, lines);
			gr.drawString(text, font, black, rectangle.copy(), format);

			// A column whose rows all read red 255 counts as empty; the first column with another
			// red value stops the scan and gives its unit back. Example: maxWidth 100 with three
			// empty columns then ink goes 99, 98, 97, 96, then back to 97. With no ink at all
			// maxWidth drops by width.
			for (int x = width - 1; x >= 0; x--) {
				maxWidth--;
				int y = 0;
				for (y = 0; y < lines && (inkBitmap.getPixel(x, y).getRed() & 0xFF) == 255; y++) { }
				if (y < lines) {
					maxWidth++;
					break;
				}
			}
		} else {
			gr.clear(Color2.transparent().toNative());
			gr.drawString(text, font, black, width - maxWidth, 0, format);

			// Here the inked column is not given back: maxWidth 50 with two empty columns then ink
			// goes 49, 48, 47 and stops at 47. The row read is fontHeight / 2 in integer division,
			// so 7 for a height of 15.
			for (int x = width - 1; x >= 0; x--) {
				maxWidth--;
				// only the row at half the font height is checked
				if ((inkBitmap.getPixel(x, fontHeight / 2).getRed() & 0xFF) != 255) {
					break;
				}
			}
		}
		// Both bitmaps and the ink graphics are disposed before the scanned width is returned.
		bmp.dispose();
		gr.dispose();
		inkBitmap.dispose();

		// Height is the whole-unit line count, width the scanned width.
		return new FloatSize(maxWidth, lines);
	}

	/**
	 * Maps an alignment code to a format value: 1 gives 1, 7 and 9 give 0, 0 and 8 give 2, and
	 * every other code gives 1.
	 */
	public static int toAlignment(int alignment) {
		if (alignment == 1) {
			return 1;
		}

		if (alignment == 7 || alignment == 9) {
			return 0;
		}

		if (alignment == 0 || alignment == 8) {
			return 2;
		}

		return 1;
	}

	// returns the width of the widest word of the text
	public static float measureMaxLineWidth(String text, TextFont font, boolean roundToInt) {
        // Splitting on whitespace runs also splits at newlines, so every piece is one word.
        String[] array = new Regex("\\s+").split(text);

        // Starts at 0, so when no piece measures wider the result is 0.
        float textWidth = 0f;
        for (int j = 0; j < array.length; j++) {
        	FloatSize measuredBounds = new FloatSize();
        	// roundToInt picks measureTextBounds, typographic and in whole units, over a plain
        	// measureString on a new 1x1 bitmap graphics for each word.
        	if (roundToInt) {
        		measureTextBounds(array[j], font).copyTo(measuredBounds);
        	} else {
				Bitmap bmp = new Bitmap(1, 1);
				Graphics graphics = Graphics.fromBitmap(bmp);
				graphics.measureString(array[j], font).copyTo(measuredBounds);
			}

            if (measuredBounds.getWidth() > textWidth)
            {
            	textWidth = measuredBounds.getWidth();
            }
        }

        return textWidth;
	}

	// difference between the plain measured size and the size measured in unlimited bounds
	public static FloatSize measureTextPadding(String text, TextFont font) {
		// The plain measurement is the baseline; textSize is measureWrappedText in bounds of
		// Integer.MAX_VALUE on each side, and each side's difference is returned, positive when
		// the plain size is larger.
		IntSize layoutSize = measureTextSize(text, font).copy();
		IntSize layoutBounds = new IntSize(2147483647, 2147483647);
		FloatSize textSize = measureFloatSize(text, font, layoutBounds.copy()).copy();

		return new FloatSize(layoutSize.getWidth() - textSize.getWidth(),
				layoutSize.getHeight() - textSize.getHeight());
	}

	public static int measureLineHeight(TextFont font) {
		Bitmap bmp = new Bitmap(1, 1);
		Graphics graphics = Graphics.fromBitmap(bmp);
		// Same expression as the fontHeight of measureWrappedText, so both agree on one line's
		// height.
		return ChartLayoutHelper.floorScaled(font.getHeightFor(graphics));
	}

	// lays the title out in a text shape and returns the size of its layout
	static FloatSize fitTextToShape(String title, TextFont font, ChartCategoryLayout renderContext, FloatSize measuredSize,
			float tanAngle) {
		// The shape gets black text, horizontal alignment 1 and vertical alignment 2, and sits at
		// the origin; only its layout size is read back.
		AutofitShape text = TextMeasurer2.createTextShape(title, font, Color2.BLACK, 1,
				2, renderContext);
		text.setX(0.0f);
		text.setY(0.0f);
		FloatSize optimalSize = new FloatSize();
		// tanAngle is rounded to an int and compared as a signed value, so -90 falls to default,
		// unlike the absolute-angle switches above.
		switch (TypeUtils.roundToInt(tanAngle, 13)) {
		case 0: {
			// As in measureWrappedSize at angle 0, the width is widened to the widest word when
			// that word does not fit.
			float maxlineWidth = measureMaxLineWidth(title, font, true);
			FloatSize size = new FloatSize();
			if (maxlineWidth < measuredSize.getWidth()) {
				measuredSize.copyTo(size);

			} else {
				size = new FloatSize(maxlineWidth, measuredSize.getHeight());
			}
			text.setWidth(size.getWidth());
			text.setHeight(size.getHeight());
			// The layout is read only after update runs on the resized shape.
			TypeUtils.<ParagraphListener>getOfType(text.getTextShape(), ParagraphListener.class)
					.update();
			optimalSize = new FloatSize(
					TypeUtils.<ParagraphListener>getOfType(text.getTextShape(),
							ParagraphListener.class).getLayout().getWidth(),
					TypeUtils.<ParagraphListener>getOfType(text.getTextShape(),
							ParagraphListener.class).getLayout().getHeight());
			break;
		}
		case 90: {
			// The shape takes the measured size with width and height exchanged; the layout it
			// yields is exchanged back below.
			text.setHeight(measuredSize.getWidth());
			text.setWidth(measuredSize.getHeight());
			TypeUtils.<ParagraphListener>getOfType(text.getTextShape(), ParagraphListener.class)
					.update();
			FloatSize sz1 = new FloatSize(
					TypeUtils.<ParagraphListener>getOfType(text.getTextShape(),
							ParagraphListener.class).getLayout().getWidth(),
					TypeUtils.<ParagraphListener>getOfType(text.getTextShape(),
							ParagraphListener.class).getLayout().getHeight());
			sz1.copyTo(optimalSize);
			optimalSize = new FloatSize(optimalSize.getHeight(), optimalSize.getWidth());
			break;
		}
		default: {
			text.setWidth(measuredSize.getWidth());
			text.setHeight(measuredSize.getHeight());
			TypeUtils.<ParagraphListener>getOfType(text.getTextShape(), ParagraphListener.class)
					.update();
			// The layout size is shrunk as a rotated box into measuredSize, with the rounded value
			// as the angle.
			optimalSize = IntSize.toFloatSize(clampRotatedSize(new FloatSize(
					TypeUtils.<ParagraphListener>getOfType(text.getTextShape(),
							ParagraphListener.class).getLayout().getWidth(),
					TypeUtils.<ParagraphListener>getOfType(text.getTextShape(),
							ParagraphListener.class).getLayout().getHeight()).copy(), measuredSize.copy(),
					TypeUtils.roundToInt(Float.valueOf(tanAngle), 13)));
			break;
		}
		}
		return optimalSize;
	}

	public TextMeasurer2() {

	}

	/**
	 * Empty, since the class has no fields to copy.
	 */
	public void copyFrom(TextMeasurer2 src) {
	}

	public TextMeasurer2 deepCopy() {
		TextMeasurer2 dst = new TextMeasurer2();
		copyFrom(dst);
		return dst;
	}

	@Override
	public Object clone() {
		return deepCopy();
	}

	/**
	 * With no fields to compare, any two instances are equal.
	 */
	private boolean isEqualTo(TextMeasurer2 obj) {
		return true;
	}

	@Override
	public boolean equals(Object obj) {
		// Null and other types are unequal; the same reference or any other TextMeasurer2 is
		// equal.
		if (ObjectHelper.referenceEquals(null, obj)) {
			return false;
		}
		if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}
		if (!(obj instanceof TextMeasurer2)) {
			return false;
		}

		return isEqualTo((TextMeasurer2) obj);
	}

	@Override
	public Object Clone() {
		return deepCopy();
	}

	// The names the chart layouts measure and draw text under.

	// the text in the size given at the angle given (wrapped), as measureRotatedSize
	public static IntSize measure(String str, int angle, TextFont font, FloatSize rect, int horzAlignment, int vertAlignment) {
		return measureRotatedSize(str, angle, font, rect, horzAlignment, vertAlignment);
	}

	/**
	 * Goes through the IntSize overload of measureRotatedSize, which converts rect to FloatSize.
	 */
	public static IntSize measure(String str, int angle, TextFont font, IntSize rect, int horzAlignment, int vertAlignment) {
		return measureRotatedSize(str, angle, font, rect, horzAlignment, vertAlignment);
	}

	public static IntSize measureText(String str, int angle, TextFont font, FloatSize rect, int horzAlignment, int vertAlignment) {
		return measureRotatedSize(str, angle, font, rect, horzAlignment, vertAlignment);
	}

	public static IntSize measureText(String str, int angle, TextFont font, IntSize rect, int horzAlignment, int vertAlignment) {
		return measureRotatedSize(str, angle, font, rect, horzAlignment, vertAlignment);
	}

	/**
	 * The one alias that forwards firstStringSize; true keeps rect's width at angle 0 even when a
	 * word is wider.
	 */
	public static IntSize measureText(String str, int angle, TextFont font, FloatSize rect, int horzAlignment, int vertAlignment,
			boolean firstStringSize) {
		return measureWrappedSize(str, angle, font, rect, horzAlignment, vertAlignment, firstStringSize);
	}

	public static IntSize measureString(String str, int angle, TextFont font, FloatSize rect, int horzAlignment, int vertAlignment) {
		return measureRotatedSize(str, angle, font, rect, horzAlignment, vertAlignment);
	}

	public static IntSize measureStringInSize(String str, int angle, TextFont font, FloatSize rect, int horzAlignment,
			int vertAlignment) {
		return measureRotatedSize(str, angle, font, rect, horzAlignment, vertAlignment);
	}

	public static IntSize measureStringInSize(String str, int angle, TextFont font, IntSize rect, int horzAlignment,
			int vertAlignment) {
		return measureRotatedSize(str, angle, font, rect, horzAlignment, vertAlignment);
	}

	/**
	 * Same result as the FloatSize overload of measureRotatedSize, which also passes
	 * firstStringSize false.
	 */
	public static IntSize measureWrapped(String str, int angle, TextFont font, FloatSize rect, int horzAlignment, int vertAlignment) {
		return measureWrappedSize(str, angle, font, rect, horzAlignment, vertAlignment, false);
	}

	// the text at the angle given, unwrapped, as measureRotatedTextSize
	public static IntSize measureRotated(String str, int angle, TextFont font, FloatSize rect, int horzAlignment, int vertAlignment) {
		return measureRotatedTextSize(str, angle, font, rect, horzAlignment, vertAlignment);
	}

	// the plain size of the text in whole units, as measureTextSize
	public static IntSize measure(String str, TextFont font) {
		return measureTextSize(str, font);
	}

	public static IntSize measureText(String str, TextFont font) {
		return measureTextSize(str, font);
	}

	public static IntSize measureDefault(String str, TextFont font) {
		return measureTextSize(str, font);
	}

	// the typographic size of the text, as measureTextBounds
	public static FloatSize measureSize(String str, TextFont font) {
		return measureTextBounds(str, font);
	}

	/**
	 * Unlike the measureString with an angle, this one takes no box and returns the whole-unit
	 * typographic size.
	 */
	public static FloatSize measureString(String str, TextFont font) {
		return measureTextBounds(str, font);
	}

	public static FloatSize measureSample(String str, TextFont font) {
		return measureTextBounds(str, font);
	}

	public static FloatSize measureDigits(String str, TextFont font) {
		return measureTextBounds(str, font);
	}

	// the size of the text laid out in a text shape of the size given, as fitTextToShape
	public static FloatSize measureText(String title, TextFont font, ChartCategoryLayout renderContext, FloatSize measuredSize,
			float tanAngle) {
		return fitTextToShape(title, font, renderContext, measuredSize, tanAngle);
	}

	/**
	 * With roundToInt true the word widths come from measureTextBounds in whole units.
	 */
	public static float measureWidth(String text, TextFont font, boolean roundToInt) {
		return measureMaxLineWidth(text, font, roundToInt);
	}

	/**
	 * Forwards to measureWrappedText, including its ink scan of the text's right end.
	 */
	public static FloatSize measureTextBlock(String text, TextFont font, FloatSize bounds) {
		return measureWrappedText(text, font, bounds);
	}

	/**
	 * The floored one-line height, as measureLineHeight.
	 */
	public static int getLineHeight(TextFont font) {
		return measureLineHeight(font);
	}

	// the text drawn rotated into the rectangle, as renderRotatedText
	public static void drawString(FloatRectangle rect, String text, int angle, TextFont font, Color2 textColor, int horzAlignment,
			int vertAlignment, ChartCategoryLayout renderContext) {
		renderRotatedText(rect, text, angle, font, textColor, horzAlignment, vertAlignment, renderContext);
	}

	public static void drawText(FloatRectangle rect, String text, int angle, TextFont font, Color2 textColor, int horzAlignment,
			int vertAlignment, ChartCategoryLayout renderContext) {
		renderRotatedText(rect, text, angle, font, textColor, horzAlignment, vertAlignment, renderContext);
	}

	/**
	 * The Color passes through its ARGB value into a Color2 before rendering.
	 */
	public static void drawText(FloatRectangle rect, String text, int angle, TextFont font,
			com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color textColor, int horzAlignment,
			int vertAlignment, ChartCategoryLayout renderContext) {
		renderRotatedText(rect, text, angle, font, Color2.fromArgb(textColor.toArgb()), horzAlignment, vertAlignment,
				renderContext);
	}

	public static void render(FloatRectangle rect, String text, int angle, TextFont font, Color2 textColor, int horzAlignment,
			int vertAlignment, ChartCategoryLayout renderContext) {
		renderRotatedText(rect, text, angle, font, textColor, horzAlignment, vertAlignment, renderContext);
	}

	public static void draw(FloatRectangle rect, String text, int angle, TextFont font, Color2 textColor, int horzAlignment,
			int vertAlignment, ChartCategoryLayout renderContext) {
		renderRotatedText(rect, text, angle, font, textColor, horzAlignment, vertAlignment, renderContext);
	}
}
