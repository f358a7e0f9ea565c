/*
 * Wraps a ShapeLoader owner and lazily builds two pieces of per-element state from it: a
 * ColorSpecification chosen by the owner's type through the parent layout's factory, and a
 * TextFormat read from the owner's ChartSpace. getFormat and getTextFormat create these on first
 * use. setFormat releases the current format through the factory before storing a new one. The
 * other accessors forward straight to the owner.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.chart.layout.core.internal.path.ChartSpace;
import com.belvovio.watermark.internal.chart.layout.core.internal.path.SeriesDefinition;
import com.belvovio.watermark.internal.chart.layout.core.internal.path.TextSpec;

public class ChartElementBase {

    protected ShapeLoader owner;
    /**
     * Cached format; null until getFormat resolves it or setFormat stores one, and commitFormat
     * only acts when it is set.
     */
    protected ColorSpecification format;
    /**
     * Null until getTextFormat loads it; it stays null when the owner has no ChartSpace or no
     * usable text settings, so each later getTextFormat call tries again.
     */
    private TextFormat textFormat;
    private ShapeContext3 helper;

    ChartElementBase(ShapeLoader owner) {
        this.owner = owner;
    }

    void initialize() {
    }

    /**
     * Picks the factory method from the owner's type. Types 1 and 7 share the fill format, type 15
     * asks the owner chart's content item instead of the factory, and an unlisted type ends in
     * NotImplementedException.
     */
    final void resolveFormat() {
        switch (owner.getType()) {
            case 1:
            case 7:
                format = getFactory().createFillFormat();
                break;
            case 2:
                format = getFactory().createStrokeFormat();
                break;
            case 3:
                format = getFactory().createEffectFormat();
                break;
            case 4:
                format = getFactory().createShadowFormat();
                break;
            case 8:
                format = getFactory().createTextBoxFormat();
                break;
            case 9:
                format = getFactory().createPictureFormat();
                break;
            case 10:
                format = getFactory().createFormatFor(null);
                break;
            case 11:
                format = getFactory().createFormatNamed("");
                break;
            case 12:
                format = getFactory().createTableFormat();
                break;
            case 13:
                format = getFactory().createChartFormat();
                break;
            case 14:
                format = getFactory().createGroupFormat();
                break;
            case 15:
                format = ((ContentItem) getOwnerChart().getContents().getItem()).createFormat();
                break;
            default:
                format = getFactory().createStrokeFormat();
                throw new NotImplementedException();
        }
    }

    /**
     * Hands the current format back to the factory; setFormat calls this first so the format being
     * replaced is released before the field is overwritten.
     */
    void commitFormat() {
        if (format != null) {
            getFactory().release((FormatBase) format);
        }
    }

    /**
     * Loads the defaults from the text spec first. Then, when the series definition's fill spec is
     * enabled, it either builds the TextFormat from the fill data or, if the defaults already
     * produced one, updates that one in place.
     */
    private void loadFillFormat() {
        ChartSpace chartSpace = getChartSpace();
        if (chartSpace == null) {
            return;
        }

        loadDefaultFormat();
        SeriesDefinition seriesDef = chartSpace.getSeriesDefinition();
        if (seriesDef == null) {
            return;
        }

        if (!seriesDef.getFillSpec().isEnabled()) {
            return;
        }

        if (textFormat == null) {
            textFormat = new TextFormat(seriesDef.getFillSpec().getFillData());
        } else {
            textFormat.setFlag(1);
            // The mask keeps only the low 32 bits as a non-negative long, so a raw value of -1 is
            // stored as 4294967295.
            textFormat.setUnsignedValue(seriesDef.getFillSpec().getFillData().getRawValue() & 0xFFFFFFFFL);
        }
    }

    /**
     * Each non-null spec replaces the previous result, so the body spec wins over the paragraph
     * spec, which wins over the run spec.
     */
    private void loadDefaultFormat() {
        TextSpec textSpec = getChartSpace().getTextSpec();
        if (textSpec == null) {
            return;
        }

        if (textSpec.getRunSpec() != null) {
            textFormat = new TextFormat(textSpec.getRunSpec());
        }
        if (textSpec.getParagraphSpec() != null) {
            textFormat = new TextFormat(textSpec.getParagraphSpec());
        }
        if (textSpec.getBodySpec() != null) {
            textFormat = new TextFormat(textSpec.getBodySpec());
        }
    }

    public final ChartSpace getChartSpace() {
        return TypeUtils.castTo(owner.getSpaceObject(), ChartSpace.class);
    }

    final Slide2 getOwnerChart() {
        return owner.getSlide();
    }

    final GroupShape2 getDataContext() {
        return owner.getGroupShape();
    }

    final ParentLayout getFactory() {
        return owner.getParentLayout();
    }

    public final ShapeLoader getParentElement() {
        return owner.getParentLoader();
    }

    final TextFormat getTextFormat() {
        if (textFormat == null) {
            loadFillFormat();
        }
        return textFormat;
    }

    /**
     * Created once on first request and shared by later calls, with this element passed to its
     * constructor.
     */
    final ShapeContext3 getHelper() {
        if (helper == null) {
            helper = new ShapeContext3(this);
        }
        return helper;
    }

    ColorSpecification getFormat() {
        if (format == null) {
            resolveFormat();
        }
        return format;
    }

    final void setFormat(ColorSpecification value) {
        commitFormat();
        format = value;
    }

    final int getElementType() {
        return owner.getType();
    }

}
