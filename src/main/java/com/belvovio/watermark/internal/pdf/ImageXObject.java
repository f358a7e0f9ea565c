/*
 * Wraps an image XObject stream and exports its pixels through an ImageCodec built from the
 * stream's dictionary. The save methods encode into a MemoryStream through writeTo, then copy the
 * bytes to the caller's OutputStream. The writeTo methods run the encode inside a RetryPolicy
 * loop, started with begin and always closed with end, repeating failed attempts until the policy
 * reports success or gives up. isSameAs treats two images as the same when their object id and
 * generation match.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodec;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.imaging.ImageFormats;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.retry.RetryPolicy;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ImageXObject
{
	/**
	 * Parent handlers are disabled in the static block, so records logged here are not passed on
	 * to the parent loggers' handlers.
	 */
	private static final Logger logger = Logger.getLogger(ImageXObject.class.getName());
	static
	{
		logger.setUseParentHandlers(false);
	}

	private int counter = 0;
	/**
	 * Only getNameInCollection reads this; the one-argument constructor leaves it null.
	 */
	private ImageCollection collection;

	PdfStream dictionary;

	/**
	 * True when the codec reports a soft mask or any mask; a dictionary with no codec counts as
	 * opaque.
	 */
	public boolean containsTransparency()
	{
		ImageCodec codec = ImageCodec.forDictionary(dictionary.getDictionary());
		if (codec != null && (codec.getSoftMask() != null || codec.hasMask()))
		{
			return true;
		}

		return false;
	}

	boolean hasSoftMask()
	{
		ImageCodec codec = ImageCodec.forDictionary(dictionary.getDictionary());
		if (codec != null)
		{
			return codec.getSoftMask() != null;
		}
		else
		{
			return false;
		}
	}

	ImageXObject(PdfStream dictionary, ImageCollection collection)
	{
		this.dictionary = dictionary;
		this.collection = collection;
	}


	public PdfStream getDictionary()
	{
		return dictionary;
	}
	static ExportOptions createDefaultOptions()
	{
		return ExportOptions.getDefault();
	}

	public int getWidth() {
		// The number is truncated to an int.
		return dictionary.getEntry("Width").getNumber().intValue();
	}

	public int getHeight() {
		return dictionary.getEntry("Height").getNumber().intValue();
	}

	public String getName() {
		// Returns the Name entry only when it casts to PdfBoolean; otherwise returns null.
		return TypeConverter.tryCast(dictionary.getEntry("Name"), PdfBoolean.class) != null ? dictionary.getEntry("Name").getName() : null;
	}

	void writeTo(Stream stream)
	{
		writeTo(stream, createDefaultOptions());
	}

	public void save(OutputStream stream)
	{
		Stream buffer = new MemoryStream();
		writeTo(buffer);

		try
		{
			// Rewind the buffer before copying it out.
			if (buffer.canSeek())
			{
				buffer.seek(0L, 0);
			}

			// The array is sized by the buffer's length. IO errors are logged and
			// not rethrown, so the caller's stream may receive nothing.
			byte[] bytes = new byte[(int) buffer.getLength()];
			buffer.toInputStream().read(bytes);
			stream.write(bytes);
		}
		catch (IOException e)
		{
			logger.log(Level.INFO, "Exception occur", e);
		}
		finally
		{
			if (buffer != null)
			{
				buffer.close();
			}
		}

	}
	void writeTo(Stream stream, ExportOptions options)
	{
		// 150 is the resolution used when no resolution is given.
		writeTo(stream, options, 150);
	}

	public void save(OutputStream stream, ExportOptions options)
	{
		Stream buffer = new MemoryStream();
		writeTo(buffer, options);

		try
		{
			// Rewind the buffer before copying it out.
			if (buffer.canSeek())
			{
				buffer.seek(0L, 0);
			}

			byte[] bytes = new byte[(int) buffer.getLength()];
			buffer.toInputStream().read(bytes);
			stream.write(bytes);
		}
		catch (IOException e)
		{
			logger.log(Level.INFO, "Exception occur", e);
		}
		finally
		{
			if (buffer != null)
			{
				buffer.close();
			}
		}

	}

	ImageXObject(PdfStream dictionary)
	{
		this.dictionary = dictionary;
	}

	public void writeTo(Stream stream, ExportOptions options, int resolution)
	{
		try
		{
			ImageCodec codec = ImageCodec.forDictionary(dictionary.getDictionary());
			RetryPolicy retryPolicy = RetryPolicy.of(dictionary.getContext());
			retryPolicy.begin();
			try
			{
				// State 2 means the attempt finished and 1 means the policy gave up; any other
				// value from nextAttempt repeats the loop.
				int state;
				// Repeat while the retry policy asks for another attempt.
				do
				{
					// Reset before each attempt, so a successful encode leaves 2 and ends the
					// loop.
					state = 2;
					try
					{
						// The last argument is true only when the requested format equals the
						// default format.
						codec.encode(dictionary.getDocument().getHandle(), resolution, options.getFormat().equals(ImageFormats.getDefaultFormat())).write(stream, options.getFormat());
					}
					catch (RenderException e)
					{
						state = retryPolicy.nextAttempt();
						if (state == 1)
						{
							// Once the policy stops retrying, the render failure is wrapped and
							// thrown.
							throw new RuntimeException(e);
						}
					}
					catch (ArgumentException e)
					{
						state = retryPolicy.nextAttempt();
						if (state == 1)
						{
							throw new RuntimeException(e);
						}
					}
				}
				while (state != 2);
			}
			finally
			{
				retryPolicy.end();
			}
		}
		catch (PdfException e)
		{
			logger.log(Level.INFO, "Exception occur", e);
			// Only PdfException is turned into NotSupportedException here; the wrapped runtime
			// failures above pass through unchanged.
			throw new NotSupportedException("Not supported image type");
		}

	}

	void writeTo(Stream stream, int resolution)
	{
		try
		{
			ImageCodec codec = ImageCodec.forDictionary(dictionary.getDictionary());
			RetryPolicy retryPolicy = RetryPolicy.of(dictionary.getContext());
			retryPolicy.begin();
			try
			{
				int state;
				// Repeat while the retry policy asks for another attempt.
				do
				{
					state = 2;
					try
					{
						// This overload always writes the fallback format and ignores any export
						// options.
						codec
								.encode(dictionary.getDocument().getHandle(), resolution)
								.write(stream, ImageFormats.getFallbackFormat());
					}
					catch (RuntimeException e)
					{
						// Failures that RetryPolicy.isRetryable rejects are not retried.
						if (!RetryPolicy.isRetryable(e))
						{
							throw e;
						}

						state = retryPolicy.nextAttempt();
						if (state == 1)
						{
							throw e;
						}
					}
				}
				while (state != 2);
			}
			finally
			{
				retryPolicy.end();
			}
		}
		catch (RuntimeException e)
		{
			// Catches every runtime failure, including the ones rethrown inside the loop, and
			// reports each of them as an unsupported image type.
			logger.log(Level.INFO, "Exception occur", e);
			throw new NotSupportedException("Not supported image type");
		}
	}

	public static boolean isImage(PdfEntry entry)
	{
		// Entries that are not dictionaries, or that have no Subtype, return false.
		return entry.getDictionary() != null && entry.getDictionary().containsKey("Subtype") && "Image".equals(entry.getDictionary().findEntry("Subtype").getName());
	}

	AnnotationSource getAnnotationSource()
	{
		return dictionary.getSource();
	}

	public boolean isSameAs(ImageXObject other)
	{
		// A missing dictionary or source on either side gives false; other itself must not be
		// null.
		if (dictionary == null || other.dictionary == null)
		{
			return false;
		}
		else if (getAnnotationSource() == null || other.getAnnotationSource() == null)
		{
			return false;
		}
		if (getAnnotationSource().getObjectId() != other.getAnnotationSource().getObjectId())
		{
			return false;
		}
		return getAnnotationSource().getGeneration() == other.getAnnotationSource().getGeneration();
	}

	public String getNameInCollection()
	{
		// Requires the two-argument constructor, since the collection is null otherwise.
		return collection.findNameOf(this);
	}
}
