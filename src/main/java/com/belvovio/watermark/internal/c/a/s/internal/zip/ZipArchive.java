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
            InputStream data = new java.io.BufferedInputStream(stream.toInputStream());
            // An archive starts with a local file header, or with the end of central directory
            // record when it is empty (APPNOTE.TXT 4.3.6, 4.3.16); the JDK reader takes other data
            // for an archive without entries.
            data.mark(4);
            byte[] signature = new byte[4];
            int length = data.read(signature, 0, 4);
            data.reset();
            if (length != 4 || signature[0] != 'P' || signature[1] != 'K'
                    || !((signature[2] == 3 && signature[3] == 4) || (signature[2] == 5 && signature[3] == 6))) {
                throw new ArchiveFormatException("The data is not a zip archive.");
            }
            ZipInputStream input = new ZipInputStream(data);
            java.util.zip.ZipEntry entry;
            while ((entry = input.getNextEntry()) != null) {
                archive.entries.add(new ZipArchiveEntry(entry.getName(), readEntry(input), entry.getTime()));
            }
        } catch (java.util.zip.ZipException e) {
            throw new ArchiveFormatException(e.getMessage(), e);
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
     * The entry of that name, or null where the archive has none (= getEntry), as the binary
     * text reader names it.
     */
    public ZipArchiveEntry getPart(String name) {
        return getEntry(name);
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
