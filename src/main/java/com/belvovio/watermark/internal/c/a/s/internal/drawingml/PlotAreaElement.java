/*
 * Reads c:plotArea from an XmlReader and writes it back. Chart-type children become typed objects,
 * and the axes, layout, data table and shape properties are kept as raw XML. parseContent walks
 * the children once and dispatches each by its index in CHILD_NAMES. Chart types go through
 * addChart, which stores the element name beside each chart so writeElement can write the chart
 * back under that name. A flag in the loop records when the reader already stands past the child
 * just handled. initDefaults must create the lists before parsing or writing, because neither step
 * checks them for null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Holds the plot area of a chart (c:plotArea, CT_PlotArea): an optional layout, one or more
 * chart-type elements, any number of axes, an optional data table, shape properties and extension
 * list. Chart-type elements and axes are kept in lists in document order. layout, dTable, spPr and
 * the axes are kept as raw XML and written back unchanged.
 */
public class PlotAreaElement extends XmlElementBase {
    /**
     * Null while no c:layout was read, and writeElement then leaves it out. A second c:layout
     * replaces the first.
     */
    private UnsupportedOuterXmlElementData layout;
    /**
     * One entry per chart-type child, in document order. It is never null once initDefaults has
     * run.
     */
    private ResizableList<ChartElementBase> charts;
    /**
     * The element name of each entry of charts, at the same index.
     */
    private ResizableList<String> chartNames;
    /**
     * All four axis kinds share one list, so their relative document order is kept when they are
     * written.
     */
    private ResizableList<UnsupportedOuterXmlElementData> axes;
    private UnsupportedOuterXmlElementData dTable;
    private UnsupportedOuterXmlElementData spPr;
    /**
     * Read as a typed list rather than raw XML. A second c:extLst replaces the first.
     */
    private ExtensionList4 extLst;
    /**
     * A name's index in this table selects the switch case in parseContent: the chart types are
     * 1 to 16, the axes 17 to 20.
     */
    private static final NameTable CHILD_NAMES = new NameTable("layout", "areaChart", "area3DChart", "lineChart", "line3DChart", "stockChart", "radarChart", "scatterChart", "pieChart", "pie3DChart", "doughnutChart", "barChart", "bar3DChart", "ofPieChart", "surfaceChart", "surface3DChart", "bubbleChart", "valAx", "catAx", "dateAx", "serAx", "dTable", "spPr", "extLst");

