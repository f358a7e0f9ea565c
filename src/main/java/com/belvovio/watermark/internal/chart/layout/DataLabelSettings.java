/*
 * Holds a data label's display options (number format, position, which parts to show, separator,
 * and the callout and cell-value flags) together with text and shape settings objects. A shared
 * DEFAULT instance, built by the private constructor, supplies the starting values that the
 * package constructor copies. Every setter except setUserDefined bumps a private counter, and
 * getVersion folds that counter together with the text and shape settings' versions. Owner lookups
 * go through the parent collection.
 */
package com.belvovio.watermark.internal.chart.layout;

class DataLabelSettings implements ColorProperties, DataLabelProperties {
    private boolean userDefined;
    private String numberFormat;
    private boolean numberFormatLinked;
    private int position;
    private boolean showLegendKey;
    private boolean showValue;
    private boolean showCategoryName;
    private boolean showSeriesName;
    private boolean showPercentage;
    private boolean showBubbleSize;
    private boolean showLeaderLines;
    private String separator;
    private boolean showLabelAsDataCallout;
    private boolean showLabelValueFromCell;
    /**
     * The same object is returned by both getTextSettings and getLineFormat, and its version
     * counts in getVersion.
     */
    private final FillPair textSettings;
    private final Base shapeSettings;
    private CellCollection parentCollection;
    /**
     * Starts at 0 and counts option setter calls; the constructors assign fields directly and so
     * leave it at 0.
     */
    private long version;
    /**
     * Built during static initialisation with a null parent collection and its own FillPair and
     * Base, each of which is handed this instance.
     */
    static final DataLabelSettings DEFAULT = new DataLabelSettings();

    /**
     * Takes the text and shape settings from the caller and every option value from DEFAULT, so
     * changing DEFAULT's fields would change the starting values of later instances.
     */
    DataLabelSettings(CellCollection parentCollection, FillPair textSettings, Base shapeSettings) {
        this.parentCollection = parentCollection;
        this.textSettings = textSettings;
        this.shapeSettings = shapeSettings;
        // userDefined starts false and changes only through setUserDefined.
        this.userDefined = DEFAULT.isUserDefined();
        this.numberFormat = DEFAULT.getNumberFormat();
        this.numberFormatLinked = DEFAULT.isNumberFormatLinkedToSource();
        this.position = DEFAULT.getPosition();
        this.showLegendKey = DEFAULT.getShowLegendKey();
        this.showValue = DEFAULT.getShowValue();
        this.showCategoryName = DEFAULT.getShowCategoryName();
        this.showSeriesName = DEFAULT.getShowSeriesName();
        this.showPercentage = DEFAULT.getShowPercentage();
        this.showBubbleSize = DEFAULT.getShowBubbleSize();
        this.showLeaderLines = DEFAULT.getShowLeaderLines();
        this.separator = DEFAULT.getSeparator();
        this.showLabelAsDataCallout = DEFAULT.getShowLabelAsDataCallout();
        this.showLabelValueFromCell = DEFAULT.showLabelValueFromCell;
    }

    private DataLabelSettings() {
        this.userDefined = false;
        this.numberFormat = "";
        this.numberFormatLinked = true;
        // Position -1 is the starting value that every instance copies.
        this.position = -1;
        this.showLegendKey = false;
        this.showValue = false;
        this.showCategoryName = false;
        this.showSeriesName = false;
        this.showPercentage = false;
        this.showBubbleSize = false;
        this.showLeaderLines = false;
        this.separator = "";
        this.showLabelAsDataCallout = false;
        this.showLabelValueFromCell = false;
        // The nested settings are given this instance while it is still being built.
        this.textSettings = new FillPair(this);
        this.shapeSettings = new Base(this);
    }

    @Override
    public final boolean isNumberFormatLinkedToSource() {
        return this.numberFormatLinked;
    }

    @Override
    public final void setNumberFormatLinkedToSource(boolean value) {
        this.numberFormatLinked = value;
        this.markChanged();
    }

    @Override
    public final String getNumberFormat() {
        return this.numberFormat;
    }

    @Override
    public final void setNumberFormat(String value) {
        this.numberFormat = value;
        this.markChanged();
    }

    @Override
    public final PartDefault getTextSettings() {
        return this.textSettings;
    }

    @Override
    public final int getPosition() {
        return this.position;
    }

