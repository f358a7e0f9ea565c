/*
 * Parses a DXF drawing stream into in-memory tables: header variables, app ids, block records,
 * layers, line types, text and dimension styles, viewports, blocks, entities and objects. The
 * constructor picks an item reader for the given format, and readSections then pulls group items
 * from that one shared reader, handing each section to its own reader method. The table readers
 * loop until ENDTAB and hand each record to readRecordFrom, which parses it in R12 or later style
 * depending on the version header variable. Until readHeader has stored that variable, records are
 * parsed as R12. The static probes check a stream without building a reader.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dxf;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ChartTypeHelper;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DxfException;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.BlockTable;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.DimStyleTable;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.LayerTable;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.LineTypeTable;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.PdfItem;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.StyleTable;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.VportTable;
import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.enums.FileFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.enums.HeaderCode;
import com.belvovio.watermark.internal.c.a.pd.internal.enums.ObjectType;
import com.belvovio.watermark.internal.c.a.pd.internal.enums.SectionType;
import com.belvovio.watermark.internal.c.a.pd.internal.cadobjects.CadBlock;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadObjectState;
import com.belvovio.watermark.internal.c.a.pd.internal.cadobjects.HeaderVariables;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ObjectRef;
import com.belvovio.watermark.internal.c.a.pd.internal.records.AppIdRecord;
import com.belvovio.watermark.internal.c.a.pd.internal.records.BlockRecord;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontFace;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontInfo;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontSpec;
import com.belvovio.watermark.internal.c.a.pd.internal.records.LineTypeRecord;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.ViewportTableRecord;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.AsciiItemReader;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.BinaryItemReader;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.EntityTable;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.ItemReader;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.ObjectTable;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.TextItemReader;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.DimensionEntity;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.recordreaders.EntityReader;
import com.belvovio.watermark.internal.c.a.pd.internal.recordreaders.RecordReader;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * DXF format reader
 */
public class DxfReader {
	/**
	 * Single token cursor shared by every read method; each method leaves it just past what it
	 * consumed, so the call order within readSections matters.
	 */
	private ItemReader reader = null;

	/**
	 * These tables stay null until their section or table is met, so their getters can return null
	 * for drawings that lack them; dimStyles, objects and entities are created up front instead.
	 */
	private BlockTable blocks;
	private GenericDictionary<String, AppIdRecord> appIds;
	private GenericList<BlockRecord> blockRecords;
	private DimStyleTable dimStyles = new DimStyleTable();
	private HeaderVariables headerVars;
	private ObjectTable objects = new ObjectTable();
	private EntityTable entities = new EntityTable();
	private LayerTable layers;
	private StyleTable textStyles;
	private VportTable vports;
	private LineTypeTable lineTypes;

	/**
	 * Index order here is the case order in readTables: APPID is 0 and VPORT is 6.
	 */
	private static final NameTable sectionNames = new NameTable("APPID", "BLOCK_RECORD", "LAYER",
			"LTYPE", "STYLE", "DIMSTYLE", "VPORT");

	public DxfReader(Stream stream, int format) {
		reader = createReader(stream, format);
		// The reader must be initialized here, before readSections pulls its first item.
		reader.initialize();
	}

	public GenericList<BlockRecord> getBlockRecords() {
		return blockRecords;
	}

	/**
	 * Table of dimension styles.
	 */
	public DimStyleTable getDimStyles() {
		return dimStyles;
	}

	/**
	 * List of drawing entities
	 */
	public EntityTable getEntities() {
		return entities;
	}

	/**
	 * List of Drawig objects
	 */
	public ObjectTable getObjects() {
		return objects;
	}

	/**
	 * Layer table
	 */
	public LayerTable getLayers() {
		return layers;
	}

	/**
	 * Table of text styles
	 */
	public StyleTable getTextStyles() {
		return textStyles;
	}

