package com.belvovio.watermark.internal.rtf.writer;

/**
 * A gradient of an ODF document's styles (ODF 1.2 Part 1, 16.39 draw:gradient, named in
 * office:styles and referred to by draw:fill-gradient-name): its name, style (draw:style: linear,
 * axial, radial, ellipsoid, square, rectangular), start and end colours and opacities, angle and
 * the offsets of its start and end.
 */
final class GradientFill
{
    private String name;
    private String shadingType = "linear";
    private String startColor;
    private String endColor;
    private String startOpacity;
    private String endOpacity;
    private String rotation;
    private String startOffset;
    private String endOffset;

    String getName()
    {
        return name;
    }

    void setName(String value)
    {
        name = value;
    }

    String getShadingType()
    {
        return shadingType;
    }

    void setShadingType(String value)
    {
        shadingType = value;
    }

    String getStartColor()
    {
        return startColor;
    }

    void setStartColor(String value)
    {
        startColor = value;
    }

    String getEndColor()
    {
        return endColor;
    }

    void setEndColor(String value)
    {
        endColor = value;
    }

    String getStartOpacity()
    {
        return startOpacity;
    }

    void setStartOpacity(String value)
    {
        startOpacity = value;
    }

    String getEndOpacity()
    {
        return endOpacity;
    }

    void setEndOpacity(String value)
    {
        endOpacity = value;
    }

    /** The angle (draw:angle). */
    String getRotation()
    {
        return rotation;
    }

    void setRotation(String value)
    {
        rotation = value;
    }

    String getStartOffset()
    {
        return startOffset;
    }

    void setStartOffset(String value)
    {
        startOffset = value;
    }

    String getEndOffset()
    {
        return endOffset;
    }

    void setEndOffset(String value)
    {
        endOffset = value;
    }

    /** Writes the gradient (draw:gradient) with the writer. */
    void write(XmlStyleWriter writer)
    {
        writer.startElement("draw:gradient");
        writer.writeAttribute("draw:name", name);
        writer.writeAttribute("draw:style", shadingType);
        writer.writeAttribute("draw:start-color", startColor);
        writer.writeAttribute("draw:end-color", endColor);
        writer.writeAttribute("draw:angle", rotation);
        writer.writeAttribute("draw:border", startOffset);
        writer.endElement("draw:gradient");
    }
}
