/*
 * Overrides evaluateArray so that a kind-2 attribute is cast to a list and evaluated one item at a
 * time, with each item passed to the base-class evaluateArray. Any other kind goes straight to the
 * base class. The resolve hook is not supported, so this class gives results only through
 * evaluateArray. The item iterator is disposed in a finally block, including on the early null
 * return.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dimensions;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.Operand;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.OperandList;
import com.belvovio.watermark.internal.core.engine.pd.internal.context.ResolveContext;
import com.belvovio.watermark.internal.core.engine.pd.internal.resolvers.OperandResolver;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

/**
 * Evaluates each item of an attribute list; one unresolved item leaves the whole list unresolved.
 */
public class ArrayEvaluator extends OperandResolver
{
	public ArrayEvaluator(int priority)
	{
		super(priority);
	}

	@Override
	protected Operand resolve(Attribute attribute, ResolveContext context)
	{
		// Any call that reaches this throws NotSupportedException.
		throw new NotSupportedException();
	}

	@Override
	public Operand evaluateArray(Attribute attribute, ResolveContext context)
	{
		// Kind 2 is the only kind cast to AttributeList here.
		if (attribute.getKind() == 2)
		{
			AttributeList list = (AttributeList)attribute;
			// An empty list gives null, the same result as an unresolved item.
			if (list.getCount() == 0)
			{
				return null;
			}

			OperandList operands = new OperandList();
			Iterator iterator = list.iterateItems();

			try
			{
				while (iterator.hasNext())
				{
					Attribute item = (Attribute)iterator.next();
					// Each item uses the base-class evaluation, not this override.
					Operand operand = super.evaluateArray(item, context);
					if (operand == null)
					{
						// Returning from inside the try still runs the finally block, so the
						// iterator is disposed before the partial list is discarded.
						return null;
					}

					operands.append(operand);
				}
			}
			finally
			{
				if (TypeConverter.isInstance(iterator, Disposable.class))
				{
					((Disposable)iterator).dispose();
				}

			}

			return operands;
		}
		else
		{
			return super.evaluateArray(attribute, context);
		}
	}
}
