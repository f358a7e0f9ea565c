/*
 * Turns the bytes of a property set stream into sections of property entries and back again.
 * Reading passes the whole stream to POI's PropertySet. toValue then converts each property to a
 * Java value, decoding by hand the vector and blob types that POI leaves as raw bytes. Saving goes
 * the other way: toProperty picks a variant type from each value's Java class, builds the byte
 * form of vectors and blobs itself, and lets POI write the set. The hand-written byte layouts are
 * little-endian and padded to 4 bytes, so reading and writing stay symmetric.
 */
package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.system.DateTime;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.apache.poi.hpsf.Filetime;
import org.apache.poi.hpsf.Property;
import org.apache.poi.hpsf.PropertySet;
import org.apache.poi.hpsf.Section;
import org.apache.poi.hpsf.Variant;
import org.apache.poi.util.CodePageUtil;

/**
 * A property set stream (MS-OLEPS PropertySetStream) as its sections, read and written through
 * Apache POI's HPSF. Values are held as Java values: VT_LPSTR and VT_LPWSTR as String, VT_I2 and
 * VT_I4 as Integer, VT_BOOL as Boolean, VT_R8 as Double, VT_FILETIME as a UTC DateTime, VT_BLOB as
 * its bytes, a vector of VT_LPSTR as String[] and a vector of VT_VARIANT as Object[].
 */
public class PropertySetStream {
    private static final long TICKS_PER_MILLISECOND = 10000L;

    private final ArrayList<PropertySection> sections = new ArrayList<PropertySection>();
    private int streamKind;

    /**
     * An empty property set, to which sections are added.
     */
    public PropertySetStream() {
    }

    /**
     * Reads the property set that the stream holds from its start.
     *
     * @param stream the stream.
     * @param streamKind 1 for a SummaryInformation stream, 2 for a DocumentSummaryInformation stream.
     */
    public PropertySetStream(DataStream stream, int streamKind) throws Exception {
        this.streamKind = streamKind;
        // Reads from the start whatever the current position is; the array is sized by the
        // stream's length.
        stream.setPosition(0);
        byte[] bytes = new byte[(int) stream.getLength()];
        int count = 0;
        while (count < bytes.length) {
            int read = stream.read(bytes, count, bytes.length - count);
            // A short read ends the loop, and only the count actually read is passed on, so a
            // truncated stream parses just the bytes it has.
            if (read <= 0) {
                break;
            }
            count += read;
        }
        PropertySet set = new PropertySet(bytes, 0, count);
        for (Section section : set.getSections()) {
            // Each section's own code page is passed to toValue, which uses it to decode code-page
            // strings inside vectors.
            int codepage = section.getCodepage();
            PropertySection target = new PropertySection(section.getFormatID(), codepage);
            Map<Long, String> dictionary = section.getDictionary();
            for (Property property : section.getProperties()) {
                int id = (int) property.getID();
                if (id == 0) {
                    continue; // the dictionary
                }
                // The dictionary may be missing; then every entry gets a null name.
                String name = dictionary == null ? null : dictionary.get(property.getID());
                target.getProperties().add(new PropertyEntry(id, name, toValue(property, codepage)));
            }
            sections.add(target);
        }
    }

    public ArrayList<PropertySection> getSections() {
        return sections;
    }

    /**
     * 1 for a SummaryInformation stream, 2 for a DocumentSummaryInformation stream, 0 for a set
     * that was not read.
     */
    public int getStreamKind() {
        return streamKind;
    }

    /**
     * Writes the property set to the stream.
     */
    public void save(MemoryStream stream) throws Exception {
        // Any sections the new set starts with are cleared, so only the held sections are written,
        // in their list order.
        PropertySet set = new PropertySet();
        set.clearSections();
        for (PropertySection source : sections) {
            Section section = new Section();
            section.setFormatID(source.getFormatId());
            section.setCodepage(source.getCodepage());
            // Insertion order keeps names in the order of the entries; a dictionary is attached
            // only when at least one entry has a name.
            Map<Long, String> dictionary = new LinkedHashMap<Long, String>();
            PropertyList list = source.getProperties();
            for (int i = 0; i < list.getCount(); i++) {
                PropertyEntry entry = list.getProperty(i);
                if (entry.name != null) {
                    dictionary.put((long) entry.id, entry.name);
                }
                section.setProperty(toProperty(entry, source.getCodepage()));
            }
            if (!dictionary.isEmpty()) {
                section.setDictionary(dictionary);
            }
            set.addSection(section);
        }
        // The set is built in memory first, then copied into the stream at its current position.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        set.write(output);
        byte[] bytes = output.toByteArray();
        stream.write(bytes, 0, bytes.length);
    }

