/*
 * Holds one TrueType/OpenType font as a set of tables kept in a FontData2. The no-argument
 * constructor builds default tables plus a placeholder glyph; the other constructor starts from
 * given font data, and addTable fills tables one tag at a time. The naming table's nameChanged
 * event drives onNameChanged, which keeps the cached family, style, full name, style flags and
 * both CmapTable caches in step, while the setters write names back into that table. Glyph lookups
 * go to an embedded CFF font when one loads lazily, otherwise to the glyph loader, with the post
 * table turning names into ids. getGlyphs shapes text and runs GSUB lookups when GDEF and GSUB
 * both exist, and subsetFont builds a new font that carries over the source's hinting data, limits
 * and name records.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.Iterator;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.EventArgs;
import com.belvovio.watermark.internal.system.EventHandler;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

public class TtfFont extends Font2
{
	/**
	 * Returned by getGlyphTable; both constructors build it around this font.
	 */
	private TtfCharMapper glyphTableProvider;

	/**
	 * Created from the current font data on the first getFontMetrics call and reused afterwards.
	 */
	private OpenTypeFontMetrics textRenderer;
	private FontData2 fontData;
	/**
	 * Returned by getDefinition; it stays null for fonts made by the no-argument constructor,
	 * which includes every subsetFont result.
	 */
	private FontDefinition parentFont;
	/**
	 * Written only inside ensureCffLoaded while floatLock is held; it stays null when the font has
	 * no CFF table or the table has no stream.
	 */
	private Font2 cffFont;
	private Object floatLock = new Object();
	private boolean cffLoaded;
	private String fullName;
	private String familyName;
	private String styleName;
	/**
	 * Recomputed by parseStyleFlags whenever the style name changes, either through setStyleName
	 * or through a name id 2 change event.
	 */
	private int styleFlags;
	/**
	 * Replaced on a name id 4 change, while glyphCache is replaced on a name id 6 change;
	 * otherwise each is created lazily by its getter.
	 */
	private CmapTable cmapCache;
	private CmapTable glyphCache;
	private Object cmapLock = new Object();
	private Object glyphLock = new Object();

	/**
	 * Holds every tag passed to addTable, in call order, including tags that match no known table.
	 */
	private ResizableList<String> loadedScripts = new ResizableList<String>();

	/**
	 * The switches in addTable and buildCmapTable depend on each tag's position here: "arab" is 0,
	 * and "name" through "gsub" take 1 to 18. Reordering or inserting a tag changes which table
	 * class a tag creates. addTable lower-cases and trims tags before the lookup, which is why
	 * "cff" and "os/2" are written lower-case and unpadded.
	 */
	private static final NameTable KNOWN_TABLE_TAGS = new NameTable("arab", "name", "maxp", "head", "glyf", "loca",
			"cmap", "hhea", "hmtx", "post", "kern", "cff", "cvt", "fpgm", "prep",
			"os/2", "gdef", "gpos", "gsub");

	public TtfFont()
	{
		this.glyphTableProvider = new TtfCharMapper(this);
		// Every table this constructor adds must be in place before addGlyph runs below, because
		// addGlyph reads the glyph loader, offset, position, rule-set and maxp tables.
		this.fontData = FontData2.create();

		this.fontData.add(new MetricsTable(fontData, this));

		// Set right after the metrics table is created, so the format is fixed before any glyph
		// offset is written.
		this.fontData.getMetricsTable().setIndexToLocFormat((short)1);
		
		this.fontData.add(new PositionTable(fontData, this));
		this.fontData.add(new RuleSetTable(fontData, this));
		this.fontData.add(new MaxpTable(fontData, this));
		this.fontData.add(new Os2Table(fontData, this));
		this.fontData.add(new NamingTable(fontData, this));
		// Registering the handler here lets later name changes on this table refresh the cached
		// names through onNameChanged.
		this.fontData.getNamingTable().nameChanged.addHandler(new EventHandler()
		{

			@Override
			public String getDelegateId()
			{
				return "Aspose.Fonts.TTF.TTFFont.NameTableOnNameChanged(System.Object,System.EventArgs)";

			}

			@Override
			public void invoke(Object sender, EventArgs eventArgs)
			{
				onNameChanged(sender, eventArgs);
				
			}});
		this.fontData.add(new PostTable(fontData, this));
		this.fontData.add(new CharMapTable(fontData, this));
		this.fontData.add(new OffsetTable(fontData, this));


		this.fontData.add(new GlyphLoader(fontData, this));

		// Placeholder glyph made of two nested rectangles
		FontModel tmpGlyph = new FontModel();

		// The outer rectangle spans the 600-unit width by the units-per-em height, read as an
		// unsigned 32-bit value. The inner rectangle is inset by border; with 1000 units per em it
		// runs from (5,5) to (595,995). Each contour starts and ends at the same corner.
		tmpGlyph.setWidth(600.0);
		tmpGlyph.getOutline().getSegments().add(new QuadPointsAnnotation(0.0, 0.0));
		tmpGlyph.getOutline().getSegments().add(new Point2D2(0.0, fontData.getMetricsTable().getUnitsPerEm() & 0xFFFFFFFFL));
		tmpGlyph.getOutline().getSegments().add(new Point2D2(tmpGlyph.getWidth(), fontData.getMetricsTable().getUnitsPerEm() & 0xFFFFFFFFL));
		tmpGlyph.getOutline().getSegments().add(new Point2D2(tmpGlyph.getWidth(), 0.0));
		tmpGlyph.getOutline().getSegments().add(new PointD(0.0, 0.0));

		int border = 5;

		tmpGlyph.getOutline().getSegments().add(new QuadPointsAnnotation(border, border));
		tmpGlyph.getOutline().getSegments().add(new Point2D2(tmpGlyph.getWidth() - border, border));
		tmpGlyph.getOutline().getSegments().add(new Point2D2(tmpGlyph.getWidth() - border, (fontData.getMetricsTable().getUnitsPerEm() & 0xFFFFFFFFL) - border));
		tmpGlyph.getOutline().getSegments().add(new Point2D2(border, (fontData.getMetricsTable().getUnitsPerEm() & 0xFFFFFFFFL) - border));
		tmpGlyph.getOutline().getSegments().add(new PointD(border, border));

		addGlyph(tmpGlyph);

		// Map character 0xFFFF to glyph 0
		this.fontData.getCharMapTable().addMapping(0xFFFF, 0);
	}
	
	/**
	 * Brings the cached fields back in line with the naming table after a record changes. Only
	 * name ids 1, 2, 4 and 6 are handled and any other id is ignored. Ids 4 and 6 replace the cmap
	 * and glyph caches with tables the naming table supplies, discarding any lazily created cache.
	 */
	private void onNameChanged(Object sender,
			  EventArgs eventArgs) {

			NamingTable.NameChangedEventArgs args = (NamingTable.NameChangedEventArgs)eventArgs;
			switch (args.nameId)
			{
				case 1:
					this.familyName = this.getFontData().getNamingTable().getName(1);
					break;
				case 2:
					this.styleName = getFontData().getNamingTable().getName(2);
					this.styleFlags = TtfFont.parseStyleFlags(this.styleName);

					break;
				case 4:
					this.fullName = getFontData().getNamingTable().getName(4);
					this.cmapCache = getFontData().getNamingTable().getCmapTable(4);
					break;
				case 6:
					this.glyphCache = getFontData().getNamingTable().getCmapTable(6);
					break;
			}
			
		}
	
	/**
	 * Unlike the no-argument constructor, this one adds no tables, no placeholder glyph and no
	 * name-change handler. The cached names stay null until a setter runs or a naming table added
	 * through addTable reports a change.
	 */
	public TtfFont(FontDefinition parentFont, FontData2 fontData)
	{
		this.glyphTableProvider = new TtfCharMapper(this);

		this.fontData = fontData;
		this.parentFont = parentFont;

		styleFlags = 0;
	}

	/**
	 * Returns true in three cases. The first is no naming table but a lookup table whose entry
	 * count and raw data length both equal fixed values. The second is a family name containing
	 * "MingLi" or "DFKai". The third is a family name containing "+___" together with an OS/2
	 * vendor id whose four bytes read 'D','Y','N','A', each masked to an unsigned byte before
	 * comparison. A null family name leaves only the first case.
	 */
	public final boolean isCjkFont()
	{
		return (getFontData().getNamingTable() == null && getFontData().getLookupTable() != null && (getFontData().getLookupTable().getEntries()
				.size() == 441 && getFontData().getLookupTable().getRawData().length == 36963)) || (getFamilyName() != null && (StringHelper
						.indexOf(getFamilyName(), "MingLi") > -1 || StringHelper.indexOf(getFamilyName(), "DFKai") > -1
						|| ((StringHelper.indexOf(getFamilyName(), "+___") > -1 && ((getFontData().getOs2Table().getVendorId()[0] & 0xFF) == 'D' && (getFontData()
							.getOs2Table().getVendorId()[1] & 0xFF) == 'Y')) && ((getFontData().getOs2Table().getVendorId()[2] & 0xFF) == 'N' && (getFontData().getOs2Table().getVendorId()[3] & 0xFF) == 'A'))));
	}

	/**
	 * Appends the program to the glyph loader's stream, so the glyph loader must already exist.
	 */
	public final void addInstruction(FontProgram instruction)
	{
		getFontData().getGlyphLoader().getStream().append(instruction);
	}

	public FontData2 getFontData()
	{
		return fontData;
	}

	/**
	 * The first call may load the embedded CFF font; later calls return the same object, which is
	 * null when there is none.
	 */
	public Font2 getCffFont()
	{
		ensureCffLoaded();
		return cffFont;
	}

	@Override
	public int getFontType()
	{
		return 0;
	}

	/**
	 * Returns the cached value, which stays null until setFamilyName runs or the naming table
	 * reports a name id 1 change.
	 */
	public String getFamilyName()
	{
		return familyName;

	}

	/**
	 * The cached value is always set; the naming table is written only when one exists.
	 */
	public void setFamilyName(String familyName)
	{
		this.familyName = familyName;

		if (getFontData().getNamingTable() != null)
		{
			getFontData().getNamingTable().setName(1, this.familyName);
		}
	}

	/**
	 * Flags are parsed here so getStyleFlags matches the last style name set; for example, "Bold"
	 * gives 2.
	 */
	public void setStyleName(String styleName)
	{
		this.styleName = styleName;
		this.styleFlags = TtfFont.parseStyleFlags(this.styleName);

		if (getFontData().getNamingTable() != null)
		{
			getFontData().getNamingTable().setName(2, this.styleName);
		}
	}

	public int getStyleFlags()
	{
		return styleFlags;
	}

	public String getStyleName()
	{
		return styleName;
	}

	private long fullNameOffset;
	private long postScriptNameOffset;

	/**
	 * Where the full name (name id 4) stands in the naming table's string storage.
	 */
	public final void setFullNameOffset(long value)
	{
		fullNameOffset = value;
	}

	/**
	 * Where the PostScript name (name id 6) stands in the naming table's string storage.
	 */
	public final void setPostScriptNameOffset(long value)
	{
		postScriptNameOffset = value;
	}

	/**
	 * The glyphs a subset of this font keeps; a whole font keeps every glyph and has none.
	 */
	public FontValueList getChangeTracker()
	{
		return null;
	}

	@Override
	public String getFullName()
	{

		return this.fullName;
	}

	/**
	 * Unlike the family and style setters, a null full name is only cached and is never written
	 * into the naming table.
	 */
	public void setFullName(String fullName)
	{
		this.fullName = fullName;

		if ((getFontData().getNamingTable() != null) && (this.fullName != null))
		{
			getFontData().getNamingTable().setName(4, this.fullName);
		}
	}

	/**
	 * Lazily creates a table keyed by the current full name. The second null check inside the lock
	 * lets a thread that waited reuse the table made by the thread ahead of it instead of
	 * replacing it.
	 */
	public CmapTable getCmapCache()
	{
		if (this.cmapCache == null)
		{
			synchronized (this.cmapLock)
			{
				if (this.cmapCache == null)
				{
					this.cmapCache = new CmapTable(this.getFullName());
				}
			}
		}

		return this.cmapCache;
	}

	public void setCmapCache(CmapTable cmapCache)
	{
		this.cmapCache = cmapCache;
	}

	/**
	 * Uses the same lazy creation as getCmapCache but with its own lock, so the two caches never
	 * wait on each other.
	 */
	public CmapTable getGlyphCache()
	{
		if (this.glyphCache == null)
		{
			synchronized (this.glyphLock)
			{
				if (this.glyphCache == null)
				{
					this.glyphCache = new CmapTable(this.getFullName());
				}
			}
		}
		return this.glyphCache;
	}

	public void setGlyphCache(CmapTable glyphCache)
	{
		this.glyphCache = glyphCache;
	}

	/**
	 * Returns the maxp table's glyph count read as an unsigned 16-bit value, or 0 when there is no
	 * maxp table.
	 */
	public int getUnitsPerEm()
	{
		if (getFontData().getMaxpTable() == null)
		{
			return 0;
		}
		return getFontData().getMaxpTable().getGlyphCount() & 0xFFFF;
	}

	@Override
	public DiagramContext getFontMetrics()
	{
		if (textRenderer == null)
		{
			textRenderer = new OpenTypeFontMetrics(getFontData());
		}

		return textRenderer;
	}

	@Override
	public GlyphTable getGlyphTable()
	{
		return glyphTableProvider;
	}

	@Override
	public FontDefinition getDefinition()
	{
		return parentFont;
	}

	/**
	 * Builds a fresh TtfFont, so the result starts with the default tables and placeholder glyph.
	 * Settings are copied only when source is a TtfFont; any other source yields that bare font.
	 * None of the source's glyphs are copied here.
	 */
	public static Font2 subsetFont(Font2 source, Options options)
	{
		TtfFont result = new TtfFont();
		TtfFont font = (TtfFont) ((source instanceof TtfFont) ? source : null);

		if (font != null)
		{
			// With hinting enabled, the instruction stream is copied, along with each of
			// ShortArrayTable, FontTableData and LookupTable that the source has. For each table,
			// the target table is added first, then the source's raw bytes are read and stored as
			// its data.
			if (options.isHintingEnabled())
			{
				result.addInstruction(font.getFontData().getMetricsTable().getStream());

				byte[] buf = null;
				long offset = 0;
				long length = 0;

				if (font.getFontData().getShortArrayTable() != null)
				{
					result.getFontData().add(new ShortArrayTable(result.getFontData(), result));

					// One-element arrays act as out parameters. Only the buffer is used
					// afterwards; the offset and length are read back but not applied.
					byte[][] __buf = { buf };
					long[] __offset = { offset };
					long[] __length = { length };

					font.getFontData().getShortArrayTable().readData(__buf, __offset, __length);

					buf = __buf[0];
					offset = __offset[0];
					length = __length[0];

					result.getFontData().getShortArrayTable().data = buf;
				}

				if (font.getFontData().getFontTableData() != null)
				{
					result.getFontData().add(new FontTableData(result.getFontData(), result));

					byte[][] __buf = { buf };
					long[] __offset = { offset };
					long[] __length = { length };

					font.getFontData().getFontTableData().readData(__buf, __offset, __length);

					buf = __buf[0];
					offset = __offset[0];
					length = __length[0];

					result.getFontData().getFontTableData().data = buf;
				}

				if (font.getFontData().getLookupTable() != null)
				{
					result.getFontData().add(new LookupTable(result.getFontData(), result));

					byte[][] __buf = { buf };
					long[] __offset = { offset };
					long[] __length = { length };

					font.getFontData().getLookupTable().readData(__buf, __offset, __length);

					buf = __buf[0];
					offset = __offset[0];
					length = __length[0];

					result.getFontData().getLookupTable().data = buf;
				}
			}

			// Only these maxp limits are copied; the result keeps its own glyph count.
			if (font.getFontData().getMaxpTable() != null)
			{
				result.getFontData().getMaxpTable().setMaxZones(font.getFontData().getMaxpTable().getMaxZones());
				result.getFontData().getMaxpTable().setMaxTwilightPoints(font.getFontData().getMaxpTable().getMaxTwilightPoints());
				result.getFontData().getMaxpTable().setMaxStorage(font.getFontData().getMaxpTable().getMaxStorage());
				result.getFontData().getMaxpTable().setMaxFunctionDefs(font.getFontData().getMaxpTable().getMaxFunctionDefs());
				result.getFontData().getMaxpTable().setMaxInstructionDefs(font.getFontData().getMaxpTable().getMaxInstructionDefs());
				result.getFontData().getMaxpTable().setMaxStackElements(font.getFontData().getMaxpTable().getMaxStackElements());
			}

			if (font.getFontData().getMetricsTable() != null)
			{
				// Header fields are copied one by one, while units per em and the index-to-loc
				// format keep the values the new font set.
				result.getFontData().getMetricsTable().setFontRevision(font.getFontData().getMetricsTable().getFontRevision());
				result.getFontData().getMetricsTable().setFlags(font.getFontData().getMetricsTable().getFlags());
				result.getFontData().getMetricsTable().setCreated(font.getFontData().getMetricsTable().getCreated());
				result.getFontData().getMetricsTable().setModified(font.getFontData().getMetricsTable().getModified());
				result.getFontData().getMetricsTable().setMacStyle(font.getFontData().getMetricsTable().getMacStyle());
				result.getFontData().getMetricsTable().setLowestRecPpem(font.getFontData().getMetricsTable().getLowestRecPpem());
				result.getFontData().getMetricsTable().setFontDirectionHint(font.getFontData().getMetricsTable().getFontDirectionHint());
			}

			if (font.getFontData().getOs2Table() != null)
			{
				// The whole OS/2 record is copied first, then fsType is set to 8 whatever value
				// the source had.
				result.getFontData().getOs2Table().copyFrom(font.getFontData().getOs2Table());
				result.getFontData().getOs2Table().setFsType(8);
			}

			if (font.getFontData().getNamingTable() != null)
			{
				// Only name ids 1 to 6 are copied, and any id the source lacks keeps the result's
				// existing value.
				copyNameRecord(result, font, 1);
				copyNameRecord(result, font, 2);
				copyNameRecord(result, font, 3);
				copyNameRecord(result, font, 4);
				copyNameRecord(result, font, 5);
				copyNameRecord(result, font, 6);
			}
		}

		return result;
	}

	/**
	 * The target comes first and the source second. A null source name is skipped rather than
	 * clearing the target record.
	 */
	private static void copyNameRecord(TtfFont font, TtfFont source, int id)
	{
		String s = source.getFontData().getNamingTable().getName(id);

		if (s != null)
		{
			font.getFontData().getNamingTable().setName(id, s);
		}
	}

	public TrueTypeFont createGlyphSource()
	{
		return new TrueTypeFont(this);
	}

	/**
	 * Components of a composite glyph are added first, recursively, so they have indices before
	 * the composite itself is encoded. A glyph the loader already holds is not added again, and
	 * its existing index is returned.
	 */
	public final int addGlyph(FontModel glyph)
	{
		if (TypeUtils.is(glyph, FontTable.class))
		{
			Iterator componentIterator = ((FontTable) glyph).getGlyphs().iterator();
			while (componentIterator.hasNext())
			{
				addGlyph(((GlyphEntry) componentIterator.next()).getModel());
			}
		}

		if (!getFontData().getGlyphLoader().contains(glyph))
		{
			if (getFontData().getGlyphLoader() != null)
			{
				// Captured before the count is raised, so it becomes the new glyph's index.
				final int result = getFontData().getMaxpTable().getGlyphCount();

				byte[] buf = null;
				boolean follow = false;

				boolean[] __follow = { follow };
				byte[][] __buf = { buf };

				getFontData().getGlyphLoader().encodeGlyph(glyph, __buf, __follow);

				buf = __buf[0];
				follow = __follow[0];

				// The offset list needs a leading 0 before the first glyph so that each glyph's
				// end offset can be built on the previous entry.
				if (getFontData().getOffsetTable().getOffsets().getCount() == 0)
				{
					getFontData().getOffsetTable().getOffsets().add(0);
				}

				// Offsets, metric count, width and side-bearing entry, and glyph count are
				// extended only when the encoder sets follow. For example, with a last offset of
				// 120 and a 40-byte encoding, 160 is appended; with a glyph count of 3, the glyph
				// gets index 3 and the count becomes 4.
				if (follow)
				{
					long lastOffset = getFontData().getOffsetTable().getOffsets().get(getFontData().getOffsetTable().getOffsets().getCount() - 1);
					// Both the operand and the sum are masked to 32 bits, so offsets are treated
					// as unsigned.
					getFontData().getOffsetTable().getOffsets().addOffset((lastOffset & 0xFFFFFFFFL) + buf.length & 0xFFFFFFFFL);

					// Incremented within 16 bits, so a count of 65535 wraps to 0.
					getFontData().getPositionTable().setMetricCount((getFontData().getPositionTable().getMetricCount() & 0xFFFF) + 1 & 0xFFFF);

					getFontData().getRuleSetTable()
							.getEntries()
							.add(new RuleSetTable.RuleEntry(
									TypeUtils.castToInt(Double.valueOf(glyph.getWidth()), 0x0E),
									TypeUtils.castToShort(Double.valueOf(glyph.getLeftSideBearing()), 0x0E)));
					getFontData().getMaxpTable().setGlyphCount(getFontData().getMaxpTable().getGlyphCount() + 1);
				}
				return result;
			}

			// Reached only when there is no glyph loader.
			return 0;
		}

		return getFontData().getGlyphLoader().indexOf(glyph);
	}

	/**
	 * Id keys go to getGlyphById and name keys to getGlyphByName; any other key type gives null.
	 */
	@Override
	public FontModel getGlyph(FontValue key)
	{
		FontModel fontModel = null;
		GradientFormat glyphKey;
		if ((glyphKey = TypeUtils.as(key, GradientFormat.class)) != null)
		{
			fontModel = getGlyphById(glyphKey.getIndex());
		}
		else
		{
			FontRef glyphNameKey;
			if ((glyphNameKey = TypeUtils.as(key, FontRef.class)) != null)
			{
				fontModel = getGlyphByName(glyphNameKey.getName());
			}
		}
		return fontModel;
	}

	/**
	 * An embedded CFF font takes precedence and gets the name directly. Otherwise the post table
	 * turns the name into a glyph id. With neither, the result is null.
	 */
	public final FontModel getGlyphByName(String key)
	{
		FontModel glyph = null;
		if (getCffFont() != null)
		{
			glyph = getCffFont().getGlyph(new FontRef(key));
		}
		else if (getFontData().getPostTable() != null)
		{
			glyph = getGlyphById(getFontData().getPostTable().getGlyphId(key));
		}
		return glyph;
	}

	/**
	 * An embedded CFF font takes precedence; otherwise the glyph loader returns the glyph at that
	 * index.
	 */
	public final FontModel getGlyphById(int key)
	{
		FontModel glyph = null;
		if (getCffFont() != null)
		{
			glyph = getCffFont().getGlyph(new GradientFormat(key));
		}
		else
		{
			glyph = getFontData().getGlyphLoader().getGlyph(key);
		}
		return glyph;
	}

	/**
	 * Dispatches the same way as getGlyph; any other key type renders nothing.
	 */
	public void renderGlyph(FontValue key, FontValueList renderer)
	{
		GradientFormat glyphKey = TypeUtils.as(key, GradientFormat.class);
		if (glyphKey != null)
		{
			renderGlyphById(glyphKey.getIndex(), renderer);
		}
		else
		{
			FontRef glyphNameKey = TypeUtils.as(key, FontRef.class);
			if (glyphNameKey != null)
			{
				renderGlyphByName(glyphNameKey.getName(), renderer);
			}
		}
	}

	/**
	 * Fonts with embedded CFF outlines are rejected with NotImplementedException, and without a
	 * post table the call does nothing.
	 */
	public final void renderGlyphByName(String key, FontValueList renderer)
	{
		if (getCffFont() != null)
		{
			throw new NotImplementedException("TTF fonts support with CFF inside is not implemented");
		}
		else if (getFontData().getPostTable() != null)
		{
			renderGlyphById(getFontData().getPostTable().getGlyphId(key), renderer);
		}
	}

	public final void renderGlyphById(int key, FontValueList renderer)
	{
		if (getCffFont() != null)
		{
			throw new NotImplementedException("TTF fonts support with CFF inside is not implemented");
		}
		else
		{
			getFontData().getGlyphLoader().renderGlyph(key, renderer);
		}
	}

	/**
	 * Shaping runs only when both GDEF and GSUB tables exist and a script is detected for the
	 * text; otherwise the base class maps the text. In the shaping path, the text is shaped, GSUB
	 * lookups run over the glyph run, and the resulting glyphs are returned in run order.
	 */
	@Override
	public FontValue[] getGlyphs(String text)
	{
		if ((fontData.getGdefTable() != null) && (fontData.getGsubTable() != null))
		{
			String scriptToken = ScriptDetector.detectScript(this, 1, text);

			if (scriptToken == null)
			{
				return super.getGlyphs(text);
			}

			GlyphRun glyphRun = buildCmapTable(text, scriptToken);
			applyCmapMapping(this, 1, glyphRun, scriptToken);

			ResizableList<FontValue> result = new ResizableList<FontValue>();

			Iterator glyphIterator = glyphRun.getGlyphs().iterator();
			try {
				while (glyphIterator.hasNext())
				{
					GlyphInfo glyphInfo = (GlyphInfo) glyphIterator.next();
					result.addItem(glyphInfo.getGlyph());
				}
			} finally {
				// The iterator is disposed even when reading a glyph throws, provided it
				// implements Disposable.
				if (TypeUtils.isInstance(glyphIterator, Disposable.class)) {
					((Disposable) glyphIterator).dispose();
				}
			}

			return (FontValue[]) result.toArray(new FontValue[0]);
		}

		return super.getGlyphs(text);
	}

	/**
	 * cffLoaded is set even when no CFF table or stream exists, so the load is attempted once per
	 * font and later calls return without locking.
	 */
	private void ensureCffLoaded()
	{
		if (!cffLoaded)
		{
			synchronized (floatLock)
			{
				if (!cffLoaded)
				{
					if (getFontData().getCffTable() != null && getFontData().getCffTable().getFontStream() != null)
					{
						cffFont = loadFont(2, getFontData().getCffTable().getFontStream());
					}
					cffLoaded = true;
				}
			}
		}
	}

	// Flags: 1 when neither bold nor italic, 2 bold, 4 italic
	private static int parseStyleFlags(String styleName)
	{
		// Matching is case-insensitive and works on substrings. "Bold Italic" gives 6, "SemiBold"
		// gives 2 because it contains "bold", and "Regular" or a null name gives 1.
		int sf = 0;

		if (styleName != null)
		{
			String lowerStyleName = StringHelper.toLower(styleName);

			if (StringHelper.indexOf(lowerStyleName, "italic") != -1)
			{
				sf |= 4;
			}

			if (StringHelper.indexOf(lowerStyleName, "bold") != -1)
			{
				sf |= 2;
			}
		}

		if (sf == 0)
		{
			sf = 1;
		}

		return sf;
	}

	/**
	 * Id keys return their index directly and name keys go through the post table. Anything else,
	 * including a name key when there is no post table, gives 0.
	 */
	public final int getGlyphIndex(FontValue glyph)
	{
		GradientFormat glyphKey;
		if ((glyphKey = TypeUtils.as(glyph, GradientFormat.class)) != null)
		{
			return glyphKey.getIndex();
		}
		else
		{

			FontRef glyphNameKey;
			if(getFontData().getPostTable() != null && (glyphNameKey = TypeUtils.as(glyph, FontRef.class)) != null)
			{
				return getFontData().getPostTable().getGlyphId(glyphNameKey.getName());
			}
		}
		return 0;
	}

	/**
	 * Only the "arab" token, index 0 in KNOWN_TABLE_TAGS, selects the Arabic shaper and marks the
	 * run as Arabic; every other token goes through the default shaper. Unlike addTable, this does
	 * not lower-case or trim the token.
	 */
	private GlyphRun buildCmapTable(String text, String scriptToken)
	{
		ShapedText strTag;
		
		boolean isArabic = false;
		
		switch (KNOWN_TABLE_TAGS.getIndex(scriptToken)) {		
		case 0:
			ArabicShaper tagArabic = new ArabicShaper();
			strTag = tagArabic.shape(text);
			isArabic = true;
			break;
		default:
			DefaultShaper tag = new DefaultShaper();
			strTag = tag.shape(text, 0x0A);
			break;
		}

		return new GlyphRun(strTag, this, isArabic);
	}

	/**
	 * A platformId of 1 reads the GSUB script list and any other value reads the GPOS list; the
	 * factory's listener is chosen with the same id.
	 */
	private static void applyCmapMapping(TtfFont font, int platformId, GlyphRun buffer, String scriptTag)
	{
		ScriptTable script = (platformId == 1) ? font.getFontData().getGsubTable().getScriptList().findScript(scriptTag) : font.getFontData().getGposTable().getScriptList()
				.findScript(scriptTag);

		// Thrown before the try block, so a ScriptNotFoundException reaches the caller of
		// getGlyphs, unlike a LookupException.
		if (script == null)
		{
			throw new ScriptNotFoundException(StringHelper.format("Can't find \"{0}\" script", scriptTag));
		}

		// A LookupException from any feature ends processing without an error, and the glyph run
		// keeps the changes made before it.
		try
		{
			LookupFactory lookupFactory = new LookupFactory(font);

			ListTable list = script.getDefaultLangSys();
			// 65535 means the default language system has no required feature. When one is set,
			// only that feature is handled and the other feature indices are skipped.
			if ((list.getRequiredFeatureIndex() & 0xFFFF) != 65535)
			{
				lookupFactory.getListener(platformId).handle(list.getRequiredFeatureIndex() & 0xFFFF, buffer);
			}
			else
			{
				CharStringListener listener = lookupFactory.getListener(platformId);

				// Feature indices are narrowed to features whose tag is listed in
				// FeatureTags.ENTRIES, and are handled in that list's order.
				Integer[] codePoints = filterCodepointsByScript(font, list.getFeatureIndices());

				for (Integer codePoint : codePoints)
				{
					listener.handle(codePoint.intValue() & 0xFFFF, buffer);
				}
			}
		}
		catch (LookupException ex)
		{
		}
	}

	/**
	 * The values passed in are feature indices, despite the parameter name. For each tag in
	 * FeatureTags.ENTRIES, the indices whose feature carries that tag are kept. The output
	 * therefore follows ENTRIES order rather than input order, and an index repeats if its tag
	 * appears in ENTRIES more than once.
	 */
	private static Integer[] filterCodepointsByScript(TtfFont font, Integer[] codepoints)
	{
		ResizableList<Integer> filteredCodePoints = new ResizableList<Integer>();
		FeatureList featureList = font.getFontData().getGsubTable().getFeatureList();

		for (FontNameEntry script : FeatureTags.ENTRIES)
		{
			for(int codePoint : codepoints)
			{
				if(StringHelper.areEqual(featureList.getFeature(codePoint & 0xFFFF).getTag(), script.getName()))
				{
					filteredCodePoints.addItem(codePoint);
				}
			}
		}

		return (Integer[]) filteredCodePoints.toArray(new Integer[0]);
	}

	/**
	 * The tag is recorded first, so unknown tags stay in loadedScripts even though no table is
	 * added. The lookup lower-cases and trims, so "OS/2" selects case 15 and a padded "CFF "
	 * selects case 11. "arab" matches index 0, which has no case, and is ignored like any unknown
	 * tag. Stream, offset, length and crc go to each table unchanged.
	 */
	public final void addTable(String tag, FontProgram stream, long offset, long length, long crc)
	{
		loadedScripts.addItem(tag);
		switch (KNOWN_TABLE_TAGS.getIndex(StringHelper.trim(StringHelper.toLower(tag))))
		{
			case 1:
				this.fontData.add(new NamingTable(stream, offset, length, crc));
				// A naming table added here gets the same handler as in the no-argument
				// constructor, so later name changes refresh the cached names.
				this.fontData.getNamingTable().nameChanged.addHandler(new EventHandler()
				{

					@Override
					public String getDelegateId()
					{
						return "Aspose.Fonts.TTF.TTFFont.NameTableOnNameChanged(System.Object,System.EventArgs)";

					}

					@Override
					public void invoke(Object sender, EventArgs eventArgs)
					{
						onNameChanged(sender, eventArgs);
						
					}});
				break;
			case 2:
				fontData.add(new MaxpTable(stream, offset, length, crc));
				break;
			case 3:
				fontData.add(new MetricsTable(stream, offset, length, crc));
				break;
			case 4:
				fontData.add(new GlyphLoader(stream, offset, length, crc));
				break;
			case 5:
				fontData.add(new OffsetTable(stream, offset, length, crc));
				break;
			case 6:
				fontData.add(new CharMapTable(stream, offset, length, crc));
				break;
			case 7:
				fontData.add(new PositionTable(stream, offset, length, crc));
				break;
			case 8:
				fontData.add(new RuleSetTable(stream, offset, length, crc));
				break;
			case 9:
				fontData.add(new PostTable(stream, offset, length, crc));
				break;
			case 10:
				fontData.add(new PairKerning(stream, offset, length, crc));
				break;
			case 11:
				fontData.add(new CffTable(stream, offset, length, crc));
				break;
			case 12:
				fontData.add(new ShortArrayTable(stream, offset, length, crc));
				break;
			case 13:
				fontData.add(new LookupTable(stream, offset, length, crc));
				break;
			case 14:
				fontData.add(new FontTableData(stream, offset, length, crc));
				break;
			case 15:
				fontData.add(new Os2Table(stream, offset, length, crc));
				break;
			case 16:
				fontData.add(new GdefTable(stream, offset, length, crc));
				break;
			case 17:
				fontData.add(new GposTable(stream, offset, length, crc));
				break;
			case 18:
				fontData.add(new GsubTable(stream, offset, length, crc));
				break;
			default:
				break;
		}
	}
}
