package com.belvovio.watermark.internal.rtf.writer;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.openxml4j.opc.PackagingURIHelper;
import org.apache.poi.openxml4j.opc.TargetMode;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The node tree of a word-processing document: the WordprocessingML parts (ECMA-376 part 1,
 * 17) of the document as XML trees, with the nodes that stand for their elements, and the
 * package that holds the parts.
 */
public abstract class X extends G
{
    public static final int NODE_COMPOSITE = 0;
    public static final int NODE_DOCUMENT = 1;
    public static final int NODE_SECTION = 2;
    public static final int NODE_BODY = 3;
    public static final int NODE_HEADER_FOOTER = 4;
    public static final int NODE_PARAGRAPH = 8;
    public static final int NODE_SHAPE = 18;
    public static final int NODE_RUN = 21;

    static final String W_NS = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    static final String R_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    static final String WP_NS = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
    static final String A_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
    static final String PIC_NS = "http://schemas.openxmlformats.org/drawingml/2006/picture";
    static final String WPS_NS = "http://schemas.microsoft.com/office/word/2010/wordprocessingShape";
    static final String V_NS = "urn:schemas-microsoft-com:vml";
    static final String O_NS = "urn:schemas-microsoft-com:office:office";
    static final String W10_NS = "urn:schemas-microsoft-com:office:word";
    static final String MC_NS = "http://schemas.openxmlformats.org/markup-compatibility/2006";

    static final String REL_IMAGE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";
    static final String REL_HYPERLINK = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink";
    static final String REL_HEADER = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/header";
    static final String REL_FOOTER = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/footer";

    private final Map<Element, dw> nodes = new IdentityHashMap<Element, dw>();
    private final Map<org.w3c.dom.Document, PackagePart> parts = new LinkedHashMap<org.w3c.dom.Document, PackagePart>();
    /**
     * The settings elements that come after w:evenAndOddHeaders in CT_Settings.
     */
    private static final java.util.List<String> AFTER_EVEN_AND_ODD = java.util.Arrays.asList("bookFoldRevPrinting",
            "bookFoldPrinting", "bookFoldPrintingSheets", "drawingGridHorizontalSpacing", "drawingGridVerticalSpacing",
            "displayHorizontalDrawingGridEvery", "displayVerticalDrawingGridEvery", "doNotUseMarginsForDrawingGridOrigin",
            "drawingGridHorizontalOrigin", "drawingGridVerticalOrigin", "doNotShadeFormData", "noPunctuationKerning",
            "characterSpacingControl", "printTwoOnOne", "strictFirstAndLastChars", "noLineBreaksAfter",
            "noLineBreaksBefore", "savePreviewPicture", "doNotValidateAgainstSchema", "saveInvalidXml",
            "ignoreMixedContent", "alwaysShowPlaceholderText", "doNotDemarcateInvalidXml", "saveXmlDataOnly",
            "useXSLTWhenSaving", "saveThroughXslt", "showXMLTags", "alwaysMergeEmptyNamespace", "updateFields",
            "hdrShapeDefaults", "footnotePr", "endnotePr", "compat", "docVars", "rsids", "mathPr", "attachedSchema",
            "themeFontLang", "clrSchemeMapping", "doNotIncludeSubdocsInStats", "doNotAutoCompressPictures",
            "forceUpgrade", "captions", "readModeInkLockDown", "smartTagType", "schemaLibrary", "shapeDefaults",
            "doNotEmbedSmartTags", "decimalSymbol", "listSeparator");

    private OPCPackage opcPackage;
    private Element settings;
    private boolean changed;
    private boolean structureChanged;
    private final java.util.Set<Element> textChanged = java.util.Collections.newSetFromMap(new IdentityHashMap<Element, Boolean>());
    private int lastShapeId;
    private Element styles;
    private String minorFont;
    private String majorFont;

    X(Element root)
    {
        super(null, root);
        register(root, this);
    }

    /**
     * Every node of the document is made through here, so the node of an element is made once.
     */
    final dw wrap(Element element)
    {
        dw node = nodes.get(element);
        if (node != null)
        {
            return node;
        }
        String ns = element.getNamespaceURI();
        String name = element.getLocalName();
        if (W_NS.equals(ns))
        {
            if ("r".equals(name))
            {
                return new ek(this, element);
            }
            if ("p".equals(name))
            {
                return new dP(this, element);
            }
        }
        if (isShape(element))
        {
            return new et(this, element);
        }
        return new G(this, element);
    }

