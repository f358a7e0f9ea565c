/*
 * Builds a whole VSDX package in memory as a ZIP and then copies its bytes to the caller's stream.
 * write drives the build: the package relationships and retained parts come first, then the
 * document part, themes, pages, masters and property parts. The content-types XML is built in one
 * StringBuilder throughout and is closed only at the end, because putPictures adds Override
 * entries while pages and masters are written. The media counter and the set of related part names
 * are shared across all pages and masters. Each XML part is produced by xml() from a Body
 * callback, and copy carries elements read from the package through unchanged.
 */
package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.io.DataStream;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes a diagram as a VSDX package (MS-VSDX over ECMA-376 Part 2): the content types, the
 * package relationships, the document part with its settings and its other elements (colours,
 * face names, style sheets...) as the package gave them, the pages part (each page's element as
 * the package gave it) and each page's contents (shapes with their XForm cells, the rest of their
 * ShapeSheet and text, connects) with the pictures of their foreign objects as media parts, the
 * masters part (each master's element as the package gave it) and each master's shapes, the
 * themes as the package gave them, the core and extended properties, and the parts the diagram
 * does not model (comments, windows, custom properties, thumbnail...) as the package gave them.
 */
final class VsdxWriter {
    /**
     * Elements in this namespace are written without a prefix by copy, because each part's root
     * declares it as the default namespace.
     */
    static final String VISIO_NS = "http://schemas.microsoft.com/office/visio/2012/main";
    static final String REL_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    static final String PACKAGE_REL_NS = "http://schemas.openxmlformats.org/package/2006/relationships";
    /**
     * Document-setting keys named here are written as attributes of DocumentSettings;
     * writeDocument writes every other key as a child element.
     */
    private static final List<String> DOCUMENT_SETTINGS_ATTRIBUTES = Arrays.asList("TopPage", "DefaultTextStyle",
            "DefaultLineStyle", "DefaultFillStyle", "DefaultGuideStyle");
    /**
     * Core-property names are split by the namespace they belong to. writeCore writes only names
     * from these three lists, and writeApp writes every other key.
     */
    private static final List<String> DC_PROPERTIES = Arrays.asList("title", "subject", "creator", "description");
    private static final List<String> CP_PROPERTIES = Arrays.asList("keywords", "lastModifiedBy", "revision", "category",
            "contentStatus", "lastPrinted", "version");
    private static final List<String> DCTERMS_PROPERTIES = Arrays.asList("created", "modified");

    /**
     * Never instantiated: every member is static.
     */
    private VsdxWriter() {
    }

    /**
     * Writes the package to the stream at its position; the index is the place of the preview
     * picture among the document's pages, which the package doesn't hold.
     */
    static void write(Diagram diagram, DataStream stream, int index) throws Exception {
        // Nothing reaches the caller's stream until the ZIP is finished, so an exception during
        // the build leaves the stream untouched.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(buffer);
        // The pages are copied into a list so that index i gives part page(i+1).xml. That same
        // index is used by the content types, by pages.xml.rels and by the Rel elements in
        // writePages.
        List<Page> pages = new ArrayList<Page>();
        for (Page page : diagram.getPages()) {
            pages.add(page);
        }
        List<Master> masters = diagram.getMasters();

        // Left open until the end of write, because putPictures appends Overrides for related
        // parts it meets while pages and masters are being written.
        StringBuilder types = new StringBuilder();
        types.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        types.append("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">");
        types.append("<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>");
        types.append("<Default Extension=\"xml\" ContentType=\"application/xml\"/>");
        for (String[] picture : PICTURE_TYPES) {
            types.append("<Default Extension=\"").append(picture[0]).append("\" ContentType=\"").append(picture[1]).append("\"/>");
        }
        List<DiagramTheme> themes = new ArrayList<DiagramTheme>();
        // Only themes with data are written, and they are numbered by list size so the files have
        // no gaps. For example, if themes 0 and 2 have data and theme 1 has none, the files are
        // theme1.xml and theme2.xml.
        for (int i = 0; i < diagram.getThemes().getCount(); i++) {
            if (diagram.getThemes().get(i).getData() != null) {
                themes.add(diagram.getThemes().get(i));
                override(types, "/visio/theme/theme" + themes.size() + ".xml", "application/vnd.openxmlformats-officedocument.theme+xml");
            }
        }
        override(types, "/visio/document.xml", "application/vnd.ms-visio.drawing.main+xml");
        override(types, "/visio/pages/pages.xml", "application/vnd.ms-visio.pages+xml");
        for (int i = 0; i < pages.size(); i++) {
            override(types, "/visio/pages/page" + (i + 1) + ".xml", "application/vnd.ms-visio.page+xml");
        }
        // The masters part and its overrides exist only when there are masters. The same test
        // guards the document's rId2 and the writing of the masters parts below.
        if (!masters.isEmpty()) {
            override(types, "/visio/masters/masters.xml", "application/vnd.ms-visio.masters+xml");
            for (int i = 0; i < masters.size(); i++) {
                override(types, "/visio/masters/master" + (i + 1) + ".xml", "application/vnd.ms-visio.master+xml");
            }
        }
        for (RetainedPart part : diagram.getRetainedParts()) {
            // A retained part without a content type gets no Override, so its type comes from the
            // Default entries by extension: rels, xml or the picture types.
            if (part.getContentType() != null) {
                override(types, part.getName(), part.getContentType());
            }
        }
        override(types, "/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml");
        override(types, "/docProps/app.xml", "application/vnd.openxmlformats-officedocument.extended-properties+xml");

        // The three fixed package relationships take rId1 to rId3. Retained parts owned by the
        // package root are numbered on from rId4.
        List<String[]> packageRels = new ArrayList<String[]>(Arrays.asList(new String[][] {
                { "rId1", "http://schemas.microsoft.com/visio/2010/relationships/document", "visio/document.xml" },
                { "rId2", "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties", "docProps/core.xml" },
                { "rId3", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties", "docProps/app.xml" } }));
        // The bytes of every retained part are put here, whatever its owner; only parts owned by
        // "/" get a package relationship. Part names start with "/", which substring(1) strips to
        // give the ZIP entry name and the relative target.
        for (RetainedPart part : diagram.getRetainedParts()) {
            if ("/".equals(part.getOwner())) {
                packageRels.add(new String[] { "rId" + (packageRels.size() + 1), part.getType(), part.getName().substring(1) });
            }
            put(zip, part.getName().substring(1), part.getData());
        }
        // Written after the loop because the retained relationships must be collected first.
        put(zip, "_rels/.rels", relationships(packageRels.toArray(new String[0][])));

        put(zip, "visio/document.xml", writeDocument(diagram));
        // rId1 always points to pages and rId2 to masters when there are any. Retained parts and
        // themes are numbered on from the list size, so without masters the first retained part
        // gets rId2.
        List<String[]> documentRels = new ArrayList<String[]>();
        documentRels.add(new String[] { "rId1", "http://schemas.microsoft.com/visio/2010/relationships/pages", "pages/pages.xml" });
        if (!masters.isEmpty()) {
            documentRels.add(new String[] { "rId2", "http://schemas.microsoft.com/visio/2010/relationships/masters", "masters/masters.xml" });
        }
        for (RetainedPart part : diagram.getRetainedParts()) {
            if ("/visio/document.xml".equals(part.getOwner())) {
                // The target is relative to /visio/. For example, "/visio/windows.xml" becomes
                // "windows.xml", and "/docProps/custom.xml" becomes "../docProps/custom.xml".
                documentRels.add(new String[] { "rId" + (documentRels.size() + 1), part.getType(),
                        part.getName().startsWith("/visio/") ? part.getName().substring("/visio/".length()) : "../" + part.getName().substring(1) });
            }
        }
        for (int i = 0; i < themes.size(); i++) {
            documentRels.add(new String[] { "rId" + (documentRels.size() + 1), THEME, "theme/theme" + (i + 1) + ".xml" });
            put(zip, "visio/theme/theme" + (i + 1) + ".xml", themes.get(i).getData());
        }
        put(zip, "visio/_rels/document.xml.rels", relationships(documentRels.toArray(new String[0][])));
        // Both values are shared across every page and master. The counter keeps new media names
        // increasing across parts, and the set ensures each related part read from the package is
        // put only once.
        int media = 0;
        java.util.Set<String> related = new java.util.HashSet<String>();

        put(zip, "visio/pages/pages.xml", writePages(pages));
        String[][] pageRels = new String[pages.size()][];
        for (int i = 0; i < pages.size(); i++) {
            // Page i's relationship is rId(i+1) to page(i+1).xml, matching the Rel that writePages
            // writes at the same index.
            pageRels[i] = new String[] { "rId" + (i + 1), "http://schemas.microsoft.com/visio/2010/relationships/page", "page" + (i + 1) + ".xml" };
            // The list is filled while writeContents writes the page's shapes, so putPictures must
            // run after writeContents.
            List<RetainedPart> pictures = new ArrayList<RetainedPart>();
            put(zip, "visio/pages/page" + (i + 1) + ".xml", writeContents("PageContents", pages.get(i).getShapes(), pages.get(i).getConnects(), pictures));
            media = putPictures(zip, "visio/pages/_rels/page" + (i + 1) + ".xml.rels", pictures, media, diagram, related, types);
        }
        put(zip, "visio/pages/_rels/pages.xml.rels", relationships(pageRels));

        if (!masters.isEmpty()) {
            put(zip, "visio/masters/masters.xml", writeMasters(masters));
            String[][] masterRels = new String[masters.size()][];
            for (int i = 0; i < masters.size(); i++) {
                masterRels[i] = new String[] { "rId" + (i + 1), "http://schemas.microsoft.com/visio/2010/relationships/master", "master" + (i + 1) + ".xml" };
                List<RetainedPart> pictures = new ArrayList<RetainedPart>();
                put(zip, "visio/masters/master" + (i + 1) + ".xml", writeContents("MasterContents", masters.get(i).getShapes(), null, pictures));
                media = putPictures(zip, "visio/masters/_rels/master" + (i + 1) + ".xml.rels", pictures, media, diagram, related, types);
            }
            put(zip, "visio/masters/_rels/masters.xml.rels", relationships(masterRels));
        }

        // Both property parts are built from the same properties map, split by name.
        put(zip, "docProps/core.xml", writeCore(diagram.getDocumentProps()));
        put(zip, "docProps/app.xml", writeApp(diagram.getDocumentProps()));
        // the content types last: they name the parts the pages' relationships brought in too
        types.append("</Types>");
        put(zip, "[Content_Types].xml", types.toString().getBytes(StandardCharsets.UTF_8));
        // finish writes the ZIP's central directory without closing the byte buffer, so the buffer
        // still holds the whole package afterwards.
        zip.finish();
        byte[] data = buffer.toByteArray();
        // The bytes go to the stream at its current position.
        stream.write(data, 0, data.length);
        stream.flush();
    }

    /**
     * The relationship type from the document part to each theme part.
     */
    static final String THEME = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme";
    /**
     * Each extension gets a Default content type. The "bin" entry covers media parts whose data
     * kindOf does not recognise, which putPictures names with ".bin".
     */
    private static final String[][] PICTURE_TYPES = {
            {"png", "image/png"}, {"jpeg", "image/jpeg"}, {"gif", "image/gif"}, {"tiff", "image/tiff"},
            {"bmp", "image/bmp"}, {"emf", "image/x-emf"}, {"wmf", "image/x-wmf"}, {"bin", "application/octet-stream"}};

    /**
     * Puts the parts a page or master part relates to, with the part's relationships to them (rId1
     * the first): a picture made anew as a media part, numbered on from the ones put before; a
     * part read from the package (an OLE object's embedding and the like) under its own name, once,
     * with its content type; gives the number of media parts put so far.
     */
    private static int putPictures(ZipOutputStream zip, String relsName, List<RetainedPart> pictures, int media, Diagram diagram,
            java.util.Set<String> related, StringBuilder types) throws Exception {
        // With no related parts there is no relationships part for this page or master, and the
        // counter comes back unchanged.
        if (pictures.isEmpty()) {
            return media;
        }
        String[][] rels = new String[pictures.size()][];
        for (int i = 0; i < pictures.size(); i++) {
            RetainedPart part = pictures.get(i);
            String target;
            // A part with no name was made anew and goes under /visio/media. Its extension is the
            // third element of what kindOf gives, or "bin".
            if (part.getName() == null) {
                String[] kind = TextFormatWriter.kindOf(part.getData());
                String name;
                // The counter is advanced until the name is free. For example, with media at 0 and
                // a retained "/visio/media/image1.png", a PNG becomes image2.png and the counter
                // ends at 2. Retained names are compared ignoring case; related ones are compared
                // exactly.
                do {
                    name = "image" + (++media) + "." + (kind == null ? "bin" : kind[2]);
                } while (isRetained(diagram, "/visio/media/" + name) || related.contains("/visio/media/" + name));
                put(zip, "visio/media/" + name, part.getData());
                target = "../media/" + name;
            } else {
                // add returns false for a name already met on an earlier page or master, so the
                // part is put once. A retained part is skipped because write has already put its
                // bytes, and two ZIP entries of one name would fail.
                if (related.add(part.getName()) && !isRetained(diagram, part.getName())) {
                    put(zip, part.getName().substring(1), part.getData());
                    if (part.getContentType() != null) {
                        override(types, part.getName(), part.getContentType());
                    }
                }
                // The target is relative to /visio/pages/ or /visio/masters/. For example,
                // "/visio/embeddings/oleObject1.bin" becomes "../embeddings/oleObject1.bin", and a
                // part outside /visio climbs to the root with "../../".
                target = part.getName().startsWith("/visio/") ? "../" + part.getName().substring("/visio/".length())
                        : "../../" + part.getName().substring(1);
            }
            // Ids follow the order of the list, rId1 first.
            rels[i] = new String[] { "rId" + (i + 1), part.getType(), target };
        }
        put(zip, relsName, relationships(rels));
        return media;
    }

    /**
     * Writes an element read from the package as it stands: its name, attributes, text and child
     * elements, in its own namespace (the Visio one without a prefix).
     */
    static void copy(XMLStreamWriter writer, org.w3c.dom.Element element) throws Exception {
        String ns = element.getNamespaceURI();
        // An element with no namespace, or the Visio one, is written unprefixed and so falls under
        // the root's default namespace. Any other keeps its prefix, or "x" when it has none, and
        // declares it on itself.
        boolean own = ns == null || VISIO_NS.equals(ns);
        if (own) {
            writer.writeStartElement(element.getLocalName() == null ? element.getNodeName() : element.getLocalName());
        } else {
            String prefix = element.getPrefix() == null ? "x" : element.getPrefix();
            writer.writeStartElement(prefix, element.getLocalName(), ns);
            writer.writeNamespace(prefix, ns);
        }
        org.w3c.dom.NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            org.w3c.dom.Node attribute = attributes.item(i);
            String attributeNs = attribute.getNamespaceURI();
            // Original xmlns declarations are dropped; namespaces are redeclared from the
            // element's and attributes' own URIs instead.
            if ("http://www.w3.org/2000/xmlns/".equals(attributeNs)) {
                continue;
            }
            if (attributeNs == null) {
                writer.writeAttribute(attribute.getNodeName(), attribute.getNodeValue());
            } else {
                // Relationship attributes use "r", which every part root declares, so it is not
                // redeclared. The "xml" prefix is bound by XML itself and must not be declared.
                // Other namespaced attributes declare their prefix on this element, using "a" when
                // they have none.
                String prefix = REL_NS.equals(attributeNs) ? "r" : attribute.getPrefix() == null ? "a" : attribute.getPrefix();
                if (!REL_NS.equals(attributeNs) && !"xml".equals(prefix)) {
                    writer.writeNamespace(prefix, attributeNs);
                }
                writer.writeAttribute(prefix, attributeNs, attribute.getLocalName(), attribute.getNodeValue());
            }
        }
        for (org.w3c.dom.Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof org.w3c.dom.Element) {
                copy(writer, (org.w3c.dom.Element) child);
            } else if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE || child.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                writer.writeCharacters(child.getNodeValue());
            }
        }
        writer.writeEndElement();
    }

    /**
     * The rest of a Master or Page element read from the package (its attributes but those
     * written already, such as UniqueID, BaseID, IconSize or ViewScale, and its children but the
     * Rel, such as PageSheet and Icon), as it stands.
     */
    private static void copyRest(XMLStreamWriter writer, org.w3c.dom.Element element, String... written) throws Exception {
        // A page or master without a source element gets only what the caller wrote.
        if (element == null) {
            return;
        }
        org.w3c.dom.NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            org.w3c.dom.Node attribute = attributes.item(i);
            String name = attribute.getNodeName();
            // Namespaced attributes are dropped here, and so are any names the caller already
            // wrote, which avoids duplicate attributes.
            if (attribute.getNamespaceURI() == null && !Arrays.asList(written).contains(name)) {
                writer.writeAttribute(name, attribute.getNodeValue());
            }
        }
        for (org.w3c.dom.Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Rel is skipped because writePages and writeMasters write their own Rel pointing at
            // the renumbered relationship.
            if (child instanceof org.w3c.dom.Element && !"Rel".equals(child.getLocalName())) {
                copy(writer, (org.w3c.dom.Element) child);
            }
        }
    }

    /**
     * The attributes writeShapes writes from the model. copyAttributes keeps the source element's
     * others without writing any of these twice.
     */
    private static final List<String> SHAPE_ATTRIBUTES = Arrays.asList("ID", "NameU", "Name", "Type", "Master",
            "MasterShape", "UniqueID", "Del", "LineStyle", "FillStyle", "TextStyle");

    /** The attributes of an element read from the package but those written already (IsCustomName...). */
    private static void copyAttributes(XMLStreamWriter writer, org.w3c.dom.Element element, List<String> written) throws Exception {
        // Shapes without a source element get only the modelled attributes.
        if (element == null) {
            return;
        }
        org.w3c.dom.NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            org.w3c.dom.Node attribute = attributes.item(i);
            if (attribute.getNamespaceURI() == null && !written.contains(attribute.getNodeName())) {
                writer.writeAttribute(attribute.getNodeName(), attribute.getNodeValue());
            }
        }
    }

    private static boolean isRetained(Diagram diagram, String name) {
        for (RetainedPart part : diagram.getRetainedParts()) {
            // Names are compared ignoring case.
            if (part.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private static void override(StringBuilder types, String part, String contentType) {
        types.append("<Override PartName=\"").append(part).append("\" ContentType=\"").append(contentType).append("\"/>");
    }

    /**
     * Each call adds one ZIP entry. ZipOutputStream rejects a second entry of the same name, which
     * is why putPictures checks related and isRetained first.
     */
    private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    private interface Body {
        void write(XMLStreamWriter writer) throws Exception;
    }

    private static byte[] xml(Body body) throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Each part gets its own writer with a UTF-8 declaration. close flushes the writer into
        // the buffer before the bytes are taken.
        XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(output, "UTF-8");
        writer.writeStartDocument("UTF-8", "1.0");
        body.write(writer);
        writer.writeEndDocument();
        writer.close();
        return output.toByteArray();
    }

    private static byte[] relationships(final String[][] relationships) throws Exception {
        return xml(new Body() {
            public void write(XMLStreamWriter writer) throws Exception {
                writer.writeStartElement("Relationships");
                writer.writeDefaultNamespace(PACKAGE_REL_NS);
                for (String[] relationship : relationships) {
                    writer.writeEmptyElement("Relationship");
                    // Each triple gives Id, Type and Target in that order.
                    writer.writeAttribute("Id", relationship[0]);
                    writer.writeAttribute("Type", relationship[1]);
                    writer.writeAttribute("Target", relationship[2]);
                }
                writer.writeEndElement();
            }
        });
    }

    private static void attribute(XMLStreamWriter writer, String name, String value) throws Exception {
        // A null or empty value writes no attribute at all.
        if (value != null && !value.isEmpty()) {
            writer.writeAttribute(name, value);
        }
    }

    private static void rel(XMLStreamWriter writer, String id) throws Exception {
        writer.writeEmptyElement("Rel");
        // Uses the "r" prefix that every part root declares for REL_NS.
        writer.writeAttribute("r", REL_NS, "id", id);
    }

    private static byte[] writeDocument(final Diagram diagram) throws Exception {
        return xml(new Body() {
            public void write(XMLStreamWriter writer) throws Exception {
                writer.writeStartElement("VisioDocument");
                writer.writeDefaultNamespace(VISIO_NS);
                writer.writeNamespace("r", REL_NS);
                writer.writeStartElement("DocumentSettings");
                // Settings attributes are written first because, once a child element has been
                // started, no more attributes can be added to DocumentSettings.
                Map<String, String> values = diagram.getDocumentSettings().getValues();
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    if (DOCUMENT_SETTINGS_ATTRIBUTES.contains(entry.getKey())) {
                        attribute(writer, entry.getKey(), entry.getValue());
                    }
                }
                // Every other setting becomes a child element holding its value as text.
                // VisioDocumentMapperVsdx reads back either a V attribute or text, so the text
                // form round-trips.
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    if (!DOCUMENT_SETTINGS_ATTRIBUTES.contains(entry.getKey())) {
                        writer.writeStartElement(entry.getKey());
                        writer.writeCharacters(entry.getValue() == null ? "" : entry.getValue());
                        writer.writeEndElement();
                    }
                }
                writer.writeEndElement();
                // The document's other elements, such as colours and style sheets, follow
                // DocumentSettings in the order they were read.
                for (org.w3c.dom.Element element : diagram.getDocumentElements()) {
                    copy(writer, element);
                }
                writer.writeEndElement();
            }
        });
    }

    private static byte[] writePages(final List<Page> pages) throws Exception {
        return xml(new Body() {
            public void write(XMLStreamWriter writer) throws Exception {
                writer.writeStartElement("Pages");
                writer.writeDefaultNamespace(VISIO_NS);
                writer.writeNamespace("r", REL_NS);
                for (int i = 0; i < pages.size(); i++) {
                    Page page = pages.get(i);
                    writer.writeStartElement("Page");
                    writer.writeAttribute("ID", Long.toString(page.getID()));
                    attribute(writer, "NameU", page.getNameU());
                    attribute(writer, "Name", page.getName());
                    // Only the value 2 writes Background="1"; any other value writes no attribute.
                    if (page.getBackground() == 2) {
                        writer.writeAttribute("Background", "1");
                    }
                    if (page.getBackgroundPage() != null) {
                        writer.writeAttribute("BackPage", Long.toString(page.getBackgroundPage().getID()));
                    }
                    // A page read from the package keeps its other attributes and children.
                    // Otherwise only its page-sheet element, if any, is copied.
                    if (page.getElement() != null) {
                        copyRest(writer, page.getElement(), "ID", "NameU", "Name", "Background", "BackPage");
                    } else if (page.getPageSheetElement() != null) {
                        copy(writer, page.getPageSheetElement());
                    }
                    // Matches rId(i+1) in pages.xml.rels as built by write.
                    rel(writer, "rId" + (i + 1));
                    writer.writeEndElement();
                }
                writer.writeEndElement();
            }
        });
    }

    private static byte[] writeMasters(final List<Master> masters) throws Exception {
        return xml(new Body() {
            public void write(XMLStreamWriter writer) throws Exception {
                writer.writeStartElement("Masters");
                writer.writeDefaultNamespace(VISIO_NS);
                writer.writeNamespace("r", REL_NS);
                for (int i = 0; i < masters.size(); i++) {
                    Master master = masters.get(i);
                    writer.writeStartElement("Master");
                    writer.writeAttribute("ID", Long.toString(master.getID()));
                    attribute(writer, "NameU", master.getNameU());
                    attribute(writer, "Name", master.getName());
                    // copyRest ignores a null element, so a master without one gets only ID, names
                    // and Rel.
                    copyRest(writer, master.getElement(), "ID", "NameU", "Name");
                    rel(writer, "rId" + (i + 1));
                    writer.writeEndElement();
                }
                writer.writeEndElement();
            }
        });
    }

    private static byte[] writeContents(final String root, final ShapeCollection shapes, final ConnectCollection connects,
            final List<RetainedPart> pictures) throws Exception {
        return xml(new Body() {
            public void write(XMLStreamWriter writer) throws Exception {
                writer.writeStartElement(root);
                writer.writeDefaultNamespace(VISIO_NS);
                writer.writeNamespace("r", REL_NS);
                writeShapes(writer, shapes, pictures);
                // Masters pass null here, so only pages can have a Connects element, and only when
                // it is non-empty.
                if (connects != null && connects.getCount() > 0) {
                    writer.writeStartElement("Connects");
                    for (Connect connect : connects) {
                        writer.writeEmptyElement("Connect");
                        writer.writeAttribute("FromSheet", Integer.toString(connect.getFromSheet()));
                        attribute(writer, "FromCell", connect.getFromCell());
                        writer.writeAttribute("FromPart", Integer.toString(connect.getFromPart()));
                        writer.writeAttribute("ToSheet", Integer.toString(connect.getToSheet()));
                        attribute(writer, "ToCell", connect.getToCell());
                        writer.writeAttribute("ToPart", Integer.toString(connect.getToPart()));
                    }
                    writer.writeEndElement();
                }
                writer.writeEndElement();
            }
        });
    }

    private static void writeShapes(XMLStreamWriter writer, ShapeCollection shapes, List<RetainedPart> pictures) throws Exception {
        // An empty collection writes no Shapes element at all. The recursion at the end of the
        // loop nests sub-shapes inside their parent Shape.
        if (shapes == null || shapes.getCount() == 0) {
            return;
        }
        writer.writeStartElement("Shapes");
        for (Shape shape : shapes) {
            writer.writeStartElement("Shape");
            writer.writeAttribute("ID", Long.toString(shape.getID()));
            attribute(writer, "NameU", shape.getNameU());
            attribute(writer, "Name", shape.getName());
            attribute(writer, "Type", MathUtils.typeToString(shape.getType()));
            // Master wins: MasterShape is written only for a shape with no master.
            if (shape.getMaster() != null) {
                writer.writeAttribute("Master", Long.toString(shape.getMaster().getID()));
            } else if (shape.getMasterShape() != null) {
                writer.writeAttribute("MasterShape", Long.toString(shape.getMasterShape().getID()));
            }
            attribute(writer, "UniqueID", shape.ayj());
            // Only the value 2 writes Del="1".
            if (shape.getDel() == 2) {
                writer.writeAttribute("Del", "1");
            }
            if (shape.ayg() != null) {
                writer.writeAttribute("LineStyle", Long.toString(shape.ayg().getID()));
            }
            if (shape.ayh() != null) {
                writer.writeAttribute("FillStyle", Long.toString(shape.ayh().getID()));
            }
            if (shape.ayi() != null) {
                writer.writeAttribute("TextStyle", Long.toString(shape.ayi().getID()));
            }
            // Must come before the first Cell, since attributes of Shape can no longer be written
            // once a child has started.
            copyAttributes(writer, shape.getElement(), SHAPE_ATTRIBUTES);
            XForm xform = shape.getXForm();
            cell(writer, "PinX", xform.getPinX());
            cell(writer, "PinY", xform.getPinY());
            cell(writer, "Width", xform.getWidth());
            cell(writer, "Height", xform.getHeight());
            cell(writer, "LocPinX", xform.getLocPinX());
            cell(writer, "LocPinY", xform.getLocPinY());
            cell(writer, "Angle", xform.getAngle());
            // An unset flip writes no cell. A value of 2 writes "1" and anything else writes "0".
            if (!xform.getFlipX().isUnset()) {
                writeCell(writer, "FlipX", xform.getFlipX().getValue() == 2 ? "1" : "0");
                // writeEmptyElement leaves the Cell open for attributes, so the U, F and E
                // attributes land on the FlipX cell just written.
                formula(writer, xform.getFlipX().getFormula());
            }
            if (!xform.getFlipY().isUnset()) {
                writeCell(writer, "FlipY", xform.getFlipY().getValue() == 2 ? "1" : "0");
                formula(writer, xform.getFlipY().getFormula());
            }
            // Writes the rest of the ShapeSheet and the text, and receives the pictures list,
            // which putPictures later reads.
            ShapeSheetWriterVsdx.write(writer, shape, pictures);
            writeShapes(writer, shape.getShapes(), pictures);
            writer.writeEndElement();
        }
        writer.writeEndElement();
    }

    private static void cell(XMLStreamWriter writer, String name, StringEncoder value) throws Exception {
        // Default cells are skipped entirely.
        if (!value.isDefault()) {
            // -Double.MAX_VALUE marks a formula without a value: the Cell gets N but no V, and
            // only its formula attributes follow.
            if (value.getValue() == -Double.MAX_VALUE) {
                // a formula without a value
                writer.writeEmptyElement("Cell");
                writer.writeAttribute("N", name);
            } else {
                writeCell(writer, name, MathUtils.formatNumber(value.getValue()));
            }
            formula(writer, value.getFormula());
        }
    }

    /** The unit (U), formula (F) and error (E) of the cell just written, where it has them. */
    private static void formula(XMLStreamWriter writer, CellFormula formula) throws Exception {
        // Empty parts of the formula write no attribute.
        if (!formula.getU().isEmpty()) {
            writer.writeAttribute("U", formula.getU());
        }
        if (!formula.getF().isEmpty()) {
            writer.writeAttribute("F", formula.getF());
        }
        if (!formula.getErr().isEmpty()) {
            writer.writeAttribute("E", formula.getErr());
        }
    }

    private static void writeCell(XMLStreamWriter writer, String name, String value) throws Exception {
        writer.writeEmptyElement("Cell");
        writer.writeAttribute("N", name);
        writer.writeAttribute("V", value);
    }

    private static byte[] writeCore(final DocumentProps props) throws Exception {
        return xml(new Body() {
            public void write(XMLStreamWriter writer) throws Exception {
                String cp = "http://schemas.openxmlformats.org/package/2006/metadata/core-properties";
                String dc = "http://purl.org/dc/elements/1.1/";
                String dcterms = "http://purl.org/dc/terms/";
                String xsi = "http://www.w3.org/2001/XMLSchema-instance";
                writer.writeStartElement("cp", "coreProperties", cp);
                writer.writeNamespace("cp", cp);
                writer.writeNamespace("dc", dc);
                writer.writeNamespace("dcterms", dcterms);
                writer.writeNamespace("xsi", xsi);
                for (Map.Entry<String, String> entry : props.getProperties().entrySet()) {
                    String name = entry.getKey();
                    if (DC_PROPERTIES.contains(name)) {
                        // dc names go in the Dublin Core namespace and cp names in the
                        // core-properties one. created and modified are dcterms elements typed
                        // W3CDTF through xsi:type.
                        writer.writeStartElement("dc", name, dc);
                    } else if (CP_PROPERTIES.contains(name)) {
                        writer.writeStartElement("cp", name, cp);
                    } else if (DCTERMS_PROPERTIES.contains(name)) {
                        writer.writeStartElement("dcterms", name, dcterms);
                        writer.writeAttribute("xsi", xsi, "type", "dcterms:W3CDTF");
                    } else {
                        // Names in none of the three lists belong to the extended properties and
                        // are written by writeApp instead.
                        continue;
                    }
                    writer.writeCharacters(entry.getValue() == null ? "" : entry.getValue());
                    writer.writeEndElement();
                }
                writer.writeEndElement();
            }
        });
    }

    private static byte[] writeApp(final DocumentProps props) throws Exception {
        return xml(new Body() {
            public void write(XMLStreamWriter writer) throws Exception {
                writer.writeStartElement("Properties");
                writer.writeDefaultNamespace("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
                for (Map.Entry<String, String> entry : props.getProperties().entrySet()) {
                    String name = entry.getKey();
                    // Skips every core name, so each property goes to exactly one of the two
                    // parts; the rest become elements in map order.
                    if (DC_PROPERTIES.contains(name) || CP_PROPERTIES.contains(name) || DCTERMS_PROPERTIES.contains(name)) {
                        continue;
                    }
                    writer.writeStartElement(name);
                    writer.writeCharacters(entry.getValue() == null ? "" : entry.getValue());
                    writer.writeEndElement();
                }
                writer.writeEndElement();
            }
        });
    }
}
