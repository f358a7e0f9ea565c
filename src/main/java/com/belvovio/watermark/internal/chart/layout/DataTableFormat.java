/*
 * Keeps a chart's data table settings: four boolean flags that start false, a line format created
 * with the table, and a text format created on first request. The chart, root container and
 * default style all come from the owning chart; the latter two give null when there is no owner.
 */
package com.belvovio.watermark.internal.chart.layout;

public class DataTableFormat implements Composer, ListItemCollection {
    
    /**
     * Created with the table; getFormatSettings returns this same instance on every call.
     */
    private FormatSettings formatSettings = new FormatSettings();
    /**
     * Package-private and false by default; the setters below assign them with no checks.
     */
    boolean borderHorizontal, borderVertical, borderOutline, showLegendKey;
    FillPair lineFormat;

    /**
     Returns the format settings.
     */
    FormatSettings getFormatSettings() {
        return formatSettings;
     }
    
    private Chart owner;
    private ChartContext textFormat;
    
     /**
      * The owner is stored as given, and the line format is created here with this table as its
      * parent.
      */
     DataTableFormat(Chart owner)
     {
         this.owner = owner;
         lineFormat = new FillPair(this);
     }

    @Override
    public PartDefault getLineFormat() {
        return lineFormat;
    }

    @Override
    public boolean hasBorderHorizontal() {
        return borderHorizontal;
    }

    @Override
    public void setBorderHorizontal(boolean value) {
         borderHorizontal = value;
    }

    @Override
    public boolean hasBorderOutline() {
        return borderOutline;
    }

    @Override
    public void setBorderOutline(boolean value) {
         borderOutline = value;
    }

    @Override
    public boolean hasBorderVertical() {
        return borderVertical;
    }

    @Override
    public void setBorderVertical(boolean value) {
         borderVertical = value;
    }

    @Override
    public boolean getShowLegendKey() {
        return showLegendKey;
    }

    @Override
    public void setShowLegendKey(boolean value) {
         showLegendKey = value;
    }

    @Override
    public Composer getParent()
    {
        return owner;
     }

    @Override
    public ListCollection getChart() {
        return owner;
    }

    @Override
    public final ChartContext getTextFormat() {
        // Built on the first request and reused afterwards, so repeated calls return the same
        // instance.
        if (textFormat == null) {

            textFormat = new ChartContext(this);
        }
        return textFormat;
    }

    @Override
    public CellCollection getRootContainer() {
        // A null owner yields null here and in getDefaultStyle instead of throwing.
        return getChart() != null ? getChart().getRootContainer() : null;
    }

    @Override
    public Document2 getDefaultStyle() {
        return  getChart() != null ? getChart().getDefaultStyle() : null;
    }

}
