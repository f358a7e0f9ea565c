/*
 * Reads the children of chart XML elements into chart model objects that the caller either passes
 * in or gets back. The objects cover legends, titles, axes, layouts, text and data references,
 * value caches, data points and labels, markers, error bars and trendlines. Most methods loop with
 * moveToNextChild over the children of the element the reader stands on. Each child's local name
 * is turned into a position in TAG_NAMES, and the switch then stores a val attribute, calls a
 * nested reader, or calls skipElement. All nested readers pull the one XmlReader from the shared
 * PartReader, so each call carries on from wherever its caller's loop stands. Values are kept in
 * document order, so a repeated single child usually replaces the earlier value, while paragraphs,
 * legend entries, pivot formats and cache points are appended.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.DoubleParser;
import com.belvovio.watermark.internal.util2.IntList;

/**
 * All methods are static. skipElement, skipAttributes and skipExtensionList are called without
 * qualification and are not declared here, so they come from the supertype chain.
 */
final class ChartElementReader2 extends ChartElementReaderBase {
    /**
     * indexOf gives a name's position in this list, and every switch below uses those positions as
     * literal case numbers: extLst is 14, spPr is 18, txPr is 23, idx is 25 and pt is 86.
     * Inserting, removing or reordering a name shifts every later position, so all affected case
     * labels must be changed with it. Some names are listed here but have no case in any switch,
     * such as custGeom, xfrm and prstGeom, so those children reach a default branch and are
     * skipped.
     */
    private static final AttributeNameIndex TAG_NAMES = new AttributeNameIndex(
        "bodyPr",
        "lstStyle",
        "p",
        "blipFill",
        "gradFill",
        "grpFill",
        "noFill",
        "pattFill",
        "solidFill",
        "ln",
        "effectLst",
        "effectDag",
        "scene3d",
        "sp3d",
        "extLst",
        "custGeom",
        "xfrm",
        "prstGeom",
        "spPr",
        "layout",
        "legendEntry",
        "legendPos",
        "overlay",
        "txPr",
        "delete",
        "idx",
        "pivotFmt",
        "dLbl",
        "marker",
        "depthPercent",
        "hPercent",
        "perspective",
        "rAngAx",
        "rotX",
        "rotY",
        "chartObject",
        "data",
        "formatting",
        "selection",
        "userInterface",
        "fmtId",
        "name",
        "downBars",
        "gapWidth",
        "upBars",
        "secondPiePt",
        "bandFmt",
        "showHorzBorder",
        "showKeys",
        "showOutline",
        "showVertBorder",
        "thickness",
        "pictureOptions",
        "tx",
        "formatCode",
        "sourceLinked",
        "logBase",
        "max",
        "min",
        "orientation",
        "builtInUnit",
        "custUnit",
        "dispUnitsLbl",
        "manualLayout",
        "h",
        "w",
        "x",
        "y",
        "hMode",
        "wMode",
        "xMode",
        "yMode",
        "layoutTarget",
        "rich",
        "v",
        "strRef",
        "datalabelsRange",
        "f",
        "strCache",
        "dlblRangeCache",
        "numCache",
        "multiLvlStrCache",
        "multiLvlStrRef",
        "numRef",
        "ptCount",
        "lvl",
        "pt",
        "bubble3D",
        "explosion",
        "invertIfNegative",
        "applyToEnd",
        "applyToFront",
        "applyToSides",
        "pictureFormat",
        "pictureStackUnit",
        "size",
        "symbol",
        "dLblPos",
        "numFmt",
        "separator",
        "showBubbleSize",
        "showCatName",
        "showLeaderLines",
        "showLegendKey",
        "showPercent",
        "showSerName",
        "showVal",
        "leaderLines",
        "showDataLabelsRange",
        "errBarType",
        "errDir",
        "errValType",
        "minus",
        "plus",
        "noEndCap",
        "val",
        "strLit",
        "numLit",
        "backward",
        "dispEq",
        "dispRSqr",
        "forward",
        "intercept",
        "order",
        "period",
        "trendlineLbl",
        "trendlineType");
    
    /**
     * Fills textProps from a txPr element. A bodyPr child installs a new TextBody before reading
     * into it, so a second bodyPr discards the first. lstStyle is read into the list style that
     * already exists, each p is appended so paragraph order is kept, and any other child is
     * skipped.
     */
    static void readTxPr(PartReader reader, TextProperties textProps) throws Exception {
        while (reader.getXmlReader().moveToNextChild("txPr")) {
            switch (TAG_NAMES.indexOf(reader.getXmlReader().getLocalName())) {
                case 0:  //bodyPr
                    textProps.setBodyProperties(new TextBody());
                    // The body properties are read through ElementReaders together with the
                    // reader's current scope, into the TextBody that was just installed.
                    ElementReaders.readBodyProperties(reader, textProps.getBodyProperties(), reader.getScope());
                    continue;
                case 1:  //lstStyle
                    ElementReaders.readListStyle(reader, textProps.getListStyle());
                    continue;
                case 2:  //p
                    textProps.addParagraph(ElementReaders.readParagraph(reader));
                    continue;
                default:
                    skipElement(reader.getXmlReader());
                    continue;
            }
        }
    }
    
    /**
     * Fills shapeStyle from an spPr element. The six fill names share one branch, so only the fill
     * that appears last survives. effectLst and effectDag both set the effects and differ only in
     * the third argument to LineReader.readEffects, which is false for effectLst and true for
     * effectDag. Geometry and transform children have no case here and are skipped.
     */
    static void readShapeProperties(PartReader reader, ShapeStyle shapeStyle) throws Exception {
        // The scope is fetched once before the loop and handed to both 3D readers.
        ElementScope scope = reader.getScope();
        while (reader.getXmlReader().moveToNextChild("spPr")) {
            switch (TAG_NAMES.indexOf(reader.getXmlReader().getLocalName())) {
                case 3:  //blipFill
                case 4:  //gradFill
                case 5:  //grpFill
                case 6:  //noFill
                case 7:  //pattFill
                case 8:  //solidFill
                    // FillReader.readFill is called with the reader still on the fill element, so
                    // it can tell the fill kind from that element itself.
                    shapeStyle.setFill(FillReader.readFill(reader));
                    continue;
                case 9:  //ln
                    shapeStyle.setLine(GeometryReader.readLine(reader));
                    continue;
                case 10:  //effectLst
                    shapeStyle.setEffects(LineReader.readEffects(reader, false, false));
                    continue;
                case 11:  //effectDag
                    shapeStyle.setEffects(LineReader.readEffects(reader, false, true));
                    continue;
                case 12:  //scene3d
                    shapeStyle.setScene3D(SceneReader.readScene3d(reader, scope));
                    continue;
                case 13:  //sp3d
                    shapeStyle.setShape3D(SceneReader.readProps3d(reader, scope));
                    continue;
                case 14:  //extLst
                    shapeStyle.setExtensionList(ExtLstReader.readExtensionList(reader));
                    continue;
                default:
                    skipElement(reader.getXmlReader());
                    continue;
            }
        }
    }
    
    /**
     * Reads only the spPr child of whatever element the reader is on and skips everything else.
     * The element's own local name marks where to stop. This lets the same method serve downBars,
     * upBars, leaderLines and the line blocks passed through readLines.
     */
    static void readFormatBlock(PartReader reader, ShapeStyle shapeStyle) throws Exception {
        // The name is captured before the loop because getLocalName reports the child's name once
        // the reader moves inside.
        String localName = reader.getXmlReader().getLocalName();
        while (reader.getXmlReader().moveToNextChild(localName)) {
            switch (TAG_NAMES.indexOf(reader.getXmlReader().getLocalName())) {
                case 18:  //spPr
                    readShapeProperties(reader, shapeStyle);
                    continue;
                default:
                    skipElement(reader.getXmlReader());
                    continue;
            }
        }
    }
    
