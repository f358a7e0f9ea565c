package com.belvovio.watermark.internal.c.a.pd.internal.core;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.objects.BooleanObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfIndirectReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.TreeMap;

/**
 * Writes a document structure as a whole PDF file (ISO 32000-1, 7.5): the header, each
 * indirect object reached from the trailer, a cross-reference table and the trailer. An object
 * with a reference of its own is written once, as an indirect object, and referred to as
 * "n g R" wherever it stands; any other object is written where it stands.
 */
final class PdfFileWriter {
    private static final String[] TRAILER_KEYS = {"Root", "Info", "ID", "Encrypt"};

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final TreeMap<Integer, PdfEntry> pending = new TreeMap<Integer, PdfEntry>();
    private final TreeMap<Integer, long[]> written = new TreeMap<Integer, long[]>();
    private final Deque<Integer> queue = new ArrayDeque<Integer>();

    void write(PdfStructure structure, Stream target) {
        ascii("%PDF-" + structure.getVersion() + "\n");
        // A comment of four bytes above 127 marks the file as binary (7.5.2).
        out.write(new byte[]{'%', (byte) 0xE2, (byte) 0xE3, (byte) 0xCF, (byte) 0xD3, '\n'}, 0, 6);
        PdfDictionary trailer = structure.getTrailer();
        for (String key : TRAILER_KEYS) {
            PdfEntry value = trailer.get(key);
            if (value != null) {
                collect(structure, value);
            }
        }
        while (!queue.isEmpty()) {
            int number = queue.poll();
            PdfEntry entry = pending.get(number);
            PdfIndirectReference reference = entry.getReference();
            written.put(number, new long[]{out.size(), reference.getGenerationNumber()});
            ascii(number + " " + reference.getGenerationNumber() + " obj\n");
            writeDirect(entry);
            ascii("\nendobj\n");
        }
        int size = written.isEmpty() ? 1 : written.lastKey() + 1;
        long xref = out.size();
        ascii("xref\n0 " + size + "\n");
        ascii("0000000000 65535 f\r\n");
        for (int i = 1; i < size; i++) {
            long[] at = written.get(i);
            if (at == null) {
                ascii("0000000000 00000 f\r\n");
            } else {
                ascii(String.format("%010d %05d n\r\n", at[0], at[1]));
            }
        }
        ascii("trailer\n<< /Size " + size);
        for (String key : TRAILER_KEYS) {
            PdfEntry value = trailer.get(key);
            if (value != null) {
                ascii(" /" + key + " ");
                writeValue(value);
            }
        }
        ascii(" >>\nstartxref\n" + xref + "\n%%EOF\n");
        byte[] bytes = out.toByteArray();
        target.write(bytes, 0, bytes.length);
    }

