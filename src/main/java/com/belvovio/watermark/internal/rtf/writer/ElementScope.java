package com.belvovio.watermark.internal.rtf.writer;

/**
 * The state of reading one part of a WordprocessingML package: whether the part used the values
 * that only the later (ISO/IEC 29500) syntax knows, such as "start" and "end" for left and right.
 */
final class ElementScope
{
	private boolean newSyntax;

	final void markNewSyntax()
	{
		newSyntax = true;
	}
}
