/*
 * Holds a compound file as a tree of StorageEntry and ByteStreamEntry objects under one root
 * storage, built empty, from an AttachmentList, or by parsing bytes with POI. Parsing copies POI's
 * directory tree into the entries and keeps the raw bytes and sector size, which getSector,
 * getHeader and getSectorSource read directly; those three throw for a file not read from a
 * stream. Saving builds a new POI file system from the entry tree, so the written layout comes
 * from POI, not from the kept raw bytes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.compoundfile;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import org.apache.poi.hpsf.ClassID;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.Entry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * A compound file (MS-CFB) as a tree of storages and streams. Reading and writing go through POI's
 * file system; the sectors of a file read from a stream stay available by index.
 */
public class CompoundFile {
    private final StorageEntry root;
    /**
     * The whole input file, null unless built from a Stream; every sector-level reader depends on
     * it.
     */
    private byte[] raw;
    /**
     * Bytes per sector as POI reports them; zero unless the file was read from a stream.
     */
    private int sectorSize;

    public CompoundFile() {
        this.root = new StorageEntry("Root Entry");
        // Type 5 is the MS-CFB type of the root storage object.
        this.root.setEntryType((short) 5);
    }

    /** A new compound file whose root storage holds the listed streams, in their order. */
    public CompoundFile(AttachmentList streams) {
        this();
        for (int i = 0; i < streams.size(); i++) {
            ByteStreamEntry entry = new ByteStreamEntry(streams.getName(i));
            entry.append(streams.getContent(i));
            // addEntry refuses a name already present (case ignored), so only the first of
            // duplicate stream names is kept.
            this.root.addEntry(entry);
        }
    }

