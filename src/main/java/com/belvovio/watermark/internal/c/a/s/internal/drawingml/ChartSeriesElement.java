/*
 * Parses one chart series element and writes it back: parseContent reads five optional string
 * attributes and the domain, mean-value, regression-curve, error-indicator and data-point children
 * into fields, and writeElement emits them in a fixed order. Both methods share the
 * seriesNameMatcher table, whose indexes 0 to 4 select child elements by local name and 5 to 9
 * select attributes by qualified name. Repeatable children (domain, data-point) accumulate in
 * lists created by initDefaults. The other three children are single fields, where a later
 * occurrence replaces an earlier one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class ChartSeriesElement extends XmlElementBase
{
    /**
     * These five strings keep attribute values verbatim, with no parsing or validation; each stays
     * null when its attribute is absent, and writeElement then leaves that attribute out.
     */
    private String valuesCellRange;
    private String labelCellAddress;
    private String chartClass;
    private String attachedAxis;
    private String styleName;
    /**
     * Every domain child in document order; duplicates are all kept. The list is created empty by
     * initDefaults because parseContent adds to it and writeElement iterates it without a null
     * check.
     */
    private ResizableList<DomainElement> domains;
    /**
     * Only one mean-value child is kept; if the input has two, the second replaces the first, so
     * only one is written back.
     */
    private ChartStyleParser meanValue;
    /**
     * The regression-curve child is parsed by ChartStyleElement, which keeps only its
     * chart:style-name attribute and skips any nested elements.
     */
    private ChartStyleElement regressionCurve;
    private ErrorIndicatorElement errorIndicator;
    /**
     * All data-point children in document order, under the same creation rule as domains.
     */
    private ResizableList<DataPointElement> dataPoints;
    /**
     * Delegate objects assigned in initDelegates; each is an anonymous subclass whose
     * getDelegateId returns a fixed identifier string.
     */
    private DomainElement.DomainAdder domainAdder;
    private DomainElement.DomainAppender domainAppender;
    private ChartStyleParser.MeanValueAdder meanValueAdder;
    private ChartStyleParser.MeanValueSetter meanValueSetter;
    private ChartStyleElement.RegressionCurveAdder regressionCurveAdder;
    private ChartStyleElement.RegressionCurveSetter regressionCurveSetter;
    private ErrorIndicatorElement.ErrorIndicatorAdder errorIndicatorAdder;
    private ErrorIndicatorElement.ErrorIndicatorSetter errorIndicatorSetter;
    private DataPointElement.DataPointAdder dataPointAdder;
    private DataPointElement.DataPointAppender dataPointAppender;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // The qualified name is captured before readAttributes moves the reader onto attributes,
        // and is later compared with end-element names to find where this element closes.
        String elementName = reader.getName();
        
        // Parse attributes
        readAttributes(reader);
        
        // A self-closing element has no children and no end tag, so nothing is left to read after
        // its attributes.
        if (reader.isEmptyElement())
            return;
        
        boolean skipped = false;
        
        // Because || short-circuits, hasNext is not called right after a skip unless the reader is
        // at end, so the node that skip left the reader on is tested on this pass. Example: two
        // unknown siblings in a row are skipped one after the other.
        while ((skipped && !reader.isAtEnd()) || reader.hasNext())
        {
            // 15: end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName))
                break;
            
            // Cleared on every pass, so a node that is neither an element nor this element's end
            // tag leads to hasNext on the next test.
            skipped = false;
            
            // 1: element
            if (reader.getNodeType() == 1)
            {
                // Children are matched by local name, so any prefix is accepted; the attribute
                // entries in the same table contain a colon and can never equal a local name.
                switch (seriesNameMatcher.indexOf(reader.getLocalName()))
                {
                    case 0: // "domain"
                        // The child constructor is handed the shared reader and reads its own
                        // content from it; skipped stays false, so hasNext is consulted before the
                        // next node is tested.
                        DomainElement domain = new DomainElement(reader);
                        domains.addItem(domain);
                        break;
                    case 1: // "mean-value"
                        meanValue = new ChartStyleParser(reader);
                        break;
                    case 2: // "regression-curve"
                        regressionCurve = new ChartStyleElement(reader);
                        break;
                    case 3: // "error-indicator"
                        errorIndicator = new ErrorIndicatorElement(reader);
                        break;
                    case 4: // "data-point"
                        DataPointElement dataPoint = new DataPointElement(reader);
                        dataPoints.addItem(dataPoint);
                        break;
                    // Any other child element is skipped with its subtree and is not kept, so
                    // writeElement never reproduces it.
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader)
    {
        // Walks every attribute of the current element; names that match no case fall through the
        // switch and are ignored.
        while (reader.moveToNextAttribute())
        {
            // Only an attribute named exactly xmlns is passed over here; a prefixed declaration
            // such as xmlns:chart reaches the switch and matches no case.
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }
            else
            {
                // Attributes are matched by qualified name with the prefix included, so
                // chart:class matches but the same local name under another prefix does not;
                // indexes 0 to 4 have no case here.
                switch (seriesNameMatcher.indexOf(reader.getName()))
                {
                    case 5: // "chart:values-cell-range-address"
                        valuesCellRange = reader.getAttributeValue();
                        break;
                    case 6: // "chart:label-cell-address"
                        labelCellAddress = reader.getAttributeValue();
                        break;
                    case 7: // "chart:class"
                        chartClass = reader.getAttributeValue();
                        break;
                    case 8: // "chart:attached-axis"
                        attachedAxis = reader.getAttributeValue();
                        break;
                    case 9: // "chart:style-name"
                        styleName = reader.getAttributeValue();
                        break;
                }
            }
        }
        // Returns the reader from the last attribute to the element node, so the isEmptyElement
        // check and the child loop in parseContent start from the element.
        reader.moveToElement();
    }

    public ChartSeriesElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ChartSeriesElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Both lists must exist before parseContent or writeElement run, since neither checks them
        // for null.
        domains = new ResizableList<>();
        dataPoints = new ResizableList<>();
    }

    @Override
    protected void initDelegates()
    {
        domainAdder = new DomainElement.DomainAdder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_SeriesElementData.AddDomainInternal()";
            }
        };

        domainAppender = new DomainElement.DomainAppender()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_SeriesElementData.AppendDomainInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_DomainElementData)";
            }
        };

        meanValueAdder = new ChartStyleParser.MeanValueAdder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_SeriesElementData.AddMeanValueInternal()";
            }
        };

        meanValueSetter = new ChartStyleParser.MeanValueSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_SeriesElementData.SetMeanValueInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_MeanValueElementData)";
            }
        };

        regressionCurveAdder = new ChartStyleElement.RegressionCurveAdder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_SeriesElementData.AddRegressionCurveInternal()";
            }
        };

        regressionCurveSetter = new ChartStyleElement.RegressionCurveSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_SeriesElementData.SetRegressionCurveInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_RegressionCurveElementData)";
            }
        };

        errorIndicatorAdder = new ErrorIndicatorElement.ErrorIndicatorAdder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_SeriesElementData.AddErrorIndicatorInternal()";
            }
        };

        errorIndicatorSetter = new ErrorIndicatorElement.ErrorIndicatorSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_SeriesElementData.SetErrorIndicatorInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_ErrorIndicatorElementData)";
            }
        };

        dataPointAdder = new DataPointElement.DataPointAdder()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_SeriesElementData.AddDataPointInternal()";
            }
        };

        dataPointAppender = new DataPointElement.DataPointAppender()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_SeriesElementData.AppendDataPointInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_DataPointElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    /**
     * Shared by both lookups: the returned index selects the switch case, so reordering entries
     * means renumbering the cases in parseContent and readAttributes.
     */
    private static final NameTable seriesNameMatcher = new NameTable(
            "domain",                              // 0
            "mean-value",                          // 1
            "regression-curve",                    // 2
            "error-indicator",                     // 3
            "data-point",                          // 4
            "chart:values-cell-range-address",     // 5
            "chart:label-cell-address",            // 6
            "chart:class",                         // 7
            "chart:attached-axis",                 // 8
            "chart:style-name"                     // 9
    );

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        // The caller supplies the prefix and name, so the same object can be written under any
        // tag; the namespace argument is null.
        writer.writeStartElement(prefix, name, null);
        
        // Attributes are written in this fixed order, whatever their order in the input, and only
        // when non-null.
        if (valuesCellRange != null) {
            writer.writeAttributeString("chart:values-cell-range-address", valuesCellRange);
        }
        if (labelCellAddress != null) {
            writer.writeAttributeString("chart:label-cell-address", labelCellAddress);
        }
        if (chartClass != null) {
            writer.writeAttributeString("chart:class", chartClass);
        }
        if (attachedAxis != null) {
            writer.writeAttributeString("chart:attached-axis", attachedAxis);
        }
        if (styleName != null) {
            writer.writeAttributeString("chart:style-name", styleName);
        }
        // Children are written grouped by kind: all domains, then mean-value, regression-curve,
        // error-indicator, then all data points. Example: input data-point, domain, data-point is
        // written as domain, data-point, data-point.
        Iterator enumerator0 = domains.getEnumerator();
        try {
            while (enumerator0.hasNext()) {
                DomainElement domain = (DomainElement) enumerator0.next();
                // Each child is written with the chart prefix, whatever prefix it had when read.
                domain.writeElement("chart", writer, "domain");
            }
            
        } finally {
            // Disposal runs in finally, so an enumerator that implements Disposable is released
            // even if a child's writeElement throws.
            if (TypeUtils.isInstance(enumerator0, Disposable.class)) {
                ((Disposable) enumerator0).dispose();
            }
        }
        // A null field means the child was absent or never set, and nothing is written for it.
        if (meanValue != null) {
            meanValue.writeElement("chart", writer, "mean-value");
        }
        if (regressionCurve != null) {
            regressionCurve.writeElement("chart", writer, "regression-curve");
        }
        if (errorIndicator != null) {
            errorIndicator.writeElement("chart", writer, "error-indicator");
        }
        Iterator enumerator1 = dataPoints.getEnumerator();
        try {
            while (enumerator1.hasNext()) {
                DataPointElement dataPoint = (DataPointElement) enumerator1.next();
                dataPoint.writeElement("chart", writer, "data-point");
            }
            
        } finally {
            if (TypeUtils.isInstance(enumerator1, Disposable.class)) {
                ((Disposable) enumerator1).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Empty Delegate subtypes that declare no members of their own.
     */
    public abstract static class ChartSeriesAdder extends Delegate
    {
    }

    public abstract static class ChartSeriesSetter extends Delegate
    {
    }
}
