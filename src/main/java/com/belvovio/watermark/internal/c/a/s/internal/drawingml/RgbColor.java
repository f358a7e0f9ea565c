/*
 * Reads and writes a color element whose red, green and blue come only from the r, g and b
 * attributes. parseContent reads the attributes and skips every child element. Each component
 * accepts either a value with a trailing '%' or a plain number scaled by 1000. writeElement
 * multiplies each float by 1000, rounds it and always writes all three attributes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class RgbColor extends XmlElementBase {
	private float red;
	private float green;
	private float blue;
	private static final NameTable ATTRIBUTE_NAMES;
	static {
		ATTRIBUTE_NAMES = new NameTable("r", "g", "b");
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
				// A value ending in '%' loses that last character and goes through
				// LongConverter.parsePercent; any other value goes through
				// LongConverter.parseAngle and is divided by 1000, so a parseAngle result of 50000
				// gives 50.0. An empty value makes charAt(-1) throw
				// StringIndexOutOfBoundsException.
				red = (reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%')
						? (float) LongConverter.parsePercent(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
						: LongConverter.parseAngle(reader.getAttributeValue()) / 1000.0F;
				break;
			case 1:
				// Green follows the same two branches as red.
				green = (reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%')
						? (float) LongConverter.parsePercent(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
						: LongConverter.parseAngle(reader.getAttributeValue()) / 1000.0F;
				break;
			case 2:
				// Blue follows the same two branches as red.
				blue = (reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%')
						? (float) LongConverter.parsePercent(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
						: LongConverter.parseAngle(reader.getAttributeValue()) / 1000.0F;
				break;
			}
		}

		reader.closeAttributes();
	}

	public RgbColor(XmlReader reader) {
		initFromReader(reader);
	}

	public RgbColor() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		// Each component defaults to NaN rather than zero, so Float.isNaN can tell an unset
		// component from a real 0.
		red = Float.NaN;
		green = Float.NaN;
		blue = Float.NaN;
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
		// Each component is multiplied by 1000, passed through MathUtils.roundToEven and converted
		// to an int, so red 50.0 writes 50000. All three attributes are written even while a
		// component is NaN, and a value read with '%' is written back as a plain integer.
		writer.writeAttributeString("r", LongConverter.format(TypeUtils.toInt32(MathUtils.roundToEven(red * 1000.0F), 14)));
		writer.writeAttributeString("g", LongConverter.format(TypeUtils.toInt32(MathUtils.roundToEven(green * 1000.0F), 14)));
		writer.writeAttributeString("b", LongConverter.format(TypeUtils.toInt32(MathUtils.roundToEven(blue * 1000.0F), 14)));
		writer.writeEndElement();
	}

	public final float getRed() {
		return red;
	}

	public final void setRed(float value) {
		red = value;
	}

	public final float getGreen() {
		return green;
	}

	public final void setGreen(float value) {
		green = value;
	}

	public final float getBlue() {
		return blue;
	}

	public final void setBlue(float value) {
		blue = value;
	}
}