    /**
     * Queues the indirect objects value is or holds, once each. A stream must be an indirect
     * object (7.3.8.1): one that has no reference yet is given the next free number.
     */
    private void collect(PdfStructure structure, PdfEntry value) {
        Deque<PdfEntry> todo = new ArrayDeque<PdfEntry>();
        todo.push(value);
        java.util.Set<PdfEntry> seen = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<PdfEntry, Boolean>());
        while (!todo.isEmpty()) {
            PdfEntry entry = todo.pop().getObject();
            if (!seen.add(entry)) {
                continue;
            }
            if (entry instanceof PdfStream && entry.toReference() == null) {
                structure.register(entry);
            }
            if (entry.toReference() != null) {
                int number = entry.getReference().getObjectNumber();
                if (pending.containsKey(number)) {
                    continue;
                }
                pending.put(number, entry);
                queue.add(number);
            }
            if (entry.getArray() != null && !(entry instanceof PdfDictionary)) {
                for (PdfEntry item : entry.getArray()) {
                    todo.push(item);
                }
            } else if (entry instanceof PdfDictionary) {
                PdfDictionary dict = (PdfDictionary) entry;
                for (String key : dict.getKeys()) {
                    todo.push(dict.get(key));
                }
            }
        }
    }

    /**
     * The object as it stands in a file, without "n g obj" and "endobj": the bytes writeDirect
     * gives (references to indirect objects as "n g R").
     */
    static byte[] serialize(PdfEntry entry) {
        PdfFileWriter writer = new PdfFileWriter();
        writer.writeDirect(entry);
        return writer.out.toByteArray();
    }

    /** A value as it stands in a file: a reference for an indirect object, else the object. */
    static byte[] serializeValue(PdfEntry value) {
        PdfFileWriter writer = new PdfFileWriter();
        writer.writeValue(value);
        return writer.out.toByteArray();
    }

    private void writeValue(PdfEntry value) {
        PdfEntry entry = value.getObject();
        if (entry.toReference() != null) {
            PdfIndirectReference reference = entry.getReference();
            ascii(reference.getObjectNumber() + " " + reference.getGenerationNumber() + " R");
            return;
        }
        writeDirect(entry);
    }

    private void writeDirect(PdfEntry entry) {
        if (entry instanceof PdfStream) {
            PdfStream stream = (PdfStream) entry;
            byte[] data = stream.getData();
            stream.put("Length", new PdfNameValue(data.length));
            writeDictionary(stream);
            ascii("\nstream\r\n");
            out.write(data, 0, data.length);
            ascii("\r\nendstream");
        } else if (entry instanceof PdfDictionary) {
            writeDictionary((PdfDictionary) entry);
        } else if (entry.getArray() != null) {
            ascii("[");
            boolean first = true;
            for (PdfEntry item : entry.getArray()) {
                if (!first) {
                    ascii(" ");
                }
                first = false;
                writeValue(item);
            }
            ascii("]");
        } else if (entry.isNumber()) {
            ascii(formatNumber(entry.getNumber().doubleValue()));
        } else if (entry.isName()) {
            writeName(entry.getName());
        } else if (entry.isString()) {
            writeString(entry.getString().getValue());
        } else if (entry.toBoolean() != null) {
            ascii(entry.toBoolean().getValue() ? "true" : "false");
        } else {
            ascii("null");
        }
    }

    private void writeDictionary(PdfDictionary dict) {
        ascii("<<");
        for (String key : dict.getKeys()) {
            PdfEntry value = dict.get(key);
            if (value == null) {
                continue;
            }
            ascii(" ");
            writeName(key);
            ascii(" ");
            writeValue(value);
        }
        ascii(" >>");
    }

    /**
     * An integer without a fraction, any other number with at most six decimals (7.3.3 allows
     * no exponent).
     */
    static String formatNumber(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        String text = new BigDecimal(value).setScale(6, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        return text.equals("-0") ? "0" : text;
    }

    /**
     * A name (7.3.5): the UTF-8 bytes, with #xx for bytes outside ! to ~, for delimiters and #.
     */
    private void writeName(String name) {
        StringBuilder sb = new StringBuilder("/");
        for (byte b : name.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            if (c < 33 || c > 126 || "()<>[]{}/%#".indexOf(c) >= 0) {
                sb.append('#').append(String.format("%02X", c));
            } else {
                sb.append((char) c);
            }
        }
        ascii(sb.toString());
    }

    /**
     * A literal string (7.3.4.2). Each character is one byte; a string with characters above
     * 255 is a text string written as UTF-16BE with its byte order mark (7.9.2.2).
     */
    private void writeString(String value) {
        byte[] bytes = null;
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) > 255) {
                byte[] utf16 = value.getBytes(StandardCharsets.UTF_16BE);
                bytes = new byte[utf16.length + 2];
                bytes[0] = (byte) 0xFE;
                bytes[1] = (byte) 0xFF;
                System.arraycopy(utf16, 0, bytes, 2, utf16.length);
                break;
            }
        }
        if (bytes == null) {
            bytes = value.getBytes(StandardCharsets.ISO_8859_1);
        }
        ByteArrayOutputStream s = new ByteArrayOutputStream(bytes.length + 2);
        s.write('(');
        for (byte b : bytes) {
            int c = b & 0xFF;
            if (c == '(' || c == ')' || c == '\\') {
                s.write('\\');
                s.write(c);
            } else if (c < 32 || c > 126) {
                byte[] octal = String.format("\\%03o", c).getBytes(StandardCharsets.ISO_8859_1);
                s.write(octal, 0, octal.length);
            } else {
                s.write(c);
            }
        }
        s.write(')');
        byte[] result = s.toByteArray();
        out.write(result, 0, result.length);
    }

    private void ascii(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
