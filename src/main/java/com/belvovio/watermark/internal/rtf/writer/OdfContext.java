package com.belvovio.watermark.internal.rtf.writer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * What the readers of an OpenDocument text package (OASIS OpenDocument 1.2, part 3: the package,
 * and part 1: content.xml, styles.xml, meta.xml, settings.xml, META-INF/manifest.xml) share: the
 * package's parts, the document they read into, and the styles read so far by name.
 */
public class OdfContext {
    static final String OFFICE = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";
    static final String STYLE = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
    static final String TEXT = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
    static final String TABLE = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";
    static final String FO = "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0";
    static final String META = "urn:oasis:names:tc:opendocument:xmlns:meta:1.0";
    static final String DC = "http://purl.org/dc/elements/1.1/";
    static final String CONFIG = "urn:oasis:names:tc:opendocument:xmlns:config:1.0";
    static final String MANIFEST = "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0";

    private com.belvovio.watermark.internal.io.DataStream dataStream;
    private com.belvovio.watermark.internal.rtf.writer.DefaultStyle defaultStyle;
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;
    private HashMap<String, byte[]> parts;
    private final HashMap<String, OdfStyle> styles = new HashMap<String, OdfStyle>();
    private final HashMap<String, Element> pageLayouts = new HashMap<String, Element>();
    private final HashMap<String, Boolean> numberedListStyles = new HashMap<String, Boolean>();
    private final HashMap<String, ListOverride> listsByStyle = new HashMap<String, ListOverride>();

    /**
     * The document's list for a text:list of the style: a new one, numbered or bulleted as the
     * style's first level, unless the list continues the numbering of the last list of that style
     * (text:continue-numbering).
     */
    ListOverride getListFor(String styleName, boolean continueNumbering) {
        ListOverride list = continueNumbering ? listsByStyle.get(styleName) : null;
        if (list == null) {
            list = wordDocument.getLists().add(isNumberedListStyle(styleName) ? 1 : 0);
            listsByStyle.put(styleName, list);
            applyListStyle(styleName, list);
        }
        return list;
    }
    private Element pageLayout;

    public OdfContext(com.belvovio.watermark.internal.io.DataStream dataStream, com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument, com.belvovio.watermark.internal.rtf.writer.DefaultStyle defaultStyle) {
        this.dataStream = dataStream;
        this.wordDocument = wordDocument;
        this.defaultStyle = defaultStyle;
    }

    WordDocument getDocument() {
        return wordDocument;
    }

