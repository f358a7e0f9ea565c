/*
 * Reads a whole PDF file, held as a byte array, into a PdfStructure. read() checks the header and
 * finds the cross-reference, either through startxref or by rebuilding it from the "n g obj"
 * headers. It walks the sections back through Prev and XRefStm, opens the standard security
 * handler when the trailer has Encrypt, and then loads each listed object. The maps offsets,
 * compressed and generations are filled by the cross-reference pass and read by load, which caches
 * each object in loaded so that every reference to one number yields the same entry. The inner
 * Lexer parses object syntax and calls back into load and register, and the static decode undoes
 * stream filters for object streams and cross-reference streams.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.core;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pdf.internal.encryption.PasswordEncryptor;
import com.belvovio.watermark.internal.pdf.internal.objects.EncryptionException;
import com.belvovio.watermark.internal.pdf.internal.objects.BooleanObject;
import com.belvovio.watermark.internal.pdf.internal.objects.NullObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfIndirectReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads the objects of a PDF file (ISO 32000-1, 7.5) into a document structure: the
 * cross-reference sections from the last one back through /Prev (tables, 7.5.4, and streams,
 * 7.5.8, with /XRefStm of hybrid files), the trailer, and each object when it is first reached,
 * from the file or from an object stream (7.5.7). An indirect reference reads as the object it
 * refers to, so that the structure holds each indirect object once, with its reference set.
 */
final class PdfFileReader {
    /**
     * The whole file; every offset in the maps and every Lexer position indexes into this array.
     */
    private final byte[] data;
    private final PdfStructure structure;
    /** Object number to file offset (type 1 entries). */
    private final Map<Integer, Long> offsets = new HashMap<Integer, Long>();
    /** Object number to {object stream number, index} (type 2 entries). */
    private final Map<Integer, int[]> compressed = new HashMap<Integer, int[]>();
    /**
     * Object number to generation number, from the cross-reference entries or from the headers
     * after a rebuild. A number present here counts as already listed, so a free entry in a newer
     * section also hides older entries for that number.
     */
    private final Map<Integer, Integer> generations = new HashMap<Integer, Integer>();
    /**
     * Objects already read, by number. register puts dictionaries and arrays here before their
     * contents are parsed, so a chain of references that leads back to an object ends at the
     * partly read entry instead of reading it again.
     */
    private final Map<Integer, PdfEntry> loaded = new HashMap<Integer, PdfEntry>();
    /**
     * The trailer of the first section read, which is the newest, or the one rebuildXref chooses;
     * null until then.
     */
    private PdfDictionary trailer;
    private final String password;
    /**
     * Set by openSecurity. While it is non-null, load decrypts each object it reads at a file
     * offset, except the encryption dictionary.
     */
    private PasswordEncryptor decryptor;
    /**
     * Object number of the encryption dictionary when Encrypt is a reference, else -1. That object
     * is loaded before the decryptor exists, and this number keeps it out of decryption afterwards
     * too.
     */
    private int encryptNumber = -1;

    PdfFileReader(byte[] data, PdfStructure structure, String password) {
        this.data = data;
        this.structure = structure;
        this.password = password;
    }

    /**
     * Reads the cross-reference sections and the trailer, then every object they list.
     */
    void read() {
        // Only the first 1024 bytes are searched, so a header after some leading bytes is still
        // found. ISO-8859-1 maps each byte to one char, so string indices equal byte offsets.
        String header = new String(data, 0, Math.min(data.length, 1024), StandardCharsets.ISO_8859_1);
        int h = header.indexOf("%PDF-");
        if (h < 0) {
            throw new IllegalArgumentException("The stream holds no PDF file header.");
        }
        // The version is the three characters after "%PDF-": "%PDF-1.7" gives "1.7". The bound and
        // trim cover a header cut short by the end of the data.
        structure.setVersion(header.substring(h + 5, Math.min(header.length(), h + 8)).trim());
        // rebuildXref returns -1, so when the cross-reference can't be used the loop below doesn't
        // run and the trailer is the one rebuildXref picked.
        long start = xrefUsable() ? findStartXref() : rebuildXref();
        // Offsets already read are remembered, so a Prev chain that points back to an earlier
        // section (or to itself) ends instead of looping.
        java.util.Set<Long> seen = new java.util.HashSet<Long>();
        while (start >= 0 && seen.add(start)) {
            PdfDictionary sectionTrailer = readXrefSection(start);
            // Sections are read from newest to oldest, so only the first trailer dictionary
            // becomes the document's trailer; older ones only add entries not yet known.
            if (trailer == null) {
                trailer = sectionTrailer;
            }
            // In a hybrid file the table's XRefStm stream is read right after the table. Its
            // entries rank below the table's own but above every older section reached through
            // Prev.
            PdfEntry xrefStm = sectionTrailer.get("XRefStm");
            if (xrefStm != null && xrefStm.isNumber()) {
                readXrefSection(xrefStm.getNumber().longValue());
            }
            PdfEntry prev = sectionTrailer.get("Prev");
            start = prev != null && prev.isNumber() ? prev.getNumber().longValue() : -1;
        }
        if (trailer == null) {
            throw new IllegalArgumentException("The PDF file has no trailer.");
        }
        // Encrypt may still be a Ref here, because trailers are read with scanOnly set and their
        // references are not followed.
        PdfEntry encrypt = trailer.get("Encrypt");
        if (encrypt != null) {
            // The encryption dictionary is read first, as it stands (its strings are not
            // encrypted, 7.6.1), and the security handler is opened before any other object is
            // read.
            PdfDictionary security = new PdfDictionary(structure);
            // With decryptor still null, load reads the encryption dictionary as stored, which the
            // handler needs in clear.
            if (encrypt instanceof Ref) {
                encryptNumber = ((Ref) encrypt).number;
                encrypt = load(encryptNumber);
            }
            // The structure's trailer is set for a moment to a dictionary holding only Encrypt and
            // ID, so that openSecurity can reach the encryption dictionary and the identifier
            // through the structure before the real trailer is resolved.
            security.put("Encrypt", encrypt);
            if (trailer.get("ID") != null) {
                security.put("ID", trailer.get("ID"));
            }
            structure.setTrailer(security);
            // openSecurity runs only when the structure yields an encryption dictionary. Otherwise
            // decryptor stays null and every object is read as stored.
            if (structure.getTrailerDictionary() != null) {
                openSecurity();
            }
        }
        // This replaces the temporary trailer. resolveAll loads the objects that the trailer's
        // top-level references name.
        structure.setTrailer(resolveAll(trailer));
        // Objects at file offsets are loaded first, then those held in object streams. Each load
        // also pulls in the objects it needs, and for those the cache makes the later calls return
        // at once.
        for (Integer number : new java.util.ArrayList<Integer>(offsets.keySet())) {
            load(number);
        }
        // The keys are copied first, because loading can add entries to compressed when
        // compressedEntry indexes the object streams of a rebuilt file.
        for (Integer number : new java.util.ArrayList<Integer>(compressed.keySet())) {
            load(number);
        }
        if (decryptor != null) {
            // The objects are held decrypted: the document is written without encryption unless
            // it is asked to be encrypted again; its security stays that of the file.
            structure.setSourceEncryption(structure.getTrailerDictionary());
            structure.setSourceEncryptor(decryptor);
            structure.getTrailer().remove("Encrypt");
        }
    }

