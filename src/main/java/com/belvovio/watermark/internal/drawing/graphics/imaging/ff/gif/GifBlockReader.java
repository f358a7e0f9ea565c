/*
 * Picks which GIF block parser recognises the block at the current position of an image stream.
 * Five parsers are registered once in a static list. Detection tries them against a temporary
 * wrapper of the stream. The stream position is restored afterwards, so the caller can read the
 * matched block from its first byte.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.engine.graphics.StreamContainer;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.gif.blockreaders.GifApplicationExtensionReader;
import com.belvovio.watermark.internal.gif.blockreaders.GifCommentExtensionReader;
import com.belvovio.watermark.internal.gif.blockreaders.GifGraphicsControlReader;
import com.belvovio.watermark.internal.gif.blockreaders.GifImageDescriptorReader;
import com.belvovio.watermark.internal.gif.blockreaders.GifPlainTextExtensionReader;

/**
 * Class for assistance in reading GIF block content
 */
public class GifBlockReader
{
	private static final GenericList<GifBlockParser> blockParsers;

	static {
		blockParsers = new GenericList<>();
		blockParsers.addItem(new GifImageDescriptorReader());
		blockParsers.addItem(new GifApplicationExtensionReader());
		blockParsers.addItem(new GifCommentExtensionReader());
		blockParsers.addItem(new GifGraphicsControlReader());
		blockParsers.addItem(new GifPlainTextExtensionReader());
	}

	public static GifBlockParser detectBlock(ImageStream imageStream) {
		GifBlockParser result = null;
		// The parsers read through this wrapper, so their probing moves the shared position; the
		// finally block disposes it even if a match check throws.
		Stream stream = new StreamContainer(imageStream);
		long start = imageStream.getPosition();
		try {
			// Walks the list backwards, so the plain-text reader is tried first and the
			// image-descriptor reader last; the first match wins. If none match, the result is
			// null.
			for (int i = blockParsers.size() - 1; i >= 0; i--) {
				GifBlockParser blockParser = blockParsers.get_Item(i);
				// Each parser must start probing at the same offset, because the previous one may
				// have advanced the stream.
				stream.setPosition(start);

				if (blockParser.matches(stream)) {
					result = blockParser;
					break;
				}
			}

			stream.setPosition(start);
		} finally {
			if (stream != null) stream.dispose();

		}

		return result;
	}
}
