/*
 * Keeps boolean flags for a node in a bit array, indexed by small integers that the static fields
 * get by registering one name each; the names are used only to print which bits are set. forNode
 * returns the node's own instance, and callers then read or write bits through the registered
 * constants.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dom;

public class FlagSet
{
	private static com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> names = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>();

	/**
	 * Appends the name and returns the new list size, so indices start at 1: NODE_FIRST_CHILD gets
	 * 1 and SCRIPT_READY gets 8.
	 */
	private static int registerName(String name)
	{
		names.addItem(name);
		return names.size();
	}

	/**
	 * Sized for each instance from the registered count plus one, because no constant uses bit 0;
	 * with eight names that is nine bits.
	 */
	private final com.belvovio.watermark.internal.lookup.Collections.BitArray flags = new com.belvovio.watermark.internal.lookup.Collections.BitArray(names.size() + 1);
	public static final int nodeFirstChild = registerName("NODE_FIRST_CHILD");
	public static final int nodeReadOnly = registerName("NODE_READ_ONLY");
	public static final int alreadyStarted = registerName("SCRIPT_ALREADY_STARTED");
	public static final int parserInserted = registerName("SCRIPT_PARSER_INSERTED");
	public static final int nonBlocking = registerName("SCRIPT_NON_BLOCKING");
	public static final int readyToBeParserExecuted = registerName("SCRIPT_READY_TO_BE_PARSER_EXECUTED");
	public static final int external = registerName("SCRIPT_EXTERNAL");
	public static final int ready = registerName("SCRIPT_READY");
	public static FlagSet forNode(Node2 node)
	{
		return node.getFlags();
	}

	public boolean isSet(int flag)
	{
		return flags.get(flag);
	}

	public void setFlag(int flag, boolean value)
	{
		flags.set(flag, value);
	}

	/**
	 * Reads the same bit as isSet, and setMarked writes the same bit as setFlag.
	 */
	public boolean isMarked(int flag)
	{
		return flags.get(flag);
	}

	public void setMarked(int flag, boolean value)
	{
		flags.set(flag, value);
	}

	/**
	* 
	* Returns a string that represents the current object.
	* 
	* @return  A string that represents the current object.
	* 
	*/
	@Override
	public String toString()
	{
		final String separator = " | ";
		com.belvovio.watermark.internal.encoding.TextBuilder result = new com.belvovio.watermark.internal.encoding.TextBuilder();

		for (int i = 0; i < names.size(); i++)
		{
			// Bit i+1 goes with name i because the indices start at 1; for example, bits 1 and 8
			// set give NODE_FIRST_CHILD | SCRIPT_READY.
			if (flags.get(i + 1))
			{
				if (result.length() != 0)
				{
					result.append(separator);
				}

				result.append(names.get_Item(i));
			}
		}

		return result.toString();
	}
}