    @Override
    protected void parseContent(XmlReader reader) {
        // Taken before readAttributes, while the reader still stands on c:plotArea. The loop
        // compares each node against this name to find where the element ends.
        String closingTag = reader.getLocalName();
        this.readAttributes(reader);
        // An empty c:plotArea has no children to read, so the lists stay empty.
        if (!reader.isEmpty()) {
            // set when the reader already stands past the child just handled: after a child kept
            // as raw XML, or one skipped
            boolean endElement = false;
            // When endElement is set and input remains, short-circuit evaluation skips hasNext, so
            // the node the reader already stands on is examined instead of being passed. The loop
            // ends on a node of type 15 that carries this element's name, or when hasNext is
            // false.
            while ((endElement && !reader.isEof() || reader.hasNext()) && (reader.getNodeType() != 15 || !StringExtensions.equals(reader.getLocalName(), closingTag))) {
                // Cleared on every pass, so only the case that just ran decides whether the reader
                // must be advanced.
                endElement = false;
                // Nodes of any type other than 1 are passed over without effect.
                if (reader.getNodeType() == 1) {
                    String name = reader.getLocalName();
                    // For example, "pieChart" sits at index 8 and becomes a PieChartElement, and
                    // "catAx" sits at index 18 and is added to axes.
                    switch (CHILD_NAMES.indexOf(name)) {
                        case 0:
                            this.layout = new UnsupportedOuterXmlElementData(reader);
                            endElement = true;
                            break;
                        case 1:
                            // Chart-type cases leave endElement false, so hasNext moves the reader
                            // on in the next pass.
                            this.addChart(new AreaChartElement(reader), name);
                            break;
                        case 2:
                            this.addChart(new Area3DChartElement(reader), name);
                            break;
                        case 3:
                            this.addChart(new LineChartElementData(reader), name);
                            break;
                        case 4:
                            this.addChart(new ThreeDChartElement(reader), name);
                            break;
                        case 5:
                            this.addChart(new StockChart(reader), name);
                            break;
                        case 6:
                            this.addChart(new ContourChartElement(reader), name);
                            break;
                        case 7:
                            this.addChart(new ScatterChartElement(reader), name);
                            break;
                        case 8:
                            this.addChart(new PieChartElement(reader), name);
                            break;
                        case 9:
                            this.addChart(new Pie3DChartElement(reader), name);
                            break;
                        case 10:
                            this.addChart(new DoughnutChart(reader), name);
                            break;
                        case 11:
                            this.addChart(new BarChartElement(reader), name);
                            break;
                        case 12:
                            this.addChart(new AxisElement(reader), name);
                            break;
                        case 13:
                            this.addChart(new OfPieChartElement(reader), name);
                            break;
                        case 14:
                            this.addChart(new SurfaceChartElement2(reader), name);
                            break;
                        case 15:
                            this.addChart(new Surface3DChartElement(reader), name);
                            break;
                        case 16:
                            this.addChart(new BubbleChartElement(reader), name);
                            break;
                        case 17:
                            this.axes.addItem(new ValAxElement(reader));
                            endElement = true;
                            break;
                        case 18:
                            this.axes.addItem(new CatAxElement(reader));
                            endElement = true;
                            break;
                        case 19:
                            this.axes.addItem(new DateAxElement(reader));
                            endElement = true;
                            break;
                        case 20:
                            this.axes.addItem(new SerAxElement(reader));
                            endElement = true;
                            break;
                        case 21:
                            this.dTable = new UnsupportedOuterXmlElementData(reader);
                            endElement = true;
                            break;
                        case 22:
                            this.spPr = new UnsupportedOuterXmlElementData(reader);
                            endElement = true;
                            break;
                        case 23:
                            // Like the chart types, this case leaves endElement false.
                            this.extLst = new ExtensionList4(reader);
                            break;
                        default:
                            // Any index outside 0 to 23, such as that of a name missing from the
                            // table, skips the child together with its content.
                            reader.skip();
                            endElement = true;
                    }
                }
            }
        }
    }

    /**
     * Reads nothing. writeElement writes no attributes on c:plotArea, so none are kept.
     */
    private void readAttributes(XmlReader reader) {
    }

    /**
     * Both lists are appended together, so each name stays at the same index as its chart.
     */
    private void addChart(ChartElementBase chart, String name) {
        this.charts.addItem(chart);
        this.chartNames.addItem(name);
    }

    public PlotAreaElement(XmlReader reader) {
        this.initFromReader(reader);
    }

    public PlotAreaElement() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // The lists are created only here. parseContent, addChart and writeElement use them
        // without null checks.
        this.charts = new ResizableList<ChartElementBase>();
        this.chartNames = new ResizableList<String>();
        this.axes = new ResizableList<UnsupportedOuterXmlElementData>();
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);
        // Children are written in the order of CT_PlotArea's sequence: layout, the chart types,
        // the axes, dTable, spPr, extLst.
        if (this.layout != null) {
            // Children always use the prefix c, whatever ns is passed for the plot area itself.
            this.layout.writeElement("c", writer, "layout");
        }

        for (int i = 0; i < this.charts.size(); i++) {
            // Each chart is written under the name stored at its index, which is the name it was
            // read as.
            this.charts.get_Item(i).writeElement("c", writer, this.chartNames.get_Item(i));
        }

        for (int i = 0; i < this.axes.size(); i++) {
            // No name is passed because the names list covers only charts. Each axis is written
            // back as the raw XML it was read from.
            this.axes.get_Item(i).writeElement("c", writer, null);
        }

        if (this.dTable != null) {
            this.dTable.writeElement("c", writer, "dTable");
        }

        if (this.spPr != null) {
            this.spPr.writeElement("c", writer, "spPr");
        }

        if (this.extLst != null) {
            this.extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }
}
