package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;

/**
 * The picture of a shape: the image part that a VML v:imagedata or the a:blip of a DrawingML
 * picture refers to.
 */
public class ShapeImageData
{
    private final et shape;

    ShapeImageData(et shape)
    {
        this.shape = shape;
    }

    /**
     * The element that refers to the image part, and the name of its reference attribute.
     */
    private Element reference()
    {
        if (shape.isVml())
        {
            return X.child(shape.getElement(), X.V_NS, "imagedata");
        }
        Element blipFill = X.descendant(shape.getElement(), X.PIC_NS, "blipFill");
        return X.child(blipFill, X.A_NS, "blip");
    }

    private String referenceName()
    {
        return shape.isVml() ? "id" : "embed";
    }

    final String getRelationshipId()
    {
        Element reference = reference();
        if (reference == null)
        {
            return null;
        }
        String id = reference.getAttributeNS(X.R_NS, referenceName());
        if (id.isEmpty() && shape.isVml())
        {
            id = reference.getAttributeNS(X.O_NS, "relid");
        }
        return id.isEmpty() ? null : id;
    }

    /**
     * The bytes of the image; null when the shape shows none.
     */
    public byte[] getImageBytes()
    {
        Element reference = reference();
        String id = getRelationshipId();
        try
        {
            return id == null ? null : X.readPart(shape.getDocument().getRelatedPart(reference, id));
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts the image into a new part that the shape refers to; null takes the picture away.
     */
    public void setImageBytes(byte[] value) throws Exception
    {
        Element reference = reference();
        if (value == null)
        {
            if (reference != null)
            {
                if (shape.isVml())
                {
                    reference.getParentNode().removeChild(reference);
                }
                else
                {
                    reference.removeAttributeNS(X.R_NS, "embed");
                }
                shape.changed();
            }
            return;
        }
        if (reference == null)
        {
            if (shape.isVml())
            {
                reference = shape.getElement().getOwnerDocument().createElementNS(X.V_NS, "v:imagedata");
                shape.getElement().appendChild(reference);
            }
            else
            {
                // A drawing that is not a picture shows the image as its fill.
                shape.ggP().setImageBytes(value);
                return;
            }
        }
        reference.setAttributeNS(X.R_NS, "r:" + referenceName(), shape.getDocument().addImagePart(reference, value));
        shape.changed();
    }
}
