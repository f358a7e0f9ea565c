package com.belvovio.watermark.internal.pdf.internal.objects;

import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A dictionary object (ISO 32000-1, 7.3.7): values by key, the key a name given without its
 * slash. Putting a key again replaces its value; the keys keep the order they were first put in.
 */
public class PdfDictionary extends PdfEntry implements PdfOwner, Iterable<KeyValuePair<String, PdfEntry>> {
    private final Map<String, PdfEntry> entries;

    public PdfDictionary(PdfOwner owner) {
        super(owner);
        entries = new LinkedHashMap<String, PdfEntry>();
    }

    /**
     * A view of another dictionary: the same entries, read and written through either.
     */
    protected PdfDictionary(PdfDictionary dictionary) {
        super(dictionary.getOwner());
        entries = dictionary.entries;
    }

    public boolean containsKey(String key) {
        return entries.containsKey(key);
    }

    /** The same as get. */
    public PdfEntry find(String key) {
        return get(key);
    }

    /**
     * The value of key, or null when the dictionary has no such key.
     */
    public PdfEntry get(String key) {
        return entries.get(key);
    }

    public void put(String key, PdfEntry value) {
        entries.put(key, value);
    }

    public boolean remove(String key) {
        return entries.remove(key) != null;
    }

    public int size() {
        return entries.size();
    }

    public Set<String> getKeys() {
        return entries.keySet();
    }

    @Override
    public boolean isDictionary() {
        return true;
    }

    @Override
    public PdfDictionary getDictionary() {
        return this;
    }

    /**
     * The value of key, an indirect reference read as the object it refers to (7.3.10); null when
     * the dictionary has no such key.
     */
    public PdfEntry resolveEntry(String key) {
        PdfEntry value = entries.get(key);
        return value == null ? null : value.getObject();
    }

    /** The same as get. */
    public PdfEntry getEntry(String key) {
        return entries.get(key);
    }

    /**
     * The value of key; the default given when the dictionary has no such key. A required key
     * that is missing, without a default, throws IllegalArgumentException.
     */
    public PdfEntry getEntry(String key, PdfEntry defaultValue, boolean required) {
        PdfEntry value = entries.get(key);
        if (value != null) {
            return value;
        }
        if (required && defaultValue == null) {
            throw new IllegalArgumentException("The dictionary has no /" + key + " entry.");
        }
        return defaultValue;
    }

    /** The same as get. */
    public PdfEntry getValue(String key) {
        return entries.get(key);
    }

    /** The same as get. */
    public PdfEntry findEntry(String key) {
        return entries.get(key);
    }

    /** The same as get. */
    public PdfEntry getItem(String key) {
        return entries.get(key);
    }

    /** The same as get. */
    public PdfEntry getObject(String key) {
        return entries.get(key);
    }

    /** The same as get: the entry as stored, an indirect reference staying one. */
    public PdfEntry getRef(String key) {
        return entries.get(key);
    }

    /** The same as getRef. */
    public PdfEntry getReference(String key) {
        return entries.get(key);
    }

    /** The same as containsKey. */
    public boolean hasKey(String key) {
        return entries.containsKey(key);
    }

    /** The same as remove. */
    public boolean removeKey(String key) {
        return remove(key);
    }

    /** The same as getKeys. */
    public Set<String> keys() {
        return entries.keySet();
    }

    /**
     * Puts the object value stands for: the object itself, or the object a reference was taken
     * by.
     */
    public void put(String key, AnnotationSource value) {
        put(key, PdfArrayImpl.entryOf(value));
    }

    /** The same as put. */
    public void add(String key, AnnotationSource value) {
        put(key, PdfArrayImpl.entryOf(value));
    }

    /** The same as put. */
    public void add(String key, PdfEntry value) {
        put(key, value);
    }

    /** The same as put. */
    public void addItem(String key, PdfEntry value) {
        put(key, value);
    }

    /** The same as put. */
    public void set(String key, PdfEntry value) {
        put(key, value);
    }

    /** The same as put. */
    public void addItem(String key, AnnotationSource value) {
        put(key, value);
    }

    /** The same as put. */
    public void set(String key, AnnotationSource value) {
        put(key, value);
    }

    /** The same as put. */
    public void setItem(String key, PdfEntry value) {
        put(key, value);
    }

    /** The same as put. */
    public void update(String key, PdfEntry value) {
        put(key, value);
    }

    /** The same as put. */
    public void update(String key, AnnotationSource value) {
        put(key, value);
    }

    /**
     * The entries as key and value pairs, in the order of their keys; a snapshot, so that the
     * dictionary may change while they are walked.
     */
    @Override
    public Iterator<KeyValuePair<String, PdfEntry>> iterator() {
        List<KeyValuePair<String, PdfEntry>> pairs = new ArrayList<KeyValuePair<String, PdfEntry>>(entries.size());
        for (Map.Entry<String, PdfEntry> entry : entries.entrySet()) {
            pairs.add(new KeyValuePair<String, PdfEntry>(entry.getKey(), entry.getValue()));
        }
        return pairs.iterator();
    }

    /** The entries as iterator gives them, as an enumerator that reset takes back to the first. */
    public com.belvovio.watermark.internal.lookup.Collections.IEnumerator<KeyValuePair<String, PdfEntry>> getEnumerator() {
        return new com.belvovio.watermark.internal.lookup.Collections.IEnumerator<KeyValuePair<String, PdfEntry>>() {
            private Iterator<KeyValuePair<String, PdfEntry>> pairs = iterator();

            public boolean hasNext() {
                return pairs.hasNext();
            }

            public KeyValuePair<String, PdfEntry> next() {
                return pairs.next();
            }

            public void reset() {
                pairs = iterator();
            }
        };
    }
}
