/*
 * Abstract base for VML shape elements that gives each shape attribute a default accessor. The
 * default getters return null, 0 or NaN and the setters drop the value, so a subclass overrides
 * only the attributes it actually holds. getId, setId, getChildren and getFactory are left for
 * every subclass to supply. findChild and getChild look up a child payload by tag in getChildren,
 * and resolveFlag and parseBoolean turn a tri-state int into a boolean.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public abstract class VmlElement extends XmlElementBase
{
	public String getName()
	{
		return null;
	}

	/**
	 * Setters here store nothing, so a value set on a subclass that does not override them is lost
	 * and the getter keeps returning its default.
	 */
	public void setName(String value)
	{
	}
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

	/**
	 * NaN marks an unset ratio; test it with Float.isNaN, because NaN is unequal to every value,
	 * itself included.
	 */
	public float getRatio()
	{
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

	public int getPosition()
	{
		return 0;
	}

	public void setPosition(int value)
	{
	}

	public void setSpacing(int value)
	{
	}

	public void setAlignment(int value)
	{
	}

	/**
	 * Returns the payload of the first child whose tag matches, or null when none matches, so
	 * later children with the same tag are never reached. getChildren must not return null, and a
	 * matching payload that is not an XmlElementBase makes the cast throw ClassCastException.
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

	/**
	 * The payload of the first child with the tag (= {@link #findChild(String)}), as the VML
	 * geometry and fill readers name it.
	 */
	public final XmlElementBase getChild(String tag)
	{
		return findChild(tag);
	}

	public String getTypeName()
	{
		return null;
	}

	public String getLabel()
	{
		return null;
	}

	public void setLabel(String value)
	{
	}

	public String getReference()
	{
		return null;
	}

	public void setReference(String value)
	{
	}

	// 0 falls back to the default, 1 and 3 mean true
	public static boolean resolveFlag(int value, boolean defaultValue)
	{
		// Any other value is false even when the default is true. For example, resolveFlag(2,
		// true) and resolveFlag(4, true) give false, while resolveFlag(0, true) gives true.
		return value == 0 ? defaultValue : (value == 1 || value == 3);
	}

	/** A tri-state flag read as a boolean (= resolveFlag), as the VML geometry reader names it. */
	public static boolean parseBoolean(int value, boolean defaultValue)
	{
		return resolveFlag(value, defaultValue);
	}


	// The shape attributes that the VML shape elements hold; each reads as unset here.

	public String getStyle()
	{
		return null;
	}

	public void setStyle(String value)
	{
	}

	public String getFillColor()
	{
		return null;
	}

	public void setFillColor(String value)
	{
	}

	public String getStrokeColor()
	{
		return null;
	}

	public void setStrokeColor(String value)
	{
	}

	public String getStrokeWeight()
	{
		return null;
	}

	public void setStrokeWeight(String value)
	{
	}

	/**
	 * 0 is the value resolveFlag treats as unset, so passing it with a default yields that
	 * default.
	 */
	public int getFilled()
	{
		return 0;
	}

	public void setFilled(int value)
	{
	}

	public int getStroked()
	{
		return 0;
	}

	public void setStroked(int value)
	{
	}

	/**
	 * NaN marks an unset value, as in getRatio.
	 */
	public float getSpt()
	{
		return Float.NaN;
	}

	public void setSpt(float value)
	{
	}

	public String getAdj()
	{
		return null;
	}

	public void setAdj(String value)
	{
	}

	public String getPath()
	{
		return null;
	}

	public void setPath(String value)
	{
	}

	public String getFrom()
	{
		return null;
	}

	public void setFrom(String value)
	{
	}

	public String getTo()
	{
		return null;
	}

	public void setTo(String value)
	{
	}

	public int getEditAs()
	{
		return 0;
	}

	public void setEditAs(int value)
	{
	}

	public String getType()
	{
		return null;
	}

	public void setType(String value)
	{
	}

	public String getCoordSize()
	{
		return null;
	}

	public String getCoordOrigin()
	{
		return null;
	}

	public void setSpid(String value)
	{
	}

	public void setDgmLayout(int value)
	{
	}

	public void setDgmNodeKind(int value)
	{
	}

	public void setConnectorType(int value)
	{
	}

	public void setPreferRelative(int value)
	{
	}

	/**
	 * Tagged child entries that findChild scans in order.
	 */
	public abstract ColorChoice2[] getChildren() ;

	public abstract ColorChoice2.ElementFactory getFactory();
}
