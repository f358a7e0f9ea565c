package com.aspose.email;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/// <summary>
/// Represents a collection of MIME headers.
/// </summary>
public class HeaderCollection implements com.belvovio.watermark.internal.c.a.e.s.collections.d<String> {
    private static com.belvovio.watermark.internal.c.a.e.i.b.i defaultComparer = CodePageEncodings.getDefaultComparer();
    // keysView and keyList are kind of the same, but keysView has to be cached _and_ immutible. So we need two.
    private boolean readOnly = false;
    private com.belvovio.watermark.internal.c.a.e.s.collections.generic.f<String> comparer;
    private List<String> keysView;
    private List<String> keyList;

    private com.belvovio.watermark.internal.lookup.Collections.ArrayList nullKeyValues;
    private Map<String, com.belvovio.watermark.internal.lookup.Collections.ArrayList> valuesByKey;
    private int version;
    private static final com.belvovio.watermark.internal.system.xml.NameTable prefixMatcher = new com.belvovio.watermark.internal.system.xml.NameTable(
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    /// <summary>
    /// Initializes a new instance of HeaderCollection class.
    /// </summary>
    public HeaderCollection(HeaderCollection other) {
        this(other != null ? other.comparer : null);
        this.addAll(other);
    }

    /// <summary>
    /// Initializes a new instance of the HeaderCollection class.
    /// </summary>
    public HeaderCollection() {
        this(defaultComparer);
    }

    HeaderCollection(com.belvovio.watermark.internal.c.a.e.s.collections.generic.f<String> comparer) {
        this.comparer = comparer != null ? comparer : defaultComparer;
        reset();
    }

    public String[] getAllKeys() {
        return keyList.toArray(new String[0]);
    }

    public List<String> getKeys() {
        return keysView;
    }

    /**
     * Provides direct access to the collection elements through exact search.
     *
     * @param name The name of the header to find value(s) for.
     */
    public String get_Item(String name) {
        return getJoinedValue(name);
    }

    public void set_Item(String name, String value) {
        setOrRemove(name, value);
    }

    /**
     * Returns the key name of the specified entry.
     *
     * @param index The zero-based index of the entry to locate in the collection.
     * @return A String that specifies the key of the specified entry.
     */
    public String getKey(int index) {
        return this.keyList.get(index);
    }

    /**
     * Returns the value for a specified key.
     *
     * @param index The zero-based index of the key to locate in the collection.
     * @return A String that contains the comma-separated list of header values corresponding to the specified key,
     * or null if key is not found.
     */
    public String get(int index) {
        return get(getKey(index));
    }

    /**
     * Returns the comma-separated values for a specified key.
     *
     * @param key The key of the entry to locate.
     */
    public String get(String key) {
        if (key == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (com.belvovio.watermark.internal.system.Strings.areEqual(key, com.belvovio.watermark.internal.system.Strings.EMPTY)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(
                    com.belvovio.watermark.internal.system.Strings.format(
                            "The parameter '{0}' cannot be an empty string.",
                            new Object[]{StringDecoder.decode(new byte[]{})}),
                    StringDecoder.decode(new byte[]{}));
        }

        return getJoinedValue(key);
    }

    String toHeaderString() {
        StringBuilder sb = new StringBuilder();
        for (String key : this.getKeys()) {
            if (StringDecoder.decode(new byte[]{}).equals(key)) {
                String[] values = getValues(key);
                if (values != null) {
                    for (String value : values) {
                        sb.append(com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{key, value}));
                    }
                }
            } else {
                sb.append(com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{key, get(key)}));
            }
        }
        return sb.toString();
    }

    /**
     * Returns values for a specified key.
     *
     * @param key The key of the entry to locate.
     * @return A String array that contains the collection of values associated with the specified key.
     */
    public String[] getValues(String key) {
        if (key == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (com.belvovio.watermark.internal.system.Strings.areEqual(key, com.belvovio.watermark.internal.system.Strings.EMPTY)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(
                    com.belvovio.watermark.internal.system.Strings.format(
                            "The parameter '{0}' cannot be an empty string.",
                            new Object[]{StringDecoder.decode(new byte[]{})}),
                    StringDecoder.decode(new byte[]{}));
        }

        String[] values = toStringArray(findEntry(key));
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                values[i] = formatValue(key, values[i]);
            }
        }

