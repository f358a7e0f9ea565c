package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class PieDataLabelText extends DataLabelTextBase {
    /// <summary>
    /// Initializes a new instance of the <see cref="PieDataLabelText"/> class.
    /// </summary>
    /// <param name="label">The data.</param>
    public PieDataLabelText(DataLabel label) {
        super(label);
    }

    /// <summary>
    /// Gets the text.
    /// </summary>
    @Override
    protected String getText() {
        // Components are joined in a fixed order: series, category, value, percentage.
        ResizableList<String> components = new ResizableList<String>();
        DataLabelFormat options = getDataLabel().getChartModel().getSettings().getOptions();

        // a line break when only the category name and the percentage are shown
        String separator = options.getShowSeriesName() || !options.getShowCategoryName() ||
                options.getShowValue() || !options.getShowPercentage()
                ? "; " : "\n";

        if (options.getShowSeriesName())
            components.addItem(getSeriesText());

        if (options.getShowCategoryName())
            components.addItem(getCategoryText());

        if (options.getShowValue())
            components.addItem(getValueText());

        if (options.getShowPercentage())
            components.addItem(getPercentageText());

        return StringHelper.join(applySeparator(separator), components.toArray(new String[0]));
    }

    /// <summary>
    /// Gets the text representing the category value to show.
    /// </summary>
    /// <returns>The category text.</returns>
    private String getCategoryText() {
        /*
			 * Pie Slice has special category text for "Other" slice
			 */
        ResizableList<CategoryLabel> categories;
        PieSlice2 dataLabels = TypeUtils.safeCast(((PieDataLabel)getOwner()).getSeries(), PieSlice2.class);
        // A negative point index, or a selected PieSlice2 series, is labelled "Other" without
        // looking up categories.
        if (getDataLabel().getPointIndex() < 0 || (dataLabels != null && dataLabels.isSelected())) {
            return "Other";
        }
        else {
            ChartSeriesType type = getDataLabel().getLayout().getSeriesType();
            ChartCategoryLayout layout = getDataLabel().getLayout().getCategoryLayout();
            // Series plotted on the secondary axis read the secondary categories.
            categories = type.getPlotOnSecondAxis() ? layout.getSecondaryCategories() : layout.getCategories();
            if (getDataLabel().getPointIndex() < categories.size()) {
                CategoryLabel category = categories.get_Item(getDataLabel().getPointIndex());
                return formatValue(category.getName(), category.getText());
            }
            else {
                // Past the end of the category list, the 1-based point number is shown, so index 2
                // gives "3".
                return IntHelper2.toText(getDataLabel().getPointIndex() + 1);
            }
        }
    }

    /// <summary>
    /// Gets the text representing the value to show.
    /// </summary>
    /// <returns>The value text.</returns>
    private String getValueText() {
        DataLabelFormat options = getDataLabel().getChartModel().getSettings().getOptions();

        boolean showCardinal = options.isNumberFormatLinkedToSource();
        // With the percentage also shown, the value uses the default format, leaving the
        // configured number format to the percentage.
        if (options.getShowPercentage()) {
            showCardinal = true;
        }

        if (showCardinal) {
            return formatValue(getDataLabel().getRawValue(), getDataLabel().getDefaultFormat());
        }
        else {
            String numberFormat = options.getShowPercentage() ? "" : options.getNumberFormat();
            return formatValue(getDataLabel().getRawValue(), numberFormat);
        }
    }

    /// <summary>
    /// Gets the text representing the percentage to show.
    /// </summary>
    /// <returns>The percentage text.</returns>
    private String getPercentageText() {

        DataLabelFormat options = getDataLabel().getChartModel().getSettings().getOptions();

        String numberFormat = "";
        // A format linked to source is ignored here, and an empty or absent format falls back to
        // "0%".
        if (!options.isNumberFormatLinkedToSource()) {
            numberFormat = options.getNumberFormat();
        }

        if (StringHelper.isNullOrEmpty(numberFormat)) {
            numberFormat = "0%";
        }

        // The percentage is formatted from the series' own value, not from the label's raw value.
        return formatValue(((PieDataLabel)getOwner()).getSeries().getValue(), numberFormat);
    }
}
