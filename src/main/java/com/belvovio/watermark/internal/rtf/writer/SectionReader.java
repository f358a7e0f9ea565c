/*
 * Reads a WordprocessingML section properties element into a SectionProperties object, storing
 * each recognized attribute or child as a numbered attribute on it. readSectionProperties looks up
 * every attribute and child name in one shared name table, so a name's position in that table
 * decides which case handles it, and hyphenated aliases sit next to their camel-case forms so both
 * reach the same case. Enumerated values become integers through NoteNumberParser, while lengths
 * are converted by the reader using the context's ElementScope. Header and footer references go to
 * HeaderReferenceReader, inline headers and footers are read as stories and merged into the owning
 * section, and note settings go to one of two settings readers depending on document mode.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.ColorUtils;

/**
 * A final class with only static members; the index positions in the static name table are the
 * case labels in readSectionProperties, so inserting a name in the middle of the table shifts
 * every later case.
 */
final class SectionReader {

    // indexed the order of attributes is important!
    private static final AttributeNameIndex sectionNames = new AttributeNameIndex(
            // 0
            "rsidSect",
            // 1
            "headerReference", "footerReference",
            // 3
            "hdr", "ftr",

            // 5
            "footnotePr", "endnotePr",
            // 7
            "type",
            // 8
            "pgSz", "pgMar",
            // 10
            "paperSrc",
            // 11
            "pgBorders",
            // 12
            "lnNumType",
            // 13
            "pgNumType",
            // 14
            "cols",
            // 15
            "formProt",
            // 16
            "vAlign",
            // 17
            "noEndnote", "titlePg", "textDirection", "textFlow", "bidi", "rtlGutter",
            // 23
            "docGrid",
            // 24
            "sectPrChange",
            // 25
            "annotation", "br",
            // 27
            "footnoteColumns",
            // 28
            "w", "h", "orient", "code",
            // 32
            "top", "right", "bottom", "left",
            // 36
            "header", "footer", "gutter",
            // 39
            "first", "other",
            // 41
            "zOrder", "z-order", "display", "offsetFrom", "offset-from", "front", "back",

            // 48
            "countBy", "count-by", "start", "distance", "restart", "fmt", "chapStyle", "chap-style", "chapSep", "chap-sep",
            // 58
            "num", "sep", "space", "equalWidth",
            // 62
            "col", "linePitch", "line-pitch", "charSpace", "char-space"
    );

