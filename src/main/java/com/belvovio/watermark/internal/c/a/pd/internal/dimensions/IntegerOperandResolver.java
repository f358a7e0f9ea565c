/*
 * Accepts only a kind-1 reference whose unit type is 1. Its float value is converted to an int,
 * and anything else resolves to null. The resolved length is then passed through Scaler in wrap.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dimensions;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.LengthValue;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.Operand;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.Scaler;
import com.belvovio.watermark.internal.core.engine.pd.internal.context.ResolveContext;
import com.belvovio.watermark.internal.core.engine.pd.internal.resolvers.OperandResolver;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Resolves a positive integer; values below one become one.
 */
public class IntegerOperandResolver extends OperandResolver
{
	public IntegerOperandResolver(int priority)
	{
		super(priority);
	}

	@Override
	protected Operand resolve(Attribute attribute, ResolveContext context)
	{
		if (attribute.getKind() == 1)
		{
			AttributeReference reference = (AttributeReference)attribute;
			if (reference.getUnitType() == 1)
			{
				// The float is read as unit type 1 and converted to an int before the range check.
				int value = TypeConverter.convertToInt(reference.getFloatValue((short)1), 13);
				// Zero and negative values both clamp to one, so a value that converts to 0 or -3
				// resolves to a length of 1.
				if (value <= 0)
				{
					return LengthValue.fromInt(1);
				}

				return LengthValue.fromInt(value);
			}
		}

		return null;
	}

	@Override
	protected Operand wrap(Operand operand, ResolveContext context)
	{
		return Scaler.apply(operand);
	}
}
