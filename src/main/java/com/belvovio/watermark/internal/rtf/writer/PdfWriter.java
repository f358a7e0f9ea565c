/*
 * Builds the whole PDF in an in-memory buffer, then copies it to the save's stream. write renders
 * the pages, writes the header, the catalog and the page tree, then three objects for each page.
 * Each object is opened by beginObject, which records its starting byte offset in offsets, and
 * closed by endObject. The cross-reference table is built from those offsets, so every object must
 * be opened with beginObject on the same buffer before the table is written.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes the document's pages as a PDF file (ISO 32000-1): a page a laid-out page, of its size,
 * showing the page drawn at 150 dots per inch as an image XObject of Flate-compressed RGB samples
 * (8.9.5); the catalog, page tree, cross-reference table and trailer of 7.5 and 7.7.
 */
public class PdfWriter implements DocumentWriter {
    /**
     * Pixels become points by multiplying by 72 / RESOLUTION: a page image 1275 pixels wide gives
     * a MediaBox width of 1275 * 72 / 150 = 612.00.
     */
    private static final float RESOLUTION = 150.0f;

    private ByteArrayOutputStream out;
    /**
     * Index n - 1 holds the byte offset of object n, measured from the start of out.
     */
    private final ArrayList<Integer> offsets = new ArrayList<>();

    @Override
    public SaveResult write(ImageSource source) throws Exception {
        BufferedImage[] pages = ImageFormatWriter.renderPages(source, RESOLUTION, false);
        out = new ByteArrayOutputStream();
        // Cleared so that a second write on the same instance does not keep the offsets of the
        // previous file.
        offsets.clear();
        text("%PDF-1.4\n%\u00E2\u00E3\u00CF\u00D3\n");
        int pageCount = pages.length;
        // Objects: 1 catalog, 2 page tree, then per page: page, content, image.
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pageCount; i++) {
            // Page i is object 3 + 3i, so two pages give "3 0 R 6 0 R ".
            kids.append(3 + i * 3).append(" 0 R ");
        }
        beginObject(1);
        text("<< /Type /Catalog /Pages 2 0 R >>\n");
        endObject();
        beginObject(2);
        text("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pageCount + " >>\n");
        endObject();
        for (int i = 0; i < pageCount; i++) {
            BufferedImage page = pages[i];
            int pageObject = 3 + i * 3;
            String width = number(page.getWidth() * 72.0f / RESOLUTION);
            String height = number(page.getHeight() * 72.0f / RESOLUTION);
            beginObject(pageObject);
            text("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources << /XObject << /Im0 "
                    + (pageObject + 2) + " 0 R >> >> /Contents " + (pageObject + 1) + " 0 R >>\n");
            endObject();
            // The cm operator scales the image's unit square to the full page in points.
            byte[] content = ("q " + width + " 0 0 " + height + " 0 0 cm /Im0 Do Q\n").getBytes(StandardCharsets.ISO_8859_1);
            beginObject(pageObject + 1);
            // Length is the byte count, which is exact because ISO-8859-1 gives one byte for each
            // character.
            text("<< /Length " + content.length + " >>\nstream\n");
            out.write(content);
            text("\nendstream\n");
            endObject();
            byte[] samples = deflate(page);
            beginObject(pageObject + 2);
            text("<< /Type /XObject /Subtype /Image /Width " + page.getWidth() + " /Height " + page.getHeight()
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + samples.length + " >>\nstream\n");
            out.write(samples);
            text("\nendstream\n");
            endObject();
        }
        int xref = out.size();
        // The count includes the free entry for object 0: one page uses objects 1 to 5, so Size is
        // 6.
        int objectCount = offsets.size() + 1;
        text("xref\n0 " + objectCount + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry must be exactly 20 bytes long: a ten-digit offset, a space, the
            // generation, a space, "n", a space and a newline.
            text(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        text("trailer\n<< /Size " + objectCount + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        OutputStream output = FlowTextVisitor.toOutputStream(source.stream);
        out.writeTo(output);
        output.flush();
        return new SaveResult(source.fileName);
    }

    private void beginObject(int number) {
        // Pads any missing lower numbers with 0 so that set() below has a slot to write to.
        while (offsets.size() < number) {
            offsets.add(0);
        }
        offsets.set(number - 1, out.size());
        text(number + " 0 obj\n");
    }

    private void endObject() {
        text("endobj\n");
    }

    private void text(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    private static String number(float value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** The page's RGB samples, row by row from the top, deflated (zlib). */
    private static byte[] deflate(BufferedImage page) throws java.io.IOException {
        // Each packed int is 0xAARRGGBB; the shifts keep red, green and blue, and the alpha is
        // dropped.
        BufferedImage rgb = ImageFormatWriter.toRgb(page);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(bytes);
        int width = rgb.getWidth();
        byte[] row = new byte[width * 3];
        int[] pixels = new int[width];
        for (int y = 0; y < rgb.getHeight(); y++) {
            rgb.getRGB(0, y, width, 1, pixels, 0, width);
            for (int x = 0; x < width; x++) {
                row[x * 3] = (byte) (pixels[x] >> 16);
                row[x * 3 + 1] = (byte) (pixels[x] >> 8);
                row[x * 3 + 2] = (byte) pixels[x];
            }
            deflater.write(row);
        }
        // close() finishes the deflate stream and writes the zlib trailer, which must happen
        // before toByteArray() reads the bytes.
        deflater.close();
        return bytes.toByteArray();
    }
}
