/*
 * Holds one StateData, starting with a fresh instance so getState returns non-null until replaced.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class StateHolder3
{
	private StateData state;

	public final StateData getState()
	{
		return state;
	}
	public final void setState(StateData value)
	{
		state = value;
	}

	public StateHolder3()
	{
		setState(new StateData());
	}
}
