/*
 * Collects the bytes of a PDF stream in memory and, when accept is called, writes them out as an
 * indirect stream object. writeStreamContent opens the dictionary, lets writeExtraEntries add
 * entries and picks a compression filter with createFilter. It then layers encryption and
 * filtering over the output and copies the bytes through them. Only afterwards does it write a
 * separate object that holds the measured length.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.chart.layout.internal.filters.ImageFilter;
import com.belvovio.watermark.internal.chart.layout.internal.filters.FlateFilter;
import com.belvovio.watermark.internal.chart.layout.internal.filters.JpegQualityFilter;
import com.belvovio.watermark.internal.chart.layout.internal.filters.LzwFilter;
import com.belvovio.watermark.internal.chart.layout.internal.filters.RunLengthFilter;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.encryption.Encryptor;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class PdfContentStream extends PdfResourceObject {

    /**
     * Body bytes of the stream; every write method here appends to this buffer, never to the
     * document output.
     */
    private final ByteArrayStream contentBuffer = new ByteArrayStream();
    private final PdfStreamWriter writer;
    /**
     * Created anew on each writeStreamContent call; its reference goes into /Length before the
     * size is known, and its quality is set to the byte count once the body is written.
     */
    private JpegQualityFilter lengthObject;

    public PdfContentStream(FieldEndNode document) {
        super(document);
        writer = new PdfStreamWriter(contentBuffer);
    }

    public final Stream getBuffer() {
        return contentBuffer;
    }

    /**
     * The bytes written so far as a hexadecimal string, as the lookup table of an Indexed colour
     * space takes them (ISO 32000-1, 8.6.6.3).
     */
    public final String getPaletteHex() {
        // The backing array may be longer than the data, so only getLength bytes are copied: with
        // 6 bytes written, only those 6 are converted.
        byte[] data = new byte[(int) contentBuffer.getLength()];
        System.arraycopy(contentBuffer.getBuffer(), 0, data, 0, data.length);
        return "<" + com.belvovio.watermark.internal.c.a.s.internal.util.StringUtils.bytesToHex(data) + ">";
    }

    public final PdfStreamWriter getWriter() {
        return writer;
    }

    public final void writeRaw(String str) {
        writer.writeRaw(str);
    }

    public final void write(String str) {
        writer.writeRaw(str);
    }

    public final void writeLine(String line) {
        writer.writeLine(line);
    }

    public final void writeNameValueLine(String key, String value) {
        writer.writeLineFormatted2(key, value);
    }

    public final void writeTripleLine(String format, String value1, String value2) {
        writer.writeLineFormatted3(format, value1, value2);
    }

    /**
     * Writes "x y" with no trailing space, so the caller supplies the separator before the next
     * token.
     */
    public final void writePoint(FloatPoint point) {
        writer.writeFloat(point.getX());
        writer.writeSpace();
        writer.writeFloat(point.getY());
    }

    /**
     * Writes the six matrix numbers, then the command, then a space, e.g. "a b c d e f cm " for
     * command cm, so the next token is already separated.
     */
    public final void writeMatrixNamed(Matrix matrix, String commandString) {
        writer.writeMatrix(matrix);
        writer.writeSpace();
        writer.writeRaw(commandString);
        writer.writeSpace();
    }

    public final void writeBytes(byte[] buffer, int offset, int count) {
        writer.writeBytes(buffer, offset, count);
    }

    public final void writeByte(byte value) {
        writer.writeByte(value);
    }

    public final void writeFloatArray(float[] values) {
        writer.writeFloatArray(values);
    }

    /**
     * Despite the name, no line break is written: the token is followed by a single space.
     */
    public final void writeOperatorLine(String format) {
        writer.writeTokenSpaced(format);
    }

    public final void writeNameValuePair(String key, String value) {
        writer.writeFormatted2(key, value);
        writer.writeSpace();
    }

    public final void writeNameTriple(String format, String value1, String value2) {
        writer.writeFormatted3(format, value1, value2);
        writer.writeSpace();
    }

    public final void writeEscapedString(String value) {
        writer.writeEscapedString(value);
    }

    /**
     * Hook called inside the stream dictionary before /Length is written; the base class adds
     * nothing.
     */
    public void writeExtraEntries(PdfObjectWriter writer) {
    }

    @Override
    public void accept(PdfObjectWriter writer) {
        writeStreamContent(writer, contentBuffer.getBuffer(), (int) contentBuffer.getLength());
    }

    public final void writeStreamContent(PdfObjectWriter writer, byte[] buffer, int length) {
        long streamLength;

        writer.beginObject(this);
        writer.beginDictionary();

        lengthObject = new JpegQualityFilter(document);
        writeExtraEntries(writer);
        // The length is written as a reference because the body has yet to pass through the filter
        // and encryptor; the real count exists only after the body is written.
        writer.writeNameValue("/Length", lengthObject.getReference());

        ImageFilter filter = createFilter();
        if (filter != null) {
            filter.writeParams(writer);
        }

        writer.endDictionary();

        writer.writeLine("stream");

        Stream output = writer.getStream();
        Encryptor encryptor = getCachedPage();
        if (encryptor != null) {
            output = encryptor.encryptStream(output);
        }

        // The encryptor from getCachedPage wraps the raw output first and the filter wraps that,
        // so writes are filtered first and encrypted second.
        if (filter != null) {
            output = filter.wrap(output);
        }

        // The length is the growth of the outermost stream across the write, e.g. 500 before and
        // 812 after gives 312.
        long posBefore = output.getLength();
        output.write(buffer, 0, length);
        streamLength = output.getLength() - posBefore;

        writer.writeNewline();
        writer.writeRaw("endstream");
        writer.endObject();

        // Written after endobj, as an object of its own, once the count is known.
        lengthObject.setQuality((int) streamLength);
        lengthObject.accept(writer);
    }

    public ImageFilter createFilter() {
        if (document.isPdfA()) {
            return null;
        }

        // small streams are left uncompressed
        final int minLengthLimit = 200;
        // e.g. a 150-byte stream stays unfiltered even when compression is switched on.
        if (getLength() < minLengthLimit) {
            return null;
        }

        // Option values map 0 to none, 1 to run-length, 2 to LZW and 3 to Flate; any other value
        // throws.
        switch (document.getOptions().getTextCompression()) {
            case 0:
                return null;
            case 1:
                return new RunLengthFilter();
            case 2:
                return new LzwFilter();
            case 3:
                return new FlateFilter();
            default:
                throw new InvalidOperationException("Unknown text compression filter type.");
        }
    }

    protected long getLength() {
        return contentBuffer.getLength();
    }
}
