/*
 * Adds only constructors that pass straight through to EmbeddedFileCollection.
 */
package com.belvovio.watermark.internal.pdf;

public class DefaultAppearance extends com.belvovio.watermark.internal.pdf.EmbeddedFileCollection
{
	public DefaultAppearance()
	{
		super();
	}

	DefaultAppearance(Annotation annotation)
	{
		super(annotation);
	}
}
