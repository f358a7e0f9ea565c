/*
 * Reads three CiexyzTriple values (red, then green, then blue) from the reader's current position,
 * each as X, Y and Z ints, and bundles them into a ColorEndpoints. Nine ints are consumed in that
 * fixed order.
 */
package com.belvovio.watermark.internal.c.a.i.t.writer;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.CiexyzTriple;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.ColorEndpoints;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;

public class ColorEndpointsReader
{
    public static ColorEndpoints readColorEndpoints(AppearanceContext reader)
    {
        // Field order matters. Reordering any read shifts every later value, including the gamma
        // fields that ColorProfileReader reads right after this method.
        CiexyzTriple red = new CiexyzTriple();
        red.setCiexyzX(reader.readInt());
        red.setCiexyzY(reader.readInt());
        red.setCiexyzZ(reader.readInt());

        CiexyzTriple green = new CiexyzTriple();
        green.setCiexyzX(reader.readInt());
        green.setCiexyzY(reader.readInt());
        green.setCiexyzZ(reader.readInt());

        CiexyzTriple blue = new CiexyzTriple();
        blue.setCiexyzX(reader.readInt());
        blue.setCiexyzY(reader.readInt());
        blue.setCiexyzZ(reader.readInt());

        ColorEndpoints tmp = new ColorEndpoints();
        tmp.setRed(red.copy());
        tmp.setGreen(green.copy());
        tmp.setBlue(blue.copy());
        return tmp;

    }
}
