/*
 * Turns a c:ser element into a Series by dispatching on each child's local name to
 * ChartElementReader2 or to the XML reader, then derives the series' point count from the values
 * it read. The chart group passed in reaches only the data point and data label readers.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads a series of a chart (ECMA-376 part 1, 21.2.2.168 ser, of whichever chart type) into a
 * Series; what the series does not keep is passed over. The reader is left after the element.
 */
final class SeriesReader {
    private SeriesReader() {
    }

    static Series readSeries(PartReader reader, ChartGroup group) throws Exception {
        XmlReader xml = reader.getXmlReader();
        Series series = new Series();
        // Each branch reads one child of ser; a name not listed falls to the last branch, which
        // skips that child.
        while (xml.moveToNextChild("ser")) {
            String name = xml.getLocalName();
            if ("idx".equals(name)) {
                series.setIndex(xml.readIntAttribute("val", 0));
            } else if ("order".equals(name)) {
                series.setOrder(xml.readIntAttribute("val", 0));
            } else if ("tx".equals(name)) {
                series.setText(ChartElementReader2.readRichText(reader));
            } else if ("spPr".equals(name)) {
                ChartElementReader2.readShapeProperties(reader, series.getShapeProperties());
            } else if ("marker".equals(name)) {
                ChartElementReader2.readMarker(reader, series.getMarker());
            } else if ("dPt".equals(name)) {
                series.addDataPoint(ChartElementReader2.readDataPoint(reader, group));
            } else if ("dLbls".equals(name)) {
                series.setDataLabels(ChartElementReader2.readDataLabels(reader, group));
            } else if ("trendline".equals(name)) {
                series.addTrendline(ChartElementReader2.readTrendline(reader));
            } else if ("errBars".equals(name)) {
                series.addErrorBars(ChartElementReader2.readErrorBars(reader));
            } else if ("pictureOptions".equals(name)) {
                series.setPictureOptions(ChartElementReader2.readPictureOptions(xml));
            } else if ("cat".equals(name) || "xVal".equals(name)) {
                ChartElementReader2.readSeriesValues(reader, series.getCategories());
            } else if ("val".equals(name) || "yVal".equals(name)) {
                ChartElementReader2.readSeriesValues(reader, series.getValues());
            } else if ("bubbleSize".equals(name)) {
                ChartElementReader2.readSeriesValues(reader, series.getBubbleSizes());
            } else if ("smooth".equals(name)) {
                // A boolean child with no val attribute counts as true, the CT_Boolean default;
                // the field stays false only when the child itself is absent.
                series.setSmooth(xml.readBooleanAttribute("val", true));
            } else if ("invertIfNegative".equals(name)) {
                series.setInvertIfNegative(xml.readBooleanAttribute("val", true));
            } else if ("bubble3D".equals(name)) {
                series.setBubble3D(xml.readBooleanAttribute("val", true));
            } else if ("explosion".equals(name)) {
                series.setExplosion(xml.readIntAttribute("val", 0));
            } else if ("shape".equals(name)) {
                // An absent val reads as box, the ST_Shape default, before EnumParser turns it
                // into a number.
                series.setShape(EnumParser.parseShape(xml.readStringAttribute("val", "box")));
            } else if ("extLst".equals(name)) {
                series.setExtensionList(ExtLstReader.readExtensionList(reader));
            } else {
                ChartElementReaderBase.skipElement(xml);
            }
        }
        // Set only once every child has been read, since val may come after other children; the
        // count comes from the values alone, not from the categories or bubble sizes.
        series.setCount(countOf(series.getValues()));
        return series;
    }

    /**
     * The number of points of the values: the count their cache or literal gives, else the points
     * read.
     */
    private static int countOf(SeriesValues values) {
        // A reference's cache wins over the literal; a reference with no cache gives 0 even where
        // a literal is set.
        CacheData data = values.getReference() != null ? values.getReference().getCache() : values.getLiteral();
        if (data == null) {
            return 0;
        }
        // A point count of 0 counts as unset, so the points read decide: a cache with ptCount 0
        // and 3 points gives 3, one with ptCount 5 gives 5.
        if (data.getPointCount() > 0) {
            return data.getPointCount();
        }
        return data.getPoints() == null ? 0 : data.getPoints().getCount();
    }
}
