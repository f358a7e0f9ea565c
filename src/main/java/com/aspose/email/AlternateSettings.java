/*
 * A Base subclass whose constructor only sets its state kind from StateKind.getKindD().
 */
package com.aspose.email;

public class AlternateSettings extends Base
{
	public AlternateSettings()
	{stateKind = StateKind.getKindD();}
}
