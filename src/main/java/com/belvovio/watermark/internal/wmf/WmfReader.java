/*
 * Parses a Windows Metafile stream into record objects. open takes the stream and at once consumes
 * the leading headers: any placeable and clipboard headers, then the standard metafile header.
 * Each later readRecord call pulls one record and returns null once the stream is used up.
 * readHeaders probes ahead in small chunks, and readBytes carries the unread tail of each chunk
 * into the next buffer, so probed bytes become the start of whichever header follows. The
 * remainingBytes byte budget comes from the metafile header and is reduced as each record is read.
 */
package com.belvovio.watermark.internal.wmf;

import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfChord;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfFrameRegion;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.drawing.WmfInvertRegion;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfLineTo;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfPolygon;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfPolyline;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfRectangle;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfRoundRect;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfTextOut;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmf.WmfClipboard16Header;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmf.WmfClipboard32Header;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmf.WmfClipboardHeader;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.headers.WmfEndOfFile;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmf.WmfHeader;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmf.WmfPlaceableHeader;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.io.ByteConverter;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.objects.WmfCreatePatternBrush;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.objects.WmfDibCreatePatternBrush;
import com.belvovio.watermark.internal.c.a.s.internal.records.word.RawRecord;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfExcludeClipRect;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfIntersectClipRect;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfMoveTo;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfOffsetClipRgn;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfOffsetViewportOrg;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfOffsetWindowOrg;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfRealizePalette;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfRestoreDc;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfSaveDc;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfScaleViewportExt;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfScaleWindowExt;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfSetBkColor;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfSetBkMode;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfSetMapMode;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfSetPolyFillMode;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfSetRop2;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfSetStretchBltMode;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfSetTextAlign;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfSetTextCharExtra;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfSetTextColor;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfSetViewportExt;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfSetViewportOrg;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfSetWindowOrg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

public final class WmfReader
{
	/**
	 * Stays null unless a placeable header with nonzero width and height was found.
	 */
	WmfPlaceableHeader placeableHeader;
	/**
	 * Holds the last clipboard header read before the metafile header, either the 16-bit or the
	 * 32-bit form.
	 */
	WmfClipboardHeader extraRecord;
	WmfHeader metaHeader;

	/// <summary>
	/// Stream that is wrapped by WmfReader.
	/// </summary>
	private InputStream stream;

	/**
	 * Zero-based index of the next record to parse, shown in error messages; open resets it.
	 */
	private int recordIndex;
	/**
	 * Records queued here are returned by readRecord before any new bytes are read, oldest first.
	 */
	private ArrayList pendingRecords = new ArrayList();

	/**
	 * Reused for every record prefix: a 4-byte size in 16-bit words followed by a 2-byte function
	 * type.
	 */
	private byte[] headerBuffer = new byte[6];

	byte[] buffer = null;
	/**
	 * Bytes of record data still expected after the metafile header; readRecord stops at fewer
	 * than 6 because a record prefix would not fit.
	 */
	long remainingBytes = 0;

	public WmfReader ()
	{
		stream = null;
	}

	/**
	 * Must be called before readRecord, because readRecord reads from the stream stored here.
	 */
	public void open (InputStream stream) throws RenderException
	{
		if (stream == null)
			throw new InvalidParameterException("Stream cannot be null.");

		this.stream = stream;
		recordIndex = 0;
		// Reading the headers here leaves the stream positioned at the first record.
		readHeaders ();
	}