    public CompoundFile(Stream stream) {
        this();
        // The stream is read in full first so its bytes stay available for sector access after POI
        // is closed.
        this.raw = readAll(stream);
        try {
            POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(this.raw));
            try {
                this.sectorSize = fs.getBigBlockSize();
                DirectoryNode rootNode = fs.getRoot();
                this.root.setClassId(rootNode.getStorageClsid() == null ? null : classIdBytes(rootNode.getStorageClsid()));
                readStorage(rootNode, this.root);
            } finally {
                fs.close();
            }
        } catch (IOException | RuntimeException e) {
            // Parsing failures of any kind, checked or runtime, surface as one
            // CompoundFileException with the cause attached.
            throw new CompoundFileException("Can't read the compound file.", e);
        }
    }

    public StorageEntry getRoot() {
        return this.root;
    }

    /**
     * The root storage's entries (= getRoot()), as the encrypted package reader names them.
     */
    public StorageEntry getEntries() {
        return this.root;
    }

    /**
     * The root storage, as getRoot.
     */
    public StorageEntry getRootStorage() {
        return this.root;
    }

    /**
     * The sector of that index (sector 0 follows the 512-byte header block) of the file this one
     * was read from.
     */
    public SectorBlock getSector(int index) {
        if (this.raw == null) {
            throw new InvalidOperationException("The compound file was not read from a stream.");
        }
        // The header takes the first sectorSize bytes, so with 512-byte sectors sector 2 starts at
        // byte 1536.
        int start = (index + 1) * this.sectorSize;
        return new SectorBlock(Arrays.copyOfRange(this.raw, start, start + this.sectorSize));
    }

    /**
     * The header of the file this one was read from.
     */
    public Border2 getHeader() {
        if (this.raw == null) {
            throw new InvalidOperationException("The compound file was not read from a stream.");
        }
        // Masked to unsigned, so an end-of-chain value 0xFFFFFFFE stays 4294967294 instead of
        // turning negative.
        return new Border2(readInt32(this.raw, 0x30) & 0xFFFFFFFFL);
    }

    /**
     * The file allocation table of the file this one was read from (MS-CFB 2.3): the next sector
     * of each sector's chain, read from the FAT sectors that the header's DIFAT entries (109 at
     * byte 0x4C) and the DIFAT sectors after them name.
     */
    public SectorTable getSectorSource() {
        if (this.raw == null) {
            throw new InvalidOperationException("The compound file was not read from a stream.");
        }
        // Byte 0x2C holds the number of FAT sectors; collection stops once that many sector
        // numbers are found.
        int fatSectorCount = readInt32(this.raw, 0x2C);
        java.util.List<Integer> fatSectors = new java.util.ArrayList<Integer>();
        for (int i = 0; i < 109 && fatSectors.size() < fatSectorCount; i++) {
            fatSectors.add(readInt32(this.raw, 0x4C + 4 * i));
        }
        // Byte 0x44 names the first DIFAT sector; a negative value, such as end of chain, ends the
        // walk.
        int difatSector = readInt32(this.raw, 0x44);
        int entriesPerSector = this.sectorSize / 4;
        while (difatSector >= 0 && fatSectors.size() < fatSectorCount) {
            byte[] block = getSector(difatSector).getData();
            // Each DIFAT sector lists sectorSize/4 - 1 FAT sector numbers and ends with the next
            // DIFAT sector, e.g. 127 numbers plus the link for 512-byte sectors.
            for (int i = 0; i < entriesPerSector - 1 && fatSectors.size() < fatSectorCount; i++) {
                fatSectors.add(readInt32(block, 4 * i));
            }
            difatSector = readInt32(block, 4 * (entriesPerSector - 1));
        }
        // Each FAT sector gives sectorSize/4 entries, so the array is indexed directly by sector
        // number.
        final int[] entries = new int[fatSectors.size() * entriesPerSector];
        for (int s = 0; s < fatSectors.size(); s++) {
            byte[] block = getSector(fatSectors.get(s)).getData();
            for (int i = 0; i < entriesPerSector; i++) {
                entries[s * entriesPerSector + i] = readInt32(block, 4 * i);
            }
        }
        return new SectorTable() {
            {
                this.sectors = entries;
            }
        };
    }

    /**
     * Little-endian: bytes 01 02 00 00 give 0x0201, which is 513.
     */
    private static int readInt32(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    /** Writes the compound file to the stream (= {@link #save(Stream)}), as the presentation saver names it. */
    public void writeTo(Stream stream) {
        save(stream);
    }

    public void save(Stream stream) {
        try {
            POIFSFileSystem fs = new POIFSFileSystem();
            try {
                writeStorage(this.root, fs.getRoot());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                fs.writeFilesystem(out);
                byte[] bytes = out.toByteArray();
                // The whole file is built in memory and written with a single call.
                stream.write(bytes, 0, bytes.length);
            } finally {
                fs.close();
            }
        } catch (IOException e) {
            throw new CompoundFileException("Can't write the compound file.", e);
        }
    }

    private static void readStorage(DirectoryNode node, StorageEntry storage) throws IOException {
        // Entries that are neither storages nor streams are skipped; addChild drops any duplicate
        // name.
        for (Entry entry : node) {
            if (entry.isDirectoryEntry()) {
                DirectoryNode childNode = (DirectoryNode) entry;
                StorageEntry child = new StorageEntry(entry.getName());
                if (childNode.getStorageClsid() != null) {
                    child.setClassId(classIdBytes(childNode.getStorageClsid()));
                }
                readStorage(childNode, child);
                storage.addChild(child);
            } else if (entry.isDocumentEntry()) {
                ByteStreamEntry child = new ByteStreamEntry(entry.getName());
                DocumentInputStream in = node.createDocumentInputStream(entry);
                try {
                    // The size comes from the directory entry and readFully fills exactly that
                    // many bytes.
                    byte[] data = new byte[((DocumentEntry) entry).getSize()];
                    in.readFully(data);
                    child.append(data);
                } finally {
                    in.close();
                }
                storage.addChild(child);
            }
        }
    }

    private static void writeStorage(StorageEntry storage, DirectoryNode node) throws IOException {
        // The class id is set on the node before its children are created.
        if (storage.getClassId() != null) {
            node.setStorageClsid(new ClassID(storage.getClassId(), 0));
        }
        // Children are written in insertion order; entries of other types are skipped.
        for (DirectoryEntry child : storage.getChildren()) {
            if (child instanceof StorageEntry) {
                writeStorage((StorageEntry) child, (DirectoryNode) node.createDirectory(child.getEntryName()));
            } else if (child instanceof ByteStreamEntry) {
                node.createDocument(child.getEntryName(), new ByteArrayInputStream(((ByteStreamEntry) child).toByteArray()));
            }
        }
    }

    /**
     * POI writes the 16-byte class id into a fresh array.
     */
    private static byte[] classIdBytes(ClassID classId) {
        byte[] bytes = new byte[16];
        classId.write(bytes, 0);
        return bytes;
    }

    private static byte[] readAll(Stream stream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reading stops at the first read that returns zero or less.
        while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
