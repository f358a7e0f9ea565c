package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.IndexedMap;

/**
 * Reads an axis of a chart's plot area (ECMA-376 part 1, 21.2.2.25 catAx, 21.2.2.226 valAx,
 * 21.2.2.39 dateAx, 21.2.2.175 serAx) into a {@link ChartAxis}. The axis keeps under its keys: 0
 * its kind (0 category, 1 date, 2 series, 3 value), 1 whether it shows (not c:delete), 2 the side
 * it is drawn on and 3 the side c:axPos gives (0 b, 1 l, 2 r, 3 t; see updateAxis), 4 c:crosses
 * (0 autoZero, 1 max, 2 min), 5 c:crossesAt where given, 6 c:crossAx, 7 c:crossBetween (0
 * between, 1 midCat), 8 c:dispUnits, 9 c:auto, 10 and 24 c:tickLblPos (0 high, 1 low, 2 nextTo,
 * 3 none), 11 the labels' rotation in degrees (the a:bodyPr rot of c:txPr), 12 c:majorUnit and 14
 * c:minorUnit (NaN where not given), 13 c:majorTickMark and 15 c:minorTickMark (0 cross, 1 in, 2
 * none, 3 out), 16 c:lblAlgn (0 ctr, 1 l, 2 r), 17 c:tickLblSkip (0 automatic), 18 and 19 the
 * major and minor gridlines' shape properties, 20 whether it runs from its maximum, 21 c:title, 22
 * c:scaling, 23 c:spPr, 25 c:lblOffset, 26 c:tickMarkSkip (0 automatic), 27 the labels' text
 * format. Values the element leaves out take the schema's defaults.
 */
final class AxisReader extends ChartElementReader {
    private static final AttributeNameIndex TAGS = new AttributeNameIndex("catAx", "dateAx", "serAx", "valAx",
            "axId", "scaling", "delete", "axPos", "majorGridlines", "minorGridlines", "title", "numFmt", "majorTickMark",
            "minorTickMark", "tickLblPos", "spPr", "txPr", "crossAx", "crosses", "crossesAt", "auto", "lblAlgn",
            "lblOffset", "tickLblSkip", "tickMarkSkip", "noMultiLvlLbl", "crossBetween", "majorUnit", "minorUnit",
            "dispUnits", "baseTimeUnit", "majorTimeUnit", "minorTimeUnit", "extLst", "bodyPr", "lstStyle", "p");

    private static final String[] AXIS_POSITIONS = {"b", "l", "r", "t"};
    private static final String[] CROSSES = {"autoZero", "max", "min"};
    private static final String[] TICK_LABEL_POSITIONS = {"high", "low", "nextTo", "none"};
    private static final String[] TICK_MARKS = {"cross", "in", "none", "out"};
    private static final String[] LABEL_ALIGNMENTS = {"ctr", "l", "r"};
    private static final String[] CROSS_BETWEEN = {"between", "midCat"};
    private static final String[] TIME_UNITS = {"days", "months", "years"};

    private AxisReader() {
    }