    /**
     * The root element of the package's XML part of that name, or null where the package has no
     * such part.
     */
    Element getPart(String name) throws Exception {
        if (parts == null) {
            parts = new HashMap<String, byte[]>();
            InputStream input = dataStream.getBaseStream().toInputStream();
            ZipInputStream zip = new ZipInputStream(input);
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.isDirectory()) {
                    continue;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                for (int n; (n = zip.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                parts.put(entry.getName(), bytes.toByteArray());
            }
        }
        byte[] part = parts.get(name);
        if (part == null) {
            return null;
        }
        if (!"META-INF/manifest.xml".equals(name) && isEncrypted(name)) {
            throw new UnsupportedOperationException("The OpenDocument package is encrypted.");
        }
        return parse(part);
    }

    /** The bytes of the package's part of that name (a picture), or null where it has none. */
    byte[] getPartBytes(String name) throws Exception {
        getPart("content.xml");
        return parts == null ? null : parts.get(name);
    }

    /** Whether the manifest gives the part encryption data (manifest:encryption-data). */
    private boolean isEncrypted(String name) throws Exception {
        byte[] manifest = parts.get("META-INF/manifest.xml");
        if (manifest == null) {
            return false;
        }
        org.w3c.dom.NodeList entries = parse(manifest).getElementsByTagNameNS(MANIFEST, "file-entry");
        for (int i = 0; i < entries.getLength(); i++) {
            Element entry = (Element) entries.item(i);
            if (name.equals(entry.getAttributeNS(MANIFEST, "full-path"))
                    && entry.getElementsByTagNameNS(MANIFEST, "encryption-data").getLength() != 0) {
                return true;
            }
        }
        return false;
    }

    private static Element parse(byte[] part) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(part)).getDocumentElement();
    }

    /** The default run and paragraph properties the load options give, or null. */
    DefaultStyle getDefaultStyle() {
        return defaultStyle;
    }

    /** Keeps a style (style:style or style:default-style) under its family and name. */
    void addStyle(OdfStyle style) {
        styles.put(style.family + ":" + style.name, style);
    }

    /** The style of the family and name, or null. */
    OdfStyle getStyle(String family, String name) {
        return name == null ? null : styles.get(family + ":" + name);
    }

    /**
     * Whether the list style of the name numbers its first level (text:list-level-style-number)
     * rather than marking it with a bullet or an image; false for a style the readers met none of.
     */
    boolean isNumberedListStyle(String name) {
        Boolean numbered = name == null ? null : numberedListStyles.get(name);
        return numbered != null && numbered;
    }

    void addPageLayout(String name, Element layout) {
        pageLayouts.put(name, layout);
    }

    Element getPageLayout(String name) {
        return pageLayouts.get(name);
    }

    /** The page layout of the document's first master page, or null. */
    Element getPageLayout() {
        return pageLayout;
    }

    private Element masterPage;

    /** The document's first master page (style:master-page), its headers and footers; or null. */
    Element getMasterPage() {
        return masterPage;
    }

    private final HashMap<String, Element> masterPages = new HashMap<String, Element>();

    /** The master page of that name (style:master-page), or null. */
    Element getMasterPage(String name) {
        return masterPages.get(name);
    }

    void addMasterPage(Element master) {
        masterPages.put(master.getAttributeNS(STYLE, "name"), master);
    }

    /** The master page the paragraph style names (ODF 1.2 part 1, 19.507), or null. */
    String getStyleMasterPage(String family, String name) {
        OdfStyle style = name == null || name.length() == 0 ? null : getStyle(family, name);
        return style == null ? null : style.masterPage;
    }

    void setMasterPage(Element value) {
        masterPage = value;
    }

    void setPageLayout(Element value) {
        pageLayout = value;
    }

    /**
     * A style of the document's text as the readers keep it: its family ("paragraph", "text"),
     * name and parent style, the run formatting its text properties give and the alignment its
     * paragraph properties give (MS-DOC jc, -1 where it sets none).
     */
    static final class OdfStyle {
        final String family;
        final String name;
        String parent;
        final CharacterProperties runProperties = new CharacterProperties();
        int alignment = -1;
        /**
         * The properties of a graphic, table column or table cell style (style:graphic-properties,
         * style:table-column-properties, style:table-cell-properties), or null.
         */
        Element graphicProperties;
        /** The master page a paragraph of the style starts (style:master-page-name), or null. */
        String masterPage;
        /** The indents, spacing and page break its paragraph properties give (see readParagraphProperties). */
        final ParagraphProperties2 paragraphProperties = new ParagraphProperties2();

        OdfStyle(String family, String name) {
            this.family = family;
            this.name = name;
        }
    }

    /**
     * The run formatting of a style with what its parents give under it (the style's own wins).
     */
    CharacterProperties resolveRunProperties(String family, String name) {
        CharacterProperties result = new CharacterProperties();
        java.util.ArrayList<OdfStyle> chain = new java.util.ArrayList<OdfStyle>();
        OdfStyle defaultStyle = getStyle(family, "");
        for (OdfStyle style = getStyle(family, name); style != null && chain.size() < 32 && !chain.contains(style);
                style = getStyle(family, style.parent)) {
            chain.add(style);
        }
        if (defaultStyle != null) {
            defaultStyle.runProperties.copyTo(result);
        }
        for (int i = chain.size() - 1; i >= 0; i--) {
            chain.get(i).runProperties.copyTo(result);
        }
        return result;
    }

    /**
     * The indents, spacing and page break of style:paragraph-properties (ODF 1.2 part 1, 20:
     * fo:margin-left, fo:margin-right, fo:text-indent, fo:margin-top, fo:margin-bottom in twips;
     * fo:break-before page) under the keys the document model keeps them.
     */
    private static void readParagraphProperties(Element properties, ParagraphProperties2 target) {
        String[] lengths = {"margin-left", "margin-right", "text-indent", "margin-top", "margin-bottom"};
        int[] keys = {1160, 1150, 1170, 1200, 1220};
        for (int i = 0; i < lengths.length; i++) {
            String value = properties.getAttributeNS(FO, lengths[i]);
            boolean negative = value.startsWith("-");
            int twips = toTwips(negative ? value.substring(1) : value);
            if (twips >= 0) {
                target.setAttr(keys[i], negative ? -twips : twips);
            }
        }
        if ("page".equals(properties.getAttributeNS(FO, "break-before"))) {
            target.setAttr(1060, Boolean.TRUE);
        }
        // fo:line-height as a percentage (a multiple of single spacing, in 240ths of a line) or a
        // length (exactly), style:line-height-at-least (at least).
        String lineHeight = properties.getAttributeNS(FO, "line-height");
        if (lineHeight.endsWith("%")) {
            try {
                target.setAttr(1650, new LineSpacing(2, (int) Math.round(Double.parseDouble(lineHeight.substring(0, lineHeight.length() - 1)) * 2.4)));
            } catch (NumberFormatException e) {
                // an unreadable percentage sets nothing
            }
        } else if (toTwips(lineHeight) > 0) {
            target.setAttr(1650, new LineSpacing(1, toTwips(lineHeight)));
        } else if (toTwips(properties.getAttributeNS(STYLE, "line-height-at-least")) > 0) {
            target.setAttr(1650, new LineSpacing(0, toTwips(properties.getAttributeNS(STYLE, "line-height-at-least"))));
        }
    }

    /**
     * The paragraph formatting of a paragraph style with what its parents give under it (the
     * style's own wins).
     */
    ParagraphProperties2 resolveParagraphProperties(String name) {
        ParagraphProperties2 result = new ParagraphProperties2();
        java.util.ArrayList<OdfStyle> chain = new java.util.ArrayList<OdfStyle>();
        for (OdfStyle style = getStyle("paragraph", name); style != null && chain.size() < 32 && !chain.contains(style);
                style = getStyle("paragraph", style.parent)) {
            chain.add(style);
        }
        for (int i = chain.size() - 1; i >= 0; i--) {
            chain.get(i).paragraphProperties.copyTo(result);
        }
        return result;
    }

    /** The alignment of a paragraph style or its parents, -1 where none sets one. */
    int resolveAlignment(String name) {
        int depth = 0;
        for (OdfStyle style = getStyle("paragraph", name); style != null && depth < 32; style = getStyle("paragraph", style.parent), depth++) {
            if (style.alignment >= 0) {
                return style.alignment;
            }
        }
        return -1;
    }

    /**
     * Reads the styles under the element (office:styles, office:automatic-styles): text and
     * paragraph styles with their text and paragraph properties, page layouts by name.
     */
    void readStyles(Element container) {
        if (container == null) {
            return;
        }
        for (org.w3c.dom.Node node = container.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && TEXT.equals(node.getNamespaceURI()) && "list-style".equals(node.getLocalName())) {
                readListStyle((Element) node);
                continue;
            }
            if (!(node instanceof Element) || !STYLE.equals(node.getNamespaceURI())) {
                continue;
            }
            Element element = (Element) node;
            String local = element.getLocalName();
            if ("page-layout".equals(local)) {
                addPageLayout(element.getAttributeNS(STYLE, "name"), element);
                continue;
            }
            if (!"style".equals(local) && !"default-style".equals(local)) {
                continue;
            }
            String family = element.getAttributeNS(STYLE, "family");
            OdfStyle style = new OdfStyle(family, "style".equals(local) ? element.getAttributeNS(STYLE, "name") : "");
            if (element.hasAttributeNS(STYLE, "master-page-name") && element.getAttributeNS(STYLE, "master-page-name").length() != 0) {
                style.masterPage = element.getAttributeNS(STYLE, "master-page-name");
            }
            if (element.hasAttributeNS(STYLE, "parent-style-name")) {
                style.parent = element.getAttributeNS(STYLE, "parent-style-name");
            } else if ("style".equals(local)) {
                style.parent = "";
            }
            for (org.w3c.dom.Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (!(child instanceof Element)) {
                    continue;
                }
                Element properties = (Element) child;
                if ("graphic-properties".equals(properties.getLocalName()) || "table-column-properties".equals(properties.getLocalName())
                        || "table-cell-properties".equals(properties.getLocalName())) {
                    style.graphicProperties = properties;
                }
                if ("text-properties".equals(properties.getLocalName())) {
                    readTextProperties(properties, style.runProperties);
                } else if ("paragraph-properties".equals(properties.getLocalName())) {
                    style.alignment = alignmentOf(properties.getAttributeNS(FO, "text-align"));
                    readParagraphProperties(properties, style.paragraphProperties);
                }
            }
            addStyle(style);
        }
    }

    /** The list styles (text:list-style) by name. */
    private final HashMap<String, Element> listStyles = new HashMap<String, Element>();

    /**
     * A list's levels as its list style gives them (ODF 1.2 part 1, 16.30 text:list-style): a
     * numbered level (text:list-level-style-number) its number style (style:num-format 1, I, i,
     * A, a; none where empty), start (text:start-value) and number text (style:num-prefix, the
     * numbers of the levels it shows, text:display-levels, joined by full stops, then
     * style:num-suffix); a bulleted level (text:list-level-style-bullet) its bullet
     * (text:bullet-char).
     */
    private void applyListStyle(String styleName, ListOverride list) {
        Element style = styleName == null ? null : listStyles.get(styleName);
        if (style == null) {
            return;
        }
        for (org.w3c.dom.Node node = style.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element) || !TEXT.equals(node.getNamespaceURI())) {
                continue;
            }
            Element levelStyle = (Element) node;
            int index;
            try {
                index = Integer.parseInt(levelStyle.getAttributeNS(TEXT, "level")) - 1;
            } catch (NumberFormatException e) {
                continue;
            }
            if (index < 0 || index >= list.getLevels().size()) {
                continue;
            }
            ListLevel3 level = list.getLevel(index);
            if ("list-level-style-bullet".equals(levelStyle.getLocalName())) {
                String bullet = levelStyle.getAttributeNS(TEXT, "bullet-char");
                level.setNumberStyle(23);
                level.setNumberFormat(bullet.length() == 0 ? "\u2022" : bullet);
            } else if ("list-level-style-number".equals(levelStyle.getLocalName())) {
                String format = levelStyle.getAttributeNS(STYLE, "num-format");
                level.setNumberStyle("I".equals(format) ? 1 : "i".equals(format) ? 2 : "A".equals(format) ? 3
                        : "a".equals(format) ? 4 : format.length() == 0 && levelStyle.hasAttributeNS(STYLE, "num-format") ? 255 : 0);
                String start = levelStyle.getAttributeNS(TEXT, "start-value");
                if (start.length() != 0) {
                    try {
                        level.setStartAt(Integer.parseInt(start));
                    } catch (NumberFormatException e) {
                        // an unreadable start value leaves the level's
                    }
                }
                int shown = 1;
                try {
                    shown = Math.max(1, Math.min(index + 1, Integer.parseInt(levelStyle.getAttributeNS(TEXT, "display-levels"))));
                } catch (NumberFormatException e) {
                    // one level shown where none is given
                }
                StringBuilder text = new StringBuilder(levelStyle.getAttributeNS(STYLE, "num-prefix"));
                for (int shownLevel = index + 1 - shown; shownLevel <= index; shownLevel++) {
                    if (shownLevel > index + 1 - shown) {
                        text.append('.');
                    }
                    text.append((char) shownLevel);
                }
                level.setNumberFormat(text.append(levelStyle.getAttributeNS(STYLE, "num-suffix")).toString());
            }
        }
    }

    /** Keeps whether a list style (text:list-style) numbers its first level. */
    private void readListStyle(Element style) {
        listStyles.put(style.getAttributeNS(STYLE, "name"), style);
        for (org.w3c.dom.Node level = style.getFirstChild(); level != null; level = level.getNextSibling()) {
            if (level instanceof Element && TEXT.equals(level.getNamespaceURI())
                    && ("1".equals(((Element) level).getAttributeNS(TEXT, "level")) || !((Element) level).hasAttributeNS(TEXT, "level"))) {
                numberedListStyles.put(style.getAttributeNS(STYLE, "name"), "list-level-style-number".equals(level.getLocalName()));
                return;
            }
        }
    }

    /**
     * The run formatting of style:text-properties (OpenDocument 1.2 part 1, 20: fo:font-weight,
     * fo:font-style, style:text-underline-style, style:text-line-through-style, fo:font-size,
     * fo:color, style:font-name, text:display, fo:text-transform, fo:font-variant) under the keys
     * the document model keeps them.
     */
    static void readTextProperties(Element properties, CharacterProperties target) {
        String weight = properties.getAttributeNS(FO, "font-weight");
        if (weight.length() != 0) {
            target.setAttr(60, "bold".equals(weight) || isHeavy(weight) ? AttrMarker.TRUE : AttrMarker.FALSE);
        }
        String style = properties.getAttributeNS(FO, "font-style");
        if (style.length() != 0) {
            target.setAttr(70, "italic".equals(style) || "oblique".equals(style) ? AttrMarker.TRUE : AttrMarker.FALSE);
        }
        String underline = properties.getAttributeNS(STYLE, "text-underline-style");
        if (underline.length() != 0) {
            String type = properties.getAttributeNS(STYLE, "text-underline-type");
            // MS-DOC kul: 0 none, 1 single, 3 double, 4 dotted
            target.setAttr(140, "none".equals(underline) ? 0 : "double".equals(type) ? 3 : "dotted".equals(underline) ? 4 : 1);
        }
        String strike = properties.getAttributeNS(STYLE, "text-line-through-style");
        if (strike.length() != 0) {
            target.setAttr(80, "none".equals(strike) ? AttrMarker.FALSE : AttrMarker.TRUE);
        }
        String size = properties.getAttributeNS(FO, "font-size");
        if (size.endsWith("pt")) {
            try {
                target.setAttr(190, (int) Math.round(Double.parseDouble(size.substring(0, size.length() - 2)) * 2));
            } catch (NumberFormatException e) {
                // a size that is no number sets none
            }
        }
        String color = properties.getAttributeNS(FO, "color");
        if (color.length() == 7 && color.charAt(0) == '#') {
            try {
                target.setAttr(160, com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.fromArgb(
                        0xFF000000 | Integer.parseInt(color.substring(1), 16)));
            } catch (NumberFormatException e) {
                // a colour that is no number sets none
            }
        }
        String font = properties.getAttributeNS(STYLE, "font-name");
        if (font.length() != 0) {
            target.setAttr(230, font);
        }
        if ("none".equals(properties.getAttributeNS(TEXT, "display"))) {
            target.setAttr(130, AttrMarker.TRUE);
        }
        // Capitals (20.223 fo:text-transform uppercase) and small capitals (20.183
        // fo:font-variant small-caps), as the ODT writer writes caps and small caps.
        String transform = properties.getAttributeNS(FO, "text-transform");
        if (transform.length() != 0) {
            target.setAttr(120, "uppercase".equals(transform) ? AttrMarker.TRUE : AttrMarker.FALSE);
        }
        String variant = properties.getAttributeNS(FO, "font-variant");
        if (variant.length() != 0) {
            target.setAttr(110, "small-caps".equals(variant) ? AttrMarker.TRUE : AttrMarker.FALSE);
        }
        // A double line through (20.367 style:text-line-through-type double) is the double
        // strikethrough; the font of fo:font-family (20.182) where no style:font-name gives one;
        // superscript and subscript (20.374 style:text-position: super, sub or a percentage).
        if ("double".equals(properties.getAttributeNS(STYLE, "text-line-through-type")) && !"none".equals(strike)) {
            target.setAttr(300, AttrMarker.TRUE);
            target.setAttr(80, AttrMarker.FALSE);
        }
        String family = properties.getAttributeNS(FO, "font-family");
        if (font.length() == 0 && family.length() != 0) {
            target.setAttr(230, family.replace("'", "").replace("\"", "").trim());
        }
        String position = properties.getAttributeNS(STYLE, "text-position").trim();
        if (position.length() != 0) {
            String first = position.split("\\s+")[0];
            int value = 0;
            if ("super".equals(first)) {
                value = 1;
            } else if ("sub".equals(first)) {
                value = 2;
            } else if (first.endsWith("%")) {
                try {
                    double percent = Double.parseDouble(first.substring(0, first.length() - 1));
                    value = percent > 0 ? 1 : percent < 0 ? 2 : 0;
                } catch (NumberFormatException e) {
                    // a position that is no number sets none
                }
            }
            target.setAttr(210, value);
        }
    }

    private static boolean isHeavy(String weight) {
        try {
            return Integer.parseInt(weight) >= 600;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** fo:text-align as MS-DOC jc: 0 left (start), 1 centre, 2 right (end), 3 justified; -1 none. */
    static int alignmentOf(String value) {
        switch (value) {
            case "start":
            case "left":
                return 0;
            case "center":
                return 1;
            case "end":
            case "right":
                return 2;
            case "justify":
                return 3;
            default:
                return -1;
        }
    }

    /**
     * A length of the OpenDocument formats (a number with the unit in, cm, mm, pt, pc or px) in
     * twips, or -1 where it is none.
     */
    static int toTwips(String value) {
        if (value == null || value.length() < 3) {
            return -1;
        }
        String unit = value.substring(value.length() - 2);
        double number;
        try {
            number = Double.parseDouble(value.substring(0, value.length() - 2));
        } catch (NumberFormatException e) {
            return -1;
        }
        switch (unit) {
            case "in":
                return (int) Math.round(number * 1440);
            case "cm":
                return (int) Math.round(number * 1440 / 2.54);
            case "mm":
                return (int) Math.round(number * 144 / 2.54);
            case "pt":
                return (int) Math.round(number * 20);
            case "pc":
                return (int) Math.round(number * 240);
            case "px":
                return (int) Math.round(number * 15);
            default:
                return -1;
        }
    }

    private final java.util.ArrayList<MappingEntry> mappingEntries = new java.util.ArrayList<MappingEntry>();

    /**
     * The names the readers map to others, as they add them.
     */
    java.util.ArrayList<MappingEntry> getMappingEntries() {
        return mappingEntries;
    }

    /**
     * Reports an attribute value the reader does not take (the element, the attribute and its
     * value) from the source to the document's warning callback; nothing where none is set.
     */
    void warnUnsupportedAttribute(int source, String element, String attribute, String value) {
        TableLayout.addIssue(wordDocument == null ? null : wordDocument.getWarningCallback(), source,
                "The value \"{2}\" of {1} on {0} is not supported.", element, attribute, value);
    }
}
