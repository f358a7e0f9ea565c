package com.belvovio.watermark.internal.swf.writer;

/// <summary>   Writes color table. </summary>
public class ColorTableWriter extends WriterBase
{
    public ColorTableWriter(DocumentContext context)
    {
        super(context);
    }

    /// <summary>   Writes <paramref name="palette"/> color table to <see cref="WriterBase.getOutput"/> bit writer. </summary>
    ///
    /// <param name="palette">  Color table. </param>

    public final void writePalette(com.belvovio.watermark.internal.c.a.s.internal.dh.i palette)
    {
        getOutput().writeBits(2, 2, false);

        getOutput().writeBits(0, 2, false);

        // Write number of colors
        if (palette.etW() == null)
        {
            // Without an explicit list, two colors are written: eud() with alpha 0 and eue() with
            // alpha 0xff.
            getOutput().writeBits(2, 4, false);
            writeColor(palette.eud(), (byte)0);
            writeColor(palette.eue(), (byte)0xff);
        }
        else
        {
            // The count field is 4 bits wide and holds 0 to 15.
            getOutput().writeBits(palette.etW().length, 4, false);

            // Write colors
            for (int i = 0; i < palette.etW().length; i++)
            {
                // if__2() is scaled by 255f before the conversion to byte, so 0.5 gives 127.5.
                writeColor(palette.etW()[i].etZ(), (byte) com.belvovio.watermark.internal.c.a.s.internal.m7.g.if__3((palette.etW()[i].if__2() * 255f), 13));
            }
        }
    }

    private void writeColor(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color color, byte alpha)
    {
        // The mask maps the signed byte to 0 to 255: (byte)0xff is -1 and is written as 255.
        getOutput().writeByte(alpha & 0xff);
        getOutput().writeColorWithAlpha(color);
    }
}
