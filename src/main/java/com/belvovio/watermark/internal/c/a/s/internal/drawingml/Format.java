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
 * A list of animation time nodes (p:tnLst, p:childTnLst, p:subTnLst, ECMA-376 Part 1, 19.5.87,
 * 19.5.12, 19.5.83): the time nodes in document order, each read into the class of its kind (par
 * Edge, seq SequenceNode, excl ExclusiveNode, anim Animation, animClr AnimateColor, animEffect
 * AnimateEffect, animMotion AnimationMotion, animRot AnimateBehaviorElement, animScale
 * AnimateScaleBehaviorElement, cmd AnimationBehavior, set SetBehavior, audio AudioNode, video
 * VideoNode) and kept with its name, which it is written back under.
 */
public class Format extends XmlElementBase
{
	/** The time nodes in document order, each with the name it was read or made under. */
	private ResizableList<ColorChoice2> timeNodes;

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
				// Each kind reads up to its own end, so the loop reads on; other children are
				// skipped whole.
				String kind = reader.getLocalName();
				XmlElementBase node = readNode(kind, reader);
				if (node != null)
				{
					timeNodes.addItem(ColorChoice2.create(kind, node));
				}
				else
				{
					reader.skip();
					t = true;
				}
			}
		}
	}

	/** The time node of that kind read from the reader, or null for another name. */
	private static XmlElementBase readNode(String kind, XmlReader reader)
	{
		switch (NAMES.indexOf(kind))
		{
			case 0:
				return new Edge(reader);
			case 1:
				return new SequenceNode(reader);
			case 2:
				return new ExclusiveNode(reader);
			case 3:
				return new Animation(reader);
			case 4:
				return new AnimateColor(reader);
			case 5:
				return new AnimateEffect(reader);
			case 6:
				return new AnimationMotion(reader);
			case 7:
				return new AnimateBehaviorElement(reader);
			case 8:
				return new AnimateScaleBehaviorElement(reader);
			case 9:
				return new AnimationBehavior(reader);
			case 10:
				return new SetBehavior(reader);
			case 11:
				return new AudioNode(reader);
			case 12:
				return new VideoNode(reader);
			default:
				return null;
		}
	}

	/** A new, empty time node of that kind, or null for another name. */
	private static XmlElementBase newNode(String kind)
	{
		switch (NAMES.indexOf(kind))
		{
			case 0:
				return new Edge();
			case 1:
				return new SequenceNode();
			case 2:
				return new ExclusiveNode();
			case 3:
				return new Animation();
			case 4:
				return new AnimateColor();
			case 5:
				return new AnimateEffect();
			case 6:
				return new AnimationMotion();
			case 7:
				return new AnimateBehaviorElement();
			case 8:
				return new AnimateScaleBehaviorElement();
			case 9:
				return new AnimationBehavior();
			case 10:
				return new SetBehavior();
			case 11:
				return new AudioNode();
			case 12:
				return new VideoNode();
			default:
				return null;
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

	public Format(XmlReader reader)
	{
		initFromReader(reader);
	}

	public Format()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		timeNodes = new ResizableList<ColorChoice2>();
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
		Iterator<ColorChoice2> timeNodesItems = timeNodes.getEnumerator();
		try
		{
			while (timeNodesItems.hasNext())
			{
				ColorChoice2 node = timeNodesItems.next();
				((XmlElementBase) node.getValue()).writeElement("p", writer, node.getName());
			}
		}
		finally
		{
			if (TypeUtils.isInstance(timeNodesItems, Disposable.class))
				((Disposable) timeNodesItems).dispose();
		}
		writer.writeEndElement();
	}

	/** The time nodes, in order, each with its name (the kind) and its element. */
	public final ColorChoice2[] getNodes()
	{
		return timeNodes.toArray(new ColorChoice2[0]);
	}

	/** The time nodes (= {@link #getNodes()}), as the timeline reader names them. */
	public final ColorChoice2[] getBuilds()
	{
		return getNodes();
	}

	/** The list itself, as the timeline reader reaches it through the node that holds it. */
	public final Format getTimeNodes()
	{
		return this;
	}

	/** The time nodes (= {@link #getNodes()}), as the media timing builder names them. */
	public final ColorChoice2[] getItems()
	{
		return getNodes();
	}

	/** Appends a time node as given (its name decides how it is written). */
	public final void add(ColorChoice2 node)
	{
		timeNodes.addItem(node);
	}

	/**
	 * Appends a new, empty time node of the named kind and gives it; another name is refused.
	 */
	public final ColorChoice2.ElementFactory getFactory()
	{
		return new ColorChoice2.ElementFactory()
		{
			@Override
			public ColorChoice2 createElement(String name)
			{
				XmlElementBase node = newNode(name);
				if (node == null)
				{
					throw new IllegalArgumentException(StringHelper.concat("Not a time node: ", name));
				}
				ColorChoice2 created = ColorChoice2.create(name, node);
				timeNodes.addItem(created);
				return created;
			}
		};
	}

	/** Appends a new time node by kind (= {@link #getFactory()}), as the timeline writer names it. */
	public final ColorChoice2.ElementFactory getBuildFactory()
	{
		return getFactory();
	}

	/** Appends a new time node by kind (= {@link #getFactory()}), as the media timing builder names it. */
	public final ColorChoice2.ElementFactory getNamedChildren()
	{
		return getFactory();
	}

	public abstract static class TimeNodeListAdder extends Delegate
	{
		public abstract Format add();

		/** The list added (= {@link #add()}), as the timing translator names it. */
		public final Format create()
		{
			return add();
		}

		/**
		 * The list, made when missing: a holder that keeps one gives it while it is there; by
		 * default a new one is added (= {@link #add()}).
		 */
		public Format getOrCreate()
		{
			return add();
		}
	}

	public abstract static class TimeNodeListSetter extends Delegate
	{
		public abstract void set(Format value);
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"par", "seq", "excl", "anim", "animClr", "animEffect", "animMotion", "animRot", "animScale", "cmd", "set", "audio", "video"});

	/** The time nodes (= {@link #getNodes()}), as the presentation loader walks them. */
	public final ColorChoice2[] getChildren()
	{
		return getNodes();
	}
}