    /**
     * When POI gives a blob or vector as raw bytes, this decodes them; any other type, or a value
     * that is not a byte array, is returned as POI gave it.
     */
    private static Object toValue(Property property, int codepage) throws UnsupportedEncodingException {
        Object value = property.getValue();
        switch ((int) property.getType()) {
            case Variant.VT_FILETIME:
                if (value instanceof java.util.Date) {
                    return DateTime.fromJavaDate((java.util.Date) value);
                }
                return value;
            case Variant.VT_BLOB:
                if (value instanceof byte[]) {
                    // The first 4 bytes are the blob's byte count, capped by the bytes that
                    // follow; for example, a count of 5 followed by 3 bytes returns those 3 bytes.
                    ByteBuffer buffer = littleEndian((byte[]) value);
                    int size = Math.min(buffer.getInt(), buffer.remaining());
                    byte[] data = new byte[size];
                    buffer.get(data);
                    return data;
                }
                return value;
            // A 4-byte element count, followed by that many code-page strings.
            case Variant.VT_VECTOR | Variant.VT_LPSTR:
                if (value instanceof byte[]) {
                    ByteBuffer buffer = littleEndian((byte[]) value);
                    String[] strings = new String[buffer.getInt()];
                    for (int i = 0; i < strings.length; i++) {
                        strings[i] = readCodePageString(buffer, codepage);
                    }
                    return strings;
                }
                return value;
            // Each element is a 2-byte type and 2 padding bytes, then the value in that type's
            // layout.
            case Variant.VT_VECTOR | Variant.VT_VARIANT:
                if (value instanceof byte[]) {
                    ByteBuffer buffer = littleEndian((byte[]) value);
                    Object[] values = new Object[buffer.getInt()];
                    for (int i = 0; i < values.length; i++) {
                        int type = buffer.getShort() & 0xFFFF;
                        buffer.getShort(); // padding
                        switch (type) {
                            case Variant.VT_LPSTR:
                                values[i] = readCodePageString(buffer, codepage);
                                break;
                            case Variant.VT_LPWSTR:
                                values[i] = readUnicodeString(buffer);
                                break;
                            case Variant.VT_I4:
                                values[i] = buffer.getInt();
                                break;
                            case Variant.VT_I2:
                                // A VT_I2 value takes 2 bytes plus 2 padding bytes, which keeps
                                // the next element on a 4-byte boundary.
                                values[i] = (int) buffer.getShort();
                                buffer.getShort(); // padding
                                break;
                            default:
                                // A value of another type ends what can be read.
                                return java.util.Arrays.copyOf(values, i);
                        }
                    }
                    return values;
                }
                return value;
            default:
                return value;
        }
    }

