/*
 * Holds one section of a property set as properties keyed by numeric id, each a ByteSource that
 * can produce its own bytes. The stream constructor parses a section from a Stream and stores raw
 * entries as Variant values. It then reads the code page from id 1 and uses it to decode the name
 * dictionary at id 0. toBytes writes the section back in the same layout. The dictionary maps ids
 * to names, so the ByName getters, setValue and removeByName go through it to reach entries in the
 * shared properties list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.chart.layout.PresentationFormatException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class PropertySet {
    /**
     * Kept sorted ascending by id, so toBytes writes entries in id order and getNextFreeId can
     * take the last key as the largest.
     */
    private final SortedList<Long, ByteSource> properties =
            new SortedList<>();
    /**
     * Both constructors overwrite this default, and tryGetString decodes text with whatever value
     * it holds.
     */
    private int codePage = 1252;
    static String hlinksName = "_PID_HLINKS";
    public static String linkBaseName = "_PID_LINKBASE";


    private PropertyNameDictionary dictionary;

    /**
     * In the stream constructor this is filled only for section index 1, from properties whose
     * dictionary name equals hlinksName.
     */
    private NameRecordList collection;


    /**
     * Returns the live list rather than a copy, so callers can add or remove entries directly, as
     * writeEmptyStream does.
     */
    public final SortedList<Long, ByteSource>
    getProperties() {
        return properties;
    }

    public final PropertyNameDictionary getDictionary() {
        return dictionary;
    }

    /**
     * Keys are ascending, so this returns the last key plus one: keys 0, 1, 2 give 3. At least one
     * property must be present.
     */
    public final long getNextFreeId() {
        return Operators.convert(Operators.convert(properties.getKeyCollectionView().get_Item(properties.size() - 1), 10) + 1L, 10);
    }

    /**
     * Builds a new section with three entries: an empty dictionary at id 0, the code page at id 1,
     * and an empty NameRecordList at id 2. The list's name, hlinksName, is registered in the
     * dictionary under id 2 so name lookups find it.
     */
    public PropertySet() {

        dictionary = new PropertyNameDictionary();
        properties.set_Item(0L, dictionary);

        codePage = 1200;
        properties.set_Item(1L, new Variant(Operators.convertInt(codePage, 8)));

        dictionary.getNames().set_Item(2L, hlinksName);
        collection = (new NameRecordList());
        properties.set_Item(2L, collection);
    }

    /**
     * Replaces the dictionary with an empty one, both in the field and at id 0. Earlier names drop
     * out of lookup, but the properties they named stay in the list.
     */
    public final void initDictionary() {
        dictionary = new PropertyNameDictionary();
        properties.set_Item(0L, dictionary);
    }

    /**
     * Parses a section starting at offset in stream: an 8-byte header holding size and count, a
     * table of count id/offset pairs, then property data. Table offsets are relative to offset.
     * Index 1 turns on hyperlink-list parsing. Out-of-range header or table values throw
     * PresentationFormatException.
     */
    PropertySet(Stream stream, long offset, int index) {
        stream.seek(Operators.toLong(offset, 10), 0);
        BinaryReader reader = new BinaryReader(stream);
        long size = reader.readUInt32();
        long count = reader.readUInt32();
        // a value with an empty low word but a non-empty high word was written big-endian
        if (Operators.convert(Operators.convert(size, 10) & 65535L, 10) == 0 &&
                Operators.convert(Operators.convert(size, 10) & 4294901760L, 10) !=
                        0) {
            throw new PresentationFormatException("Property set stored in BigEndian format (Size)");
        }
        if (Operators.convert(Operators.convert(count, 10) & 65535L, 10) == 0 &&
                Operators.convert(Operators.convert(count, 10) & 4294901760L, 10) !=
                        0) {
            throw new PresentationFormatException("Property set stored in BigEndian format (Number)");
        }
        // size must cover at least the 8-byte header and fit in the bytes left after offset. A
        // 100-byte stream with offset 48 allows sizes from 8 to 52.
        if (size < 8L || size > stream.getLength() - offset) {
            throw new PresentationFormatException("Property set size is out of range");
        }
        // Each table entry takes 8 bytes and must fit after the header, so size 48 allows at most
        // (48 - 8) / 8 = 5 entries.
        if (count > (size - 8L) / 8L) {
            throw new PresentationFormatException("Property set count is out of range");
        }
        // offsets is keyed by data offset, so iteration visits properties in stored order. Two
        // table entries with the same offset keep only the later id.
        SortedList<Long, Long> offsets =
                new SortedList<>();
        SortedList<Long, Long> sizes =
                new SortedList<>();
        for (int i = 0; i < Operators.convert(count, 10); i++) {
            long id = reader.readUInt32();
            long propertyOffset = reader.readUInt32();
            if (propertyOffset > size) {
                throw new PresentationFormatException("Property offset is out of range");
            }
            offsets.set_Item(propertyOffset, id);
        }
        // A property's length is the gap to the next higher offset, and the last one runs to the
        // end of the section. For example, offsets 24 and 40 in a 56-byte section each get 16
        // bytes.
        for (int i = 0; i < offsets.size(); i++) {
            long offset1 = offsets.getKeyCollectionView().get_Item(i);
            long id = (Long) offsets.get_Item(offset1);
            long offset2;
            if ((i + 1) < offsets.size()) {
                offset2 = Operators.convert(Operators.convert(offsets.getKeyCollectionView().get_Item(i + 1), 10) -
                        Operators.convert(offset1, 10), 10);
            } else {
                offset2 = Operators.convert(Operators.convert(size, 10) - Operators.convert(offset1, 10), 10);
            }
            sizes.set_Item(id, offset2);
        }
        // Reads every property's bytes but skips id 0 here, because the dictionary can only be
        // decoded once the code page is known.
        Iterator enumerator = offsets.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                KeyValuePair kv = (KeyValuePair) enumerator.next();
                long offset1 = (Long) kv.getKey();
                long id = (Long) kv.getValue();
                long size1 = (Long) sizes.get_Item(id);
                stream.seek(Operators.toLong(Operators.convert(offset, 10) + Operators.convert(offset1, 10), 10), 0);
                byte[] data = reader.readBytes(Operators.toInt(size1, 10));
                if (Operators.convert(id, 10) != 0) {
                    properties.set_Item(id, new Variant(data));
                }
            }
        } finally {
            if (Operators.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        // The code page must be read before the dictionary pass below, which decodes names with
        // it.
        codePage = readCodePage();
        // Dictionary entries shorter than 12 bytes are not parsed. In that case id 0 gets a fresh
        // empty dictionary and the dictionary field is left as it was.
        int dictMinSize = 4 + 8;

        // property id 0 holds the name dictionary
        Iterator enum2 = offsets.getEnumerator();
        try {
            while (enum2.hasNext()) {
                KeyValuePair kv = (KeyValuePair) enum2.next();
                long id = (Long) kv.getValue();
                if (Operators.convert(id, 10) == 0) {
                    long offset1 = (Long) kv.getKey();

                    long size1 = (Long) sizes.get_Item(id);
                    stream.seek(Operators.toLong(Operators.convert(offset, 10 ) + Operators.convert(offset1, 10), 10 ), 0);
                    byte[] data = reader.readBytes(Operators.toInt(size1, 10));
                    if (Operators.convert(size1, 10) >= dictMinSize) {
                        dictionary = new PropertyNameDictionary(data, codePage);
                        properties.set_Item(id, dictionary);
                    } else {
                        properties.set_Item(id, new PropertyNameDictionary());
                    }
                }
            }
        } finally {
            if (Operators.isInstance(enum2, Disposable.class)) {
                ((Disposable) enum2).dispose();
            }
        }
        // Runs only for section index 1. Each name equal to hlinksName has its Variant reparsed as
        // a NameRecordList, which replaces the Variant in properties. Records from several such
        // names are gathered into collection.
        if (index == 1 && dictionary != null) {
            Iterator enum3 =
                    dictionary.getNames().getEnumerator();
            try {
                while (enum3.hasNext()) {
                    KeyValuePair kv =
                            (KeyValuePair) enum3.next();
                    if (StringHelper.equals((String) kv.getValue(), hlinksName)) {
                        long id = (Long) kv.getKey();
                        Variant variant = (Variant) properties.get_Item(id);
                        NameRecordList records = new NameRecordList(variant);
                        properties.set_Item(id, records);
                        if (collection != null) {
                            collection.getRecords().addAll(records.getRecords());
                        } else {
                            collection = records;
                        }
                    }
                }
            }
            finally {
                if (Operators.isInstance(enum3, Disposable.class)) {
                    ((Disposable) enum3).dispose();
                }
            }
        }
    }

    /**
     * Reads id 1 as a 16-bit integer. It falls back to 1252 when the property is missing, is not a
     * Variant, or does not yield a 16-bit value.
     */
    private int readCodePage() {
        ByteSource[] cpVal = {null};
        properties.tryGetValue(1L, cpVal);
        ByteSource result = cpVal[0];
        if (result != null && Operators.isInstanceOf(result, Variant.class)) {
            short[] cpCode = {0};
            boolean ok = ((Variant) result).tryGetInt16(cpCode);
            short cp = cpCode[0];
            if (ok) {
                return Operators.toIntValue(cp, 7);
            }
        }

        return 1252;
    }

    /**
     * Writes in two passes. First it writes zeros for size and count, a zeroed table of count*8
     * bytes, and each value's bytes in id order, recording their lengths. Then it seeks back to
     * fill in the header and table. Example: values of 12 and 8 bytes give a 16-byte table,
     * offsets 24 and 36, and size 44.
     */
    public final byte[] toBytes() {
        ByteArrayStream stream = new ByteArrayStream();

        BinaryWriter writer = new BinaryWriter(stream);


        writer.writeIntLow(Operators.convert(0, 9));

        writer.writeIntLow(Operators.convert(0, 9));
        int count = properties.size();

        // placeholder for the id/offset table, filled in below
        writer.writeBytes(new byte[count * 8]);
        int index = 0;
        int[] contentSize = new int[count];

        Iterator enumerator = properties.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                ByteSource value = (ByteSource) ((KeyValuePair) enumerator.next()).getValue();
                byte[] data = value.getBytes();
                writer.writeBytes(data);
                contentSize[index++] = data.length;
            }
        } finally {
            if (Operators.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        // After seeking to 0, the writes land at bytes 0 and 4 and then run on through the table,
        // so they must stay in this order.
        stream.seek(0L, 0);
        writer.writeIntLow(Operators.convert(stream.getLength(), 11));

        writer.writeIntLow(Operators.convert(count, 9));

        // The first value starts right after the 8-byte header and the table.
        index = 8 + count * 8;

        // Iterates in the same id order as the first pass, so contentSize[index2] belongs to this
        // key.
        Iterator enum2 = properties.getEnumerator();
        try {
            int index2 = 0;
            while (enum2.hasNext()) {
                Long key = (Long) ((KeyValuePair) enum2.next()).getKey();
                writer.writeIntLow(key);
                writer.writeIntLow(Operators.convert(index, 9));
                index += contentSize[index2++];
            }
        } finally {
            if (Operators.isInstance(enum2, Disposable.class)) {
                ((Disposable) enum2).dispose();
            }
        }
        writer.close();
        return stream.toArray();
    }

    /**
     * Like each typed getter here, this returns false and sets a default (0, false, empty string
     * or null) when id is absent or not a Variant. Otherwise the Variant decides both the result
     * and the value.
     */
    public final boolean tryGetInt(long id, int[] iv) {
        ByteSource value = getProperty(id);
        if (value != null && Operators.isInstanceOf(value, Variant.class)) {
            return ((Variant) value).tryGetInt32(iv);
        }
        iv[0] = 0;
        return false;
    }

    public final boolean tryGetBool(long id, boolean[] b) {
        ByteSource value = getProperty(id);
        if (value != null && Operators.isInstanceOf(value, Variant.class)) {
            return ((Variant) value).tryGetBoolean(b);
        }
        b[0] = false;
        return false;
    }

    public final boolean tryGetFloat(long id, float[] fv) {
        ByteSource value = getProperty(id);
        if (value != null && Operators.isInstanceOf(value, Variant.class)) {
            return ((Variant) value).tryGetFloat(fv);
        }
        fv[0] = 0f;
        return false;
    }

    public final boolean tryGetDouble(long id, double[] dv) {
        ByteSource value = getProperty(id);
        if (value != null && Operators.isInstanceOf(value, Variant.class)) {
            return ((Variant) value).tryGetDouble(dv);
        }
        dv[0] = 0.0D;
        return false;
    }

    public final boolean tryGetLong(long id, long[] lv) {
        ByteSource value = getProperty(id);
        if (value != null && Operators.isInstanceOf(value, Variant.class)) {
             return ((Variant) value).tryGetLong(lv);
        }
        lv[0] = 0L;
        return false;
    }

    public final boolean tryGetString(long id, String[] sv) {
        ByteSource value = getProperty(id);
        if (value != null && Operators.isInstanceOf(value, Variant.class)) {
            // Text is decoded with this section's code page.
            return ((Variant) value).tryGetString(sv, Operators.toInt(codePage, 8));
        }
        sv[0] = StringHelper.empty;
        return false;
    }

    public final boolean tryGetObject(long id, LengthPrefixedString[] rv) {
        ByteSource value = getProperty(id);
        if (value != null && Operators.isInstanceOf(value, Variant.class)) {
             return ((Variant) value).tryGetBytes(rv);
        }
        rv[0] = null;
        return false;
    }

    public final boolean tryGetVariant(long id, DateTime[] dv) {
        ByteSource value = getProperty(id);
        if (value != null && Operators.isInstanceOf(value, Variant.class)) {

            return ((Variant) value).tryGetDateTime(dv);
        }

        DateTime.empty.setValue(dv[0]);
        return false;
    }

    /**
     * The ByName getters resolve the name to an id through the dictionary and then call the
     * id-based getter. An unknown name gives the same default and false.
     */
    public final boolean tryGetIntByName(String name, int[] iv) {
        long[] id = {0};
        boolean hasKey = tryGetKey(name, id);
        long ks = id[0];
        if (hasKey) return tryGetInt(ks, iv);
        iv[0] = 0;
        return false;
    }

    public final boolean tryGetBoolByName(String name, boolean[] b) {
        long[] id = {0};
        boolean hasKey = tryGetKey(name, id);
        long ks = id[0];
        if (hasKey) return tryGetBool(ks, b);
        b[0] = false;
        return false;
    }

    public final boolean tryGetFloatByName(String name, float[] fv) {
        long[] id = {0};
        boolean hasKey = tryGetKey(name, id);
        long ks = id[0];
        if (hasKey) return tryGetFloat(ks, fv);
        fv[0] = 0f;
        return false;
    }

    public final boolean tryGetDoubleByName(String name, double[] dv) {
        long[] id = {0};
        boolean hasKey = tryGetKey(name, id);
        long ks = id[0];
        if (hasKey) return tryGetDouble(ks, dv);
        dv[0] = 0.0D;
        return false;
    }


    public final boolean tryGetVariantByName(String name, DateTime[] dv) {
        long[] id = new long[]{0};
        boolean hasKey = tryGetKey(name, id);
        long ks = id[0];

        if (hasKey)
            return tryGetVariant(ks, dv);

        DateTime.getEmpty().setValue(dv[0]);
        return false;
    }

    public final boolean tryGetStringByName(String name, String[] sv) {
        long[] id = {0};
        boolean hasKey = tryGetKey(name, id);
        long ks = id[0];
        if (hasKey) return tryGetString(ks, sv);

        sv[0] = StringHelper.empty;
        return false;

    }

    /**
     * Returns the stored Variant's isKnownType result and leaves the property as it is. Returns
     * false when id is absent or not a Variant.
     */
    public final boolean clearValue(long id) {
        ByteSource value = getProperty(id);
        if (value != null && Operators.isInstanceOf(value, Variant.class)) {
            return ((Variant) value).isKnownType();
        }
        return false;
    }

    /**
     * Returns null when id is absent.
     */
    public final ByteSource getProperty(long id) {
        if (properties.containsKey(id)) {
            return (ByteSource) properties.get_Item(id);
        }
        return null;
    }

    /**
     * With no dictionary or an unknown name, id[0] is set to 0 and false is returned. Since 0 is
     * also the dictionary's own id, callers must check the result rather than id[0].
     */
    public final boolean tryGetKey(String name, long[] id) {
        boolean result = false;
        if (dictionary != null && dictionary.getNames().containsValue(name)) {
            int index = dictionary.getNames().indexOfValue(name);
            id[0] = dictionary.getNames().getKeyCollectionView().get_Item(index);
            result = true;
        } else {
            id[0] = 0;
        }
        return result;
    }

    /**
     * An existing name keeps its id and gets the new value. A new name gets the lowest unused id
     * from 2 up: with ids 0, 1, 2 and 4 present it takes 3, and both the dictionary and properties
     * get that id.
     */
    public final void setValue(String name, ByteSource value) {
        if (dictionary == null) {
            initDictionary();
        }
        if (dictionary.getNames().containsValue(name)) {
            int index = dictionary.getNames().indexOfValue(name);
            properties.set_Item(dictionary.getNames().getKeyCollectionView().get_Item(index), value);
        } else {
            // ids 0 and 1 are reserved for the dictionary and the code page
            long key = 2;
            while (properties.containsKey(key)) {
                key++;
            }
            dictionary.getNames().addItem(key, name);
            properties.addItem(key, value);
        }
    }

    /**
     * Sets a variant value under a name, as setValue does.
     */
    public final void setVariant(String name, Variant value) {
        setValue(name, value);
    }

    /**
     * Removes both the name and its property, and does nothing when the name is unknown.
     */
    public final void removeByName(String name) {
        if (dictionary != null && dictionary.getNames().containsValue(name)) {
            int index = dictionary.getNames().indexOfValue(name);
            long key = dictionary.getNames().getKeyCollectionView().get_Item(index);
            dictionary.getNames().removeItemByKey(key);
            properties.removeItemByKey(key);
        }
    }
}