	public void setTextStyles(StyleTable value) {
		textStyles = value;
	}

	/**
	 * List of blocks in Dxf format
	 */
	public BlockTable getBlocks() {
		return blocks;
	}

	/**
	 * Table of line types
	 */
	public LineTypeTable getLineTypes() {
		return lineTypes;
	}

	/**
	 * Vport table
	 */
	public VportTable getVports() {
		return vports;
	}

	public void setVports(VportTable value) {
		vports = value;
	}

	/**
	 * Defaults to R12 when no header was read or it lacks variable 1; otherwise R12 only if that
	 * variable's first value is "AC1009", so "AC1015" gives false.
	 */
	private boolean isR12Format() {
		if (headerVars != null) {
			if (headerVars.getVariables().containsKey(1)) {
				if (!"AC1009".equals(
						((ObjectRef) ((GenericList) headerVars.getVariables().get_Item(1)).get_Item(0)).getValue()))
					return false;
			}
		}

		return true;
	}

	/**
	 * Reads all Dxf file sections
	 */
	public void readSections() {
		PdfItem item;
		// After each section reader returns, the loop reads a fresh token rather than reusing the
		// one returned, so each reader must have consumed its section through ENDSEC.
		for (item = reader.readItem(); !"EOF".equals(item.getName());
				item = readNextToken()) {
			if ("SECTION".equals(item.getName())) {
				item = reader.readItem();
				// The section name is parsed through SectionType and its numeric value picks the
				// reader; case 128 does nothing, so its contents are consumed token by token by
				// this outer loop until EOF.
				switch ((int) EnumHelper.parse(TypeConverter.typeOf(SectionType.class), item.getName())) {
					case 2:
						readHeader();
						break;
					case 4:
						readTables();
						break;
					case 8:
						readBlocks(item);
						break;
					case 16:
						readEntities();
						// Parent links are resolved only after the whole entity section is in the
						// list, since a child may point at a handle read earlier.
						linkEntityHierarchy();
						break;
					case 32:
						skipSection();
						break;
					case 64:
						readObjects();
						break;
					case 128:
						break;
					default:
						throw new DxfException("Unknown Section");
				}
			}
		}
	}

	// quickly checks whether the stream has an entities section
	public static boolean hasEntitiesSection(Stream stream) {
		// Always uses the ASCII item reader whatever the file format, and reads from the stream's
		// current position.
		ItemReader localReader = new AsciiItemReader(stream);
		PdfItem item = localReader.readNextItem();
		if (item == null)
			return false;
		while (!"EOF".equals(item.getName())) {
			if ("SECTION".equals(item.getName())) {
				item = localReader.readNextItem();
				if (item == null)
					return false;
				// Returns true at the first SECTION whose following name matches the SectionType
				// name for value 16; a null item at any point means the stream ended without EOF
				// and gives false.
				if (Strings.areEqual(
						ChartTypeHelper.getName(SectionType.class, 16L),
						item.getName()))
					return true;
			}
			item = localReader.readNextItem();
			if (item == null)
				return false;
		}
		return false;
	}

	/**
	 * Is the stream a recognized DXF file
	 */
	public static boolean isDxfFormat(int format, Stream stream) {
		switch (format) {
			case 0:
				return isAsciiDxf(stream);
			case 1:
				return isBinaryDxf(stream);
			default:
				throw new ArgumentOutOfRangeException("fileFormat", "Unknown file format");
		}
	}

	/**
	 * Is the stream a DXF file generated by AutoCAD (ASCII version)
	 */
	public static boolean isAsciiDxf(Stream stream) {
		boolean fRes = false;
		byte[] bytes = new byte[255];
		try {
			// A stream shorter than 255 bytes gives false even if it holds the marker; the stream
			// position is advanced, so callers must rewind before reading.
			if (stream.read(bytes, 0, 255) == 255)
				fRes = Strings.contains(Encoding.getDefault().getString(bytes), "$ACADVER");
		} catch (RuntimeException ignored) {
			return false;
		}

		return fRes;
	}

