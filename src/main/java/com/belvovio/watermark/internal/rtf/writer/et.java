/*
 * Reads and edits one drawing object or VML shape held as a DOM element, and branches on isVml for
 * nearly every property. VML keeps size, place and stacking in a CSS-like style attribute that
 * style() parses and setStyle rewrites. DrawingML keeps them in wp:extent, wp:positionH/positionV,
 * wrap elements and the a:xfrm of the shape properties. Lengths pass through toPoints and points
 * for VML and through EMU_PER_POINT for DrawingML. DrawingML setters that write something call
 * changed(), which drops the fallback of the surrounding alternate content and marks the document
 * changed. Several placement setters leave an inline object untouched. The picture, fill and text
 * box helpers are made once per node, on first use.
 */
package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A shape: a DrawingML drawing object (wp:inline or wp:anchor, ECMA-376 part 1, 20.4) or a VML
 * shape (v:shape and its kin, ECMA-376 part 4, 19.1). Sizes and positions are in points; shape
 * types are the numbers of the shape type enumeration of MS-ODRAW (MSOSPT).
 */
public class et extends G
{
    /**
     * The number of EMUs in one point, so 72 pt is 914400 EMU. DrawingML extents and offsets and
     * the emu unit of toPoints are divided or multiplied by it.
     */
    static final double EMU_PER_POINT = 12700.0;

    /**
     * Names of the horizontal positioning bases, by the index that getRelativeHorizontalPosition
     * returns and its setter takes. The DrawingML and VML arrays keep the same length and order
     * because one index picks from either; for example, 1 is page in both.
     */
    private static final String[] HORIZONTAL_RELATIVE_DML = { "margin", "page", "column", "character", "leftMargin",
            "rightMargin", "insideMargin", "outsideMargin" };
    private static final String[] HORIZONTAL_RELATIVE_VML = { "margin", "page", "text", "char", "left-margin-area",
            "right-margin-area", "inner-margin-area", "outer-margin-area" };
    /**
     * The same indexing for the vertical axis. Index 2 is paragraph in DrawingML and text in VML,
     * and it is the default that relative returns.
     */
    private static final String[] VERTICAL_RELATIVE_DML = { "margin", "page", "paragraph", "line", "topMargin",
            "bottomMargin", "insideMargin", "outsideMargin" };
    private static final String[] VERTICAL_RELATIVE_VML = { "margin", "page", "text", "line", "top-margin-area",
            "bottom-margin-area", "inner-margin-area", "outer-margin-area" };
    /**
     * Alignment names by index. Index 0 is empty and means no alignment, in which case the shape
     * sits at its offset.
     */
    private static final String[] HORIZONTAL_ALIGNMENTS = { "", "left", "center", "right", "inside", "outside" };
    private static final String[] VERTICAL_ALIGNMENTS = { "", "top", "center", "bottom", "inside", "outside" };

    /**
     * Made on first use by ggQ, ggP and ggS and kept for the life of this node.
     */
    private ShapeImageData imageData;
    private ShapeFill fill;
    private ShapeTextBox textBox;

    et(X document, Element element)
    {
        super(document, element);
    }

    @Override
    public int getNodeType()
    {
        return X.NODE_SHAPE;
    }

    final boolean isVml()
    {
        // A shape is VML when its own element is in the VML namespace; otherwise it is handled as
        // a wp:inline or wp:anchor drawing object.
        return X.V_NS.equals(getElement().getNamespaceURI());
    }

    final boolean isInline()
    {
        // Inline objects flow with the text and have no positionH or positionV, so the placement
        // setters test this before writing.
        return "inline".equals(getElement().getLocalName());
    }

    /**
     * The shape properties of a DrawingML picture or shape (pic:spPr or wps:spPr).
     */
    final Element shapeProperties()
    {
        // A picture's pic:spPr is preferred and a shape's wps:spPr comes next; the result is null
        // when neither is present.
        Element spPr = X.descendant(getElement(), X.PIC_NS, "spPr");
        return spPr != null ? spPr : X.descendant(getElement(), X.WPS_NS, "spPr");
    }

    final Element textPath()
    {
        // Only a VML shape has a text path here; DrawingML WordArt is detected through prstTxWarp
        // instead.
        return isVml() ? X.child(getElement(), X.V_NS, "textpath") : null;
    }

    final Element docPr()
    {
        return X.child(getElement(), X.WP_NS, "docPr");
    }

    // ---- VML style ----

