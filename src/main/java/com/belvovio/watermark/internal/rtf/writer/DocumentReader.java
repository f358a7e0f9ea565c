package com.belvovio.watermark.internal.rtf.writer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;

import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.util.Charset2;
import com.belvovio.watermark.internal.util.StructuredStream;

/**
 * Tells the format of a word-processing document from its bytes (see Document2 for the codes): a
 * compound file (MS-CFB) is a Word binary document (its WordDocument stream, whose FIB gives the
 * version, whether it is a template and whether it is encrypted, MS-DOC 2.5.2) or an encrypted
 * package (its EncryptionInfo stream, MS-OFFCRYPTO); a ZIP archive is an OpenDocument text (its
 * mimetype entry) or a WordprocessingML package (the content type of its main part, ECMA-376
 * part 2); other content is told by its first characters. The stream is read from its position and
 * left there; the compound file read is kept for the reader that loads it.
 */
public class DocumentReader {
    private static final int UNKNOWN = 255;

    private StructuredStream stream;

    /**
     * The compound file the last detection read, or null where the stream held none.
     */
    public StructuredStream getStream() {
        return stream;
    }

    public Document2 detect(DataStream input, Charset2 charset) throws Exception {
        long position = input.getPosition();
        byte[] bytes = readToEnd(input);
        input.setPosition(position);
        if (bytes.length >= 8 && (bytes[0] & 0xFF) == 0xD0 && (bytes[1] & 0xFF) == 0xCF && (bytes[2] & 0xFF) == 0x11
                && (bytes[3] & 0xFF) == 0xE0) {
            return detectCompoundFile(input, position);
        }
        if (bytes.length >= 4 && bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3 && bytes[3] == 4) {
            return new Document2(detectArchive(bytes), false, null);
        }
        return detectText(bytes, charset);
    }

    public Document2 read(DataStream input, Charset2 charset) throws Exception {
        return detect(input, charset);
    }

    public Document2 detectFormat(DataStream input, Charset2 charset) throws Exception {
        return detect(input, charset);
    }

    public Document2 detectEncoding(DataStream input, Charset2 charset) throws Exception {
        return detect(input, charset);
    }

    private Document2 detectCompoundFile(DataStream input, long position) throws IOException {
        stream = new StructuredStream(input);
        input.setPosition(position);
        DirectoryEntry root = stream.getFileSystem().getRoot();
        if (root.hasEntry("EncryptionInfo") && root.hasEntry("EncryptedPackage")) {
            return new Document2(20, true, null);
        }
        if (!root.hasEntry("WordDocument")) {
            return new Document2(UNKNOWN, false, null);
        }
        DocumentInputStream fib = stream.getFileSystem().createDocumentInputStream("WordDocument");
        try {
            // FibBase: wIdent, nFib, unused, lid, pnNext, then the flags (fDot 0x0001,
            // fEncrypted 0x0100).
            int ident = fib.readUShort();
            int nFib = fib.readUShort();
            fib.readUShort();
            fib.readUShort();
            fib.readUShort();
            int flags = fib.readUShort();
            if (ident != 0xA5EC && ident != 0xA5DC) {
                return new Document2(UNKNOWN, false, null);
            }
            boolean encrypted = (flags & 0x0100) != 0;
            if (nFib < 0x00C1) {
                return new Document2(12, encrypted, null);
            }
            return new Document2((flags & 0x0001) != 0 ? 11 : 10, encrypted, null);
        } finally {
            fib.close();
        }
    }

    private static int detectArchive(byte[] bytes) throws IOException {
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes));
        try {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                String name = entry.getName();
                if ("mimetype".equals(name)) {
                    String type = new String(readToEnd(zip), StandardCharsets.US_ASCII).trim();
                    if ("application/vnd.oasis.opendocument.text".equals(type)) {
                        return 60;
                    }
                    if ("application/vnd.oasis.opendocument.text-template".equals(type)) {
                        return 61;
                    }
                    return UNKNOWN;
                }
                if ("[Content_Types].xml".equals(name)) {
                    String types = new String(readToEnd(zip), StandardCharsets.UTF_8);
                    if (types.contains("application/vnd.ms-word.template.macroEnabledTemplate.main+xml")) {
                        return 23;
                    }
                    if (types.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml")) {
                        return 22;
                    }
                    if (types.contains("application/vnd.ms-word.document.macroEnabled.main+xml")) {
                        return 21;
                    }
                    if (types.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml")) {
                        return 20;
                    }
                    return UNKNOWN;
                }
            }
            return UNKNOWN;
        } finally {
            zip.close();
        }
    }

    private static Document2 detectText(byte[] bytes, Charset2 charset) {
        int start = 0;
        Charset2 found = charset;
        java.nio.charset.Charset decoding = StandardCharsets.ISO_8859_1;
        if (bytes.length >= 3 && (bytes[0] & 0xFF) == 0xEF && (bytes[1] & 0xFF) == 0xBB && (bytes[2] & 0xFF) == 0xBF) {
            start = 3;
            decoding = StandardCharsets.UTF_8;
        } else if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xFE) {
            start = 2;
            decoding = StandardCharsets.UTF_16LE;
            if (found == null) {
                found = Charset2.getUnicode();
            }
        } else if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFE && (bytes[1] & 0xFF) == 0xFF) {
            start = 2;
            decoding = StandardCharsets.UTF_16BE;
        }
        if (bytes.length == start) {
            return new Document2(UNKNOWN, false, found);
        }
        int length = Math.min(bytes.length - start, 4096);
        String head = new String(bytes, start, length, decoding).trim().toLowerCase(Locale.ROOT);
        int format;
        if (head.startsWith("{\\rtf")) {
            format = 31;
        } else if (head.startsWith("mime-version:") || head.contains("\nmime-version:") || head.startsWith("content-type: multipart/related")) {
            format = 52;
        } else if (head.contains("<pkg:package")) {
            format = 30;
        } else if (head.contains("<w:worddocument")) {
            format = 51;
        } else if (head.contains("<html") || head.startsWith("<!doctype html")) {
            format = 50;
        } else if (isText(bytes, start, length)) {
            format = 62;
        } else {
            format = UNKNOWN;
        }
        return new Document2(format, false, found);
    }

    /**
     * Whether the bytes hold no control characters other than tab, line feed, form feed and
     * carriage return (for UTF-16 text, every other byte is a zero, which this does not take for
     * binary).
     */
    private static boolean isText(byte[] bytes, int start, int length) {
        int zeros = 0;
        for (int i = start; i < start + length; i++) {
            int b = bytes[i] & 0xFF;
            if (b == 0) {
                zeros++;
            } else if (b < 0x20 && b != '\t' && b != '\n' && b != '\r' && b != '\f') {
                return false;
            }
        }
        return zeros == 0 || zeros * 2 >= length - 1;
    }

    private static byte[] readToEnd(DataStream input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, count);
        }
        return output.toByteArray();
    }

    private static byte[] readToEnd(ZipInputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, count);
        }
        return output.toByteArray();
    }
}