    /**
     * Builds a new ChartLegend from a legend element. The legend's own shape and text properties
     * are filled in place, and each legendEntry child becomes a separate LegendEntry appended in
     * document order.
     */
    static ChartLegend readLegend(PartReader reader) throws Exception {
        ChartLegend legend = new ChartLegend();
        while (reader.getXmlReader().moveToNextChild("legend")) {
            switch (TAG_NAMES.indexOf(reader.getXmlReader().getLocalName())) {
                case 14:  //extLst
                    legend.setExtensionList(ExtLstReader.readExtensionList(reader));
                    continue;
                case 18:  //spPr
                    readShapeProperties(reader, legend.getShapeProperties());
                    continue;
                case 19:  //layout
                    // readLayout returns null when the layout holds no manualLayout, so a later
                    // empty layout child replaces an earlier layout with null.
                    legend.setLayout(readLayout(reader));
                    continue;
                // A legendEntry is read inline. Its idx, delete, txPr and extLst go into a new
                // LegendEntry, which is added to the legend only after the entry's children have
                // all been read.
                case 20:  //legendEntry
                    {
                        PartReader legendReader = reader;
                        LegendEntry legendEntry = new LegendEntry();
                        XmlReader legendXml = legendReader.getXmlReader();
                        while (legendXml.moveToNextChild("legendEntry")) {
                            switch (TAG_NAMES.indexOf(legendXml.getLocalName())) {
                                case 14:  //extLst
                                    legendEntry.setExtensionList(ExtLstReader.readExtensionList(legendReader));
                                    continue;
                                case 23:  //txPr
                                    readTxPr(legendReader, legendEntry.getTextProperties());
                                    continue;
                                case 24:  //delete
                                    {
                                        boolean flag = true;
                                        XmlReader xmlCopy = legendXml;
                                        // true is the default argument, so a delete element
                                        // without val gives true.
                                        legendEntry.setDeleted(legendXml.getBooleanAttribute("val", flag));
                                        continue;
                                    }
                                case 25:  //idx
                                    {
                                        int index = 0;
                                        XmlReader xmlCopy = legendXml;
                                        // idx falls back to 0 when val is absent.
                                        legendEntry.setIndex(legendXml.getIntAttribute("val", index));
                                        continue;
                                    }
                                default:
                                    skipElement(legendXml);
                                    continue;
                            }
                        }
                        legend.addEntry(legendEntry);
                        continue;
                    }
                case 21:  //legendPos
                    {
                        XmlReader xml = reader.getXmlReader();
                        String value = "";
                        XmlReader xmlCopy = xml;
                        // The val string goes straight to EnumParser.parseLegendPosition, with an
                        // empty string as the default argument.
                        legend.setPosition(EnumParser.parseLegendPosition(xml.getStringAttribute("val", value)));
                        continue;
                    }
                case 22:  //overlay
                    {
                        XmlReader xml = reader.getXmlReader();
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        // overlay uses true as its default argument, as delete does.
                        legend.setOverlay(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 23:  //txPr
                    // Text properties are read into the legend's existing TextProperties object
                    // rather than into a new one.
                    readTxPr(reader, legend.getTextProperties());
                    continue;
                default:
                    skipElement(reader.getXmlReader());
                    continue;
            }
        }
        return legend;
    }
    
    /**
     * Collects the pivotFmt children of a pivotFmts element into a new PivotFormats. Each pivotFmt
     * becomes one PivotFormat, added after its own children have been read, in document order.
     */
    static PivotFormats readPivotFormats(PartReader reader) throws Exception {
        PivotFormats formats = new PivotFormats();
        while (reader.getXmlReader().moveToNextChild("pivotFmts")) {
            switch (TAG_NAMES.indexOf(reader.getXmlReader().getLocalName())) {
                case 26:  //pivotFmt
                    {
                        // The pivotFmt block runs a nested loop that stops at the end of pivotFmt,
                        // then hands control back to the outer pivotFmts loop.
                        PartReader pivotReader = reader;
                        PivotFormat pivotFormat = new PivotFormat();
                        XmlReader pivotXml = pivotReader.getXmlReader();
                        while (pivotXml.moveToNextChild("pivotFmt")) {
                            switch (TAG_NAMES.indexOf(pivotXml.getLocalName())) {
                                case 14:  //extLst
                                    pivotFormat.setExtensionList(ExtLstReader.readExtensionList(pivotReader));
                                    continue;
                                case 18:  //spPr
                                    readShapeProperties(pivotReader, pivotFormat.getShapeProperties());
                                    continue;
                                case 23:  //txPr
                                    readTxPr(pivotReader, pivotFormat.getTextProperties());
                                    continue;
                                case 25:  //idx
                                    {
                                        int index = 0;
                                        XmlReader xmlCopy = pivotXml;
                                        pivotFormat.setIndex(pivotXml.getIntAttribute("val", index));
                                        continue;
                                    }
                                case 27:  //dLbl
                                    // Both the parent label properties and the chart group are
                                    // passed as null. The dLbl case in readDataLabels passes the
                                    // enclosing labels' properties and group instead.
                                    pivotFormat.setDataLabel(readDataLabel(pivotReader, null, null));
                                    continue;
                                case 28:  //marker
                                    // The marker is read into the Marker the PivotFormat already
                                    // holds.
                                    readMarker(pivotReader, pivotFormat.getMarker());
                                    continue;
                                default:
                                    skipElement(pivotXml);
                                    continue;
                            }
                        }
                        formats.add(pivotFormat);
                        continue;
                    }
                default:
                    skipElement(reader.getXmlReader());
                    continue;
            }
        }
        return formats;
    }
    
    /**
     * Builds a View3D from a view3D element. Each child is a single val attribute with its own
     * default argument: depthPercent and hPercent use 100, perspective uses 30, rotX and rotY use
     * 0, and rAngAx uses true.
     */
    static View3D readView3D(PartReader reader) throws Exception {
        XmlReader xml = reader.getXmlReader();
        View3D view3D = new View3D();
        while (xml.moveToNextChild("view3D")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 14:  //extLst
                    view3D.setExtensionList(ExtLstReader.readExtensionList(reader));
                    continue;
                case 29:  //depthPercent
                    {
                        // For example, a depthPercent element with no val sets 100, and one with
                        // val 250 sets 250.
                        int value = 100;
                        XmlReader xmlCopy = xml;
                        view3D.setDepthPercent(xml.getIntAttribute("val", value));
                        continue;
                    }
                case 30:  //hPercent
                    {
                        int value = 100;
                        XmlReader xmlCopy = xml;
                        view3D.setHeightPercent(xml.getIntAttribute("val", value));
                        continue;
                    }
                case 31:  //perspective
                    {
                        int value = 30;
                        XmlReader xmlCopy = xml;
                        view3D.setPerspective(xml.getIntAttribute("val", value));
                        continue;
                    }
                case 32:  //rAngAx
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        view3D.setRightAngleAxes(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 33:  //rotX
                    {
                        int value = 0;
                        XmlReader xmlCopy = xml;
                        view3D.setRotationX(xml.getIntAttribute("val", value));
                        continue;
                    }
                case 34:  //rotY
                    {
                        int value = 0;
                        XmlReader xmlCopy = xml;
                        view3D.setRotationY(xml.getIntAttribute("val", value));
                        continue;
                    }
                default:
                    skipElement(xml);
                    continue;
            }
        }
        return view3D;
    }
    
    /**
     * Builds a Protection from a protection element's boolean children. It takes only the
     * XmlReader because no child needs the PartReader, and it declares no checked exception. Each
     * of the five flags uses true as its default argument.
     */
    static Protection readProtection(XmlReader xml) {
        Protection protection = new Protection();
        while (xml.moveToNextChild("protection")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 35:  //chartObject
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        protection.setChartObject(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 36:  //data
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        protection.setData(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 37:  //formatting
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        protection.setFormatting(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 38:  //selection
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        protection.setSelection(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 39:  //userInterface
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        protection.setUserInterface(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                default:
                    skipElement(xml);
                    continue;
            }
        }
        return protection;
    }
    
    /**
     * Builds a PivotSource. fmtId comes from its val attribute with default 0, name is read as the
     * element's text through readString, and extLst goes through ExtLstReader.
     */
    static PivotSource readPivotSource(PartReader reader) throws Exception {
        XmlReader xml = reader.getXmlReader();
        PivotSource source = new PivotSource();
        while (xml.moveToNextChild("pivotSource")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 14:  //extLst
                    source.setExtensionList(ExtLstReader.readExtensionList(reader));
                    continue;
                case 40:  //fmtId
                    {
                        int index = 0;
                        XmlReader xmlCopy = xml;
                        source.setFormatId(xml.getIntAttribute("val", index));
                        continue;
                    }
                case 41:  //name
                    // readString reads the text content of name, unlike most other children here,
                    // which carry their value in a val attribute.
                    source.setName(xml.readString());
                    continue;
                default:
                    skipElement(xml);
                    continue;
            }
        }
        return source;
    }
    
    /**
     * Fills upDownBars from an upDownBars element. setDefined(true) runs before the loop, so even
     * an empty upDownBars element is marked as defined.
     */
    static void readUpDownBars(PartReader reader, UpDownBars upDownBars) throws Exception {
        upDownBars.setDefined(true);
        XmlReader xml = reader.getXmlReader();
        while (xml.moveToNextChild("upDownBars")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 14:  //extLst
                    upDownBars.setExtensionList(ExtLstReader.readExtensionList(reader));
                    continue;
                case 42:  //downBars
                    // The has-down-bars flag is set before the block is read, so a downBars
                    // element with no spPr still counts as present. upBars follows the same order.
                    upDownBars.setHasDownBars(true);
                    readFormatBlock(reader, upDownBars.getDownBars());
                    continue;
                case 43:  //gapWidth
                    {
                        int value = 150;
                        XmlReader xmlCopy = xml;
                        // gapWidth uses 150 as its default argument.
                        upDownBars.setGapWidth(xml.getIntAttribute("val", value));
                        continue;
                    }
                case 44:  //upBars
                    upDownBars.setHasUpBars(true);
                    readFormatBlock(reader, upDownBars.getUpBars());
                    continue;
                default:
                    skipElement(xml);
                    continue;
            }
        }
    }
    
    /**
     * Collects the val of each secondPiePt child into an int array in document order. Duplicates
     * are kept, and a secondPiePt without val contributes 0.
     */
    static int[] readCustomSplit(XmlReader xml) {
        IntList values = IntList.create();
        while (xml.moveToNextChild("custSplit")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 45:  //secondPiePt
                    {
                        int value = 0;
                        XmlReader xmlCopy = xml;
                        values.add(xml.getIntAttribute("val", value));
                        continue;
                    }
                default:
                    skipElement(xml);
                    continue;
            }
        }
        return values.toArray();
    }
    
    /**
     * Reads each bandFmt child of a bandFmts element and stores its ShapeStyle in bandFormats
     * under the band's idx.
     */
    static void readBandFormats(PartReader reader, BandFormats bandFormats) throws Exception {
        XmlReader xml = reader.getXmlReader();
        while (xml.moveToNextChild("bandFmts")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 46:  //bandFmt
                    {
                        BandFormats bands = bandFormats;
                        PartReader bandReader = reader;
                        XmlReader bandXml = reader.getXmlReader();
                        // idx and style are gathered first and stored only after the bandFmt ends,
                        // because idx may come before or after spPr. For example, a bandFmt with
                        // spPr followed by idx val 3 is stored under 3, and a bandFmt with no idx
                        // is stored under 0.
                        int index = 0;
                        ShapeStyle shapeStyle = new ShapeStyle();
                        while (bandXml.moveToNextChild("bandFmt")) {
                            switch (TAG_NAMES.indexOf(bandXml.getLocalName())) {
                                case 18:  //spPr
                                    readShapeProperties(bandReader, shapeStyle);
                                    continue;
                                case 25:  //idx
                                    {
                                        int value = 0;
                                        XmlReader xmlCopy = bandXml;
                                        index = bandXml.getIntAttribute("val", value);
                                        continue;
                                    }
                                default:
                                    skipElement(bandXml);
                                    continue;
                            }
                        }
                        bands.setFormat(index, shapeStyle);
                        continue;
                    }
                default:
                    skipElement(xml);
                    continue;
            }
        }
    }
    
    /**
     * Builds a DataTable from a dTable element. Shape and text properties are filled in place, and
     * the four border, key and outline flags each use true as their default argument.
     */
    static DataTable readDataTable(PartReader reader) throws Exception {
        XmlReader xml = reader.getXmlReader();
        DataTable table = new DataTable();
        while (xml.moveToNextChild("dTable")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 18:  //spPr
                    readShapeProperties(reader, table.getShapeProperties());
                    continue;
                case 23:  //txPr
                    readTxPr(reader, table.getTextProperties());
                    continue;
                case 47:  //showHorzBorder
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        table.setShowHorizontalBorder(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 48:  //showKeys
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        table.setShowKeys(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 49:  //showOutline
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        table.setShowOutline(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 50:  //showVertBorder
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        table.setShowVerticalBorder(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                default:
                    skipElement(xml);
                    continue;
            }
        }
        return table;
    }
    
    /**
     * Reads spPr, thickness, pictureOptions and extLst from whatever element the reader is on into
     * a new CategoryAxis. It stops at that element's own end tag, and readSurface relies on this.
     * thickness uses 0 as its default argument, and other children are skipped.
     */
    static CategoryAxis readAxis(PartReader reader) throws Exception {
        XmlReader xml;
        // The local name is saved before the loop so the loop ends at this element's close,
        // whatever its name.
        String localName = (xml = reader.getXmlReader()).getLocalName();
        CategoryAxis axis = new CategoryAxis();
        while (xml.moveToNextChild(localName)) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 14:  //extLst
                    axis.setExtensionList(ExtLstReader.readExtensionList(reader));
                    continue;
                case 18:  //spPr
                    readShapeProperties(reader, axis.getShapeProperties());
                    continue;
                case 51:  //thickness
                    {
                        int value = 0;
                        XmlReader xmlCopy = xml;
                        axis.setThickness(xml.getIntAttribute("val", value));
                        continue;
                    }
                case 52:  //pictureOptions
                    // readPictureOptions needs only the XmlReader, so the PartReader is not
                    // passed.
                    axis.setPictureOptions(readPictureOptions(xml));
                    continue;
                default:
                    skipElement(xml);
                    continue;
            }
        }
        return axis;
    }
    
    /**
     * Builds a ChartTitle tied to chartElement and to the reader's current part, then fills it
     * from the title element's children.
     */
    static ChartTitle readTitle(ChartElement chartElement, PartReader reader) throws Exception {
        XmlReader xml = reader.getXmlReader();
        ChartTitle title = new ChartTitle(chartElement, reader.getPart());
        while (xml.moveToNextChild("title")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 14:  //extLst
                    title.setExtensionList(ExtLstReader.readExtensionList(reader));
                    continue;
                case 18:  //spPr
                    // A fresh ShapeStyle is installed before each spPr is read. A second spPr
                    // therefore starts from empty instead of layering onto the first, and a title
                    // without spPr keeps whatever the constructor set.
                    title.setShapeProperties(new ShapeStyle());
                    readShapeProperties(reader, title.getShapeProperties());
                    continue;
                case 19:  //layout
                    title.setLayout(readLayout(reader));
                    continue;
                case 22:  //overlay
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        title.setOverlay(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 23:  //txPr
                    readTxPr(reader, title.getTextProperties());
                    continue;
                case 53:  //tx
                    // tx may hold rich text, a plain value or a string reference, and readRichText
                    // sorts these out.
                    title.setText(readRichText(reader));
                    continue;
                default:
                    skipElement(xml);
                    continue;
            }
        }
        return title;
    }
    
    /**
     * Reads attributes, not child elements, of the current element: formatCode as a string and
     * sourceLinked as a boolean. Any other attribute goes to skipAttributes. It is used for numFmt
     * elements, whose settings are carried in attributes.
     */
    static LiteralValue readLiteralValue(XmlReader xml) {
        LiteralValue literal = new LiteralValue();
        while (xml.moveToNextAttribute()) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 54:  //formatCode
                    literal.setFormatCode(xml.getValue());
                    continue;
                case 55:  //sourceLinked
                    literal.setSourceLinked(xml.getBooleanValue());
                    continue;
                default:
                    skipAttributes(xml);
                    continue;
            }
        }
        return literal;
    }
    
    /**
     * Fills scaling from a scaling element. logBase, max and min are doubles with 0 as their
     * default argument, and orientation is a string with default minMax passed to
     * EnumParser.parseOrientation.
     */
    static void readScaling(PartReader reader, Scaling scaling) throws Exception {
        XmlReader xml = reader.getXmlReader();
        while (xml.moveToNextChild("scaling")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 14:  //extLst
                    scaling.setExtensionList(ExtLstReader.readExtensionList(reader));
                    continue;
                case 56:  //logBase
                    {
                        double value = 0;
                        XmlReader xmlCopy = xml;
                        scaling.setLogBase(xml.getDoubleAttribute("val", value));
                        continue;
                    }
                case 57:  //max
                    {
                        double value = 0;
                        XmlReader xmlCopy = xml;
                        scaling.setMax(xml.getDoubleAttribute("val", value));
                        continue;
                    }
                case 58:  //min
                    {
                        double value = 0;
                        XmlReader xmlCopy = xml;
                        scaling.setMin(xml.getDoubleAttribute("val", value));
                        continue;
                    }
                case 59:  //orientation
                    {
                        String value = "minMax";
                        XmlReader xmlCopy = xml;
                        scaling.setOrientation(EnumParser.parseOrientation(xml.getStringAttribute("val", value)));
                        continue;
                    }
                default:
                    skipElement(xml);
                    continue;
            }
        }
    }
    
