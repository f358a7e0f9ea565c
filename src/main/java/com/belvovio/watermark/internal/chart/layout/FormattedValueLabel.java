package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Label whose text is derived from a value and formatted according to the owning axis. Its size is
 * worked out in layout, so measure does nothing.
 */
class FormattedValueLabel extends LabelBase
{
	private java.lang.Object value;
	private java.lang.Object originalValue;
	private boolean formatAsText;
	/**
	 * NaN means no explicit width. computeWidth then falls back to the renderer's maximum label
	 * width.
	 */
	private float width = Float.NaN;
	private int index;

	private ChartAxis2 context;
	FormattedValueLabel(Object value, ChartAxis2 context)
	{
		this.context = context;
		setValue(value);
		// The original value keeps the constructor argument even if setValue later replaces the
		// value.
		setOriginalValue(value);
	}

	@Override
	protected void layout(SizeValue size)
	{
		// Category axes and labels flagged as text are measured from getText. Every other axis is
		// measured from the display-unit scaled text.
		FloatSize sz = (TypeUtils.isInstanceOf(context, AxisTickLayout.class) || isFormatAsText() ? buildTextFragment(size) : buildFragment(size)).copy();

		setMeasuredWidth(sz.getWidth());
		setMeasuredHeight(sz.getHeight());
	}

	@Override
	protected void measure(SizeValue size)
	{
	}

	@Override
	public int getElementType()
	{
		return 5;
	}

	/**
	 The value to be formatted.
	 Note that the type of the value varies depending on the owning axis.
	*/
	final java.lang.Object getValue()
	{
		return this.value;
	}
	final void setValue(java.lang.Object value)
	{
		this.value = value;
	}
	/**
	 The original value of the label.
	*/
	final java.lang.Object getOriginalValue()
	{
		return this.originalValue;
	}
	final void setOriginalValue(java.lang.Object originalValue)
	{
		this.originalValue = originalValue;
	}
	/**
	 If true then the value is rendered as text.
	*/
	final boolean isFormatAsText()
	{
		return this.formatAsText;
	}
	final void setFormatAsText(boolean formatAsText)
	{
		this.formatAsText = formatAsText;
	}
	final FloatSize buildTextFragment(SizeValue size)
	{
		return measureString(getText(), size.getWidth(), size.getHeight());
	}

	/**
	 * Each word is measured alone, and the widest and tallest results bound the whole text. Lines
	 * can then break only at spaces, never inside a word.
	 */
	final FloatSize buildWrappedFragment(SizeValue size)
	{
		float w = 0;
		float h = 0;

		// Measure each word
		String text = this.getText();
		String[] words = StringHelper.splitChars(text, ' ');
		for (int i = 0; i < words.length; i++)
		{
			FloatSize sz = measureString(words[i], size.getWidth(), size.getHeight()).copy();

			if (sz.getWidth() > w) w = sz.getWidth();
			if (sz.getHeight() > h) h = sz.getHeight();
		}

		// Now measure the whole text within the largest word size
		return measureString(text, w, h);
	}

	/**
	 * Scale axes not flagged as text show the value as a date. Other non-string values go through
	 * the axis number format, and strings are returned unchanged.
	 */
	final String getText()
	{
		if (TypeUtils.isInstanceOf(context, AxisScaleBase.class) && !isFormatAsText())
		{
			return formatDateText();
		}
		else if (!TypeUtils.isInstanceOf(getValue(), String.class))
		{
			return CellFormatter.formatValue(getValue(), context.getRenderer().getAxis().getNumberFormat(), false);
		}
		else
		{
			return (String)getValue();
		}
	}

	/**
	 * The value goes through Converter.toInt32 before the date is built, so any fraction of a day
	 * is dropped. The axis format is tried once, and only to see whether it throws. When it
	 * throws, or the axis format is empty, the format is picked by base unit scale: 0 gives
	 * M/d/yyyy, 1 gives MMM-yy, and anything else gives yyyy.
	 */
	private String formatDateText()
	{
		String format = context.getRenderer().getAxis().getNumberFormat();
		String defaultFormat = "";
		DateTime dateValue = toDateValue(Converter.toInt32(getValue()), false).copy();
		if (!defaultFormat.equals(format))
		{

			try
			{
				dateValue.toString(format);
			}
			catch (RuntimeException e)
			{
				CoreUtils.ignoreException(e);
				if (context.getRenderer().getAxis().getBaseUnitScale() == 0)
				{
					format = "M/d/yyyy";
				}
				else if (context.getRenderer().getAxis().getBaseUnitScale() == 1)
				{
					format = "MMM-yy";
				}
				else
				{
					format = "yyyy";
				}
			}
		}
		else
		{
			if (context.getRenderer().getAxis().getBaseUnitScale() == 0)
			{
				format = "M/d/yyyy";
			}
			else if (context.getRenderer().getAxis().getBaseUnitScale() == 1)
			{
				format = "MMM-yy";
			}
			else
			{
				format = "yyyy";
			}
		}

		return CellFormatter.formatValue(dateValue.copy(), format, false);
	}

