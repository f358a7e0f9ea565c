package com.belvovio.watermark.internal.c.a.pd.internal.core;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfIndirectReference;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Writes a document as a linearized PDF file (ISO 32000-1, Annex F): the linearization
 * parameter dictionary first, then the first-page cross-reference table and trailer, the
 * catalog with the objects needed to open the document (part 4), the primary hint stream
 * (part 5), the first page with every object it uses (part 6), each further page with the
 * objects it alone uses (part 7), the objects that several later pages share (part 8), the
 * other objects (part 9), and the main cross-reference table.
 * <p>
 * Objects are renumbered in the order of the file: the main cross-reference table covers parts
 * 7 to 9 (objects 1 to k), the first-page table the linearization dictionary, part 4, the hint
 * stream and part 6 (objects k + 1 on). The hint stream holds the page offset hint table (F.4.1)
 * and the shared object hint table (F.4.2); as F.4 reads them, their locations disregard the
 * hint stream itself.
 */
final class LinearizedFileWriter {
    /** The catalog entries whose objects are needed to open the document (F.3.4). */
    private static final String[] OPEN_KEYS = {"ViewerPreferences", "PageMode", "Threads", "OpenAction", "AcroForm"};
    private static final String[] TRAILER_KEYS = {"Root", "Info", "ID", "Encrypt"};

    private final PdfStructure structure;
    private final List<PdfEntry> pages = new ArrayList<PdfEntry>();
    private final Set<PdfEntry> pageSet = Collections.newSetFromMap(new IdentityHashMap<PdfEntry, Boolean>());
    private final List<PdfEntry> part4 = new ArrayList<PdfEntry>();
    private final List<PdfEntry> part6 = new ArrayList<PdfEntry>();
    private final List<List<PdfEntry>> part7 = new ArrayList<List<PdfEntry>>();
    private final List<PdfEntry> part8 = new ArrayList<PdfEntry>();
    private final List<PdfEntry> part9 = new ArrayList<PdfEntry>();
    /** The outline hierarchy (12.3.3), root first: in part 6 or at the head of part 9. */
    private final List<PdfEntry> outlines = new ArrayList<PdfEntry>();
    private boolean outlinesFirst;
    /** For each page from the second, the objects of parts 6 and 8 it uses. */
    private final List<List<PdfEntry>> sharedUsed = new ArrayList<List<PdfEntry>>();
    private int mainCount;
    private int linearizationNumber;
    private int hintNumber;

    /**
     * Plans the file for the objects of structure and renumbers them in its order, so that what
     * is then done to them by number (their encryption, 7.6.2) holds for the file. The structure
     * keeps only the objects the file holds, under their new numbers.
     */
    LinearizedFileWriter(PdfStructure structure) {
        this.structure = structure;
        PdfDictionary catalog = structure.getCatalog();
        if (catalog != null && catalog.get("Pages") != null) {
            collectPages(catalog.get("Pages").getObject(), 0);
        }
        pageSet.addAll(pages);
        plan();
        renumber();
    }

    /** Whether the document has a page: a file without one is not linearized. */
    boolean hasPages() {
        return !pages.isEmpty();
    }

    private void collectPages(PdfEntry node, int depth) {
        if (!(node instanceof PdfDictionary) || depth > 64) {
            return;
        }
        PdfDictionary dict = (PdfDictionary) node;
        PdfEntry kids = dict.get("Kids");
        PdfEntry type = dict.get("Type");
        boolean isPage = type != null && type.getObject().isName() && "Page".equals(type.getObject().getName());
        if (!isPage && kids != null && kids.getObject().getArray() != null) {
            for (PdfEntry kid : kids.getObject().getArray()) {
                collectPages(kid.getObject(), depth + 1);
            }
        } else if (dict.toReference() != null && !pageSet.contains(dict)) {
            pages.add(dict);
            pageSet.add(dict);
        }
    }