    /**
     * Builds DisplayUnits from a dispUnits element, or returns null when that element has no
     * children.
     */
    static DisplayUnits readDisplayUnits(ChartElement chartElement, PartReader reader) throws Exception {
        XmlReader xml = reader.getXmlReader();
        DisplayUnits units = new DisplayUnits();
        // none stays true only if moveToNextChild never succeeds. For example, an empty dispUnits
        // element leaves it true, and the method returns null.
        boolean none = true;
        while (xml.moveToNextChild("dispUnits")) {
            // none is cleared on the first child of any name, including one that is then skipped.
            // A dispUnits holding only an unknown child still returns an object with default
            // fields.
            none = false;
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 14:  //extLst
                    units.setExtensionList(ExtLstReader.readExtensionList(reader));
                    continue;
                case 60:  //builtInUnit
                    {
                        // builtInUnit uses thousands as its default argument, and custUnit uses 0.
                        String value = "thousands";
                        XmlReader xmlCopy = xml;
                        units.setBuiltInUnit(EnumParser.parseBuiltInUnit(xml.getStringAttribute("val", value)));
                        continue;
                    }
                case 61:  //custUnit
                    {
                        double value = 0;
                        XmlReader xmlCopy = xml;
                        units.setCustomUnit(xml.getDoubleAttribute("val", value));
                        continue;
                    }
                // dispUnitsLbl is read inline into a DisplayUnitsLabel tied to the same chart
                // element and part as the caller. It is attached to units only after its children
                // have all been read.
                case 62:  //dispUnitsLbl
                    {
                        PartReader labelReader = reader;
                        ChartElement labelParent = chartElement;
                        XmlReader labelXml = labelReader.getXmlReader();
                        DisplayUnitsLabel label = new DisplayUnitsLabel(labelParent, labelReader.getPart());
                        while (labelXml.moveToNextChild("dispUnitsLbl")) {
                            switch (TAG_NAMES.indexOf(labelXml.getLocalName())) {
                                case 18:  //spPr
                                    readShapeProperties(labelReader, label.getShapeProperties());
                                    continue;
                                case 19:  //layout
                                    label.setLayout(readLayout(labelReader));
                                    continue;
                                case 23:  //txPr
                                    readTxPr(labelReader, label.getTextProperties());
                                    continue;
                                case 53:  //tx
                                    label.setText(readRichText(labelReader));
                                    continue;
                                default:
                                    skipElement(labelXml);
                                    continue;
                            }
                        }
                        units.setLabel(label);
                        continue;
                    }
                default:
                    skipElement(xml);
                    continue;
            }
        }
        // Callers receive null here instead of an empty DisplayUnits, so they must handle null.
        if (none) {
            return null;
        }
        return units;
    }
    
    /**
     * Returns a ManualLayout only if the layout element contains manualLayout, and null otherwise.
     * The layout's own extLst is passed over with skipExtensionList and not stored, while an
     * extLst inside manualLayout is kept.
     */
    static ManualLayout readLayout(PartReader reader) throws Exception {
        XmlReader xml = reader.getXmlReader();
        ManualLayout layout = null;
        while (xml.moveToNextChild("layout")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 14:  //extLst
                    skipExtensionList(xml);
                    continue;
                case 63:  //manualLayout
                    // Each manualLayout child creates a new object, so if several appear, the last
                    // one is returned.
                    layout = new ManualLayout();
                    ManualLayout manual = layout;
                    PartReader manualReader = reader;
                    XmlReader manualXml = reader.getXmlReader();
                    while (manualXml.moveToNextChild("manualLayout")) {
                        switch (TAG_NAMES.indexOf(manualXml.getLocalName())) {
                            case 14:  //extLst
                                manual.setExtensionList(ExtLstReader.readExtensionList(manualReader));
                                continue;
                            // The four numeric fields h, w, x and y use 0 as their default
                            // argument. The four mode fields use factor and layoutTarget uses
                            // outer, each converted through EnumParser.
                            case 64:  //h
                                {
                                    double value = 0;
                                    XmlReader xmlCopy = manualXml;
                                    manual.setHeight(manualXml.getDoubleAttribute("val", value));
                                    continue;
                                }
                            case 65:  //w
                                {
                                    double value = 0;
                                    XmlReader xmlCopy = manualXml;
                                    manual.setWidth(manualXml.getDoubleAttribute("val", value));
                                    continue;
                                }
                            case 66:  //x
                                {
                                    double value = 0;
                                    XmlReader xmlCopy = manualXml;
                                    manual.setLeft(manualXml.getDoubleAttribute("val", value));
                                    continue;
                                }
                            case 67:  //y
                                {
                                    double value = 0;
                                    XmlReader xmlCopy = manualXml;
                                    manual.setTop(manualXml.getDoubleAttribute("val", value));
                                    continue;
                                }
                            case 68:  //hMode
                                {
                                    String value = "factor";
                                    XmlReader xmlCopy = manualXml;
                                    manual.setHeightMode(EnumParser.parseLayoutMode(manualXml.getStringAttribute("val", value)));
                                    continue;
                                }
                            case 69:  //wMode
                                {
                                    String value = "factor";
                                    XmlReader xmlCopy = manualXml;
                                    manual.setWidthMode(EnumParser.parseLayoutMode(manualXml.getStringAttribute("val", value)));
                                    continue;
                                }
                            case 70:  //xMode
                                {
                                    String value = "factor";
                                    XmlReader xmlCopy = manualXml;
                                    manual.setLeftMode(EnumParser.parseLayoutMode(manualXml.getStringAttribute("val", value)));
                                    continue;
                                }
                            case 71:  //yMode
                                {
                                    String value = "factor";
                                    XmlReader xmlCopy = manualXml;
                                    manual.setTopMode(EnumParser.parseLayoutMode(manualXml.getStringAttribute("val", value)));
                                    continue;
                                }
                            case 72:  //layoutTarget
                                {
                                    String value = "outer";
                                    XmlReader xmlCopy = manualXml;
                                    manual.setLayoutTarget(EnumParser.parseLayoutTarget(manualXml.getStringAttribute("val", value)));
                                    continue;
                                }
                            default:
                                skipElement(manualXml);
                                continue;
                        }
                    }
                    continue;
                default:
                    skipElement(xml);
                    continue;
            }
        }
        return layout;
    }
    
    /**
     * Builds a RichText from a tx element. rich installs a new RichTextBody and reads it through
     * ElementReaders with rich as the closing name. v is stored as plain text and strRef becomes a
     * data reference. A tx holding several of these keeps each one in its own field.
     */
    static RichText readRichText(PartReader reader) throws Exception {
        XmlReader xml = reader.getXmlReader();
        RichText rich = new RichText();
        while (xml.moveToNextChild("tx")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 14:  //extLst
                    rich.setExtensionList(ExtLstReader.readExtensionList(reader));
                    continue;
                case 73:  //rich
                    rich.setRichTextBody(new RichTextBody());
                    ElementReaders.readTextBody(reader, rich.getRichTextBody(), "rich");
                    continue;
                case 74:  //v
                    rich.setValue(xml.readString());
                    continue;
                case 75:  //strRef
                    rich.setReference(readDataReference(reader));
                    continue;
                default:
                    skipElement(xml);
                    continue;
            }
        }
        return rich;
    }
    
    /**
     * Returns the data reference found in a datalabelsRange child of an ext element, or null if
     * there is none. If several appear, the last one wins.
     */
    static DataReference readExtension(PartReader reader) throws Exception {
        XmlReader xml = reader.getXmlReader();
        DataReference extension = null;
        while (xml.moveToNextChild("ext")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 76:  //datalabelsRange
                    extension = readDataReference(reader);
                    continue;
                default:
                    skipElement(xml);
                    continue;
            }
        }
        return extension;
    }
    
    /**
     * Builds a DataReference whose kind comes from the reference element's own name. strRef and
     * datalabelsRange give 1, numRef gives 2, multiLvlStrRef gives 3, and any other name gives 0.
     * The kind decides later how cache points are built. For example, in a numRef each pt becomes
     * a NumericPoint, and in a strRef each becomes a TextPoint.
     */
    private static DataReference readDataReference(PartReader reader) throws Exception {
        XmlReader xml;
        String localName = (xml = reader.getXmlReader()).getLocalName();
        int kind;
        switch (TAG_NAMES.indexOf(localName)) {
            case 75:  //strRef
            case 76:  //datalabelsRange
                kind = 1;
                break;
            case 82:  //multiLvlStrRef
                kind = 3;
                break;
            case 83:  //numRef
                kind = 2;
                break;
            default:
                kind = 0;
                break;
        }
        int dataKind = kind;
        DataReference reference = new DataReference(dataKind);
        // The cache is created before reading, with the reference's kind and true. A reference
        // with no cache child therefore still carries an empty CacheData.
        reference.setCache(new CacheData(dataKind, true));
        while (xml.moveToNextChild(localName)) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 14:  //extLst
                    reference.setExtensionList(ExtLstReader.readExtensionList(reader));
                    continue;
                case 77:  //f
                    reference.setFormula(xml.readString());
                    continue;
                case 78:  //strCache
                // strCache, dlblRangeCache and numCache all fill the same cache, whose kind was
                // fixed by the reference element and not by the cache element's name.
                case 79:  //dlblRangeCache
                    readCacheData(reader, reference.getCache());
                    continue;
                case 80:  //numCache
                    readCacheData(reader, reference.getCache());
                    continue;
                // multiLvlStrCache is read inline. Its ptCount is stored as given, its lvl
                // children are merged by point index, and readCacheData's count fallback and
                // format handling do not run for it.
                case 81:  //multiLvlStrCache
                    {
                        CacheData cache = reference.getCache();
                        PartReader cacheReader = reader;
                        XmlReader cacheXml = reader.getXmlReader();
                        while (cacheXml.moveToNextChild("multiLvlStrCache")) {
                            switch (TAG_NAMES.indexOf(cacheXml.getLocalName())) {
                                case 14:  //extLst
                                    cache.setExtensionList(ExtLstReader.readExtensionList(cacheReader));
                                    continue;
                                case 84:  //ptCount
                                    {
                                        int count = 0;
                                        XmlReader xmlCopy = cacheXml;
                                        cache.setPointCount(cacheXml.getIntAttribute("val", count));
                                        continue;
                                    }
                                case 85:  //lvl
                                    {
                                        CacheData levels = cache;
                                        XmlReader levelXml = cacheXml;
                                        while (levelXml.moveToNextChild("lvl")) {
                                            switch (TAG_NAMES.indexOf(levelXml.getLocalName())) {
                                                case 86:  //pt
                                                    {
                                                        // Points inside lvl are always read as text (kind
                                                        // 1), whatever the reference's kind.
                                                        CachePoint point = readPointEntry(levelXml, 1);
                                                        StringLevel level;
                                                        // Points with the same idx in different lvl elements
                                                        // share one StringLevel, which gathers their strings
                                                        // in document order. For example, two lvl elements
                                                        // that each hold a pt with idx 0, with values A and
                                                        // then X, give a StringLevel for index 0 holding A
                                                        // then X.
                                                        if ((level = (StringLevel)levels.getPoints().get(point.getIndex())) == null) {
                                                            level = new StringLevel(point.getIndex());
                                                            levels.getPoints().set(point.getIndex(), level);
                                                        }
                                                        level.addValue(point.getStringValue());
                                                        continue;
                                                    }
                                                default:
                                                    skipElement(levelXml);
                                                    continue;
                                            }
                                        }
                                        continue;
                                    }
                                default:
                                    skipElement(cacheXml);
                                    continue;
                            }
                        }
                        continue;
                    }
                default:
                    skipElement(xml);
                    continue;
            }
        }
        return reference;
    }
    
    /**
     * Fills cache from a strCache, numCache, dlblRangeCache, strLit or numLit element. The
     * element's own name marks where to stop. Each pt is built with the cache's kind and appended.
     */
    private static void readCacheData(PartReader reader, CacheData cache) throws Exception {
        XmlReader xml;
        String localName = (xml = reader.getXmlReader()).getLocalName();
        // flag records whether a ptCount child appeared, so the fallback below runs only when none
        // did.
        boolean flag = false;
        while (xml.moveToNextChild(localName)) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 14:  //extLst
                    cache.setExtensionList(ExtLstReader.readExtensionList(reader));
                    continue;
                case 54:  //formatCode
                    cache.setFormatCode(xml.readString());
                    continue;
                case 84:  //ptCount
                    {
                        flag = true;
                        int count = 0;
                        XmlReader xmlCopy = xml;
                        // ptCount uses 0 as its default argument, and setting it also sets flag,
                        // even when val is missing.
                        cache.setPointCount(xml.getIntAttribute("val", count));
                        continue;
                    }
                case 86:  //pt
                    cache.addPoint(readPointEntry(xml, cache.getKind()));
                    continue;
                default:
                    skipElement(xml);
                    continue;
            }
        }
        // Without an explicit ptCount the count of the read points is used.
        if (!flag && cache.getPoints() != null) {
            cache.setPointCount(cache.getPoints().getCount());
        }
        // Only numeric caches (kind 2) get this step. After preparePoints, each point whose format
        // code counts as empty under LiteralValue.isEmptyFormat takes the cache-wide formatCode.
        // For example, with a cache formatCode of 0.00, a pt without a formatCode attribute ends
        // up with 0.00, and a pt carrying 0% keeps 0%.
        if (cache.getKind() == 2) {
            // This runs after the loop, so the cache's formatCode is available whether it appeared
            // before or after the pt elements.
            cache.preparePoints();
            for (NumericPoint point : (Iterable<NumericPoint>)cache.getPoints().getValues()) {
                NumericPoint point1;
                if (LiteralValue.isEmptyFormat((point1 = point).getFormatCode())) {
                    point1.setFormatCode(cache.getFormatCode());
                }
            }
        }
    }
    
    /**
     * Reads one pt element. First it reads the attributes, idx and formatCode, then the children,
     * of which only v is kept. For kind 1 it returns a TextPoint with the raw v text, which stays
     * null if there is no v, and the formatCode attribute is dropped. For any other kind it
     * returns a NumericPoint holding the value parsed by DoubleParser.parse and the pt's own
     * format code.
     */
    private static CachePoint readPointEntry(XmlReader xml, int kind) {
        // A pt without idx gets index 0.
        int index = 0;
        String textValue = null;
        String numericText = null;
        while (xml.moveToNextAttribute()) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 25:  //idx
                    index = xml.getIntValue();
                    continue;
                case 54:  //formatCode
                    numericText = xml.getValue();
                    continue;
                default:
                    skipAttributes(xml);
                    continue;
            }
        }
        while (xml.moveToNextChild("pt")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 74:  //v
                    textValue = xml.readString();
                    continue;
                default:
                    skipElement(xml);
                    continue;
            }
        }
        if (kind == 1) {
            // For example, pt idx 2 with v Q1 in a kind 1 cache gives a TextPoint with index 2 and
            // text Q1.
            return new TextPoint(index, textValue);
        }
        double parsed = DoubleParser.parse(textValue);
        // For example, pt idx 2 with formatCode 0% and v 0.25 in a kind 2 cache gives a
        // NumericPoint with index 2, the parsed 0.25 and format code 0%.
        return new NumericPoint(index, parsed, numericText);
    }
    
    /**
     * Builds a DataPoint for group from a dPt element. Each setting is stored in a numbered slot
     * of its point properties: 0 is idx, 1 is explosion, 2 is invertIfNegative, 3 is bubble3D, 4
     * is marker, 5 is spPr, 6 is pictureOptions and 7 is extLst.
     */
    static DataPoint readDataPoint(PartReader reader, ChartGroup group) throws Exception {
        XmlReader xml = reader.getXmlReader();
        DataPoint point = new DataPoint(group);
        while (xml.moveToNextChild("dPt")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 14:  //extLst
                    point.getPointProperties().setProperty(7, ExtLstReader.readExtensionList(reader));
                    continue;
                case 18:  //spPr
                    {
                        // A new ShapeStyle is read and then stored, so a repeated spPr replaces
                        // the earlier one instead of merging with it.
                        ShapeStyle shapeStyle = new ShapeStyle();
                        readShapeProperties(reader, shapeStyle);
                        point.getPointProperties().setProperty(5, shapeStyle);
                        continue;
                    }
                case 25:  //idx
                    {
                        DataPointValues values = point.getPointProperties();
                        int index = 0;
                        XmlReader xmlCopy = xml;
                        values.setProperty(0, xml.getIntAttribute("val", index));
                        continue;
                    }
                case 28:  //marker
                    {
                        // The marker is also built fresh and stored in slot 4 only after
                        // readMarker has filled it.
                        Marker marker = new Marker();
                        readMarker(reader, marker);
                        point.getPointProperties().setProperty(4, marker);
                        continue;
                    }
                case 52:  //pictureOptions
                    point.getPointProperties().setProperty(6, readPictureOptions(xml));
                    continue;
                case 87:  //bubble3D
                    {
                        DataPointValues values = point.getPointProperties();
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        values.setProperty(3, xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 88:  //explosion
                    {
                        DataPointValues values = point.getPointProperties();
                        int index = 0;
                        XmlReader xmlCopy = xml;
                        // explosion uses 0 as its default argument. bubble3D and invertIfNegative
                        // use true.
                        values.setProperty(1, xml.getIntAttribute("val", index));
                        continue;
                    }
                case 89:  //invertIfNegative
                    {
                        DataPointValues values = point.getPointProperties();
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        values.setProperty(2, xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                default:
                    skipElement(xml);
                    continue;
            }
        }
        return point;
    }
    
    /**
     * Builds PictureOptions from a pictureOptions element. The three applyTo flags use true as
     * their default argument, pictureFormat uses stack through EnumParser, and pictureStackUnit
     * uses 0.
     */
    static PictureOptions readPictureOptions(XmlReader xml) {
        PictureOptions options = new PictureOptions();
        while (xml.moveToNextChild("pictureOptions")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 90:  //applyToEnd
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        options.setApplyToEnd(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 91:  //applyToFront
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        options.setApplyToFront(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 92:  //applyToSides
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        options.setApplyToSides(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 93:  //pictureFormat
                    {
                        String value = "stack";
                        XmlReader xmlCopy = xml;
                        options.setPictureFormat(EnumParser.parsePictureFormat(xml.getStringAttribute("val", value)));
                        continue;
                    }
                case 94:  //pictureStackUnit
                    {
                        double value = 0;
                        XmlReader xmlCopy = xml;
                        options.setPictureStackUnit(xml.getDoubleAttribute("val", value));
                        continue;
                    }
                default:
                    skipElement(xml);
                    continue;
            }
        }
        return options;
    }
    
    /**
     * Fills the given marker's properties by slot: 0 is symbol, with default none through
     * EnumParser, 1 is size, with default 7, 2 is spPr and 3 is extLst.
     */
    static void readMarker(PartReader reader, Marker marker) throws Exception {
        XmlReader xml = reader.getXmlReader();
        while (xml.moveToNextChild("marker")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 14:  //extLst
                    marker.getMarkerProperties().setProperty(3, ExtLstReader.readExtensionList(reader));
                    continue;
                case 18:  //spPr
                    {
                        ShapeStyle shapeStyle = new ShapeStyle();
                        readShapeProperties(reader, shapeStyle);
                        marker.getMarkerProperties().setProperty(2, shapeStyle);
                        continue;
                    }
                case 95:  //size
                    {
                        MarkerStyle style = marker.getMarkerProperties();
                        int value = 7;
                        XmlReader xmlCopy = xml;
                        style.setProperty(1, xml.getIntAttribute("val", value));
                        continue;
                    }
                case 96:  //symbol
                    {
                        MarkerStyle style = marker.getMarkerProperties();
                        String value = "none";
                        XmlReader xmlCopy = xml;
                        style.setProperty(0, EnumParser.parseMarkerSymbol(xml.getStringAttribute("val", value)));
                        continue;
                    }
                default:
                    skipElement(xml);
                    continue;
            }
        }
    }
    
    /**
     * Builds DataLabels for group from a dLbls element. The listed setting names go to
     * readDataLabelProperty and are stored in the labels' shared property object. Each dLbl
     * becomes a DataLabel built with that shared object and the group. Any other child is skipped
     * at this level.
     */
    static DataLabels readDataLabels(PartReader reader, ChartGroup group) throws Exception {
        DataLabels labels = new DataLabels(group);
        while (reader.getXmlReader().moveToNextChild("dLbls")) {
            switch (TAG_NAMES.indexOf(reader.getXmlReader().getLocalName())) {
                case 14:  //extLst
                case 18:  //spPr
                case 23:  //txPr
                case 24:  //delete
                case 97:  //dLblPos
                case 98:  //numFmt
                case 99:  //separator
                case 100:  //showBubbleSize
                case 101:  //showCatName
                case 102:  //showLeaderLines
                case 103:  //showLegendKey
                case 104:  //showPercent
                case 105:  //showSerName
                case 106:  //showVal
                case 107:  //leaderLines
                    // readDataLabelProperty decides by the current child's name which slot to
                    // fill, so one call covers all the grouped cases.
                    readDataLabelProperty(reader, labels.getLabelProperties());
                    continue;
                case 27:  //dLbl
                    labels.addDataLabel(readDataLabel(reader, labels.getLabelProperties(), group));
                    continue;
                default:
                    skipElement(reader.getXmlReader());
                    continue;
            }
        }
        return labels;
    }
    
    /**
     * Builds one DataLabel, passing properties and group to its constructor, and sends each dLbl
     * child to readDataLabelProperty. Children that method does not know are skipped there.
     */
    private static DataLabel readDataLabel(PartReader reader, DataLabelProperties properties, ChartGroup group) throws Exception {
        DataLabel label = new DataLabel(properties, group);
        while (reader.getXmlReader().moveToNextChild("dLbl")) {
            readDataLabelProperty(reader, label.getLabelProperties());
        }
        return label;
    }
    
    /**
     * Reads the children of an ext element as data label settings into a new DataLabelProperties,
     * using the same slot numbering as readDataLabelProperty.
     */
    static DataLabelProperties readDataLabelsExtension(PartReader reader) throws Exception {
        DataLabelProperties properties = new DataLabelProperties();
        while (reader.getXmlReader().moveToNextChild("ext")) {
            readDataLabelProperty(reader, properties);
        }
        return properties;
    }
    
    /**
     * Handles the single element the reader is on and does not loop, storing its value in a
     * numbered slot. The slots are 1 delete, 2 dLblPos, 3 idx, 4 layout, 5 numFmt, 6 separator, 7
     * showBubbleSize, 8 showCatName, 9 showLegendKey, 10 showPercent, 11 showSerName, 12 showVal,
     * 13 showLeaderLines, 14 showDataLabelsRange, 15 spPr, 16 tx, 17 txPr, 18 leaderLines and 19
     * extLst. Slot numbers do not follow TAG_NAMES order, so both must be checked when one is
     * changed.
     */
    private static void readDataLabelProperty(PartReader reader, DataLabelProperties properties) throws Exception {
        XmlReader xml = reader.getXmlReader();
        switch (TAG_NAMES.indexOf(xml.getLocalName())) {
            case 14:  //extLst
                properties.setProperty(19, ExtLstReader.readExtensionList(reader));
                return;
            case 18:  //spPr
                {
                    ShapeStyle shapeStyle = new ShapeStyle();
                    readShapeProperties(reader, shapeStyle);
                    properties.setProperty(15, shapeStyle);
                    return;
                }
            case 19:  //layout
                // This slot can receive null, because readLayout returns null when there is no
                // manualLayout.
                properties.setProperty(4, readLayout(reader));
                return;
            case 23:  //txPr
                {
                    // Text properties go into a new TextProperties here, whereas the legend, title
                    // and table readers fill an existing one.
                    TextProperties textProps = new TextProperties();
                    readTxPr(reader, textProps);
                    properties.setProperty(17, textProps);
                    return;
                }
            case 24:  //delete
                {
                    boolean flag = true;
                    XmlReader xmlCopy = xml;
                    // All show flags and delete use true as their default argument. idx uses 0 and
                    // dLblPos uses center.
                    properties.setProperty(1, xml.getBooleanAttribute("val", flag));
                    return;
                }
            case 25:  //idx
                {
                    int value = 0;
                    XmlReader xmlCopy = xml;
                    properties.setProperty(3, xml.getIntAttribute("val", value));
                    return;
                }
            case 53:  //tx
                properties.setProperty(16, readRichText(reader));
                return;
            case 97:  //dLblPos
                {
                    String value = "center";
                    XmlReader xmlCopy = xml;
                    properties.setProperty(2, EnumParser.parseDataLabelPosition(xml.getStringAttribute("val", value)));
                    return;
                }
            case 98:  //numFmt
                // numFmt carries its settings in attributes, so readLiteralValue reads attributes
                // rather than children.
                properties.setProperty(5, readLiteralValue(xml));
                return;
            case 99:  //separator
                // separator is read as the element's text content.
                properties.setProperty(6, xml.readString());
                return;
            case 100:  //showBubbleSize
                {
                    boolean flag = true;
                    XmlReader xmlCopy = xml;
                    properties.setProperty(7, xml.getBooleanAttribute("val", flag));
                    return;
                }
            case 101:  //showCatName
                {
                    boolean flag = true;
                    XmlReader xmlCopy = xml;
                    properties.setProperty(8, xml.getBooleanAttribute("val", flag));
                    return;
                }
            case 102:  //showLeaderLines
                {
                    boolean flag = true;
                    XmlReader xmlCopy = xml;
                    properties.setProperty(13, xml.getBooleanAttribute("val", flag));
                    return;
                }
            case 103:  //showLegendKey
                {
                    boolean flag = true;
                    XmlReader xmlCopy = xml;
                    properties.setProperty(9, xml.getBooleanAttribute("val", flag));
                    return;
                }
            case 104:  //showPercent
                {
                    boolean flag = true;
                    XmlReader xmlCopy = xml;
                    properties.setProperty(10, xml.getBooleanAttribute("val", flag));
                    return;
                }
            case 105:  //showSerName
                {
                    boolean flag = true;
                    XmlReader xmlCopy = xml;
                    properties.setProperty(11, xml.getBooleanAttribute("val", flag));
                    return;
                }
            case 106:  //showVal
                {
                    boolean flag = true;
                    XmlReader xmlCopy = xml;
                    properties.setProperty(12, xml.getBooleanAttribute("val", flag));
                    return;
                }
            case 107:  //leaderLines
                {
                    ShapeStyle shapeStyle = new ShapeStyle();
                    // leaderLines is read through readFormatBlock, so only its spPr is kept.
                    readFormatBlock(reader, shapeStyle);
                    properties.setProperty(18, shapeStyle);
                    return;
                }
            case 108:  //showDataLabelsRange
                {
                    boolean flag = true;
                    XmlReader xmlCopy = xml;
                    properties.setProperty(14, xml.getBooleanAttribute("val", flag));
                    return;
                }
            default:
                skipElement(xml);
                return;
        }
    }
    
    /**
     * Builds ErrorBars from an errBars element. The three type strings use an empty default and go
     * through EnumParser, noEndCap uses true, val uses 0, and minus and plus are read into the
     * series values ErrorBars already holds.
     */
    static ErrorBars readErrorBars(PartReader reader) throws Exception {
        XmlReader xml = reader.getXmlReader();
        ErrorBars errorBars = new ErrorBars();
        while (xml.moveToNextChild("errBars")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 14:  //extLst
                    errorBars.setExtensionList(ExtLstReader.readExtensionList(reader));
                    continue;
                case 18:  //spPr
                    readShapeProperties(reader, errorBars.getShapeProperties());
                    continue;
                case 109:  //errBarType
                    {
                        String value = "";
                        XmlReader xmlCopy = xml;
                        errorBars.setErrorBarType(EnumParser.parseErrorBarType(xml.getStringAttribute("val", value)));
                        continue;
                    }
                case 110:  //errDir
                    {
                        String value = "";
                        XmlReader xmlCopy = xml;
                        errorBars.setDirection(EnumParser.parseErrorDirection(xml.getStringAttribute("val", value)));
                        continue;
                    }
                case 111:  //errValType
                    {
                        String value = "";
                        XmlReader xmlCopy = xml;
                        errorBars.setValueType(EnumParser.parseErrorValueType(xml.getStringAttribute("val", value)));
                        continue;
                    }
                case 112:  //minus
                    // The reader is still on minus, so readSeriesValues uses minus as the closing
                    // name.
                    readSeriesValues(reader, errorBars.getMinus());
                    continue;
                case 113:  //plus
                    readSeriesValues(reader, errorBars.getPlus());
                    continue;
                case 114:  //noEndCap
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        errorBars.setNoEndCap(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 115:  //val
                    {
                        double value = 0;
                        XmlReader xmlCopy = xml;
                        errorBars.setValue(xml.getDoubleAttribute("val", value));
                        continue;
                    }
                default:
                    skipElement(xml);
                    continue;
            }
        }
        return errorBars;
    }
    
    /**
     * Fills values from the current element, whose own name marks where to stop. Any of the four
     * reference names becomes a DataReference. strLit and numLit install a new CacheData of kind 1
     * or 2, with false as the second argument, and fill it through readCacheData. For example, a
     * numLit with two pt children leaves a kind 2 literal holding two NumericPoints. Whichever
     * reference or literal appears last replaces the one before it.
     */
    static void readSeriesValues(PartReader reader, SeriesValues values) throws Exception {
        XmlReader xml;
        String localName = (xml = reader.getXmlReader()).getLocalName();
        while (xml.moveToNextChild(localName)) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 75:  //strRef
                case 76:  //datalabelsRange
                case 82:  //multiLvlStrRef
                case 83:  //numRef
                    values.setReference(readDataReference(reader));
                    continue;
                case 116:  //strLit
                    values.setLiteral(new CacheData(1, false));
                    readCacheData(reader, values.getLiteral());
                    continue;
                case 117:  //numLit
                    values.setLiteral(new CacheData(2, false));
                    readCacheData(reader, values.getLiteral());
                    continue;
                default:
                    skipElement(xml);
                    continue;
            }
        }
    }
    
    /**
     * Builds a Trendline from a trendline element. backward, forward and intercept use 0 as their
     * default argument, dispEq and dispRSqr use true, and order and period use 0. name is read as
     * text, and trendlineType is converted through EnumParser with an empty default.
     */
    static Trendline readTrendline(PartReader reader) throws Exception {
        XmlReader xml = reader.getXmlReader();
        Trendline trendline = new Trendline();
        while (xml.moveToNextChild("trendline")) {
            switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                case 14:  //extLst
                    trendline.setExtensionList(ExtLstReader.readExtensionList(reader));
                    continue;
                case 18:  //spPr
                    readShapeProperties(reader, trendline.getShapeProperties());
                    continue;
                case 41:  //name
                    trendline.setName(xml.readString());
                    continue;
                case 118:  //backward
                    {
                        double value = 0;
                        XmlReader xmlCopy = xml;
                        trendline.setBackward(xml.getDoubleAttribute("val", value));
                        continue;
                    }
                case 119:  //dispEq
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        trendline.setDisplayEquation(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 120:  //dispRSqr
                    {
                        boolean flag = true;
                        XmlReader xmlCopy = xml;
                        trendline.setDisplayRSquared(xml.getBooleanAttribute("val", flag));
                        continue;
                    }
                case 121:  //forward
                    {
                        double value = 0;
                        XmlReader xmlCopy = xml;
                        trendline.setForward(xml.getDoubleAttribute("val", value));
                        continue;
                    }
                case 122:  //intercept
                    {
                        double value = 0;
                        XmlReader xmlCopy = xml;
                        trendline.setIntercept(xml.getDoubleAttribute("val", value));
                        continue;
                    }
                case 123:  //order
                    {
                        int value = 0;
                        XmlReader xmlCopy = xml;
                        trendline.setOrder(xml.getIntAttribute("val", value));
                        continue;
                    }
                case 124:  //period
                    {
                        int value = 0;
                        XmlReader xmlCopy = xml;
                        trendline.setPeriod(xml.getIntAttribute("val", value));
                        continue;
                    }
                // trendlineLbl is read inline into a new TrendlineLabel, which is attached only
                // after its children have all been read. A second trendlineLbl replaces the first.
                case 125:  //trendlineLbl
                    {
                        PartReader labelReader = reader;
                        XmlReader labelXml = reader.getXmlReader();
                        TrendlineLabel trendlineLabel = new TrendlineLabel();
                        while (labelXml.moveToNextChild("trendlineLbl")) {
                            switch (TAG_NAMES.indexOf(labelXml.getLocalName())) {
                                case 14:  //extLst
                                    trendlineLabel.setExtensionList(ExtLstReader.readExtensionList(labelReader));
                                    continue;
                                case 18:  //spPr
                                    readShapeProperties(labelReader, trendlineLabel.getShapeProperties());
                                    continue;
                                case 19:  //layout
                                    trendlineLabel.setLayout(readLayout(labelReader));
                                    continue;
                                case 23:  //txPr
                                    readTxPr(labelReader, trendlineLabel.getTextProperties());
                                    continue;
                                case 53:  //tx
                                    trendlineLabel.setText(readRichText(labelReader));
                                    continue;
                                case 98:  //numFmt
                                    // The label's numFmt is read from attributes, as in
                                    // readDataLabelProperty.
                                    trendlineLabel.setNumberFormat(readLiteralValue(labelXml));
                                    continue;
                                default:
                                    skipElement(labelXml);
                                    continue;
                            }
                        }
                        trendline.setLabel(trendlineLabel);
                        continue;
                    }
                case 126:  //trendlineType
                    {
                        String value = "";
                        XmlReader xmlCopy = xml;
                        trendline.setTrendlineType(EnumParser.parseTrendlineType(xml.getStringAttribute("val", value)));
                        continue;
                    }
                default:
                    skipElement(xml);
                    continue;
            }
        }
        return trendline;
    }

    /**
     * Reads a wall or floor (ECMA-376 part 1, 21.2.2.11 backWall, 21.2.2.69 floor, 21.2.2.191
     * sideWall) as readAxis does.
     */
    static CategoryAxis readSurface(PartReader reader) throws Exception {
        return readAxis(reader);
    }

    /**
     * Reads the shape properties of drop, high-low or series lines into the style (readFormatBlock).
     */
    static void readLines(PartReader reader, ShapeStyle style) throws Exception {
        readFormatBlock(reader, style);
    }

    /**
     * Reads the layout of the plot area (readLayout).
     */
    static ManualLayout readPlotAreaLayout(PartReader reader) throws Exception {
        return readLayout(reader);
    }

    /**
     * Reads the chart space's text properties into the effects that keep them.
     */
    static void readTextProperties(PartReader reader, EffectSettings effects) throws Exception {
        readTxPr(reader, effects.getTextProperties());
    }
}
