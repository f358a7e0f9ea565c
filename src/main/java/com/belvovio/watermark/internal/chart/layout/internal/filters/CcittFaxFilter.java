package com.belvovio.watermark.internal.chart.layout.internal.filters;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.imageformat.ImageInfo;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.chart.layout.internal.streams.CcittFaxStream;

/// <summary>
/// Filter which is responsible to covert CCITTFax pixel data to intermediate result.
/// </summary>
public class CcittFaxFilter extends ImageFilter
{
    private final int compression;
    private final ImageInfo parameters;

    /// <summary>
    /// Creates a CCITTFax filter with the specified compression scheme and image parameters.
    /// </summary>
    /// <param name="compression">The compression scheme.</param>
    /// <param name="parameters">The image information including resolution, width, and height.</param>
    public CcittFaxFilter(int compression, ImageInfo parameters)
    {
        this.compression = compression;
        this.parameters = parameters;
    }

    /// <inheritdoc />
    @Override
    public Stream wrap(Stream stream)
    {
        // The encoder gets 3 for compression 7 and 4 for any other value. This is separate from
        // the /K entry writeParams writes, and no compression value is rejected here.
        int k = compression == 7 ? 3 : 4;
        return new CcittFaxStream(stream, k, (float) parameters.getResolution(), parameters.getWidth());
    }

    /// <inheritdoc />
    @Override
    public void writeParams(PdfObjectWriter writer)
    {
        writer.writeNameValue("/Filter", "/CCITTFaxDecode");
        writer.writeLine("/DecodeParms <<");
        // getK throws for any compression other than 7 or 8, so an unsupported scheme fails only
        // when the parameters are written.
        writer.writeNameInt("/K", getK());
        // Columns come from the same ImageInfo width that was passed to the encoder, so the
        // dictionary agrees with the encoded rows.
        writer.writeNameInt("/Columns", this.parameters.getWidth());
        writer.writeNameInt("/Rows", this.parameters.getHeight());
        writer.writeLine(">>");
    }

    /**
     * Maps the compression to the PDF /K entry: 0 for pure one-dimensional coding, -1 for pure
     * two-dimensional coding.
     */
    private int getK()
    {
        switch (this.compression)
        {
            case 7: return 0; // G3_1D
            case 8: return -1; // G4
            default: throw new InvalidOperationException("Unexpected compression.");
        }
    }
}
