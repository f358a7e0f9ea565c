package com.belvovio.watermark.internal.chart.layout;

/**
 * The settings of the data labels of a series or a point (c:dLbls, c:dLbl; ECMA-376 Part 1,
 * 21.2.2.49, 21.2.2.47): the options of the label format, with the text and shape properties
 * (c:txPr, c:spPr) and the data labels, text format and fill they belong to.
 */
interface DataLabelProperties extends DataLabelFormat
{
    PartDefault getTextSettings();

    ShapeSettings getShapeSettings();

    ListCollection getOwnerDataLabels();

    ColorContext getOwnerTextFormat();

    Document2 getOwnerFillFormat();

    CellCollection getParentCollection();
}
