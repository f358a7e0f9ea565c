package com.belvovio.watermark.internal.pdf.internal.events;

import com.belvovio.watermark.internal.c.a.pd.internal.access.StreamAccessor;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.PdfFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

import java.io.ByteArrayOutputStream;

/**
 * The data of a stream object (ISO 32000-1, 7.3.8) as its writers replace it: each write tells
 * the listeners of the stream that its data changed.
 */
public class StreamKey extends ChangeEvent implements StreamAccessor {
    private final PdfStream stream;

    public StreamKey(PdfStream stream) {
        this.stream = stream;
    }

    public PdfStream getStream() {
        return stream;
    }

    /**
     * Replaces the stream's data with data, already encoded by filter: the entries of dictionary
     * (other than /Length, /Filter and /DecodeParms) go into the stream dictionary, /Filter names
     * the filter (none for a filter of no name), /Length the data's length.
     */
    public void write(PdfFilter filter, PdfDictionary dictionary, Stream data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = data.read(buffer, 0, buffer.length)) > 0) {
            out.write(buffer, 0, n);
        }
        if (dictionary != null && dictionary != stream) {
            for (String key : dictionary.getKeys()) {
                if (!"Length".equals(key) && !"Filter".equals(key) && !"DecodeParms".equals(key)) {
                    stream.put(key, dictionary.getValue(key));
                }
            }
        }
        stream.setData(out.toByteArray());
        stream.remove("DecodeParms");
        if (filter == null || filter.getName() == null || filter.getName().isEmpty()) {
            stream.remove("Filter");
        } else {
            stream.put("Filter", new PdfBoolean(filter.getName()));
        }
        changeEvent.raise();
    }

    /** The same as write. */
    public void setData(PdfFilter filter, PdfDictionary dictionary, Stream data) {
        write(filter, dictionary, data);
    }

    /** The same as write. */
    public void copy(PdfFilter filter, PdfDictionary dictionary, Stream data) {
        write(filter, dictionary, data);
    }

    /**
     * The stream's data decoded by the filters its dictionary names (ISO 32000-1, 7.4).
     */
    public Stream getDecodedStream() {
        return new MemoryStream(PdfCore.decode(stream));
    }

    /**
     * The stream's data as it is stored, its filters still applied (the bytes between stream and
     * endstream, 7.3.8.1), from the start; empty for a stream without data.
     */
    public Stream getEncodedStream() {
        byte[] data = stream.getData();
        return new MemoryStream(data == null ? new byte[0] : data);
    }

    /**
     * The same as getDecodedStream.
     */
    @Override
    public Stream openStream() {
        return getDecodedStream();
    }

    /**
     * Nothing to release: the data is held in memory.
     */
    @Override
    public void dispose() {
    }
}
