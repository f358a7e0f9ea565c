package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AlgorithmElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParameterElement;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/** 
 Settings of the group layout rule, read from the parameters of an algorithm element.
*/
class FlexRule extends SettingsBase
{
	private double value = 0;
	public final double getValue()
	{
		return value;
	}
	
	public FlexRule(AlgorithmElement algElt)
	{
		// Kind and flags default to 2 when no matching parameter exists. A later parameter of the
		// same type overwrites an earlier one. The value is stored as an absolute number, and 0 is
		// passed as the parse fallback.
		this.value = 0;
		this.setKind(2);
		this.setFlags(2);
		for (ParameterElement paramElt : algElt.getParameters())
		{
			if (paramElt.getType() == 1)
			{
				this.value = MathUtils.abs(parseDouble(paramElt.getVal(), 0));
			}
			else if (paramElt.getType() == 21)
			{
				this.setKind(parseKind(paramElt.getVal()));
			}
			else if (paramElt.getType() == 54)
			{
				this.setFlags(parseFlags(paramElt.getVal()));
			}
		}
	}

	/** The value, as the layout nodes read the flexibility by. */
	public final double getFlexValue() {
		return getValue();
	}
}
