package com.belvovio.watermark.internal.rtf.writer;

public class Chart {
    private com.belvovio.watermark.internal.rtf.writer.ShapeOptions shapeOptions;

    public Chart(com.belvovio.watermark.internal.rtf.writer.ShapeOptions shapeOptions) {
        this.shapeOptions = shapeOptions;
    }

    private ChartTextDefaults model;
    private ChartRenderer renderer;
    private ChartElement space;

    /** What the chart's text is laid out with where its elements give nothing. */
    ChartTextDefaults getModel() {
        if (model == null) {
            model = new ChartTextDefaults();
        }
        return model;
    }

    /** What the chart's text is measured and drawn with. */
    ChartRenderer getRenderer() {
        if (renderer == null) {
            renderer = new ChartRenderer();
        }
        return renderer;
    }

    /**
     * The chart's style (ECMA-376 part 1, 21.2.2.196 style: 1 to 48, 2 where the chart gives
     * none).
     */
    int getStyle() {
        int style = shapeOptions != null ? shapeOptions.getStyleIndex() : 0;
        return style >= 1 && style <= 48 ? style : 2;
    }

    /** The default text style of the chart's display units labels, by the chart's style. */
    DefaultScale getDefaultScale() {
        if (space == null) {
            space = new ChartElement();
            space.setOwner(this);
        }
        return new DefaultScale(space);
    }
}