        return values;
    }

    /**
     * Adds a value to the header with the specified name.
     *
     * @param key   The key of the element to be set.
     * @param value The value to add to the entry.
     */
    /** Sets the field to the value (a parsed value kept as it is, {@link #putSingle}). */
    void set(String key, Object value) {
        putSingle(key, value);
    }

    public void set(String key, String value) {
        addValue(key, value, false);
    }

    private void addValue(String key, String value, boolean first) {
        if (readOnly) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Collection is readonly.");
        }

        // Parse the value
        Object objectVal;
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(key)) {
            objectVal = value;
        } else {
            objectVal = HeaderValueParser.parseValue(key, value);
            if (objectVal == null) {
                objectVal = value;
            }
        }

        // Get any existing list for this header
        com.belvovio.watermark.internal.lookup.Collections.ArrayList entries = findEntry(key);

        if (entries == null) {
            // Create the list for a new header
            entries = new com.belvovio.watermark.internal.lookup.Collections.ArrayList(1);
            if (value != null) {
                entries.addItem(objectVal);
            }

            putEntry(key, entries);
        } else {
            if (value != null) {
                if (first) {
                    entries.insertItem(0, objectVal);
                } else {
                    entries.addItem(objectVal);
                }
            }
        }
    }

    /**
     * Merges the entries of another collection into this one.
     *
     * @param hcol The collection to merge from.
     */
    public void addAll(HeaderCollection hcol) {
        if (hcol == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        for (String key : hcol.keyList) {
            com.belvovio.watermark.internal.lookup.Collections.ArrayList values;
            values = copyValues(hcol.findEntry(key), findEntry(key));

            if (values != null) {
                if (key == null) {
                    if (!keyList.contains(null)) {
                        keyList.add(null);
                    }
                    nullKeyValues = values;
                } else {
                    if (valuesByKey.containsKey(key)) {
                        valuesByKey.put(key, values);
                    } else {
                        keyList.add(key);
                        valuesByKey.put(key, values);
                    }
                }
            } else {
                this.set(key, null); // Ensure, if entry is null, the key added to correct place.
            }
        }
    }


    /**
     * To fill and return the destination array
     * @param values The values to copy.
     * @param destinationValues The list to fill, or null to create one.
     * @return The filled list.
     */
    private com.belvovio.watermark.internal.lookup.Collections.ArrayList copyValues(
            com.belvovio.watermark.internal.lookup.Collections.ArrayList values,
            com.belvovio.watermark.internal.lookup.Collections.ArrayList destinationValues) {
        com.belvovio.watermark.internal.lookup.Collections.ArrayList toFill = destinationValues;

        if (values != null) {
            if (toFill == null) {
                toFill = new com.belvovio.watermark.internal.lookup.Collections.ArrayList();
            }

            for (Object value : values) {
                if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(value, MultiValueHeader.class)) {
                    MultiValueHeader multi = (MultiValueHeader) value;
                    toFill.addItem(multi.copy());
                } else if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(value, ContentType.class)) {
                    ContentType ct = (ContentType) value;
                    toFill.addItem(ct.copy());
                } else if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(value, ContentDisposition.class)) {
                    ContentDisposition cd = (ContentDisposition) value;
                    toFill.addItem(cd.copy());
                } else if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(value, ax.class)) {
                    ax mac = (ax) value;
                    toFill.addItem(mac.copy());
                } else if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(value, aw.class)) {
                    aw ma = (aw) value;
                    toFill.addItem(ma.copy());
                } else {
                    toFill.addItem(value);
                }
            }
        }
        return toFill;
    }

    /**
     * A new value of a header is added to a set with the header provided.
     *
     * @param key          The header name.
     * @param encodedValue The header value.
     */
    public void add(String key, String encodedValue) {
        addEncodedValue(key, encodedValue, false);
    }

    private void addEncodedValue(String key, String encodedValue, boolean first) {
        if (key == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (encodedValue == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (com.belvovio.watermark.internal.system.Strings.areEqual(key, com.belvovio.watermark.internal.system.Strings.EMPTY)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(
                    com.belvovio.watermark.internal.system.Strings.format(
                            "The parameter '{0}' cannot be an empty string.",
                            new Object[]{StringDecoder.decode(new byte[]{})}),
                    StringDecoder.decode(new byte[]{}));
        }

        // validation and parsing.
        HeaderNameValidator.validate(key);
        if (!MimePart.isAscii(encodedValue, false)) {
            // Encode the value with a detected charset
            ShapeBase dc = new ShapeBase();
            dc.feed(encodedValue);
            com.belvovio.watermark.internal.encoding.Encoding headerEnc = CodePageEncodings.getEncoding(dc.getResult());
            dc.reset();
            encodedValue = com.belvovio.watermark.internal.system.Strings.format(
                    StringDecoder.decode(new byte[]{}),
                    new Object[]{headerEnc.getBodyName(), com.belvovio.watermark.internal.c.a.e.i.b.z.a(headerEnc.getBytes(encodedValue))});
        }

        String cleanKey = HeaderNames.normalize(key);

        if (HeaderNames.isSingleValued(cleanKey)) {
            setOrRemove(cleanKey, encodedValue);
        } else {
            if (first) { // add as first
                addValue(cleanKey, encodedValue, true);
            } else {
                this.set(cleanKey, encodedValue);
            }
        }
    }

    void addHeader(MimeHeader header, com.belvovio.watermark.internal.encoding.Encoding encoding) {
        if (header == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(header.getName())) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
        }

        Object hnoa = HeaderValueParser.parseHeader(header, encoding);
        if (hnoa == null) {
            hnoa = com.belvovio.watermark.internal.system.Strings.EMPTY;
        }

        com.belvovio.watermark.internal.lookup.Collections.ArrayList entries = null;
        if (!valuesByKey.containsKey(header.getName())) {

            entries = new com.belvovio.watermark.internal.lookup.Collections.ArrayList();
            valuesByKey.put(header.getName(), entries);
        } else {
            entries = valuesByKey.get(header.getName());
        }

        entries.addItem(hnoa);

        // And, update keys if necessary:
        if (!keyList.contains(header.getName())) {
            keyList.add(header.getName());
        }
    }

    void removeKey(String key) {
        if (readOnly) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Collection is readonly.");
        }

        if (key != null) {
            valuesByKey.remove(key);
            for (int i = this.keyList.size() - 1; i >= 0; --i) {
                if (this.comparer.equals(key, getKey(i))) {
                    this.keyList.remove(i);
                }
            }
        } else {
            nullKeyValues = null;
            for (int i = this.keyList.size() - 1; i >= 0; --i) {
                if (getKey(i) == null) {
                    this.keyList.remove(i);
                }
            }
        }
        this.version++;
    }

    void setOrRemove(String key, String value) {
        if (readOnly) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Collection is readonly.");
        }
        Object valueObject = com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(key) ? value : HeaderValueParser.parseValue(key, value);

        if (valueObject == null) {
            // Remove the whole entry
            removeKey(key);
            return;
        }
        com.belvovio.watermark.internal.lookup.Collections.ArrayList entry = new com.belvovio.watermark.internal.lookup.Collections.ArrayList(1);
        entry.addItem(valueObject);

        boolean hasKey = (findEntry(key) != null);

        if (hasKey) {
            if (key == null) {
                nullKeyValues = entry;
            } else {
                valuesByKey.put(key, entry);
                this.version++;
            }
        } else {
            putEntry(key, entry);
        }
    }

    Object getFirstObject(String key) {
        com.belvovio.watermark.internal.lookup.Collections.ArrayList values = getValuesFor(key);
        if (values == null || values.size() < 1) {
            return null;
        } else {
            return values.get_Item(0);
        }
    }

    /**
     * The first value of the header as a field: a value kept as text is given as a trace field
     * (RFC 5322 3.6.7, its time after the last ";"), a parsed value as it stands; null where the
     * header is missing.
     */
    Object getRaw(String key) {
        Object value = getFirstObject(key);
        return value instanceof String ? new FieldBeginNode((String) value) : value;
    }

    /**
     * The first value of the header as parsed (a ContentType for the Content-Type field), or null.
     */
    Object getParsedValue(String key) {
        return getFirstObject(key);
    }

    com.belvovio.watermark.internal.lookup.Collections.ArrayList getValuesFor(String key) {
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(key)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
        }
        com.belvovio.watermark.internal.lookup.Collections.ArrayList values = null;
        if (valuesByKey.containsKey(key)) {
            values = valuesByKey.get(key);
        }
        return values;
    }

    /** Sets the one value of a single-valued field ({@link #putSingle(String, Object)}). */
    void a(String key, Object value) {
        putSingle(key, value);
    }

    /**
     * Replaces the values of a header with a single value.
     *
     * @param key   The header name.
     * @param value The value to store.
     */
    void putSingle(String key, Object value) {
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(key)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
        }

        com.belvovio.watermark.internal.lookup.Collections.ArrayList multi = new com.belvovio.watermark.internal.lookup.Collections.ArrayList();
        multi.addItem(value);
        valuesByKey.put(key, multi);

        if (!keyList.contains(key)) {
            keyList.add(key);
        }
    }

    void addObject(String key, Object value) {
        if (readOnly) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Collection is readonly.");
        }
        com.belvovio.watermark.internal.lookup.Collections.ArrayList entry = findEntry(key);
        if (entry == null) {
            entry = new com.belvovio.watermark.internal.lookup.Collections.ArrayList(1);
            if (value != null) {
                entry.addItem(value);
            }
            putEntry(key, entry);
        } else if (value != null) {
            entry.addItem(value);
        }
    }

    /**
     * Joins the values into a comma-separated string.
     *
     * @param values The values to join.
     * @return The joined string, or null if there are no values.
     */
    private static String joinValues(com.belvovio.watermark.internal.lookup.Collections.ArrayList values) {
        if (values == null || values.size() < 1) {
            return null;
        }
        if (values.size() == 1) {
            return HeaderValueParser.valueToString(values.get_Item(0));
        }
        StringBuilder sb = new StringBuilder(HeaderValueParser.valueToString(values.get_Item(0)));
        for (int j = 1; j < values.size(); ++j) {
            sb.append(',');
            sb.append(HeaderValueParser.valueToString(values.get_Item(j)));
        }
        return sb.toString();
    }

    private static String[] toStringArray(com.belvovio.watermark.internal.lookup.Collections.ArrayList values) {
        if (values == null || values.size() < 1) {
            return null;
        } else {
            String[] ret = new String[values.size()];
            for (int idx = 0; idx < values.size(); ++idx) {
                ret[idx] = HeaderValueParser.valueToString(values.get_Item(idx));
            }
            return ret;
        }
    }

    private static String formatValue(String key, String value) {
        if (key == null) {
            return value;
        }
        switch (prefixMatcher.indexOf(com.belvovio.watermark.internal.system.Strings.toLowerInvariant(key))) {
            case 0:
                return com.belvovio.watermark.internal.system.Strings.replace(
                        com.belvovio.watermark.internal.system.Strings.replace(value, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})),
                        StringDecoder.decode(new byte[]{}),
                        StringDecoder.decode(new byte[]{})
                );
            case 1:
                return com.belvovio.watermark.internal.system.Strings.replace(
                        value,
                        StringDecoder.decode(new byte[]{}),
                        StringDecoder.decode(new byte[]{})
                );
            default:
                return value;
        }
    }

    private String getJoinedValue(String key) {
        return formatValue(key, joinValues(findEntry(key)));
    }

    private com.belvovio.watermark.internal.lookup.Collections.ArrayList findEntry(String key) {
        if (key != null) {
            return valuesByKey.get(key);
        } else {
            return nullKeyValues;
        }
    }

    // reset - resets the collection to startup values
    private void reset() {
        this.keyList = new ArrayList<String>();
        this.keysView = Collections.unmodifiableList(this.keyList);
        this.valuesByKey = new ConcurrentSkipListMap<String, com.belvovio.watermark.internal.lookup.Collections.ArrayList>(String.CASE_INSENSITIVE_ORDER);
        this.nullKeyValues = null;
        this.version++;
    }

    private void putEntry(String key, com.belvovio.watermark.internal.lookup.Collections.ArrayList values) {
        if (readOnly) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Collection is readonly.");
        }

        if (key != null) {
            if (!valuesByKey.containsKey(key)) {
                valuesByKey.put(key, values);
            }
        } else if (nullKeyValues == null) {
            nullKeyValues = values;
        }
        if (!keyList.contains(key)) {
            keyList.add(key);
        }
        this.version++;
    }

    /**
     * Gets the number of keys in the collection.
     */
    @Override
    public int size() {
        return keyList.size();
    }

    /**
     * Removes all entries from the HeaderCollection instance.
     */
    public void clear() {
        if (readOnly) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Collection is readonly.");
        }
        reset();
    }

    public boolean contains(String headerName) {
        return headerName == null ? nullKeyValues != null : this.valuesByKey.containsKey(headerName);
    }

    /**
     * Copies the entire Header collection to a compatible one-dimensional Array, starting at the specified index of the target array.
     *
     * @param dest   The destination array.
     * @param offset The index in the destination array at which copying begins.
     */
    public void copyTo(String[] dest, int offset) {
        if (dest == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(dest).getRank() != 1) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Rank should be 1.");
        }

        if (offset < 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.system.Strings.format("Index out of range: {0}", new Object[]{Integer.valueOf(offset)}));
        }

        if (dest.length - offset < size()) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("array.Length - index < _entriesArray.Count");
        }

        for (int i = 0; i < size(); i++) {
            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(dest).setValueAt(get(i), i + offset);
        }
    }

    public boolean remove(String key) {
        if (key == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        if (key.length() == 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(com.belvovio.watermark.internal.system.Strings.format("The parameter '{0}' cannot be an empty string.", new Object[]{StringDecoder.decode(new byte[]{})}), StringDecoder.decode(new byte[]{}));
        }

        boolean contains = contains(key);

        removeKey(key);

        return contains;
    }

    public com.belvovio.watermark.internal.c.a.e.s.collections.generic.e<String> getEnumerator() {
        return com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList.fromList(this.getKeys()).aWl();
    }

    @Override
    public void a(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray array, int index) {
        copyTo((String[]) (String[]) com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.unwrap(array), index);
    }

    @Override
    public Object getSyncRoot() {
        return null;
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public com.belvovio.watermark.internal.c.a.e.s.collections.h cK() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

    /**
     * The names of the request headers by their .NET HttpRequestHeader numbers.
     */
    private static final String[] requestHeaderNames = {
            "Cache-Control", "Connection", "Date", "Keep-Alive", "Pragma", "Trailer", "Transfer-Encoding",
            "Upgrade", "Via", "Warning", "Allow", "Content-Length", "Content-Type", "Content-Encoding",
            "Content-Language", "Content-Location", "Content-MD5", "Content-Range", "Expires", "Last-Modified",
            "Accept", "Accept-Charset", "Accept-Encoding", "Accept-Language", "Authorization", "Cookie", "Expect",
            "From", "Host", "If-Match", "If-Modified-Since", "If-None-Match", "If-Range", "If-Unmodified-Since",
            "Max-Forwards", "Proxy-Authorization", "Referer", "Range", "Te", "Translate", "User-Agent" };

    /**
     * The value of a request header given by its .NET HttpRequestHeader number (15 is
     * Content-Location), or null when the collection doesn't hold it.
     */
    public String getHeader(int header) {
        return get(requestHeaderNames[header]);
    }
}
