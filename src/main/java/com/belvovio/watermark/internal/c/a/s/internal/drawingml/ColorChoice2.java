package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * One child of a choice or sequence, kept with the element name it was read under, so that
 * writeElement can switch on the name and cast the value back to the matching type.
 */
public class ColorChoice2
{
	/**
	 * Creates an empty child of the named kind, stores it in its owner and returns it.
	 */
	public static abstract class ElementFactory extends Delegate
	{
		public abstract ColorChoice2 createElement(String name);

		/**
		 * Callers name the same call createChild and create.
		 */
		public ColorChoice2 createChild(String name)
		{
			return createElement(name);
		}

		public ColorChoice2 create(String name)
		{
			return createElement(name);
		}

		/**
		 * Same as createElement: the media writers name the call select and getChildByName.
		 */
		public ColorChoice2 select(String name)
		{
			return createElement(name);
		}

		public ColorChoice2 getChildByName(String name)
		{
			return createElement(name);
		}

		/** Same as createElement, as the timing writer chooses an iteration interval. */
		public ColorChoice2 getByName(String name)
		{
			return createElement(name);
		}

		public ColorChoice2 getChild(String name)
		{
			return createElement(name);
		}

		public ColorChoice2 getSubNode(String name)
		{
			return createElement(name);
		}

		/**
		 * The effect writers add each effect of a list by name through this call.
		 */
		public ColorChoice2 addElement(String name)
		{
			return createElement(name);
		}

		public ColorChoice2 createShadeProperties(String name)
		{
			return createElement(name);
		}

		/**
		 * The maker of the child of that name, as the OpenDocument writers ask for it: its create
		 * adds the child and gives the child's element.
		 */
		public ElementMaker getFactory(String name)
		{
			return new ElementMaker(this, name);
		}

		/** Adds a child of one name through its factory. */
		public static final class ElementMaker
		{
			private final ElementFactory factory;
			private final String name;

			ElementMaker(ElementFactory factory, String name)
			{
				this.factory = factory;
				this.name = name;
			}

			/** Adds the child and gives its element. */
			public Object create()
			{
				return factory.createElement(name).getElement();
			}
		}
	}

	public static abstract class Factory extends Delegate
	{
		public abstract ColorChoice2 invoke(String name);
	}

	public static abstract class AddDelegate extends Delegate
	{
		public abstract ColorChoice2 createChild(String name);
	}

	public static abstract class AddPositionDelegate extends Delegate
	{
		public abstract ColorChoice2 createPosition(String name);
	}

	private final String name;

	private final Object value;

	public ColorChoice2(String name, Object value)
	{
		this.name = name;
		this.value = value;
	}

	public static ColorChoice2 create(String name, Object value)
	{
		return new ColorChoice2(name, value);
	}

	public static ColorChoice2 of(String name, Object value)
	{
		return new ColorChoice2(name, value);
	}

	public static ColorChoice2 ofElement(String name, Object value)
	{
		return new ColorChoice2(name, value);
	}

	public static ColorChoice2 ofText(String name, Object value)
	{
		return new ColorChoice2(name, value);
	}

	public static ColorChoice2 fromObject(String name, Object value)
	{
		return new ColorChoice2(name, value);
	}

	public static ColorChoice2 fromString(String name, Object value)
	{
		return new ColorChoice2(name, value);
	}

	public static ColorChoice2 createElement(String name, Object value)
	{
		return new ColorChoice2(name, value);
	}

	public static ColorChoice2 createText(String name, Object value)
	{
		return new ColorChoice2(name, value);
	}

	public static ColorChoice2 createString(String name, Object value)
	{
		return new ColorChoice2(name, value);
	}

	public static ColorChoice2 createDate(String name, Object value)
	{
		return new ColorChoice2(name, value);
	}

	public static ColorChoice2 createLong(String name, Object value)
	{
		return new ColorChoice2(name, value);
	}

	public static ColorChoice2 createDuration(String name, Object value)
	{
		return new ColorChoice2(name, value);
	}

	/**
	 * The element name; getTag, getElementName, getChoiceName and getKey return the same.
	 */
	public final String getName()
	{
		return name;
	}

	public final String getTag()
	{
		return name;
	}

	public final String getTagName()
	{
		return name;
	}

	public final String getElementName()
	{
		return name;
	}

	public final String getChoiceName()
	{
		return name;
	}

	public final String getKey()
	{
		return name;
	}

	/**
	 * The child itself; getElement, getChild, getDelegate, getData, getChoice, getContent and
	 * getPayload return the same.
	 */
	public final Object getValue()
	{
		return value;
	}

	public final Object getElement()
	{
		return value;
	}

	/**
	 * The child a factory made, as getValue: the element to fill in.
	 */
	public final Object build()
	{
		return value;
	}

	/** The child, as getValue: the chosen element a reader casts to its type. */
	public final Object invoke()
	{
		return value;
	}

	public final Object getChild()
	{
		return value;
	}

	public final Object getDelegate()
	{
		return value;
	}

	public final Object getData()
	{
		return value;
	}

	public final Object getChoice()
	{
		return value;
	}

	public final Object getContent()
	{
		return value;
	}

	public final Object getPayload()
	{
		return value;
	}

	/** The child, as getValue: the time node a media timing reader casts to its type. */
	public final Object getTarget()
	{
		return value;
	}

	/** The child, as getValue: the element an animation effect reader casts to its type. */
	public final Object getObject()
	{
		return value;
	}
}