	/**
	 * Serial day numbers above 2958465.99 clamp to DateTime.maxValue. In the 1904 system 1462 days
	 * are added first, so serial 0 becomes 1462. Serials below 60 move one day later, so 59
	 * converts as 60, while 60 and above pass unchanged.
	 */
	static DateTime toDateValue(double date, boolean date1904)
	{
		if (date > 2958465.99d)
		{
			return DateTime.maxValue;
		}
		date = date1904 ? (date + 1462) : date;
		return DateTime.fromOADate(date < 60 ? date + 1 : date);
	}

	final FloatSize buildFragment(SizeValue size)
	{
		return measureString(getScaledText(), size.getWidth(), size.getHeight());
	}

	/**
	 * The size of the label's scaled text within an area (see buildFragment), as the value scale
	 * measures its labels.
	 */
	final FloatSize getRange(SizeValue size)
	{
		return buildFragment(size);
	}

	/**
	 * Values are multiplied by the display unit scale, so 2500 with scale 0.001 gives 2.5. The
	 * value must be castable to double. Up-down-bar charts divide by 100 as well, and that check
	 * reads series 0, so the axis needs at least one series.
	 */
	final String getScaledText()
	{
		if (TypeUtils.isInstanceOf(context, AxisScaleBase2.class))
		{
			double scale = context.getRenderer().getDisplayUnitScale();

			double val = TypeUtils.castTo(getValue(), double.class).doubleValue() * scale;
			if (ChartTypes.hasUpDownBars(context.series.get_Item(0).getChartFormat().getType()))
			{
				val /= 100;
			}
			// format the scaled value
			return AxisRenderer.formatValue(val, context);
		}
		return AxisRenderer.formatAxisValue(this.getValue(), context.getRenderer());
	}

	@Override
	protected TextFont getTextStyle()
	{
		return context.getRenderer().getTextFont();
	}

	@Override
	protected Color2 createFormatter()
	{
		return LabelFormatter.create(getValue(), context.getRenderer().getAxis().getNumberFormat(), context.getRenderer().getChart().getCulture());
	}

	final float getWidth()
	{
		return width;
	}
	final void setWidth(float value)
	{
		width = value;
	}

	@Override
	protected float computeWidth()
	{
		if (!FloatExtensions.isNaN(getWidth()))
		{
			return getWidth();
		}

		return context.getRenderer().getMaxLabelWidth();
	}

	@Override
	protected void applyStyle(AutofitShape pS)
	{
	}

	@Override
	protected void applyLayout(SizeValue size)
	{
	}

	/**
	 * Wrapping happens only when canWrap allows it. Otherwise the text stays on one line.
	 */
	@Override
	protected void wrapLines()
	{
		if (canWrap())
		{
			super.wrapLines();
		}
	}

	/**
	 * The size of the label along its axis: its box's height on a vertical axis, else its box's
	 * width.
	 */
	final float getExtent()
	{
		return context.isVertical() ? getHeight() : super.getWidth();
	}

	/**
	 * The size of the label across its axis.
	 */
	final float getBreadth()
	{
		return context.isVertical() ? super.getWidth() : getHeight();
	}

	/**
	 * Places the label along its axis (its top on a vertical axis, else its left).
	 */
	final void setPosition(float value)
	{
		if (context.isVertical())
			setY(value);
		else
			setX(value);
	}

	/**
	 * Places the label across its axis (its left on a vertical axis, else its top).
	 */
	final void setOffset(float value)
	{
		if (context.isVertical())
			setX(value);
		else
			setY(value);
	}

	/**
	 * Places the label across its axis (see setOffset).
	 */
	final void setCrossPosition(float value)
	{
		setOffset(value);
	}

	/**
	 * Whether the label has any text to show.
	 */
	final boolean hasText()
	{
		String text = getText();
		return text != null && text.length() > 0;
	}

	public final int getIndex()
	{
		return index;
	}
	public final void setIndex(int value)
	{
		index = value;
	}

	/**
	 * The label's text (see getText), as the wrapping reads it.
	 */
	@Override
	protected String getLabelText()
	{
		return getText();
	}

	/**
	 * Measures the label within the largest size it may take.
	 */
	final void setMaxSize(SizeValue size)
	{
		layout(size);
	}

	/**
	 * A label wraps only where its text has a space to break at.
	 */
	private boolean canWrap()
	{
		String text = getText();
		return text != null && text.indexOf(' ') >= 0;
	}

	public final String measureText(SizeValue size)
	{
		return super.wrapText(size.getWidth(), size.getHeight());
	}

	/** The label's value, as the axis scales read it. */
	final java.lang.Object getValueObject() {
		return getValue();
	}
}
