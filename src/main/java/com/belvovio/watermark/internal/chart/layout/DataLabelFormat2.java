/*
 * Holds the data label settings for either a whole series' labels or a single point. The settings
 * live in a lazily created DataLabelSettings state, and reads fall back to
 * DataLabelSettings.DEFAULT until that state exists. Each setter passes the default and the new
 * value to the lazy holder's setIfChanged and writes the state if it exists. When the owner is a
 * DataLabels collection, the setter then repeats itself on every point's own label format. The
 * cell-value flag also edits point text frames, adding or removing a CELLRANGE field run in the
 * first paragraph.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class DataLabelFormat2 extends VersionedElement implements DataLabelFormat {
    /**
     * Series that owns the labels, taken from either kind of parent; setPosition and applyPosition
     * check each requested position against it.
     */
    private ChartSeries3 series;
    /**
     * Set only when the parent is a DataLabels collection; every setter tests it to decide whether
     * to push the value down to each point's label format.
     */
    private DataLabels labels;
    /**
     * Reassigned by refresh and passed into each state built by getTarget; getLineFormat and
     * getTextFormat force the state into being before returning them.
     */
    private FillPair lineFormat;
    private Base textFormat;

    DataLabelFormat2(Composer rk) {
        super(rk);
        // Only a DataLabels collection or a SeriesPoint is accepted as parent, and both expose the
        // series; any other parent type fails here at construction.
        if (TypeUtils.isInstance(rk, DataLabels.class)) {
            series = ((DataLabels) rk).getSeries();
        } else if (TypeUtils.isInstance(rk, SeriesPoint.class)) {
            series = ((SeriesPoint) rk).getSeries();
        } else {
            throw new NotImplementedException("Unknown parent type for DataLabelFormat.");
        }
        // Stays null for a SeriesPoint parent, which is what marks this instance as a per-point
        // format in the setters below.
        labels = TypeUtils.as(rk, DataLabels.class);
    }

    @Override
    void refresh() {
        lineFormat = new FillPair(this);
        textFormat = new Base(this);
    }

    @Override
    Object getTarget()
    {
        // Creates the state object the lazy holder keeps, built from the parent and the format
        // objects refresh last assigned.
        return new DataLabelSettings(getParent(),lineFormat,textFormat);
    }

    final DataLabelSettings getFormatState()
    {
        // Every caller in this class checks isCreated or calls ensureCreated first, so reading
        // through here does not rely on getInstance creating anything.
        return (DataLabelSettings)getLazy().getInstance();
    }

    @Override
    public final boolean isNumberFormatLinkedToSource() {
        // Reading never creates the state: until it exists the shared default's value is returned.
        // Every getter below follows this pattern.
        if(getLazy().isCreated())
        {
            return getFormatState().isNumberFormatLinkedToSource();
        }
        return DataLabelSettings.DEFAULT.isNumberFormatLinkedToSource();
    }

    @Override
    public final void setNumberFormatLinkedToSource(boolean value) {
        // setIfChanged receives the default and the new value before the state is checked, so
        // whether the write below happens depends on the holder existing after that call.
        getLazy().setIfChanged(DataLabelSettings.DEFAULT.isNumberFormatLinkedToSource(),value);
        if(getLazy().isCreated())
        {
            getFormatState().setNumberFormatLinkedToSource(value);
        }

        // Series-level format only: the same setter runs on every point's label format, so each
        // point takes the series value and any earlier per-point value is replaced.
        if (labels != null) {
            Iterator iterator = labels.getPoints();
            try {
                while (iterator.hasNext()) {
                    ((DataPoint) iterator.next()).getLabelFormat().setNumberFormatLinkedToSource(value);
                }
            } finally {
                // The point enumerator is disposed in finally, even when a point's setter throws;
                // every point loop in this class ends with the same cleanup.
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    @Override
    public final String getNumberFormat() {
        if(getLazy().isCreated())
        {
            return getFormatState().getNumberFormat();
        }
        return DataLabelSettings.DEFAULT.getNumberFormat();
    }

    @Override
    public final void setNumberFormat(String value) {
        // The format string is not validated here; it goes to the state and to every point exactly
        // as given.
        getLazy().setIfChanged(DataLabelSettings.DEFAULT.getNumberFormat(),value);
        if(getLazy().isCreated())
        {
            getFormatState().setNumberFormat(value);
        }

        if (labels != null) {
            Iterator iterator = labels.getPoints();
            try {
                while (iterator.hasNext()) {
                    ((DataPoint) iterator.next()).getLabelFormat().setNumberFormat(value);
                }
            } finally {
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    @Override
    public final PartDefault getLineFormat() {
        // Asking for the line format forces the state to exist, so from then on the getters read
        // the state instead of the defaults.
        getLazy().ensureCreated();
        return lineFormat;
    }

    @Override
    public final int getPosition() {
        if(getLazy().isCreated())
        {
            return getFormatState().getPosition();
        }
        return DataLabelSettings.DEFAULT.getPosition();
    }

    @Override
    public final void setPosition(int value) {
        // validatePosition returns an empty string when the position suits the series, otherwise
        // the allowed values; a rejected position throws below before the state or any point
        // changes.
        String s = SeriesPoint.validatePosition(series,value);
        if("".equals(s))
        {
            getLazy().setIfChanged(DataLabelSettings.DEFAULT.getPosition(),value);
            if(getLazy().isCreated())
            {
                getFormatState().setPosition(value);
            }

            if (labels != null) {
                Iterator iterator = labels.getPoints();
                try {
                    while (iterator.hasNext()) {
                        ((DataPoint) iterator.next()).getLabelFormat().setPosition(value);
                    }
                } finally {
                    if (TypeUtils.canCast(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }
        else
        {
            throw new InvalidOperationException(StringHelper.concatAll("Wrong label position for this type of series. Possible values: ", s));
        }
    }

    /**
     * Same steps as setPosition, except that a rejected position is ignored without an exception,
     * leaving state and points unchanged.
     */
    final void applyPosition(int value) {
        String s = SeriesPoint.validatePosition(series,value);
        if("".equals(s))
        {
            getLazy().setIfChanged(DataLabelSettings.DEFAULT.getPosition(),value);
            if(getLazy().isCreated())
            {
                getFormatState().setPosition(value);
            }

            if (labels != null) {
                Iterator iterator = labels.getPoints();
                try {
                    while (iterator.hasNext()) {
                        ((DataPoint) iterator.next()).getLabelFormat().setPosition(value);
                    }
                } finally {
                    if (TypeUtils.canCast(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }
    }

    @Override
    public final boolean getShowLegendKey() {
        if(getLazy().isCreated())
        {
            return getFormatState().getShowLegendKey();
        }
        return DataLabelSettings.DEFAULT.getShowLegendKey();
    }

    @Override
    public final void setShowLegendKey(boolean value) {
        // Same order as the other flag setters: lazy-holder update, state write, then forwarding
        // to points when this is a series-level format.
        getLazy().setIfChanged(DataLabelSettings.DEFAULT.getShowLegendKey(),value);
        if(getLazy().isCreated())
        {
            getFormatState().setShowLegendKey(value);
        }

        if (labels != null) {
            Iterator iterator = labels.getPoints();
            try {
                while (iterator.hasNext()) {
                    ((DataPoint) iterator.next()).getLabelFormat().setShowLegendKey(value);
                }
            } finally {
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    @Override
    public final boolean getShowValue() {
        if(getLazy().isCreated())
        {
            return getFormatState().getShowValue();
        }
        return DataLabelSettings.DEFAULT.getShowValue();
    }

    @Override
    public final void setShowValue(boolean value) {
        getLazy().setIfChanged(DataLabelSettings.DEFAULT.getShowValue(),value);
        if(getLazy().isCreated())
        {
            getFormatState().setShowValue(value);
        }

        if (labels != null) {
            Iterator iterator = labels.getPoints();
            try {
                while (iterator.hasNext()) {
                    ((DataPoint) iterator.next()).getLabelFormat().setShowValue(value);
                }
            } finally {
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    @Override
    public final boolean getShowCategoryName() {
        if(getLazy().isCreated())
        {
            return getFormatState().getShowCategoryName();
        }
        return DataLabelSettings.DEFAULT.getShowCategoryName();
    }

    @Override
    public final void setShowCategoryName(boolean value) {
        getLazy().setIfChanged(DataLabelSettings.DEFAULT.getShowCategoryName(),value);
        if(getLazy().isCreated())
        {
            getFormatState().setShowCategoryName(value);
        }

        if (labels != null) {
            Iterator iterator = labels.getPoints();
            try {
                while (iterator.hasNext()) {
                    ((DataPoint) iterator.next()).getLabelFormat().setShowCategoryName(value);
                }
            } finally {
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    @Override
    public final boolean getShowSeriesName() {
        if(getLazy().isCreated())
        {
            return getFormatState().getShowSeriesName();
        }
        return DataLabelSettings.DEFAULT.getShowSeriesName();
    }

    @Override
    public final void setShowSeriesName(boolean value) {
        getLazy().setIfChanged(DataLabelSettings.DEFAULT.getShowSeriesName(),value);
        if(getLazy().isCreated())
        {
            getFormatState().setShowSeriesName(value);
        }

        if (labels != null) {
            Iterator iterator = labels.getPoints();
            try {
                while (iterator.hasNext()) {
                    ((DataPoint) iterator.next()).getLabelFormat().setShowSeriesName(value);
                }
            } finally {
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    @Override
    public final boolean getShowPercentage() {
        if(getLazy().isCreated())
        {
            return getFormatState().getShowPercentage();
        }
        return DataLabelSettings.DEFAULT.getShowPercentage();
    }

    @Override
    public final void setShowPercentage(boolean value) {
        getLazy().setIfChanged(DataLabelSettings.DEFAULT.getShowPercentage(),value);
        if(getLazy().isCreated())
        {
            getFormatState().setShowPercentage(value);
        }

        if (labels != null) {
            Iterator iterator = labels.getPoints();
            try {
                while (iterator.hasNext()) {
                    ((DataPoint) iterator.next()).getLabelFormat().setShowPercentage(value);
                }
            } finally {
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    @Override
    public final boolean getShowBubbleSize() {
        if(getLazy().isCreated())
        {
            return getFormatState().getShowBubbleSize();
        }
        return DataLabelSettings.DEFAULT.getShowBubbleSize();
    }

    @Override
    public final void setShowBubbleSize(boolean value) {
        getLazy().setIfChanged(DataLabelSettings.DEFAULT.getShowBubbleSize(),value);
        if(getLazy().isCreated())
        {
            getFormatState().setShowBubbleSize(value);
        }

        if (labels != null) {
            Iterator iterator = labels.getPoints();
            try {
                while (iterator.hasNext()) {
                    ((DataPoint) iterator.next()).getLabelFormat().setShowBubbleSize(value);
                }
            } finally {
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    @Override
    public final boolean getShowLeaderLines() {
        if(getLazy().isCreated())
        {
            return getFormatState().getShowLeaderLines();
        }
        return DataLabelSettings.DEFAULT.getShowLeaderLines();
    }

    @Override
    public final void setShowLeaderLines(boolean value) {
        getLazy().setIfChanged(DataLabelSettings.DEFAULT.getShowLeaderLines(),value);
        if(getLazy().isCreated())
        {
            getFormatState().setShowLeaderLines(value);
        }

        if (labels != null) {
            Iterator iterator = labels.getPoints();
            try {
                while (iterator.hasNext()) {
                    ((DataPoint) iterator.next()).getLabelFormat().setShowLeaderLines(value);
                }
            } finally {
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    @Override
    public final boolean getShowLabelValueFromCell() {
        if(getLazy().isCreated())
        {
            return getFormatState().getShowLabelValueFromCell();
        }
        return DataLabelSettings.DEFAULT.getShowLabelValueFromCell();
    }

    @Override
    public final void setShowLabelValueFromCell(boolean value) {
        // Besides storing the flag, this setter edits label text: every point's text for a
        // series-level format, or the owning point's text for a per-point format.
        getLazy().setIfChanged(DataLabelSettings.DEFAULT.getShowLabelValueFromCell(),value);
        if(getLazy().isCreated())
        {
            getFormatState().setShowLabelValueFromCell(value);
        }

        if (labels != null) {
            Iterator iterator = labels.getPoints();
            try {
                while (iterator.hasNext()) {
                    DataPoint point = (DataPoint) iterator.next();
                    point.getLabelFormat().setShowLabelValueFromCell(value);

                    // updateCellRangeText removes an existing CELLRANGE run before adding one, so
                    // calling it again for the same point replaces that run instead of leaving the
                    // old one in place.
                    updateCellRangeText(value, point);
                }
            } finally {
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else {
            // Per-point branch: labels is null only for a SeriesPoint parent, which is why this
            // cast holds.
            updateCellRangeText(value, TypeUtils.cast(getParentSeries(), SeriesPoint.class));
        }
    }

    private void updateCellRangeText(boolean value, DataPoint point) {
        //Remove old CELLRANGE run
        RunFormat cellRangeRun = findCellRangeField(point.getTextFrame());
        // A found run implies a first paragraph exists, because the search returns null when there
        // are no paragraphs.
        if (cellRangeRun != null)
            point.getTextFrame().getParagraphs().get(0).getRuns().remove(cellRangeRun);

        //add new
        if (value) {
            // labels that carry their own text keep it
            if (!StringHelper.isNullOrEmpty(point.getTextFrame().getText()))
                return;
            // Reached only when value is true and the frame text is null or empty. Example: a
            // point with no paragraphs and no text gets one new paragraph holding just this
            // placeholder run.
            RunFormat run = new TextRun("[CELLRANGE]");
            // The CELLRANGE field code is what findCellRangeField matches, so this run is the one
            // a later call removes.
            run.setField(new BulletMarkerSource("CELLRANGE"));
            // An empty paragraph is added first so that get(0) below has a paragraph to hold the
            // run.
            if (point.getTextFrame().getParagraphs().getCount() == 0)
                point.getTextFrame().getParagraphs().add(new TextContainer());
            point.getTextFrame().getParagraphs().get(0).getRuns().add(run);
        }
    }

    private RunFormat findCellRangeField(TextFrame textFrame) {
        // With no paragraphs there can be no field run; returning null makes the caller skip
        // removal.
        if (textFrame.getParagraphs().getCount() == 0)
            return null;
        //Find run with field code CELLRANGE
        Iterator enumerator = textFrame.getParagraphs().get(0).getRuns().getEnumerator();
        try {
            RunFormat run;
            // Advances until a run's field code equals CELLRANGE, skipping runs that have no
            // field; the first match is returned, and exhausting the runs gives null.
            do {
                if (!enumerator.hasNext()) {
                    return null;
                }
                run = (RunFormat) enumerator.next();
            } while (run.getField() == null || !"CELLRANGE".equals(run.getField().getCode().getInternalString()));
            return run;
        } finally {
            // Disposed on both the match and the not-found paths, since both return from inside
            // the try.
            if (TypeUtils.canCast(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    @Override
    public final boolean getShowLabelAsDataCallout() {
        if(getLazy().isCreated())
        {
            return getFormatState().getShowLabelAsDataCallout();
        }
        return DataLabelSettings.DEFAULT.getShowLabelAsDataCallout();
    }

    @Override
    public final void setShowLabelAsDataCallout(boolean value) {
        getLazy().setIfChanged(DataLabelSettings.DEFAULT.getShowLabelAsDataCallout(),value);
        if(getLazy().isCreated())
        {
            getFormatState().setShowLabelAsDataCallout(value);
        }

        if (labels != null) {
            Iterator iterator = labels.getPoints();
            try {
                while (iterator.hasNext()) {
                    ((DataPoint) iterator.next()).getLabelFormat().setShowLabelAsDataCallout(value);
                }
            } finally {
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    @Override
    public final String getSeparator() {
        if(getLazy().isCreated())
        {
            return getFormatState().getSeparator();
        }
        return DataLabelSettings.DEFAULT.getSeparator();
    }

    @Override
    public final void setSeparator(String value) {
        // The separator string is stored and forwarded as given, with the same lazy-holder and
        // point handling as the other setters.
        getLazy().setIfChanged(DataLabelSettings.DEFAULT.getSeparator(),value);
        if(getLazy().isCreated()) {
            getFormatState().setSeparator(value);
        }

        if (labels != null) {
            Iterator iterator = labels.getPoints();
            try {
                while (iterator.hasNext()) {
                    ((DataPoint) iterator.next()).getLabelFormat().setSeparator(value);
                }
            } finally {
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    @Override
    public final Base getTextFormat() {
        // Like getLineFormat, this forces the state to exist before the text format is returned.
        getLazy().ensureCreated();
        return textFormat;
    }

    @Override
    public final ListCollection getChart() {
        // The cast holds for a DataLabels parent, which implements DataLabelsOwner.
        return ((DataLabelsOwner) getParent()).getChart();
    }

    final boolean isFormatLinked() {
        // Reports the state's user-defined flag, or the default's flag when no state exists.
        if (getLazy().isCreated()) {
            return getFormatState().isUserDefined();
        }
        return DataLabelSettings.DEFAULT.isUserDefined();
    }

    final void setFormatLinked(boolean value) {
        // Unlike the public setters, this one writes only this instance's state and is not
        // forwarded to the points.
        getLazy().setIfChanged(DataLabelSettings.DEFAULT.isUserDefined(), value);
        if (getLazy().isCreated()) {
            getFormatState().setUserDefined(value);
        }
    }

    final DataLabelsOwner getParentSeries() {
        return (DataLabelsOwner) getParent();
    }
}
