/*
 * Copies PDF objects from other documents into the target document given at construction. It
 * rebuilds arrays, dictionaries and streams recursively and turns each followed reference into a
 * new indirect object in the target. copyValue dispatches on the kind of entry, and references go
 * through copyPage. copyPage looks in a cache keyed by source structure and object number, so a
 * source object already copied yields its existing copy; it can also hand out placeholder stubs
 * for pages, whose references replaceStubs later rewrites. When preloading is set, a
 * ContentHashIndex of streams and dictionaries lets an equal resource already present be reused
 * instead of copied again.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Security.Cryptography.HashAlgorithm;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.FilterFactory;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Converter;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.exceptions.SystemException;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.BooleanObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.NullObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStreamImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfString;
import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.pdf.internal.util.Conversions;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PdfObjectCopier {

    private static final Logger logger = Logger.getLogger(PdfObjectCopier.class.getName());

    static {
        // Records logged here are not passed on to the parent handlers, so they produce no output
        // unless a handler is attached to this logger itself.
        logger.setUseParentHandlers(false);
    }

    /**
     * Target of every copy: new dictionaries, arrays, streams and indirect objects are created in
     * it, and its registry supplies the new object numbers.
     */
    private PdfDocument document;
    /**
     * Maps a key from computeCacheKey to the {object number, generation} of the copy in the
     * target; getCachedPage resolves the first element through the target registry.
     */
    private GenericDictionary<Long, int[]> objectIdCache = new GenericDictionary<>();

    /**
     * Tracks the largest Runtime.totalMemory value seen across samples; copyValue takes a sample
     * after each value when the static monitor is installed.
     */
    static class MemoryMonitor {

        private long peakTotalMemory;

        void sampleMemory() {
            long totalMemory = Runtime.getRuntime().totalMemory();
            // Keeps the larger of the stored peak and the current heap size, so samples of 64, 128
            // and 96 MB leave 128 MB.
            if (getPeakTotalMemory() == -1 || totalMemory > getPeakTotalMemory()) {
                peakTotalMemory = totalMemory;
            }
        }

        long getPeakTotalMemory() {
            return peakTotalMemory;
        }
    }

    /**
     * Stays null unless assigned, in which case copyValue takes no memory samples.
     */
    private static MemoryMonitor memoryMonitor = null;

    public boolean getAllowReusePageContent() {
        return allowReusePageContent;
    }

    public boolean getUseStubs() {
        return useStubs;
    }

    public void setUseStubs(boolean value) {
        useStubs = value;
    }

    /**
     * When true, copyPage answers a source object whose /Type is Page with an indirect null
     * placeholder instead of a copy, and records stubs for later replacement.
     */
    private boolean useStubs;

    public String[] getRestrictedKeys() {
        return restrictedKeys;
    }

    public void setRestrictedKeys(String[] value) {
        restrictedKeys = value;
    }

    /**
     * Keys listed here are dropped by copyDictionaryEntries, matched with Strings.areEqual; null
     * means no key is dropped.
     */
    private String[] restrictedKeys = null;
    /**
     * Filled by the constructor's preload and by copyPage after a resource copy; queried by
     * findDuplicate before a resource is copied.
     */
    private ContentHashIndex hashIndex = new ContentHashIndex();

    public PdfEntry copyObject(PdfEntry source) {
        // Deep copy outside resources: containers are filled, and duplicate lookup does not apply
        // at the top level.
        return copyValue(source, false);
    }

    public PdfEntry copyValue(PdfEntry source, boolean inResource) {
        // Passes shallow as false, so arrays, dictionaries and streams come back with their
        // contents copied.
        return copyValue(source, false, inResource);
    }

    /** The same as copyValue. */
    public PdfEntry copyObject(PdfEntry source, boolean inResource) {
        return copyValue(source, inResource);
    }

    /** The same as copyValue. */
    public PdfEntry copyEntry(PdfEntry source, boolean inResource) {
        return copyValue(source, inResource);
    }

    /**
     * When preloadResources is set, every stream object already in the document's own registry is
     * put into hashIndex, so copies of equal streams can reuse it. An object whose lookup throws
     * SystemException is logged at INFO and skipped, and the loop continues.
     */
    public PdfObjectCopier(PdfDocument document) {
        this.document = document;
        if (preloadResources) {
            for (Iterator iterator = document.getRegistry().getObjectIds().iterator(); iterator.hasNext();) {
                Integer objectId = (Integer) iterator.next();
                try {
                    PdfEntry source = document.getRegistry().getObject(objectId);
                    if (source != null) {
                        PdfStream sourceStream = source.toStream();
                        if (sourceStream != null) {
                            addToIndex(source);
                        }
                    }
                }
                catch (SystemException ex) {
                    logger.log(Level.INFO, "Exception occur", ex);
                }
            }
        }

    }

    private PdfDictionary createDictionary(PdfDictionary source) {
        // The source is not read; the result is an empty dictionary bound to the target document,
        // filled later by copyObjectContents.
        return new PdfDictionary(document);
    }

    private boolean isRestrictedKey(String key) {
        // Linear scan over the restricted list; a null list or an unmatched key gives false.
        boolean found = false;
        if (getRestrictedKeys() != null) {
            for (String restricted : getRestrictedKeys()) {
                if (Strings.areEqual(restricted, key)) {
                    found = true;
                    break;
                }
            }
            return found;
        } else return found;
    }

    private boolean isPageResourceKey(String key) {
        // Values under /Resources or /Contents are copied with inResource set, so everything
        // reached below a page's resources and content is eligible for duplicate lookup.
        return "Resources".equals(key) || "Contents".equals(key);
    }

    private boolean acceptsKey(String type, String key) {
        // Accepts every pair, so restrictedKeys is the only filter on copied keys.
        return true;
    }

    /**
     * Reads /Type as a name, or as the text of a string; gives null when the entry is not a
     * dictionary, lacks /Type, or holds /Type of another kind.
     */
    private String getTypeName(PdfEntry entry) {
        String typeName = null;
        PdfDictionary dectionary = entry.toDictionary();
        if (dectionary != null && dectionary.hasKey("Type")) {
            PdfEntry typeEntry = dectionary.get("Type");
            if (typeEntry.toName() != null) {
                typeName = typeEntry.toName().toString();
            } else if (typeEntry.toPdfString() != null)
                typeName = typeEntry.toPdfString().getText();
        }
        return typeName;
    }

    /**
     * Adds each non-restricted entry to the target in the source's key order. inResource is passed
     * down ORed with isPageResourceKey: copying a page dictionary with inResource false copies
     * /Contents with true and /MediaBox with false.
     */
    private void copyDictionaryEntries(PdfDictionary source, PdfDictionary target, boolean inResource) {
        for (String k : source.getKeys()) {
            if (!isRestrictedKey(k)) {
                String type = getTypeName(source);
                if (acceptsKey(type, k)) {
                    PdfEntry v = source.get(k);
                    target.add(k, copyValue(v, inResource || isPageResourceKey(k)));
                }
            }
        }
    }

    private PdfArrayImpl createArray(PdfArray source) {
        return new PdfArrayImpl(document);
    }

    /**
     * Appends the copies to the end of target in source order; the target comes fresh from
     * createArray, so indices line up with the source.
     */
    private void copyArrayItems(PdfArray source, PdfArray target, boolean inResource) {
        for (int i = 0; i < source.getCount(); i++) {
            PdfEntry val = source.getItem(i);
            target.add(copyValue(val, inResource));
        }

    }

    private PdfStream createStream(PdfStream source) {
        return new PdfStreamImpl(document);
    }

    public void copyStream(PdfStream source, PdfStream target) {
        PdfDictionary parameters = new PdfDictionary(document);

        // Encoded bytes are passed through as they are, so the data is not decoded and
        // re-encoded; the source's /Filter and /DecodeParms come over with the other keys of the
        // stream dictionary below (a stream without /Filter stays unfiltered). The parameters
        // dictionary handed over is always empty.
        Stream stream = source.getStreamKey().getEncodedStream();
        target.getStreamKey().write(null, parameters, stream);

        // Every key of the source stream dictionary, /Length and /Filter included, is deep-copied
        // with inResource false, so the dictionary keeps describing the encoded bytes passed
        // through above.
        for (String k : source.getKeys()) {
            PdfEntry v = source.get(k);
            target.set(k, copyObject(v));
        }
    }

    /**
     * Maps the object number of a stub to the entries registered against it; replaceStubs walks
     * these entries and redirects their references.
     */
    private GenericDictionary<Integer, GenericList<PdfEntry>> stubsByPage = new GenericDictionary<>();

    /** The object structure of the document the entry belongs to, or null. */
    private static PdfStructure registryOf(PdfEntry entry) {
        PdfDocument owner = ObjectProperties.getDocument(entry);
        return owner == null ? null : owner.getRegistry();
    }

    // registry hash in the upper 32 bits, object number added below
    private long computeCacheKey(PdfStructure key, int objectNumber, int generation) {
        // Example: a hashCode of 7 and object number 12 give 7 << 32 = 30064771072, plus 12 =
        // 30064771084. The generation argument does not enter the value.
        long seed = key.hashCode();
        long cacheKey = seed << 32;
        cacheKey += objectNumber;
        return cacheKey;
    }

    /**
     * Gives the target object already recorded for this source object, or null when nothing is
     * cached.
     */
    private PdfEntry getCachedPage(PdfStructure key, int objectNumber, int generation) {
        long cacheKey = computeCacheKey(key, objectNumber, generation);
        PdfEntry page = null;
        int[] ids;
        if (objectIdCache.containsKey(cacheKey)) {
            ids = Conversions.castTo(objectIdCache.getItem(cacheKey), int[].class);
            page = document.getRegistry().getObject(ids[0]);
        }
        return page;
    }

    void cachePage(PdfStructure key, int objectNumber, int generation,
                   PdfEntry newPage) {
        // When the key is already mapped, which happens after a placeholder was cached for it,
        // entries registered against the earlier object are first redirected to newPage through
        // replaceStubs. In both branches the mapping then points at newPage.
        long cacheKey = computeCacheKey(key, objectNumber, generation);
        int[][] ids = {null};
        boolean tryGetValue = objectIdCache.tryGetValue(cacheKey, ids);
        int[] id = ids[0];
        if (tryGetValue) {
            // The structure numbers its objects by object number alone.
            int imageObjectId = id[0];
            replaceStubs(document.getRegistry().getObject(imageObjectId), newPage);
            objectIdCache.setItem(cacheKey, new int[]{newPage.getObjectNumber(), newPage.getGeneration()});
        } else {
            objectIdCache.setItem(cacheKey, new int[]{newPage.getObjectNumber(), newPage.getGeneration()});
        }
    }

    /**
     * Gates preloading in the constructor and duplicate lookup in copyPage.
     */
    private boolean preloadResources = false;

    private boolean isPageType(PdfEntry page) {
        // True only for a /Type of Page, read as a name or string by getTypeName.
        boolean result = false;
        String type = getTypeName(page);
        result = "Page".equals(type);
        return result;
    }

    /**
     * Streams always qualify. Dictionaries qualify when they carry a /Font or /XObject key, as a
     * resource dictionary does, or when the type text read below equals Font.
     */
    private boolean isResourceType(PdfEntry object) {
        boolean result = false;
        if (object.toStream() != null) {
            result = true;
        } else if (object.toDictionary() != null) {
            if (object.toDictionary().hasKey("Font") || object.toDictionary().hasKey("XObject")) {
                result = true;
            } else {
                if (object.toDictionary().hasKey("Type")) {
                    String type = "";
                    if (object.toName() != null)
                        type = object.toDictionary().get("Type").toName().toString();
                    else if (object.toPdfString() != null)
                        type = object.toDictionary().get("Type").toPdfString().getText();
                    if ("Font".equals(type))
                        result = true;
                }
            }
        }

        return result;
    }

    /**
     * Only read by its getter.
     */
    private boolean allowReusePageContent = false;

    private PdfEntry copyPage(PdfEntry source, boolean inResource) {
        // An entry that already belongs to the target's structure is returned unchanged, so
        // references inside the target are not duplicated.
        if (registryOf(source) == document.getRegistry()) return source;

        int objectNumber = source.getObjectNumber(), generation = source.getGeneration();
        // A cache hit returns the existing copy without copying again.
        PdfEntry target = getCachedPage(registryOf(source), objectNumber, generation);

        // When stubs are in use and the cached copy has stubs recorded, the latest copy is
        // registered under it too, so a later replacement also rewrites that copy's references.
        if (getUseStubs() && target != null && hasStubs(target)) {
            registerStub(target);
        }

        if (target != null) {
            return target;
        }

        try {
            // Duplicate lookup happens only with preloading, inside resources, and for a source
            // that isResourceType accepts.
            boolean findDuplicatePage = preloadResources && inResource && isResourceType(source);
            if (findDuplicatePage) {
                PdfEntry duplicate = findDuplicate(source);
                if (duplicate != null) {
                    return duplicate;
                }
            }
            // With stubs on, a Page becomes an indirect null numbered from the target registry. It
            // is cached so that a later cachePage for the same source runs replaceStubs and swaps
            // in the real page.
            if (isPageType(source) && getUseStubs()) {
                NullObject nullObject = new NullObject();
                PdfEntry placeholder = PdfPageFactory.createIndirect(
                        document, document.getRegistry().getNextObjectNumber(), 0, nullObject);
                cachePage(registryOf(source), objectNumber, generation, placeholder);
                registerStub(placeholder);
                return placeholder;
            }
            // Shallow copy: an empty container of the right kind is wrapped in an indirect object
            // first, and its contents are copied only after that object is cached.
            PdfEntry value = copyValue(Conversions.castTo(source.getObject(), PdfEntry.class), true, inResource);
            target = PdfPageFactory.createIndirect(document, document.getRegistry().getNextObjectNumber(), 0, value);
            // Caching before copyObjectContents means a reference back to this object met during
            // the content copy finds the cached target instead of recursing without end. An
            // example is a /Parent whose /Kids points back here.
            cachePage(registryOf(source), objectNumber, generation, target);
            // Makes this copy the entry that registerStub attaches to stub lists.
            this.lastStub = target;
            copyObjectContents(Conversions.castTo(source.getObject(), PdfEntry.class), value, inResource);
            // Indexed only when a lookup was attempted, so later equal resources can reuse this
            // copy.
            if (findDuplicatePage) {
                addToIndex(target);
            }
            return target;

        } catch (RuntimeException ex) {
            // With fallbackOnError an indirect null is created and cached for the failing object,
            // so later references to it get the null instead of another attempt. If the copy was
            // already cached before the failure, cachePage finds the key and runs replaceStubs
            // first.
            if (fallbackOnError) {
                NullObject nullObject = new NullObject();
                target = PdfPageFactory.createIndirect(
                        document, document.getRegistry().getNextObjectNumber(), 0, nullObject);
                cachePage(registryOf(source), objectNumber, generation, target);
                return target;
            } else throw ex;
        }
    }

    /**
     * Fills target according to the kind both share; a pair of different kinds is left as it is.
     */
    private void copyObjectContents(PdfEntry source, PdfEntry target, boolean inResource) {
        if (source instanceof PdfArray && target instanceof PdfArray)
            copyArrayItems(Conversions.castTo(source, PdfArray.class), Conversions.castTo(target, PdfArray.class), inResource);
        else if (source instanceof PdfStream && target instanceof PdfStream) {
            // The stream is written only while the target holds no encoded data, so a stream
            // already filled is not written twice.
            if (Conversions.castTo(target, PdfStream.class).getStreamKey().getEncodedStream().getLength() == 0L)
                copyStream(Conversions.castTo(source, PdfStream.class), Conversions.castTo(target, PdfStream.class));
        } else if (source instanceof PdfDictionary && target instanceof PdfDictionary)
            copyDictionaryEntries(Conversions.castTo(source, PdfDictionary.class), Conversions.castTo(target, PdfDictionary.class), inResource);
    }

    /**
     * Scalars are rebuilt in the target from the source's value: a number from its double, a
     * string from its text, a name from its name, a boolean from its value. Containers are created
     * empty and filled unless shallow, and references go through copyPage. A null source becomes a
     * NullObject; any other kind throws SystemException.
     */
    private PdfEntry copyValue(PdfEntry source, boolean shallow, boolean inResource) {
        PdfEntry target;

        if (source == null) {
            target = new NullObject();
        } else if (source.isReference()) {
            target = copyPage(source.toReference(), inResource);
        } else if (source.isNumber()) {
            PdfNameValue number = new PdfNameValue(source.toNumber().toDouble());
            target = number;
        } else if (source.isString()) {
            target = new PdfReference(document, source.toPdfString().getText());
        } else if (source.isName()) {
            PdfBoolean name = new PdfBoolean(source.toName().getName());
            target = name;
        } else if (source.isBoolean()) {
            BooleanObject bool = new BooleanObject(source.toBoolean().getValue());
            target = bool;
        } else if (source.isNull()) {
            target = new NullObject();
        } else if (source.isStream()) {
            target = createStream(source.toStream());
            if (!shallow)
                copyObjectContents(source, target, inResource);
        } else if (source.isDictionary()) {
            target = createDictionary(source.toDictionary());
            if (!shallow)
                copyObjectContents(source, target, inResource);
        } else if (source.isArray()) {
            target = createArray(source.toArray());
            if (!shallow)
                copyObjectContents(source, target, inResource);
        } else throw new SystemException("Unsupported source type");
        // Sampled once per copied value, nested values included, since the recursion passes back
        // through here.
        if (memoryMonitor != null)
            memoryMonitor.sampleMemory();
        return target;
    }

    private PdfEntry findDuplicate(PdfEntry source) {
        PdfEntry duplicate = null;
        duplicate = hashIndex.findDuplicate(source);
        return duplicate;
    }

    private void addToIndex(PdfEntry newStream) {
        hashIndex.addToIndex(newStream);
    }

    /**
     * Holds the indexed streams of one encoded length. New streams wait in pendingPages and are
     * hashed only at the next lookup. When two streams hash alike, the first one flushed stays in
     * pagesByHash.
     */
    private static class HashBucket {
        private GenericDictionary<String, PdfEntry> pagesByHash = new GenericDictionary<>();
        private GenericList<PdfEntry> pendingPages = new GenericList<>();

        /**
         * Hashes the encoded bytes, not the decoded data. A MemoryStream hands over its array,
         * while any other stream is read for its full length. Each hash byte becomes two hex
         * characters, high nibble first.
         */
        private String computeStreamHash(PdfStream stream) {
            byte[] bytes;
            if (stream.getStreamKey().getEncodedStream() instanceof MemoryStream) {
                bytes = Conversions.castTo(stream.getStreamKey().getEncodedStream(), MemoryStream.class).toArray();
            } else {
                int length = (int) stream.getStreamKey().getEncodedStream().getLength();
                bytes = new byte[length];
                stream.getStreamKey().getEncodedStream().read(bytes, 0, length);
            }
            // The data is held in memory as it stands; there is nothing to release after reading.
            HashAlgorithm digest = HashAlgorithm.create();
            byte[] hash = digest.computeHash(bytes);
            StringBuilder hashString = new StringBuilder();
            for (byte b : hash) {
                hashString.append(toHexDigit((byte) (b >> 4)));
                hashString.append(toHexDigit((byte) (b & 0xF)));
            }
            return hashString.toString();
        }

        /**
         * Hashes every pending stream and clears the list. If two pending streams have equal
         * bytes, the first keeps the slot and the second is not added.
         */
        private void flushPending() {
            for (PdfEntry stream : pendingPages) {
                String hash = computeStreamHash(stream.toStream());
                if (!pagesByHash.containsKey(hash)) {
                    pagesByHash.addItem(hash, stream);
                }
            }
            pendingPages.clear();
        }

        void addPending(PdfEntry newStream) {
            pendingPages.addItem(newStream);
        }

        /**
         * A non-stream gives null. A hash match counts as a duplicate only when the stream
         * dictionaries also compare equal to depth 10.
         */
        PdfEntry findDuplicate(PdfEntry source) {
            PdfStream stream = source.toStream();
            if (stream == null) return null;

            flushPending();
            String hash = computeStreamHash(stream);
            PdfEntry result = null;
            if (pagesByHash.containsKey(hash)) {
                result = pagesByHash.getItem(hash);
                // Equal hashes are confirmed by also comparing the dictionaries.
                if (isEqualDictionary(stream.toDictionary(), result.toDictionary(), 10)) {
                    return result;
                }
            }
            return null;
        }

    }

    /**
     * Maps 0 to 9 onto '0' to '9' and 10 to 15 onto 'A' to 'F'; for example, 11 gives 'A' + 1 =
     * 'B'.
     */
    private static char toHexDigit(byte digit) {
        if (digit > 9) {
            return (char) (('A' + digit - 10));
        } else {
            return (char) ('0' + digit);
        }
    }

    /**
     * Indexes streams in HashBucket objects keyed by encoded length, and other dictionaries under
     * a structural key string from computeKey. A dictionary with an equal key replaces the earlier
     * one in pagesByTypeName.
     */
    private static class ContentHashIndex {
        private GenericDictionary<Integer, HashBucket> bucketsBySize = new GenericDictionary<>();

        private GenericDictionary<String, PdfEntry> pagesByTypeName = new GenericDictionary<>();

        private String computeKey(PdfEntry entry) {
            // Starts at depth 10, which limits how many references buildKey follows.
            return buildKey(entry, 10);
        }

        /**
         * Depth drops only when a reference is passed, so at most 10 reference hops contribute; at
         * depth 0 a value contributes the empty string. Streams, dictionaries and arrays yield
         * hashes, scalars their text, null the word "null", and any other kind an empty string.
         */
        private String buildKey(PdfEntry entry, int depth) {
            if (depth == 0) return "";

            if (entry.toReference() != null) {
                depth--;
            }
            String key;
            PdfStream stream;
            PdfDictionary dictionary;
            PdfArray array;

            if ((stream = entry.toStream()) != null)
                key = buildStreamKey(stream, depth);
            else if ((dictionary = entry.toDictionary()) != null)
                key = buildDictionaryKey(dictionary, depth);
            else if ((array = entry.toArray()) != null)
                key = buildArrayKey(array, depth);
            else if (entry.toPdfString() != null)
                key = entry.toPdfString().getText();
            else if (entry.toNumber() != null)
                key = Converter.toText(entry.toNumber().toDouble());
            else if (entry.toName() != null)
                key = entry.toName().toString();
            else if (entry.isNull())
                key = "null";
            else key = "";
            return key;
        }

        private String hashString(String str) {
            // Encodes the text with the default encoding before hashing, so a nested dictionary or
            // array contributes a fixed-length hex digest, not its full text.
            return hashBytes(Encoding.getDefault().getBytes(Strings.toCharArray(str)));
        }

        private String hashBytes(byte[] bytes) {
            HashAlgorithm digest = HashAlgorithm.create();
            byte[] hash = digest.computeHash(bytes);
            TextBuilder str = new TextBuilder();
            for (byte b : hash) {
                // high and low nibble of the byte taken as unsigned
                str.append(toHexChar(Conversions.toByte(Integer.valueOf(Conversions.toInt(Byte.valueOf(b), 6) >> 4), 9)));
                str.append(toHexChar(Conversions.toByte(Integer.valueOf(Conversions.toInt(Byte.valueOf(b), 6) & 0xF), 9)));
            }
            return str.toString();
        }

        private static char toHexChar(byte b) {
            if (Conversions.toInt(b, 6) > 9)
                return Conversions.toChar(65 + Conversions.toInt(b, 6) - 10, 9);
            else
                return Conversions.toChar(48 + Conversions.toInt(b, 6), 9);
        }

        /**
         * The key is the hash of the stream dictionary, a space, and the hash of the decoded data.
         * The data is read in 1024-byte chunks until read returns zero or less.
         */
        private String buildStreamKey(PdfStream stream, int depth) {
            String key = buildDictionaryKey(stream.toDictionary(), depth);
            MemoryStream ms = new MemoryStream();
            int length = -1;
            byte[] bytes = new byte[1024];
            Stream streamSource = stream.getStreamKey().getDecodedStream();
            while ((length = streamSource.read(bytes, 0, bytes.length)) > 0) {
                ms.write(bytes, 0, length);
            }
            String hash = hashBytes(ms.toArray());
            key = Strings.concat(new String[]{key, " ", hash});
            return key;
        }

        /**
         * Pairs are joined as key, '=', value key in the dictionary's own key order with no
         * separator, then hashed, so the key order affects the result.
         */
        private String buildDictionaryKey(PdfDictionary dictionary, int depth) {
            String str = "";
            String k, v;
            PdfEntry value;
            for (String key : dictionary.getKeys()) {
                k = key;
                value = dictionary.get(key);
                v = buildKey(value, depth);
                str = Strings.concat(new String[]{str, k, "=", v});
            }
            return hashString(str);
        }

        /**
         * Item keys are joined in array order without separators, then hashed.
         */
        private String buildArrayKey(PdfArray array, int depth) {
            String str = "";
            Iterator iterator = array.iterator();
            while (iterator.hasNext()) {
                String v = buildKey((PdfEntry) iterator.next(), depth);
                str = Strings.concat(str, v);
            }

            return hashString(str);
        }

        /**
         * A dictionary that is not a stream is stored under its computeKey, replacing any earlier
         * entry; other non-streams are ignored. A stream is queued in the bucket for its encoded
         * length, and that bucket is created on first use.
         */
        void addToIndex(PdfEntry newStream) {
            PdfStream stream = newStream.toStream();
            if (stream == null) {
                PdfDictionary dectionary = newStream.toDictionary();
                if (dectionary != null) {
                    String key = computeKey((PdfEntry) newStream);
                    pagesByTypeName.set_Item(key, newStream);
                }
                return;
            }

            int streamLength = (int) stream.getStreamKey().getEncodedStream().getLength();
            HashBucket bucket = null;
            if (!bucketsBySize.containsKey(streamLength)) {
                bucket = new HashBucket();
                bucketsBySize.addItem(streamLength, bucket);
            } else {
                bucket = bucketsBySize.get_Item(streamLength);
            }
            bucket.addPending(newStream);
        }

        /**
         * Mirrors addToIndex: dictionaries are looked up by computeKey. Streams are looked up in
         * the bucket for their encoded length, and with no such bucket there is no duplicate.
         */
        PdfEntry findDuplicate(PdfEntry source) {
            PdfStream stream = source.toStream();
            if (stream == null) {
                PdfDictionary dectionary = source.toDictionary();
                if (dectionary != null) {
                    String key = computeKey((PdfEntry) source);
                    if (pagesByTypeName.containsKey(key)) {
                        PdfEntry result = pagesByTypeName.get_Item(key);
                        return result;
                    }
                }
                return null;
            }
            int dataLength = (int) stream.getStreamKey().getEncodedStream().getLength();
            if (bucketsBySize.containsKey(dataLength)) {
                HashBucket bucket = bucketsBySize.get_Item(dataLength);
                return bucket.findDuplicate(source);
            }
            return null;
        }
    }

    /**
     * An equal object number counts as equal outright. Otherwise, while depth is above zero, the
     * resolved values are compared at depth - 1. A null on either side gives false.
     */
    private static boolean isEquivalentObject(PdfEntry f1, PdfEntry f2, int depth) {
        boolean result = false;
        if (f1 != null && f2 != null) {
            result = f1.getObjectNumber() == f2.getObjectNumber();
            if (!result && depth > 0) {
                result = isEqualValue(Conversions.castTo(f1.getObject(), PdfEntry.class),
                        Conversions.castTo(f2.getObject(), PdfEntry.class), depth - 1);
            }
        }
        return result;
    }

    private static boolean isEqualString(PdfString n1, PdfString n2) {
        boolean result = false;
        if (n1 != null && n2 != null) {
            // Compares the decoded text; a null on either side gives false.
            result = n1.getText().equals(n2.getText());
        }
        return result;
    }

    private static boolean isEqualNumber(PdfNameValue n1, PdfNameValue n2) {
        boolean result = false;
        if (n1 != null && n2 != null) {
            // Double.compare is used, so 0.0 and -0.0 differ while NaN equals NaN; a null on
            // either side gives false.
            result = Double.compare(n1.toDouble(), n2.toDouble()) == 0;
        }
        return result;
    }

    private static boolean isEqualArray(PdfArray a1, PdfArray a2, int depth) {
        boolean result = false;
        if (a1 != null && a2 != null) {
            // Arrays of different length differ at once; otherwise items are compared pairwise at
            // depth - 1, stopping at the first mismatch.
            if (a1.getCount() != a2.getCount()) return false;
            result = true;
            for (int i = 0; i < a1.getCount(); i++) {
                PdfEntry b1 = a1.getItem(i);
                PdfEntry b2 = a2.getItem(i);
                if (!isEqualValue(b1, b2, depth - 1)) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    private static boolean isEqualValue(PdfEntry b1, PdfEntry b2, int depth) {
        // Kinds not tested below, such as names, booleans and nulls, leave result true. b2 is
        // converted with the same accessor as b1, so a kind mismatch yields null, and the helper
        // receiving that null gives false.
        boolean result = true;
        // When b1 is a reference and b2 is not, b2.toReference() yields null and the values
        // compare unequal.
        if (b1.toReference() != null) {
            result = isEquivalentObject(b1.toReference(), b2.toReference(), depth - 1);
        } else if (b1.toPdfString() != null) {
            result = isEqualString(b1.toPdfString(), b2.toPdfString());
        } else if (b1.toNumber() != null) {
            result = isEqualNumber(b1.toNumber(), b2.toNumber());
        } else if (b1.toDictionary() != null) {
            result = isEqualDictionary(b1.toDictionary(), b2.toDictionary(),
                    depth - 1);
        } else if (b1.toArray() != null) {
            result = isEqualArray(b1.toArray(), b2.toArray(), depth - 1);
        }
        return result;
    }

    /**
     * Keys for which this returns false are not compared, so dictionaries differing only in
     * /Parent, /P, or the /Name of an XObject still count as equal.
     */
    private static boolean shouldCompareKey(String key, PdfDictionary d1) {
        if (key.equals("Name") && d1.hasKey("Type") &&
                d1.get("Type").toName().toString().equals("XObject")) {
            return false;
        } else return !(key.equals("Parent") || key.equals("P"));

    }

    /**
     * The first loop makes the keys of d2 a subset of those of d1; the second compares the keys of
     * d1 that shouldCompareKey allows. Example: d1 {Type, Parent} and d2 {Type} compare equal,
     * since Parent is skipped, but swapped they fail in the first loop.
     */
    static boolean isEqualDictionary(PdfDictionary d1, PdfDictionary d2, int depth) {
        String key;
        boolean result = false;
        if (d1 != null && d2 != null) {
            for (String key1 : d2.getKeys()) {
                if (!d1.hasKey(key1)) return false;
            }

            for (String k : d1.getKeys()) {
                key = k;
                if (!shouldCompareKey(key, d1)) continue;
                if (!d2.hasKey(key)) {
                    return false;
                }
                if (!isEqualValue(d1.get(key),
                        d2.get(key), depth - 1)) {
                    return false;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Makes copyPage replace a failing object with an indirect null instead of rethrowing.
     */
    private boolean fallbackOnError = true;

    /**
     * The indirect copy most recently made by copyPage; registerStub files it under a stub's
     * object number.
     */
    private PdfEntry lastStub = null;

    private void registerStub(PdfEntry stub) {
        // Nothing is recorded until copyPage has produced at least one copy.
        if (lastStub != null) {
            GenericList<PdfEntry> pages = stubsByPage.getItem(stub.getObjectNumber());
            if (pages == null) {
                pages = new GenericList<>();
                stubsByPage.setItem(stub.getObjectNumber(), pages);
            }
            pages.addItem(lastStub);
        }
    }

    /**
     * True once an entry has been registered under this object number.
     */
    private boolean hasStubs(PdfEntry stub) {
        return stubsByPage.getItem(stub.getObjectNumber()) != null;
    }

    /**
     * Every entry registered under the old stub's number is walked and its references to that
     * number are pointed at newStub.
     */
    private void replaceStubs(PdfEntry oldStub, PdfEntry newStub) {
        GenericList<PdfEntry> pages = stubsByPage.getItem(oldStub.getObjectNumber());
        if (pages != null) {
            for (PdfEntry page : pages) {
                replaceStubRefs(page, oldStub, newStub);
            }
        }
    }

    private void replaceStubRefs(PdfEntry entry, PdfEntry oldStub, PdfEntry
            newStub) {

        // Only arrays and dictionaries are walked; other entries hold no nested references to
        // rewrite.
        if (entry.toArray() != null) {
            replaceInArray(entry.toArray(), oldStub, newStub);
        } else if (entry.toDictionary() != null) {
            replaceInDictionary(entry.toDictionary(), oldStub, newStub);
        }
    }

    /**
     * Matching indices are collected during the scan and replaced afterwards, so the array is not
     * changed while it is being walked. removeAt followed by insert at the same index keeps each
     * item in its position. Non-reference items are searched recursively.
     */
    private void replaceInArray(PdfArray array, PdfEntry oldStub, PdfEntry newStub) {
        ArrayList2 oldObject = new ArrayList2();
        for (int i = 0; i < array.getCount(); i++) {
            PdfEntry entry = array.getItem(i);
            if (entry.toReference() != null) {
                if (entry.toReference().getObjectNumber() == oldStub.getObjectNumber()) {
                    oldObject.addItem(i);
                }
            } else {
                replaceStubRefs(entry, oldStub, newStub);
            }
        }
        Iterator iterator = oldObject.iterator();
        while (iterator.hasNext()) {
            int i = (Integer) iterator.next();
            array.removeAt(i);
            array.insert(newStub, i);
        }
    }

    private void replaceInDictionary(PdfDictionary dictionary, PdfEntry oldStub, PdfEntry newStub) {
        // Entries are copied to a list first, so dictionary.set below does not alter the key set
        // while it is being enumerated.
        GenericList<Object[]> entries = new GenericList<>();
        for (String key : dictionary.getKeys()) {
            PdfEntry entry = dictionary.get(key);
            entries.addItem(new Object[]{
                    key, entry
            });
        }
        String key;
        PdfEntry entry;
        for (Object[] item : entries) {
            key = Conversions.castTo(item[0], String.class);
            entry = Conversions.castTo(item[1], PdfEntry.class);
            if (entry.toReference() != null) {
                if (entry.toReference().getObjectNumber() == oldStub.getObjectNumber()) {
                    dictionary.set(key, newStub);
                }
            } else {
                replaceStubRefs(entry, oldStub, newStub);
            }
        }
    }

    /** The copy of a dictionary (and of what it refers to), as copyObject makes it. */
    public PdfDictionary copy(PdfDictionary source) {
        PdfEntry copy = copyObject(source);
        return copy == null ? null : copy.toDictionary();
    }
}
