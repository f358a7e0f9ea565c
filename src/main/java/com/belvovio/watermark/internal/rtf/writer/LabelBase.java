/*
 * Saves the document by first writing it as a zipped WordprocessingML package into memory, then
 * reading every file entry back into a name-ordered list and a map of bytes. It parses
 * [Content_Types].xml into default types by extension and override types by part name, then writes
 * one XML text holding each other part with its type: XML parts inline without their declaration,
 * the rest base64-encoded. The finished text is written to the caller's stream as UTF-8.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Saves a document as a flat OPC package (save code 30, the format that loads as a flat package):
 * the WordprocessingML package of {@link DocxWriter}, its parts written one after another in a
 * single pkg:package XML document, an XML part as pkg:xmlData, any other as base64 pkg:binaryData,
 * each with its name and the content type that [Content_Types].xml gives it (ECMA-376 Part 2).
 */
public class LabelBase implements DocumentWriter {
    /**
     * The namespace of the pkg prefix on every package element.
     */
    private static final String PKG = "http://schemas.microsoft.com/office/2006/xmlPackage";

    @Override
    public SaveResult write(ImageSource source) throws Exception {
        ByteArrayOutputStream packageBytes = new ByteArrayOutputStream();
        // Same document, file name and save options, but the package goes into memory rather than
        // to the caller's stream.
        ImageSource packageSource = new ImageSource(source.document, null, source.fileName, source.saveOptions);
        packageSource.stream = packageBytes;
        new DocxWriter().write(packageSource);

        ArrayList<String> names = new ArrayList<>();
        HashMap<String, byte[]> parts = new HashMap<>();
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(packageBytes.toByteArray()));
        try {
            ZipEntry entry;
            // Directory entries carry no data; the names keep the zip's order, which is the order
            // the parts are written in.
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                names.add(entry.getName());
                parts.put(entry.getName(), zip.readAllBytes());
            }
        } finally {
            zip.close();
        }
        HashMap<String, String> defaults = new HashMap<>();
        HashMap<String, String> overrides = new HashMap<>();
        // Without this part no type is found, and every part falls back to
        // application/octet-stream below.
        byte[] contentTypes = parts.get("[Content_Types].xml");
        if (contentTypes != null) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed for getLocalName to return the element names tested
            // below.
            factory.setNamespaceAware(true);
            org.w3c.dom.Element types = factory.newDocumentBuilder().parse(new ByteArrayInputStream(contentTypes)).getDocumentElement();
            for (org.w3c.dom.Node node = types.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (!(node instanceof org.w3c.dom.Element)) {
                    continue;
                }
                org.w3c.dom.Element type = (org.w3c.dom.Element) node;
                if ("Default".equals(type.getLocalName())) {
                    // Extensions are lower-cased here and in the lookup below, so "PNG" and "png"
                    // match.
                    defaults.put(type.getAttribute("Extension").toLowerCase(Locale.ROOT), type.getAttribute("ContentType"));
                } else if ("Override".equals(type.getLocalName())) {
                    overrides.put(type.getAttribute("PartName"), type.getAttribute("ContentType"));
                }
            }
        }

        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
        xml.append("<?mso-application progid=\"Word.Document\"?>\n");
        xml.append("<pkg:package xmlns:pkg=\"").append(PKG).append("\">");
        for (String name : names) {
            // The content types themselves travel as each part's pkg:contentType, so their own
            // part is left out.
            if (name.equals("[Content_Types].xml")) {
                continue;
            }
            // Zip entry names have no leading slash, while Override part names do.
            String partName = "/" + name;
            String contentType = overrides.get(partName);
            if (contentType == null) {
                int dot = name.lastIndexOf('.');
                // A name without a dot looks up the extension "".
                contentType = defaults.get(dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "");
            }
            if (contentType == null) {
                contentType = "application/octet-stream";
            }
            xml.append("<pkg:part pkg:name=\"").append(partName).append("\" pkg:contentType=\"").append(contentType).append("\">");
            byte[] data = parts.get(name);
            // Any type ending in "xml", such as "application/xml" or one with a "+xml" suffix, is
            // written inline.
            if (contentType.endsWith("xml")) {
                // The declaration goes because one may only open a document, not stand inside
                // pkg:xmlData.
                xml.append("<pkg:xmlData>").append(stripDeclaration(new String(data, StandardCharsets.UTF_8))).append("</pkg:xmlData>");
            } else {
                // The MIME encoder breaks its output into lines of at most 76 characters.
                xml.append("<pkg:binaryData>").append(Base64.getMimeEncoder().encodeToString(data)).append("</pkg:binaryData>");
            }
            xml.append("</pkg:part>");
        }
        xml.append("</pkg:package>");
        OutputStream output = FlowTextVisitor.toOutputStream(source.stream);
        output.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        // The stream is flushed but left open.
        output.flush();
        return new SaveResult(source.fileName);
    }

    /** The XML of a part without its declaration (and byte order mark), to stand inside another. */
    private static String stripDeclaration(String xml) {
        // The byte order mark goes first, so that the test for "<?xml" sees the declaration.
        String text = xml.startsWith("\uFEFF") ? xml.substring(1) : xml;
        if (text.startsWith("<?xml")) {
            int end = text.indexOf("?>");
            if (end >= 0) {
                text = text.substring(end + 2);
            }
        }
        return text.trim();
    }
}
