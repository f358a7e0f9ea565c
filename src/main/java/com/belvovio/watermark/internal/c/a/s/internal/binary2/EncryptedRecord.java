/*
 * Holds a text value tied to a RecordDocument and a BinaryRecord, converting it to and from a
 * coded byte stream. The stream constructor decodes at once. It skips a prefix whose length comes
 * from the document's section one, runs the rest through RecordCodec.decode, and turns the bytes
 * into text using the code page in the record head's version info. write goes the other way: it
 * encodes the text with that same code page, adds a zero terminator, applies RecordCodec.encode
 * and appends the result to a stream entry.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.ByteStreamEntry;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class EncryptedRecord
{
    private final BinaryRecord binaryRecord;
    private final RecordDocument document;
    private String text;

    public EncryptedRecord(RecordDocument document, BinaryRecord binaryRecord)
    {
        if (document == null)
            throw new ArgumentNullException();
        if (binaryRecord == null)
            throw new ArgumentNullException();

        this.document = document;
        this.binaryRecord = binaryRecord;
    }

    /**
     * All three arguments are checked before any field is set, so a null argument throws before
     * any decoding work.
     */
    public EncryptedRecord(ByteStreamEntry streamEntry, RecordDocument document, BinaryRecord binaryRecord)
    {
        if (streamEntry == null)
            throw new ArgumentNullException();
        if (document == null)
            throw new ArgumentNullException();
        if (binaryRecord == null)
            throw new ArgumentNullException();

        this.document = document;
        this.binaryRecord = binaryRecord;
        this.decode(streamEntry.toByteArray());
    }

    public String getText()
    {
        return this.text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public RecordDocument getDocument()
    {
        return this.document;
    }

    public BinaryRecord getBinaryRecord()
    {
        return this.binaryRecord;
    }

    // Encodes the text with a trailing zero byte and stores it in the stream entry
    public void write(ByteStreamEntry streamEntry)
    {
        // Uses the same code page value that decode passes to StringDecoder, so text written here
        // is encoded the way it would be decoded.
        Encoding encoding = Encoding.getEncoding(this.binaryRecord.getHead().getVersionInfo().getValue());
        ResizableList<Byte> textBytes = new ResizableList(ArrayUtil.asEnumerable(CoreUtils.toByteObjectArray(encoding.getBytes(this.text))));
        // The zero byte is added after the text bytes and before encoding, so it goes through
        // RecordCodec with the text.
        textBytes.addItem((byte)0);
        streamEntry.append(RecordCodec.encode(CoreUtils.toByteArray(textBytes)));
    }

    private void decode(byte[] data)
    {
        long start = this.document.getSectionOne().getSecondValue();
        // start equal to data.length passes and leaves an empty array to decode; for 100 bytes
        // with start 20, the last 80 bytes are copied.
        if (start < 0 || start > data.length)
            throw new RecordFormatException();

        byte[] encoded = new byte[(int)(data.length - start)];
        ArrayCopier.copy(ArrayUtil.wrap(data), (int)this.document.getSectionOne().getSecondValue(),
                ArrayUtil.wrap(encoded), 0, encoded.length);
        this.text = StringDecoder.decodeWithCodePage(RecordCodec.decode(encoded), this.binaryRecord.getHead().getVersionInfo().getValue());
    }
}
