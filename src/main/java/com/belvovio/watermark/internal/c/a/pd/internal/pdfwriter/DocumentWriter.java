/*
 * Builds a PDF file in memory as a list of object bodies and writes it to the stream only on
 * close. Each object's number is its position in the list plus one: reserve adds an empty slot and
 * set fills it, so a number can be handed out before its body is known. addPage walks a canvas's
 * shape tree. Images become compressed RGB image streams and text becomes content-stream
 * operators, and each base font gets one font object shared by all pages. close fills the page
 * tree and catalog into the two slots held since construction, adds the information dictionary,
 * and lays out every object while recording byte offsets. It then appends the cross-reference
 * table and the trailer; pages cannot be added after that.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.pdfwriter;

import com.belvovio.watermark.internal.bundled.drawing.graphics.core.foundation.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.FontStyle;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.Canvas;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.ImageShape;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.TextShape;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.CompositeNode;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeItem;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.DateTime;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;
import javax.imageio.ImageIO;

/**
 * Writes pages to a PDF file (ISO 32000-1): each page's images as image XObjects (8.9.5, RGB,
 * FlateDecode) and its text in the standard 14 fonts (9.6.2.2, WinAnsiEncoding); on close the
 * fonts, the page tree, the catalog, the document information dictionary (14.3.3), the
 * cross-reference table and the trailer (7.5).
 */
public class DocumentWriter {
    /**
     * Fixed numbers that match the two empty slots the constructor adds, so pages can refer to the
     * page tree as object 2 before it is written.
     */
    private static final int CATALOG = 1;
    private static final int PAGES = 2;

    /**
     * Receives the whole file in one write, only when close runs.
     */
    private final Stream stream;
    /**
     * Gives the resource name each base font goes by, both in a page's /Font dictionary and in the
     * Tf operator, so the two always match.
     */
    private final EmbeddedList fonts;
    private final Document document = new Document();
    /**
     * Index i holds the body of object i + 1 and stays null until set or addStream fills it; close
     * writes every slot, so each reserved number must get a body first.
     */
    private final List<byte[]> objects = new ArrayList<byte[]>();
    /**
     * Page object numbers in the order added, which becomes the order of /Kids and so of the
     * pages.
     */
    private final List<Integer> pageObjects = new ArrayList<Integer>();
    /**
     * Base font name to its font object, so a font used on several pages is written once.
     */
    private final java.util.Map<String, Integer> fontObjects = new java.util.HashMap<String, Integer>();
    private boolean closed;

