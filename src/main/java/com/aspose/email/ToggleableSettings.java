/*
 * Base subclass with a plain enabled flag; its constructor sets the state kind from
 * StateKind.getKindB().
 */
package com.aspose.email;

public class ToggleableSettings extends Base
{
	private boolean enabled;

	public boolean getEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean value)
	{
		enabled = value;
	}
	public ToggleableSettings()
	{stateKind = StateKind.getKindB();}
}
