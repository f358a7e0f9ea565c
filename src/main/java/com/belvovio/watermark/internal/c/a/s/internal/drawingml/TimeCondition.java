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
 * A time condition of an animation (p:cond, p:endSync): the trigger event evt (0 when absent), the
 * delay and the trigger: a target element, or a time node (tn) or runtime node (rtn) kept as raw XML.
 */
public class TimeCondition extends XmlElementBase
{
	private int event;
	private String delay;
	private TargetElement target;
	private ResizableList<ChildElement> triggers;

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
						target = new TargetElement(reader);
						break;
					case 1:
						// Kept as raw XML; reading it leaves the reader on the next node.
						triggers.addItem(new ChildElement(reader));
						t = true;
						break;
					case 2:
						// Kept as raw XML; reading it leaves the reader on the next node.
						triggers.addItem(new ChildElement(reader));
						t = true;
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
				case 3:
					event = TriggerEventCodec.parse(reader.getAttributeValue());
					break;
				case 4:
					delay = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public TimeCondition(XmlReader reader)
	{
		initFromReader(reader);
	}

	public TimeCondition()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		event = 0;
		triggers = new ResizableList<ChildElement>();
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
		if (event != 0)
		{
			writer.writeAttribute("evt", TriggerEventCodec.format(event));
		}
		if (delay != null)
		{
			writer.writeAttribute("delay", delay);
		}
		if (target != null)
		{
			target.writeElement("p", writer, "tgtEl");
		}
		Iterator<ChildElement> triggersItems = triggers.getEnumerator();
		try
		{
			while (triggersItems.hasNext())
			{
				triggersItems.next().writeElement("p", writer, "tn");
			}
		}
		finally
		{
			if (TypeUtils.isInstance(triggersItems, Disposable.class))
				((Disposable) triggersItems).dispose();
		}
		writer.writeEndElement();
	}

	public abstract static class TimeConditionAdder extends Delegate
	{
		public abstract TimeCondition add();

		/**
		 * Same as add: appends a new condition and returns it.
		 */
		public final TimeCondition getCondition()
		{
			return add();
		}

		/**
		 * Same as add, as the video writer names it.
		 */
		public final TimeCondition getChildSpec()
		{
			return add();
		}
	}

	public abstract static class TimeConditionSetter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"tgtEl", "tn", "rtn", "evt", "delay"});

	// Accessors the chart and presentation converters read the element through.
	public final String getDelay() {
		return delay;
	}

	public final void setDelay(String value) {
		delay = value;
	}

	public final void setEvent(byte value) {
		event = value;
	}

	/**
	 * The trigger event counted from 0 in the schema's order (0 onBegin, 3 end, 4 onClick, 8 onNext,
	 * 9 onPrev ...), -1 when absent: the numbering the timing translator uses, one less than the
	 * stored value.
	 */
	public final byte getType() {
		return (byte) (event - 1);
	}

	public final void setType(byte value) {
		event = value + 1;
	}

	/**
	 * The trigger event as stored, counted from 1 (1 onBegin, 2 onEnd, 3 begin ... 9 onNext, 10
	 * onPrev): the numbering `setEvent` takes, as the media timing builder reads it.
	 */
	public final byte getEventType() {
		return (byte) event;
	}

	/**
	 * Adds a time node or runtime node trigger (p:tn, p:rtn), kept as raw XML as the ones read are.
	 */
	public final void addTrigger(ChildElement trigger) {
		triggers.addItem(trigger);
	}

	/** The target of the condition (p:tgtEl). */
	public final TargetElement getTargetRef() {
		return target;
	}

	public final TargetElement getTarget() {
		return target;
	}

	/**
	 * The factory of the condition's children by name: "tgtEl" makes an empty target (p:tgtEl),
	 * replaces the current one with it and gives it. The time node children (tn, rtn) are kept as
	 * raw XML, so they are not made by name: those names, and any other, throw
	 * IllegalArgumentException.
	 */
	public final ColorChoice2.ElementFactory getFactory() {
		return new ColorChoice2.ElementFactory()
		{
			@Override
			public ColorChoice2 createElement(String name)
			{
				if (!"tgtEl".equals(name))
				{
					throw new IllegalArgumentException(StringHelper.concat("Not made by name: ", name));
				}
				target = new TargetElement();
				return ColorChoice2.create("tgtEl", target);
			}
		};
	}

	/** Same as getFactory, as the media timing writers name it. */
	public final ColorChoice2.ElementFactory getNamedChildren() {
		return getFactory();
	}

	/** Same as getFactory. */
	public final ColorChoice2.ElementFactory getChildren() {
		return getFactory();
	}
}
