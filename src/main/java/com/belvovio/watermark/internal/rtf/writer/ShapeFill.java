/*
 * Reads and changes a shape's fill: for VML the v:fill child and filled attribute of its element,
 * for DrawingML the fill element in its shape properties. getOn reports whether a fill shows,
 * while setOn and setImageBytes write one. The DrawingML paths find the old fill through
 * drawingFill and place the new one through placeFill, which calls shape.changed().
 */
package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The fill of a shape: the v:fill (and filled attribute) of a VML shape, the fill of the shape
 * properties of a DrawingML shape (ECMA-376 part 1, 20.1.8).
 */
public class ShapeFill
{
    /**
     * The order matters: drawingFill takes the first of these that is present, so a shape holding
     * two fills reports the earlier one.
     */
    private static final String[] FILLS = { "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill" };

    private final et shape;

    ShapeFill(et shape)
    {
        this.shape = shape;
    }

    private Element drawingFill()
    {
        Element spPr = shape.shapeProperties();
        for (String name : FILLS)
        {
            Element fill = X.child(spPr, X.A_NS, name);
            if (fill != null)
            {
                return fill;
            }
        }
        return null;
    }

    /**
     * A VML fill is off only when v:fill's on or the shape's filled attribute is f or false, so
     * filled="f" beside on="t" still gives false. DrawingML needs a fill element other than
     * noFill.
     */
    public boolean getOn()
    {
        if (shape.isVml())
        {
            Element fill = X.child(shape.getElement(), X.V_NS, "fill");
            String on = fill == null ? "" : fill.getAttribute("on");
            String filled = shape.getElement().getAttribute("filled");
            return !("f".equals(on) || "false".equals(on) || "f".equals(filled) || "false".equals(filled));
        }
        Element fill = drawingFill();
        return fill != null && !"noFill".equals(fill.getLocalName());
    }

    public void setOn(boolean value)
    {
        // Leaving a matching state alone keeps an existing gradient or picture fill from being
        // replaced by solid white.
        if (getOn() == value)
        {
            return;
        }
        if (shape.isVml())
        {
            Element fill = X.child(shape.getElement(), X.V_NS, "fill");
            if (fill == null)
            {
                fill = shape.getElement().getOwnerDocument().createElementNS(X.V_NS, "v:fill");
                shape.getElement().insertBefore(fill, shape.getElement().getFirstChild());
            }
            fill.setAttribute("on", value ? "t" : "f");
            // getOn reads filled as well, so a leftover filled="f" would keep the shape off after
            // on="t".
            shape.getElement().removeAttribute("filled");
            shape.changed();
            return;
        }
        Element spPr = shape.shapeProperties();
        if (spPr == null)
        {
            return;
        }
        // On writes solid white (FFFFFF) and off writes a:noFill; either one replaces whatever
        // fill the shape had.
        Element replacement = spPr.getOwnerDocument().createElementNS(X.A_NS, value ? "a:solidFill" : "a:noFill");
        if (value)
        {
            Element color = spPr.getOwnerDocument().createElementNS(X.A_NS, "a:srgbClr");
            color.setAttribute("val", "FFFFFF");
            replacement.appendChild(color);
        }
        placeFill(spPr, replacement);
    }

    /**
     * Puts the fill where CT_ShapeProperties has it (after the geometry), in place of the fill
     * the shape had.
     */
    private void placeFill(Element spPr, Element replacement)
    {
        // With no fill yet, the new one goes after any leading xfrm, custGeom, prstGeom and
        // non-element nodes. For example, xfrm, prstGeom, ln puts it before ln, and a null
        // position appends it at the end.
        Element current = drawingFill();
        if (current != null)
        {
            spPr.replaceChild(replacement, current);
        }
        else
        {
            Node before = spPr.getFirstChild();
            while (before != null && (!(before instanceof Element) || "xfrm".equals(before.getLocalName())
                    || "custGeom".equals(before.getLocalName()) || "prstGeom".equals(before.getLocalName())))
            {
                before = before.getNextSibling();
            }
            spPr.insertBefore(replacement, before);
        }
        shape.changed();
    }

    private Element imageReference()
    {
        if (shape.isVml())
        {
            return X.child(shape.getElement(), X.V_NS, "fill");
        }
        Element fill = drawingFill();
        return fill != null && "blipFill".equals(fill.getLocalName()) ? X.child(fill, X.A_NS, "blip") : null;
    }

    /**
     * The bytes of the fill's image; null when the fill has none.
     */
    public byte[] getImageBytes() throws Exception
    {
        Element reference = imageReference();
        if (reference == null)
        {
            return null;
        }
        // VML links by r:id, then o:relid, and DrawingML by r:embed. An absent attribute reads as
        // empty, and an empty id yields null.
        String id = reference.getAttributeNS(X.R_NS, shape.isVml() ? "id" : "embed");
        if (id.isEmpty() && shape.isVml())
        {
            id = reference.getAttributeNS(X.O_NS, "relid");
        }
        return id.isEmpty() ? null : X.readPart(shape.getDocument().getRelatedPart(reference, id));
    }

    /**
     * Fills the shape with the image, stretched.
     */
    final void setImageBytes(byte[] value) throws Exception
    {
        Element spPr = shape.shapeProperties();
        if (spPr == null)
        {
            return;
        }
        // Built as a:blipFill holding a:blip, with the image part's relationship id as r:embed,
        // plus a:stretch with a:fillRect so the image covers the shape.
        Element blipFill = spPr.getOwnerDocument().createElementNS(X.A_NS, "a:blipFill");
        Element blip = spPr.getOwnerDocument().createElementNS(X.A_NS, "a:blip");
        blip.setAttributeNS(X.R_NS, "r:embed", shape.getDocument().addImagePart(spPr, value));
        blipFill.appendChild(blip);
        Element stretch = spPr.getOwnerDocument().createElementNS(X.A_NS, "a:stretch");
        stretch.appendChild(spPr.getOwnerDocument().createElementNS(X.A_NS, "a:fillRect"));
        blipFill.appendChild(stretch);
        placeFill(spPr, blipFill);
    }
}
