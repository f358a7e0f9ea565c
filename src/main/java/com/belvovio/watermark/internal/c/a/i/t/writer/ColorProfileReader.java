/*
 * Reads a color space record from the current position: four header ints, the color endpoints,
 * three gamma ints, and then a block of bytes decoded as ASCII into the filename.
 */
package com.belvovio.watermark.internal.c.a.i.t.writer;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.ColorSpaceRecord;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.encoding.Encoding;

public class ColorProfileReader
{
    public static ColorSpaceRecord readColorProfile(AppearanceContext reader)
    {
        // readed starts eight bytes before the current position, so after the fields it holds
        // their size plus eight. If each readInt consumes four bytes, that is 16 + 36 + 12 + 8 =
        // 72, and 72 further bytes become the filename.
        long readed = reader.getStream().getPosition() - 8;
        ColorSpaceRecord tmp = new ColorSpaceRecord();
        tmp.setSignature(reader.readInt());
        tmp.setVersion(reader.readInt());
        tmp.setColorSpaceType(reader.readInt());
        tmp.setIntent(reader.readInt());
        tmp.setColorProfile(ColorEndpointsReader.readColorEndpoints(reader));
        tmp.setGammaRed(reader.readInt());
        tmp.setGammaGreen(reader.readInt());
        tmp.setGammaBlue(reader.readInt());
        readed = reader.getStream().getPosition() - readed;
        if (readed > 0)
        {
            byte[] bytes = reader.readBytes((int)readed);

            tmp.setFilename(Encoding.getAscii().getString(bytes));
        }

        return tmp;
    }
}
