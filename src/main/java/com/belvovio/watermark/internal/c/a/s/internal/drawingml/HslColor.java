/*
 * Reads and writes a color element whose hue, saturation and lightness come only from the h, s and
 * l attributes. parseContent reads the attributes and skips every child element. Saturation and
 * lightness accept either a value with a trailing '%' or a plain number scaled by 1000.
 * writeElement scales the three floats back to integers and always writes all three attributes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class HslColor extends XmlElementBase {
	private float hue;
	private float saturation;
	private float lightness;
	private static final NameTable ATTRIBUTE_NAMES;
	static {
		ATTRIBUTE_NAMES = new NameTable("h", "s", "l");
	}

	@Override
	protected void parseContent(XmlReader reader) {
		String name = reader.getName();
		readAttributes(reader);

		if (reader.isEmptyElement()) {
			return;
		}

		boolean skipRead = false;
		while ((skipRead && !reader.isEnd()) || reader.hasNext()) {
			// stop at the end tag of this element
			if (reader.getNodeType() == 15 &&
					StringHelper.equals(reader.getName(), name)) {
				break;
			}
			skipRead = false;

			if (reader.getNodeType() == 1) {
				// No case exists here, so every child element is skipped.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
				default:
					reader.skip();
					skipRead = true;
					break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			switch (ATTRIBUTE_NAMES.indexOf(readLocalName(reader))) {
			case 0:
				// The integer from LongConverter.parseAngle is divided by 60000; a result of
				// 5400000 gives a hue of 90.0.
				hue = LongConverter.parseAngle(reader.getAttributeValue()) / 60000.0F;
				break;
			case 1:
				// A value ending in '%' loses that last character and goes through
				// LongConverter.parsePercent; any other value goes through parseAngle and is
				// divided by 1000, so 50000 gives 50.0. An empty value makes charAt(-1) throw
				// StringIndexOutOfBoundsException.
				saturation = (reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%')
						? (float) LongConverter.parsePercent(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
						: LongConverter.parseAngle(reader.getAttributeValue()) / 1000.0F;
				break;
			case 2:
				// Uses the same two branches and the same empty-value behavior as saturation.
				lightness = (reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%') ? (float) LongConverter.parsePercent(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
						: LongConverter.parseAngle(reader.getAttributeValue()) / 1000.0F;
				break;
			}
		}

		reader.closeAttributes();
	}

	public HslColor(XmlReader reader) {
		initFromReader(reader);
	}

	public HslColor() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		// NaN rather than zero is the default for each component, so Float.isNaN can tell an unset
		// component from a real 0.
		hue = Float.NaN;
		saturation = Float.NaN;
		lightness = Float.NaN;
	}

	@Override
	protected void initDelegates() {
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localNameOverride) {
		writer.writeStartElement(prefix, localNameOverride, null);
		// Each component is multiplied by the factor its non-'%' parse divided by, passed through
		// MathUtils.roundToEven and converted to an int; hue 90.0 writes 5400000 and saturation
		// 50.0 writes 50000. The attributes are written even while a component is NaN, and a '%'
		// input is written back as a plain integer.
		writer.writeAttributeString("h", LongConverter.format(TypeUtils.toInt32(MathUtils.roundToEven(hue * 60000.0F), 14)));
		writer.writeAttributeString("s", LongConverter.format(TypeUtils.toInt32(MathUtils.roundToEven(saturation * 1000.0F), 14)));
		writer.writeAttributeString("l", LongConverter.format(TypeUtils.toInt32(MathUtils.roundToEven(lightness * 1000.0F), 14)));
		writer.writeEndElement();
	}

	public final float getHue() {
		return hue;
	}

	public final void setHue(float value) {
		hue = value;
	}

	public final float getSaturation() {
		return saturation;
	}

	public final void setSaturation(float value) {
		saturation = value;
	}

	public final float getLightness() {
		return lightness;
	}

	public final void setLightness(float value) {
		lightness = value;
	}
}
