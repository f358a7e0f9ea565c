package com.belvovio.watermark.internal.c.a.s.internal.compoundfile;

import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A storage of a compound file (MS-CFB 2.6 storage object): a named entry that holds streams and
 * other storages, each name once.
 */
public class StorageEntry extends DirectoryEntry {
    private final List<DirectoryEntry> children = new ArrayList<DirectoryEntry>();

    /**
     * A storage whose name is set afterwards.
     */
    public StorageEntry() {
        this("");
    }

    public StorageEntry(String entryName) {
        super();
        entryType = TypeUtils.toShort((byte) 1, 6);
        setEntryName(entryName);
    }

    /**
     * The child of that name (compared as MS-CFB compares names, ignoring case), or null.
     */
    public DirectoryEntry getChild(String name) {
        for (DirectoryEntry child : children) {
            if (child.getEntryName().equalsIgnoreCase(name)) {
                return child;
            }
        }
        return null;
    }

    /**
     * The child of that name, as getChild.
     */
    public DirectoryEntry getEntry(String name) {
        return getChild(name);
    }

    /**
     * The children of the storage, in the order they were added.
     */
    public com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<DirectoryEntry> getAllEntries() {
        com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<DirectoryEntry> result =
                new com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<DirectoryEntry>();
        for (DirectoryEntry child : children) {
            result.addItem(child);
        }
        return result;
    }

    public boolean containsEntry(String name) {
        return getChild(name) != null;
    }

    /**
     * Same as containsEntry, as the presentation loader asks for the "PowerPoint Document" stream.
     */
    public boolean contains(String name) {
        return containsEntry(name);
    }

    /**
     * Same as containsEntry, as the encrypted package reader names it.
     */
    public boolean containsKey(String name) {
        return containsEntry(name);
    }

    /**
     * The data of the stream of that name, as a stream over a copy of its bytes, or null when the
     * storage holds no stream of that name.
     */
    public com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream getStream(String name) {
        DirectoryEntry child = getChild(name);
        if (!(child instanceof ByteStreamEntry)) {
            return null;
        }
        return new com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream(((ByteStreamEntry) child).getBytes());
    }

    /**
     * Adds the entry unless the storage already holds one of its name.
     */
    public boolean addChild(DirectoryEntry entry) {
        if (getChild(entry.getEntryName()) != null) {
            return false;
        }
        entry.parent = this;
        children.add(entry);
        return true;
    }

    /**
     * Adds the entry, as addChild.
     */
    public boolean addEntry(DirectoryEntry entry) {
        return addChild(entry);
    }

    /**
     * Removes the entry from this storage; an entry it does not hold is left alone.
     */
    public boolean removeEntry(DirectoryEntry entry) {
        if (!children.remove(entry)) {
            return false;
        }
        entry.parent = null;
        return true;
    }

    /**
     * Removes the child of that name, if there is one.
     */
    public boolean deleteEntry(String name) {
        DirectoryEntry entry = getChild(name);
        return entry != null && removeEntry(entry);
    }

    List<DirectoryEntry> getChildren() {
        return children;
    }

    /**
     * The same storage: this one, or one of the same name.
     */
    public boolean isSameAs(StorageEntry other) {
        return other == this || (other != null && getEntryName().equalsIgnoreCase(other.getEntryName()));
    }
}
