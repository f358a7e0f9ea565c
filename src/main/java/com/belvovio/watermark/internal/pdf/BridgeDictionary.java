/*
 * Presents a PDF dictionary of appearance streams as a generic dictionary whose keys are dotted
 * paths of one or two parts: "N" names a stream directly under the root, and "N.Off" names a
 * stream inside a nested dictionary. Reads go through getByPath, which caches each resolved
 * Appearance in pathCache. Writes go through setByPath, which creates a missing intermediate
 * dictionary and updates the same cache. Key and value listings flatten one level of nesting, and
 * they and the enumerator hand their results or positions to CollectionRestrictions together with
 * the owning PdfDocument.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericCollection;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericEnumerator;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

public final class BridgeDictionary implements IGenericDictionary {
    /**
     * Holds a key path split into parts and serves as the pathCache key, so equality and hashing
     * compare the parts element by element and in order.
     */
    static class KeyPath {
        private String[] parts;

        @Override
        public int hashCode() {
            // Shifts left before each xor, so part order changes the result; for {"a","b"} the
            // hash goes 0, then 97, then (97<<1)^98 = 194^98 = 160.
            int hash = 0;
            for (String s : parts) {
                hash = (hash << 1) ^ s.hashCode();
            }
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            // Stays false for a non-KeyPath or a different part count, becomes true once the
            // lengths match, and returns false at the first unequal part; two empty paths are
            // equal.
            boolean result = false;
            if (TypeConverter.isInstance(obj, KeyPath.class)) {
                if (((KeyPath) TypeConverter.asType(obj, KeyPath.class)).parts.length == parts.length) {
                    result = true;
                    for (int i = 0; i < parts.length; i++) {
                        if (!Strings.equals(parts[i], ((KeyPath) TypeConverter.asType(obj, KeyPath.class)).parts[i])) {
                            return false;
                        }
                    }
                }
            }
            return result;
        }

        public KeyPath(String[] parts) {

            this.parts = parts;
        }

        public KeyPath(String path) {

            // Splits on '.', so "N.Off" gives {"N","Off"} and a key with no dot gives a single
            // part.
            parts = Strings.split(path, '.');
        }

        public int length() {
            return parts.length;
        }

        public String get(int index) {
            return parts[index];
        }

        @Override
        public String toString() {
            // Joins the parts with '.', which reverses the string constructor: {"N","Off"} becomes
            // "N", then "N.", then "N.Off".
            String s = "";
            for (String part : parts) {
                if (s.length() > 0) {
                    s = Strings.concat(new String[]{s, "."});
                }
                s = Strings.concat(new String[]{s, part});
            }
            return s;
        }
    }

    /**
     * Lists a stream entry by its own name and treats any other entry as a dictionary whose keys
     * each become "name.sub"; root {N: stream, D: {On, Off}} yields N, D.On, D.Off.
     */
    public GenericList<String> getKeys() {
        final GenericList<String> keys = new GenericList<String>();
        for (String name : root.keys()) {
            if (root.get(name).toStream() != null) {
                keys.addItem(name);
            } else {
                for (String subName : root.get(name).toDictionary().keys()) {
                    keys.addItem(Strings.format("{0}.{1}", new Object[]{name, subName}));
                }
            }
        }

        // The flattened list is handed to the restriction check with the owning document before it
        // is returned.
        CollectionRestrictions.restrictKeys(((PdfDocument) root.getRoot()), keys);

        return keys;
    }

    /**
     * Walks the entries in the same order as getKeys, wrapping each stream, whether top-level or
     * nested, in a new Appearance.
     */
    public GenericList<Appearance> getValues()
    {
        final GenericList<Appearance> values = new GenericList<Appearance>();
        for (String name : root.keys()) {
            if (root.get(name).isStream()) {
                values.addItem(new Appearance(root.get(name).getObject()));
            } else {
                for (String subName : root.get(name).toDictionary().keys()) {
                    values.addItem(new Appearance(root.get(name).toDictionary().get(subName).getObject()));
                }
            }
        }
        CollectionRestrictions.restrictValues(root, values);

        return values;
    }

    @Override
    public int size() {
        // Counts only top-level keys, so in the getKeys example this returns 2 while getKeys lists
        // 3 entries.
        return root.keys().size();
    }

    /**
     * Set only by the constructor, which rejects null, so the other members dereference it without
     * checking.
     */
    PdfDictionary root;

    BridgeDictionary(PdfDictionary root) {

        if (root != null) {
            this.root = root;
        } else {
            throw new ArgumentException(
                    "Invalid arguments for creating the bridge dictionary");
        }
    }

    /**
     * Keeps the Appearance returned or stored for each path, so repeated lookups give the same
     * instance; containsPair and removePair compare values with ==, which depends on this.
     */
    private GenericDictionary<KeyPath, Appearance> pathCache = new GenericDictionary<KeyPath, Appearance>();
    private Object syncRoot = new Object();

    @Override
    public void clear() {
        // Copies the keys out first so that root is not changed while its key collection is being
        // iterated.
        final GenericList<String> keys = new GenericList<String>();
        for (String key : root.keys()) {
            keys.addItem(key);
        }
        for (String key : keys) {
            root.removeKey(key);
        }
    }

    @Override
    public IGenericEnumerator<KeyValuePair<String, Appearance>> getEnumerator() {
        return new Enumerator(this);
    }

    public Enumerator getEnumeratorView() {
        return new Enumerator(this);

    }

    /**
     * Walks the top-level entries of root; position counts successful hasNext calls and is checked
     * against the document's restrictions.
     */
    static class Enumerator implements IGenericEnumerator, IEnumerator {
        private IEnumerator inner;
        private int position = 0;
        private BridgeDictionary owner;

        public Enumerator(BridgeDictionary owner) {

            inner = owner.root.getEnumerator();
            this.owner = owner;
        }

        @Override
        public Object next() {
            // Checks the current position before advancing the inner enumerator.
            CollectionRestrictions.checkIndex(((PdfDocument) owner.root.getRoot()), position);
            Object o = inner.next();
            PdfEntry val = (PdfEntry) TypeConverter.unboxTo(o, KeyValuePair.class).getValue();
            // a nested dictionary is represented by its first entry
            if (val.isDictionary()) {
                // The loop breaks after its first pass, so only the first key of the nested
                // dictionary is used.
                for (String inSet : val.toDictionary().keys()) {
                    val = (PdfEntry) val.toDictionary().get(inSet);
                    break;
                }
            }
            // The key is always the top-level name, so a nested entry under D is reported as "D";
            // null entries and non-stream values give a null Appearance.
            return new KeyValuePair<String, Appearance>((String) TypeConverter.unboxTo(o, KeyValuePair.class).getKey(),
                    val.isNull() ? null : (val.toStream() != null ? new Appearance(val.getObject()) : null));
        }

        @Override
        public boolean hasNext() {
            // Checks the next position before incrementing, so position only advances when that
            // index is not restricted; hasNext has to run before next for the check in next to see
            // the right index.
            if (CollectionRestrictions.isIndexRestricted(((PdfDocument) owner.root.getRoot()), position + 1)) {
                return false;
            }
            position++;

            return inner.hasNext();
        }

        @Override
        public void reset() {
            // Zeroes the position together with the inner enumerator so the restriction count
            // starts again.
            position = 0;
            inner.reset();
        }

        @Override
        public void remove() {
            inner.remove();
        }

        @Override
        public void dispose() {
            reset();
        }

    }

    /**
     * The cache is consulted before the length check; this does not affect the result, because
     * neither path method caches a path with more than two parts.
     */
    private Appearance getByPath(KeyPath path) {
        if (pathCache.containsKey(path)) {
            return TypeConverter.asType(pathCache.get(path), Appearance.class);
        }
        if (path.length() > 2) {
            throw new ArgumentException(
                    "Invalid key path: must contain at most two parts separated with ., e.g. N or N.Off.");
        }

        if (root.hasKey(path.get(0))) {
            // A one-part path resolves only when its entry is a stream.
            if ((path.length() == 1) && (root.get(path.get(0)).toStream() != null)) {
                Appearance temp = new Appearance(root.get(path.get(0)).getObject());

                pathCache.put(path, temp);

                return temp;
            } else if ((path.length() == 2) && (root.get(path.get(0)).toDictionary() != null)) {

                // A two-part path is resolved through a temporary wrapper on the nested
                // dictionary, and the result is cached here under the full path.
                Appearance temp = new BridgeDictionary(root.get(path.get(0)).toDictionary()).getValue(path.get(1));

                pathCache.put(path, temp);

                return temp;
            } else if ((root.get(path.get(0)).isNull()))
            {
                // A null entry is replaced by a newly created Appearance, whatever the path
                // length, so a read can add content to the document.
                Appearance temp = Appearance.createNew(
                        ((PdfDocument) root.getRoot()));
                root.put(path.get(0), temp.getSource());

                pathCache.put(path, temp);

                return temp;
            }
        }
        // Reached for a missing first key or when the entry's shape does not match the path
        // length, such as a one-part path naming a dictionary.
        return null;
    }

    /**
     * A one-part path writes directly under root, and a two-part path writes into the dictionary
     * named by its first part.
     */
    private void setByPath(KeyPath path, Appearance value) {
        String key = path.toString();
        PdfDictionary targetParent;
        if (path.length() > 2) {
            throw new ArgumentException(
                    "Invalid key path: must contain at most two parts separated with ., e.g. N or N.Off.");
        } else {
            targetParent = root;
            if (path.length() > 1) {
                String mid = path.get(0);
                if (!targetParent.hasKey(mid)) {
                    // When the intermediate key is absent, an object built from the owning
                    // document is added under it and then read back as the dictionary to write
                    // into.
                    targetParent.add(mid,
                            new PdfCopyContext(((PdfDocument) root.getRoot())));
                }
                targetParent = targetParent.get(mid).toDictionary();
                key = path.get(1);
            }

            targetParent.put(key, value.getSource());

            // Caching the stored value makes a later getValue of the same path return this exact
            // instance.
            pathCache.put(path, value);
        }
    }

    public Appearance getValue(String key) {
        return getByPath(new KeyPath(key));
    }

    /** The same as getValue. */
    public Appearance getAppearance(String key) {
        return getValue(key);
    }

    public void setValue(String key, Appearance value) {
        setByPath(new KeyPath(key), value);
    }

    /** Sets the appearance stream of key to the form (12.5.5). */
    public void set(String key, FormXObject form) {
        setValue(key, new Appearance(form.getStream()));
    }

    void setValueByParts(String[] keyParts, Appearance value) {
        setByPath(new KeyPath(keyParts), value);
    }

    Appearance getValueInternal(String key) {
        return getByPath(new KeyPath(key));
    }

    public boolean containsKey(String key) {

        // The key is looked up as a literal top-level name and is not split into a path.
        return root.hasKey(key);
    }

    public boolean removeItemByKey(String key) {
        // Records presence before removing, so the result says whether an entry existed.
        boolean temp = root.hasKey(key);
        root.removeKey(key);

        return temp;
    }

    public void addPair(KeyValuePair<String, Appearance> keyValuePair) {
        setByPath(new KeyPath(keyValuePair.getKey()), keyValuePair.getValue());
    }

    public boolean containsPair(KeyValuePair<String, Appearance> keyValuePair) {
        // Compares by reference, so an equal but distinct Appearance does not count as contained.
        return (getByPath(new KeyPath(keyValuePair.getKey())) == keyValuePair.getValue());
    }

    public void addPairs(KeyValuePair<String, Appearance>[] pairs, int arrayIndex) {
        for (KeyValuePair<String, Appearance> pair : pairs) {
            // Each pair is copied and then written through setByPath, so keys with two parts
            // create nested entries.
            addPair(pair.copy());
        }
    }

    public boolean removePair(KeyValuePair<String, Appearance> keyValuePair) {
        // Removes the entry only when the stored value is the identical instance given.
        if (root.hasKey(keyValuePair.getKey())
                && (getValue(keyValuePair.getKey()) == keyValuePair.getValue())) {
            removeItemByKey(keyValuePair.getKey());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public IGenericCollection getValuesCollection() {
        return getValues();
    }

    @Override
    public IGenericCollection getKeysCollection() {
        return getKeys();
    }

    @Override
    public boolean removeItemByKey(Object key) {
        return removeItemByKey((String) key);
    }

    @Override
    public boolean containsKey(Object key) {
        return containsKey((String) key);
    }

    @Override
    public boolean removeItem(Object item) {
        return removePair((KeyValuePair) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // Forwards the array to addPairs, so each pair in it is written into this dictionary.
        addPairs((KeyValuePair[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return containsPair((KeyValuePair) item);
    }

    @Override
    public void addItem(Object item) {
        addPair((KeyValuePair) item);
    }

    @Override
    public IEnumerator getGenericEnumerator() {
        return getEnumeratorView();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

}
