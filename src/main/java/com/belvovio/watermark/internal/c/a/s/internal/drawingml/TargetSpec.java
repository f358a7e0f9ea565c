package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.TypeUtils;
import java.util.Iterator;

/**
 * A list of time conditions (p:stCondLst, p:endCondLst): its cond children in document order.
 */
public class TargetSpec extends XmlElementBase
{
	private ResizableList<TimeCondition> conditions;

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// After a skip the reader already stands on the next node, so no read is needed
		boolean t = false;
		while ((t && !reader.isEof()) || reader.read())
		{
			t = false;
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						conditions.addItem(new TimeCondition(reader));
						break;
					default:
						reader.skip();
						t = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.nextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}

			switch (NAMES.indexOf(readLocalName(reader)))
			{
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public TargetSpec(XmlReader reader)
	{
		initFromReader(reader);
	}

	public TargetSpec()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		conditions = new ResizableList<TimeCondition>();
	}

	@Override
	protected void initDelegates()
	{
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		Iterator<TimeCondition> conditionsItems = conditions.getEnumerator();
		try
		{
			while (conditionsItems.hasNext())
			{
				conditionsItems.next().writeElement("p", writer, "cond");
			}
		}
		finally
		{
			if (TypeUtils.isInstance(conditionsItems, Disposable.class))
				((Disposable) conditionsItems).dispose();
		}
		writer.writeEndElement();
	}

	/**
	 * The conditions (p:cond) in document order.
	 */
	public final TimeCondition[] getItems()
	{
		TimeCondition[] items = new TimeCondition[conditions.size()];
		for (int i = 0; i < items.length; i++)
		{
			items[i] = conditions.get_Item(i);
		}
		return items;
	}

	/**
	 * Appends a new, empty condition (p:cond) and returns it.
	 */
	public final TimeCondition addCondition()
	{
		TimeCondition condition = new TimeCondition();
		conditions.addItem(condition);
		return condition;
	}

	/**
	 * The adder of conditions: each call appends a new, empty p:cond (see addCondition).
	 */
	public final TimeCondition.TimeConditionAdder getAdder()
	{
		return new TimeCondition.TimeConditionAdder()
		{
			@Override
			public TimeCondition add()
			{
				return TargetSpec.this.addCondition();
			}
		};
	}

	/**
	 * The adder of conditions (= {@link #getAdder()}), as the video writer names it.
	 */
	public final TimeCondition.TimeConditionAdder getChildCondition()
	{
		return getAdder();
	}

	/**
	 * The condition list itself; callers that reach the list through its holder read it here.
	 */
	public final TargetSpec getList()
	{
		return this;
	}

	/**
	 * Same as getList.
	 */
	public final TargetSpec getConditionList()
	{
		return this;
	}

	public abstract static class TimeConditionListAdder extends Delegate
	{
		public abstract TargetSpec add();
	}

	public abstract static class TimeConditionListSetter extends Delegate
	{
		public abstract void set(TargetSpec value);
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"cond"});
}
