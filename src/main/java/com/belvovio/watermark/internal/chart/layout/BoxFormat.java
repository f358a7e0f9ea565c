package com.belvovio.watermark.internal.chart.layout;

/**
 * The text box properties of a text frame (a:bodyPr, ECMA-376 Part 1, 21.1.2.1.1): its insets
 * (@lIns, @rIns, @tIns, @bIns), anchoring (@anchor) and centring (@anchorCtr), wrapping (@wrap),
 * vertical text type (@vert), rotation (@rot) and autofit (a:noAutofit, a:normAutofit,
 * a:spAutoFit).
 */
interface BoxFormat
{
    double getMarginLeft();

    void setMarginLeft(double value);

    double getMarginRight();

    void setMarginRight(double value);

    double getMarginTop();

    void setMarginTop(double value);

    double getMarginBottom();

    void setMarginBottom(double value);

    byte getAnchoringType();

    void setAnchoringType(byte value);

    byte getCenterText();

    void setCenterText(byte value);

    byte getWrapText();

    void setWrapText(byte value);

    byte getTextVerticalType();

    void setTextVerticalType(byte value);

    float getRotationAngle();

    void setRotationAngle(float value);

    byte getAutofitType();

    void setAutofitType(byte value);

    /** The list style of the text body (a:lstStyle). */
    ParagraphFormatView getOwner3();

    default ParagraphFormatView getFormatView()
    {
        return getOwner3();
    }
}