    /**
     * The indirect objects reached from start, start first: through dictionaries, arrays and
     * streams, not into another page object, nor up the page tree through a page's /Parent.
     */
    private List<PdfEntry> reach(PdfEntry start, boolean stopAtPages) {
        List<PdfEntry> found = new ArrayList<PdfEntry>();
        Set<PdfEntry> seen = Collections.newSetFromMap(new IdentityHashMap<PdfEntry, Boolean>());
        Deque<PdfEntry> todo = new ArrayDeque<PdfEntry>();
        todo.push(start.getObject());
        while (!todo.isEmpty()) {
            PdfEntry entry = todo.pop().getObject();
            if (!seen.add(entry)) {
                continue;
            }
            if (stopAtPages && entry != start.getObject() && pageSet.contains(entry)) {
                continue;
            }
            if (entry.toReference() != null) {
                found.add(entry);
            }
            List<PdfEntry> children = new ArrayList<PdfEntry>();
            if (entry instanceof PdfDictionary) {
                PdfDictionary dict = (PdfDictionary) entry;
                boolean page = pageSet.contains(dict);
                for (String key : dict.getKeys()) {
                    if (page && "Parent".equals(key)) {
                        continue;
                    }
                    PdfEntry value = dict.get(key);
                    if (value != null) {
                        children.add(value);
                    }
                }
            } else if (entry.getArray() != null) {
                for (PdfEntry item : entry.getArray()) {
                    children.add(item);
                }
            }
            // pushed in reverse so the objects are found in the order they stand
            for (int i = children.size() - 1; i >= 0; i--) {
                todo.push(children.get(i));
            }
        }
        return found;
    }

    private void plan() {
        Set<PdfEntry> placed = Collections.newSetFromMap(new IdentityHashMap<PdfEntry, Boolean>());
        PdfDictionary catalog = structure.getCatalog();
        if (catalog != null) {
            part4.add(catalog);
            placed.add(catalog);
            for (String key : OPEN_KEYS) {
                PdfEntry value = catalog.get(key);
                if (value != null) {
                    for (PdfEntry entry : reach(value, true)) {
                        if (placed.add(entry)) {
                            part4.add(entry);
                        }
                    }
                }
            }
        }
        PdfEntry encrypt = structure.getTrailer().get("Encrypt");
        if (encrypt != null) {
            for (PdfEntry entry : reach(encrypt, true)) {
                if (placed.add(entry)) {
                    part4.add(entry);
                }
            }
        }
        if (pages.isEmpty()) {
            return;
        }
        // the pages that use each object
        Map<PdfEntry, List<Integer>> users = new IdentityHashMap<PdfEntry, List<Integer>>();
        List<List<PdfEntry>> used = new ArrayList<List<PdfEntry>>();
        for (int i = 0; i < pages.size(); i++) {
            List<PdfEntry> objects = reach(pages.get(i), true);
            used.add(objects);
            for (PdfEntry entry : objects) {
                List<Integer> list = users.get(entry);
                if (list == null) {
                    list = new ArrayList<Integer>();
                    users.put(entry, list);
                }
                list.add(i);
            }
        }
        for (PdfEntry entry : used.get(0)) {
            if (placed.add(entry)) {
                part6.add(entry);
            }
        }
        // the outline hierarchy goes with the first page where the document opens with it (F.3.6)
        PdfEntry outlineRoot = catalog == null ? null : catalog.get("Outlines");
        PdfEntry pageMode = catalog == null ? null : catalog.get("PageMode");
        outlinesFirst = pageMode != null && pageMode.getObject().isName() && "UseOutlines".equals(pageMode.getObject().getName());
        if (outlineRoot != null && outlineRoot.getObject().toReference() != null && !placed.contains(outlineRoot.getObject())) {
            for (PdfEntry entry : reach(outlineRoot, true)) {
                if (!placed.contains(entry) && !pageSet.contains(entry)) {
                    outlines.add(entry);
                }
            }
        }
        if (outlinesFirst) {
            for (PdfEntry entry : outlines) {
                placed.add(entry);
                part6.add(entry);
            }
        }
        for (int i = 1; i < pages.size(); i++) {
            List<PdfEntry> own = new ArrayList<PdfEntry>();
            for (PdfEntry entry : used.get(i)) {
                if (!placed.contains(entry) && users.get(entry).size() == 1) {
                    placed.add(entry);
                    own.add(entry);
                }
            }
            part7.add(own);
        }
        for (int i = 1; i < pages.size(); i++) {
            for (PdfEntry entry : used.get(i)) {
                if (placed.add(entry)) {
                    part8.add(entry);
                }
            }
        }
        Set<PdfEntry> shared = Collections.newSetFromMap(new IdentityHashMap<PdfEntry, Boolean>());
        shared.addAll(part6);
        shared.addAll(part8);
        for (int i = 1; i < pages.size(); i++) {
            List<PdfEntry> list = new ArrayList<PdfEntry>();
            for (PdfEntry entry : used.get(i)) {
                if (shared.contains(entry)) {
                    list.add(entry);
                }
            }
            sharedUsed.add(list);
        }
        if (!outlinesFirst) {
            // contiguous, for the outline hint table: those no page took
            List<PdfEntry> rest = new ArrayList<PdfEntry>();
            for (PdfEntry entry : outlines) {
                if (placed.add(entry)) {
                    part9.add(entry);
                    rest.add(entry);
                }
            }
            boolean rootFirst = !rest.isEmpty() && !outlines.isEmpty() && rest.get(0) == outlines.get(0);
            outlines.clear();
            if (rootFirst) {
                outlines.addAll(rest);
            }
        }
        for (String key : TRAILER_KEYS) {
            PdfEntry value = structure.getTrailer().get(key);
            if (value != null) {
                for (PdfEntry entry : reach(value, false)) {
                    if (placed.add(entry)) {
                        part9.add(entry);
                    }
                }
            }
        }
    }

