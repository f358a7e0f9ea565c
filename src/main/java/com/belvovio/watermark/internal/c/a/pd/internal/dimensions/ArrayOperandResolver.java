/*
 * Resolves a numeric start position. With no attribute given, it defaults to the size of the
 * element's content stream. After base evaluation, properties 76 and 75 also scan a range of
 * stream indexes that starts at the result and spans the count held in property 131. Each marked
 * index in that range is registered with the document's ArrayRegistry. The resolve and wrap hooks
 * both throw, so results come only from resolveDefault and evaluate.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dimensions;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.core.engine.pd.internal.layout.Layout;
import com.belvovio.watermark.internal.core.engine.pd.internal.streams.ArrayRegistry;
import com.belvovio.watermark.internal.core.engine.pd.internal.streams.ContentStream;
import com.belvovio.watermark.internal.core.engine.pd.internal.streams.StreamHolder;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.LengthValue;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.Operand;
import com.belvovio.watermark.internal.core.engine.pd.internal.context.ResolveContext;
import com.belvovio.watermark.internal.core.engine.pd.internal.resolvers.OperandResolver;

public class ArrayOperandResolver extends OperandResolver
{
	public ArrayOperandResolver(int priority)
	{
		super(priority);
	}

	@Override
	public Operand resolveDefault(ResolveContext context)
	{
		// The element's content must be a StreamHolder; any other content fails the cast.
		StreamHolder holder = (StreamHolder)context.getElement().getContent();
		ContentStream stream = holder.getStream();
		return LengthValue.fromInt(stream.getSize());
	}

	@Override
	protected Operand resolve(Attribute attribute, ResolveContext context)
	{
		// Any call that reaches this throws NotSupportedException.
		throw new NotSupportedException();
	}

	@Override
	protected Operand wrap(Operand operand, ResolveContext context)
	{
		throw new NotSupportedException();
	}

	@Override
	public Operand evaluate(ResolveContext context, Attribute attribute, Layout layout)
	{
		Operand result = super.evaluate(context, attribute, layout);
		// The base result must be non-null and numeric, because it is read directly as the first
		// index.
		int start = result.asNumber().intValue();
		int count = context.getProperty(131).asNumber().intValue();
		int propertyId = context.getElement().getPropertyId();
		if (propertyId == 76 || propertyId == 75)
		{
			// The stream scanned here comes from the context's target, not from the element
			// content used by resolveDefault.
			StreamHolder holder = (StreamHolder)context.getTarget();
			ContentStream stream = holder.getStream();

			// Registers every marked index in the range covered by the result.
			for (int index = start; index <= start - 1 + count; ++index)
			{
				if (stream.isMarked(index))
				{
					// The registry is looked up for each marked index, and the call records this
					// resolver together with the element's index, the stream index and the
					// element's tag.
					ArrayRegistry.forDocument(layout.getPage().getDocument()).register(this, context.getElement().getIndex(), index, context.getElement().getTag());
				}
			}
		}

		return result;
	}
}
