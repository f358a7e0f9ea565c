/*
 * Represents the "VBA" storage: its "_VBA_PROJECT" stream, its "dir" stream (a BinaryRecord) and
 * one EncryptedRecord per directory item, keyed by item name. When loaded from a storage entry,
 * the name must be "VBA". Reading then proceeds in a fixed order, because the per-item streams are
 * found through names listed in the directory that was just read. Writing adds "_VBA_PROJECT",
 * then "dir", then each stream in dictionary iteration order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.ByteStreamEntry;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.DirectoryEntry;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.StorageEntry;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

public class VbaStorage {
    private VbaProjectStream projectStream;
    private BinaryRecord dir;
    private GenericDictionary<String, EncryptedRecord> streams;

    /**
     * Creates an empty storage for a new project: no item streams, a header-only project stream
     * and a directory built from version and cpDefault.
     */
    VbaStorage(int version, String cpDefault) {
        streams = new GenericDictionary<String, EncryptedRecord>();

        projectStream = new VbaProjectStream();
        dir = new BinaryRecord(version, cpDefault);
    }

    /**
     * A null entry raises ArgumentNullException and any name other than "VBA" raises
     * InvalidOperationException, both before reading starts.
     */
    VbaStorage(final StorageEntry storage) {
        streams = new GenericDictionary<String, EncryptedRecord>();
        if (storage == null) {
            throw new ArgumentNullException();
        }
        if (!("VBA").equals(storage.getEntryName())) {
            throw new InvalidOperationException();
        }

        readProjectStream(storage);
        // readStreams depends on this, since it walks dir's item list.
        readDir(storage);
        readStreams(storage);
    }

    void write(final StorageEntry storage) {
        writeProjectStream(storage);
        writeDir(storage);
        writeStreams(storage);
    }

    private void readProjectStream(final StorageEntry storage) {
        DirectoryEntry directoryEntry = storage.getChild("_VBA_PROJECT");
        ByteStreamEntry projectStream = directoryEntry instanceof ByteStreamEntry ? (ByteStreamEntry) directoryEntry : null;
        if (projectStream == null) {
            throw new RecordFormatException("Can't read VBA project");
        }

        this.projectStream = new VbaProjectStream(projectStream);
    }

    private void writeProjectStream(final StorageEntry storage) {
        final ByteStreamEntry projectStream = new ByteStreamEntry("_VBA_PROJECT");
        this.projectStream.write(projectStream);
        boolean added = storage.addChild(projectStream);
    }

    private void readDir(final StorageEntry storage) {
        DirectoryEntry directoryEntry = storage.getChild("dir");
        ByteStreamEntry dir = directoryEntry instanceof ByteStreamEntry ? (ByteStreamEntry) directoryEntry : null;
        if (dir == null) {
            throw new RecordFormatException("Can't read VBA project");
        }

        this.dir = new BinaryRecord(dir);
    }

    private void writeDir(final StorageEntry storage) {
        final ByteStreamEntry dir = new ByteStreamEntry("dir");
        this.dir.writeTo(dir);
        boolean added = storage.addChild(dir);
    }

    private void readStreams(final StorageEntry storage) {
        // Unlike module loading in VbaProject, every directory item is used here. Each item must
        // have a byte stream of the same name in this storage, or the read fails. Each record is
        // built from its entry, its item and the whole directory.
        for (final RecordDocument m : dir.getTail().getItems()) {
            DirectoryEntry directoryEntry = storage.getChild(m.getNameRecord().getName());
            ByteStreamEntry entry = directoryEntry instanceof ByteStreamEntry ? (ByteStreamEntry) directoryEntry : null;
            if (entry == null) {
                throw new InvalidOperationException();
            }

            EncryptedRecord el = new EncryptedRecord(entry, m, dir);
            streams.addItem(m.getNameRecord().getName(), el);
        }
    }

    private void writeStreams(final StorageEntry storage) {
        // Each stream is written under its dictionary key, so an entry whose name changed in the
        // dictionary is saved under the new name.
        for (final java.util.Map.Entry<String, EncryptedRecord> e : streams) {
            final ByteStreamEntry se = new ByteStreamEntry(e.getKey());
            e.getValue().write(se);
            storage.addChild(se);
        }
    }

    public BinaryRecord getDir() {
        return dir;
    }

    public GenericDictionary<String, EncryptedRecord> getStreams() {
        return streams;
    }
}
