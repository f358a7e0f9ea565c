/*
 * Holds one extension-list value; copyFrom sets it to a copy of the source's value, or to null
 * when the source holds none.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;

class PropertyHolder extends GlyphTableBase {

	private ExtensionListData data;

	public final ExtensionListData getData() {
		return data;
	}

	public final void setData(ExtensionListData value) {
		data = value;
	}

	public final void copyFrom(PropertyHolder source) {
		if (source.data != null)
			data = source.data.copy();
		else
			data = null;
	}

}