	/**
	 * Is stream a DXF file generated from AutoCad (Binary version)
	 */
	static boolean isBinaryDxf(Stream stream) {
		boolean fRes = false;

		byte[] bytes = new byte[22];
		try {
			// The 22-byte sentinel is the 18-character text followed by CR, LF, SUB and NUL; any
			// mismatch or short read gives false.
			if (stream.read(bytes, 0, 22) == 22)
				fRes = Strings.areEqual(
						Encoding.getDefault().getString(bytes, 0, 18),
						"AutoCAD Binary DXF") ? (bytes[18] == 0x0D && bytes[19] == 0x0A
						&& bytes[20] == 0x1A && bytes[21] == 0x00)
						: false;
		} catch (RuntimeException ignored) {
			return false;
		}

		return fRes;
	}

	/**
	 * Global header variables
	 */
	public HeaderVariables getHeaderVars() {
		return headerVars;
	}

	/**
	 * Reads the Header section
	 */
	public PdfItem readHeader() {
		// Every call replaces the previous header variables.
		headerVars = new HeaderVariables();
		PdfItem item = readNextToken();
		while (!"ENDSEC".equals(item.getName())) {
			if (item.getCode() == 9) {
				// rename $3DDWFPREC before looking up its header code
				if ("$3DDWFPREC".equals(item.getName()))
					item.setValue("WFPREC3DD");
				try {
					// Strips the leading '$' before the lookup, so "$ACADVER" is parsed as
					// "ACADVER".
					int varNum = (int) EnumHelper.parse(
							TypeConverter.typeOf(HeaderCode.class),
							Strings.remove(item.getName(), 0, 1));
					GenericList hVars = new GenericList<>();
					headerVars.getVariables().addItem(varNum, hVars);
					boolean hEnd = false;
					do {
						item = readNextToken();
						// Values are collected until the next variable name (code 9) or a code 0
						// item; that item is then re-examined by the outer loop without a new
						// read, so the next variable is not skipped.
						if (item.getCode() == 9 || item.getCode() == 0)
							hEnd = true;
						else
							hVars.addItem(
									DxfValueFactory.create(item.getCode(), item, ""));
					} while (!hEnd);
				} catch (RuntimeException ignored) {
					// An unknown variable name lands here; its value items are not code 9, so the
					// else branch skips them one by one.
					item = readNextToken();
				}
			} else
				item = readNextToken();
		}

		// Returns the ENDSEC item.
		return item;
	}

	private static ItemReader createReader(Stream stream, int format) {
		switch (format) {
			case 0:
				return new AsciiItemReader(stream);
			case 1: {
				// check to be sure it is not text file presented in a format
				// binary
				byte[] buffer = new byte[2];
				// Offset 22 is just past the binary sentinel that isBinaryDxf checks; the stream
				// must be seekable.
				stream.setPosition(22);
				if (stream.read(buffer, 0, 2) == 2) {
					// Only a zero byte followed by a non-zero byte selects the binary reader; any
					// other pair, or a short read, falls back to the text reader.
					if (buffer[0] == 0x0 && buffer[1] != 0x0) {
						// Both paths rewind to 0 so the chosen reader sees the stream from the
						// start.
						stream.setPosition(0);
						return new BinaryItemReader(new DataStream(stream, false));
					}
				}

				stream.setPosition(0);
				// ok, this file is a text file in the format binary
				return new TextItemReader(new DataStream(stream, false));
			}
			default:
				throw new ArgumentOutOfRangeException(
						Strings.concat(new String[] {
								"Unknown file format",
								EnumHelper.getName(FileFormat.class, format)
						}));
		}

	}

	private PdfItem readNextToken() {
		return reader.readItem();
	}

