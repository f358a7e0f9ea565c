package com.belvovio.watermark.internal.rtf.writer;

/**
 * A CSS property that sets document formatting of its own, besides what the importer's mappers
 * read from the style: each step of the import hands it the formatting being made. A property
 * maps onto none by default: the standard properties are read by the mappers.
 */
interface CssPropertyHandler
{
	default void applyToParagraph(ParaShapeInfo format)
	{
	}

	default void applyToCharacter(FontFormat format)
	{
	}

	default void applyToTable(RowCollection3 table)
	{
	}

	default void applyToPage(PageSetup pageSetup)
	{
	}

	default void applyToBorderShape(AutoShape shape)
	{
	}

	default void applyToShape(AutoShape shape)
	{
	}

	default void applyToDocument(WordDocument document)
	{
	}

	default void applyToStyle(CharacterStyle style)
	{
	}
}
