/*
 * Reads three consecutive ints into a new Padding as top, bottom and spacing, consuming twelve
 * bytes from the reader's current position.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.layout.Padding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class EmfPlusBitmapReader {
    public static Padding readBitmap(BinaryReader reader) {
        Padding bitmap = new Padding();
        bitmap.setTop(reader.readInt());
        bitmap.setBottom(reader.readInt());
        bitmap.setSpacing(reader.readInt());
        return bitmap;
    }
}