    /**
     * Reads the axis element the reader stands on; binds it to the axis it crosses where that one
     * is read already (and that one to it).
     */
    static ChartAxis readAxis(PartReader reader, IndexedMap axes) throws Exception {
        XmlReader xml = reader.getXmlReader();
        String elementName = xml.getLocalName();
        int kind;
        switch (TAGS.indexOf(elementName)) {
        case 1:
            kind = 1;
            break;
        case 2:
            kind = 2;
            break;
        case 3:
            kind = 3;
            break;
        default:
            kind = 0;
            break;
        }
        ChartAxis axis = new ChartAxis(kind, null);
        setDefaults(axis, kind);
        while (xml.moveToNextChild(elementName)) {
            switch (TAGS.indexOf(xml.getLocalName())) {
            case 4:
                axis.setId(xml.readIntAttribute("val", 0));
                break;
            case 5: {
                AxisScaling scaling = new AxisScaling();
                ChartElementReader2.readScaling(reader, scaling);
                axis.setScaling(scaling);
                axis.setReversed(scaling.getOrientation() == 0);
                break;
            }
            case 6:
                axis.setVisible(!xml.readBooleanAttribute("val", true));
                break;
            case 7:
                axis.setAxisPosition(indexOf(AXIS_POSITIONS, xml.readStringAttribute("val", "b"), 0));
                break;
            case 8: {
                ShapeStyle gridlines = new ShapeStyle();
                ChartElementReader2.readFormatBlock(reader, gridlines);
                axis.setMajorGridlines(gridlines);
                break;
            }
            case 9: {
                ShapeStyle gridlines = new ShapeStyle();
                ChartElementReader2.readFormatBlock(reader, gridlines);
                axis.setMinorGridlines(gridlines);
                break;
            }
            case 10:
                axis.setTitle(ChartElementReader2.readTitle(axis.getLabelElement(), reader));
                break;
            case 11:
                axis.setFormatSettings(new LabelFormat(xml.readStringAttribute("formatCode", LabelFormat.GENERAL),
                        xml.readBooleanAttribute("sourceLinked", false)));
                skipElement(xml);
                break;
            case 12:
                axis.setMajorTickMark(indexOf(TICK_MARKS, xml.readStringAttribute("val", "cross"), 0));
                break;
            case 13:
                axis.setMinorTickMark(indexOf(TICK_MARKS, xml.readStringAttribute("val", "cross"), 0));
                break;
            case 14: {
                int position = indexOf(TICK_LABEL_POSITIONS, xml.readStringAttribute("val", "nextTo"), 2);
                axis.setTickLabelPosition(position);
                axis.setTickType(position);
                break;
            }
            case 15: {
                ShapeStyle line = new ShapeStyle();
                ChartElementReader2.readShapeProperties(reader, line);
                axis.setAxisLine(line);
                break;
            }
            case 16:
                readTextProperties(reader, axis);
                break;
            case 17:
                axis.setSecondaryAxisId(xml.readIntAttribute("val", 0));
                break;
            case 18:
                axis.setCrossesAt(indexOf(CROSSES, xml.readStringAttribute("val", "autoZero"), 0));
                break;
            case 19:
                axis.setCrossValue(xml.readDoubleAttribute("val", 0.0));
                break;
            case 20:
                axis.setAutoScale(xml.readBooleanAttribute("val", true));
                break;
            case 21:
                axis.setLabelPosition(indexOf(LABEL_ALIGNMENTS, xml.readStringAttribute("val", "ctr"), 0));
                break;
            case 22:
                axis.setLabelDistance(xml.readIntAttribute("val", 100));
                break;
            case 23:
                axis.setLabelSpacing(xml.readIntAttribute("val", 1));
                break;
            case 24:
                axis.setMarkPosition(xml.readIntAttribute("val", 1));
                break;
            case 25:
                axis.setMultiLevel(!xml.readBooleanAttribute("val", true));
                break;
            case 26:
                axis.setCrossType(indexOf(CROSS_BETWEEN, xml.readStringAttribute("val", "between"), 0));
                break;
            case 27:
                setUnit(axis, xml.readDoubleAttribute("val", 0.0), true);
                break;
            case 28:
                setUnit(axis, xml.readDoubleAttribute("val", 0.0), false);
                break;
            case 29: {
                DisplayUnits units = ChartElementReader2.readDisplayUnits(axis.getLabelElement(), reader);
                axis.setScale(units != null ? ScaleConfig.of(units) : null);
                axis.setDisplayUnitsEnabled(units != null);
                break;
            }
            case 30:
                axis.setBaseUnit(indexOf(TIME_UNITS, xml.readStringAttribute("val", "days"), 0) + 1);
                break;
            case 31:
                axis.setMajorTimeUnit(indexOf(TIME_UNITS, xml.readStringAttribute("val", "days"), 0) + 1);
                break;
            default:
                skipUnknownElement(xml);
                break;
            }
        }
        updateAxis(axis);
        ChartAxis crossed = (ChartAxis) axes.get(axis.getSecondaryAxisId());
        if (crossed != null) {
            axis.setCrossAxis(crossed);
            if (crossed.getSecondaryAxisId() == axis.getId()) {
                crossed.setCrossAxis(axis);
            }
        }
        return axis;
    }

    /**
     * Draws the axis on the side its position gives (after the chart reader turned the axes of a
     * horizontal bar chart).
     */
    static void updateAxis(ChartAxis axis) {
        axis.setDirection(axis.getAxisPosition());
    }

    private static void setDefaults(ChartAxis axis, int kind) {
        axis.setScaleType(kind);
        axis.setVisible(true);
        axis.setAxisPosition(0);
        axis.setDirection(0);
        axis.setCrossesAt(0);
        axis.setSecondaryAxisId(0);
        axis.setCrossType(0);
        axis.setAutoScale(true);
        axis.setTickLabelPosition(2);
        axis.setTickType(2);
        axis.setLabelRotation(0);
        axis.getProperties().set(12, Double.NaN);
        axis.getProperties().set(14, Double.NaN);
        axis.setMajorTickMark(0);
        axis.setMinorTickMark(0);
        axis.setLabelPosition(0);
        axis.setLabelSpacing(0);
        axis.setReversed(false);
        axis.setScaling(new AxisScaling());
        axis.setAxisLine(new ShapeStyle());
        axis.setLabelDistance(100);
        axis.setMarkPosition(0);
        axis.setTitleFormat(new TextFormat());
    }

    /** c:majorUnit and c:minorUnit must be above 0 (21.2.2.95, 21.2.2.113); another value is dropped. */
    private static void setUnit(ChartAxis axis, double value, boolean major) {
        if (!(value > 0)) {
            return;
        }
        if (major) {
            axis.setMajorUnit(value);
        } else {
            axis.setMinorUnit(value);
        }
    }

    /**
     * c:txPr: the rotation of the body properties (a:bodyPr rot, 60000ths of a degree) goes into
     * the labels' text format; the body, list style and paragraphs are read over.
     */
    private static void readTextProperties(PartReader reader, ChartAxis axis) throws Exception {
        XmlReader xml = reader.getXmlReader();
        TextFormat format = new TextFormat();
        TextProperties properties = new TextProperties();
        while (xml.moveToNextChild("txPr")) {
            switch (TAGS.indexOf(xml.getLocalName())) {
            case 34: {
                double degrees = xml.readIntAttribute("rot", 0) / 60000.0;
                format.getProperties().set(8, RotationProperty.ofDegrees(degrees));
                axis.setLabelRotation((int) Math.round(degrees));
                properties.setBodyProperties(new TextBody());
                ElementReaders.readBodyProperties(reader, properties.getBodyProperties(), reader.getScope());
                break;
            }
            case 35:
                ElementReaders.readListStyle(reader, properties.getListStyle());
                break;
            case 36:
                properties.addParagraph(ElementReaders.readParagraph(reader));
                break;
            default:
                skipElement(xml);
                break;
            }
        }
        axis.setTitleFormat(format);
    }

    private static int indexOf(String[] values, String value, int fallback) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return fallback;
    }
}