    final Map<String, String> style()
    {
        // Splits the style at semicolons and each declaration at its first colon, trimming both
        // sides; a declaration with no name before a colon is dropped. The LinkedHashMap keeps the
        // attribute's order, so setStyle leaves the other declarations where they were. A repeated
        // name keeps its first position but takes its last value.
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (String declaration : getElement().getAttribute("style").split(";"))
        {
            int colon = declaration.indexOf(':');
            if (colon > 0)
            {
                result.put(declaration.substring(0, colon).trim(), declaration.substring(colon + 1).trim());
            }
        }
        return result;
    }

    final void setStyle(String name, String value)
    {
        Map<String, String> style = style();
        // A null value removes the declaration; for example, "width:100pt;height:50pt" with height
        // set to null becomes "width:100pt".
        if (value == null)
        {
            style.remove(name);
        }
        else
        {
            style.put(name, value);
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : style.entrySet())
        {
            if (text.length() > 0)
            {
                text.append(';');
            }
            text.append(entry.getKey()).append(':').append(entry.getValue());
        }
        // The attribute is rewritten whole and the document is marked changed. setStyle does not
        // call changed(), so no fallback is dropped here.
        getElement().setAttribute("style", text.toString());
        getDocument().markChanged();
    }

    /**
     * A CSS length of VML in points; a number without a unit is in pixels.
     */
    public static double toPoints(String value)
    {
        if (value == null || value.isEmpty())
        {
            return 0;
        }
        // Trailing lowercase letters and percent signs are taken as the unit. A unit in capitals
        // stays attached to the number, which then fails to parse, and the result is 0.
        String number = value.replaceAll("[a-z%]+$", "");
        String unit = value.substring(number.length());
        double amount;
        try
        {
            amount = Double.parseDouble(number);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
        // Worked values: "2in" gives 144, "2.54cm" gives 72, "6pc" gives 72 and "12700emu" gives
        // 1. The default covers a bare number (pixels at 0.75 pt each, so "96" gives 72) and also
        // "%", "px" or any other unit not listed.
        switch (unit)
        {
            case "pt":
                return amount;
            case "in":
                return amount * 72;
            case "cm":
                return amount * 72 / 2.54;
            case "mm":
                return amount * 72 / 25.4;
            case "pc":
                return amount * 12;
            case "emu":
                return amount / EMU_PER_POINT;
            default:
                return amount * 0.75;
        }
    }

    public static String points(double value)
    {
        // Rounds to two decimals with a locale-independent dot, then strips trailing zeros and a
        // bare point. So 12.5 gives "12.5pt", 10 gives "10pt" and 3.14159 gives "3.14pt".
        String text = String.format(java.util.Locale.ROOT, "%.2f", value);
        text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        return text + "pt";
    }

    // ---- kind ----

    public int getShapeType()
    {
        Element element = getElement();
        if (isVml())
        {
            // An explicit o:spt attribute wins over both the element name and the type reference.
            String spt = element.getAttributeNS(X.O_NS, "spt");
            if (!spt.isEmpty())
            {
                return X.parseInt(spt, 0);
            }
            // Preset VML element names map straight to numbers, and a group gives -1.
            switch (element.getLocalName())
            {
                case "rect":
                    return 1;
                case "roundrect":
                    return 2;
                case "oval":
                    return 3;
                case "line":
                    return 20;
                case "image":
                    return 75;
                case "group":
                    return -1;
                default:
                    break;
            }
            // For other elements the number is read after the last "_t" of the type reference, so
            // "#_x0000_t202" gives 202. With no such reference, the shape gives 75 when it holds
            // v:imagedata and 0 otherwise.
            String type = element.getAttribute("type");
            int index = type.lastIndexOf("_t");
            if (index >= 0)
            {
                return X.parseInt(type.substring(index + 2), 0);
            }
            return X.child(element, X.V_NS, "imagedata") != null ? 75 : 0;
        }
        // Any pic:pic inside a drawing object gives 75, before the shape checks run.
        if (X.descendant(element, X.PIC_NS, "pic") != null)
        {
            return 75;
        }
        Element wsp = X.descendant(element, X.WPS_NS, "wsp");
        if (wsp != null)
        {
            // A wps:wsp that holds wps:txbx gives 202, unless it is WordArt; WordArt goes on to
            // the preset geometry.
            if (X.child(wsp, X.WPS_NS, "txbx") != null && !isWordArt())
            {
                return 202;
            }
            Element geometry = X.descendant(wsp, X.A_NS, "prstGeom");
            String preset = geometry == null ? "" : geometry.getAttribute("prst");
            // Only four presets are mapped. Any other preset, or none at all, gives 136 for
            // WordArt and 0 otherwise.
            switch (preset)
            {
                case "rect":
                    return 1;
                case "roundRect":
                    return 2;
                case "ellipse":
                    return 3;
                case "line":
                    return 20;
                default:
                    return isWordArt() ? 136 : 0;
            }
        }
        // A group in the 2010 wordprocessingGroup namespace gives -1; anything else not recognised
        // gives 0.
        return X.descendant(element, "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup", "wgp") != null ? -1 : 0;
    }

    /**
     * Whether the shape draws text as WordArt: a VML text path, or DrawingML text with a warp.
     */
    public boolean isWordArt()
    {
        if (isVml())
        {
            Element path = textPath();
            // A missing "on" attribute reads as empty, so a text path counts as on unless it says
            // "f" or "false".
            return path != null && !"f".equals(path.getAttribute("on")) && !"false".equals(path.getAttribute("on"));
        }
        return X.descendant(getElement(), X.A_NS, "prstTxWarp") != null;
    }

    // ---- size and place ----

    public double getWidth()
    {
        if (isVml())
        {
            // VML width comes from the style, in any unit toPoints accepts; a missing width gives
            // 0.
            return toPoints(style().get("width"));
        }
        Element extent = X.child(getElement(), X.WP_NS, "extent");
        // DrawingML width is the cx of wp:extent in EMU, so cx 1270000 gives 100 pt; with no
        // extent the width is 0.
        return extent == null ? 0 : X.parseInt(extent.getAttribute("cx"), 0) / EMU_PER_POINT;
    }

    public void setWidth(double value) throws Exception
    {
        setSize("width", "cx", value);
    }

    public double getHeight()
    {
        if (isVml())
        {
            return toPoints(style().get("height"));
        }
        Element extent = X.child(getElement(), X.WP_NS, "extent");
        return extent == null ? 0 : X.parseInt(extent.getAttribute("cy"), 0) / EMU_PER_POINT;
    }

    public void setHeight(double value) throws Exception
    {
        setSize("height", "cy", value);
    }

    /**
     * VML writes the length into the style. DrawingML writes rounded EMU to wp:extent and, when it
     * exists, to a:xfrm/a:ext, so that the frame and the shape's own transform agree. For example,
     * 72 pt is written as 914400.
     */
    private void setSize(String styleName, String extentName, double value)
    {
        if (isVml())
        {
            setStyle(styleName, points(value));
            return;
        }
        String emu = Long.toString(Math.round(value * EMU_PER_POINT));
        X.ensureChild(getElement(), X.WP_NS, "wp:extent").setAttribute(extentName, emu);
        Element spPr = shapeProperties();
        Element xfrm = X.child(spPr, X.A_NS, "xfrm");
        Element ext = X.child(xfrm, X.A_NS, "ext");
        if (ext != null)
        {
            ext.setAttribute(extentName, emu);
        }
        changed();
    }

    public double getRotation()
    {
        if (isVml())
        {
            String rotation = style().get("rotation");
            if (rotation == null || rotation.isEmpty())
            {
                return 0;
            }
            // A VML rotation ending in "fd" is divided by 65536, so "5898240fd" gives 90. Any
            // other value is parsed as a plain number, and one that cannot be parsed gives 0.
            if (rotation.endsWith("fd"))
            {
                return X.parseInt(rotation.substring(0, rotation.length() - 2), 0) / 65536.0;
            }
            try
            {
                return Double.parseDouble(rotation);
            }
            catch (NumberFormatException e)
            {
                return 0;
            }
        }
        Element xfrm = X.child(shapeProperties(), X.A_NS, "xfrm");
        // The a:xfrm rot attribute is in 60000ths of a degree, so 5400000 gives 90; with no xfrm
        // the rotation is 0.
        return xfrm == null ? 0 : X.parseInt(xfrm.getAttribute("rot"), 0) / 60000.0;
    }

    public void setRotation(double value)
    {
        if (isVml())
        {
            // VML stores whole degrees, so 45.6 is written as 46, and 0 removes the declaration.
            setStyle("rotation", value == 0 ? null : Long.toString(Math.round(value)));
            return;
        }
        Element spPr = shapeProperties();
        if (spPr == null)
        {
            return;
        }
        // a:xfrm is made the first child of spPr. A transform without a:off gets an offset of 0,0
        // and an a:ext built from getWidth and getHeight, so the written transform carries the
        // shape's current size.
        Element xfrm = X.ensureFirstChild(spPr, X.A_NS, "a:xfrm");
        if (X.child(xfrm, X.A_NS, "off") == null)
        {
            Element off = xfrm.getOwnerDocument().createElementNS(X.A_NS, "a:off");
            off.setAttribute("x", "0");
            off.setAttribute("y", "0");
            xfrm.appendChild(off);
            Element ext = xfrm.getOwnerDocument().createElementNS(X.A_NS, "a:ext");
            ext.setAttribute("cx", Long.toString(Math.round(getWidth() * EMU_PER_POINT)));
            ext.setAttribute("cy", Long.toString(Math.round(getHeight() * EMU_PER_POINT)));
            xfrm.appendChild(ext);
        }
        // For example, 45 degrees is written as rot="2700000".
        xfrm.setAttribute("rot", Long.toString(Math.round(value * 60000)));
        changed();
    }

    public double getLeft()
    {
        if (isVml())
        {
            Map<String, String> style = style();
            // margin-left is read before left, and setLeft writes only margin-left.
            return toPoints(style.containsKey("margin-left") ? style.get("margin-left") : style.get("left"));
        }
        // A shape placed by wp:align instead of wp:posOffset reads as 0, and so does an inline
        // one.
        return offset("positionH");
    }

    public void setLeft(double value)
    {
        if (isVml())
        {
            setStyle("margin-left", points(value));
            return;
        }
        setOffset("positionH", value);
    }

    public double getTop()
    {
        if (isVml())
        {
            Map<String, String> style = style();
            return toPoints(style.containsKey("margin-top") ? style.get("margin-top") : style.get("top"));
        }
        return offset("positionV");
    }

    public void setTop(double value)
    {
        if (isVml())
        {
            setStyle("margin-top", points(value));
            return;
        }
        setOffset("positionV", value);
    }

    private double offset(String position)
    {
        Element offset = X.child(X.child(getElement(), X.WP_NS, position), X.WP_NS, "posOffset");
        // posOffset holds EMU as element text, so 635000 gives 50 pt.
        return offset == null ? 0 : X.parseInt(offset.getTextContent().trim(), 0) / EMU_PER_POINT;
    }

    private void setOffset(String position, double value)
    {
        // An inline object has no position elements, so nothing is written.
        if (isInline())
        {
            return;
        }
        // Whatever the position held before, an alignment or an older offset, is cleared so that
        // only the new offset remains. The relativeFrom attribute is left as it was.
        Element positionElement = X.ensureChild(getElement(), X.WP_NS, "wp:" + position);
        while (positionElement.getFirstChild() != null)
        {
            positionElement.removeChild(positionElement.getFirstChild());
        }
        Element offset = positionElement.getOwnerDocument().createElementNS(X.WP_NS, "wp:posOffset");
        offset.setTextContent(Long.toString(Math.round(value * EMU_PER_POINT)));
        positionElement.appendChild(offset);
        changed();
    }

    public int getRelativeHorizontalPosition()
    {
        return relative("positionH", "mso-position-horizontal-relative", HORIZONTAL_RELATIVE_DML, HORIZONTAL_RELATIVE_VML);
    }

    public void setRelativeHorizontalPosition(int value)
    {
        setRelative("positionH", "mso-position-horizontal-relative", HORIZONTAL_RELATIVE_DML, HORIZONTAL_RELATIVE_VML, value);
    }

    public int getRelativeVerticalPosition()
    {
        return relative("positionV", "mso-position-vertical-relative", VERTICAL_RELATIVE_DML, VERTICAL_RELATIVE_VML);
    }

    public void setRelativeVerticalPosition(int value)
    {
        setRelative("positionV", "mso-position-vertical-relative", VERTICAL_RELATIVE_DML, VERTICAL_RELATIVE_VML, value);
    }

    /**
     * An inline shape and a VML shape that names no base are placed relative to the column and
     * the paragraph (number 2 on both axes).
     */
    private int relative(String position, String styleName, String[] dml, String[] vml)
    {
        String value;
        String[] names;
        if (isVml())
        {
            value = style().get(styleName);
            names = vml;
        }
        else
        {
            Element element = X.child(getElement(), X.WP_NS, position);
            value = element == null ? null : element.getAttribute("relativeFrom");
            names = dml;
        }
        // A missing or unknown name falls back to index 2. For example, relativeFrom="page" gives
        // 1, and an inline object gives 2.
        int index = value == null ? -1 : java.util.Arrays.asList(names).indexOf(value);
        return index < 0 ? 2 : index;
    }

    private void setRelative(String position, String styleName, String[] dml, String[] vml, int value)
    {
        // Both name arrays have eight entries, so 0 to 7 are accepted for either kind of shape.
        if (value < 0 || value >= dml.length)
        {
            throw new IllegalArgumentException("value");
        }
        if (isVml())
        {
            setStyle(styleName, vml[value]);
            return;
        }
        if (isInline())
        {
            // Inline objects are left unchanged.
            return;
        }
        Element element = X.ensureChild(getElement(), X.WP_NS, "wp:" + position);
        element.setAttribute("relativeFrom", dml[value]);
        // A newly made position element gets posOffset 0, since a position must hold either an
        // offset or an alignment.
        if (element.getFirstChild() == null)
        {
            Element offset = element.getOwnerDocument().createElementNS(X.WP_NS, "wp:posOffset");
            offset.setTextContent("0");
            element.appendChild(offset);
        }
        changed();
    }

    public int getHorizontalAlignment()
    {
        return alignment("positionH", "mso-position-horizontal", HORIZONTAL_ALIGNMENTS);
    }

    public void setHorizontalAlignment(int value)
    {
        setAlignment("positionH", "mso-position-horizontal", HORIZONTAL_ALIGNMENTS, value);
    }

    public int getVerticalAlignment()
    {
        return alignment("positionV", "mso-position-vertical", VERTICAL_ALIGNMENTS);
    }

    public void setVerticalAlignment(int value)
    {
        setAlignment("positionV", "mso-position-vertical", VERTICAL_ALIGNMENTS, value);
    }

    private int alignment(String position, String styleName, String[] names)
    {
        String value;
        if (isVml())
        {
            value = style().get(styleName);
        }
        else
        {
            Element align = X.child(X.child(getElement(), X.WP_NS, position), X.WP_NS, "align");
            value = align == null ? null : align.getTextContent().trim();
        }
        int index = value == null ? -1 : java.util.Arrays.asList(names).indexOf(value);
        // A missing or unknown value gives 0; for example, wp:align "center" gives 2.
        return index < 0 ? 0 : index;
    }

    /**
     * Aligns the shape within its positioning base; 0 (none) places it at its offset.
     */
    private void setAlignment(String position, String styleName, String[] names, int value)
    {
        if (value < 0 || value >= names.length)
        {
            throw new IllegalArgumentException("value");
        }
        if (isVml())
        {
            // For VML, 0 removes the declaration and any other value writes its name.
            setStyle(styleName, value == 0 ? null : names[value]);
            return;
        }
        if (isInline())
        {
            return;
        }
        // In DrawingML, 0 replaces the alignment with an offset of 0.
        if (value == 0)
        {
            setOffset(position, 0);
            return;
        }
        Element element = X.ensureChild(getElement(), X.WP_NS, "wp:" + position);
        // The old offset or alignment is removed before wp:align is added, so the position ends up
        // holding exactly one of them.
        while (element.getFirstChild() != null)
        {
            element.removeChild(element.getFirstChild());
        }
        Element align = element.getOwnerDocument().createElementNS(X.WP_NS, "wp:align");
        align.setTextContent(names[value]);
        element.appendChild(align);
        changed();
    }

    public boolean getBehindText()
    {
        if (isVml())
        {
            String zIndex = style().get("z-index");
            // A negative z-index is what puts a VML shape behind the text.
            return zIndex != null && zIndex.startsWith("-");
        }
        String behind = getElement().getAttribute("behindDoc");
        return "1".equals(behind) || "true".equals(behind);
    }

    public void setBehindText(boolean value)
    {
        if (isVml())
        {
            // The two fixed z-index values differ only in sign, which is all that getBehindText
            // checks.
            setStyle("z-index", value ? "-251658240" : "251658240");
            return;
        }
        // An inline object has no behindDoc attribute, so it is left as it is.
        if (!isInline())
        {
            getElement().setAttribute("behindDoc", value ? "1" : "0");
            changed();
        }
    }

    /**
     * Sets how text wraps around the shape: 0 inline with text, 1 top and bottom, 2 square, 3 no
     * wrapping (in front of or behind the text, placed on its own), 4 tight, 5 through.
     */
    public void setWrapType(int value)
    {
        if (isVml())
        {
            // For VML, any wrap other than inline makes the shape absolutely positioned, and 0
            // removes the position declaration. Only value 3 touches w10:wrap, by removing it;
            // other values leave it as it is.
            setStyle("position", value == 0 ? null : "absolute");
            Element wrap = X.child(getElement(), X.W10_NS, "wrap");
            if (value == 3 && wrap != null)
            {
                getElement().removeChild(wrap);
            }
            return;
        }
        // For DrawingML, 0 is ignored, so an anchored object is never turned back to inline.
        if (value == 0)
        {
            return;
        }
        if (isInline())
        {
            // An inline object becomes an anchor with wp:wrapNone and the call returns. Any other
            // wrap kind takes a further call, once the object is anchored.
            toAnchor();
            return;
        }
        Element element = getElement();
        String[] wraps = { "wrapNone", "wrapSquare", "wrapTight", "wrapThrough", "wrapTopAndBottom" };
        // The first of the listed wrap names present under the anchor is the element that gets
        // replaced.
        Element current = null;
        for (String wrap : wraps)
        {
            current = current != null ? current : X.child(element, X.WP_NS, wrap);
        }
        // 1 gives top and bottom, 2 square, 4 tight and 5 through; 3 and any other number give
        // wp:wrapNone.
        String name = value == 1 ? "wp:wrapTopAndBottom" : value == 2 ? "wp:wrapSquare" : value == 4 ? "wp:wrapTight"
                : value == 5 ? "wp:wrapThrough" : "wp:wrapNone";
        Element replacement = element.getOwnerDocument().createElementNS(X.WP_NS, name);
        if (value == 2)
        {
            replacement.setAttribute("wrapText", "bothSides");
        }
        // Tight and through wraps carry a wp:wrapPolygon. The one written starts at 0,0, runs
        // around the corners of a 21600 square and closes back at 0,0.
        if (value == 4 || value == 5)
        {
            replacement.setAttribute("wrapText", "bothSides");
            Element polygon = element.getOwnerDocument().createElementNS(X.WP_NS, "wp:wrapPolygon");
            polygon.setAttribute("edited", "0");
            String[][] points = { { "0", "0" }, { "0", "21600" }, { "21600", "21600" }, { "21600", "0" }, { "0", "0" } };
            for (int i = 0; i < points.length; i++)
            {
                Element point = element.getOwnerDocument().createElementNS(X.WP_NS, i == 0 ? "wp:start" : "wp:lineTo");
                point.setAttribute("x", points[i][0]);
                point.setAttribute("y", points[i][1]);
                polygon.appendChild(point);
            }
            replacement.appendChild(polygon);
        }
        if (current != null)
        {
            element.replaceChild(replacement, current);
        }
        else
        {
            // With no wrap yet, the new one goes before wp:docPr, which follows the wrap in an
            // anchor. When docPr is missing, insertBefore(null) appends the wrap instead.
            element.insertBefore(replacement, X.child(element, X.WP_NS, "docPr"));
        }
        changed();
    }

    /**
     * Turns an inline drawing object into an anchored one that does not wrap text and stands at
     * its place relative to the column and paragraph (CT_Anchor of ECMA-376 part 1, 20.4.2.3).
     */
    private void toAnchor()
    {
        // Builds the anchor's attributes and children in a spare element first, in the anchor's
        // schema order: simplePos, positionH, positionV, extent, effectExtent, the wrap, then the
        // inline's remaining children such as docPr and the graphic.
        Element inline = getElement();
        org.w3c.dom.Document xml = inline.getOwnerDocument();
        Element anchor = xml.createElementNS(X.WP_NS, "wp:anchor");
        String[][] attributes = { { "distT", "0" }, { "distB", "0" }, { "distL", "114300" }, { "distR", "114300" },
                { "simplePos", "0" }, { "relativeHeight", "251659264" }, { "behindDoc", "0" }, { "locked", "0" },
                { "layoutInCell", "1" }, { "allowOverlap", "1" } };
        for (String[] attribute : attributes)
        {
            anchor.setAttribute(attribute[0], attribute[1]);
        }
        Element simplePos = xml.createElementNS(X.WP_NS, "wp:simplePos");
        simplePos.setAttribute("x", "0");
        simplePos.setAttribute("y", "0");
        anchor.appendChild(simplePos);
        // Both axes start at offset 0, relative to column and paragraph; these are the bases that
        // relative reports as 2.
        String[][] positions = { { "wp:positionH", "column" }, { "wp:positionV", "paragraph" } };
        for (String[] position : positions)
        {
            Element element = xml.createElementNS(X.WP_NS, position[0]);
            element.setAttribute("relativeFrom", position[1]);
            Element offset = xml.createElementNS(X.WP_NS, "wp:posOffset");
            offset.setTextContent("0");
            element.appendChild(offset);
            anchor.appendChild(element);
        }
        // extent and effectExtent are moved out of the inline first so that they come before the
        // wrap element.
        String[] kept = { "extent", "effectExtent" };
        for (String name : kept)
        {
            Element element = X.child(inline, X.WP_NS, name);
            if (element != null)
            {
                anchor.appendChild(element);
            }
        }
        anchor.appendChild(xml.createElementNS(X.WP_NS, "wp:wrapNone"));
        while (inline.getFirstChild() != null)
        {
            anchor.appendChild(inline.getFirstChild());
        }
        // The element of the node stays the same object: the anchor's content moves back into it
        // under the anchor's name.
        Element renamed = (Element) xml.renameNode(inline, X.WP_NS, "wp:anchor");
        // The spare anchor's attributes are copied over. Inline attributes with the same names are
        // overwritten, and any others the inline had stay.
        for (int i = 0; i < anchor.getAttributes().getLength(); i++)
        {
            Node attribute = anchor.getAttributes().item(i);
            renamed.setAttribute(attribute.getNodeName(), attribute.getNodeValue());
        }
        while (anchor.getFirstChild() != null)
        {
            renamed.appendChild(anchor.getFirstChild());
        }
        changed();
    }

    public void setAspectRatioLocked(boolean value)
    {
        if (isVml())
        {
            // A missing o:lock is created and marked v:ext edit, and its aspectratio is then set
            // to t or f.
            Element lock = X.child(getElement(), X.O_NS, "lock");
            if (lock == null)
            {
                lock = getElement().getOwnerDocument().createElementNS(X.O_NS, "o:lock");
                lock.setAttributeNS(X.V_NS, "v:ext", "edit");
                getElement().appendChild(lock);
            }
            lock.setAttribute("aspectratio", value ? "t" : "f");
            getDocument().markChanged();
            return;
        }
        Element framePr = X.child(getElement(), X.WP_NS, "cNvGraphicFramePr");
        Element locks = X.child(framePr, X.A_NS, "graphicFrameLocks");
        // DrawingML needs an existing a:graphicFrameLocks under wp:cNvGraphicFramePr; nothing is
        // created when it is absent.
        if (locks != null)
        {
            locks.setAttribute("noChangeAspect", value ? "1" : "0");
            changed();
        }
    }

    // ---- names and links ----

    public String getAlternativeText()
    {
        if (isVml())
        {
            return getElement().getAttribute("alt");
        }
        // DrawingML alternative text is the descr of docPr; a drawing without docPr gives an empty
        // string.
        Element docPr = docPr();
        return docPr == null ? "" : docPr.getAttribute("descr");
    }

    public void setAlternativeText(String value)
    {
        if (isVml())
        {
            getElement().setAttribute("alt", value);
        }
        else if (docPr() != null)
        {
            docPr().setAttribute("descr", value);
        }
        // changed() runs even when a DrawingML shape had no docPr to write to.
        changed();
    }

    public String getName()
    {
        if (isVml())
        {
            // For VML, the name is the element's id attribute.
            return getElement().getAttribute("id");
        }
        Element docPr = docPr();
        return docPr == null ? "" : docPr.getAttribute("name");
    }

    public String getHRef()
    {
        if (isVml())
        {
            return getElement().getAttribute("href");
        }
        // The link's r:id is resolved through the document's relationships, and a link with no
        // resolved target gives an empty string.
        Element link = X.child(docPr(), X.A_NS, "hlinkClick");
        if (link == null)
        {
            return "";
        }
        String target = getDocument().getExternalTarget(link, link.getAttributeNS(X.R_NS, "id"));
        return target == null ? "" : target;
    }

    /**
     * Links the shape to the address; an empty address removes the link.
     */
    public void setHRef(String value)
    {
        if (isVml())
        {
            if (value.isEmpty())
            {
                getElement().removeAttribute("href");
            }
            else
            {
                getElement().setAttribute("href", value);
            }
            getDocument().markChanged();
            return;
        }
        Element docPr = docPr();
        if (docPr == null)
        {
            return;
        }
        // An existing link and its relationship are removed first, so a new address does not leave
        // the old relationship in the package.
        Element link = X.child(docPr, X.A_NS, "hlinkClick");
        if (link != null)
        {
            getDocument().removeRelationship(link, link.getAttributeNS(X.R_NS, "id"));
            docPr.removeChild(link);
        }
        if (!value.isEmpty())
        {
            link = docPr.getOwnerDocument().createElementNS(X.A_NS, "a:hlinkClick");
            link.setAttributeNS(X.R_NS, "r:id", getDocument().addExternalRelationship(docPr, value, X.REL_HYPERLINK));
            // The new a:hlinkClick goes in as the first child of docPr.
            docPr.insertBefore(link, docPr.getFirstChild());
        }
        changed();
    }

    // ---- content ----

    /**
     * Whether the shape shows a picture of its own (not a fill).
     */
    public boolean hasImage()
    {
        // The answer depends on whether the picture helper finds a relationship id, not on the
        // shape type.
        return ggQ().getRelationshipId() != null;
    }

    /**
     * The picture of the shape.
     */
    public ShapeImageData ggQ()
    {
        if (imageData == null)
        {
            imageData = new ShapeImageData(this);
        }
        return imageData;
    }

    /**
     * The fill of the shape.
     */
    public ShapeFill ggP()
    {
        if (fill == null)
        {
            fill = new ShapeFill(this);
        }
        return fill;
    }

    /**
     * The text box of the shape.
     */
    public ShapeTextBox ggS()
    {
        if (textBox == null)
        {
            textBox = new ShapeTextBox(this);
        }
        return textBox;
    }

    /**
     * The text of a WordArt text path; null for a shape that has none.
     */
    public String getTextPathText()
    {
        Element path = textPath();
        // Gives null for a DrawingML shape or a VML shape without v:textpath. A text path with no
        // string attribute gives an empty string.
        return path == null ? null : path.getAttribute("string");
    }

    public void setTextPathText(String value)
    {
        Element path = textPath();
        // Only a VML text path is written, and only the document is marked changed.
        if (path != null)
        {
            path.setAttribute("string", value);
            getDocument().markChanged();
        }
    }

    /**
     * A property of the text path's style (font-family, font-size, font-weight, font-style...).
     */
    public String getTextPathStyle(String name)
    {
        Element path = textPath();
        if (path == null)
        {
            return null;
        }
        // The first declaration whose trimmed name matches exactly wins. Straight quotes and
        // &quot; are stripped, so font-size:"36pt" gives 36pt.
        for (String declaration : path.getAttribute("style").split(";"))
        {
            int colon = declaration.indexOf(':');
            if (colon > 0 && declaration.substring(0, colon).trim().equals(name))
            {
                return declaration.substring(colon + 1).trim().replace("&quot;", "").replace("\"", "");
            }
        }
        return null;
    }

    /**
     * The fill colour of a VML shape (fillcolor, ECMA-376 part 4, 19.1.2.19); null for none.
     */
    public java.awt.Color getFillColor()
    {
        if (!isVml())
        {
            return null;
        }
        String value = getElement().getAttribute("fillcolor");
        if (value.startsWith("#"))
        {
            // A "#" value passes at most six hex digits, upper-cased, to RunFont.parseHex;
            // anything longer is cut.
            return RunFont.parseHex(value.substring(1, Math.min(value.length(), 7)).toUpperCase());
        }
        // Only a few named colours are known. Other names give null, and so does an empty
        // attribute, which means none is set.
        switch (value)
        {
            case "silver":
                return new java.awt.Color(0xC0C0C0);
            case "gray":
                return new java.awt.Color(0x808080);
            case "black":
                return java.awt.Color.BLACK;
            case "white":
            case "":
                return value.isEmpty() ? null : java.awt.Color.WHITE;
            case "red":
                return java.awt.Color.RED;
            case "blue":
                return java.awt.Color.BLUE;
            default:
                return null;
        }
    }

    /**
     * Removes the shape with what holds only it: the w:drawing of a drawing object (the whole
     * alternate content when it is the choice of one), the w:pict of a VML shape that holds no
     * other shape; the run that held it stays.
     */
    @Override
    public void remove()
    {
        // Climbs from the shape element to the largest holder that contains only this shape,
        // removes that holder, then detaches the element as well.
        Element holder = getElement();
        Node parent = holder.getParentNode();
        if (parent == null)
        {
            return;
        }
        if (!isVml() && parent instanceof Element && "drawing".equals(parent.getLocalName()))
        {
            holder = (Element) parent;
            Node choice = holder.getParentNode();
            // A parent of the w:drawing in the markup-compatibility namespace is treated as the
            // choice. Its parent, the whole alternate content, is removed, so the fallback goes
            // with it.
            if (choice instanceof Element && X.MC_NS.equals(choice.getNamespaceURI()) && choice.getParentNode() != null)
            {
                holder = (Element) choice.getParentNode();
            }
        }
        else if (isVml() && parent instanceof Element && "pict".equals(parent.getLocalName()))
        {
            boolean others = false;
            for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
            {
                // Any other shape element in the same w:pict keeps the pict in place, and only
                // this shape is removed.
                others |= child != holder && child instanceof Element && X.isShape((Element) child);
            }
            if (!others)
            {
                holder = (Element) parent;
            }
        }
        holder.getParentNode().removeChild(holder);
        // When a holder was removed, the element is also detached from it. Its parent is then
        // null, so a later remove() returns at once.
        if (holder != getElement())
        {
            getElement().getParentNode().removeChild(getElement());
        }
        getDocument().markChanged();
    }

    /**
     * A change to a shape in the choice of alternate content makes the fallback stale: the
     * fallback is dropped, so that readers show the changed shape.
     */
    public final void changed()
    {
        // Only the nearest enclosing mc:AlternateContent is handled; the loop stops there even
        // when it has no fallback.
        for (Node node = getElement().getParentNode(); node != null; node = node.getParentNode())
        {
            if (node instanceof Element && X.MC_NS.equals(node.getNamespaceURI()) && "AlternateContent".equals(node.getLocalName()))
            {
                Element fallback = X.child((Element) node, X.MC_NS, "Fallback");
                if (fallback != null)
                {
                    node.removeChild(fallback);
                }
                break;
            }
        }
        // The document is marked changed whether or not a fallback was found.
        getDocument().markChanged();
    }
}
