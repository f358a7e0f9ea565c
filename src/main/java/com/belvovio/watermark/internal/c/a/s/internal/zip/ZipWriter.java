package com.belvovio.watermark.internal.c.a.s.internal.zip;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.streams.StreamOutputStream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.system.Disposable;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A zip archive being made: entries added by name, in their order, then written to a stream as
 * one archive (APPNOTE.TXT, deflated entries).
 */
public class ZipWriter implements Disposable {
    private final Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();

    public ZipWriter() {
    }

    /**
     * Adds an entry of the name (a path with '/' between its folders, no leading '/') holding the
     * data; a name already added throws.
     */
    public void addEntry(String name, byte[] data) {
        if (entries.containsKey(name)) {
            throw new ArgumentException("The archive already has an entry named " + name + ".");
        }
        entries.put(name, data == null ? new byte[0] : data);
    }

    /**
     * Writes the archive to the stream, from its position; the stream stays open.
     */
    public void save(Stream stream) {
        try {
            ZipOutputStream output = new ZipOutputStream(new StreamOutputStream(stream));
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                output.putNextEntry(new ZipEntry(entry.getKey()));
                output.write(entry.getValue());
                output.closeEntry();
            }
            output.finish();
            output.flush();
        }
        catch (IOException ex) {
            throw new IoException(ex.getMessage(), ex);
        }
    }

    /** Drops the entries. */
    public void dispose() {
        entries.clear();
    }
}
