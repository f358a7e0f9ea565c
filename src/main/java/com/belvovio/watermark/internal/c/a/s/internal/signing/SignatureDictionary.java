/*
 * Holds the values of a signature dictionary, set one by one before writing, and writes them as
 * one PDF object whose /ByteRange is padded with spaces to BYTE_RANGE_WIDTH characters. The
 * padding and the caller's hexadecimal /Contents give both entries a fixed width. SignatureWriter
 * can then overwrite them in the finished file without moving any byte after them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.signing;

import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfResourceObject;
import com.belvovio.watermark.internal.system.DateTime;

/**
 * A signature dictionary (ISO 32000-1, 12.8.1, Table 252). /Contents and /ByteRange are written as
 * placeholders of a fixed width, which the signature writer fills once the file is complete.
 */
public class SignatureDictionary extends PdfResourceObject {

    /**
     * The room kept for the byte range array.
     */
    public static final int BYTE_RANGE_WIDTH = 60;

    /**
     * Hexadecimal text written between angle brackets; its length fixes how much room
     * SignatureWriter has for the signature.
     */
    private String contents;
    private String filter;
    private String subFilter;
    /**
     * Initial byte range text, padded when written; it must be set before accept, because the
     * StringBuilder constructor throws on a null string.
     */
    private String byteRange;
    private int versionMajor;
    private int versionMinor;
    private String reason;
    private String location;
    private DateTime signingTime;

    public SignatureDictionary(FieldEndNode document) {
        super(document);
    }

    public final void setContents(String value) {
        contents = value;
    }

    public final void setFilter(String value) {
        filter = value;
    }

    public final void setSubFilter(String value) {
        subFilter = value;
    }

    public final void setByteRange(String value) {
        byteRange = value;
    }

    public final void setVersionMajor(int value) {
        versionMajor = value;
    }

    public final void setVersionMinor(int value) {
        versionMinor = value;
    }

    public final void setReason(String value) {
        reason = value;
    }

    public final void setLocation(String value) {
        location = value;
    }

    public final void setSigningTime(DateTime value) {
        signingTime = value;
    }

    @Override
    public void accept(PdfObjectWriter writer) {
        // The signature dictionary is not encrypted: its /Contents must stay as written (7.6.1).
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeNameValue("/Type", "/Sig");
        // The names are stored without the slash, which is added here.
        writer.writeNameValue("/Filter", "/" + filter);
        writer.writeNameValue("/SubFilter", "/" + subFilter);
        writer.writeNameValue("/R", Integer.toString(versionMajor));
        writer.writeNameValue("/V", Integer.toString(versionMinor));
        StringBuilder range = new StringBuilder(byteRange);
        // An eight-character value gets 52 spaces, so the entry takes exactly 60 characters unless
        // the value is already longer.
        while (range.length() < BYTE_RANGE_WIDTH) {
            range.append(' ');
        }
        writer.writeNameValue("/ByteRange", range.toString());
        writer.writeNameString("/Reason", reason, true);
        writer.writeNameString("/Location", location, true);
        if (signingTime != null) {
            writer.writeNameDate("/M", signingTime.toPdfDate());
        }
        writer.writeNameValue("/Contents", "<" + contents + ">");
        writer.endDictionary();
        writer.endObject();
    }
}