	private void readAppIds(PdfItem item) {
		if (appIds == null) {
			appIds = new GenericDictionary<String, AppIdRecord>();
		}

		boolean bNext = true;
		while (!"ENDTAB".equals(item.getName())) {

			if ("APPID".equals(item.getName())) {
				AppIdRecord aid = new AppIdRecord();
				// readRecord returns the item after the record, so bNext is cleared to re-examine
				// that item instead of skipping it.
				item = readRecord(aid, reader);
				if (aid.isValid()) {
					// A later record with the same name replaces the earlier one; invalid records
					// are dropped.
					if (appIds.containsKey(aid.getName()))
						appIds.set_Item(aid.getName(), aid);
					else
						appIds.addItem(aid.getName(), aid);
				}
				bNext = false;
			} else {
				bNext = true;
			}
			if (bNext)
				item = readNextToken();
		}
	}

	private void readBlockRecords(PdfItem item) {
		if (blockRecords == null) {
			blockRecords = new GenericList<BlockRecord>();
		}

		boolean bNext = true;
		while (!"ENDTAB".equals(item.getName())) {
			if ("BLOCK_RECORD".equals(item.getName())) {
				BlockRecord rec = new BlockRecord();
				item = readRecord(rec, reader);
				// Every record is appended, duplicates included.
				blockRecords.addItem(rec);
				bNext = false;
			} else {
				bNext = true;
			}
			if (bNext)
				item = readNextToken();
		}
	}

	private void readBlocks(PdfItem item) {
		blocks = new BlockTable();
		while (!"ENDSEC".equals(item.getName())) {
			if ("BLOCK".equals(item.getName())) {
				CadBlock block = new CadBlock();
				item = readNextToken();
				// block.read continues from the token after BLOCK; item is not updated from it, so
				// the loop resumes with the next token from wherever the block reader stopped.
				block.read(new EntityReader(reader, item), isR12Format());

				// With duplicate block names the first one read is kept.
				if (!blocks.containsKey(block.getName()))
					blocks.put(block.getName(), block);

			} else
				item = readNextToken();
		}
	}

	private void skipSection() {
		PdfItem item = readNextToken();
		while (!"ENDSEC".equals(item.getName())) {
			item = readNextToken();
		}
	}

	private void readDimStyles(PdfItem item) {
		if (dimStyles == null) {
			dimStyles = new DimStyleTable();
		}

		boolean bNext = true;
		while (!"ENDTAB".equals(item.getName())) {
			if ("DIMSTYLE".equals(item.getName())) {
				FontInfo fInfo = new FontInfo();
				item = readRecord(fInfo, reader);
				// continue leaves item at the token returned by readRecord, which the loop then
				// re-examines, so nothing is skipped.
				if (Strings.isNullOrEmpty(fInfo.getName()))
					continue;
				if (!dimStyles.containsKey(fInfo.getName())) {
					dimStyles.put(fInfo.getName(), fInfo);
				}
				bNext = false;
			} else {
				bNext = true;
			}
			if (bNext)
				item = readNextToken();
		}
	}