    @Override
    public final void setPosition(int value) {
        this.position = value;
        this.markChanged();
    }

    @Override
    public final boolean getShowLegendKey() {
        return this.showLegendKey;
    }

    @Override
    public final void setShowLegendKey(boolean value) {
        this.showLegendKey = value;
        this.markChanged();
    }

    @Override
    public final boolean getShowValue() {
        return this.showValue;
    }

    @Override
    public final void setShowValue(boolean value) {
        this.showValue = value;
        this.markChanged();
    }

    @Override
    public final boolean getShowCategoryName() {
        return this.showCategoryName;
    }

    @Override
    public final void setShowCategoryName(boolean value) {
        this.showCategoryName = value;
        this.markChanged();
    }

    @Override
    public final boolean getShowSeriesName() {
        return this.showSeriesName;
    }

    @Override
    public final void setShowSeriesName(boolean value) {
        this.showSeriesName = value;
        this.markChanged();
    }

    @Override
    public final boolean getShowPercentage() {
        return this.showPercentage;
    }

    @Override
    public final void setShowPercentage(boolean value) {
        this.showPercentage = value;
        this.markChanged();
    }

    @Override
    public final boolean getShowBubbleSize() {
        return this.showBubbleSize;
    }

    @Override
    public final void setShowBubbleSize(boolean value) {
        this.showBubbleSize = value;
        this.markChanged();
    }

    @Override
    public final boolean getShowLeaderLines() {
        return this.showLeaderLines;
    }

    @Override
    public final void setShowLeaderLines(boolean value) {
        this.showLeaderLines = value;
        this.markChanged();
    }

    @Override
    public final String getSeparator() {
        return this.separator;
    }

    @Override
    public final void setSeparator(String value) {
        this.separator = value;
        this.markChanged();
    }

    @Override
    public final boolean getShowLabelAsDataCallout() {
        return this.showLabelAsDataCallout;
    }

    @Override
    public final void setShowLabelAsDataCallout(boolean value) {
        this.showLabelAsDataCallout = value;
        this.markChanged();
    }

    @Override
    public final boolean getShowLabelValueFromCell() {
        return this.showLabelValueFromCell;
    }

    @Override
    public final void setShowLabelValueFromCell(boolean value) {
        this.showLabelValueFromCell = value;
        this.markChanged();
    }

    /**
     * The shape properties of the label (c:dLbl/c:spPr).
     */
    @Override
    public final PartDefault getLineFormat() {
        // Returns the same object as getTextSettings.
        return this.textSettings;
    }

    @Override
    public final ShapeSettings getShapeSettings() {
        return this.shapeSettings;
    }

    @Override
    public final ListCollection getOwnerDataLabels() {
        // Needs a parent collection that is a DataLabelsOwner. On DEFAULT, whose parent is null,
        // this throws a NullPointerException, and so do getChart and the two owner-format getters.
        return ((DataLabelsOwner) this.parentCollection).getOwnerDataLabels();
    }

    /**
     * The chart the labels belong to (see getOwnerDataLabels).
     */
    @Override
    public final ListCollection getChart() {
        return this.getOwnerDataLabels();
    }

    @Override
    public final ColorContext getOwnerTextFormat() {
        // The owner is looked up twice; a null owner yields null here and in getOwnerFillFormat.
        return this.getOwnerDataLabels() != null ? this.getOwnerDataLabels().getOwnerTextFormat() : null;
    }

    @Override
    public final Document2 getOwnerFillFormat() {
        return this.getOwnerDataLabels() != null ? this.getOwnerDataLabels().getOwnerFillFormat() : null;
    }

    final boolean isUserDefined() {
        return this.userDefined;
    }

    final void setUserDefined(boolean value) {
        // Unlike the option setters, this does not bump the version counter.
        this.userDefined = value;
    }

    // Sum of the own and nested version counters, kept to 32 bits
    @Override
    public final long getVersion() {
        // Java applies + before &: an own version of 4294967295 plus a text version of 1 masks to
        // 0, and adding a shape version of 7 then gives 7.
        return (this.version + this.textSettings.getVersion() & 4294967295L) + this.shapeSettings.getVersion() & 4294967295L;
    }

    private void markChanged() {
        // Every option setter calls this after storing its value.
        ++this.version;
    }

    @Override
    public final CellCollection getParentCollection() {
        return this.parentCollection;
    }
}
