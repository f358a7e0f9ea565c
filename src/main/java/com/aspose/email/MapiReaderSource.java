package com.aspose.email;

/**
 * An OLE2 compound file (MS-CFB) read through Apache POI, as the Outlook message formats store
 * themselves: its root storage gives the class identifier and the names of its entries.
 */
class MapiReaderSource
{
    private final Storage root;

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

    Storage getRoot()
    {
        return root;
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
