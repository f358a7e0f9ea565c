/*
 * Holds the default and override content-type lists that are filled and later written; accept
 * passes this object to the visitor's a method.
 */
package com.belvovio.watermark.internal.diagram.connector;

class PackageParts
{
	private fc defaults = new fc();
	private tj overrides = new tj();

	public fc getDefaults()
	{
		return defaults;
	}

	public tj getOverrides()
	{
		return overrides;
	}

	public void accept(abv visitor) throws Exception
	{
		visitor.a(this);
	}
}