	/**
	 * Each pass reads 4 bytes and decides from them whether a placeable header, a clipboard
	 * header, or the metafile header comes next. The 4 bytes are not discarded, because the chosen
	 * header parser reads from offset 0 of a buffer that still starts with them.
	 */
	private void readHeaders () throws RenderException
	{
		try
		{
			byte[] buffer = new byte[0];
			int i = 0;

			try
			{
				while (true)
				{
					// Keeps whatever the previous header parser did not consume and tops the
					// buffer up to at least 4 bytes.
					buffer = readBytes (buffer, i, 4);
					i = 0;

					short type = ByteConverter.readShort (buffer, 0);
					short escape = ByteConverter.readShort (buffer, 2);

					// Placeable metafile key
					if (type == -12841 && escape == -25914)
					{
						// The 4 probe bytes plus 18 newly read bytes make up the 22-byte placeable
						// header.
						buffer = readBytes (buffer, i, 22);
						i = 0;

						WmfPlaceableHeader header = new WmfPlaceableHeader ();
						// The parser's return value is the number of bytes it consumed; readBytes
						// later drops those bytes, or skips ahead in the stream if the count
						// passes the buffer end.
						i += header.read (buffer, i);

						// A placeable header whose bounds have zero width or zero height is parsed
						// and then ignored, so getPlaceableHeader returns null.
						if (header.bounds.getWidth() != 0 && header.bounds.getHeight() != 0)
						{
							placeableHeader = header;
						}

						continue;
					}

					// A type outside 1..8, or type 1 with escape 9, ends the probing. The 4 probe
					// bytes stay in buffer with i at 0 and become the first bytes of the metafile
					// header.
					if ((type >= 0 && type <= 1 && escape == 9) || (type <= 0 || type > 8))
						break;

					WmfClipboardHeader header;
					// An escape of 0 selects the 16-byte 32-bit clipboard header; any other escape
					// selects the 8-byte 16-bit one. In both cases the 4 probe bytes are part of
					// the header.
					if (escape == 0)
					{
						buffer = readBytes (buffer, i, 16);
						header = new WmfClipboard32Header ();
					}
					else
					{
						buffer = readBytes (buffer, i, 8);
						header = new WmfClipboard16Header ();
					}

					i = 0;
					// Only the last clipboard header is kept, because each one overwrites
					// extraRecord.
					i += header.read (buffer, i);

					extraRecord = header;
				}
			}
			catch (RenderException ex)
			{
				// No exception is thrown out.
			}

			// Runs after probing either stops or fails; buffer and i keep their state at that
			// point, and the metafile header is parsed from them.
			WmfHeader header = new WmfHeader ();
			buffer = readBytes (buffer, i, 18);
			i = 0;
			i += header.read (buffer, i);

			metaHeader = header;
			// Sizes in the header count 16-bit words, so the difference is doubled to get bytes.
			// For example, a size of 100 and a header size of 9 give (100 − 9) × 2 = 182 bytes.
			remainingBytes = metaHeader.getSize () - metaHeader.getHeaderSize ();
			remainingBytes *= 2;
		}
		catch (IOException e)
		{
			throw new RenderException("IOException occured during metafile reading", e);
		}
	}

	/**
	 * Returns a buffer that starts with buffer[i..] and holds at least count bytes, reading from
	 * the stream only what is missing. If the tail is already count bytes or longer, it is copied
	 * as is and nothing is read.
	 */
	private byte[] readBytes (byte[] buffer, int i, int count) throws IOException
	{
		int length;

		// Example: a 4-byte buffer with i = 0 and count = 22 gives a 22-byte buffer, with 4 bytes
		// copied and 18 read from the stream.
		if (buffer.length - i < count)
		{
			byte[] newBuffer = new byte[count];
			length = buffer.length - i;

			// A consumed count larger than the buffer means the parser claimed bytes that are
			// still in the stream, so they are skipped rather than copied.
			if (length < 0)
			{
				stream.skip(-length);
			}

			int j = 0;
			while (i < buffer.length)
			{
				newBuffer[j++] = buffer[i++];
			}

			readFully (newBuffer, j, count - j);
			buffer = newBuffer;
		}
		else
		{
			// In this branch, count − i is never positive, so readFully returns without reading.
			byte[] newBuffer = new byte[buffer.length - i];
			int j = 0;

			while (i < buffer.length)
			{
				newBuffer[j++] = buffer[i++];
			}

			i = j;
			readFully (newBuffer, i, count - i);
			buffer = newBuffer;
		}

		return buffer;
	}

	/**
	 * Keeps reading until buffer[offset..offset+count) is filled. A negative return from read,
	 * which means end of stream, becomes an IOException.
	 */
	private void readFully (byte[] buffer, int offset, int count) throws IOException
	{
		int endOffset = offset + count;
		if (offset < count)
		{
			int numRead;

			for (; offset < endOffset ; offset += numRead)
			{
				numRead = stream.read (buffer, offset, endOffset - offset);
				if (numRead < 0)
					throw new IOException ("Unexpected end of file.");
			}
		}
	}

	/**
	 * Reads exactly count bytes in 8 KB pieces; a count of 0 returns an empty array.
	 */
	private byte[] readRecordBytes (int count) throws IOException
	{
		// The initial capacity is capped, so a very large declared size allocates memory only as
		// data actually arrives.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(count, 8192));
		byte[] chunk = new byte[8192];
		int left = count;

		while (left > 0)
		{
			int numRead = stream.read (chunk, 0, Math.min(chunk.length, left));
			if (numRead < 0)
				throw new IOException ("Unexpected end of file.");
			out.write(chunk, 0, numRead);
			left -= numRead;
		}

		return out.toByteArray();
	}

