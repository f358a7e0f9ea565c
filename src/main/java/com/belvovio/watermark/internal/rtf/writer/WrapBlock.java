package com.belvovio.watermark.internal.rtf.writer;

/**
 * A floating shape of the document (wrap type 3, in front of or behind the text) as the HTML
 * export places it: positioned from the block it is anchored in.
 */
final class WrapBlock
{
	private final ShapeElement shape;

	WrapBlock(ShapeElement shape)
	{
		this.shape = shape;
	}

	ShapeElement getShape()
	{
		return shape;
	}

	static WrapBlock[] create(WordDocument document, ShapeElement[] shapes)
	{
		WrapBlock[] blocks = new WrapBlock[shapes.length];
		for (int i = 0; i < shapes.length; i++)
		{
			blocks[i] = new WrapBlock(shapes[i]);
		}
		return blocks;
	}
}
