/*
 * Turns a list attribute into a list operand by normalizing each item's text and parsing it as a
 * number. Each parsed number goes into a builder, and the builder is built once the loop ends. The
 * item iterator is disposed in a finally block, so it is released whether parsing finishes or
 * throws partway through.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dimensions;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.Numbers;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.Operand;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.OperandListBuilder;
import com.belvovio.watermark.internal.core.engine.pd.internal.context.ResolveContext;
import com.belvovio.watermark.internal.core.engine.pd.internal.resolvers.OperandResolver;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

public class ArrayCollectorOperator extends OperandResolver
{
	public ArrayCollectorOperator(int priority)
	{
		super(priority);
	}

	@Override
	protected Operand resolve(Attribute attribute, ResolveContext context)
	{
		OperandListBuilder builder = new OperandListBuilder();
		// The iterator is read in item order, so the operand list keeps the order of the source
		// list.
		Iterator iterator = TypeConverter.asType(attribute, AttributeList.class).iterateItems();

		try
		{
			while (iterator.hasNext())
			{
				Attribute item = (Attribute)iterator.next();
				builder.add(Numbers.parse(Strings.normalize(item.getText())));
			}
		}
		finally
		{
			// Only iterators that implement Disposable are disposed; plain iterators are left as
			// they are.
			if (TypeConverter.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}

		}

		return (OperandListBuilder)OperandListBuilder.BUILDER.build(builder);
	}
}
