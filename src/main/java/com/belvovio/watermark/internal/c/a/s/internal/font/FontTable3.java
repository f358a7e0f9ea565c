/*
 * Plain holder that pairs an array of NameBytesPair with a Hashtable2; both public fields start
 * out null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;

class FontTable3 {
	public NameBytesPair[] pairs;
	public Hashtable2 table;

	public FontTable3() {
	}
}
