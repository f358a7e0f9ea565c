/*
 * Reads a theme part's root element into the DiagramTheme given at construction: the theme name,
 * each colour of the colour scheme keyed by its element's local name, the scheme id from the first
 * schemeID element, and the first line style's width in inches. Unparsable numbers leave the
 * theme's id or line weight as they were.
 */
package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;

/**
 * Reads a theme part (ECMA-376 Part 1, 20.1.6 theme): the theme's name and its colour scheme, each
 * colour's RGB (srgbClr val, or a system colour's lastClr).
 */
class ThemeMapperVsdx extends PartMapper {
    private final DiagramTheme theme;

    ThemeMapperVsdx(DiagramTheme theme, XmlPart part) {
        super(part);
        this.theme = theme;
    }

    @Override
    protected void read(Element root) {
        theme.setName(root.getAttribute("name"));
        Element scheme = XmlPart.child(XmlPart.child(root, "themeElements"), "clrScheme");
        for (Element color : XmlPart.children(scheme, null)) {
            Element value = XmlPart.child(color, null);
            // A colour element with no child element gives no RGB and is skipped.
            if (value == null) {
                continue;
            }
            // Any child other than srgbClr, such as a system colour, is read from lastClr; a
            // missing attribute yields "".
            String rgb = "srgbClr".equals(value.getLocalName()) ? value.getAttribute("val") : value.getAttribute("lastClr");
            theme.getColors().put(color.getLocalName(), rgb);
        }
        // Searches every namespace at any depth below clrScheme, so the id is found wherever it is
        // nested.
        org.w3c.dom.NodeList ids = scheme == null ? null : scheme.getElementsByTagNameNS("*", "schemeID");
        if (ids != null && ids.getLength() > 0) {
            try {
                theme.setColorSchemeId(Integer.parseInt(((Element) ids.item(0)).getAttribute("schemeEnum").trim()));
            } catch (NumberFormatException e) {
                // no id
            }
        }
        Element lines = XmlPart.child(XmlPart.child(XmlPart.child(root, "themeElements"), "fmtScheme"), "lnStyleLst");
        Element line = lines == null ? null : XmlPart.child(lines, "ln");
        if (line != null && line.hasAttribute("w")) {
            try {
                // Widths are in EMU, 914400 per inch: w="9525" gives about 0.0104 inches.
                theme.setLineWeight(Long.parseLong(line.getAttribute("w").trim()) / 914400.0);
            } catch (NumberFormatException e) {
                // no width
            }
        }
    }
}
