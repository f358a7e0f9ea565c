/*
 * Base for modeler geometry entities that carry their body either as a text value or as bytes, and
 * turn it into numbered records. stringValue is left for subclasses to assign before its getter or
 * setter is used. The binary flag and the byte array are plain fields. parseValues picks one of
 * three parsing paths from that state.
 */
package com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities;

import com.belvovio.watermark.internal.pd.internal.transform.DataValue;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.SabReader;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ObjectRef;

public class ModelerGeometryEntity extends CadGraphicalEntity {
	/**
	 * Null until a subclass constructor assigns it; SolidEntity and SurfaceEntity both build it
	 * from code 1.
	 */
	protected ObjectRef stringValue;
	private boolean binary;
	private byte[] dataBytes;

	public String getStringValue()
	{
		return stringValue.getValue();
	}

	public void setStringValue(String value)
	{
		stringValue.setValue(value);
	}

	boolean isBinary() {
		return binary;
	}

	public void setBinary(boolean value) {
		binary = value;
	}

	public byte[] getDataBytes() {
		return dataBytes;
	}

	public void setDataBytes(byte[] value) {
		dataBytes = value;
	}

	// Parses the text value when present, otherwise the stored bytes; returns null on parse errors.
	public GenericDictionary<Integer, DataValue> parseValues() {
		GenericDictionary<Integer, DataValue> result = null;

		try {
			// Text takes priority: a non-empty string is split on newlines and '|' and parsed as
			// records, whatever the binary flag says.
			if (!Strings.isNullOrEmpty(getStringValue())) {
				result = SabReader.parseRecords(Strings.split(getStringValue(), new String[]{"\n", "|"}, 1));
			} else if (isBinary()) {
				result = SabReader.parseRecords(Strings.split(Encoding.getUTF8().getString(getDataBytes()), new String[]{"\n", "|"}, 1));
			} else {
				result = SabReader.parseBytes(getDataBytes());
			}
		} catch (RuntimeException ex) {
		}

		return result;
	}
}
