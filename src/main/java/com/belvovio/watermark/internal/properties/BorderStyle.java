package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.util.TypeUtils;

/// <summary>
	/// Border drawing style
	/// </summary>
	public class BorderStyle extends DrawingStyleBase {
		public BorderStyle(Record record) {
			super(record);
		}

		/**
		 * Gets the border width.
		 */
		public final byte getBorderWidth() {
			// Derived from the low byte through NumberUtils.toByte with argument 6. There is no
			// setter.
			return TypeUtils.toByte(getLowByte(), 6);
		}
	}
