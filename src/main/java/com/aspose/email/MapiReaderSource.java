package com.aspose.email;

/**
 * An OLE2 compound file (MS-CFB) read and written through Apache POI, as the Outlook message
 * formats store themselves: its root storage gives the class identifier and the names of its
 * entries; a file to write is built as a tree of storages and streams ({@link PropertyDictionary}).
 */
class MapiReaderSource
{
    private final Storage root;
    private PropertyDictionary tree;

    /** Reads the compound file from the stream's current position. */
    MapiReaderSource(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream)
    {
        try
        {
            org.apache.poi.poifs.filesystem.POIFSFileSystem fileSystem =
                    new org.apache.poi.poifs.filesystem.POIFSFileSystem(new NonClosingInput(stream.toInputStream()));
            root = new Storage(fileSystem.getRoot());
        }
        catch (java.io.IOException e)
        {
            throw new ApplicationReadException(e.getMessage(), e);
        }
    }

    /** A compound file to write, whose root storage has the class identifier. */
    MapiReaderSource(com.belvovio.watermark.internal.c.a.s.internal.guid.Guid classId)
    {
        root = null;
        tree = new PropertyDictionary(classId);
    }

    /** A compound file to write, of the storage tree given. */
    MapiReaderSource(PropertyDictionary tree)
    {
        root = null;
        this.tree = tree;
    }

    Storage getRoot()
    {
        return root;
    }

    /** The root storage with the storages and streams below it, read from the file when it was read. */
    PropertyDictionary getPropertyDictionary()
    {
        if (tree == null)
            tree = readRoot();
        return tree;
    }

    /** Reads the root storage with the storages and streams below it. */
    PropertyDictionary readRoot()
    {
        try
        {
            return PropertyDictionary.read(root.directory);
        }
        catch (java.io.IOException e)
        {
            throw new ApplicationReadException(e.getMessage(), e);
        }
    }

    /** Writes the compound file of the tree to the stream. */
    void save(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream)
    {
        try
        {
            org.apache.poi.poifs.filesystem.POIFSFileSystem fileSystem = new org.apache.poi.poifs.filesystem.POIFSFileSystem();
            try
            {
                getPropertyDictionary().writeTo(fileSystem.getRoot());
                java.io.OutputStream output = stream.toOutputStream();
                fileSystem.writeFilesystem(output);
                output.flush();
            }
            finally
            {
                fileSystem.close();
            }
        }
        catch (java.io.IOException e)
        {
            throw new com.belvovio.watermark.internal.exceptions.IoException(e.getMessage());
        }
    }

    /** A storage of the compound file. */
    static final class Storage
    {
        private final org.apache.poi.poifs.filesystem.DirectoryEntry directory;

        Storage(org.apache.poi.poifs.filesystem.DirectoryEntry directory)
        {
            this.directory = directory;
        }

        /** The class identifier (CLSID) of the storage, MS-CFB 2.6.1. */
        com.belvovio.watermark.internal.c.a.s.internal.guid.Guid getRootEntry()
        {
            org.apache.poi.hpsf.ClassID classId = directory.getStorageClsid();
            return new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(classId == null ? new byte[16] : classId.getBytes());
        }

        /** The names of the storage's entries. */
        java.lang.Iterable<String> aVW()
        {
            return directory.getEntryNames();
        }
    }

    /** Keeps the caller's stream open when POI closes what it read from. */
    private static final class NonClosingInput extends java.io.FilterInputStream
    {
        NonClosingInput(java.io.InputStream input)
        {
            super(input);
        }

        @Override
        public void close()
        {
        }
    }
}
