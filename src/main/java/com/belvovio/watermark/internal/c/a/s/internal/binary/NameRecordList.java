/*
 * Converts a list of (type, label) entries to and from a binary property value made of
 * little-endian 32-bit fields and UTF-16 strings. The Variant constructor walks the bytes with a
 * running offset and checks each read with checkRange. getBytes rebuilds the same layout, writing
 * fixed filler fields that the reader skips. Type 1 entries hold one string. Type 2 entries may
 * carry a second string, which is joined to the first with '#' on read and split at the first '#'
 * on write.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.encoding.UnicodeEncoding;

public class NameRecordList implements ByteSource {
    private final ResizableList<NamedIndex> records;

    public ResizableList<NamedIndex> getRecords() {
        return records;
    }

    public NameRecordList() {
        records = new ResizableList<NamedIndex>();
    }

    /**
     * If the first int is 0x1E, the whole value is read as one string through tryGetString with
     * code page 1251 and stored as a single type 2 entry.
     */
    NameRecordList(Variant variant) {
        records = new ResizableList<NamedIndex>();
        byte[] data = variant.getBytes();
        String[] name = {""};
        checkRange(data, 0, 4);
        if (LittleEndian.readInt32(data, 0) == 0x1E) {
            variant.tryGetString(name, 1251);
            records.add(new NamedIndex(2, name[0]));
            return;
        }
        // Skips the first two header ints, which getBytes writes as the marker and the byte size,
        // to reach the count field.
        int offset = 4;
        offset += 4;
        checkRange(data, offset, 4);
        int length = LittleEndian.readInt32(data, offset);
        offset += 4;
        // The count drops by six per entry, matching the six per entry that getBytes writes, so a
        // count of 12 yields two entries.
        while (length > 0) {
            // Skips the eight fixed ints and the 0x1F marker that getBytes writes before each
            // entry's length field.
            offset += 0x24;
            checkRange(data, offset, 4);
            int nameLength = LittleEndian.readInt32(data, offset);
            offset += 4;
            String str;
            int recordType;
            // A value of 1 here marks a type 1 entry, whose real character count follows after two
            // more ints.
            if (nameLength == 1) {
                recordType = 1;
                offset += 8;
                checkRange(data, offset, 4);
                int number_of_bytes = LittleEndian.readInt32(data, offset);
                offset += 4;
                // Counts include a terminating null character that is not decoded: a count of n
                // decodes (n - 1) * 2 bytes but advances n * 2.
                checkRange(data, offset, ((long) number_of_bytes - 1) * 2);
                str = (new UnicodeEncoding()).getString(data, offset,
                        (number_of_bytes - 1) * 2);
                offset += number_of_bytes * 2;
                // An odd count adds two bytes of padding, keeping strings on 4-byte boundaries: a
                // count of 3 takes 6 bytes plus 2.
                if ((number_of_bytes & 0x01) != 0)
                    offset += 2;
            } else {
                recordType = 2;
                UnicodeEncoding chars = new UnicodeEncoding();
                checkRange(data, offset, ((long) nameLength - 1) * 2);
                str = chars
                        .getString(data, offset, (nameLength - 1) * 2);
                offset += nameLength * 2;
                if ((nameLength & 0x01) != 0)
                    offset += 2;
                // Skips the 0x1F marker that precedes the extra-string count.
                offset += 4;
                checkRange(data, offset, 4);
                int number_of_extra = LittleEndian.readInt32(data, offset);
                offset += 4;
                // A count of 1 or less means there is no extra string. getBytes then writes 1 and
                // a zero int, and the else branch skips that zero.
                if (number_of_extra > 1) {
                    checkRange(data, offset, ((long) number_of_extra - 1) * 2);
                    String extra = chars.getString(data, offset,
                            (number_of_extra - 1) * 2);
                    offset += number_of_extra * 2;
                    if ((number_of_extra & 0x01) != 0)
                        offset += 2;
                    // getBytes splits at the first '#', so a label that already contains '#'
                    // splits there as well.
                    str = StringExtensions.concat(str, "#", extra);
                } else
                    offset += 4;
            }
            records.addItem(new NamedIndex(recordType, str));
            length -= 6;
        }
    }

    /**
     * Rejects negative offsets or counts and any span ending past the array. Comparing count with
     * data.length - offset avoids an int overflow from offset + count, and count is a long so (n -
     * 1) * 2 cannot wrap.
     */
    private static void checkRange(byte[] data, int offset, long count) {
        if (offset < 0 || count < 0 || offset > data.length || count > data.length - offset)
            throw new IllegalArgumentException("Name record data is truncated or malformed.");
    }

    @Override
    public byte[] getBytes() {
        // The first pass sizes the buffer from each full label: 12 header bytes, then per entry 32
        // + 16 fixed bytes, 4 for the count, and chars * 2 plus padding. One type 1 label "ab"
        // gives 12 + 52 + 6 + 2 = 72.
        int size2 = 0;
        if (records.size() > 0) {
            size2 += 12;
            for (int idx = 0; idx < records.size(); idx++) {
                size2 += 32;
                size2 += 16;
                int number_of_chars = records.get_Item(idx).getLabel().length() + 1;
                size2 += 4;
                size2 += number_of_chars * 2;
                if ((number_of_chars & 0x01) != 0)
                    size2 += 2;
            }
            byte[] bytes = new byte[size2];
            int index = 0;
            // The size field below excludes these first 8 bytes, so the 72-byte example stores 64.
            LittleEndian.writeUInt16(bytes, index, 0x41);
            LittleEndian.writeUInt16(bytes, index + 2, 0);
            index += 4;
            LittleEndian.writeInt32(bytes, index, size2 - 8);
            index += 4;
            // Six per entry, which the reader counts down.
            LittleEndian.writeInt32(bytes, index, records.size() * 6);
            index += 4;
            for (int idx = 0; idx < records.size(); idx++) {
                LittleEndian.writeInt32(bytes, index, 3);
                index += 4;
                LittleEndian.writeInt32(bytes, index, 7);
                index += 4;
                LittleEndian.writeInt32(bytes, index, 3);
                index += 4;
                LittleEndian.writeInt32(bytes, index, 6);
                index += 4;
                LittleEndian.writeInt32(bytes, index, 3);
                index += 4;
                LittleEndian.writeInt32(bytes, index, 0);
                index += 4;
                LittleEndian.writeInt32(bytes, index, 3);
                index += 4;
                LittleEndian.writeInt32(bytes, index, 7);
                index += 4;
                // Type 1 layout: the marker, 1, 0, the marker again, the character count including
                // the terminator, and the text.
                if (records.get_Item(idx).getIndex() == 1) {
                    LittleEndian.writeInt32(bytes, index, 0x1F);
                    index += 4;
                    LittleEndian.writeInt32(bytes, index, 1);
                    index += 4;
                    LittleEndian.writeInt32(bytes, index, 0);
                    index += 4;
                    LittleEndian.writeInt32(bytes, index, 0x1F);
                    index += 4;
                    int number_of_chars = records.get_Item(idx).getLabel().length() + 1;
                    LittleEndian.writeInt32(bytes, index, number_of_chars);
                    index += 4;
                    (new UnicodeEncoding()).getBytes(records.get_Item(idx).getLabel(),
                            0, number_of_chars - 1, bytes, index);
                    index += number_of_chars * 2;
                    if ((number_of_chars & 0x01) != 0)
                        index += 2;
                } else {
                    LittleEndian.writeInt32(bytes, index, 0x1F);
                    index += 4;
                    String str = records.get_Item(idx).getLabel();
                    String extra = "";
                    // Only the first '#' splits the label; any later '#' stays in the extra
                    // string.
                    if (StringExtensions.indexOf(str, '#') >= 0) {
                        int n = StringExtensions.indexOf(str, '#');
                        extra = StringExtensions.substring(str, n + 1);
                        str = StringExtensions.substring(str, 0, n);
                    }
                    int number_of_chars = str.length() + 1;
                    LittleEndian.writeInt32(bytes, index, number_of_chars);
                    index += 4;
                    UnicodeEncoding chars = new UnicodeEncoding();
                    chars.getBytes(str, 0, number_of_chars - 1, bytes, index);
                    index += number_of_chars * 2;
                    if ((number_of_chars & 0x01) != 0)
                        index += 2;
                    LittleEndian.writeInt32(bytes, index, 0x1F);
                    index += 4;
                    if (extra.length() > 0) {
                        int extra_number_of_chars = extra.length() + 1;
                        LittleEndian.writeInt32(bytes, index, extra_number_of_chars);
                        index += 4;
                        chars.getBytes(extra, 0, extra_number_of_chars - 1, bytes,
                                index);
                        index += extra_number_of_chars * 2;
                        if ((extra_number_of_chars & 0x01) != 0)
                            index += 2;
                    } else {
                        // With no extra string, writes count 1 and a zero int, which the reader
                        // skips.
                        LittleEndian.writeInt32(bytes, index, 1);
                        index += 4;
                        LittleEndian.writeInt32(bytes, index, 0);
                        index += 4;
                    }
                }
            }
            return bytes;
        } else {
            // An empty list becomes the 12-byte header 0x41, 4, 0, which the reader parses as a
            // count of zero and so no entries.
            ByteArrayStream stream = new ByteArrayStream();
            LittleEndian.writeInt32(stream, 0x41);
            LittleEndian.writeInt32(stream, 4);
            LittleEndian.writeInt32(stream, 0);
            return stream.toArray();
        }
    }
}
