package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The text of the element being converted, held until a block or an element that breaks it ends
 * it, then written at the builder's cursor as runs: each piece in its run formatting, pieces of
 * the same formatting and direction joined; a piece of right-to-left text (direction 2) is a
 * right-to-left run (ECMA-376 17.3.2.30 rtl). A directional embedding that ends (unicode-bidi
 * embed, CSS 2.1 9.10) ends the pieces before it.
 */
final class TextRunBuffer
{
	private static final class Piece
	{
		final StringBuilder text = new StringBuilder();
		final CharacterProperties format;
		final int direction;

		Piece(CharacterProperties format, int direction)
		{
			this.format = format;
			this.direction = direction;
		}
	}

	private final DocumentBuilder builder;
	private final boolean rightToLeft;
	private final ArrayList<Piece> pieces = new ArrayList<Piece>();

	TextRunBuffer(DocumentBuilder builder, boolean rightToLeft)
	{
		this.builder = builder;
		this.rightToLeft = rightToLeft;
	}

	void append(String text, CharacterProperties format, int direction)
	{
		if (text == null || text.length() == 0)
		{
			return;
		}
		int effective = direction == 0 && rightToLeft ? 2 : direction;
		Piece last = pieces.isEmpty() ? null : pieces.get(pieces.size() - 1);
		if (last == null || last.direction != effective || !last.format.equals(format))
		{
			last = new Piece((CharacterProperties) format.deepClone(), effective);
			pieces.add(last);
		}
		last.text.append(text);
	}

	boolean isEmpty()
	{
		return pieces.isEmpty();
	}

	boolean endsWithSpace()
	{
		if (pieces.isEmpty())
		{
			return false;
		}
		StringBuilder text = pieces.get(pieces.size() - 1).text;
		return text.length() > 0 && Character.isWhitespace(text.charAt(text.length() - 1));
	}

	/** Ends a directional embedding: the text held so far is written. */
	void closeEmbedding(int direction)
	{
		flush();
	}

	/** Writes the text held, each piece as a run in its formatting, and the builder's formatting after as it was. */
	void flush()
	{
		if (pieces.isEmpty())
		{
			return;
		}
		CharacterProperties saved = (CharacterProperties) builder.getRunProperties().copy();
		for (Piece piece : pieces)
		{
			CharacterProperties format = (CharacterProperties) piece.format.deepClone();
			if (piece.direction == 2)
			{
				new FontFormat(format, builder.getDocument()).setBidi(true);
			}
			builder.setRunProperties(format, false);
			builder.write(piece.text.toString());
		}
		builder.setRunProperties(saved, false);
		pieces.clear();
	}
}