	private PdfItem readEntities() {
		PdfItem item = null;
		boolean fEOF = false;
		do {
			if (item == null)
				item = readNextToken();

			if (item == null || "ENDSEC".equals(item.getName())) {
				fEOF = true;
			} else {
				int eType = 0;
				// These names start with a digit and cannot be enum constant names, so they are
				// mapped by hand.
				if ("3DSOLID".equals(item.getName()))
					eType = 2;
				else if ("3DFACE".equals(item.getName()))
					eType = 1;
				else {
					try {
						eType = (int) EnumHelper.parse(
								TypeConverter.typeOf(EntityType.class),
								item.getName());
					} catch (RuntimeException ignored) {
						eType = 0;
					}
				}
				CadGraphicalEntity e = null;
				// In R12 files type 8 is built as a DimensionEntity and converted to a specific
				// dimension once read.
				if (eType == 8 && isR12Format()) {
					e = new DimensionEntity();
				} else {
					e = DimensionRegistry.createEntity(eType);
				}

				if (e != null) {
					CadGraphicalEntity subEntity = null;
					item = readRecord(e, reader);
					// Each code 100 subclass marker that the registry knows yields a sub-entity
					// owned by the previous one; e moves down the chain, so the most derived
					// object is what gets stored.
					while (item.getCode() == 100) {
						subEntity = DimensionRegistry.createSubEntity(item.getName());
						if (subEntity == null)
							break;
						subEntity.setOwner(e);
						item = readRecordFrom(subEntity, reader, item.getName(), 0);
						e = subEntity;
					}
					// Casting for older versions of AutoCad
					if (isR12Format() && e.getTypeCode() == 8)
						e = ((DimensionEntity) e).createSpecificDimension();

					// The item returned by the last record read is kept, so the next loop pass
					// uses it without reading again.
					getEntities().addItem(e);
				} else
							// skip broken entity Group Code : 0
							// group can't be empty.
							while ((item = readNextToken()).getType() != 0)
					; // skip any broken entity

			}
		} while (!fEOF);

		return item;
	}

	private void readLayers(PdfItem item) {
		if (layers == null) {
			layers = new LayerTable();
		}

		while (!"ENDTAB".equals(item.getName())) {
			if ("LAYER".equals(item.getName())) {
				FontSpec layerInfo = new FontSpec();
				item = readRecord(layerInfo, reader);
				// Layers with an empty name are dropped; with duplicate names the first one is
				// kept.
				if (!Strings.isNullOrEmpty(layerInfo.getName()) && !layers.containsKey(layerInfo.getName()))
					layers.put(layerInfo.getName(), layerInfo);
			} else
				item = readNextToken();
		}
	}

	private void readLineTypes(PdfItem item) {
		if (lineTypes == null) {
			lineTypes = new LineTypeTable();
		}
		boolean bNext = true;
		while (!"ENDTAB".equals(item.getName())) {
			if ("LTYPE".equals(item.getName())) {
				LineTypeRecord ltInfo = new LineTypeRecord();
				item = readRecord(ltInfo, reader);
				if (Strings.isNullOrEmpty(ltInfo.getName()))
					continue;
				// Keys are normalized names, so two names that normalize the same keep only the
				// first record.
				if (!lineTypes.containsKey(Strings.normalize(ltInfo.getName())))
					lineTypes.put(Strings.normalize(ltInfo.getName()), ltInfo);
				bNext = false;
			} else {
				bNext = true;
			}
			if (bNext)
				item = readNextToken();
		}
	}

	private PdfItem readObjects() {
		PdfItem item = null;
		boolean fEOF = false;
		do {
			if (item == null)
				item = readNextToken();

			if (item == null || "ENDSEC".equals(item.getName())) {
				fEOF = true;
			} else {
				int eType = 0;
				try {
					eType = (int) EnumHelper.parse(TypeConverter.typeOf(ObjectType.class),
							item.getName());
				} catch (RuntimeException ignored) {
					eType = 0;
				}
				// Same flow as readEntities, but the object type comes only from the ObjectType
				// parse; a failed parse gives 0, which the registry is asked to build like any
				// other value.
				CadModelerBase e = DimensionRegistry.createObject(eType);

				if (e != null) {
					CadModelerBase subEntity = null;
					item = readRecord(e, reader);
					while (item.getCode() == 100) {
						subEntity = DimensionRegistry.createSubObject(item.getName());
						if (subEntity == null)
							break;
						subEntity.setOwner(e);
						item = readRecordFrom(subEntity, reader, item.getName(), 0);
						e = subEntity;
					}
					objects.addItem(e);
				} else
							// skip broken entity Group Code : 0
							// group can't be empty.
							while ((item = readNextToken()).getType() != 0)
					; // skip any broken entity

			}
		} while (!fEOF);

		return item;
	}

