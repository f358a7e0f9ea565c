/*
 * Reads the attribute as a reference and returns its unit-type-1 float, rounded to three decimals,
 * as a plain length number. The result is passed through Scaler in wrap.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dimensions;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.LengthValue;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.Operand;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.Scaler;
import com.belvovio.watermark.internal.core.engine.pd.internal.context.ResolveContext;
import com.belvovio.watermark.internal.core.engine.pd.internal.resolvers.OperandResolver;

public class NumberToLengthConverter extends OperandResolver
{
	public NumberToLengthConverter(int priority)
	{
		super(priority);
	}

	@Override
	protected Operand resolve(Attribute attribute, ResolveContext context)
	{
		// The cast is unchecked, so callers must pass an AttributeReference. A value of 1.23456
		// becomes 1.235.
		return LengthValue.fromNumber(MathHelper.round(((AttributeReference)attribute).getFloatValue((short)1), 3, (short)1));
	}

	@Override
	protected Operand wrap(Operand operand, ResolveContext context)
	{
		return Scaler.apply(operand);
	}
}
