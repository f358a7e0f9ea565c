package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Reads the document part (MS-VSDX VisioDocument): the DocumentSettings element's attributes and
 * the values of its children (their V attribute or text), the colour table (Colors), the styles
 * (StyleSheets), and the part's other elements as they stand, for writing back.
 */
class VisioDocumentMapperVsdx extends PartMapper {
    private final Diagram diagram;

    VisioDocumentMapperVsdx(Diagram diagram, XmlPart part) {
        super(part);
        this.diagram = diagram;
    }

    @Override
    protected void read(Element root) {
        for (Element element : XmlPart.children(root, null)) {
            if (!"DocumentSettings".equals(element.getLocalName())) {
                diagram.getDocumentElements().add(element);
            }
        }
        readColors(XmlPart.child(root, "Colors"));
        readStyleSheets(XmlPart.child(root, "StyleSheets"));
        Element settings = XmlPart.child(root, "DocumentSettings");
        if (settings == null) {
            return;
        }
        NamedNodeMap attributes = settings.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            diagram.getDocumentSettings().set(attributes.item(i).getLocalName() == null ? attributes.item(i).getNodeName()
                    : attributes.item(i).getLocalName(), attributes.item(i).getNodeValue());
        }
        for (Element child : XmlPart.children(settings, null)) {
            String value = child.hasAttribute("V") ? child.getAttribute("V") : child.getTextContent();
            diagram.getDocumentSettings().set(child.getLocalName(), value);
        }
    }

    /**
     * The styles (MS-VSDX StyleSheet): each one's ID, names, the cells of its line, fill and text
     * block and its Character rows, and the styles its line, fill and text come from (LineStyle,
     * FillStyle, TextStyle, the first named its parent), linked once all are read.
     */
    private void readStyleSheets(Element styleSheets) {
        java.util.ArrayList<Element> elements = XmlPart.children(styleSheets, "StyleSheet");
        for (Element element : elements) {
            StyleSheet style = new StyleSheet();
            style.setID(XmlPart.longAttribute(element, "ID", 0));
            style.setName(element.hasAttribute("Name") ? element.getAttribute("Name") : null);
            style.setNameU(element.hasAttribute("NameU") ? element.getAttribute("NameU") : null);
            ShapeSheetMapperVsdx.readLineAndFill(style.getLine(), style.aEd(), element);
            ShapeSheetMapperVsdx.readText(style.getTextBlock(), style.getCharacters(), element);
            diagram.getStyleSheets().add(style);
        }
        for (int i = 0; i < elements.size(); i++) {
            Element element = elements.get(i);
            StyleSheet style = diagram.getStyleSheets().get(diagram.getStyleSheets().size() - elements.size() + i);
            style.setFillStyle(styleOf(element, "FillStyle"));
            style.setLineStyle(styleOf(element, "LineStyle"));
            style.setTextStyle(styleOf(element, "TextStyle"));
            StyleSheet parent = styleOf(element, "LineStyle");
            style.setParent(parent != null ? parent : style.ayh() != null ? style.ayh() : styleOf(element, "TextStyle"));
        }
    }

    private StyleSheet styleOf(Element element, String attribute) {
        long id = XmlPart.longAttribute(element, attribute, -1);
        return id < 0 ? null : diagram.getStyleSheet(id);
    }

    /** The 24 colours every document's colour table starts with (MS-VSDX Colors, IX 0 to 23). */
    private static final int[] BUILT_IN_COLORS = {
            0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
            0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0xE6E6E6,
            0xCDCDCD, 0xB3B3B3, 0x9A9A9A, 0x808080, 0x666666, 0x4D4D4D, 0x333333, 0x1A1A1A};

    /**
     * The document's colour table: the 24 built-in colours, and the document's own ColorEntry rows
     * (IX, RGB "#RRGGBB") at their indexes, over a built-in one where they give its index.
     */
    private void readColors(Element colors) {
        ColorEntryCollection table = diagram.axF();
        if (table.getCount() > 0) {
            return;
        }
        java.util.TreeMap<Integer, ColorValue> all = new java.util.TreeMap<Integer, ColorValue>();
        for (int i = 0; i < BUILT_IN_COLORS.length; i++) {
            all.put(i, ColorValue.fromArgb(0xFF000000 | BUILT_IN_COLORS[i]));
        }
        for (Element entry : XmlPart.children(colors, "ColorEntry")) {
            ColorValue color = ConversionContext.toColor(entry.getAttribute("RGB"), null);
            int ix = (int) XmlPart.longAttribute(entry, "IX", -1);
            if (ix >= 0 && !color.isEmpty()) {
                all.put(ix, color);
            }
        }
        for (java.util.Map.Entry<Integer, ColorValue> entry : all.entrySet()) {
            while (table.getCount() < entry.getKey()) {
                table.add(new ColorEntry(table.getCount(), ColorValue.fromArgb(0xFF000000)));
            }
            table.add(new ColorEntry(entry.getKey(), entry.getValue()));
        }
    }
}
