package com.belvovio.watermark.internal.c.a.pd.internal.chunks;

import com.belvovio.watermark.internal.c.a.pd.internal.constants.ChunkTypes;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A chunk of a DjVu file (DjVu 3 specification, 8.1, EA IFF 85): a four-character identifier, a
 * 32-bit big-endian size and its data, at its offset in the file (counted from the file's start,
 * the "AT&T" magic included). A chunk made without a file is an empty one, standing for its class.
 */
public class DjvuChunk {
    private final byte[] file;
    private final int offset;
    private final int size;
    private final String id;
    private final DjvuDocument parent;

    public DjvuChunk() {
        this.file = new byte[0];
        this.offset = 0;
        this.size = 0;
        this.id = "";
        this.parent = null;
    }

    protected DjvuChunk(byte[] file, int offset, DjvuDocument parent) {
        this.file = file;
        this.offset = offset;
        this.id = text(file, offset);
        int length = ((file[offset + 4] & 0xFF) << 24) | ((file[offset + 5] & 0xFF) << 16)
                | ((file[offset + 6] & 0xFF) << 8) | (file[offset + 7] & 0xFF);
        this.size = Math.max(0, Math.min(length, file.length - offset - 8));
        this.parent = parent;
    }

    static String text(byte[] data, int at) {
        return new String(data, at, 4, StandardCharsets.ISO_8859_1);
    }

    /** The identifier; for a FORM the form's type (DJVM, DJVU, DJVI, THUM). */
    public String getName() {
        if ("FORM".equals(id) && size >= 4) {
            return text(file, offset + 8);
        }
        return id;
    }

    /** The identifier as it stands in the file. */
    public String getId() {
        return id;
    }

    /** The kind of the chunk, one of {@link ChunkTypes}. */
    public int getType() {
        if ("FORM".equals(id)) {
            return ChunkTypes.FORM;
        }
        if ("DIRM".equals(id)) {
            return ChunkTypes.DIRECTORY;
        }
        if ("ANTa".equals(id) || "ANTz".equals(id)) {
            return ChunkTypes.ANNOTATIONS;
        }
        if ("Djbz".equals(id)) {
            return ChunkTypes.DICTIONARY;
        }
        if ("TXTa".equals(id) || "TXTz".equals(id)) {
            return ChunkTypes.TEXT;
        }
        if ("INFO".equals(id)) {
            // The INFO of a form that is a component of another form (a page of a bundled
            // multi-page document, 8.3.2) marks that form as one of the document's pages.
            boolean component = parent != null && parent.getParent() != null && "FORM".equals(parent.getParent().getId());
            return component ? ChunkTypes.PAGE : ChunkTypes.INFO;
        }
        return ChunkTypes.DATA;
    }

    /** The offset of the chunk's header in the file. */
    public int getOffset() {
        return offset;
    }

    /** The length of the chunk with its eight-byte header. */
    public int getLength() {
        return size + 8;
    }

    /** The form or file the chunk stands in, or null. */
    public DjvuDocument getParent() {
        return parent;
    }

    /** The chunk's data. */
    public byte[] getData() {
        return Arrays.copyOfRange(file, offset + 8, offset + 8 + size);
    }

    /** The chunk as it stands in the file, header and data. */
    public byte[] getBytes() {
        return Arrays.copyOfRange(file, offset, offset + 8 + size);
    }
}
