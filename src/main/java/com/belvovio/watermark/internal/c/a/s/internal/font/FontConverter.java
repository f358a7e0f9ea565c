/*
 * Turns a FontDefinition into a loaded TtfFont, which convert returns as a Font2. prepareSource
 * inspects the input and sets stage, and convert then picks the path from stage. TrueType, TTC and
 * OpenType files have their tables read; EOT and fntdata data are first rewritten to TrueType
 * bytes and then read the same way. A FontSource whose settings are FontSource.Kind has its tables
 * read and its listed glyphs copied into a new font, while any other FontSource gets glyphs traced
 * from its character entries. Both FontSource paths serialize the built font and reload it from
 * those bytes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.EndOfStreamException;
import com.belvovio.watermark.internal.c.a.s.internal.io.PathUtil;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.StringExtensions;

import java.util.Iterator;

public class FontConverter extends FontBuilder {
	private FontDefinition fontInput;
	/**
	 * Created once with the converter and never replaced; the output TtfFont and the source
	 * FontProgram are both built on it, so readTables fills the table objects they were given.
	 */
	private FontData2 fontTables = FontData2.create();
	private TtfFont fontOutput;
	private FontProgram sourceFont;

	/**
	 * Path for convert: 0 for a TrueType, TTC or OpenType source, 1 after EOT or fntdata input was
	 * rewritten to TrueType, 2 for a FontSource with FontSource.Kind settings, 3 for any other
	 * FontSource.
	 */
	private int stage = 0;

	/**
	 * Sets fontOutput, sourceFont and stage from fontInput, and for EOT or fntdata input replaces
	 * fontInput itself; throws FontNotFoundException on null input and FontParseException when no
	 * loadable source is found.
	 */
	private void prepareSource() {
		if (this.fontInput == null)
			throw new FontNotFoundException("Font creation error. Could not find the font.");

		// Stage is an instance field, so it is reset here on every call; it stays 0 on the plain
		// TrueType-family path.
		this.stage = 0;
		if (Operators.isInstance(this.fontInput, FontSource.class)) {
			if (Operators.isInstance(((FontSource) this.fontInput).getSettings(), FontSource.Kind.class)) {
				this.fontOutput = new TtfFont(this.fontInput, this.fontTables);
				this.sourceFont = new BulletInfo((FontSource) this.fontInput, this.fontOutput, this.fontTables);
				this.stage = 2;
			} else {
				// Stage 3 starts from an empty font that rebuildFontMetrics fills, and no
				// sourceFont is set on this path.
				this.fontOutput = new TtfFont();
				this.stage = 3;
			}
		} else {
			String ext = null;
			FontInfo stream = null;
			FontInfo ttfFontInfo = null;

			// A single source without a subfamily takes its format from the lowercased file name
			// of a PsLiteral source; a source of any other kind leaves ext null, which falls back
			// to ttf below.
			if (this.fontInput.getSources().length == 1
					&& this.fontInput.getSources()[0].getSubfamily() == null) {
				PsLiteral psliteral = Operators.as(this.fontInput.getSources()[0].getSource(), PsLiteral.class);
				if (psliteral != null) {
					ext = StringExtensions.substringFrom(
							StringExtensions.toLower(PathUtil.getFileName(psliteral.getValue())),
							'.');
				}
				ttfFontInfo = this.fontInput.getSources()[0];
			} else {
				// Walking from the last source to the first and overwriting on each match makes
				// the earliest matching source win: with subfamilies [ttf, eot], index 1 picks
				// eot, then index 0 replaces it with ttf.
				for (int i = this.fontInput.getSources().length - 1; i >= 0; i--) {
					if (StringExtensions.equals(this.fontInput.getSources()[i].getSubfamily(),
							FontFileExtensions.getTtfExtension())
							|| StringExtensions.equals(this.fontInput.getSources()[i]
									.getSubfamily(),
									FontFileExtensions.getTtcExtension())
							|| StringExtensions.equals(this.fontInput.getSources()[i]
									.getSubfamily(),
									FontFileExtensions.getOtfExtension())
									|| StringExtensions.equals(this.fontInput.getSources()[i].getSubfamily(),
											FontFileExtensions.getEotExtension())
											|| StringExtensions.equals(this.fontInput.getSources()[i].getSubfamily(),
													FontFileExtensions.getFntdataExtension())) {
						ext = this.fontInput.getSources()[i].getSubfamily();
						ttfFontInfo = this.fontInput.getSources()[i];
					}
				}
			}
			if (StringExtensions.isNullOrEmpty(ext))
				ext = "ttf";

			// A chosen source whose extension is none of the five recognised ones leaves stream
			// null and ends in the FontParseException below.
			if (ttfFontInfo != null) {
				if (StringExtensions.equals(ext, FontFileExtensions.getTtfExtension())
						|| StringExtensions.equals(ext, FontFileExtensions.getTtcExtension())
						|| StringExtensions.equals(ext, FontFileExtensions.getOtfExtension())) {
					stream = ttfFontInfo;
				} else if (StringExtensions.equals(ext, FontFileExtensions.getEotExtension())
						|| StringExtensions.equals(ext, FontFileExtensions.getFntdataExtension())) {
					// EotFont decodes the data into TrueType bytes in memory, and the input is
					// swapped for a one-source ttf definition over those bytes, so the later steps
					// see only TrueType.
					this.stage = 1;
					Stream typedStream = ttfFontInfo.getSource().getStream();
					try {

						MemoryStream tempStream = new MemoryStream();
						try {
							new EotFont(typedStream).writeTo(tempStream);
							tempStream.close();
							this.fontInput = new FontDefinition(
								0,
								"ttf",
								new ByteArrayFontData(tempStream.toArray()));
							stream = this.fontInput.getSources()[0];
						}
						finally
						{
							if (tempStream != null) tempStream.dispose();
						}
						
					} finally {
						// Both the temporary buffer and the original source stream are disposed
						// even when decoding throws.
						if (typedStream != null) typedStream.dispose();
					}
				}
			}

			if (stream == null)
				throw new FontParseException("could not load font");

			this.fontOutput = new TtfFont(this.fontInput, this.fontTables);
			this.sourceFont = new FontProgram(stream, this.fontOutput,
					this.fontTables);
		}
	}

	/**
	 * Copies each glyph listed in the FontSource from fontOutput into a fresh variant font, maps
	 * it to the entry's character code, then serializes the variant and reloads it as fontOutput.
	 * Returns at once when the input is not a FontSource; convert calls it only after readTables.
	 */
	private void subsetGlyphs() {
		FontSource subset = Operators.as(this.fontInput, FontSource.class);
		if (subset == null) return;

		this.fontOutput.setFullName(subset.getSettings().getName());
		this.fontOutput.setCmapCache(new CmapTable(subset.getCmap()));
		this.fontOutput.setFamilyName(subset.getSettings().getName());
		this.fontOutput.getFontData().addEntry(new GlyphLoader(this.sourceFont, 0L, 0L, 0L));

		// The variant gets its own name and cmap cache; each glyph added below receives the id
		// that addGlyph returns, and that id is what the character mapping uses.
		TtfFont newFont = (TtfFont) Font2
				.createVariant(0, this.fontOutput, new Options(false));
		newFont.setFullName(subset.getSettings().getName());
		newFont.setCmapCache(new CmapTable(subset.getSettings().getName()));

		int i = 0;
		Iterator iterator = subset.getGlyphs().getKeys().getIterator();
		try {
			while (iterator.hasNext()) {
				int karr = Operators.cast(iterator.next(), int.class).intValue();
				i++;
				FontSource.GlyphEntry arr = (FontSource.GlyphEntry) subset.getGlyphs().get_Item(
						karr);
				FontModel glyph = this.fontOutput.getGlyphById(karr);
				// A wrapped glyph is unwrapped so the underlying glyph is the one copied.
				if (Operators.isInstance(glyph,
						GlyphWrapper.class))
					glyph = ((GlyphWrapper) glyph).getGlyph();
				// The entry's width replaces the glyph's advance width only when the read font has
				// no hmtx table.
				if (this.fontOutput.getFontData().getHmtx() == null)
					glyph.setAdvanceWidth(arr.getWidth());
				int nGlyphId = newFont.addGlyph(glyph);
				newFont.getGlyphTable().addMapping(nGlyphId, (char) arr.getCode());
			}
		}
		finally
		{
			// The iterator is disposed only when it actually implements Disposable.
			if (Operators.canCastTo(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
		byte[] data = null;
		MemoryStream s = new MemoryStream();
		try {
			// Writing every table and loading the bytes back turns the in-memory variant into a
			// parsed font, which becomes the result.
			TableWriterBase.write(newFont, s).writeAll();
			s.close();
			data = s.toArray();
		}
		finally
		{
			if (s != null) s.dispose();
		}
		
		this.fontOutput = (TtfFont) Font2.load(0,
				new ByteArrayFontData(data));
	}

	/**
	 * Builds glyphs from a FontSource's character entries: each entry is traced into a new outline
	 * glyph scaled by k and mapped to its code, then the font is serialized and reloaded as
	 * fontOutput. It writes into the empty TtfFont created for stage 3 and returns early when the
	 * input is not a FontSource.
	 */
	private void rebuildFontMetrics() {
		FontSource subset = Operators.as(this.fontInput,
				FontSource.class);
		if (subset == null)
			return;

		this.fontOutput.setFullName(subset.getSettings().getName());
		this.fontOutput.setCmapCache(new CmapTable(subset.getCmap()));
		this.fontOutput.setFamilyName(subset.getSettings().getName());

		this.fontOutput.setStyleName("Regular");

		// The settings must be a FontSource.MetricsEntry, or this cast throws. k is the output
		// unitsPerEm (masked to unsigned) divided by the source unitsPerEm times the point size
		// over 72; for example 2048 / (1000 * 36 / 72) = 4.096.
		int unitsPerEm = ((FontSource.MetricsEntry)subset.getSettings()).getUnitsPerEm();
		double k = (this.fontOutput.getFontData().getHeadTable().getUnitsPerEm() & 0xffffffffL)
				/ (unitsPerEm * subset.getSettings().getSize() / 72.0);

		Iterator iterator = subset.getChars().getKeys().getIterator();
		try {
			while (iterator.hasNext()) {
				int karr = Operators.cast(iterator.next(), int.class).intValue();

				FontSource.CharEntry arr = (FontSource.CharEntry) subset.getChars().get_Item(
						karr);

				FontModel glyph = new FontModel();
				BitmapTracer tracer = new BitmapTracer(glyph, k);
				tracer.trace(arr);

				// Entry widths are divided by 4 before scaling, so a width of 400 with k = 4.096
				// gives an advance of 409.6.
				glyph.setAdvanceWidth(arr.getWidth() / 4.0 * k);

				int nGlyphId = this.fontOutput.addGlyph(glyph);
				this.fontOutput.getGlyphTable().addMapping(nGlyphId, (char) arr.getCode());
			}
		}
		finally
		{
			if (Operators.canCastTo(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}

		byte[] data = null;
		MemoryStream s = new MemoryStream();
		try {
			TableWriterBase.write(this.fontOutput, s).writeAll();
			s.close();
			data = s.toArray();
		}
		finally
		{
			if (s != null) s.dispose();
		}

		this.fontOutput = (TtfFont) Font2.load(0,
				new ByteArrayFontData(data));
	}

	/**
	 * Parses the table directory at the source stream's offset and registers every table record on
	 * fontOutput. It then reads table contents into fontTables in a fixed order and copies naming
	 * strings onto fontOutput. The reader is disposed on every exit.
	 */
	private void readTables() {
		BinaryReader reader = new BinaryReader(this.sourceFont.getStream());
		try
		{
			reader.seek(this.sourceFont.getStream().getOffset());
			// The directory header is a 32-bit version followed by four unsigned 16-bit fields.
			long version = reader.readUInt32();
			int numTables = reader.readUnsignedShort();
			int searchRange = reader.readUnsignedShort();
			int entrySelector = reader.readUnsignedShort();
			int rangeShift = reader.readUnsignedShort();

			this.fontTables.setHeader(new TableDirectory(version, numTables, searchRange, entrySelector, rangeShift));

			// Each record is a 4-byte tag and three unsigned 32-bit values, 16 bytes in all; the
			// mask treats numTables as unsigned 16-bit.
			for (int i = 0; i < (this.fontTables.getHeader().getNumTables() & 0xffff); i++) {
				String tag = reader.readStringUtf8(4);
				long checkSum = reader.readUInt32();
				long offset = reader.readUInt32();
				long length = reader.readUInt32();
				this.fontOutput.addTable(tag, this.sourceFont, checkSum,
						offset, length);
			}

			// Only head and maxp throw when absent or oversized; every other table in that state
			// is skipped without error.
			readRequiredTable("head", this.fontTables.getHead(), reader);
			readTable("name", this.fontTables.getNameTable(), reader, false);
			readRequiredTable("maxp", this.fontTables.getMaxpTable(), reader);
			readTable("loca", this.fontTables.getLoca(), reader, false);
			readTable("cmap", this.fontTables.getCmap(), reader, false);
			readTable("hhea", this.fontTables.getHhea(), reader, false);
			readTable("hmtx", this.fontTables.getHmtx(), reader, false);
			readTable("post", this.fontTables.getPost(), reader, false);
			readTable("glyf", this.fontTables.getGlyf(), reader, false);
			readTable("kern", this.fontTables.getKern(), reader, false);
			readTable("cff", this.fontTables.getCff(), reader, false);
			readTable("cvt", this.fontTables.getCvt(), reader, false);
			readTable("fpgm", this.fontTables.getFpgm(), reader, false);
			readTable("prep", this.fontTables.getPrep(), reader, false);
			readTable("OS/2", this.fontTables.getOs2(), reader, false);

			readTable("GDEF", this.fontTables.getGdef(), reader, false);
			readTable("GSUB", this.fontTables.getGsub(), reader, false);
			readTable("GPOS", this.fontTables.getGpos(), reader, false);

			// Name IDs 1, 2, 4 and 6 are the family, subfamily, full and PostScript names; the
			// full name keeps both its string and its record offset, and the PostScript name keeps
			// only the offset.
			if (this.fontOutput.getFontData().getNameTable() != null) {
				this.fontOutput.setFullName(this.fontOutput.getFontData().getNameTable()
						.getNameString(4));
				this.fontOutput.setFullNameOffset(this.fontOutput.getFontData().getNameTable()
						.getNameRecordOffset(4));
				this.fontOutput.setPostScriptNameOffset(this.fontOutput.getFontData().getNameTable()
						.getNameRecordOffset(6));
				this.fontOutput.setFamilyName(this.fontOutput.getFontData().getNameTable()
						.getNameString(1));
				this.fontOutput.setStyleName(this.fontOutput.getFontData().getNameTable()
						.getNameString(2));
			}
		}
		finally
		{
			if (reader != null) reader.dispose();
		}
	}

	/**
	 * Same as readTable with required set, so a missing table or an out-of-range length throws
	 * FontTableException.
	 */
	private void readRequiredTable(String tag, FontTableBase table,
			BinaryReader reader) {
		readTable(tag, table, reader, true);
	}

	/**
	 * Reads one table's content and leaves the reader where it was. A null table, or one whose
	 * unsigned length is not smaller than the reader's length, is skipped, or throws one of two
	 * messages when required.
	 */
	private static void readTable(String tag, FontTableBase table,
			BinaryReader reader, boolean required) {
		if (table == null
				|| (table.getLength() & 0xffffffffL) >= reader
						.getLength()) {
			if (required) {
				if (table == null)
					throw new FontTableException(StringExtensions.format(
							"The required table '{0}' was not found.", tag));
				throw new FontTableException(
						StringExtensions.format("The required table '{0}' is out of file. The font file is broken.",
										tag));
			}
			return;
		}

		try {
			// Restoring the saved position keeps the reader unchanged for the next table, however
			// much readContent consumed.
			long position = reader.getPosition();
			table.readContent(reader);
			reader.seek(position);
		} catch (EndOfStreamException endException) {
			// In error mode 1 a truncated table is left partly read and parsing moves on;
			// otherwise it becomes UnexpectedFontException.
			if (FontSettings.getInstance().getErrorMode() == 1) {
				return;
			}

			throw new UnexpectedFontException("Unexpected font parsing exception", endException);
		} catch (RuntimeException runtimeException) {
			// Any other runtime failure is rethrown as FontTableException naming the tag.
			throw new FontTableException(StringExtensions.format(
					"Parsing of table '{0}' has failed.", tag),
					runtimeException);
		}
	}

	/**
	 * Runs the steps for the stage that prepareSource chose and returns fontOutput; each call
	 * overwrites fontInput, stage, fontOutput and sourceFont. A FontException passes through
	 * unchanged and other runtime errors become UnexpectedFontException. An end of stream returns
	 * the partial fontOutput when the error mode is 1.
	 */
	@Override
	public Font2 convert(FontDefinition input) {
		try {
		this.fontInput = input;
		prepareSource();

		switch (this.stage) {
		case 0:
		case 1:
			readTables();

			break;
		case 2:
			readTables();
			subsetGlyphs();

			break;
		// Stage 3 has no sourceFont, so it skips readTables and builds everything from the
		// FontSource.
		case 3:
			rebuildFontMetrics();
		}
		} catch (EndOfStreamException endException) {
			if (FontSettings.getInstance().getErrorMode() == 1) {
				return this.fontOutput;
			}

			throw new UnexpectedFontException("Unexpected font parsing exception", endException);
		}
		catch (FontException fontException) {
			 throw fontException;
		}
		catch (RuntimeException runtimeException) {
			throw new UnexpectedFontException("Unexpected font parsing exception", runtimeException);
		}

		return this.fontOutput;
	}
}
