package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;

/**
 * The text box of a shape: v:textbox of a VML shape, wps:bodyPr of a DrawingML shape.
 */
public class ShapeTextBox
{
    private final et shape;

    ShapeTextBox(et shape)
    {
        this.shape = shape;
    }

    /**
     * Whether the shape grows to fit its text (mso-fit-shape-to-text, a:spAutoFit). A shape
     * without a text box stays as it is.
     */
    public void setFitShapeToText(boolean value)
    {
        if (shape.isVml())
        {
            Element textBox = X.child(shape.getElement(), X.V_NS, "textbox");
            if (textBox == null)
            {
                return;
            }
            StringBuilder style = new StringBuilder();
            for (String declaration : textBox.getAttribute("style").split(";"))
            {
                if (!declaration.trim().isEmpty() && !declaration.trim().startsWith("mso-fit-shape-to-text"))
                {
                    style.append(declaration.trim()).append(';');
                }
            }
            if (value)
            {
                style.append("mso-fit-shape-to-text:t");
            }
            textBox.setAttribute("style", style.toString().replaceAll(";$", ""));
            shape.changed();
            return;
        }
        Element bodyPr = X.descendant(shape.getElement(), X.WPS_NS, "bodyPr");
        if (bodyPr == null)
        {
            return;
        }
        Element spAutoFit = X.child(bodyPr, X.A_NS, "spAutoFit");
        if (spAutoFit == null && !value)
        {
            return;
        }
        String[] fits = { "noAutofit", "normAutofit", "spAutoFit" };
        for (String fit : fits)
        {
            Element element = X.child(bodyPr, X.A_NS, fit);
            if (element != null)
            {
                bodyPr.removeChild(element);
            }
        }
        Element replacement = bodyPr.getOwnerDocument().createElementNS(X.A_NS, value ? "a:spAutoFit" : "a:noAutofit");
        // The autofit comes after a text warp (prstTxWarp) in CT_TextBodyProperties.
        Element warp = X.child(bodyPr, X.A_NS, "prstTxWarp");
        bodyPr.insertBefore(replacement, warp != null ? warp.getNextSibling() : bodyPr.getFirstChild());
        shape.changed();
    }
}
