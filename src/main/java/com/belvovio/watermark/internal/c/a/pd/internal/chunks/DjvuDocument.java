package com.belvovio.watermark.internal.c.a.pd.internal.chunks;

import com.belvovio.watermark.internal.c.a.pd.internal.djvu.DjvuImage;
import com.belvovio.watermark.internal.c.a.pd.internal.multipage.DjvuStreamReader;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * A DjVu file or a form of it (DjVu 3 specification, 8.1 and 8.3: FORM:DJVM, FORM:DJVU,
 * FORM:DJVI, FORM:THUM). The file's document, made from its stream, holds every chunk of the file
 * in file order, the forms among them as documents of their own; a form nested in the file's form
 * (a component of a multi-page document) holds its own chunks as read, and the file's form gets
 * its chunks from the file's list by {@link #loadChunks}.
 */
public class DjvuDocument extends DjvuChunk {
    private final List<DjvuChunk> chunks = new ArrayList<DjvuChunk>();

    /** The document of the file the stream holds (the parent is the form it stands in, if any). */
    public DjvuDocument(DjvuStreamReader stream, DjvuDocument parent, DjvuImage image) {
        super();
        byte[] file = stream.readAll();
        int start = file.length >= 4 && "AT&T".equals(text(file, 0)) ? 4 : 0;
        read(file, start, file.length, this, chunks, false);
    }

    private DjvuDocument(byte[] file, int offset, DjvuDocument parent) {
        super(file, offset, parent);
    }

    /**
     * Reads the chunks from start to end into the list, each standing in the parent; a form's own
     * chunks go into its list too where it is nested in another form.
     */
    private static void read(byte[] file, int start, int end, DjvuDocument parent, List<DjvuChunk> into, boolean nested) {
        int p = start;
        while (p + 8 <= end) {
            String id = text(file, p);
            int size = ((file[p + 4] & 0xFF) << 24) | ((file[p + 5] & 0xFF) << 16) | ((file[p + 6] & 0xFF) << 8) | (file[p + 7] & 0xFF);
            if (size < 0) {
                break;
            }
            // a chunk cut off by the end of the file (or of its form) holds what is there
            size = Math.min(size, end - p - 8);
            DjvuChunk chunk = create(file, p, id, parent);
            into.add(chunk);
            if (nested) {
                parent.chunks.add(chunk);
            }
            if (chunk instanceof DjvuDocument && size >= 4) {
                // The file's form (nested in no form) keeps its chunks in the file's list only.
                boolean inForm = "FORM".equals(parent.getId());
                read(file, p + 12, p + 8 + size, (DjvuDocument) chunk, into, inForm || nested);
            }
            p += 8 + size + (size & 1);
        }
    }

    private static DjvuChunk create(byte[] file, int offset, String id, DjvuDocument parent) {
        if ("FORM".equals(id)) {
            return new DjvuDocument(file, offset, parent);
        }
        if ("DIRM".equals(id)) {
            return new DjvuDirectory(file, offset, parent);
        }
        if ("ANTa".equals(id) || "ANTz".equals(id)) {
            return new Border2(file, offset, parent);
        }
        if ("Djbz".equals(id)) {
            return new DjvuDictionary(file, offset, parent);
        }
        if ("TXTa".equals(id) || "TXTz".equals(id)) {
            return new ObjectList(file, offset, parent);
        }
        return new DjvuChunk(file, offset, parent);
    }

    public DjvuChunk[] getChunks() {
        return chunks.toArray(new DjvuChunk[0]);
    }

    /** The chunks of the sample's class, in order, in an array of that class. */
    @SuppressWarnings("unchecked")
    public <T extends DjvuChunk> T[] find(T sample) {
        List<T> found = new ArrayList<T>();
        for (DjvuChunk chunk : chunks) {
            if (chunk.getClass() == sample.getClass()) {
                found.add((T) chunk);
            }
        }
        return found.toArray((T[]) Array.newInstance(sample.getClass(), found.size()));
    }

    /** Takes as its own the chunks of the list that stand in this form, in order. */
    public void loadChunks(DjvuChunk[] all) {
        chunks.clear();
        for (DjvuChunk chunk : all) {
            if (chunk.getParent() == this) {
                chunks.add(chunk);
            }
        }
    }
}
