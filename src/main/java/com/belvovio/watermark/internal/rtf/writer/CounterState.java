package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The CSS counters in scope (CSS 2.1, 12.4.1): each element opens a scope; counter-reset makes a
 * new counter of the name in the element's scope (hiding one of the same name outside it) that
 * lives until the element's parent's scope ends, counter-increment adds to the innermost counter
 * of the name, making one where there is none.
 */
final class CounterState
{
	private final ArrayList<HashMap<String, int[]>> scopes = new ArrayList<HashMap<String, int[]>>();

	CounterState()
	{
		scopes.add(new HashMap<String, int[]>());
	}

	/** Opens the scope of an element. */
	void enterScope()
	{
		scopes.add(new HashMap<String, int[]>());
	}

	/** Closes the scope of an element; its counters end with its parent's scope. */
	void exitScope()
	{
		if (scopes.size() > 1)
		{
			scopes.remove(scopes.size() - 1);
		}
	}

	/** Makes a counter of the name in the element's parent's scope, set to the value. */
	void reset(String name, int value)
	{
		HashMap<String, int[]> scope = scopes.size() > 1 ? scopes.get(scopes.size() - 2) : scopes.get(0);
		scope.put(name, new int[] {value});
	}

	/** Adds to the innermost counter of the name; one is made (0) where there is none. */
	void increment(String name, int by)
	{
		int[] counter = find(name);
		if (counter == null)
		{
			reset(name, 0);
			counter = find(name);
		}
		counter[0] += by;
	}

	/** The innermost counter of the name; 0 where there is none. */
	int getValue(String name)
	{
		int[] counter = find(name);
		return counter == null ? 0 : counter[0];
	}

	/** The counters of the name from the outermost to the innermost (for counters()). */
	List<Integer> getValues(String name)
	{
		ArrayList<Integer> values = new ArrayList<Integer>();
		for (HashMap<String, int[]> scope : scopes)
		{
			int[] counter = scope.get(name);
			if (counter != null)
			{
				values.add(counter[0]);
			}
		}
		return values;
	}

	private int[] find(String name)
	{
		for (int i = scopes.size() - 1; i >= 0; i--)
		{
			int[] counter = scopes.get(i).get(name);
			if (counter != null)
			{
				return counter;
			}
		}
		return null;
	}
}
