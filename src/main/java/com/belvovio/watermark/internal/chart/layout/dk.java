package com.belvovio.watermark.internal.chart.layout;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.XSLFGraphicFrame;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTChartSpace;
import org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties;

/**
 * A chart of a sheet: the graphic frame that shows a chart part. Its fill format is the fill of
 * the chart area.
 */
public final class dk extends hI
{
    private final XSLFChart chart;
    private PptFillFormat chartFillFormat;

    dk(cT sheet, XSLFGraphicFrame frame)
    {
        super(sheet, frame);
        this.chart = frame.getChart();
    }

    /**
     * Gets the chart part of the format's library.
     */
    public XSLFChart getChart()
    {
        return chart;
    }

    /**
     * Gets the fill format of the chart area (c:chartSpace/c:spPr).
     */
    @Override
    public PptFillFormat dGQ()
    {
        if (chartFillFormat == null)
        {
            chartFillFormat = new PptFillFormat(getSheet().getPresentation(),
                    new PptFillFormat.ShapePropertiesFill(chart)
                    {
                        @Override
                        CTShapeProperties getProperties(boolean create)
                        {
                            CTChartSpace chartSpace = chart.getCTChartSpace();
                            if (chartSpace.isSetSpPr())
                            {
                                return chartSpace.getSpPr();
                            }
                            return create ? chartSpace.addNewSpPr() : null;
                        }
                    });
        }
        return chartFillFormat;
    }
}