    /**
     * The standard security handler (7.6.3) for the password given, or the empty user password;
     * a password that opens neither as user nor as owner password is refused.
     */
    private void openSecurity() {
        // P defaults to 0 when the encryption dictionary has none or it isn't a number.
        PdfDictionary encryption = structure.getTrailerDictionary();
        PdfEntry p = encryption.get("P");
        int permissions = p != null && p.getObject().isNumber() ? p.getObject().getNumber().intValue() : 0;
        String id = structure.getId();
        // The identifier's chars become bytes through ISO-8859-1, one byte each, which is how the
        // string parsers stored the bytes as chars.
        decryptor = new PasswordEncryptor(structure, id.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), permissions, null);
        // A null password is tried as the empty user password, so a file encrypted with an empty
        // user password opens without one. A refused password throws before any other object is
        // read.
        if (!decryptor.checkPassword(password == null ? "" : password)) {
            throw new EncryptionException("The password doesn't open the document.");
        }
    }

    /**
     * Decrypts the strings and stream data that belong to indirect object number (7.6.2): those
     * it holds directly, not those of the indirect objects it refers to.
     */
    private void decrypt(PdfEntry entry, int number, int generation) {
        if (entry instanceof PdfStream) {
            PdfStream stream = (PdfStream) entry;
            // The key for each string and stream comes from the number and generation of the
            // indirect object that holds it, which is why nested values pass those two numbers
            // down.
            PdfEntry type = stream.get("Type");
            if (type != null && "XRef".equals(type.getObject().getName())) {
                // neither a cross-reference stream nor the strings of its dictionary are encrypted (7.5.8.2)
                return;
            }
            if (type != null && "Metadata".equals(type.getObject().getName()) && !decryptor.isMetadataEncrypted()) {
                // the metadata stream is left in clear where EncryptMetadata is false (7.6.3.2)
                return;
            }
            if (type == null || !"XRef".equals(type.getObject().getName())) {
                // Only the stored data is decrypted here; its filters stay in place for decode to
                // undo later.
                stream.setData(decryptor.decrypt(stream.getData(), number, generation));
            }
        }
        // A PdfStream is a PdfDictionary too, so after its data the strings of its own dictionary
        // are decrypted in this branch. The XRef and Metadata cases above returned early and skip
        // both.
        if (entry instanceof PdfDictionary) {
            PdfDictionary dict = (PdfDictionary) entry;
            // The keys are copied, because put replaces values while they are being walked.
            for (String key : new java.util.ArrayList<String>(dict.getKeys())) {
                PdfEntry value = dict.get(key);
                PdfEntry plain = decryptValue(value, dict, number, generation);
                if (plain != value) {
                    dict.put(key, plain);
                }
            }
        } else if (entry instanceof PdfArrayImpl) {
            PdfArrayImpl array = (PdfArrayImpl) entry;
            for (int i = 0; i < array.size(); i++) {
                PdfEntry value = array.get(i);
                PdfEntry plain = decryptValue(value, array, number, generation);
                if (plain != value) {
                    // The element is taken out and the decrypted one is inserted at the same
                    // index, so the order of the array is kept.
                    array.removeAt(i);
                    array.insert(plain, i);
                }
            }
        }
    }

    private PdfEntry decryptValue(PdfEntry value, PdfOwner owner, int number, int generation) {
        // A value with its own reference is an indirect object. It was or will be decrypted with
        // its own number when load reads it, so it is left alone here.
        if (value == null || value.toReference() != null) {
            // An indirect object is decrypted with its own number.
            return value;
        }
        // readValueRaw builds a PdfReference for every literal and hex string. Its chars are
        // turned back into bytes with ISO-8859-1, decrypted, and rewrapped under the same owner.
        if (value instanceof PdfReference) {
            byte[] bytes = value.getString().getValue().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            return new PdfReference(owner, new String(decryptor.decrypt(bytes, number, generation), java.nio.charset.StandardCharsets.ISO_8859_1));
        }
        // Nested direct dictionaries and arrays are walked with the same object number and
        // generation.
        if (value instanceof PdfDictionary || value instanceof PdfArrayImpl) {
            decrypt(value, number, generation);
        }
        return value;
    }

    private long findStartXref() {
        // Only the last 2048 bytes are searched. lastIndexOf makes the last startxref win, which
        // in an incrementally updated file is the newest.
        String tail = new String(data, Math.max(0, data.length - 2048), Math.min(2048, data.length), StandardCharsets.ISO_8859_1);
        int i = tail.lastIndexOf("startxref");
        if (i < 0) {
            throw new IllegalArgumentException("The PDF file has no startxref.");
        }
        // The offset is converted back to the whole file and moved past the nine letters of
        // "startxref". In a 5000-byte file the tail starts at 2952, so a match at tail index 2000
        // puts the lexer at 4961.
        Lexer lexer = new Lexer(data, Math.max(0, data.length - 2048) + i + 9);
        return (long) lexer.readNumber();
    }

    /**
     * Whether startxref names a cross-reference section: a table ("xref") or a stream (an object
     * "n g obj"). A file without one, or whose offsets are off (bytes added or taken out before
     * it), is read by its objects' headers instead (rebuildXref).
     */
    private boolean xrefUsable() {
        long start;
        try {
            start = findStartXref();
        } catch (IllegalArgumentException e) {
            return false;
        }
        // Offset 0 is refused together with offsets past the end, since the file's header stands
        // at offset 0, not a section.
        if (start <= 0 || start >= data.length) {
            return false;
        }
        Lexer lexer = new Lexer(data, (int) start);
        lexer.skipWhite();
        // If "xref" matches, the keywords are not read. Otherwise the offset must show two runs of
        // digits followed by "obj", the start of a cross-reference stream object.
        return lexer.matches("xref") || isDigits(lexer.readKeyword()) && isDigits(lexer.readKeyword())
                && "obj".equals(lexer.readKeyword());
    }

    /**
     * The cross-reference of a file whose sections can't be used, rebuilt from the objects'
     * headers ("n g obj", 7.3.10; a later one wins, as in an update): the trailer is the last
     * trailer dictionary with a Root, else the dictionary of the last cross-reference stream, else one whose
     * Root is the catalogue. Objects held only in object streams are
     * found in them when first asked for (compressedEntry). Returns -1: no section is read.
     */
    private long rebuildXref() {
        // The maps are filled from the header scan alone. rebuilt turns on the object-stream
        // indexing in compressedEntry for objects that have no header.
        offsets.clear();
        compressed.clear();
        generations.clear();
        offsets.putAll(objectHeaders());
        generations.putAll(headerGenerations);
        rebuilt = true;
        String text = new String(data, StandardCharsets.ISO_8859_1);
        // Trailers are tried from the last one in the file backwards, and the search stops at the
        // first that has Root. With scanOnly set, its references stay Refs, so no object is loaded
        // before the offsets are final.
        for (int at = text.lastIndexOf("trailer"); at >= 0 && trailer == null; at = text.lastIndexOf("trailer", at - 1)) {
            // the last trailer that names the catalogue (that of a linearized file's main section
            // has only Size, Annex F)
            Lexer lexer = new Lexer(data, at + 7);
            lexer.scanOnly = true;
            PdfEntry value = lexer.readValue(structure);
            trailer = value instanceof PdfDictionary && ((PdfDictionary) value).get("Root") != null ? (PdfDictionary) value : null;
        }
        // Objects are sorted by offset, highest first, so the latest cross-reference stream or
        // catalog in the file is met first.
        java.util.List<Map.Entry<Integer, Long>> byOffset = new java.util.ArrayList<Map.Entry<Integer, Long>>(offsets.entrySet());
        java.util.Collections.sort(byOffset, new java.util.Comparator<Map.Entry<Integer, Long>>() {
            public int compare(Map.Entry<Integer, Long> a, Map.Entry<Integer, Long> b) {
                return Long.compare(b.getValue(), a.getValue());
            }
        });
        Integer catalog = null;
        for (Map.Entry<Integer, Long> object : byOffset) {
            if (trailer != null) {
                break;
            }
            Lexer lexer = new Lexer(data, object.getValue().intValue());
            // Skips the "n g obj" of the header.
            lexer.readKeyword();
            lexer.readKeyword();
            lexer.readKeyword();
            lexer.scanOnly = true;
            PdfEntry value = lexer.readValue(structure);
            PdfEntry type = value instanceof PdfDictionary ? ((PdfDictionary) value).get("Type") : null;
            String name = type != null && type.isName() ? type.getName() : null;
            // A cross-reference stream dictionary with Root serves as the trailer. Otherwise the
            // first Catalog met, which is the latest one in the file, is remembered.
            if ("XRef".equals(name) && ((PdfDictionary) value).get("Root") != null) {
                trailer = (PdfDictionary) value;
            } else if ("Catalog".equals(name) && catalog == null) {
                catalog = object.getKey();
            }
        }
        // When no trailer was found, a trailer is made whose only entry is a Root Ref to that
        // catalog. resolveAll loads the catalog later.
        if (trailer == null && catalog != null) {
            trailer = new PdfDictionary(structure);
            trailer.put("Root", new Ref(catalog));
        }
        return -1;
    }

    /**
     * The offset of the object of that number: the one its cross-reference entry gives where the
     * object's header stands there, else where the file has its header.
     */
    private Long objectOffset(int number) {
        Long offset = offsets.get(number);
        // A missing or out-of-range offset is returned as it is; for null, load looks in the
        // object streams instead.
        if (offset == null || offset < 0 || offset >= data.length) {
            return offset;
        }
        Lexer lexer = new Lexer(data, offset.intValue());
        // The header must name this exact number. An entry for 12 that points at "12 0 obj" is
        // kept; one that points at "13 0 obj" falls back to the header scan, and then to the given
        // offset if no header exists.
        if (String.valueOf(number).equals(lexer.readKeyword()) && isDigits(lexer.readKeyword())
                && "obj".equals(lexer.readKeyword())) {
            return offset;
        }
        Long found = objectHeaders().get(number);
        return found != null ? found : offset;
    }

    private boolean rebuilt;
    private boolean streamsIndexed;

    /**
     * Where an object is held in an object stream: the cross-reference entry; in a rebuilt
     * cross-reference, the object streams' own lists of their objects (7.5.7: N pairs of object
     * number and offset), read when an object no header names is first asked for.
     */
    private int[] compressedEntry(int number) {
        int[] entry = compressed.get(number);
        // Returns the entry straight away if it is known, for a file whose cross-reference was
        // read rather than rebuilt, after the one-time indexing, and for an object that has a
        // header of its own.
        if (entry != null || !rebuilt || streamsIndexed || offsets.containsKey(number)) {
            return entry;
        }
        // The flag is set before the scan, so the load calls inside it can't start the indexing
        // again; it runs at most once per reader.
        streamsIndexed = true;
        for (Integer candidate : new java.util.ArrayList<Integer>(offsets.keySet())) {
            Lexer lexer = new Lexer(data, offsets.get(candidate).intValue());
            lexer.readKeyword();
            lexer.readKeyword();
            lexer.readKeyword();
            // Each candidate's dictionary is only scanned, without following references, and only
            // ObjStm streams are loaded.
            lexer.scanOnly = true;
            PdfEntry value = lexer.readValue(structure);
            PdfEntry type = value instanceof PdfDictionary ? ((PdfDictionary) value).get("Type") : null;
            if (type == null || !type.isName() || !"ObjStm".equals(type.getName())) {
                continue;
            }
            PdfEntry container = load(candidate);
            if (!(container instanceof PdfStream)) {
                continue;
            }
            PdfStream stream = (PdfStream) container;
            // The decoded stream starts with N pairs of object number and offset. Only the
            // position i of each pair is kept. For stream 7 with pairs "4 0 5 30 6 61", object 5
            // maps to {7, 1}, unless a header or an earlier stream already placed it.
            Lexer pairs = new Lexer(decode(stream, stream.getData()), 0);
            int n = number(stream, "N", 0);
            for (int i = 0; i < n; i++) {
                int held = (int) pairs.readNumber();
                pairs.readNumber();
                if (!offsets.containsKey(held) && !compressed.containsKey(held)) {
                    compressed.put(held, new int[]{candidate, i});
                }
            }
        }
        return compressed.get(number);
    }

    private Map<Integer, Long> headers;
    private final Map<Integer, Integer> headerGenerations = new HashMap<Integer, Integer>();

    /** The offset of each object's last header "n g obj" in the file. */
    private Map<Integer, Long> objectHeaders() {
        if (headers == null) {
            headers = new HashMap<Integer, Long>();
            // The number has 1 to 9 digits, not preceded by a digit, and the generation has 1 to 5
            // digits. "obj" must not run on into a longer word. The white space between them may
            // include NUL.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?<![0-9])(\\d{1,9})[ \\t\\r\\n\\f\\x00]+(\\d{1,5})[ \\t\\r\\n\\f\\x00]+obj(?![A-Za-z0-9])")
                    .matcher(new String(data, StandardCharsets.ISO_8859_1));
            while (m.find()) {
                // A later match overwrites an earlier one, so the last header of a number wins, as
                // the newest version in an incrementally updated file. The result is cached for
                // later calls from objectOffset.
                headers.put(Integer.valueOf(m.group(1)), Long.valueOf(m.start()));
                headerGenerations.put(Integer.valueOf(m.group(1)), Integer.valueOf(m.group(2)));
            }
        }
        return headers;
    }

    private static boolean isDigits(String s) {
        if (s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads one section at offset, a table or a stream, keeping the entries not yet known (a
     * later section wins), and returns its trailer dictionary.
     */
    private PdfDictionary readXrefSection(long offset) {
        Lexer lexer = new Lexer(data, (int) offset);
        lexer.skipWhite();
        // A table is made of subsections "first count" followed by count entries, and the
        // "trailer" keyword ends it.
        if (lexer.matches("xref")) {
            lexer.pos += 4;
            while (true) {
                lexer.skipWhite();
                if (lexer.matches("trailer")) {
                    lexer.pos += 7;
                    // The trailer dictionary is only scanned, so its references stay Refs until
                    // read resolves them.
                    lexer.scanOnly = true;
                    return (PdfDictionary) lexer.readValue(structure);
                }
                int first = (int) lexer.readNumber();
                int count = (int) lexer.readNumber();
                for (int i = 0; i < count; i++) {
                    long entryOffset = (long) lexer.readNumber();
                    int generation = (int) lexer.readNumber();
                    String kind = lexer.readKeyword();
                    // Subsection "10 2" lists objects 10 and 11. An entry already known from a
                    // newer section is skipped, so the newest entry wins.
                    int number = first + i;
                    if (offsets.containsKey(number) || compressed.containsKey(number) || generations.containsKey(number)) {
                        continue;
                    }
                    generations.put(number, generation);
                    // A free entry "f" only records its generation, and object 0 never gets an
                    // offset.
                    if ("n".equals(kind) && number > 0) {
                        offsets.put(number, entryOffset);
                    }
                }
            }
        }
        // A cross-reference stream: "n g obj << ... >> stream".
        lexer.scanOnly = true;
        // Skips the "n g obj" of the stream's header.
        lexer.readNumber();
        lexer.readNumber();
        lexer.readKeyword();
        PdfDictionary dict = (PdfDictionary) lexer.readValue(structure);
        // readStreamData loads a Length given as a Ref, even while scanOnly is set.
        byte[] raw = lexer.readStreamData(dict);
        byte[] decoded = decode(dict, raw);
        PdfArray w = dict.get("W").getArray();
        int w0 = w.get(0).getNumber().intValue();
        int w1 = w.get(1).getNumber().intValue();
        int w2 = w.get(2).getNumber().intValue();
        int size = dict.get("Size").getNumber().intValue();
        // Without Index, the stream covers objects 0 to Size - 1. Index [0 5 20 3] covers 0 to 4,
        // then 20 to 22.
        int[] index = {0, size};
        if (dict.get("Index") != null && dict.get("Index").getArray() != null) {
            PdfArray ia = dict.get("Index").getArray();
            index = new int[ia.size()];
            for (int i = 0; i < index.length; i++) {
                index[i] = ia.get(i).getNumber().intValue();
            }
        }
        int p = 0;
        for (int s = 0; s + 1 < index.length; s += 2) {
            for (int i = 0; i < index[s + 1]; i++) {
                // A subsection stops where the decoded data runs out of whole rows.
                if (p + w0 + w1 + w2 > decoded.length) {
                    break;
                }
                // A zero-width type field means type 1 (7.5.8.3).
                long type = w0 == 0 ? 1 : field(decoded, p, w0);
                // Each field is big-endian. With W [1 2 1], the row 01 00 1A 00 is type 1 at
                // offset 26, generation 0.
                long f2 = field(decoded, p + w0, w1);
                long f3 = field(decoded, p + w0 + w1, w2);
                p += w0 + w1 + w2;
                int number = index[s] + i;
                if (offsets.containsKey(number) || compressed.containsKey(number) || generations.containsKey(number)) {
                    continue;
                }
                if (type == 1) {
                    generations.put(number, (int) f3);
                    offsets.put(number, f2);
                } else if (type == 2) {
                    // A type 2 entry holds the object stream's number and the index within it.
                    // Such objects have generation 0.
                    generations.put(number, 0);
                    compressed.put(number, new int[]{(int) f2, (int) f3});
                } else {
                    // Free entries (type 0) and unknown types only record their generation, so
                    // older sections can't bring that number back.
                    generations.put(number, (int) f3);
                }
            }
        }
        return dict;
    }

    private static long field(byte[] b, int at, int width) {
        // A width of 0 gives 0. The bytes 01 2C with width 2 give 300.
        long v = 0;
        for (int i = 0; i < width; i++) {
            v = (v << 8) | (b[at + i] & 0xFF);
        }
        return v;
    }

    /**
     * The object of that number: read on first use; null (the null object) when the file has
     * no such object (7.3.10).
     */
    PdfEntry load(int number) {
        PdfEntry done = loaded.get(number);
        if (done != null) {
            return done;
        }
        // An offset wins over an object-stream entry when both exist.
        Long offset = objectOffset(number);
        int[] inStream = compressedEntry(number);
        PdfEntry entry;
        if (offset != null) {
            Lexer lexer = new Lexer(data, offset.intValue());
            lexer.readNumber();
            lexer.readNumber();
            lexer.readKeyword();
            // readIndirect registers dictionaries and arrays itself, before their contents are
            // read.
            entry = lexer.readIndirect(number);
            if (decryptor != null && number != encryptNumber) {
                // The generation from the cross-reference is used for the key, or 0 when it is
                // unknown.
                Integer generation = generations.get(number);
                decrypt(entry, number, generation == null ? 0 : generation);
            }
        } else if (inStream != null) {
            entry = loadCompressed(number, inStream[0], inStream[1]);
        } else {
            // A number the file doesn't hold reads as a null object and is cached as one.
            entry = new NullObject();
        }
        // Values other than dictionaries and arrays, and null objects, are registered here. What
        // is returned is always the cached entry.
        if (!loaded.containsKey(number)) {
            register(number, entry);
        }
        return loaded.get(number);
    }

    private void register(int number, PdfEntry entry) {
        Integer generation = generations.get(number);
        // Objects from object streams and objects of unknown generation get generation 0.
        entry.setReference(new PdfIndirectReference(number, generation == null ? 0 : generation));
        loaded.put(number, entry);
        structure.putObject(number, entry);
    }

    private PdfEntry loadCompressed(int number, int streamNumber, int index) {
        // Loading the container through load decrypts its data if the file is encrypted, so the
        // objects inside it need no decryption of their own.
        PdfEntry container = load(streamNumber);
        if (!(container instanceof PdfStream)) {
            return new NullObject();
        }
        PdfStream stream = (PdfStream) container;
        byte[] decoded = decode(stream, stream.getData());
        int n = stream.get("N").getNumber().intValue();
        int first = stream.get("First").getNumber().intValue();
        Lexer header = new Lexer(decoded, 0);
        int at = -1;
        for (int i = 0; i < n; i++) {
            int objNumber = (int) header.readNumber();
            int objOffset = (int) header.readNumber();
            // The pair that names the object wins. If none does, the pair at the index from the
            // cross-reference is used. Offsets count from First, so the object stands at First
            // plus its offset.
            if (objNumber == number || i == index) {
                at = objOffset;
                if (objNumber == number) {
                    break;
                }
            }
        }
        if (at < 0) {
            return new NullObject();
        }
        Lexer lexer = new Lexer(decoded, first + at);
        return lexer.readIndirect(number);
    }

    /**
     * The data of a stream with its filters undone, in the order the Filter array names them
     * (7.4): FlateDecode and LZWDecode (7.4.4, with the PNG and TIFF predictors of their
     * parameters), ASCIIHexDecode (7.4.2), ASCII85Decode (7.4.3) and RunLengthDecode (7.4.5). The
     * data is left as it stands from the first filter of another kind (an image's DCTDecode,
     * JPXDecode, CCITTFaxDecode, JBIG2Decode, which their readers undo).
     */
    static byte[] decode(PdfDictionary dict, byte[] raw) {
        // Filters are applied in array order. Filter [/ASCII85Decode /FlateDecode] undoes ASCII85
        // first, then inflates the result.
        PdfEntry filter = dict.get("Filter");
        PdfEntry parms = dict.get("DecodeParms");
        if (filter == null) {
            return raw;
        }
        filter = filter.getObject();
        parms = parms == null ? null : parms.getObject();
        // A Filter that is neither a name nor an array gives a count of 0, and the data is
        // returned raw.
        int count = filter.isName() ? 1 : filter.getArray() != null ? filter.getArray().size() : 0;
        byte[] out = raw;
        for (int i = 0; i < count; i++) {
            String name = filter.isName() ? filter.getName() : filter.getArray().get(i).getObject().getName();
            // A single DecodeParms dictionary applies to each filter. An array gives the i-th
            // element, or null past its end.
            PdfEntry parm = parms == null || parms.getArray() == null ? parms
                    : i < parms.getArray().size() ? parms.getArray().get(i).getObject() : null;
            PdfDictionary p = parm == null ? null : parm.getDictionary();
            if ("FlateDecode".equals(name) || "Fl".equals(name)) {
                out = unpredict(inflate(out), p);
            } else if ("LZWDecode".equals(name) || "LZW".equals(name)) {
                // EarlyChange defaults to 1, so without parameters the code width grows early.
                out = unpredict(lzw(out, p == null || number(p, "EarlyChange", 1) != 0), p);
            } else if ("ASCIIHexDecode".equals(name) || "AHx".equals(name)) {
                out = asciiHex(out);
            } else if ("ASCII85Decode".equals(name) || "A85".equals(name)) {
                out = ascii85(out);
            } else if ("RunLengthDecode".equals(name) || "RL".equals(name)) {
                out = runLength(out);
            } else {
                // Decoding stops at the first filter of another kind, so the filters after it are
                // left in place too.
                return out;
            }
        }
        return out;
    }

    private static byte[] unpredict(byte[] out, PdfDictionary p) {
        if (p != null && p.get("Predictor") != null && p.get("Predictor").getObject().isNumber()) {
            int predictor = p.get("Predictor").getObject().getNumber().intValue();
            // Colors defaults to 1, BitsPerComponent to 8 and Columns to 1.
            int colors = number(p, "Colors", 1);
            int bits = number(p, "BitsPerComponent", 8);
            int columns = number(p, "Columns", 1);
            return unpredict(out, predictor, colors, bits, columns);
        }
        return out;
    }

    /** Two hexadecimal digits a byte, white space skipped, ended by '>'; a last odd digit is followed by 0. */
    private static byte[] asciiHex(byte[] in) {
        // "4A6>" gives 0x4A 0x60. Any character that is not a hex digit is skipped.
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length / 2 + 1);
        int high = -1;
        for (byte b : in) {
            if (b == '>') {
                break;
            }
            int digit = Character.digit((char) (b & 0xFF), 16);
            if (digit < 0) {
                continue;
            }
            if (high < 0) {
                high = digit;
            } else {
                out.write(high << 4 | digit);
                high = -1;
            }
        }
        if (high >= 0) {
            out.write(high << 4);
        }
        return out.toByteArray();
    }

    /** Five characters '!' to 'u' for four bytes, 'z' for four zeros, ended by "~>"; a last group of n characters gives n - 1 bytes. */
    private static byte[] ascii85(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length);
        long value = 0;
        int n = 0;
        for (byte b : in) {
            int c = b & 0xFF;
            if (c == '~') {
                break;
            }
            // 'z' stands for four zero bytes only at the start of a group.
            if (c == 'z' && n == 0) {
                out.write(new byte[4], 0, 4);
                continue;
            }
            if (c < '!' || c > 'u') {
                continue;
            }
            // value is a long, so five digits up to 85^5 - 1 can't overflow.
            value = value * 85 + (c - '!');
            if (++n == 5) {
                out.write((int) (value >>> 24));
                out.write((int) (value >>> 16));
                out.write((int) (value >>> 8));
                out.write((int) value);
                value = 0;
                n = 0;
            }
        }
        // A last group of n characters is padded with the highest digit, 84, and its n - 1 top
        // bytes are kept. Two characters give one byte. A lone last character gives nothing.
        if (n > 1) {
            for (int k = n; k < 5; k++) {
                value = value * 85 + 84;
            }
            for (int k = 0; k < n - 1; k++) {
                // The int cast keeps only the low eight bits of each shift.
                out.write((int) (value >>> (24 - 8 * k)));
            }
        }
        return out.toByteArray();
    }

    /** A length byte 0 to 127 copies that many bytes and one more, 129 to 255 repeats the next byte 257 less it times, 128 ends. */
    private static byte[] runLength(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length * 2);
        for (int i = 0; i < in.length; ) {
            // 02 41 42 43 gives "ABC", and FE 41 gives 'A' three times (257 - 254).
            int length = in[i++] & 0xFF;
            if (length == 128) {
                break;
            }
            if (length < 128) {
                // A copy that runs past the end of the input is clipped to the bytes left.
                int count = Math.min(length + 1, in.length - i);
                out.write(in, i, count);
                i += count;
            } else if (i < in.length) {
                for (int k = 0; k < 257 - length; k++) {
                    out.write(in[i]);
                }
                i++;
            }
        }
        return out.toByteArray();
    }

    /**
     * Codes of 9 to 12 bits, high bit first: 256 clears the table, 257 ends the data; with
     * EarlyChange the code width grows one code early.
     */
    private static byte[] lzw(byte[] in, boolean earlyChange) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length * 3);
        // Codes 0 to 255 stand for single bytes, 256 and 257 are the clear and end codes, and 258
        // is the first code added.
        byte[][] table = new byte[4096][];
        for (int i = 0; i < 256; i++) {
            table[i] = new byte[] {(byte) i};
        }
        int next = 258;
        int width = 9;
        int buffer = 0;
        int bits = 0;
        byte[] previous = null;
        for (int pos = 0; ; ) {
            while (bits < width && pos < in.length) {
                buffer = (buffer << 8) | (in[pos++] & 0xFF);
                bits += 8;
            }
            if (bits < width) {
                break;
            }
            // The buffer never holds more than width + 7 bits (at most 19), so it fits in an int.
            // The bits left over are masked out after each code.
            int code = (buffer >>> (bits - width)) & ((1 << width) - 1);
            bits -= width;
            buffer &= (1 << bits) - 1;
            if (code == 256) {
                next = 258;
                width = 9;
                previous = null;
                continue;
            }
            if (code == 257) {
                break;
            }
            byte[] entry;
            if (code < next && table[code] != null) {
                entry = table[code];
            } else if (code == next && previous != null) {
                entry = java.util.Arrays.copyOf(previous, previous.length + 1);
                entry[previous.length] = previous[0];
            } else {
                break;
            }
            out.write(entry, 0, entry.length);
            // No entry is added after a clear code, since previous is null then, nor once the
            // table reaches 4096 codes.
            if (previous != null && next < 4096) {
                byte[] added = java.util.Arrays.copyOf(previous, previous.length + 1);
                added[previous.length] = entry[0];
                table[next++] = added;
            }
            previous = entry;
            // With EarlyChange, the width grows to 10 bits when next reaches 511; without it, at
            // 512. It never goes past 12.
            if (next + (earlyChange ? 1 : 0) >= (1 << width) && width < 12) {
                width++;
            }
        }
        return out.toByteArray();
    }

    private static int number(PdfDictionary d, String key, int fallback) {
        PdfEntry e = d.get(key);
        return e != null && e.getObject().isNumber() ? e.getObject().getNumber().intValue() : fallback;
    }

    private static byte[] inflate(byte[] raw) {
        // Inflater with no arguments expects the zlib header that FlateDecode data carries.
        Inflater inflater = new Inflater();
        inflater.setInput(raw);
        ByteArrayOutputStream out = new ByteArrayOutputStream(raw.length * 2 + 16);
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                // Stops when the input ends before the deflate end block, instead of looping on
                // empty reads.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            // What was inflated before the damage is kept.
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    /**
     * Undoes a predictor (7.4.4.4): 2 is TIFF predictor 2, 10 to 15 the PNG filters given per
     * row by its first byte.
     */
    private static byte[] unpredict(byte[] in, int predictor, int colors, int bits, int columns) {
        if (predictor < 2) {
            return in;
        }
        // With Colors 1 and BitsPerComponent 8: bpp is 1, and with Columns 5 a row is 5 bytes, and
        // a PNG-predicted row takes 6 bytes of input with its type byte. bpp is at least 1, even
        // for components below 8 bits.
        int bpp = Math.max(1, (colors * bits + 7) / 8);
        int rowLength = (colors * bits * columns + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length);
        if (predictor == 2) {
            // The TIFF predictor is undone only for 8-bit components; other depths are returned
            // unchanged.
            if (bits != 8) {
                return in;
            }
            // A last incomplete row is dropped.
            for (int row = 0; row + rowLength <= in.length; row += rowLength) {
                byte[] r = new byte[rowLength];
                for (int i = 0; i < rowLength; i++) {
                    int left = i >= bpp ? r[i - bpp] & 0xFF : 0;
                    r[i] = (byte) ((in[row + i] & 0xFF) + left);
                }
                out.write(r, 0, rowLength);
            }
            return out.toByteArray();
        }
        // The row above the first row is taken as zeros.
        byte[] prior = new byte[rowLength];
        int p = 0;
        while (p < in.length) {
            int type = in[p++] & 0xFF;
            byte[] r = new byte[rowLength];
            // A short last row is padded with zeros to rowLength.
            int n = Math.min(rowLength, in.length - p);
            System.arraycopy(in, p, r, 0, n);
            p += n;
            for (int i = 0; i < rowLength; i++) {
                int a = i >= bpp ? r[i - bpp] & 0xFF : 0;
                int b = prior[i] & 0xFF;
                int c = i >= bpp ? prior[i - bpp] & 0xFF : 0;
                int x = r[i] & 0xFF;
                // 0 means no change, 1 Sub, 2 Up, 3 Average and 4 Paeth. An unknown type leaves
                // the row as it is.
                switch (type) {
                    case 1:
                        x += a;
                        break;
                    case 2:
                        x += b;
                        break;
                    case 3:
                        x += (a + b) / 2;
                        break;
                    case 4: {
                        int pa = Math.abs(b - c);
                        int pb = Math.abs(a - c);
                        int pc = Math.abs(a + b - 2 * c);
                        // Paeth adds whichever of left, above and upper-left is nearest to left +
                        // above - upper-left. A tie prefers left, then above.
                        x += pa <= pb && pa <= pc ? a : pb <= pc ? b : c;
                        break;
                    }
                    default:
                        break;
                }
                r[i] = (byte) x;
            }
            out.write(r, 0, rowLength);
            prior = r;
        }
        return out.toByteArray();
    }

    /**
     * The trailer's values with its references read as the objects they refer to.
     */
    private PdfDictionary resolveAll(PdfDictionary dict) {
        // Only top-level Refs are replaced by the objects they name; other values are kept as they
        // are.
        PdfDictionary copy = new PdfDictionary(structure);
        for (String key : dict.getKeys()) {
            PdfEntry value = dict.get(key);
            if (value instanceof Ref) {
                value = load(((Ref) value).number);
            }
            copy.put(key, value);
        }
        return copy;
    }

    /** A reference met while the object it names may not yet be read. */
    private static final class Ref extends PdfEntry {
        /**
         * Only the number is kept; the generation written in "n g R" is not used.
         */
        final int number;

        Ref(int number) {
            super(null);
            this.number = number;
        }
    }

    /** The object syntax of 7.3, with references "n g R" (7.3.10). */
    private final class Lexer {
        private final byte[] buf;
        /**
         * The cursor that every read method moves; callers move it on past keywords themselves.
         */
        int pos;
        /** While set, references are kept as they stand and no object is read for them. */
        boolean scanOnly;

        Lexer(byte[] buf, int pos) {
            this.buf = buf;
            this.pos = pos;
        }

        void skipWhite() {
            while (pos < buf.length) {
                int c = buf[pos] & 0xFF;
                if (isWhite(c)) {
                    pos++;
                } else if (c == '%') {
                    // A comment runs to the end of its line and counts as white space.
                    while (pos < buf.length && buf[pos] != '\r' && buf[pos] != '\n') {
                        pos++;
                    }
                } else {
                    return;
                }
            }
        }

        /**
         * Compares bytes with chars without moving pos.
         */
        boolean matches(String word) {
            if (pos + word.length() > buf.length) {
                return false;
            }
            for (int i = 0; i < word.length(); i++) {
                if (buf[pos + i] != word.charAt(i)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Returns the empty string when the cursor stands at a delimiter or at the end.
         */
        String readKeyword() {
            skipWhite();
            int start = pos;
            while (pos < buf.length && isRegular(buf[pos] & 0xFF)) {
                pos++;
            }
            return new String(buf, start, pos - start, StandardCharsets.ISO_8859_1);
        }

        double readNumber() {
            String text = readKeyword();
            try {
                // A token that isn't a number gives 0, so readNumber also serves to skip a
                // keyword.
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * The body of indirect object number (after "n g obj"): a dictionary or array is
         * registered before its values are read, so that references back to it find it.
         */
        PdfEntry readIndirect(int number) {
            skipWhite();
            // The dictionary is scanned once to see whether "stream" follows, then the cursor goes
            // back so that the right kind of object can be made and registered first.
            if (matches("<<")) {
                int save = pos;
                boolean isStream = isStreamAfterDictionary();
                pos = save;
                PdfDictionary dict = isStream ? new PdfStream(structure, structure) : new PdfDictionary(structure);
                register(number, dict);
                readDictionaryInto(dict);
                if (isStream) {
                    PdfStream stream = (PdfStream) dict;
                    stream.setData(readStreamData(dict));
                }
                return dict;
            }
            if (matches("[")) {
                PdfArrayImpl array = new PdfArrayImpl(structure);
                register(number, array);
                readArrayInto(array);
                return array;
            }
            // Any other value, such as a number or a Ref, is returned without being registered
            // here; load registers it.
            return resolve(readValue(structure));
        }

        private boolean isStreamAfterDictionary() {
            // The caller's mode is restored in finally, even if scanning throws.
            boolean saved = scanOnly;
            scanOnly = true;
            try {
                readValueRaw(structure);
            } finally {
                scanOnly = saved;
            }
            skipWhite();
            return matches("stream");
        }

        /**
         * The data after "stream": /Length bytes where they end at "endstream", else up to
         * "endstream" (7.3.8.1).
         */
        byte[] readStreamData(PdfDictionary dict) {
            skipWhite();
            if (!matches("stream")) {
                return new byte[0];
            }
            pos += 6;
            // CR LF or LF after "stream" is skipped, and so is a lone CR.
            if (pos < buf.length && buf[pos] == '\r') {
                pos++;
            }
            if (pos < buf.length && buf[pos] == '\n') {
                pos++;
            }
            int length = -1;
            PdfEntry len = dict.get("Length");
            // An indirect Length is loaded and written back into the dictionary, so the dictionary
            // holds the number.
            if (len instanceof Ref) {
                len = load(((Ref) len).number);
                dict.put("Length", len);
            }
            if (len != null && len.getObject().isNumber()) {
                length = len.getObject().getNumber().intValue();
            }
            int end;
            // Length is trusted only when "endstream" follows it after white space. If Length says
            // 100 but endstream stands at 120, the data runs up to endstream, minus the line ends
            // just before it.
            if (length >= 0 && pos + length <= buf.length && endsStream(pos + length)) {
                end = pos + length;
            } else {
                end = indexOf("endstream", pos);
                if (end < 0) {
                    end = buf.length;
                }
                while (end > pos && (buf[end - 1] == '\n' || buf[end - 1] == '\r')) {
                    end--;
                }
            }
            byte[] result = new byte[end - pos];
            System.arraycopy(buf, pos, result, 0, result.length);
            pos = end;
            return result;
        }

        private boolean endsStream(int at) {
            int p = at;
            while (p < buf.length && isWhite(buf[p] & 0xFF)) {
                p++;
            }
            int save = pos;
            // Looks ahead from at and puts the cursor back.
            pos = p;
            boolean ok = matches("endstream");
            pos = save;
            return ok;
        }

        private int indexOf(String word, int from) {
            outer:
            for (int i = from; i + word.length() <= buf.length; i++) {
                for (int j = 0; j < word.length(); j++) {
                    if (buf[i + j] != word.charAt(j)) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private PdfEntry resolve(PdfEntry value) {
            // While scanOnly is set, a Ref is kept as it is; otherwise the object it names is
            // loaded.
            return value instanceof Ref && !scanOnly ? load(((Ref) value).number) : value;
        }

        PdfEntry readValue(PdfOwner owner) {
            return resolve(readValueRaw(owner));
        }

        private PdfEntry readValueRaw(PdfOwner owner) {
            skipWhite();
            if (pos >= buf.length) {
                return new NullObject();
            }
            int c = buf[pos] & 0xFF;
            // The first byte selects the kind of value: name, literal string, array, dictionary,
            // or hex string.
            switch (c) {
                case '/':
                    return new PdfBoolean(readName());
                case '(':
                    return new PdfReference(owner, readLiteralString());
                case '[': {
                    PdfArrayImpl array = new PdfArrayImpl(owner);
                    readArrayInto(array);
                    return array;
                }
                case '<':
                    if (pos + 1 < buf.length && buf[pos + 1] == '<') {
                        PdfDictionary dict = new PdfDictionary(owner);
                        readDictionaryInto(dict);
                        return dict;
                    }
                    return new PdfReference(owner, readHexString(), true);
                default:
                    break;
            }
            if (matches("true")) {
                pos += 4;
                return new BooleanObject(true);
            }
            if (matches("false")) {
                pos += 5;
                return new BooleanObject(false);
            }
            if (matches("null")) {
                pos += 4;
                return new NullObject();
            }
            // A delimiter that starts no value, such as ')' or '{', is consumed and read as null,
            // so the loops that call this keep moving.
            if (!isRegular(c)) {
                pos++;
                return new NullObject();
            }
            double value = readNumber();
            // "n g R": two integers and R make a reference.
            int save = pos;
            String g = readKeyword();
            // "12 0 R" gives Ref(12). For "[1 2 3]" the token after 2 isn't R, so the cursor goes
            // back to just after 1 and 1 is read as a number. A fraction such as "1.5 0 R" is
            // never a reference.
            if (!g.isEmpty() && isInteger(g) && value == Math.floor(value)) {
                String r = readKeyword();
                if ("R".equals(r)) {
                    return new Ref((int) value);
                }
            }
            pos = save;
            return new PdfNameValue(value);
        }

        private boolean isInteger(String s) {
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                    return false;
                }
            }
            return true;
        }

        private void readArrayInto(PdfArrayImpl array) {
            pos++;
            while (true) {
                skipWhite();
                // An array that isn't closed ends at the end of the buffer.
                if (pos >= buf.length) {
                    return;
                }
                if (buf[pos] == ']') {
                    pos++;
                    return;
                }
                array.add(readValue(array));
            }
        }

        private void readDictionaryInto(PdfDictionary dict) {
            pos += 2;
            while (true) {
                skipWhite();
                if (pos >= buf.length) {
                    return;
                }
                if (buf[pos] == '>' && pos + 1 < buf.length && buf[pos + 1] == '>') {
                    pos += 2;
                    return;
                }
                // A value where a key should be is read and dropped, so parsing moves on.
                if (buf[pos] != '/') {
                    readValueRaw(dict);
                    continue;
                }
                String key = readName();
                dict.put(key, resolve(readValueRaw(dict)));
            }
        }

        private String readName() {
            pos++;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while (pos < buf.length && isRegular(buf[pos] & 0xFF)) {
                int c = buf[pos] & 0xFF;
                // "#" with two hex digits is one byte: /A#20B gives "A B". The bytes are then read
                // as UTF-8.
                if (c == '#' && pos + 2 < buf.length && hex(buf[pos + 1]) >= 0 && hex(buf[pos + 2]) >= 0) {
                    bytes.write(hex(buf[pos + 1]) * 16 + hex(buf[pos + 2]));
                    pos += 3;
                } else {
                    bytes.write(c);
                    pos++;
                }
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }

        private String readLiteralString() {
            pos++;
            StringBuilder sb = new StringBuilder();
            int depth = 1;
            while (pos < buf.length) {
                int c = buf[pos++] & 0xFF;
                // Balanced parentheses inside a string are kept. The depth count finds the one
                // that closes it.
                if (c == '(') {
                    depth++;
                } else if (c == ')') {
                    if (--depth == 0) {
                        break;
                    }
                } else if (c == '\\' && pos < buf.length) {
                    int e = buf[pos++] & 0xFF;
                    switch (e) {
                        case 'n':
                            sb.append('\n');
                            continue;
                        case 'r':
                            sb.append('\r');
                            continue;
                        case 't':
                            sb.append('\t');
                            continue;
                        case 'b':
                            sb.append('\b');
                            continue;
                        case 'f':
                            sb.append('\f');
                            continue;
                        // A backslash before a line end joins the lines; the line end is dropped.
                        case '\r':
                            if (pos < buf.length && buf[pos] == '\n') {
                                pos++;
                            }
                            continue;
                        case '\n':
                            continue;
                        default:
                            break;
                    }
                    // Up to three octal digits make one byte: \101 gives 'A', and the value is
                    // masked to eight bits.
                    if (e >= '0' && e <= '7') {
                        int code = e - '0';
                        for (int i = 0; i < 2 && pos < buf.length && buf[pos] >= '0' && buf[pos] <= '7'; i++) {
                            code = code * 8 + (buf[pos++] - '0');
                        }
                        sb.append((char) (code & 0xFF));
                    } else {
                        // Any other escaped character stands for itself, so \( gives '('.
                        sb.append((char) e);
                    }
                    continue;
                } else if (c == '\r') {
                    if (pos < buf.length && buf[pos] == '\n') {
                        pos++;
                    }
                    c = '\n';
                }
                sb.append((char) c);
            }
            return sb.toString();
        }

        private String readHexString() {
            pos++;
            StringBuilder sb = new StringBuilder();
            int high = -1;
            while (pos < buf.length) {
                int c = buf[pos++] & 0xFF;
                if (c == '>') {
                    break;
                }
                int d = hex((byte) c);
                if (d < 0) {
                    continue;
                }
                if (high < 0) {
                    high = d;
                } else {
                    sb.append((char) (high * 16 + d));
                    high = -1;
                }
            }
            // An odd last digit is followed by 0: "<901FA>" gives 0x90 0x1F 0xA0.
            if (high >= 0) {
                sb.append((char) (high * 16));
            }
            return sb.toString();
        }
    }

    /** White space (7.2.2, Table 1). */
    static boolean isWhite(int c) {
        // NUL, tab, line feed, form feed, carriage return and space.
        return c == 0 || c == 9 || c == 10 || c == 12 || c == 13 || c == 32;
    }

    /** A regular character (7.2.2): neither white space nor a delimiter. */
    static boolean isRegular(int c) {
        return !isWhite(c) && "()<>[]{}/%".indexOf(c) < 0;
    }

    /**
     * -1 for anything that is not a hex digit, which callers use to skip or refuse it.
     */
    private static int hex(byte b) {
        int c = b & 0xFF;
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }
}