    public DocumentWriter(Stream stream, EmbeddedList fonts) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        this.stream = stream;
        // A null list is replaced by an empty one, so getResourceName can always be called.
        this.fonts = fonts != null ? fonts : new EmbeddedList();
        // The catalog and the page tree are written last, under the first two numbers.
        this.objects.add(null);
        // After these two slots, the first reserve returns 3.
        this.objects.add(null);
    }

    public Document getDocument() {
        return this.document;
    }

    /**
     * Adds the canvas as the last page: a page of its size with its shapes drawn in order.
     */
    public void addPage(Canvas canvas) {
        if (this.closed) {
            throw new InvalidOperationException("The document is closed.");
        }
        if (canvas == null) {
            throw new ArgumentNullException("canvas");
        }
        StringBuilder content = new StringBuilder();
        StringBuilder xobjects = new StringBuilder();
        StringBuilder fontNames = new StringBuilder();
        // A linked set drops repeats and keeps first-use order, so each font appears once in the
        // page's /Font dictionary.
        java.util.Set<String> pageFonts = new java.util.LinkedHashSet<String>();
        // The canvas height is passed down because canvas y grows downwards while PDF user space y
        // grows upwards; each shape's y is flipped against it.
        drawChildren(canvas, canvas.getHeight(), content, xobjects, pageFonts);
        for (String baseFont : pageFonts) {
            String name = this.fonts.getResourceName(baseFont);
            fontNames.append('/').append(name).append(' ').append(fontObject(baseFont)).append(" 0 R ");
        }
        // The content stream is stored uncompressed as Latin-1 bytes; escape has already turned
        // any character above 0xFF into '?', so no text is lost in encoding.
        int contents = addStream("", content.toString().getBytes(StandardCharsets.ISO_8859_1), false);
        // The page is reserved after its contents because its body must name the contents object's
        // number.
        int page = reserve();
        // The /XObject and /Font subdictionaries are left out entirely when the page has no images
        // or no text.
        String resources = "<< /ProcSet [/PDF /Text /ImageC]"
                + (xobjects.length() > 0 ? " /XObject << " + xobjects + ">>" : "")
                + (fontNames.length() > 0 ? " /Font << " + fontNames + ">>" : "") + " >>";
        set(page, "<< /Type /Page /Parent " + PAGES + " 0 R /MediaBox [0 0 " + number(canvas.getWidth()) + " "
                + number(canvas.getHeight()) + "] /Resources " + resources + " /Contents " + contents + " 0 R >>");
        this.pageObjects.add(page);
    }

    /**
     * Groups are entered recursively in child order, so drawing order follows the tree; shapes
     * that are neither image, text nor group add nothing.
     */
    private void drawChildren(CompositeNode group, float pageHeight, StringBuilder content, StringBuilder xobjects,
                              java.util.Set<String> pageFonts) {
        for (int i = 0; i < group.getChildCount(); i++) {
            ShapeItem item = group.getChild(i);
            if (item instanceof ImageShape) {
                drawImage((ImageShape) item, pageHeight, content, xobjects);
            } else if (item instanceof TextShape) {
                drawText((TextShape) item, pageHeight, content, pageFonts);
            } else if (item instanceof CompositeNode) {
                drawChildren((CompositeNode) item, pageHeight, content, xobjects, pageFonts);
            }
        }
    }

    private void drawImage(ImageShape shape, float pageHeight, StringBuilder content, StringBuilder xobjects) {
        BufferedImage image;
        try {
            // ImageIO.read gives null rather than throwing when no reader recognises the data,
            // hence the separate check below.
            image = ImageIO.read(new ByteArrayInputStream(shape.getData()));
        } catch (IOException e) {
            throw new ArgumentException("The image data cannot be read: " + e.getMessage());
        }
        if (image == null) {
            throw new ArgumentException("The image data is in no format that can be read.");
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // Three bytes per pixel, red, green, blue, row by row from the top, as /DeviceRGB with 8
        // bits per component expects.
        byte[] samples = new byte[width * height * 3];
        int[] row = new int[width];
        int k = 0;
        for (int y = 0; y < height; y++) {
            // getRGB converts one row at a time to default ARGB; the shifts below keep only the
            // three low bytes, so 0x80FF8040 gives FF 80 40 and alpha is dropped.
            image.getRGB(0, y, width, 1, row, 0, width);
            for (int x = 0; x < width; x++) {
                samples[k++] = (byte) (row[x] >> 16);
                samples[k++] = (byte) (row[x] >> 8);
                samples[k++] = (byte) row[x];
            }
        }
        int object = addStream("/Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                + " /ColorSpace /DeviceRGB /BitsPerComponent 8", samples, true);
        // The name carries the object number, e.g. Im7, so names never clash within a page.
        String name = "Im" + object;
        xobjects.append('/').append(name).append(' ').append(object).append(" 0 R ");
        // Without a position the image sits at the top left; without a size it is drawn one point
        // per pixel.
        float x = shape.getPosition() != null ? shape.getPosition().getX() : 0;
        float top = shape.getPosition() != null ? shape.getPosition().getY() : 0;
        float drawWidth = shape.getSize() != null ? shape.getSize().getWidth() : width;
        float drawHeight = shape.getSize() != null ? shape.getSize().getHeight() : height;
        // An image occupies the unit square, so cm scales it to the drawn size and moves its
        // bottom left corner to the flipped y: page height 842, top 100 and height 200 give 542. q
        // and Q keep this transform from reaching later shapes.
        content.append("q ").append(number(drawWidth)).append(" 0 0 ").append(number(drawHeight)).append(' ')
                .append(number(x)).append(' ').append(number(pageHeight - top - drawHeight)).append(" cm /")
                .append(name).append(" Do Q\n");
    }

    private void drawText(TextShape shape, float pageHeight, StringBuilder content, java.util.Set<String> pageFonts) {
        FontStyle font = shape.getFont();
        String baseFont = baseFont(font);
        pageFonts.add(baseFont);
        // The offset shifts the baseline start before the y flip, in canvas coordinates.
        float x = shape.getOrigin().getX() + (shape.getOffset() != null ? shape.getOffset().getWidth() : 0);
        float y = shape.getOrigin().getY() + (shape.getOffset() != null ? shape.getOffset().getHeight() : 0);
        double radians = Math.toRadians(shape.getAngle());
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        content.append("q BT\n");
        if (shape.getFillColor() != null) {
            content.append(color(shape.getFillColor())).append(" rg\n");
        }
        // An outline is drawn only when there is a stroke colour that differs from the fill or
        // there is no fill; otherwise the default render mode, fill only, is kept.
        boolean outlined = shape.getStrokeColor() != null && (shape.getFillColor() == null
                || shape.getStrokeColor().toArgb() != shape.getFillColor().toArgb());
        if (outlined) {
            // Render mode 2 fills then strokes; mode 1 strokes only, for text that has no fill
            // colour.
            content.append(color(shape.getStrokeColor())).append(" RG ")
                    .append(shape.getFillColor() != null ? 2 : 1).append(" Tr\n");
        }
        content.append('/').append(this.fonts.getResourceName(baseFont)).append(' ').append(number(font.getSize()))
                .append(" Tf\n");
        // Tm is a rotation by the angle placed at the flipped point; for example 90 degrees gives
        // 0 1 -1 0 x y, counterclockwise on the page.
        content.append(number(cos)).append(' ').append(number(sin)).append(' ').append(number(-sin)).append(' ')
                .append(number(cos)).append(' ').append(number(x)).append(' ').append(number(pageHeight - y))
                .append(" Tm\n");
        // Every text block is wrapped in q and Q, so colours and render mode do not leak into the
        // next shape.
        content.append('(').append(escape(shape.getText())).append(") Tj\nET Q\n");
    }

    /**
     * The standard 14 font that stands for the family: Times and Courier families as such, any
     * other as Helvetica (the metrics of Arial).
     */
    private static String baseFont(FontStyle font) {
        // && binds tighter than ||, so the first test is "times", or "serif" without "sans":
        // Liberation Serif maps to Times and DejaVu Sans to Helvetica.
        String family = font.getFamily().toLowerCase(Locale.ROOT);
        String[] names;
        if (family.contains("times") || family.contains("serif") && !family.contains("sans")) {
            names = new String[] {"Times-Roman", "Times-Bold", "Times-Italic", "Times-BoldItalic"};
        } else if (family.contains("courier") || family.contains("mono")) {
            names = new String[] {"Courier", "Courier-Bold", "Courier-Oblique", "Courier-BoldOblique"};
        } else {
            names = new String[] {"Helvetica", "Helvetica-Bold", "Helvetica-Oblique", "Helvetica-BoldOblique"};
        }
        // Bold adds 1 and italic adds 2, so a bold italic Courier family picks index 3,
        // Courier-BoldOblique.
        return names[(font.isBold() ? 1 : 0) + (font.isItalic() ? 2 : 0)];
    }

    private int fontObject(String baseFont) {
        Integer object = this.fontObjects.get(baseFont);
        if (object == null) {
            // The first request for a base font reserves and writes its object; later pages reuse
            // the cached number.
            object = reserve();
            set(object, "<< /Type /Font /Subtype /Type1 /BaseFont /" + baseFont + " /Encoding /WinAnsiEncoding >>");
            this.fontObjects.put(baseFont, object);
        }
        return object;
    }

    /**
     * Writes the document: its fonts and pages as added, the page tree, the catalog and the
     * document information, then the cross-reference table and the trailer. Later calls do
     * nothing.
     */
    public void close() {
        if (this.closed) {
            return;
        }
        // Marked first, so a second call returns at once even if the writing below fails.
        this.closed = true;
        StringBuilder kids = new StringBuilder();
        for (int page : this.pageObjects) {
            kids.append(page).append(" 0 R ");
        }
        set(PAGES, "<< /Type /Pages /Kids [" + kids + "] /Count " + this.pageObjects.size() + " >>");
        set(CATALOG, "<< /Type /Catalog /Pages " + PAGES + " 0 R >>");
        // Reserved after every page and font, so the information dictionary always has the highest
        // object number.
        int info = reserve();
        set(info, infoDictionary(this.document.getInfo()));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The second line is a comment of bytes above 127, which marks the file as binary to tools
        // that read the header.
        write(out, "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        long[] offsets = new long[this.objects.size()];
        for (int i = 0; i < this.objects.size(); i++) {
            // Each offset is where the "N 0 obj" line starts, counted from the first byte of the
            // file, as the cross-reference table requires.
            offsets[i] = out.size();
            write(out, (i + 1) + " 0 obj\n");
            out.write(this.objects.get(i), 0, this.objects.get(i).length);
            write(out, "\nendobj\n");
        }
        // startxref must give the byte offset of the xref keyword, which is the file length at
        // this point.
        long xref = out.size();
        StringBuilder table = new StringBuilder();
        // One subsection from object 0: object 0 is the head of the free list with generation
        // 65535, so the count and /Size are one more than the number of objects.
        table.append("xref\n0 ").append(this.objects.size() + 1).append("\n0000000000 65535 f \n");
        for (long offset : offsets) {
            // Each entry is exactly 20 bytes: a 10-digit offset, a space, a 5-digit generation, a
            // space, n, a space and a newline.
            table.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(this.objects.size() + 1).append(" /Root ").append(CATALOG)
                .append(" 0 R /Info ").append(info).append(" 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        byte[] file = out.toByteArray();
        this.stream.write(file, 0, file.length);
        this.stream.flush();
    }

    private static String infoDictionary(DocumentInfo info) {
        StringBuilder dictionary = new StringBuilder("<<");
        entry(dictionary, "Title", info.getTitle());
        entry(dictionary, "Author", info.getAuthor());
        entry(dictionary, "Subject", info.getSubject());
        entry(dictionary, "Keywords", info.getKeywords());
        entry(dictionary, "Creator", info.getCreator());
        entry(dictionary, "Producer", info.getProducer());
        // Dates are optional; the entry is written only when one is set.
        if (info.getCreationDate() != null) {
            entry(dictionary, "CreationDate", date(info.getCreationDate()));
        }
        if (info.getModificationDate() != null) {
            entry(dictionary, "ModDate", date(info.getModificationDate()));
        }
        return dictionary.append(" >>").toString();
    }

    private static void entry(StringBuilder dictionary, String key, String value) {
        // Null and empty values are both left out of the dictionary.
        if (value != null && !value.isEmpty()) {
            dictionary.append(" /").append(key).append(' ').append(textString(value));
        }
    }

    /**
     * A date as ISO 32000-1 7.9.4 writes it: D:YYYYMMDDHHmmSS.
     */
    private static String date(DateTime value) {
        // Month and day are zero-padded to two digits; no time zone offset is appended.
        return String.format(Locale.ROOT, "D:%04d%02d%02d%02d%02d%02d", value.getYear(), value.getMonth(),
                value.getDay(), value.getHour(), value.getMinute(), value.getSecond());
    }

    /**
     * A text string (7.9.2.2): PDFDocEncoding where every character is Latin-1, else UTF-16BE
     * with its byte order mark, in hexadecimal.
     */
    private static String textString(String value) {
        boolean latin = true;
        for (int i = 0; i < value.length(); i++) {
            // One character above 0xFF is enough to switch the whole string to UTF-16.
            if (value.charAt(i) > 0xFF) {
                latin = false;
                break;
            }
        }
        if (latin) {
            return "(" + escape(value) + ")";
        }
        // The byte order mark FEFF comes first, then each UTF-16BE byte as two upper-case hex
        // digits: U+03A9 gives <FEFF03A9>.
        StringBuilder hex = new StringBuilder("<FEFF");
        for (byte b : value.getBytes(StandardCharsets.UTF_16BE)) {
            hex.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
        }
        return hex.append('>').toString();
    }

    /**
     * A literal string's characters (7.3.4.2): backslash, parentheses and line ends escaped;
     * characters outside WinAnsiEncoding's Latin-1 part as '?'.
     */
    private static String escape(String text) {
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                case '(':
                case ')':
                    escaped.append('\\').append(c);
                    break;
                case '\n':
                    escaped.append("\\n");
                    break;
                case '\r':
                    escaped.append("\\r");
                    break;
                default:
                    // Characters up to 0xFF, control characters included, pass through unchanged.
                    escaped.append(c <= 0xFF ? c : '?');
            }
        }
        return escaped.toString();
    }

    private static String color(Color2 color) {
        // The mask reads each component as an unsigned byte, so -128 becomes 128 and is written as
        // 0.502.
        return number((color.getR() & 0xFF) / 255f) + " " + number((color.getG() & 0xFF) / 255f) + " "
                + number((color.getB() & 0xFF) / 255f);
    }

    private static String number(float value) {
        // Whole values below a billion in magnitude are written without a decimal point: 12.0
        // gives 12.
        if (value == Math.rint(value) && Math.abs(value) < 1e9) {
            return Long.toString((long) value);
        }
        // Other values get four decimals with trailing zeros trimmed: 0.5 gives 0.5000, then 0.5;
        // 3.00001 gives 3.0000, then 3., and the dot is cut to leave 3.
        String text = String.format(Locale.ROOT, "%.4f", value);
        text = text.replaceAll("0+$", "");
        return text.endsWith(".") ? text.substring(0, text.length() - 1) : text;
    }

    /**
     * The new slot's position plus one is its object number, since numbers start at 1.
     */
    private int reserve() {
        this.objects.add(null);
        return this.objects.size();
    }

    private void set(int object, String body) {
        this.objects.set(object - 1, body.getBytes(StandardCharsets.ISO_8859_1));
    }

    private int addStream(String dictionary, byte[] data, boolean compress) {
        byte[] bytes = data;
        String filter = "";
        if (compress) {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            // Closing the deflater finishes the zlib stream, so toByteArray below sees the
            // complete compressed data.
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(packed)) {
                deflater.write(data);
            } catch (IOException e) {
                throw new InvalidOperationException("Cannot compress the stream: " + e.getMessage());
            }
            bytes = packed.toByteArray();
            filter = " /Filter /FlateDecode";
        }
        int object = reserve();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // /Length is the byte count after compression, the bytes actually stored between stream
        // and endstream.
        write(body, "<< " + dictionary + filter + " /Length " + bytes.length + " >>\nstream\n");
        body.write(bytes, 0, bytes.length);
        write(body, "\nendstream");
        this.objects.set(object - 1, body.toByteArray());
        return object;
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    /**
     * The document being written: its information dictionary.
     */
    public static class Document {
        /**
         * Callers fill this through getDocument before close, which reads it once to build the
         * information dictionary.
         */
        private final DocumentInfo info = new DocumentInfo();

        public DocumentInfo getInfo() {
            return this.info;
        }
    }
}
