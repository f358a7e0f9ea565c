/*
 * Loads a VBA project from a compound file and saves it back as one. The project is made of the
 * "VBA" storage, one storage per module found at the root, the "PROJECT" stream, and the optional
 * "PROJECTlk" and "PROJECTwm" streams. Reading starts with the VBA storage, because its directory
 * supplies the module list and the version value that later steps pass on. Writing builds a fresh
 * compound file in a fixed order and saves it to a stream. toBytes wraps this in an in-memory
 * stream. A new project has no modules and no linkage stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.ByteStreamEntry;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.CompoundFile;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.CompoundFileException;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.DirectoryEntry;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.StorageEntry;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * VBA project representation.
 */
public final class VbaProject {
    private VbaStorage storage;
    /**
     * Keyed by module name as listed in the directory; filled only by readModules and written back
     * by writeModules.
     */
    private GenericDictionary<String, VbaModule> modules = new GenericDictionary<String, VbaModule>();
    /**
     * Kept as the raw entry read from the file and re-added unchanged on write; null when the file
     * has none.
     */
    private ByteStreamEntry projectLinkage;
    /**
     * Set by the new-project constructor, or on read only if "PROJECTwm" exists; otherwise it
     * stays null and is not written.
     */
    private ProjectWmStream projectWm;
    private ProjectStream projectStream;

    public VbaProject(int version, String cpDefault) {
        storage = new VbaStorage(version, cpDefault);
        projectWm = new ProjectWmStream(TypeUtils.checkedInt(version, 8));
        projectStream = new ProjectStream(TypeUtils.checkedInt(version, 8), cpDefault);
    }

    /**
     * Parses the bytes as a compound file, then reads the project; the in-memory stream is
     * disposed even if parsing fails.
     */
    public VbaProject(byte[] buf) {
        ByteArrayStream ms = new ByteArrayStream(buf);
        try {
            read(readProject(ms));
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }

    public VbaProject(CompoundFile cf) {
        read(cf);
    }    

    /**
     * Storage, modules, "PROJECT", "PROJECTlk" and "PROJECTwm" are added to the root in that order
     * before the file is saved to stream.
     */
    void write(Stream stream) {
        final CompoundFile cf = new CompoundFile();

        writeVbaStorage(cf);
        writeModules(cf);
        writeProjectStream(cf);
        writeProjectLinkage(cf);
        writeProjectWm(cf);

        cf.save(stream);
    }

    public byte[] toBytes() {
        ByteArrayStream ms = new ByteArrayStream();
        try {
            write(ms);
            return ms.toArray();
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }

    public VbaStorage getStorage() {
        return storage;
    }

    /**
     * readVbaStorage must run first: the module, "PROJECT" and "PROJECTwm" readers all take their
     * version value from storage.getDir().
     */
    private void read(final CompoundFile cf) {
        readVbaStorage(cf);
        readModules(cf);
        readProjectStream(cf);
        readProjectLinkage(cf);
        readProjectWm(cf);
    }

    /**
     * A CompoundFileException is wrapped with its original cause. Any other RuntimeException is
     * wrapped through its own cause, not the exception itself.
     */
    private static CompoundFile readProject(Stream src) {
        try {
            return new CompoundFile(src);
        } catch (CompoundFileException e) {
            throw new RecordFormatException("Can't read VBA project", e);
        } catch (RuntimeException e) {
            throw new RecordFormatException("Can't read VBA project.", new BaseException(e.getCause()));
        }
    }

    private void readVbaStorage(final CompoundFile cf) {
        DirectoryEntry vbaStorage = cf.getRoot().getChild("VBA");
        StorageEntry storage = vbaStorage instanceof StorageEntry ? (StorageEntry) vbaStorage : null;
        if (storage == null) {
            throw new RecordFormatException("Can't read VBA project");
        }

        this.storage = new VbaStorage(storage);
    }

    private void writeVbaStorage(final CompoundFile cf) {
        final StorageEntry se = new StorageEntry("VBA");
        storage.write(se);
        boolean added = cf.getRoot().addChild(se);
    }

    private void readModules(final CompoundFile cf) {
        // Only directory items whose trailer tag is 34 are treated as modules. Their storage is
        // looked up at the compound file root, not inside "VBA".
        for (final RecordDocument m : storage.getDir().getTail().getItems()) {
            if (m.getTrailer().getTag() != 34) {
                continue;
            }
            DirectoryEntry vbaStorage = cf.getRoot().getChild(m.getNameRecord().getName());
            StorageEntry entry = vbaStorage instanceof StorageEntry ? (StorageEntry) vbaStorage : null;
            // A listed module with no matching root storage is skipped rather than treated as an
            // error.
            if (entry == null) {
                continue;
            }

            VbaModule vm = new VbaModule(entry, storage.getDir().getHead().getVersionInfo().getValue());
            modules.addItem(m.getNameRecord().getName(), vm);
        }
    }

    private void writeModules(final CompoundFile cf) {
        for (final java.util.Map.Entry<String, VbaModule> module : modules) {
            module.getValue().write(cf.getRoot());
        }
    }

    private void readProjectStream(final CompoundFile cf) {
        // A missing "PROJECT" entry fails the whole read, while "PROJECTlk" and "PROJECTwm" are
        // optional.
        if (cf.getRoot().getChild("PROJECT") == null) {
            throw new RecordFormatException("Can't read VBA project");
        }
        DirectoryEntry directoryEntry = cf.getRoot().getChild("PROJECT");
        ByteStreamEntry projectStream = directoryEntry instanceof ByteStreamEntry ? (ByteStreamEntry) directoryEntry : null;
        this.projectStream = new ProjectStream(projectStream, storage.getDir().getHead().getVersionInfo().getValue());
    }

    private void writeProjectStream(final CompoundFile cf) {
        final ByteStreamEntry be = new ByteStreamEntry("PROJECT");
        projectStream.write(be);
        boolean added = cf.getRoot().addChild(be);
    }

    private void readProjectLinkage(final CompoundFile cf) {
        DirectoryEntry directoryEntry = cf.getRoot().getChild("PROJECTlk");
        projectLinkage = directoryEntry instanceof ByteStreamEntry ? (ByteStreamEntry) directoryEntry : null;
    }

    private void writeProjectLinkage(final CompoundFile cf) {
        if (projectLinkage == null) {
            return;
        }
        boolean added = cf.getRoot().addChild(projectLinkage);
    }

    private void readProjectWm(final CompoundFile cf) {
        DirectoryEntry directoryEntry = cf.getRoot().getChild("PROJECTwm");
        ByteStreamEntry be = directoryEntry instanceof ByteStreamEntry ? (ByteStreamEntry) directoryEntry : null;
        // Without a "PROJECTwm" stream, projectWm keeps its previous value, which is null when
        // loading from a file.
        if (be == null) {
            return;
        }

        projectWm = new ProjectWmStream(be, storage.getDir().getHead().getVersionInfo().getValue());
    }

    private void writeProjectWm(final CompoundFile cf) {
        if (projectWm == null) {
            return;
        }
        final ByteStreamEntry be = new ByteStreamEntry("PROJECTwm");
        projectWm.write(be);
        boolean added = cf.getRoot().addChild(be);
    }
}
