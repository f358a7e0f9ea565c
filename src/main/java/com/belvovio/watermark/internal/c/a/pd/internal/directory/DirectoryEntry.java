package com.belvovio.watermark.internal.c.a.pd.internal.directory;

/**
 * A component of a bundled multi-page DjVu document as its directory DIRM lists it (DjVu 3
 * specification, 8.3.2): the offset of its FORM in the file, its flags (the low six bits the kind:
 * 0 an included file, 1 a page, 2 thumbnails, 3 shared annotations), its identifier (the name INCL
 * chunks refer to it by) and its name (the identifier where none is given).
 */
public class DirectoryEntry {
    private final int offset;
    private int flags;
    private String id = "";
    private String name = "";

    public DirectoryEntry(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    /** Whether the component is a page (kind 1). */
    public boolean isPage() {
        return (flags & 0x3F) == 1;
    }
}