    private void renumber() {
        List<PdfEntry> order = new ArrayList<PdfEntry>();
        for (List<PdfEntry> own : part7) {
            order.addAll(own);
        }
        order.addAll(part8);
        order.addAll(part9);
        mainCount = order.size();
        linearizationNumber = mainCount + 1;
        int number = linearizationNumber + 1;
        for (Integer old : new ArrayList<Integer>(structure.getObjectIds())) {
            structure.removeObject(old);
        }
        for (int i = 0; i < order.size(); i++) {
            place(order.get(i), i + 1);
        }
        for (PdfEntry entry : part4) {
            place(entry, number++);
        }
        hintNumber = number++;
        for (PdfEntry entry : part6) {
            place(entry, number++);
        }
    }

    private void place(PdfEntry entry, int number) {
        entry.setReference(new PdfIndirectReference(number, 0));
        structure.putObject(number, entry);
    }

    /** Encrypts the data of an object of that number and generation; null: none. */
    interface HintCipher {
        byte[] encrypt(byte[] data, int number, int generation);
    }

    /** Writes the planned file; cipher, where set, encrypts the hint stream (7.6.2). */
    void write(Stream target, HintCipher cipher) {
        byte[] header = ("%PDF-" + structure.getVersion() + "\n%\u00E2\u00E3\u00CF\u00D3\n").getBytes(StandardCharsets.ISO_8859_1);
        List<byte[]> p4 = objects(part4);
        List<byte[]> p6 = objects(part6);
        List<List<byte[]>> p7 = new ArrayList<List<byte[]>>();
        for (List<PdfEntry> own : part7) {
            p7.add(objects(own));
        }
        List<byte[]> p8 = objects(part8);
        List<byte[]> p9 = objects(part9);

        int firstCount = 1 + part4.size() + 1 + part6.size();
        int size = linearizationNumber + firstCount;
        int linLength = linearizationDictionary(0, 0, 0, 0, 0, 0).length;
        int firstXrefLength = firstPageXref(new long[firstCount], size, 0).length;
        long part4Start = header.length + linLength + firstXrefLength;
        long hintStart = part4Start + total(p4);

        // the locations of parts 6 on, as if the hint stream were not there (F.4)
        long[] p6At = starts(p6, hintStart);
        long part6End = hintStart + total(p6);
        long at = part6End;
        List<long[]> p7At = new ArrayList<long[]>();
        for (List<byte[]> own : p7) {
            p7At.add(starts(own, at));
            at += total(own);
        }
        long[] p8At = starts(p8, at);
        at += total(p8);

        // the outline hierarchy: at the end of part 6 or the head of part 9, its objects in a row
        long outlineAt = 0;
        long outlineLength = 0;
        if (!outlines.isEmpty()) {
            List<byte[]> group;
            if (outlinesFirst) {
                int from = part6.indexOf(outlines.get(0));
                outlineAt = p6At[from];
                group = p6.subList(from, from + outlines.size());
            } else {
                outlineAt = at;
                group = p9.subList(0, outlines.size());
            }
            outlineLength = total(group);
        }
        byte[] hintData = hintTables(p6, p6At, part6End, p7, p7At, p8, p8At, outlineAt, outlineLength);
        int sharedOffset = sharedTableOffset;
        byte[] stored = cipher == null ? hintData : cipher.encrypt(hintData, hintNumber, 0);
        String outlineKey = outlines.isEmpty() ? "" : " /O " + outlineTableOffset;
        byte[] hint = concat(
                ascii(hintNumber + " 0 obj\n<< /Length " + stored.length + " /S " + sharedOffset + outlineKey + " >>\nstream\r\n"),
                stored, ascii("\r\nendstream\nendobj\n"));
        long shift = hint.length;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header, 0, header.length);
        long[] firstAt = new long[firstCount];
        firstAt[0] = header.length;
        long pos = part4Start;
        for (int i = 0; i < p4.size(); i++) {
            firstAt[1 + i] = pos;
            pos += p4.get(i).length;
        }
        firstAt[1 + p4.size()] = hintStart;
        for (int i = 0; i < p6.size(); i++) {
            firstAt[2 + p4.size() + i] = p6At[i] + shift;
        }
        long[] mainAt = new long[mainCount + 1];
        int n = 1;
        for (long[] own : p7At) {
            for (long o : own) {
                mainAt[n++] = o + shift;
            }
        }
        for (long o : p8At) {
            mainAt[n++] = o + shift;
        }
        long p9Start = at + shift;
        long[] p9At = starts(p9, p9Start);
        for (long o : p9At) {
            mainAt[n++] = o;
        }
        long mainXref = p9Start + total(p9);
        byte[] mainXrefBytes = mainXref(mainAt, header.length + linLength);
        long fileLength = mainXref + mainXrefBytes.length;
        long t = mainXref + ("xref\n0 " + (mainCount + 1) + "\n").length() - 1;

