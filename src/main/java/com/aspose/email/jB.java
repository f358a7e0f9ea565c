package com.aspose.email;

/**
 * A ZIP archive of resources (the ZIP format as java.util.zip reads it): the entries under a
 * folder, each with its name and content.
 */
class jB
{
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<a> entries =
            new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();

    private jB()
    {
    }

    /** The archive that the stream holds, with the entries whose names start with the folder. */
    static jB a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, String folder)
    {
        jB archive = new jB();
        java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0)
        {
            content.write(buffer, 0, count);
        }
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(content.toByteArray())))
        {
            java.util.zip.ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null)
            {
                if (!entry.isDirectory() && (folder == null || entry.getName().startsWith(folder)))
                {
                    archive.entries.addItem(new a(entry.getName().substring(folder == null ? 0 : folder.length()), zip.readAllBytes()));
                }
            }
        }
        catch (java.io.IOException ex)
        {
            throw new com.belvovio.watermark.internal.exceptions.IOException2(ex.getMessage(), ex);
        }
        return archive;
    }

    /** The entries, in the order of the archive. */
    com.belvovio.watermark.internal.c.a.e.s.collections.generic.d<a> qF()
    {
        return new com.belvovio.watermark.internal.c.a.e.s.collections.generic.d<a>()
        {
            @Override
            public com.belvovio.watermark.internal.c.a.e.s.collections.generic.e<a> dW()
            {
                final java.util.Iterator<a> items = entries.iterator();
                return new com.belvovio.watermark.internal.c.a.e.s.collections.generic.e<a>()
                {
                    @Override
                    public boolean hasNext()
                    {
                        return items.hasNext();
                    }

                    @Override
                    public a next()
                    {
                        return items.next();
                    }
                };
            }

            @Override
            public com.belvovio.watermark.internal.c.a.e.s.collections.h cK()
            {
                return dW();
            }

            @Override
            public java.util.Iterator<a> iterator()
            {
                return dW();
            }
        };
    }

    /** An entry of the archive: its name under the folder and its content. */
    static class a
    {
        private final String name;
        private final byte[] content;

        a(String name, byte[] content)
        {
            this.name = name;
            this.content = content;
        }

        /** The entry's name under the folder. */
        String a()
        {
            return name;
        }

        /** The entry's content as a stream. */
        com.belvovio.watermark.internal.c.a.s.internal.io.Stream kk()
        {
            return new com.belvovio.watermark.internal.io.MemoryStream(content);
        }
    }
}
