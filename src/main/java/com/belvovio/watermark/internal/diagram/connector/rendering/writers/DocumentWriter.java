/*
 * Turns pages into an XPS package in two stages. Each addPage call renders one page to a
 * white-backed PNG at the settings' resolution, then records the picture and the page's sizes in
 * two lists kept in step. finish then writes every part of the package into an in-memory zip from
 * those lists and keeps the bytes as a Result. getResult hands that back, and Result.save copies
 * it to a stream. Pages must be added before finish, since finish reads only what the lists hold
 * when it runs.
 */
package com.belvovio.watermark.internal.diagram.connector.rendering.writers;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.DisplayResolution;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.PageDrawing;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.RenderDevice;
import com.belvovio.watermark.internal.system.DateTime;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Writes rendered pages as an XPS document (ECMA-388 Open XML Paper Specification, XPS 1.0): a
 * package (ECMA-376 Part 2) whose fixed document sequence holds one fixed document of a fixed page
 * for each page, of the page's size in 1/96 inch, filled with the page drawn as a PNG picture (an
 * ImageBrush over the page's rectangle, the picture a required resource of the page); the document
 * properties go in the package's core properties.
 */
public final class DocumentWriter {
    private static final String XPS_NAMESPACE = "http://schemas.microsoft.com/xps/2005/06";
    private static final String RELATIONSHIPS_NAMESPACE = "http://schemas.openxmlformats.org/package/2006/relationships";

    private final DocumentProperties properties;
    private final DocumentWriterSettings settings;
    /**
     * pictures and sizes each grow by one entry per addPage, in page order, and finish reads both
     * at the same index. Each sizes entry holds the page width and height in 1/96 inch, then the
     * picture's width and height in pixels.
     */
    private final ArrayList<byte[]> pictures = new ArrayList<byte[]>();
    private final ArrayList<float[]> sizes = new ArrayList<float[]>();
    /**
     * Stays null until finish completes.
     */
    private Result result;

    public DocumentWriter(DocumentProperties properties, DocumentWriterSettings settings) {
        // Null arguments become empty defaults, so later calls on properties and settings need no
        // null checks.
        this.properties = properties == null ? new DocumentProperties() : properties;
        this.settings = settings == null ? new DocumentWriterSettings() : settings;
    }

