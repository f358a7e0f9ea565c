package com.belvovio.watermark.internal.diagram.connector.rendering.writers;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.PageDrawing;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * Writes one rendered page of a diagram as a PDF file of that page alone (see PdfWriter), made in
 * memory first, so the output stream takes bytes only once the file is whole.
 */
public final class SinglePageExporter {
    /** Writes the page (of the diagram) to the stream, from its position on. */
    public void export(Object diagram, PageDrawing page, Stream stream) throws Exception {
        MemoryStream memoryStream = new MemoryStream();
        try {
            PdfWriter writer = new PdfWriter(memoryStream, new PdfOptions());
            writer.addPage(page);
            writer.finish();
            byte[] bytes = memoryStream.toArray();
            stream.write(bytes, 0, bytes.length);
        } finally {
            memoryStream.close();
        }
    }
}
