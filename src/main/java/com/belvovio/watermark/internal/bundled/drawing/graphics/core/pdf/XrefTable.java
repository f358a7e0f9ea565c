package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

/**
 * The cross-reference table of a file (ISO 32000-1, 7.5.4): one subsection from object 0, an entry
 * of exactly 20 bytes for each object number. An object written has its byte offset ("n"); object
 * 0 and numbers never written are free ("f") and linked into the list of free objects, the last
 * pointing back to 0.
 */
class XrefTable {
    void write(PdfWriter writer) {
        int count = writer.getObjectCount();
        writer.writeLine("xref");
        writer.writeLine("0 " + count);
        for (int i = 0; i < count; i++) {
            int offset = i == 0 ? -1 : writer.getObjectOffset(i);
            if (offset >= 0) {
                writer.writeRaw(entry(offset, 0, 'n'));
            } else {
                writer.writeRaw(entry(nextFree(writer, i, count), i == 0 ? 65535 : 0, 'f'));
            }
        }
    }

    private static int nextFree(PdfWriter writer, int from, int count) {
        for (int i = from + 1; i < count; i++) {
            if (writer.getObjectOffset(i) < 0) {
                return i;
            }
        }
        return 0;
    }

    private static String entry(long number, int generation, char type) {
        return pad(Long.toString(number), 10) + " " + pad(Integer.toString(generation), 5) + " " + type + " \n";
    }

    private static String pad(String digits, int width) {
        StringBuilder result = new StringBuilder();
        for (int i = digits.length(); i < width; i++) {
            result.append('0');
        }
        return result.append(digits).toString();
    }
}