	/**
	 * Returns the next record, or null when the budget or the stream is used up or a record
	 * declares size 0. IOException, RenderException and IndexOutOfBoundsException are all wrapped
	 * in a RenderException that carries the failing record's index.
	 */
	public synchronized AbstractRecord readRecord () throws RenderException
	{
		// The queue is always served first, so no stream bytes are read while records are pending.
		if (!pendingRecords.isEmpty())
		{
			AbstractRecord no = (AbstractRecord) pendingRecords.get(0);
			pendingRecords.remove(0);
			return no;
		}

		AbstractRecord no = null;
		byte[] bytes;

		// Fewer than 6 bytes left cannot hold a size-and-type prefix, so the records are treated
		// as ended.
		if (remainingBytes <= 3)
			return null;

		try
		{
			if (remainingBytes < 6)
			{
				return null;
			}

			int i = 0;
			int readCount;

			// Loops until all 6 prefix bytes are in or read returns 0 or a negative value. Once i
			// reaches 6 the requested length is 0, so read returns 0 and the loop ends.
			do
			{
				readCount = stream.read(headerBuffer, i, headerBuffer.length - i);
				if (readCount > 0)
					i += readCount;
			}
			while (readCount > 0);

			// The 6 bytes are charged to the budget before the short-read checks below.
			remainingBytes -= 6;

			// A stream that ends with fewer than 4 prefix bytes counts as a normal end; 4 or 5
			// bytes count as a truncated record.
			if (i < 4)
			{
				return null;
			}
			else if (i != 6)
			{
				throw new RenderException("Unexpected end of file.");
			}

			// This word count includes the 6-byte prefix itself.
			int recordSize = ByteConverter.readInt(headerBuffer, 0);

			if (recordSize == 0)
			{
				return null;
			}

			short type = ByteConverter.readShort(headerBuffer, 4);
			// Converts the word count to bytes and removes the prefix to get the parameter length.
			// For example, 5 words give 10 − 6 = 4 parameter bytes.
			recordSize *= 2;
			recordSize -= 6;

			// Sizes below 3 words, such as 2 (4 − 6 = −2), are rejected here. Doubling a very
			// large size can also wrap the int to a negative value and end up here.
			if (recordSize < 0)
			{
				throw new RenderException("File broken.");
			}

			// A read that ends early throws an IOException, which is reported against the current
			// record index.
			bytes = readRecordBytes(recordSize);
			remainingBytes -= recordSize;

			// Each listed function type maps to its own record class, and parsing is left entirely
			// to that class.
			switch (type)
			{
				case 0:
					no = new WmfEndOfFile();
					break;
				case 30:
					no = new WmfSaveDc();
					break;
				case 53:
					no = new WmfRealizePalette();
					break;
				case 247:
					no = new com.belvovio.watermark.internal.c.a.s.internal.properties.BytesRecord();
					break;
				case 258:
					no = new WmfSetBkMode();
					break;
				case 259:
					no = new WmfSetMapMode();
					break;
				case 260:
					no = new WmfSetRop2();
					break;
				case 262:
					no = new WmfSetPolyFillMode();
					break;
				case 263:
					no = new WmfSetStretchBltMode();
					break;
				case 264:
					no = new WmfSetTextCharExtra();
					break;
				case 295:
					no = new WmfRestoreDc();
					break;
				case 298:
					no = new WmfInvertRegion();
					break;
				case 299:
					no = new com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfMetafileRecord();
					break;
				case 300:
					no = new com.belvovio.watermark.internal.c.a.s.internal.properties.ReferenceRecord();
					break;
				case 301:
					no = new com.belvovio.watermark.internal.c.a.s.internal.properties.ClassRecord();
					break;
				case 302:
					no = new WmfSetTextAlign();
					break;
				case 322:
					no = new WmfDibCreatePatternBrush();
					break;
				case 496:
					no = new com.belvovio.watermark.internal.c.a.s.internal.properties.ConstantRecord();
					break;
				case 505:
					no = new WmfCreatePatternBrush();
					break;
				case 513:
					no = new WmfSetBkColor();
					break;
				case 521:
					no = new WmfSetTextColor();
					break;
				case 523:
					no = new WmfSetWindowOrg();
					break;
				case 524:
					no = new com.belvovio.watermark.internal.c.a.s.internal.records.WmfRecord524();
					break;
				case 525:
					no = new WmfSetViewportOrg();
					break;
				case 526:
					no = new WmfSetViewportExt();
					break;
				case 527:
					no = new WmfOffsetWindowOrg();
					break;
				case 529:
					no = new WmfOffsetViewportOrg();
					break;
				case 531:
					no = new WmfLineTo();
					break;
				case 532:
					no = new WmfMoveTo();
					break;
				case 544:
					no = new WmfOffsetClipRgn();
					break;
				case 552:
					no = new com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfRecord552();
					break;
				case 762:
					no = new com.belvovio.watermark.internal.c.a.s.internal.properties.ColorShortRecord();
					break;
				case 763:
					no = new com.belvovio.watermark.internal.c.a.s.internal.properties.ImageRecord();
					break;
				case 764:
					no = new com.belvovio.watermark.internal.c.a.s.internal.properties.ColorRecord();
					break;
				case 804:
					no = new WmfPolygon();
					break;
				case 805:
					no = new WmfPolyline();
					break;
				case 1040:
					no = new WmfScaleWindowExt();
					break;
				case 1042:
					no = new WmfScaleViewportExt();
					break;
				case 1045:
					no = new WmfExcludeClipRect();
					break;
				case 1046:
					no = new WmfIntersectClipRect();
					break;
				case 1048:
					no = new com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfRecord1048();
					break;
				case 1051:
					no = new WmfRectangle();
					break;
				case 1065:
					no = new WmfFrameRegion();
					break;
				case 1313:
					no = new WmfTextOut();
					break;
				case 1336:
					no = new com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfRecord1336();
					break;
				case 1564:
					no = new WmfRoundRect();
					break;
				case 1565:
					no = new com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfRecord1565();
					break;
				case 1574:
					no = new com.belvovio.watermark.internal.c.a.s.internal.ho.WmfRecord1574();
					break;
				case 1791:
					no = new com.belvovio.watermark.internal.c.a.s.internal.properties.EmbeddedRecord();
					break;
				case 2071:
					no = new com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfRecord2071();
					break;
				case 2074:
					no = new com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfRecord2074();
					break;
				case 2096:
					no = new WmfChord();
					break;
				case 2338:
					no = new com.belvovio.watermark.internal.c.a.s.internal.records.shape.ShapeRecord();
					break;
				case 2368:
					no = new com.belvovio.watermark.internal.c.a.s.internal.records.shape.RoundRectRecord();
					break;
				case 2610:
					no = new com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords.WmfRecord2610();
					break;
				case 2851:
					no = new com.belvovio.watermark.internal.c.a.s.internal.records.shape.RectPairRecord();
					break;
				case 2881:
					no = new com.belvovio.watermark.internal.c.a.s.internal.records.shape.TwoRectRecord();
					break;
				case 3907:
					no = new com.belvovio.watermark.internal.c.a.s.internal.records.shape.ExtRectRecord();
					break;
				case 0x0D33:
					no = new com.belvovio.watermark.internal.c.a.s.internal.records.shape.DibToDeviceRecord();
					break;
				case 0x041F:
					no = new com.belvovio.watermark.internal.c.a.s.internal.records.shape.PixelSetRecord();
					break;
				// Unknown types still come back as a record and keep their type code, so callers
				// can pass over them.
				default:
					no = new RawRecord(type);
					break;
			}
			// Every parser gets the whole parameter array, starting at offset 0.
			no.parse (bytes, 0, bytes.length);

			// The index advances only after a successful parse, so error messages name the record
			// that failed.
			recordIndex++;
			return no;
		}
		catch (IOException e)
		{
			// All three catches wrap the cause, so callers only need to handle RenderException.
			throw new RenderException("Error reading Wmf record number " + recordIndex, e);
		}
		catch (RenderException ex)
		{
			throw new RenderException("Error reading Wmf record number " + recordIndex, ex);
		}
		catch (IndexOutOfBoundsException e)
		{
			throw new RenderException("Error reading Wmf record number " + recordIndex, e);
		}
	}

	/**
	 * Returns null when no placeable header was seen or its bounds had a zero side.
	 */
	public WmfPlaceableHeader getPlaceableHeader()
	{
		return placeableHeader;
	}

	public WmfHeader getMetaHeader()
	{
		return metaHeader;
	}
}