    /** Draws a rendered page for the document. */
    public void addPage(RenderNode node) throws Exception {
        // The node must be a PageDrawing; any other node throws ClassCastException here.
        PageDrawing page = (PageDrawing) node;
        // Pixels per page unit. With a resolution of 192 against a display dpi of 96, scale is 2,
        // so a page 816 units wide gives a picture 1632 pixels wide.
        float scale = settings.getResolution() / DisplayResolution.getDpi();
        // Keeps each side at least one pixel, since BufferedImage rejects a zero width or height.
        int width = Math.max(1, Math.round(page.getWidth() * scale));
        int height = Math.max(1, Math.round(page.getHeight() * scale));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        try {
            // TYPE_INT_RGB starts all black and has no alpha, so the page is painted over white to
            // keep undrawn areas white.
            graphics.setColor(Color.WHITE);
            graphics.fillRect(0, 0, width, height);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Scaling after the fill lets the fill cover the picture in pixels while the page
            // draws in its own units.
            graphics.scale(scale, scale);
            new RenderDevice().render(graphics, page);
        } finally {
            // Released in finally, even when rendering throws.
            graphics.dispose();
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        pictures.add(png.toByteArray());
        // The page's size in 1/96 inch, the unit of XPS markup; the picture's in its pixels,
        // which a PNG without a resolution of its own gives at 96 dots per inch.
        sizes.add(new float[] {page.getWidth() * 96.0f / DisplayResolution.getDpi(), page.getHeight() * 96.0f / DisplayResolution.getDpi(),
                width, height});
    }

    /** Makes the document of the pages added (see getResult). */
    public void finish() throws Exception {
        // The whole package is built in memory and only becomes a Result once the zip is closed.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        try {
            StringBuilder types = new StringBuilder();
            types.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                    .append("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">")
                    .append("<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>")
                    .append("<Default Extension=\"png\" ContentType=\"image/png\"/>")
                    .append("<Default Extension=\"fdseq\" ContentType=\"application/vnd.ms-package.xps-fixeddocumentsequence+xml\"/>")
                    .append("<Default Extension=\"fdoc\" ContentType=\"application/vnd.ms-package.xps-fixeddocument+xml\"/>")
                    .append("<Default Extension=\"fpage\" ContentType=\"application/vnd.ms-package.xps-fixedpage+xml\"/>")
                    .append("<Override PartName=\"/docProps/core.xml\" ContentType=\"application/vnd.openxmlformats-package.core-properties+xml\"/>")
                    .append("</Types>");
            // The xml extension has no Default, so core.xml is typed by an Override; every other
            // part is typed by its extension.
            put(zip, "[Content_Types].xml", types.toString());
            // R0 marks the document sequence as the package's fixed representation, the start part
            // of XPS; R1 points at the core properties.
            put(zip, "_rels/.rels", "<?xml version=\"1.0\" encoding=\"utf-8\"?><Relationships xmlns=\"" + RELATIONSHIPS_NAMESPACE + "\">"
                    + "<Relationship Id=\"R0\" Type=\"http://schemas.microsoft.com/xps/2005/06/fixedrepresentation\" Target=\"/FixedDocumentSequence.fdseq\"/>"
                    + "<Relationship Id=\"R1\" Type=\"http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties\" Target=\"/docProps/core.xml\"/>"
                    + "</Relationships>");
            // Always a single fixed document, so every page lives under /Documents/1.
            put(zip, "FixedDocumentSequence.fdseq", "<FixedDocumentSequence xmlns=\"" + XPS_NAMESPACE + "\">"
                    + "<DocumentReference Source=\"/Documents/1/FixedDocument.fdoc\"/></FixedDocumentSequence>");
            StringBuilder document = new StringBuilder("<FixedDocument xmlns=\"" + XPS_NAMESPACE + "\">");
            // Pages are numbered from 1 in part names, hence the i - 1 index into both lists.
            for (int i = 1; i <= pictures.size(); i++) {
                float[] size = sizes.get(i - 1);
                document.append("<PageContent Source=\"/Documents/1/Pages/").append(i).append(".fpage\" Width=\"")
                        .append(number(size[0])).append("\" Height=\"").append(number(size[1])).append("\"/>");
                String picture = "/Resources/Images/" + i + ".png";
                // Part names in the markup start with '/', and zip entry names do not, so the
                // slash is dropped here.
                put(zip, picture.substring(1), pictures.get(i - 1));
                // The path covers the page rectangle, and the ImageBrush maps the whole picture
                // (Viewbox, in pixels) onto the page (Viewport, in 1/96 inch). For example, a 1632
                // by 2112 picture is drawn into 816 by 1056.
                put(zip, "Documents/1/Pages/" + i + ".fpage", "<FixedPage xmlns=\"" + XPS_NAMESPACE + "\" Width=\"" + number(size[0])
                        + "\" Height=\"" + number(size[1]) + "\" xml:lang=\"und\">"
                        + "<Path Data=\"M 0,0 L " + number(size[0]) + ",0 " + number(size[0]) + "," + number(size[1]) + " 0,"
                        + number(size[1]) + " Z\"><Path.Fill><ImageBrush ImageSource=\"" + picture + "\" Viewbox=\"0,0,"
                        + number(size[2]) + "," + number(size[3]) + "\" ViewboxUnits=\"Absolute\" Viewport=\"0,0,"
                        + number(size[0]) + "," + number(size[1]) + "\" ViewportUnits=\"Absolute\"/></Path.Fill></Path></FixedPage>");
                // Each page's own relationships part lists its picture as a required resource.
                put(zip, "Documents/1/Pages/_rels/" + i + ".fpage.rels", "<?xml version=\"1.0\" encoding=\"utf-8\"?><Relationships xmlns=\""
                        + RELATIONSHIPS_NAMESPACE + "\"><Relationship Id=\"R0\" Type=\"http://schemas.microsoft.com/xps/2005/06/required-resource\" Target=\""
                        + picture + "\"/></Relationships>");
            }
            document.append("</FixedDocument>");
            put(zip, "Documents/1/FixedDocument.fdoc", document.toString());
            put(zip, "docProps/core.xml", coreProperties());
        } finally {
            // Closing writes the zip's central directory, so the bytes are complete only after
            // this.
            zip.close();
        }
        // Set only when every part was written; if an exception is thrown, any earlier result
        // stays.
        result = new Result(bytes.toByteArray());
    }

    /** The document made by finish (null before it). */
    public Result getResult() {
        return result;
    }

    /** The core properties part (ECMA-376 Part 2, 11): the properties that are set. */
    private String coreProperties() {
        StringBuilder core = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><cp:coreProperties"
                + " xmlns:cp=\"http://schemas.openxmlformats.org/package/2006/metadata/core-properties\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:dcterms=\"http://purl.org/dc/terms/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
        // The element helper skips null or empty values, so only properties that are set appear.
        element(core, "dc:title", properties.getTitle());
        element(core, "dc:subject", properties.getSubject());
        element(core, "dc:creator", properties.getAuthor());
        element(core, "cp:keywords", properties.getKeywords());
        element(core, "dc:description", properties.getDescription());
        element(core, "cp:category", properties.getCategory());
        date(core, "dcterms:created", properties.getCreatedTime());
        date(core, "dcterms:modified", properties.getSavedTime());
        return core.append("</cp:coreProperties>").toString();
    }

    private static void element(StringBuilder core, String name, String value) {
        // Null and empty values write nothing rather than an empty element.
        if (value != null && value.length() != 0) {
            core.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
        }
    }

    /** A date in the W3C date and time format, in UTC. */
    private static void date(StringBuilder core, String name, DateTime value) {
        if (value != null) {
            // The instant is cut to whole seconds, and Instant.toString gives ISO-8601 in UTC
            // ending in Z, as W3CDTF allows.
            core.append('<').append(name).append(" xsi:type=\"dcterms:W3CDTF\">")
                    .append(DateTime.toJavaDate(value).toInstant().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())
                    .append("</").append(name).append('>');
        }
    }

    /**
     * Escapes the four characters that could break the element text.
     */
    private static String escape(String value) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '<': text.append("&lt;"); break;
                case '>': text.append("&gt;"); break;
                case '&': text.append("&amp;"); break;
                case '"': text.append("&quot;"); break;
                default: text.append(c); break;
            }
        }
        return text.toString();
    }

    private static String number(float value) {
        // Whole values print without a fraction, so 816.0 gives "816" and 816.5 gives "816.5".
        return value == Math.rint(value) ? Integer.toString((int) value) : Float.toString(value);
    }

    private static void put(ZipOutputStream zip, String name, String xml) throws Exception {
        // UTF-8, matching the encoding the parts declare.
        put(zip, name, xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception {
        // Each entry is opened, written and closed before the next, as ZipOutputStream requires.
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /** A document the writer made: the bytes of its package. */
    public static final class Result {
        private final byte[] bytes;

        Result(byte[] bytes) {
            this.bytes = bytes;
        }

        /** Writes the package to the stream, from its position on. */
        public void save(Stream stream) {
            // Writes the whole package from the stream's current position.
            stream.write(bytes, 0, bytes.length);
        }
    }
}
