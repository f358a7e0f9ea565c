package com.aspose.email;

/**
 * A storage of an Outlook message file (MS-OXMSG 2.1, an MS-CFB storage): its class identifier and
 * its entries by name, each a storage ({@code PropertyDictionary}) or a stream (a
 * {@code MemoryStream}) that Apache POI reads and writes.
 */
class PropertyDictionary
{
    private final java.util.LinkedHashMap<String, Object> entries = new java.util.LinkedHashMap<String, Object>();
    private com.belvovio.watermark.internal.c.a.s.internal.guid.Guid classId;

    PropertyDictionary()
    {
    }

    PropertyDictionary(com.belvovio.watermark.internal.c.a.s.internal.guid.Guid classId)
    {
        this.classId = classId;
    }

    /** Adds a stream. */
    void add(String name, com.belvovio.watermark.internal.io.MemoryStream stream)
    {
        entries.put(name, stream);
    }

    /** Adds a stream. */
    void addStream(String name, com.belvovio.watermark.internal.io.MemoryStream stream)
    {
        entries.put(name, stream);
    }

    /** Adds a storage. */
    void addStorage(String name, PropertyDictionary storage)
    {
        entries.put(name, storage);
    }

    /** Adds an entry: a storage or a stream, as an entry's content gives it. */
    void addItem(String name, Object content)
    {
        if (!(content instanceof PropertyDictionary) && !(content instanceof com.belvovio.watermark.internal.io.MemoryStream))
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("A storage or a stream is expected.");
        entries.put(name, content);
    }

    /** The entry of the name (a storage or a stream), or null. */
    Object get_Item(Object name)
    {
        return entries.get(name);
    }

    /** Whether an entry of the name is held. */
    boolean contains(Object name)
    {
        return entries.containsKey(name);
    }

    /** The class identifier of the storage (MS-CFB 2.6.1), or null. */
    com.belvovio.watermark.internal.c.a.s.internal.guid.Guid getClassId()
    {
        return classId;
    }

    void removeItem(String name)
    {
        entries.remove(name);
    }

    /** The names of the entries, in the order they were added. */
    java.util.List<String> getKeyCollection()
    {
        return new java.util.ArrayList<String>(entries.keySet());
    }

    /** Reads a storage of a compound file with the storages and streams below it. */
    static PropertyDictionary read(org.apache.poi.poifs.filesystem.DirectoryEntry directory) throws java.io.IOException
    {
        org.apache.poi.hpsf.ClassID id = directory.getStorageClsid();
        PropertyDictionary storage = new PropertyDictionary(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(id == null ? new byte[16] : id.getBytes()));
        java.util.Iterator<org.apache.poi.poifs.filesystem.Entry> iterator = directory.getEntries();
        while (iterator.hasNext())
        {
            org.apache.poi.poifs.filesystem.Entry entry = iterator.next();
            if (entry instanceof org.apache.poi.poifs.filesystem.DirectoryEntry)
            {
                storage.addStorage(entry.getName(), read((org.apache.poi.poifs.filesystem.DirectoryEntry) entry));
            }
            else if (entry instanceof org.apache.poi.poifs.filesystem.DocumentEntry)
            {
                java.io.InputStream input = new org.apache.poi.poifs.filesystem.DocumentInputStream((org.apache.poi.poifs.filesystem.DocumentEntry) entry);
                try
                {
                    storage.addStream(entry.getName(), new com.belvovio.watermark.internal.io.MemoryStream(org.apache.poi.util.IOUtils.toByteArray(input)));
                }
                finally
                {
                    input.close();
                }
            }
        }
        return storage;
    }

    /** Writes the entries into a storage of a compound file, with its class identifier. */
    void writeTo(org.apache.poi.poifs.filesystem.DirectoryEntry directory) throws java.io.IOException
    {
        if (classId != null)
            directory.setStorageClsid(new org.apache.poi.hpsf.ClassID(classId.toByteArray(), 0));
        for (java.util.Map.Entry<String, Object> entry : entries.entrySet())
        {
            if (entry.getValue() instanceof PropertyDictionary)
            {
                ((PropertyDictionary) entry.getValue()).writeTo(directory.createDirectory(entry.getKey()));
            }
            else
            {
                byte[] data = ((com.belvovio.watermark.internal.io.MemoryStream) entry.getValue()).toArray();
                directory.createDocument(entry.getKey(), new java.io.ByteArrayInputStream(data));
            }
        }
    }
}
