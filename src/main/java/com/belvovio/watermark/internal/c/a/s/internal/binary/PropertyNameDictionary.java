package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;

import java.io.ByteArrayOutputStream;

/**
 * The dictionary property (id 0) of a property set section (MS-OLEPS 2.17): the names of the
 * section's properties by id. Stored as the number of entries, then per entry the id, the length
 * of the name in characters including its terminating null, and the name. With code page 1200 the
 * names are UTF-16LE and each entry is padded to a multiple of 4 bytes; otherwise they are in the
 * section's code page without padding. The whole dictionary is padded to a multiple of 4 bytes.
 */
public class PropertyNameDictionary implements ByteSource {
    private static final int UNICODE_CODE_PAGE = 1200;

    private final SortedList<Long, String> names = new SortedList<Long, String>();
    private final int codePage;

    /**
     * An empty dictionary of a section whose strings are UTF-16 (code page 1200), as a new
     * section is written.
     */
    public PropertyNameDictionary() {
        this.codePage = UNICODE_CODE_PAGE;
    }

    /**
     * Reads the dictionary from the property's bytes, names decoded with the section's code page.
     */
    public PropertyNameDictionary(byte[] data, int codePage) {
        this.codePage = codePage;
        int position = 0;
        long count = readUInt32(data, position);
        position += 4;
        for (long i = 0; i < count; i++) {
            long id = readUInt32(data, position);
            int length = (int) readUInt32(data, position + 4);
            position += 8;
            String name;
            if (codePage == UNICODE_CODE_PAGE) {
                name = Encoding.getEncoding(UNICODE_CODE_PAGE).getString(data, position, length * 2);
                position += length * 2;
                position += (4 - position % 4) % 4;
            } else {
                name = Encoding.getEncoding(codePage).getString(data, position, length);
                position += length;
            }
            names.set_Item(id, trimNull(name));
        }
    }

    /**
     * The names by property id; changes to it change the dictionary.
     */
    public final SortedList<Long, String> getNames() {
        return names;
    }

    /**
     * The names by id, as getNames gives them.
     */
    public final SortedList<Long, String> getEntries() {
        return names;
    }

    public byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeUInt32(out, names.size());
        for (int i = 0; i < names.size(); i++) {
            long id = names.getKeyCollectionView().get_Item(i);
            String name = names.getValueCollectionView().get_Item(i) + "\0";
            writeUInt32(out, id);
            writeUInt32(out, name.length());
            byte[] bytes = Encoding.getEncoding(codePage).getBytes(name);
            out.write(bytes, 0, bytes.length);
            if (codePage == UNICODE_CODE_PAGE) {
                pad(out);
            }
        }
        pad(out);
        return out.toByteArray();
    }

    private static String trimNull(String name) {
        int end = name.length();
        while (end > 0 && name.charAt(end - 1) == '\0') {
            end--;
        }
        return name.substring(0, end);
    }

    private static long readUInt32(byte[] data, int position) {
        return (data[position] & 0xFFL) | (data[position + 1] & 0xFFL) << 8
                | (data[position + 2] & 0xFFL) << 16 | (data[position + 3] & 0xFFL) << 24;
    }

    private static void writeUInt32(ByteArrayOutputStream out, long value) {
        out.write((int) value);
        out.write((int) (value >> 8));
        out.write((int) (value >> 16));
        out.write((int) (value >> 24));
    }

    private static void pad(ByteArrayOutputStream out) {
        while (out.size() % 4 != 0) {
            out.write(0);
        }
    }
}
