/*
 * Copies an object graph by writing it with ObjectFormatter into a MemoryStream and reading a new
 * graph back. The input must be non-null and serializable by that formatter.
 */
package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.shaded.vendor.imaging.impl.serialization.ObjectFormatter;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.pd.internal.util.Guard;

public class DeepCloner {
	
	public static Object deepClone(Object cloningObject) {
		Guard.notNull(cloningObject, "cloningObject");
		ObjectFormatter formatter = new ObjectFormatter();
		MemoryStream serializationStream = new MemoryStream();
		
		try {
			formatter.serialize(serializationStream, cloningObject);
			// Rewinds to the start, so deserialization reads the bytes just written rather than
			// beginning at their end.
			serializationStream.seek(0L, 0);
			return formatter.deserialize(serializationStream);
		} finally {
			if (serializationStream != null) {
				serializationStream.dispose();
			}
		}
	}
	
}