        byte[] lin = linearizationDictionary(fileLength, hintStart, shift,
                pages.get(0).getReference().getObjectNumber(),
                part6End + shift, t);
        if (lin.length != linLength) {
            throw new IllegalStateException("linearization dictionary length");
        }
        out.write(lin, 0, lin.length);
        byte[] firstXref = firstPageXref(firstAt, size, mainXref);
        out.write(firstXref, 0, firstXref.length);
        write(out, p4);
        out.write(hint, 0, hint.length);
        write(out, p6);
        for (List<byte[]> own : p7) {
            write(out, own);
        }
        write(out, p8);
        write(out, p9);
        out.write(mainXrefBytes, 0, mainXrefBytes.length);
        byte[] bytes = out.toByteArray();
        if (bytes.length != fileLength) {
            throw new IllegalStateException("linearized file length");
        }
        target.write(bytes, 0, bytes.length);
    }

    private static void write(ByteArrayOutputStream out, List<byte[]> objects) {
        for (byte[] object : objects) {
            out.write(object, 0, object.length);
        }
    }

    private static List<byte[]> objects(List<PdfEntry> entries) {
        List<byte[]> result = new ArrayList<byte[]>();
        for (PdfEntry entry : entries) {
            result.add(concat(ascii(entry.getReference().getObjectNumber() + " 0 obj\n"),
                    PdfFileWriter.serialize(entry), ascii("\nendobj\n")));
        }
        return result;
    }

    private static long total(List<byte[]> objects) {
        long sum = 0;
        for (byte[] object : objects) {
            sum += object.length;
        }
        return sum;
    }

    private static long[] starts(List<byte[]> objects, long from) {
        long[] at = new long[objects.size()];
        for (int i = 0; i < at.length; i++) {
            at[i] = from;
            from += objects.get(i).length;
        }
        return at;
    }

    /** The linearization parameter dictionary (Table F.1), its numbers of fixed width. */
    private byte[] linearizationDictionary(long length, long hintAt, long hintLength, int firstPage,
            long firstPageEnd, long mainXref) {
        return ascii(linearizationNumber + " 0 obj\n<< /Linearized 1 /L " + fixed(length) + " /H [ " + fixed(hintAt)
                + " " + fixed(hintLength) + " ] /O " + fixed(firstPage) + " /E " + fixed(firstPageEnd)
                + " /N " + pages.size() + " /T " + fixed(mainXref) + " >>\nendobj\n");
    }

    private static String fixed(long value) {
        return String.format("%010d", value);
    }

    /** The first-page cross-reference section and trailer (F.3.3), startxref 0 after it. */
    private byte[] firstPageXref(long[] at, int size, long mainXref) {
        StringBuilder sb = new StringBuilder();
        sb.append("xref\n").append(linearizationNumber).append(' ').append(at.length).append('\n');
        for (long o : at) {
            sb.append(String.format("%010d 00000 n\r\n", o));
        }
        sb.append("trailer\n<< /Size ").append(size);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] start = ascii(sb.toString());
        out.write(start, 0, start.length);
        for (String key : TRAILER_KEYS) {
            PdfEntry value = structure.getTrailer().get(key);
            if (value != null) {
                byte[] k = ascii(" /" + key + " ");
                out.write(k, 0, k.length);
                byte[] v = PdfFileWriter.serializeValue(value);
                out.write(v, 0, v.length);
            }
        }
        byte[] end = ascii(" /Prev " + fixed(mainXref) + " >>\nstartxref\n0\n%%EOF\n");
        out.write(end, 0, end.length);
        return out.toByteArray();
    }

    /** The main cross-reference table (objects 0 to k) and its trailer; startxref names the first. */
    private byte[] mainXref(long[] at, long firstXref) {
        StringBuilder sb = new StringBuilder();
        sb.append("xref\n0 ").append(at.length).append('\n');
        sb.append("0000000000 65535 f\r\n");
        for (int i = 1; i < at.length; i++) {
            sb.append(String.format("%010d 00000 n\r\n", at[i]));
        }
        sb.append("trailer\n<< /Size ").append(at.length).append(" >>\nstartxref\n").append(firstXref).append("\n%%EOF\n");
        return ascii(sb.toString());
    }

    private int sharedTableOffset;
    private int outlineTableOffset;

    /**
     * The page offset hint table (F.4.1) and the shared object hint table (F.4.2), each item
     * across all pages (or groups) from a byte boundary. The first page's objects are the first
     * shared groups, one object each; the first page lists no shared objects of its own. Content
     * stream offsets are 0 and lengths the page lengths, as F.4.1 items 6-9 are written by common
     * writers.
     */
    private byte[] hintTables(List<byte[]> p6, long[] p6At, long part6End, List<List<byte[]>> p7, List<long[]> p7At,
            List<byte[]> p8, long[] p8At, long outlineAt, long outlineLength) {
        int count = pages.size();
        long[] nobjects = new long[count];
        long[] length = new long[count];
        nobjects[0] = p6.size();
        length[0] = part6End - p6At[0];
        for (int i = 1; i < count; i++) {
            nobjects[i] = p7.get(i - 1).size();
            length[i] = total(p7.get(i - 1));
        }
        Map<PdfEntry, Integer> sharedIndex = new IdentityHashMap<PdfEntry, Integer>();
        for (int i = 0; i < part6.size(); i++) {
            sharedIndex.put(part6.get(i), i);
        }
        for (int i = 0; i < part8.size(); i++) {
            sharedIndex.put(part8.get(i), part6.size() + i);
        }
        long minObjects = min(nobjects);
        long minLength = min(length);
        int bitsObjects = bits(max(nobjects) - minObjects);
        int bitsLength = bits(max(length) - minLength);
        long maxShared = 0;
        for (List<PdfEntry> list : sharedUsed) {
            maxShared = Math.max(maxShared, list.size());
        }
        int bitsShared = bits(maxShared);
        int groups = part6.size() + part8.size();
        int bitsIdentifier = bits(Math.max(0, groups - 1));

        BitWriter w = new BitWriter();
        w.write(minObjects, 32);
        w.write(p6At[0], 32);
        w.write(bitsObjects, 16);
        w.write(minLength, 32);
        w.write(bitsLength, 16);
        w.write(0, 32);
        w.write(0, 16);
        w.write(minLength, 32);
        w.write(bitsLength, 16);
        w.write(bitsShared, 16);
        w.write(bitsIdentifier, 16);
        w.write(0, 16);
        w.write(1, 16);
        for (int i = 0; i < count; i++) {
            w.write(nobjects[i] - minObjects, bitsObjects);
        }
        w.flush();
        for (int i = 0; i < count; i++) {
            w.write(length[i] - minLength, bitsLength);
        }
        w.flush();
        for (int i = 0; i < count; i++) {
            w.write(i == 0 ? 0 : sharedUsed.get(i - 1).size(), bitsShared);
        }
        w.flush();
        for (int i = 1; i < count; i++) {
            for (PdfEntry entry : sharedUsed.get(i - 1)) {
                w.write(sharedIndex.get(entry), bitsIdentifier);
            }
        }
        w.flush();
        // numerators: no bits each
        w.flush();
        for (int i = 0; i < count; i++) {
            w.write(0, 0);
        }
        w.flush();
        for (int i = 0; i < count; i++) {
            w.write(length[i] - minLength, bitsLength);
        }
        w.flush();
        sharedTableOffset = w.size();

        long[] groupLength = new long[groups];
        for (int i = 0; i < p6.size(); i++) {
            groupLength[i] = p6.get(i).length;
        }
        for (int i = 0; i < p8.size(); i++) {
            groupLength[p6.size() + i] = p8.get(i).length;
        }
        long minGroup = groups == 0 ? 0 : min(groupLength);
        int bitsGroup = groups == 0 ? 0 : bits(max(groupLength) - minGroup);
        w.write(part8.isEmpty() ? 0 : part8.get(0).getReference().getObjectNumber(), 32);
        w.write(part8.isEmpty() ? 0 : p8At[0], 32);
        w.write(part6.size(), 32);
        w.write(groups, 32);
        w.write(0, 16);
        w.write(minGroup, 32);
        w.write(bitsGroup, 16);
        for (int i = 0; i < groups; i++) {
            w.write(groupLength[i] - minGroup, bitsGroup);
        }
        w.flush();
        for (int i = 0; i < groups; i++) {
            w.write(0, 1);
        }
        w.flush();
        // objects in each group minus one: no bits each
        w.flush();
        if (!outlines.isEmpty()) {
            // the outline hint table, a generic hint table (F.4.6)
            outlineTableOffset = w.size();
            w.write(outlines.get(0).getReference().getObjectNumber(), 32);
            w.write(outlineAt, 32);
            w.write(outlines.size(), 32);
            w.write(outlineLength, 32);
        }
        return w.toByteArray();
    }

    private static long min(long[] values) {
        long m = Long.MAX_VALUE;
        for (long v : values) {
            m = Math.min(m, v);
        }
        return values.length == 0 ? 0 : m;
    }

    private static long max(long[] values) {
        long m = 0;
        for (long v : values) {
            m = Math.max(m, v);
        }
        return m;
    }

    /** The bits that hold the value: 0 for 0. */
    private static int bits(long value) {
        int n = 0;
        while (value > 0) {
            n++;
            value >>= 1;
        }
        return n;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /** Writes a document, unencrypted, as a linearized file; one without pages as a plain file. */
    static void write(PdfStructure source, Stream target) {
        MemoryStream plain = new MemoryStream();
        new PdfFileWriter().write(source, plain);
        PdfStructure copy = new PdfStructure();
        new PdfFileReader(plain.toArray(), copy, null).read();
        LinearizedFileWriter writer = new LinearizedFileWriter(copy);
        if (!writer.hasPages()) {
            byte[] bytes = plain.toArray();
            target.write(bytes, 0, bytes.length);
            return;
        }
        writer.write(target, null);
    }

    /** Bits written from the most significant, each byte filled from its high bit. */
    private static final class BitWriter {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int used;

        void write(long value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                current = (current << 1) | (int) ((value >> i) & 1);
                used++;
                if (used == 8) {
                    out.write(current);
                    current = 0;
                    used = 0;
                }
            }
        }

        /** Pads to the next byte boundary. */
        void flush() {
            if (used > 0) {
                write(0, 8 - used);
            }
        }

        int size() {
            return out.size();
        }

        byte[] toByteArray() {
            return out.toByteArray();
        }
    }
}
