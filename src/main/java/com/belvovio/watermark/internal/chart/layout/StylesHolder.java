package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AutomaticStylesElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DrawPathElement2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListStyle;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.MasterStyles;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StrokeDashElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StyleElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StylesElement;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;

/**
 * The style parts of an ODF presentation's styles document (ODF 1.2, 3.15): office:styles,
 * office:automatic-styles and office:master-styles. The common styles keep their children as raw
 * XML; the holder reads the ones the import looks up by name: the line end markers (draw:marker),
 * the dash patterns (draw:stroke-dash), the common styles (style:style) and the list styles
 * (text:list-style), each by its name attribute. The automatic and master styles are read where
 * they are used (the import context, the master pages).
 */
public class StylesHolder {
    // The namespaces of ODF 1.2 that a child of office:styles may use, declared on a wrapping
    // element so that a child kept without its declarations still reads.
    private static final String NAMESPACES =
            " xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
            + " xmlns:style=\"urn:oasis:names:tc:opendocument:xmlns:style:1.0\""
            + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\""
            + " xmlns:table=\"urn:oasis:names:tc:opendocument:xmlns:table:1.0\""
            + " xmlns:draw=\"urn:oasis:names:tc:opendocument:xmlns:drawing:1.0\""
            + " xmlns:fo=\"urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0\""
            + " xmlns:xlink=\"http://www.w3.org/1999/xlink\""
            + " xmlns:svg=\"urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0\""
            + " xmlns:presentation=\"urn:oasis:names:tc:opendocument:xmlns:presentation:1.0\""
            + " xmlns:number=\"urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0\""
            + " xmlns:dr3d=\"urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0\""
            + " xmlns:smil=\"urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0\""
            + " xmlns:anim=\"urn:oasis:names:tc:opendocument:xmlns:animation:1.0\"";

    private final GenericDictionary<String, DrawPathElement2> markers = new GenericDictionary<String, DrawPathElement2>();
    private final GenericDictionary<String, StrokeDashElement> strokeDashes = new GenericDictionary<String, StrokeDashElement>();
    private final GenericDictionary<String, StyleElement> commonStyles = new GenericDictionary<String, StyleElement>();
    private final GenericDictionary<String, ListStyle> listStyles = new GenericDictionary<String, ListStyle>();

    public StylesHolder(StylesElement styles, AutomaticStylesElement automaticStyles, MasterStyles masterStyles) {
        if (styles == null) {
            return;
        }
        for (String child : styles.getChildren()) {
            readChild(child);
        }
    }

    private void readChild(String xml) {
        String trimmed = xml.trim();
        if (!trimmed.startsWith("<")) {
            return; // text between the children
        }
        XmlReader reader = new XmlTextReader(new java.io.StringReader("<wrap" + NAMESPACES + ">" + trimmed + "</wrap>"));
        reader.moveToContent();
        // the wrapper, then its one child element
        while (reader.read() && reader.getNodeType() != 1) {
        }
        if (reader.getNodeType() != 1) {
            return;
        }
        // A child without its name attribute cannot be referred to, so it is not held.
        String name = reader.getLocalName();
        if ("marker".equals(name)) {
            DrawPathElement2 marker = new DrawPathElement2(reader);
            if (marker.getName() != null) {
                markers.set_Item(marker.getName(), marker);
            }
        } else if ("stroke-dash".equals(name)) {
            StrokeDashElement dash = new StrokeDashElement(reader);
            if (dash.getName() != null) {
                strokeDashes.set_Item(dash.getName(), dash);
            }
        } else if ("style".equals(name)) {
            StyleElement style = new StyleElement(reader);
            if (style.getName() != null) {
                commonStyles.set_Item(style.getName(), style);
            }
        } else if ("list-style".equals(name)) {
            ListStyle listStyle = new ListStyle(reader);
            if (listStyle.getStyleName() != null) {
                listStyles.set_Item(listStyle.getStyleName(), listStyle);
            }
        }
    }

    /** The line end markers of office:styles by draw:name. */
    public final GenericDictionary<String, DrawPathElement2> getMarkers() {
        return markers;
    }

    /** The dash patterns of office:styles by draw:name. */
    public final GenericDictionary<String, StrokeDashElement> getStrokeDashes() {
        return strokeDashes;
    }

    /** The common styles (style:style of office:styles) by style:name. */
    public final GenericDictionary<String, StyleElement> getCommonStyles() {
        return commonStyles;
    }

    /** The common list styles (text:list-style of office:styles) by style:name. */
    public final GenericDictionary<String, ListStyle> getListStyles() {
        return listStyles;
    }

}
