/*
 * Decodes the Font object carried in a font creation record into a java.awt.Font and adds it to
 * the device's object table; nothing is drawn and the measure flag is ignored. Height, weight and
 * flags come from fixed positions in the parameters, a missing byte reads as zero, and an absent
 * size or name falls back to a default.
 */
package com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender;

import com.belvovio.watermark.internal.c.a.i.t.wmfrender.AttributeIndex;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.CreateFontIndirectRecord;
import java.awt.font.TextAttribute;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.RecordParameters.*;

/**
 * Renders {@link CreateFontIndirectRecord} objects (META_CREATEFONTINDIRECT).
 */
public class CreateFontIndirectRenderer extends AttributeIndex {

	/**
	 * Draw WMF object.
	 * @param pen item to draw
	 * @param measure return bound or draw object on canvas
	 * @param context metafile rendering context.
	 */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context)
	{
		CreateFontIndirectRecord record = TypeHelper.castOrNull(pen, CreateFontIndirectRecord.class);
		if (record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		// Font object (MS-WMF): Height, Width, Escapement, Orientation, Weight (16 bits each),
		// Italic, Underline, StrikeOut, CharSet, OutPrecision, ClipPrecision, Quality, PitchAndFamily
		// (a byte each), then the face name, null-terminated, at most 32 bytes.
		byte[] data = record.getParameters() == null ? new byte[0] : record.getParameters();
		// The sign of the height is dropped, so -12 and 12 both give size 12.
		int height = Math.abs(p(record, 0));
		int weight = p(record, 4);
		// Five 16-bit fields come first, so byte 10 is Italic, 11 Underline, 12 StrikeOut, 13
		// CharSet, and the face name starts at byte 18.
		boolean italic = data.length > 10 && data[10] != 0;
		int charSet = data.length > 13 ? data[13] & 0xFF : 0;
		int end = 18;
		// Stops at the terminating zero, at the end of the data or after 32 bytes; for the name
		// Arial followed by a zero, end becomes 23 and five bytes are decoded.
		while (end < data.length && end < 18 + 32 && data[end] != 0) {
			end++;
		}
		// CharSet 0 or 1 is decoded as ISO-8859-1 and any other as the platform default charset;
		// an empty name falls back to the logical SansSerif family.
		String face = end > 18 ? new String(data, 18, end - 18, charSet == 0 || charSet == 1 ? StandardCharsets.ISO_8859_1 : Charset.defaultCharset()) : java.awt.Font.SANS_SERIF;
		Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
		attributes.put(TextAttribute.FAMILY, face);
		attributes.put(TextAttribute.SIZE, (float) (height == 0 ? 12 : height));
		// Only two weights are used: 700 and above is bold, so 600 still renders regular.
		attributes.put(TextAttribute.WEIGHT, weight >= 700 ? TextAttribute.WEIGHT_BOLD : TextAttribute.WEIGHT_REGULAR);
		attributes.put(TextAttribute.POSTURE, italic ? TextAttribute.POSTURE_OBLIQUE : TextAttribute.POSTURE_REGULAR);
		if (data.length > 11 && data[11] != 0) {
			attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		}
		if (data.length > 12 && data[12] != 0) {
			attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		}
		context.getDevice().addObject(new java.awt.Font(attributes));
	}
}
