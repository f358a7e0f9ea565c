package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * A simple selector of the HTML writer's style sheet (CSS 2.1, 5.2): an element type and class
 * names, as "div.Section1" or ".aw-iframe".
 */
final class Selector
{
	private final String element;
	private final ArrayList<String> classes = new ArrayList<String>();

	private Selector(String element)
	{
		this.element = element == null ? "" : element;
	}

	/**
	 * The elements of a type.
	 */
	static Selector forElement(String element)
	{
		return new Selector(element);
	}

	/**
	 * The elements of any type that have a class.
	 */
	static Selector forClass(String className)
	{
		return new Selector("").withClass(className);
	}

	/**
	 * This selector restricted to elements that also have the class.
	 */
	final Selector withClass(String className)
	{
		Selector selector = new Selector(element);
		selector.classes.addAll(classes);
		selector.classes.add(className);
		return selector;
	}

	final String toCssText()
	{
		StringBuilder text = new StringBuilder(element);
		for (String className : classes)
			text.append('.').append(className);
		return text.length() == 0 ? "*" : text.toString();
	}

	@Override
	public String toString()
	{
		return toCssText();
	}
}
