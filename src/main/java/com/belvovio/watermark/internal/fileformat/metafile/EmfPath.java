package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.Shape;

/**
 * A metafile path: the figures it is made of, in drawing order. EmfPathIterator walks them one
 * after another as a single path.
 */
final class EmfPath
{
	Shape[] shapes;
}
