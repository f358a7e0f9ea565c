package com.belvovio.watermark.internal.c.a.s.internal.asn1;

import java.util.ArrayList;
import java.util.List;

/**
 * A DER-encoded X.500 name (ITU-T X.501, RFC 5280 4.1.2.4): a SEQUENCE of relative distinguished
 * names, each a SET of attribute type and value pairs (SEQUENCE { OBJECT IDENTIFIER, value }),
 * read into the object identifiers and the encoded values (ITU-T X.690).
 */
public class EncodedName {
    private final List<List<String>> types = new ArrayList<List<String>>();
    private final List<List<byte[]>> values = new ArrayList<List<byte[]>>();
    private final byte[] data;
    private int position;

    public EncodedName(byte[] data) {
        this.data = data;
        int end = enter(0x30, data.length);
        while (position < end) {
            int setEnd = enter(0x31, end);
            List<String> rdnTypes = new ArrayList<String>();
            List<byte[]> rdnValues = new ArrayList<byte[]>();
            while (position < setEnd) {
                int pairEnd = enter(0x30, setEnd);
                int oidEnd = enter(0x06, pairEnd);
                rdnTypes.add(readOid(oidEnd));
                int valueStart = position;
                readHeader(pairEnd);
                position = pairEnd;
                byte[] value = new byte[pairEnd - valueStart];
                System.arraycopy(data, valueStart, value, 0, value.length);
                rdnValues.add(value);
            }
            types.add(rdnTypes);
            values.add(rdnValues);
            position = setEnd;
        }
    }

    /** The number of relative distinguished names. */
    public int getCount() {
        return types.size();
    }

    /** The object identifiers of the attributes of the name at the index, dotted. */
    public List<String> getTypes(int index) {
        return types.get(index);
    }

    /** The encoded values (tag, length and contents) of the attributes of the name at the index. */
    public List<byte[]> getValues(int index) {
        return values.get(index);
    }

    /** Reads a tag and length; the position is then at the contents. Gives the contents' end. */
    private int readHeader(int limit) {
        if (position + 2 > limit) {
            throw new IllegalArgumentException("Truncated DER data.");
        }
        position++;
        int length = data[position++] & 0xFF;
        if (length > 0x80) {
            int count = length & 0x7F;
            if (count > 4 || position + count > limit) {
                throw new IllegalArgumentException("Invalid DER length.");
            }
            length = 0;
            for (int i = 0; i < count; i++) {
                length = (length << 8) | (data[position++] & 0xFF);
            }
        } else if (length == 0x80) {
            throw new IllegalArgumentException("Indefinite length is not DER.");
        }
        if (length < 0 || position + length > limit) {
            throw new IllegalArgumentException("Truncated DER data.");
        }
        return position + length;
    }

    private int enter(int tag, int limit) {
        if (position >= limit || (data[position] & 0xFF) != tag) {
            throw new IllegalArgumentException("Unexpected DER tag.");
        }
        return readHeader(limit);
    }

    private String readOid(int end) {
        StringBuilder text = new StringBuilder();
        long value = 0;
        boolean first = true;
        while (position < end) {
            int b = data[position++] & 0xFF;
            value = (value << 7) | (b & 0x7F);
            if ((b & 0x80) == 0) {
                if (first) {
                    long head = value < 80 ? value / 40 : 2;
                    text.append(head).append('.').append(value - head * 40);
                    first = false;
                } else {
                    text.append('.').append(value);
                }
                value = 0;
            }
        }
        return text.toString();
    }
}
