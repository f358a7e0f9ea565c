package com.belvovio.watermark.internal.pdf.internal.creation;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Makes a new PDF document without pages (ISO 32000-1, 7.5 and 7.7.2-7.7.3): the catalog, an
 * empty page tree and the document information dictionary (14.3.3) with the creator, producer
 * and author given, written to the output when it is set, which is then at its start to be read.
 */
public class DocumentCreator {
    private final int version;
    private final String creator;
    private final String producer;
    private final String author;
    private final Settings settings = new Settings();

    public DocumentCreator(int version, String creator, String producer, String author) {
        this.version = version;
        this.creator = creator;
        this.producer = producer;
        this.author = author;
    }

    public Settings getSettings() {
        return settings;
    }

    /** Writes the new document to the output and puts the output back at its start. */
    public void setOutput(Stream output) {
        byte[] data = write();
        output.write(data, 0, data.length);
        output.seek(0L, 0);
    }

    private byte[] write() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] offsets = new int[4];
        append(out, "%PDF-1." + version + "\n%\u00e2\u00e3\u00cf\u00d3\n");
        offsets[1] = out.size();
        append(out, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets[2] = out.size();
        append(out, "2 0 obj\n<< /Type /Pages /Kids [] /Count 0 >>\nendobj\n");
        offsets[3] = out.size();
        append(out, "3 0 obj\n<< /Creator " + text(creator) + " /Producer " + text(producer)
                + " /Author " + text(author) + " >>\nendobj\n");
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 4\n0000000000 65535 f\r\n");
        for (int i = 1; i < 4; i++) {
            table.append(String.format("%010d 00000 n\r\n", offsets[i]));
        }
        table.append("trailer\n<< /Size 4 /Root 1 0 R /Info 3 0 R >>\nstartxref\n").append(xref)
                .append("\n%%EOF\n");
        append(out, table.toString());
        return out.toByteArray();
    }

    /** A literal string (7.3.4.2), its backslashes and parentheses escaped. */
    private static String text(String value) {
        String s = value == null ? "" : value;
        return "(" + s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ")";
    }

    private static void append(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    /**
     * How the document is made: the compression level (0 to 9, java.util.zip.Deflater's) of the
     * streams written into it later.
     */
    public static class Settings {
        private int level = java.util.zip.Deflater.DEFAULT_COMPRESSION;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
