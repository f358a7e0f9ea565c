/*
 * Describes one part of a package, identified by its path and optionally backed by a zip entry,
 * and provides a helper that reads the full contents of an entry into a byte array.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.zip.EntryStream;
import com.belvovio.watermark.internal.c.a.s.internal.zip.ZipArchive;
import com.belvovio.watermark.internal.c.a.s.internal.zip.ZipEntry;

import java.io.ByteArrayOutputStream;

public class PackagePart
{
    public String path;
    public String contentType;
    public ZipEntry zipEntry;
    public byte[] data;
    /**
     * Stays at Long.MIN_VALUE for parts created from a path alone; only the entry constructor sets
     * it.
     */
    private long lastModified = Long.MIN_VALUE;
    public RelationshipCollection relationships;
    public OpenXmlPart owner;
    public  Object tag;

    public PackagePart (String path)
    {
        this.path = path;
    }

    public PackagePart (ZipEntry entry)
    {
        // The path is the entry name with "/" prepended, e.g. "xl/workbook.xml" becomes
        // "/xl/workbook.xml".
        path = "/" + entry.getName();
        zipEntry = entry;
        lastModified = entry.getLastModified();
    }

    public static byte[] readAllBytes(ZipArchive archive, ZipEntry entry)
    {
        long size = entry.getSize();
        // Negative sizes, and sizes over Integer.MAX_VALUE - 8 that would not fit a byte array,
        // are rejected before any reading.
        if(size < 0 || size > Integer.MAX_VALUE - 8)
            throw new IllegalStateException("Invalid zip entry size: " + size);

        ByteArrayOutputStream oBuff = new ByteArrayOutputStream((int)Math.min(size, 8192));
        byte[] chunk = new byte[8192];
        EntryStream entryStream = entry.open();
        try
        {
            long remaining = size;
            // Reads at most 8192 bytes per step and stops early if the stream returns no data, so
            // a short entry yields fewer bytes than size; e.g. 20000 bytes arrive as 8192, 8192
            // and 3616.
            while(remaining > 0)
            {
                int n = entryStream.read(chunk, 0, (int)Math.min(chunk.length, remaining));
                if(n <= 0)
                    break;
                oBuff.write(chunk, 0, n);
                remaining -= n;
            }
        }
        finally {if(entryStream != null) entryStream.dispose();}

        return oBuff.toByteArray();
    }
}
