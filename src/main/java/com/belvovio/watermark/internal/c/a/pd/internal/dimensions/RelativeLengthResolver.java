/*
 * Resolves only a kind-1 reference whose unit type is 27, and gives null for everything else. No
 * wrap override is present, so the base-class wrap applies to the result.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dimensions;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.EmbeddedList;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.Operand;
import com.belvovio.watermark.internal.core.engine.pd.internal.context.ResolveContext;
import com.belvovio.watermark.internal.core.engine.pd.internal.resolvers.OperandResolver;

public class RelativeLengthResolver extends OperandResolver
{
	public RelativeLengthResolver(int priority)
	{
		super(priority);
	}

	@Override
	protected Operand resolve(Attribute attribute, ResolveContext context)
	{
		if (attribute.getKind() == 1)
		{
			AttributeReference reference = (AttributeReference)attribute;
			if (reference.getUnitType() == 27)
			{
				// The nested value's item list is copied into an items array, and an EmbeddedList
				// is built from that array.
				return EmbeddedList.fromItems(reference.getNestedValue().getItemList().toItems());
			}
		}

		return null;
	}
}
