package com.belvovio.watermark.internal.chart.layout;

/**
 * The 3-D properties of a shape (a:scene3d and a:sp3d, ECMA-376 Part 1, 20.1.4.1.26,
 * 20.1.5.12): camera and light rig, extrusion height (@extrusionH), contour width (@contourW),
 * depth (@z), front and back bevels (a:bevelT, a:bevelB), extrusion and contour colours,
 * material (@prstMaterial), and the element it belongs to.
 */
interface ThreeDSettings
{
    double getContourWidth();

    void setContourWidth(double value);

    double getExtrusionHeight();

    void setExtrusionHeight(double value);

    double getDepth();

    void setDepth(double value);

    BevelSettings getFrontBevel();

    BevelSettings getBackBevel();

    IColorFormat getFrontColor();

    IColorFormat getBackColor();

    SheetRange getCamera();

    LightRig getLightRig();

    int getMaterial();

    void setMaterial(int value);

    CellCollection getOwner();
}