    /**
     * Checks the value's class in a fixed order; anything unmatched, including null (which becomes
     * "null"), is written as its string form. The id is widened as unsigned, so -1 becomes
     * 4294967295.
     */
    private static Property toProperty(PropertyEntry entry, int codepage) throws UnsupportedEncodingException {
        Object value = entry.value;
        long id = entry.id & 0xFFFFFFFFL;
        if (value instanceof String) {
            // Strings are always written as VT_LPSTR, never VT_LPWSTR.
            return new Property(id, Variant.VT_LPSTR, value);
        }
        if (value instanceof Integer) {
            return new Property(id, Variant.VT_I4, value);
        }
        if (value instanceof Boolean) {
            return new Property(id, Variant.VT_BOOL, value);
        }
        if (value instanceof Double) {
            return new Property(id, Variant.VT_R8, value);
        }
        if (value instanceof DateTime) {
            // The DateTime becomes a FILETIME count, which is then turned into the Date that POI's
            // property takes.
            return new Property(id, Variant.VT_FILETIME, Filetime.filetimeToDate(toFileTime((DateTime) value)));
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Layout: a 4-byte length, the data, then zero bytes up to a multiple of 4; 3 data bytes
        // give 4 + 3 + 1 = 8 bytes.
        if (value instanceof byte[]) {
            byte[] data = (byte[]) value;
            writeInt(output, data.length);
            output.write(data, 0, data.length);
            pad(output);
            return new Property(id, Variant.VT_BLOB, output.toByteArray());
        }
        if (value instanceof String[]) {
            String[] strings = (String[]) value;
            writeInt(output, strings.length);
            for (String text : strings) {
                writeCodePageString(output, text, codepage);
            }
            return new Property(id, Variant.VT_VECTOR | Variant.VT_LPSTR, output.toByteArray());
        }
        if (value instanceof Object[]) {
            Object[] values = (Object[]) value;
            writeInt(output, values.length);
            // Integers become VT_I4 and every other element becomes VT_LPSTR. Each type is written
            // as a full 4-byte int, which yields the 2-byte type and the 2 zero padding bytes that
            // toValue reads.
            for (Object item : values) {
                if (item instanceof Integer) {
                    writeInt(output, Variant.VT_I4);
                    writeInt(output, (Integer) item);
                } else {
                    writeInt(output, Variant.VT_LPSTR);
                    writeCodePageString(output, String.valueOf(item), codepage);
                }
            }
            return new Property(id, Variant.VT_VECTOR | Variant.VT_VARIANT, output.toByteArray());
        }
        return new Property(id, Variant.VT_LPSTR, String.valueOf(value));
    }

    // The time from 1601-01-01 in 100-nanosecond units; a time before that (an empty one) gives 0.
    private static long toFileTime(DateTime value) {
        // Subtracts the ticks of FILETIME zero from the value's ticks.
        long ticks = value.getTicks() - DateTime.fromJavaDate(Filetime.filetimeToDate(0)).getTicks();
        return Math.max(ticks, 0);
    }

    private static ByteBuffer littleEndian(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static Charset charset(int codepage) throws UnsupportedEncodingException {
        // Code page 1200 is UTF-16LE; any other code page is mapped to a Java encoding name by
        // POI, and Charset.forName throws for a name it does not know.
        return codepage == 1200 ? java.nio.charset.StandardCharsets.UTF_16LE : Charset.forName(CodePageUtil.codepageToEncoding(codepage, true));
    }

    // MS-OLEPS CodePageString: a byte count, the characters with their terminating null, padding to 4 bytes.
    private static String readCodePageString(ByteBuffer buffer, int codepage) throws UnsupportedEncodingException {
        int size = buffer.getInt();
        byte[] bytes = new byte[size];
        buffer.get(bytes);
        skipPadding(buffer, size);
        String text = new String(bytes, charset(codepage));
        // Cutting at the first null drops the terminator and anything after it.
        int end = text.indexOf('\0');
        return end < 0 ? text : text.substring(0, end);
    }

    // MS-OLEPS UnicodeString: a character count, the UTF-16 characters with their terminating null, padding to 4 bytes.
    private static String readUnicodeString(ByteBuffer buffer) {
        int length = buffer.getInt();
        // The count is in characters, so the bytes are twice that; 3 characters take 6 bytes plus
        // 2 of padding.
        byte[] bytes = new byte[length * 2];
        buffer.get(bytes);
        skipPadding(buffer, bytes.length);
        String text = new String(bytes, java.nio.charset.StandardCharsets.UTF_16LE);
        int end = text.indexOf('\0');
        return end < 0 ? text : text.substring(0, end);
    }

    private static void skipPadding(ByteBuffer buffer, int size) {
        // Pads to the next multiple of 4: size 5 gives 3 bytes of padding and size 8 gives none.
        // The clamp keeps a final string without padding from moving past the limit.
        int padding = (4 - (size & 3)) & 3;
        buffer.position(Math.min(buffer.position() + padding, buffer.limit()));
    }

    private static void writeCodePageString(ByteArrayOutputStream output, String text, int codepage) throws UnsupportedEncodingException {
        // The terminator is appended before encoding, so the count includes it; with code page
        // 1200 it takes 2 bytes.
        byte[] bytes = (text + '\0').getBytes(charset(codepage));
        writeInt(output, bytes.length);
        output.write(bytes, 0, bytes.length);
        pad(output);
    }

    private static void writeInt(ByteArrayOutputStream output, int value) {
        // Little-endian; ByteArrayOutputStream.write keeps only the low 8 bits of each shifted
        // value.
        output.write(value);
        output.write(value >>> 8);
        output.write(value >>> 16);
        output.write(value >>> 24);
    }

    private static void pad(ByteArrayOutputStream output) {
        // Pads the whole buffer's size. Because every earlier piece also ends aligned, this aligns
        // the current value as well.
        while ((output.size() & 3) != 0) {
            output.write(0);
        }
    }
}
