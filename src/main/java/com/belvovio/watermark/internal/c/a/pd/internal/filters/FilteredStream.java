package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.codecs.FilterSpec;
import com.belvovio.watermark.internal.c.a.pd.internal.decoding.DecodeSink;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.EncodeSink;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodec;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

/**
 * The body of a stream object (ISO 32000-1, 7.3.8): its dictionary and its data as stored, coded
 * by the filters the dictionary names.
 */
public class FilteredStream {
    private final PdfStream stream;

    public FilteredStream(PdfStream stream) {
        this.stream = stream;
    }

    /** The stream's dictionary. */
    public PdfStream getHeader() {
        return stream;
    }

    /** The data as stored. */
    public Stream getStream() {
        return new MemoryStream(stream.getData());
    }

    /**
     * The image the stream holds as an image file: the data itself for a DCTDecode image (a JPEG
     * file, 7.4.8), else its samples decoded (8.9.5) and written as PNG.
     */
    public Stream getImageData() {
        if ("DCTDecode".equals(filterName(stream.get("Filter")))) {
            return new MemoryStream(stream.getData());
        }
        MemoryStream png = new MemoryStream();
        new ImageCodec(stream).encode(stream.getDocument(), 72, true).write(png, ImageFormat.getPng());
        png.setPosition(0L);
        return png;
    }

    /**
     * Replaces the data of header (the stream's dictionary) with data, already coded by the
     * filter spec gives, and names that filter.
     */
    public void writeData(FilterSpec spec, PdfStream header, MemoryStream data) {
        header.setData(data.toArray());
        header.remove("DecodeParms");
        header.put("Filter", new PdfBoolean(spec.getFilter().getName()));
    }

    /** Replaces the data with data, already coded as dictionary's Filter says. */
    public void decodeTo(DecodeSink sink, PdfDictionary dictionary, MemoryStream data) {
        stream.setData(data.toArray());
        copyEntries(dictionary);
    }

    /** Replaces the data with data the sink has coded, and names the sink's filter. */
    public void decodeTo(EncodeSink sink, PdfDictionary dictionary, MemoryStream data) {
        stream.setData(data.toArray());
        copyEntries(dictionary);
        stream.remove("DecodeParms");
        stream.put("Filter", new PdfBoolean(sink.getFilterName()));
    }

    private void copyEntries(PdfDictionary dictionary) {
        if (dictionary == null || dictionary == stream) {
            return;
        }
        for (String key : dictionary.getKeys()) {
            if (!"Length".equals(key)) {
                stream.put(key, dictionary.get(key));
            }
        }
    }

    private static String filterName(PdfEntry entry) {
        PdfEntry value = entry == null ? null : entry.getObject();
        if (value != null && value.isArray() && value.getArray().size() == 1) {
            value = value.getArray().get(0).getObject();
        }
        return value != null && value.isName() ? value.getName() : null;
    }
}
