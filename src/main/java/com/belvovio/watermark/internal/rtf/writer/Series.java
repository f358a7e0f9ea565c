package com.belvovio.watermark.internal.rtf.writer;

/**
 * A series of a chart (ECMA-376 part 1, 21.2.2.168 ser).
 */
class Series {

    private int count;

    /** The number of values of the series. */
    int getCount() {
        return count;
    }

    void setCount(int value) {
        count = value;
    }

    private int index;

    /** The index of the series (c:idx). */
    int getIndex() {
        return index;
    }

    void setIndex(int value) {
        index = value;
    }

    private int order;

    /** Its place in the plot order (c:order). */
    int getOrder() {
        return order;
    }

    void setOrder(int value) {
        order = value;
    }

    private RichText text;

    /** Its name (c:tx). */
    RichText getText() {
        return text;
    }

    void setText(RichText value) {
        text = value;
    }

    private DataLabels dataLabels;

    /** Its data labels (c:dLbls). */
    DataLabels getDataLabels() {
        return dataLabels;
    }

    void setDataLabels(DataLabels value) {
        dataLabels = value;
    }

    private PictureOptions pictureOptions;

    /** How a picture fills its points (c:pictureOptions). */
    PictureOptions getPictureOptions() {
        return pictureOptions;
    }

    void setPictureOptions(PictureOptions value) {
        pictureOptions = value;
    }

    private boolean smooth;

    /** Whether its line is smoothed (c:smooth). */
    boolean isSmooth() {
        return smooth;
    }

    void setSmooth(boolean value) {
        smooth = value;
    }

    private boolean invertIfNegative;

    /** Whether a negative value inverts its fill (c:invertIfNegative). */
    boolean isInvertIfNegative() {
        return invertIfNegative;
    }

    void setInvertIfNegative(boolean value) {
        invertIfNegative = value;
    }

    private boolean bubble3D;

    /** Whether its bubbles are drawn in 3-D (c:bubble3D). */
    boolean isBubble3D() {
        return bubble3D;
    }

    void setBubble3D(boolean value) {
        bubble3D = value;
    }

    private int explosion;

    /** How far its pie slices stand out, a percentage of the radius (c:explosion). */
    int getExplosion() {
        return explosion;
    }

    void setExplosion(int value) {
        explosion = value;
    }

    private int shape;

    /** The shape of its 3-D bars (c:shape, ST_Shape). */
    int getShape() {
        return shape;
    }

    void setShape(int value) {
        shape = value;
    }

    private OfficeElement extensionList;

    /** Its extension list as read (c:extLst). */
    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    private final ShapeStyle shapeProperties = new ShapeStyle();
    private final Marker marker = new Marker();
    private final SeriesValues categories = new SeriesValues();
    private final SeriesValues values = new SeriesValues();
    private final SeriesValues bubbleSizes = new SeriesValues();
    private final java.util.ArrayList<DataPoint> dataPoints = new java.util.ArrayList<DataPoint>();
    private final java.util.ArrayList<Trendline> trendlines = new java.util.ArrayList<Trendline>();
    private final java.util.ArrayList<ErrorBars> errorBars = new java.util.ArrayList<ErrorBars>();

    /** Its shape properties (c:spPr). */
    ShapeStyle getShapeProperties() {
        return shapeProperties;
    }

    /** Its marker (c:marker). */
    Marker getMarker() {
        return marker;
    }

    /** Its categories (c:cat; c:xVal of a scatter or bubble series). */
    SeriesValues getCategories() {
        return categories;
    }

    /** Its values (c:val; c:yVal of a scatter or bubble series). */
    SeriesValues getValues() {
        return values;
    }

    /** The sizes of its bubbles (c:bubbleSize). */
    SeriesValues getBubbleSizes() {
        return bubbleSizes;
    }

    /** Adds a formatted point (c:dPt). */
    void addDataPoint(DataPoint point) {
        dataPoints.add(point);
    }

    /** Adds a trend line (c:trendline). */
    void addTrendline(Trendline trendline) {
        trendlines.add(trendline);
    }

    /** Adds error bars (c:errBars). */
    void addErrorBars(ErrorBars bars) {
        errorBars.add(bars);
    }
}
