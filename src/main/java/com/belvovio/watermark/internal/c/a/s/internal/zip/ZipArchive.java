package com.belvovio.watermark.internal.c.a.s.internal.zip;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.system.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipInputStream;

/**
 * A zip archive read whole from a stream (java.util.zip): its entries in the order they stand.
 */
public class ZipArchive implements Iterable<ZipArchiveEntry>, Disposable {
    private final List<ZipArchiveEntry> entries = new ArrayList<ZipArchiveEntry>();

    private ZipArchive() {
    }

    /**
     * Reads the archive from the stream's position; data that is not a zip archive throws.
     */
    public static ZipArchive open(Stream stream) {
        ZipArchive archive = new ZipArchive();
        try {
            ZipInputStream input = new ZipInputStream(stream.toInputStream());
            java.util.zip.ZipEntry entry;
            while ((entry = input.getNextEntry()) != null) {
                archive.entries.add(new ZipArchiveEntry(entry.getName(), readEntry(input), entry.getTime()));
            }
        } catch (IOException e) {
            throw new IoException(e.getMessage(), e);
        }
        return archive;
    }

    private static byte[] readEntry(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, count);
        }
        return output.toByteArray();
    }

    /**
     * The entry of that name, or null where the archive has none.
     */
    public ZipArchiveEntry getEntry(String name) {
        for (ZipArchiveEntry entry : entries) {
            if (entry.getName().equals(name)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public Iterator<ZipArchiveEntry> iterator() {
        return entries.iterator();
    }

    @Override
    public void dispose() {
        entries.clear();
    }
}