	private void readTextStyles(PdfItem item) {
		if (getTextStyles() == null)
			setTextStyles(new StyleTable());

		boolean bNext = true;
		while (!"ENDTAB".equals(item.getName())) {
			if ("STYLE".equals(item.getName())) {
				FontFace tsInfo = new FontFace();
				item = readRecord(tsInfo, reader);
				// With duplicate style names the first one read is kept.
				if (!textStyles.containsKey(tsInfo.getName()))
					getTextStyles().put(tsInfo.getName(), tsInfo);
				bNext = false;
			} else {
				bNext = true;
			}
			if (bNext)
				item = readNextToken();
		}
	}

	private void readTables() {
		PdfItem item = null;
		do {
			item = readNextToken();
			// Any name not in sectionNames falls through the switch and only advances the cursor;
			// each table reader returns at its ENDTAB, and this loop stops at ENDSEC.
			switch (sectionNames.indexOf(item.getName())) {
				case 0:
					readAppIds(item);
					break;
				case 1:
					readBlockRecords(item);
					break;
				case 2:
					readLayers(item);
					break;
				case 3:
					readLineTypes(item);
					break;
				case 4:
					readTextStyles(item);
					break;
				case 5:
					readDimStyles(item);
					break;
				case 6:
					readVports(item);
					break;
			}
		} while (!"ENDSEC".equals(item.getName()));
	}

	private void readVports(PdfItem item) {
		if (getVports() == null)
			setVports(new VportTable());

		boolean bNext = true;
		while (!"ENDTAB".equals(item.getName())) {
			if ("VPORT".equals(item.getName())) {
				ViewportTableRecord vportInfo = new ViewportTableRecord();
				item = readRecord(vportInfo, reader);
				// Viewports whose owner reference is empty are dropped; the rest are appended
				// without any duplicate check.
				if (Strings.isNullOrEmpty(vportInfo.getOwnerRef().getValue()))
					continue;
				vports.addItem(vportInfo);
				bNext = false;
			} else {
				bNext = true;
			}
			if (bNext)
				item = readNextToken();
		}
	}

	private void linkEntityHierarchy() {

		GenericDictionary<String, CadGraphicalEntity> orderList = new GenericDictionary<String, CadGraphicalEntity>();
		CadGraphicalEntity entity;
		// Handles are stored normalized. An entity is moved under its parent only when that parent
		// was registered earlier in this pass.
		for (int i = 0; i < entities.size(); i++) {
			entity = entities.get_Item(i);

			// make sub-entities
			if (!Strings.isNullOrEmpty(entity.getParentHandle())) {

				if (!orderList.containsKey(entity.getHandle()))
					orderList.addItem(Strings.normalize(entity.getHandle()), entity);

				if (orderList.containsKey(Strings.normalize(entity.getParentHandle()))) {
					orderList.get_Item(Strings.normalize(entity.getParentHandle())).getChildren()
							.add(entity);
					// Decrementing i keeps the index on the element that slid into the removed
					// slot.
					entities.removeAt(i--);
				}
			}
		}
		orderList.clear();
	}

	private PdfItem readRecord(CadModelerBase s, ItemReader reader) {
		// The empty first item and code 0 mean the record starts at the reader's current token.
		return readRecordFrom(s, reader, Strings.EMPTY, 0);
	}

	private PdfItem readRecordFrom(CadModelerBase s, ItemReader reader, String firstItem, int firstCode) {
		// The sub-entity path passes the code 100 subclass name so the record reader starts from
		// that marker.
		RecordReader rr = new RecordReader(reader, firstItem, firstCode);
		if (isR12Format())
			s.readR12(rr);
		else
			s.read(rr);
		// Returns the first item past the record, which every caller re-examines rather than
		// discarding.
		return rr.getCurrentItem();
	}

}