    /**
     * Reads the sectPr attributes (in document mode only), then each child in document order,
     * writing the results into sp; the reader must be positioned on that sectPr. Child names
     * outside the table, or names that only have attribute-level cases, leave the switch without
     * setting anything.
     */
    static void readSectionProperties(WordWriterContext context, SectionProperties sp) throws Exception {
        // Both flags are taken before any child is read, so properties added below do not change
        // whether header and footer references are skipped later.
        boolean currentSpHasAttributes = sp.getCount() > 0;
        // The section is taken as the second ancestor of the current node; the cast fails if that
        // ancestor is not a Section.
        Section section = (Section) context.getCurrentNode().getAncestor(2);
        boolean sectionHasAttributes = section.getProperties().getCount() > 0;
        XmlReader r = context.getReader();
        // The context's unit converter is the scope for every length conversion below, and it also
        // receives the footnote column flag near the end.
        ElementScope scope = context.getUnitConverter();
        
        // sectPr attributes are only looked at in document mode; in the other mode they are left
        // unread.
        if (context.isDocumentMode()) {
            while (r.moveToNextAttribute()) {
                switch (sectionNames.indexOf(r.getLocalName())) {
                    case 0: // rsidSect
                    {
                        // tryParse signals an unparseable value with Integer.MIN_VALUE, so such a
                        // value leaves the rsid unset; in both cases control falls into default
                        // and moves on to the next attribute.
                        int val = IntParser.tryParse(r.getValue());
                        if (val != Integer.MIN_VALUE) {
                            sp.setAttr(2250/*rsid*/, val);
                        }
                    }
                    default:
                        continue;
                }
            }
        }
        
        // Loops over the children of sectPr; every case ends with continue, so the next child is
        // read after it.
        while (r.moveToNextChild("sectPr")) {
            switch (sectionNames.indexOf(r.getLocalName())) {

                case 1: // headerReference
                case 2: // footerReference
                
                    // References are ignored when the properties being filled, or the section's
                    // own properties, already held attributes when this method began.
                    if (currentSpHasAttributes || sectionHasAttributes) {
                        continue;
                    }

                    HeaderReferenceReader.readHeaderReference(context);
                    continue;

                case 3: // hdr
                case 4: // ftr
                {
                	WordWriterContext wordContext = context;
                    // If the current node is a ParaHost, the owning section is reached through its
                    // parent node; otherwise the current node itself is taken as the section
                    // child.
                    ParaHost cell = ColorUtils.safeCast(context.getCurrentNode(), ParaHost.class);
                    Section in = (cell != null ? (SectionChild) cell.getParentNode() : (SectionChild) wordContext.getCurrentNode()).getParentSection();
                    XmlReader reader = wordContext.getReader();
                    boolean isHeader = "hdr".equals(reader.getLocalName());
                    // A missing type attribute gives an empty string, which matches no name and so
                    // yields 1 for a header or 3 for a footer; "even" gives 0 or 2, and "first"
                    // gives 4 or 5.
                    int headerType = NoteNumberParser.parseHeaderType(reader.getAttribute("type", ""), isHeader);
                    HeaderFooter hf = new HeaderFooter(in.getDocument(), headerType);
                    // The in-header-footer flag is set only while the story is read and is cleared
                    // before merging, so later children are not read with it set.
                    wordContext.setInHeaderFooter(true);
                    StoryReader.readStory(wordContext, hf);
                    // The new header or footer is marked as not linked to the previous section
                    // before it is merged into the owning section.
                    hf.isLinkedToPrevious(false);
                    wordContext.setInHeaderFooter(false);
                    wordContext.mergeHeaderFooter(in, hf);
                }
                continue;

                case 5: // footnotePr
                case 6: // endnotePr
                
                // Document mode reads note properties directly from the reader with
                // SettingsReader; the other mode passes the whole context to WordSettingsReader.
                if (context.isDocumentMode()) {
                    SettingsReader.readNoteProperties(r, r.getLocalName(), sp);
                } else {
                    WordSettingsReader.readNoteProperties(context, r.getLocalName(), sp);
                }
                 continue;                 
                case 7: // type
                    // For example, "oddPage" maps to 4 and "nextColumn" maps to 1; any value
                    // outside the section start names gives 2.
                    sp.setAttr(2030/*startType*/, NoteNumberParser.parseSectionStart(r.getAttribute("val", null)));
                    continue;

                case 8: { // pgSz
                	XmlReader reader1 = r;
                	ElementScope scope1 = scope;
                	SectionProperties section1 = sp;

                	// Each pgSz attribute is handled on its own, so width, height, orientation and
                	// paper code may appear in any order; an absent attribute leaves its entry
                	// untouched.
                	while (reader1.moveToNextAttribute()) {
                		switch (sectionNames.indexOf(reader1.getLocalName())) {
                		case 28: // w
                			section1.setAttr(2260/*pageWidth*/, reader1.getLengthValue(scope1));
                			continue;

                		case 29: // h
                			section1.setAttr(2270/*pageHeight*/, reader1.getLengthValue(scope1));
                			continue;

                		case 30: // orient
                			// Only "landscape" gives 2; "portrait" and every other value give 1.
                			section1.setAttr(2210/*pageOrientation*/, NoteNumberParser.parseOrientation(reader1.getValue()));
                			continue;

                		case 31: // code
                			section1.setAttr(2090/*paperCode*/, reader1.getIntValue());
                			continue;
                		default:
                			// Unexpected attribute names are reported and skipped, and the loop
                			// continues with the next attribute.
                			reader1.reportUnexpected(1<<16, 0, reader1.getLocalName());
                			continue;
                		}
                	}
                	continue;
                }

                case 9: { // pgMar
                	XmlReader reader1 = r;
                	ElementScope scope1 = scope;
                	SectionProperties section1 = sp;

                	// Each margin is converted to a length through the shared scope; the header,
                	// footer and gutter distances are stored under their own keys next to the four
                	// margins.
                	while (reader1.moveToNextAttribute()) {
                		switch (sectionNames.indexOf(reader1.getLocalName())) {
                		case 32: // top
                			section1.setAttr(2300/*topMargin*/, reader1.getLengthValue(scope1));
                			continue;

                		case 33: // right
                			section1.setAttr(2290/*rightMargin*/, reader1.getLengthValue(scope1));
                			continue;

                		case 34: // bottom
                			section1.setAttr(2310/*bottomMargin*/, reader1.getLengthValue(scope1));
                			continue;

                		case 35: // left
                			section1.setAttr(2280/*leftMargin*/, reader1.getLengthValue(scope1));
                			continue;

                		case 36: // header
                			section1.setAttr(2320/*headerPageMargin*/, reader1.getLengthValue(scope1));
                			continue;

                		case 37: // footer
                			section1.setAttr(2330/*footerPageMargin*/, reader1.getLengthValue(scope1));
                			continue;

                		case 38: // gutter
                			section1.setAttr(2312/*gutterPageMargin*/, reader1.getLengthValue(scope1));
                			continue;
                		default:
                			reader1.reportUnexpected(1<<16, 0, reader1.getLocalName());
                			continue;
                		}
                	}
                	continue;
                }

                case 10: { // paperSrc
                	XmlReader reader1 = r;
                	SectionProperties section1 = sp;

                	while (reader1.moveToNextAttribute()) {
                		switch (sectionNames.indexOf(reader1.getLocalName())) {
                		case 39: // first
                			section1.setAttr(2070/*firstPrinterPageBin*/, reader1.getIntValue());
                			continue;

                		case 40: // other
                			section1.setAttr(2080/*otherPrinterPageBin*/, reader1.getIntValue());
                			continue;
                		default:
                			reader1.reportUnexpected(1<<16, 0, reader1.getLocalName());
                			continue;
                		}
                	}
                	continue;
                }

                case 11: { // pgBorders
                	XmlReader reader1 = r;
                	SectionProperties section1 = sp;

                	while (reader1.moveToNextAttribute()) {
                		switch (sectionNames.indexOf(reader1.getLocalName())) {
                		case 41: // zOrder
                		case 42: // z-order
                			// The zOrder value is looked up in the same name table, so only
                			// "front" (46) and "back" (47) set the flag; every other value is
                			// reported, including other names from the table.
                			switch (sectionNames.indexOf(reader1.getValue())) {
                			case 46: // front
                				section1.setAttr(2230/*pageBorderOnTop*/, true);
                				continue;

                			case 47: // back
                				section1.setAttr(2230/*pageBorderOnTop*/, false);
                				continue;
                			default:
                				reader1.reportUnexpected(1<<16, 0, reader1.getValue());
                				continue;
                			}

                		case 43: // display
                			// display maps allPages to 0, firstPage to 1 and notFirstPage to 2;
                			// unknown values give 0.
                			section1.setAttr(2220/*pageBorderDisplay*/, NoteNumberParser.parseDisplayPages(reader1.getValue()));
                			continue;

                		case 44: // offsetFrom
                		case 45: // offset-from
                			// offsetFrom maps "text" to 0, and maps "page" or any other value to
                			// 1.
                			section1.setAttr(2240/*pageBordersOffsetFrom*/, NoteNumberParser.parseOffsetFrom(reader1.getValue()));
                			continue;
                		default:
                			reader1.reportUnexpected(1<<16, 0, reader1.getLocalName());
                			continue;
                		}
                	}
                	// After the attributes, the border children are read; they reuse table slots
                	// 32 to 35, the same names that pgMar reads as attributes.
                	while (reader1.moveToNextChild("pgBorders")) {
                		switch (sectionNames.indexOf(reader1.getLocalName())) {
                		case 32: // top
                			section1.setAttr(2130/*pageBorderTop*/, reader1.readBorder());
                			continue;

                		case 33: // right
                			section1.setAttr(2160/*pageBorderRight*/, reader1.readBorder());
                			continue;

                		case 34: // bottom
                			section1.setAttr(2150/*pageBorderBottom*/, reader1.readBorder());
                			continue;

                		case 35: // left
                			section1.setAttr(2140/*pageBorderLeft*/, reader1.readBorder());
                			continue;
                		default:
                			reader1.reportUnexpected(1<<16, 0, reader1.getLocalName());
                			continue;
                		}
                	}
                	continue;
                }

                case 12: { // lnNumType
                	XmlReader reader1 = r;
                	ElementScope scope1 = scope;
                	SectionProperties section1 = sp;

                	while (reader1.moveToNextAttribute()) {
                		switch (sectionNames.indexOf(reader1.getLocalName())) {
                		case 48: // countBy
                		case 49: // count-by
                			section1.setAttr(2120/*lineNumCountBy*/, reader1.getIntValue());
                			continue;

                		case 50: // start
                			// The stored start is one more than the attribute value, so start="0"
                			// is kept as 1.
                			section1.setAttr(2180/*lineNumStart*/, reader1.getIntValue() + 1);
                			continue;

                		case 51: // distance
                			section1.setAttr(2400/*lineNumDistance*/, reader1.getLengthValue(scope1));
                			continue;

                		case 52: // restart
                			// The restart value is decoded with the break type parser: newPage
                			// gives 0, newSection gives 1, continuous gives 2, and anything else
                			// gives 0.
                			section1.setAttr(2110/*lineNumRestart*/, NoteNumberParser.parseBreakType(reader1.getValue()));
                			continue;
                		default:
                			reader1.reportUnexpected(1<<16, 0, reader1.getLocalName());
                			continue;
                		}
                	}
                	continue;
                }

                case 13: { // pgNumType
                	SectionProperties newSp = sp;
                    WordWriterContext wordContext = context;
                    XmlReader reader = context.getReader();
                    
                    while (reader.moveToNextAttribute()) {
                        switch (sectionNames.indexOf(reader.getLocalName())) {
                            
                        case 53: // fmt
                            // The number format string goes through EnumMapper in document mode
                            // and through NumberStyleParser otherwise.
                            newSp.setPageNumberStyle(wordContext.isDocumentMode()?EnumMapper.parseNumberStyle(reader.getValue()):NumberStyleParser.parseNumberStyle(reader.getValue()));
                            continue;

                        case 54: // chapStyle
                        case 55: // chap-style
                            newSp.setAttr(
                                2190, // chapterStyle
                                reader.getIntValue());
                            continue;

                        case 56: // chapSep
                        case 57: // chap-sep
                            newSp.setAttr(
                                2020, // chapterSeparator
                                NoteNumberParser.parseChapterSeparator(reader.getValue()));
                            continue;

                        case 50: // start
                            
                            // Setting a start number also sets pageStartsAt, so even start="0" is
                            // marked as present.
                            newSp.setPageStartingNumber(reader.getIntValue());
                            newSp.setAttr(2050/*pageStartsAt*/, true);
                            
                            continue;

                        default:
                            // Unlike the other attribute loops, this one passes a second
                            // reportUnexpected argument that depends on document mode.
                            reader.reportUnexpected(1<<16, wordContext.isDocumentMode() ? 10 : 14, reader.getLocalName());
                            continue;
                        }
                    }
                }
                continue;

                case 14: { // cols
                	XmlReader reader1 = r;
                	ElementScope scope1 = scope;
                	SectionProperties section1 = sp;

                	while (reader1.moveToNextAttribute()) {
                		switch (sectionNames.indexOf(reader1.getLocalName())) {
                		case 58: // num
                			section1.setAttr(2350/*columnCount*/, reader1.getIntValue());
                			continue;

                		case 59: // sep
                			section1.setAttr(2060/*separateColumns*/, reader1.getBoolValue());
                			continue;

                		case 60: // space
                			section1.setAttr(2370/*columnDefaultSpace*/, reader1.getLengthValue(scope1));
                			continue;

                		case 61: // equalWidth
                			section1.setAttr(2360/*columnsAreEqualWidth*/, reader1.getBoolValue());
                			continue;
                		default:
                			reader1.reportUnexpected(1<<16, 0, reader1.getLocalName());
                			continue;
                		}
                	}
                	
                    // Column entries are collected in a new list and stored only when at least one
                    // col child was read, so an empty cols element leaves the columns attribute as
                    // it was.
                    ParagraphItemList columns = new ParagraphItemList();
                    
                	while (reader1.moveToNextChild("cols")) {
                		switch (sectionNames.indexOf(reader1.getLocalName())) {
                		case 62: // col
                        {
                        	ElementScope scope2 = scope1;
                        	XmlReader reader2 = reader1;
                            // Each col child produces one ColumnInfo; w and space reuse table
                            // slots 28 and 60, and a missing attribute leaves that ColumnInfo
                            // field at its default.
                            ColumnInfo column = new ColumnInfo();
                            
                            while (reader2.moveToNextAttribute()) {
                                switch (sectionNames.indexOf(reader2.getLocalName())) {
                                case 28: // w
                                    column.setWidthTwips(reader2.getLengthValue(scope2));
                                    continue;

                                case 60: // space
                                    column.setSpaceAfterTwips(reader2.getLengthValue(scope2));
                                    continue;

                                default:
                                    reader2.reportUnexpected(1<<16, 0, reader2.getLocalName());
                                    continue;
                                }
                            }
                            
                            columns.add(column);
                        }
                		continue;
                		default:
                			reader1.reportUnexpected(1<<16, 0, reader1.getLocalName());
                			continue;
                		}
                	}
                	
                    if (columns.getCount() > 0) {
                        section1.setAttr(2380/*columns*/,columns);
                    }
                }
                continue;

                case 15: // formProt
                    // formProt on stores allowFilling as false, and off stores it as true.
                    sp.setAttr(2390/*allowFilling*/, !r.readOnOffValue());
                    continue;

                case 16: // vAlign
                    sp.setAttr(2340/*verticalAlignment*/, NoteNumberParser.parseVerticalAlign(r.getAttribute("val", null)));
                    continue;

                case 17: // noEndnote
                    sp.setAttr(2100/*suppressEndNotes*/, r.readOnOffValue());
                    continue;

                case 18: // titlePg
                    sp.setAttr(2040/*titlePage*/, r.readOnOffValue());
                    continue;

                case 19: { // textDirection
                    XmlReader reader1 = r;
                    // textDirection and textFlow are stored the same way under key 2440: the value
                    // is parsed as a text direction and then mapped to a text orientation.
                    sp.setAttr(2440, TableLayout.mapTextOrientation(FrameValues.parseTextDirection(r.getAttribute("val", null), scope)));
                }
                continue;
                
                case 20: { // textFlow
                	XmlReader reader1 = r;
                    sp.setAttr(2440, TableLayout.mapTextOrientation(FrameValues.parseTextDirection(r.getAttribute("val", null), scope)));
                }
                continue;

                case 21: // bidi
                    sp.setAttr(2450/*bidi*/, r.readOnOffValue());
                    continue;

                case 22: // rtlGutter
                    sp.setAttr(2410/*rtlGutter*/, r.readOnOffValue());
                    continue;

                case 23: { // docGrid
                	XmlReader reader1 = r;
                	SectionProperties section1 = sp;

                	while (reader1.moveToNextAttribute()) {
                		switch (sectionNames.indexOf(reader1.getLocalName())) {
                		case 7: // type
                			section1.setAttr(2430/*gridType*/, NoteNumberParser.parseGridType(reader1.getValue()));
                			continue;

                		case 63: // linePitch
                		case 64: // line-pitch
                			section1.setAttr(2170/*lineVerticalPitch*/, reader1.getIntValue());
                			continue;

                		case 65: // charSpace
                		case 66: // char-space
                			section1.setAttr(2420/*charHorizontalPitch*/, reader1.getIntValue());
                			continue;
                		default:
                			reader1.reportUnexpected(1<<16, 0, reader1.getLocalName());
                			continue;
                		}
                	}
                }
                continue;    

                case 24: // sectPrChange
                    // sectPrChange and annotation children are handed to their own readers
                    // together with sp.
                    RevisionsReader.readSectionRevision(context, sp);
                    continue;

                case 25: //annotation
                    BorderReader.readAnnotation(sp, context);
                    continue;

                case 26: // br
                    // A br inside sectPr is read as a character code with new, empty character
                    // properties and appended to the reader's text buffer rather than to sp.
                    r.getTextBuffer().append(WmlElementReader.readCharCode(r,new CharacterProperties() ));
                    continue;

                case 27: // footnoteColumns
                {
                    // Only a positive count is stored; zero or a negative value sets neither the
                    // attribute nor the scope flag.
                    int num = r.readIntValue();
                    if (num > 0) {
                        sp.setAttr(2540, num);
                        scope.setHasFootnoteColumns(true);
                    }
                }
                continue;

            }
        }
	}

}
