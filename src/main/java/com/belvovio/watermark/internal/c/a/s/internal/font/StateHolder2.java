/*
 * Wraps one Node2 that is created with the holder and never reassigned.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

public class StateHolder2
{
	private Node2 state = new Node2();

	StateHolder2() {}

	public final Node2 getState()
	{
		return state;
	}
}
