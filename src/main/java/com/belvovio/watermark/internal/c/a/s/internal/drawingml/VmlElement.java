package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Optional properties have default getters (0, null or NaN) and setters that do nothing, so
 * subclasses override only what they support. Setting an unsupported property is silently ignored.
 */
public abstract class VmlElement extends XmlElementBase
{
	public abstract String getName();

	public abstract void setName(String value);
	public abstract String getId();

	public abstract void setId(String value);
	public int getCount()
	{
		return 0;
	}

	public void setCount(int value)
	{
	}
	public int getIndex()
	{
		return 0;
	}

	public void setIndex(int value)
	{
	}

	public String getSource()
	{
		return null;
	}

	public void setSource(String value)
	{
	}

	public String getUri()
	{
		return null;
	}

	public void setUri(String value)
	{
	}

	public float getRatio()
	{
		// NaN means "no ratio". Test it with Float.isNaN, since NaN never compares equal with ==.
		return Float.NaN;
	}

	public void setRatio(float value)
	{
	}

	public void setPriority(int value)
	{
	}

	public void setLevel(int value)
	{
	}

	public String getCaption()
	{
		return null;
	}

	public void setCaption(String value)
	{
	}

	public String getAlias()
	{
		return null;
	}

	public void setAlias(String value)
	{
	}

	public String getFormat()
	{
		return null;
	}

	public void setFormat(String value)
	{
	}

	public String getMarker()
	{
		return null;
	}

	public void setMarker(String value)
	{
	}

	public String getKey()
	{
		return null;
	}

	public void setKey(String value)
	{
	}

	public abstract int getPosition();

	public abstract void setPosition(int value);

	public abstract void setSpacing(int value);

	public abstract void setAlignment(int value);

	/**
	 * Returns the payload of the first child whose tag matches, or null when none does. Later
	 * children with the same tag are never reached.
	 */
	public final XmlElementBase findChild(String tag)
	{
		for (ColorChoice2 choice : getChildren())
		{
			if (StringHelper.equals(choice.getTag(), tag))
			{
				return (XmlElementBase) choice.getPayload();
			}
		}

		return null;
	}

	public abstract String getTypeName();

	public abstract String getLabel();

	public abstract void setLabel(String value);

	public abstract String getReference();

	public abstract void setReference(String value);

	// 0 falls back to the default, 1 and 3 mean true
	public static boolean resolveFlag(int value, boolean defaultValue)
	{
		// For example, resolveFlag(0, true) is true, resolveFlag(3, false) is true and
		// resolveFlag(2, true) is false.
		return value == 0 ? defaultValue : (value == 1 || value == 3);
	}

	public abstract ColorChoice2[] getChildren() ;

	public abstract ColorChoice2.ElementFactory getFactory();
}