    final void register(Element element, dw node)
    {
        if (element != null)
        {
            nodes.put(element, node);
        }
    }

    final dw findNode(Element element)
    {
        return nodes.get(element);
    }

    /**
     * Notes a change of the document's structure or formatting.
     */
    final void markChanged()
    {
        changed = true;
        structureChanged = true;
    }

    /**
     * Notes a change of the text of the paragraph that holds the node (its runs' text, runs
     * added or removed); a node in no paragraph is a change of the structure.
     */
    final void markTextChanged(Node at)
    {
        changed = true;
        Node paragraph = at;
        while (paragraph != null && !(paragraph instanceof Element && "p".equals(paragraph.getLocalName())
                && W_NS.equals(paragraph.getNamespaceURI())))
        {
            paragraph = paragraph.getParentNode();
        }
        if (paragraph == null)
        {
            structureChanged = true;
        }
        else
        {
            textChanged.add((Element) paragraph);
        }
    }

    final boolean isStructureChanged()
    {
        return structureChanged;
    }

    /**
     * The paragraphs whose text changed.
     */
    final java.util.Set<Element> getTextChanged()
    {
        return textChanged;
    }

    /**
     * Whether the run has the formatting of the run before or after it.
     */
    static boolean formattedAsNeighbour(Element run)
    {
        Element properties = child(run, W_NS, "rPr");
        for (Node sibling : new Node[] { run.getPreviousSibling(), run.getNextSibling() })
        {
            if (sibling instanceof Element && isTextRun((Element) sibling))
            {
                Element other = child((Element) sibling, W_NS, "rPr");
                if (properties == null ? other == null : other != null && properties.isEqualNode(other))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the run holds text only (its properties, text, tabs and breaks).
     */
    static boolean isTextRun(Element element)
    {
        if (!W_NS.equals(element.getNamespaceURI()) || !"r".equals(element.getLocalName()))
        {
            return false;
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element)
            {
                String name = child.getLocalName();
                if (!W_NS.equals(child.getNamespaceURI()) || !("rPr".equals(name) || "t".equals(name) || "tab".equals(name)
                        || "br".equals(name) && !"page".equals(wAttr((Element) child, "type"))))
                {
                    return false;
                }
            }
        }
        return true;
    }

    final boolean isChanged()
    {
        return changed;
    }

    final OPCPackage getPackage()
    {
        return opcPackage;
    }

    final void setPackage(OPCPackage value)
    {
        opcPackage = value;
    }

    /**
     * The root of the settings part; made when asked to and the package has none.
     */
    final Element getSettings(boolean create)
    {
        if (settings == null && create)
        {
            try
            {
                Element root = newPartRoot("w:settings");
                addPart(getElement(), root.getOwnerDocument(), "/word/settings%d.xml",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.settings+xml",
                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings");
                settings = root;
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        }
        return settings;
    }

    final void setSettings(Element value)
    {
        settings = value;
    }

    final void setEvenAndOddHeaders(boolean value)
    {
        Element root = getSettings(value);
        if (root == null)
        {
            return;
        }
        Element element = child(root, W_NS, "evenAndOddHeaders");
        if (element == null)
        {
            element = root.getOwnerDocument().createElementNS(W_NS, "w:evenAndOddHeaders");
            Node before = root.getFirstChild();
            while (before != null && !(before instanceof Element && AFTER_EVEN_AND_ODD.contains(before.getLocalName())))
            {
                before = before.getNextSibling();
            }
            root.insertBefore(element, before);
        }
        setWAttr(element, "val", value ? "1" : "0");
        markChanged();
    }

    /**
     * Takes the styles part (ECMA-376 part 1, 17.7) whose styles and run defaults the runs'
     * formatting follows.
     */
    final void setStyles(Element value)
    {
        styles = value;
    }

    /**
     * Takes the fonts of the theme (a:fontScheme, ECMA-376 part 1, 20.1.4.1.18) that run fonts
     * may name by their theme slot.
     */
    final void setTheme(Element theme)
    {
        Element scheme = theme == null ? null : descendant(theme, A_NS, "fontScheme");
        Element minor = child(child(scheme, A_NS, "minorFont"), A_NS, "latin");
        Element major = child(child(scheme, A_NS, "majorFont"), A_NS, "latin");
        minorFont = minor == null ? null : minor.getAttribute("typeface");
        majorFont = major == null ? null : major.getAttribute("typeface");
    }

    /**
     * The font of a theme slot (minorHAnsi, majorAscii...); null for a theme without fonts.
     */
    final String themeFont(String slot)
    {
        return slot.startsWith("major") ? majorFont : minorFont;
    }

    /**
     * The run properties that the run's formatting is looked up in, nearest first, as the style
     * hierarchy (17.7.2) orders them: the run's own, those of its character style and the styles
     * that style is based on, those of its paragraph's style (or the default paragraph style) and
     * its bases, then the document's run defaults.
     */
    final java.util.List<Element> runProperties(Element run)
    {
        java.util.List<Element> result = new java.util.ArrayList<Element>();
        Element own = child(run, W_NS, "rPr");
        if (own != null)
        {
            result.add(own);
        }
        addStyleChain(wAttr(child(own, W_NS, "rStyle"), "val"), result);
        Node paragraph = run.getParentNode();
        while (paragraph != null && !(paragraph instanceof Element && "p".equals(paragraph.getLocalName())
                && W_NS.equals(paragraph.getNamespaceURI())))
        {
            paragraph = paragraph.getParentNode();
        }
        String paragraphStyle = paragraph == null ? null
                : wAttr(child(child((Element) paragraph, W_NS, "pPr"), W_NS, "pStyle"), "val");
        if (paragraphStyle == null && styles != null)
        {
            for (Element style : children(styles, W_NS, "style"))
            {
                if ("paragraph".equals(wAttr(style, "type")) && onOffAttribute(wAttr(style, "default")))
                {
                    paragraphStyle = wAttr(style, "styleId");
                    break;
                }
            }
        }
        addStyleChain(paragraphStyle, result);
        Element defaults = child(child(child(styles, W_NS, "docDefaults"), W_NS, "rPrDefault"), W_NS, "rPr");
        if (defaults != null)
        {
            result.add(defaults);
        }
        return result;
    }

    private void addStyleChain(String styleId, java.util.List<Element> result)
    {
        for (int depth = 0; styleId != null && styles != null && depth < 16; depth++)
        {
            Element found = null;
            for (Element style : children(styles, W_NS, "style"))
            {
                if (styleId.equals(wAttr(style, "styleId")))
                {
                    found = style;
                    break;
                }
            }
            if (found == null)
            {
                return;
            }
            Element properties = child(found, W_NS, "rPr");
            if (properties != null && !result.contains(properties))
            {
                result.add(properties);
            }
            styleId = wAttr(child(found, W_NS, "basedOn"), "val");
        }
    }

    private static boolean onOffAttribute(String value)
    {
        return "1".equals(value) || "true".equals(value) || "on".equals(value);
    }

    // ---- parts of the package ----

    final void addPart(org.w3c.dom.Document xml, PackagePart part)
    {
        parts.put(xml, part);
    }

    /**
     * The XML tree of a part, read once.
     */
    final org.w3c.dom.Document partXml(PackagePart part) throws Exception
    {
        for (Map.Entry<org.w3c.dom.Document, PackagePart> entry : parts.entrySet())
        {
            if (entry.getValue() == part)
            {
                return entry.getKey();
            }
        }
        org.w3c.dom.Document xml = readXml(part.getInputStream());
        if (W_NS.equals(xml.getDocumentElement().getNamespaceURI()))
        {
            declareNamespaces(xml.getDocumentElement());
        }
        parts.put(xml, part);
        return xml;
    }

    final PackagePart getPart(Node node)
    {
        org.w3c.dom.Document xml = node instanceof org.w3c.dom.Document ? (org.w3c.dom.Document) node : node.getOwnerDocument();
        return parts.get(xml);
    }

    static org.w3c.dom.Document readXml(InputStream stream) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        try
        {
            return factory.newDocumentBuilder().parse(stream);
        }
        finally
        {
            stream.close();
        }
    }

    static org.w3c.dom.Document newXml() throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().newDocument();
    }

    static void writeXml(org.w3c.dom.Document xml, OutputStream stream) throws Exception
    {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
        try
        {
            transformer.transform(new DOMSource(xml), new StreamResult(stream));
        }
        finally
        {
            stream.close();
        }
    }

    /**
     * Writes every XML tree back into its part.
     */
    final void flushParts() throws Exception
    {
        for (Map.Entry<org.w3c.dom.Document, PackagePart> entry : parts.entrySet())
        {
            // A part's output stream adds to what the part holds: the old content goes first. A
            // part read from the package is replaced by a new one when written to, which the
            // node tree then keeps.
            entry.getValue().clear();
            writeXml(entry.getKey(), entry.getValue().getOutputStream());
            PackagePart current = opcPackage.getPart(entry.getValue().getPartName());
            if (current != null)
            {
                entry.setValue(current);
            }
        }
    }

    /**
     * Adds a part of the content type and data to the package, related from the part that holds
     * the node, and gives the relationship id.
     */
    final String addRelatedPart(Node from, String nameFormat, String contentType, String relationshipType, byte[] data)
            throws Exception
    {
        PackagePart source = getPart(from);
        int index = 1;
        while (opcPackage.containPart(PackagingURIHelper.createPartName(String.format(nameFormat, index))))
        {
            index++;
        }
        PackagePart part = opcPackage.createPart(PackagingURIHelper.createPartName(String.format(nameFormat, index)), contentType);
        if (data != null)
        {
            try (OutputStream stream = part.getOutputStream())
            {
                stream.write(data);
            }
        }
        PackageRelationship relationship = source.addRelationship(part.getPartName(), TargetMode.INTERNAL, relationshipType);
        return relationship.getId();
    }

    /**
     * Adds the XML tree as a new part related from the part that holds the node.
     */
    final String addPart(Node from, org.w3c.dom.Document xml, String nameFormat, String contentType,
                         String relationshipType) throws Exception
    {
        String id = addRelatedPart(from, nameFormat, contentType, relationshipType, null);
        parts.put(xml, getRelatedPart(from, id));
        return id;
    }

    /**
     * Makes the root of a new part's XML tree, with the prefixes of the markup the parts use.
     */
    static Element newPartRoot(String qualifiedName)
    {
        try
        {
            org.w3c.dom.Document xml = newXml();
            Element root = xml.createElementNS(W_NS, qualifiedName);
            xml.appendChild(root);
            declareNamespaces(root);
            return root;
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Declares on the root element the prefixes of the markup that shapes are written in, where
     * the root does not declare them yet.
     */
    static void declareNamespaces(Element root)
    {
        String[][] prefixes = { { "w", W_NS }, { "r", R_NS }, { "wp", WP_NS }, { "a", A_NS }, { "pic", PIC_NS },
                { "v", V_NS }, { "o", O_NS }, { "w10", W10_NS } };
        for (String[] prefix : prefixes)
        {
            if (!root.hasAttributeNS("http://www.w3.org/2000/xmlns/", prefix[0]))
            {
                root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + prefix[0], prefix[1]);
            }
        }
    }

    static byte[] readPart(PackagePart part) throws Exception
    {
        if (part == null)
        {
            return null;
        }
        try (InputStream stream = part.getInputStream())
        {
            return stream.readAllBytes();
        }
    }

    /**
     * Adds the image as a new media part related from the part that holds the node; the content
     * type follows the image's signature.
     */
    final String addImagePart(Node from, byte[] data) throws Exception
    {
        String[] type = imageType(data);
        return addRelatedPart(from, "/word/media/image%d." + type[1], type[0], REL_IMAGE, data);
    }

    /**
     * The content type and file extension of an image by its signature.
     */
    static String[] imageType(byte[] data)
    {
        if (data.length > 3 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G')
        {
            return new String[] { "image/png", "png" };
        }
        if (data.length > 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8)
        {
            return new String[] { "image/jpeg", "jpeg" };
        }
        if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F')
        {
            return new String[] { "image/gif", "gif" };
        }
        if (data.length > 1 && data[0] == 'B' && data[1] == 'M')
        {
            return new String[] { "image/bmp", "bmp" };
        }
        if (data.length > 3 && ((data[0] == 'I' && data[1] == 'I' && data[2] == 42) || (data[0] == 'M' && data[1] == 'M' && data[3] == 42)))
        {
            return new String[] { "image/tiff", "tiff" };
        }
        if (data.length > 44 && data[0] == 1 && data[40] == ' ' && data[41] == 'E' && data[42] == 'M' && data[43] == 'F')
        {
            return new String[] { "image/x-emf", "emf" };
        }
        if (data.length > 3 && (data[0] & 0xFF) == 0xD7 && (data[1] & 0xFF) == 0xCD && (data[2] & 0xFF) == 0xC6 && (data[3] & 0xFF) == 0x9A)
        {
            return new String[] { "image/x-wmf", "wmf" };
        }
        return new String[] { "image/png", "png" };
    }

    final PackagePart getRelatedPart(Node from, String relationshipId) throws Exception
    {
        PackagePart source = getPart(from);
        if (source == null || relationshipId == null || relationshipId.isEmpty())
        {
            return null;
        }
        PackageRelationship relationship = source.getRelationship(relationshipId);
        if (relationship == null || relationship.getTargetMode() == TargetMode.EXTERNAL)
        {
            return null;
        }
        return source.getRelatedPart(relationship);
    }

    final String getExternalTarget(Node from, String relationshipId)
    {
        PackagePart source = getPart(from);
        if (source == null || relationshipId == null || relationshipId.isEmpty())
        {
            return null;
        }
        PackageRelationship relationship = source.getRelationship(relationshipId);
        return relationship == null ? null : relationship.getTargetURI().toString();
    }

    final String addExternalRelationship(Node from, String target, String type)
    {
        return getPart(from).addExternalRelationship(target, type).getId();
    }

    final void removeRelationship(Node from, String relationshipId)
    {
        PackagePart source = getPart(from);
        if (source != null && relationshipId != null && !relationshipId.isEmpty())
        {
            source.removeRelationship(relationshipId);
        }
    }

    // ---- elements ----

    /**
     * Parses markup written with the prefixes w, r, wp, a, pic, wps, v, o and w10 into an element of
     * the XML tree.
     */
    static Element fragment(org.w3c.dom.Document owner, String markup)
    {
        String wrapped = "<fragment xmlns:w=\"" + W_NS + "\" xmlns:r=\"" + R_NS + "\" xmlns:wp=\"" + WP_NS
                + "\" xmlns:a=\"" + A_NS + "\" xmlns:pic=\"" + PIC_NS + "\" xmlns:wps=\"" + WPS_NS + "\" xmlns:v=\""
                + V_NS + "\" xmlns:o=\"" + O_NS + "\" xmlns:w10=\"" + W10_NS + "\">" + markup + "</fragment>";
        try
        {
            Element root = readXml(new java.io.ByteArrayInputStream(wrapped.getBytes(java.nio.charset.StandardCharsets.UTF_8)))
                    .getDocumentElement();
            for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling())
            {
                if (child instanceof Element)
                {
                    return (Element) owner.importNode(child, true);
                }
            }
            return null;
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Escapes text for an attribute value or element content of markup.
     */
    static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * A drawing object id that no drawing object of the document has (wp:docPr ids are unique
     * within a document).
     */
    public final int nextShapeId()
    {
        if (lastShapeId == 0)
        {
            for (org.w3c.dom.Document xml : parts.keySet())
            {
                org.w3c.dom.NodeList list = xml.getElementsByTagNameNS(WP_NS, "docPr");
                for (int i = 0; i < list.getLength(); i++)
                {
                    lastShapeId = Math.max(lastShapeId, parseInt(((Element) list.item(i)).getAttribute("id"), 0));
                }
            }
        }
        return ++lastShapeId;
    }

    /**
     * Makes a VML shape of the markup (written with the prefixes v, o, w10 and r) that is not in
     * the document yet.
     */
    public final et createVmlShape(String markup)
    {
        return (et) wrap(fragment(getElement().getOwnerDocument(), markup));
    }

    /**
     * Makes a run that shows the VML shape (w:pict, ECMA-376 part 1, 17.3.3.21), after the shape
     * type definition that the shape refers to, when one is given.
     */
    public final ek createPictureRun(et shape, String shapeTypeMarkup)
    {
        org.w3c.dom.Document xml = getElement().getOwnerDocument();
        ek run = new ek(this, xml.createElementNS(W_NS, "w:r"));
        Element picture = xml.createElementNS(W_NS, "w:pict");
        if (shapeTypeMarkup != null)
        {
            picture.appendChild(fragment(xml, shapeTypeMarkup));
        }
        picture.appendChild(shape.getElement());
        run.getElement().appendChild(picture);
        return run;
    }

    /**
     * Gives the markup copied from another part the relationships its references name, made anew
     * from the part it is in now.
     */
    final void copyRelationships(Element copy, Node source)
    {
        PackagePart from = getPart(source);
        PackagePart to = getPart(copy);
        if (from == null || to == null || from == to)
        {
            return;
        }
        org.w3c.dom.NodeList elements = copy.getElementsByTagNameNS("*", "*");
        java.util.List<Element> all = new java.util.ArrayList<Element>();
        all.add(copy);
        for (int i = 0; i < elements.getLength(); i++)
        {
            all.add((Element) elements.item(i));
        }
        for (Element element : all)
        {
            org.w3c.dom.NamedNodeMap attributes = element.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++)
            {
                org.w3c.dom.Attr attribute = (org.w3c.dom.Attr) attributes.item(i);
                if (!R_NS.equals(attribute.getNamespaceURI()))
                {
                    continue;
                }
                PackageRelationship relationship = from.getRelationship(attribute.getValue());
                if (relationship == null)
                {
                    continue;
                }
                PackageRelationship created;
                if (relationship.getTargetMode() == TargetMode.EXTERNAL)
                {
                    created = to.addExternalRelationship(relationship.getTargetURI().toString(), relationship.getRelationshipType());
                }
                else
                {
                    try
                    {
                        created = to.addRelationship(from.getRelatedPart(relationship).getPartName(), TargetMode.INTERNAL,
                                relationship.getRelationshipType());
                    }
                    catch (Exception e)
                    {
                        throw new IllegalStateException(e);
                    }
                }
                attribute.setValue(created.getId());
            }
        }
    }

    final void clearChanged()
    {
        changed = false;
        structureChanged = false;
        textChanged.clear();
    }

    static boolean isShape(Element element)
    {
        String ns = element.getNamespaceURI();
        String name = element.getLocalName();
        if (WP_NS.equals(ns))
        {
            return "inline".equals(name) || "anchor".equals(name);
        }
        if (V_NS.equals(ns))
        {
            return "shape".equals(name) || "rect".equals(name) || "roundrect".equals(name) || "oval".equals(name)
                    || "line".equals(name) || "image".equals(name) || "group".equals(name);
        }
        return false;
    }

    /**
     * Whether the element is one that a node stands for: a block, a run, a shape or an element
     * that holds such.
     */
    static boolean isNode(Element element)
    {
        if (isShape(element))
        {
            return true;
        }
        if (!W_NS.equals(element.getNamespaceURI()))
        {
            return false;
        }
        switch (element.getLocalName())
        {
            case "document":
            case "body":
            case "hdr":
            case "ftr":
            case "p":
            case "r":
            case "tbl":
            case "tr":
            case "tc":
            case "hyperlink":
            case "sdt":
            case "sdtContent":
            case "smartTag":
            case "fldSimple":
            case "ins":
            case "txbxContent":
                return true;
            default:
                return false;
        }
    }

    static boolean isFallback(Element element)
    {
        return MC_NS.equals(element.getNamespaceURI()) && "Fallback".equals(element.getLocalName());
    }

    /**
     * The node after this one in document order; descends into the children first when asked.
     */
    static Node nextInOrder(Node node, boolean descend)
    {
        if (descend && node.getFirstChild() != null)
        {
            return node.getFirstChild();
        }
        for (Node current = node; current != null; current = current.getParentNode())
        {
            if (current.getNextSibling() != null)
            {
                return current.getNextSibling();
            }
        }
        return null;
    }

    /**
     * The text of the runs in the element: w:t as it stands, a tab as \t, a line break as \n, a
     * page break as \f and the end of each paragraph as \r; the text of the shapes in it left out.
     */
    static String textOf(Element element)
    {
        StringBuilder text = new StringBuilder();
        appendText(element, text, true);
        return text.toString();
    }

    /**
     * A shape within the element holds text of its own, which is not the element's.
     */
    private static void appendText(Element element, StringBuilder text, boolean root)
    {
        if (isFallback(element) || (!root && isShape(element)))
        {
            return;
        }
        if (W_NS.equals(element.getNamespaceURI()))
        {
            switch (element.getLocalName())
            {
                case "t":
                    text.append(element.getTextContent());
                    return;
                case "tab":
                    if (element.getParentNode() != null && "r".equals(element.getParentNode().getLocalName()))
                    {
                        text.append('\t');
                    }
                    return;
                case "br":
                    text.append("page".equals(wAttr(element, "type")) ? '\f' : '\n');
                    return;
                case "cr":
                    text.append('\n');
                    return;
                case "rPr":
                case "pPr":
                case "sectPr":
                case "instrText":
                case "delText":
                    return;
                default:
                    break;
            }
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element)
            {
                appendText((Element) child, text, false);
            }
        }
        if (W_NS.equals(element.getNamespaceURI()) && "p".equals(element.getLocalName()))
        {
            text.append('\r');
        }
    }

    static Element child(Element parent, String ns, String name)
    {
        if (parent == null)
        {
            return null;
        }
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element && name.equals(child.getLocalName()) && ns.equals(child.getNamespaceURI()))
            {
                return (Element) child;
            }
        }
        return null;
    }

    static java.util.List<Element> children(Element parent, String ns, String name)
    {
        java.util.List<Element> result = new java.util.ArrayList<Element>();
        if (parent == null)
        {
            return result;
        }
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element && name.equals(child.getLocalName()) && ns.equals(child.getNamespaceURI()))
            {
                result.add((Element) child);
            }
        }
        return result;
    }

    /**
     * The first descendant of the name, passing over the fallbacks of alternate content.
     */
    static Element descendant(Element parent, String ns, String name)
    {
        if (parent == null)
        {
            return null;
        }
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element && !isFallback((Element) child))
            {
                if (name.equals(child.getLocalName()) && ns.equals(child.getNamespaceURI()))
                {
                    return (Element) child;
                }
                Element found = descendant((Element) child, ns, name);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Gives the child of the name, adding it (at the end) when there is none.
     */
    static Element ensureChild(Element parent, String ns, String qualifiedName)
    {
        String local = qualifiedName.substring(qualifiedName.indexOf(':') + 1);
        Element existing = child(parent, ns, local);
        if (existing != null)
        {
            return existing;
        }
        Element created = parent.getOwnerDocument().createElementNS(ns, qualifiedName);
        parent.appendChild(created);
        return created;
    }

    /**
     * Gives the child of the name, adding it as the first child when there is none (properties
     * elements come first in their parents).
     */
    static Element ensureFirstChild(Element parent, String ns, String qualifiedName)
    {
        String local = qualifiedName.substring(qualifiedName.indexOf(':') + 1);
        Element existing = child(parent, ns, local);
        if (existing != null)
        {
            return existing;
        }
        Element created = parent.getOwnerDocument().createElementNS(ns, qualifiedName);
        parent.insertBefore(created, parent.getFirstChild());
        return created;
    }

    static String wAttr(Element element, String name)
    {
        if (element == null || !element.hasAttributeNS(W_NS, name))
        {
            return null;
        }
        return element.getAttributeNS(W_NS, name);
    }

    static void setWAttr(Element element, String name, String value)
    {
        element.setAttributeNS(W_NS, "w:" + name, value);
    }

    /**
     * An on/off property (ECMA-376 17.17.4): present without a value, or with true, on or 1.
     */
    static boolean onOff(Element element)
    {
        if (element == null)
        {
            return false;
        }
        String value = wAttr(element, "val");
        return value == null || "true".equals(value) || "on".equals(value) || "1".equals(value);
    }

    static int parseInt(String value, int defaultValue)
    {
        if (value == null || value.isEmpty())
        {
            return defaultValue;
        }
        try
        {
            return (int) Math.round(Double.parseDouble(value));
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }
}
