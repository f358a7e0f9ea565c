package com.belvovio.watermark.internal.chart.layout.internal.filters;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.chart.layout.internal.streams.LzwStream;

/// <summary>
/// Filter which is responsible to covert LZW pixel data to intermediate result.
/// </summary>
public class LzwFilter extends ImageFilter
{
    /**
     * The default 10 stays only while no setter has marked a field. The stream then still uses PNG
     * prediction with 1 color, 1 column and 8 bits.
     */
    private int predictor = 10; /* PNG_NONE */
    private int colors = 1;
    private boolean colorsSet;
    private int columns = 1;
    private boolean columnsSet;
    private int bitsPerComponent = 8;
    private boolean bitsPerComponentSet;
    private boolean earlyChange;
    private boolean earlyChangeSet;

    /// <inheritdoc />
    @Override
    public Stream wrap(Stream stream)
    {
        // Both wrap and writeParams call this. It depends only on the flags, so repeating it gives
        // the same predictor and the dictionary matches the stream.
        this.adjustPredictor();
        return this.predictor == 1 ?
                new LzwStream(stream) :
                new LzwStream(stream, this.predictor, this.colors, this.columns, this.bitsPerComponent);
    }

    /// <inheritdoc />
    @Override
    public void writeParams(PdfObjectWriter writer)
    {
        this.adjustPredictor();
        writer.writeNameValue("/Filter", "/LZWDecode");
        // Predictor 1 means no prediction, so no DecodeParms is written.
        if (predictor != 1)
        {
            writer.writeRaw("/DecodeParms");
            writer.beginDictionary();
            writer.writeNameInt("/Predictor", predictor);
            // Unset fields are left out. Readers then use their defaults, which equal this class's
            // defaults of 1 color, 1 column and 8 bits.
            if (colorsSet)
            {
                writer.writeNameInt("/Colors", colors);
            }

            if (columnsSet)
            {
                writer.writeNameInt("/Columns", columns);
            }

            if (bitsPerComponentSet)
            {
                writer.writeNameInt("/BitsPerComponent", bitsPerComponent);
            }

            writer.endDictionary();
        }
    }

    private void adjustPredictor()
    {
        // Once any field is set, fewer than 3 colors turn prediction off. With 3 or more colors,
        // early change picks 14 and otherwise 15.
        if (earlyChangeSet || colorsSet || bitsPerComponentSet || columnsSet)
        {
            if (earlyChange)
            {
                if (colors >= 3)
                {
                    predictor = 14;
                }
                else
                {
                    predictor = 1;
                }
            }
            else
            {
                if (colors >= 3)
                {
                    predictor = 15;
                }
                else
                {
                    predictor = 1;
                }
            }
        }
    }

    /// <summary>
    /// Set the number of color components per sample.
    /// </summary>
    /// <param name="value">The number of color components per sample.</param>
    public final void setColors(int value)
    {
        // A value equal to the default is ignored: it neither marks the field set nor undoes an
        // earlier value. For example, setColors(3) then setColors(1) leaves colors at 3.
        if (value != 1)
        {
            this.colors = value;
            this.colorsSet = true;
        }
    }

    /// <summary>
    /// Sets the number of samples in each row.
    /// </summary>
    /// <param name="value">The number of samples in each row.</param>
    public final void setColumns(int value)
    {
        if (value != 1)
        {
            this.columns = value;
            this.columnsSet = true;
        }
    }

    /// <summary>
    /// Sets the number of bits used to represent each color component in a sample.
    /// </summary>
    /// <param name="value">The number of bits used to represent each color component in a sample.</param>
    public final void setBitsPerComponent(int value)
    {
        if (value != 8)
        {
            this.bitsPerComponent = value;
            this.bitsPerComponentSet = true;
        }
    }

    /// <summary>
    /// Sets the early change flag. When set, images with three or more colors use predictor 14 instead of 15.
    /// </summary>
    /// <param name="value">The early change flag.</param>
    public final void setEarlyChange(boolean value)
    {
        this.earlyChange = value;
        this.earlyChangeSet = true;
    }
}
