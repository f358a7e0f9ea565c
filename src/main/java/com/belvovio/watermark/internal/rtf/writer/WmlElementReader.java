package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class WmlElementReader {
    private static char[] whitespaceChars = new char[] {(char)0x20, (char)0x09};
    private static String fallbackErrorFormat = "Read 'Fallback' element failed. Error details: {0}";

    // indexOf() returns the position of a name in this list
    private static final AttributeNameIndex elementNames = new AttributeNameIndex(
        "",                     //  0
        "noBreakHyphen",        //  1
        "p",                    //  2
        "tbl",                  //  3
        "rsidDel",              //  4
        "rsidR",                //  5
        "rsidRPr",              //  6
        "rPr",                  //  7
        "rFonts",               //  8
        "ruby",                 //  9
        "t",                    // 10
        "instrText",            // 11
        "delText",              // 12
        "delInstrText",         // 13
        "tab",                  // 14
        "cr",                   // 15
        "softHyphen",           // 16
        "sym",                  // 17
        "endnoteReference",     // 18
        "endnote",              // 19
        "footnoteReference",    // 20
        "footnote",             // 21
        "footnoteRef",          // 22
        "endnoteRef",           // 23
        "separator",            // 24
        "continuationSeparator",// 25
        "commentReference",     // 26
        "annotation",           // 27
        "content",              // 28
        "annotationRef",        // 29
        "pgNum",                // 30
        "AlternateContent",     // 31
        "ptab",                 // 32
        "altChunk",             // 33
        "alignment",            // 34
        "leader",               // 35
        "relativeTo",           // 36
        "pict",                 // 37
        "object",               // 38
        "drawing",              // 39
        "br",                   // 40
        "fldChar",              // 41
        "fldSimple",            // 42
        "r",                    // 43
        "body",                 // 44
        "del",                  // 45
        "ins",                  // 46
        "hlink",                // 47
        "hyperlink",            // 48
        "sect",                 // 49
        "sectPr",               // 50
        "id",                   // 51
        "type",                 // 52
        "customMarkFollows",    // 53
        "suppressRef",          // 54
        "clear",                // 55
        "Choice",               // 56
        "Fallback",             // 57
        "Requires",             // 58
        "rubyPr",               // 59
        "rt",                   // 60
        "rubyBase",             // 61
        "rubyAlign",            // 62
        "hps",                  // 63
        "hpsRaise",             // 64
        "hpsBaseText",          // 65
        "lid");                 // 66

    static void readBody( WordWriterContext context ) throws Exception {
        readRunAttributes( context, (CharacterProperties) null );
    }

    static void readRunContent( WordWriterContext context, CharacterProperties attrs ) throws Exception {
        final XmlReader xr = context.getReader();
        String elementName = xr.getLocalName();
        // spaces are trimmed in "t" elements unless space preservation is requested
        boolean trimText = !context.getPreserveSpace() && !"preserve".equals(xr.getAttribute("space", ""))
            && "t".equals(elementName);

        String text;
        while( xr.readNode( elementName, 3 ) ) {
            switch( elementNames.indexOf( xr.getLocalName() ) ) {
            case 0:
                text = xr.getValue();

                text = StringHelper.trim(text.replace(BreakType.CR_LF,
                                                                           BreakType.SPACE), '\n');
                text = text.replace(BreakType.LF, BreakType.SPACE);
                text = text.replace(BreakType.CR, BreakType.SPACE);
                if( trimText ) {
                    text = StringHelper.trimChars(text, whitespaceChars);
                    text = text.replace('\u0009', '\u0020');
                }

                final boolean enSpace = ( text.length() == 1 && text.charAt(0) == (char)0x2002 );

                if( enSpace ) {
                    readCharSymbol( context, attrs, text.charAt(0) );
                } else {
                    final boolean firstChar0x0D
                        = text.length() > 0 && text.charAt(0) == (char)0x0D;
                    if(!( firstChar0x0D && StringUtil.isLineBreakOnly( text ) )) {
                        ColorUtils.append( xr.getTextBuffer(), text );
                    }
                }
                break;

            case 1: // noBreakHyphen
                ColorUtils.append( xr.getTextBuffer(), BreakType.NON_BREAKING_HYPHEN );
                break;

            case 2: // p
                restoreNodeParagraph( context, attrs );
                break;

            case 3: // tbl
                readTableEnd( context );
                break;

            default:
                readSpecialElement( context, attrs );
            }
        }
    }

    private static void readRunAttributes( WordWriterContext context, CharacterProperties attrs ) throws Exception {
        if( attrs == null ) attrs = new CharacterProperties();
        final XmlReader xr = context.getReader();

        if( ! context.getReaderOptions().ignoresRsids() ) {
            while( xr.readAttribute() ) {
                switch( elementNames.indexOf( xr.getLocalName() ) ) {
                case 5: { // rsidR
                    final int rsid = ColorFormatter.parseRsid( xr.getValue() );
                    if( rsid != Integer.MIN_VALUE && rsid != xr.getDefaultRsid() )
                        attrs.set( 40, rsid );
                    break;
                }
                case 6: { // rsidRPr
                    final int rsid = ColorFormatter.parseRsid( xr.getValue() );
                    if( rsid != Integer.MIN_VALUE )
                        attrs.set( 30, rsid );
                    break;
                }
                }
            }
        }

        readInlineElements( context, attrs );
        flushText( context, attrs );
    }

    private static void readInlineElements( WordWriterContext context, CharacterProperties attrs ) throws Exception {
        final XmlReader xr = context.getReader();
        boolean textInside = false;
        xr.moveToElement();

        String elementName = xr.getLocalName();

        while( xr.readChild( elementName ) ) {
            switch( elementNames.indexOf( xr.getLocalName() ) ) {

            case 1: // noBreakHyphen
                ColorUtils.append( xr.getTextBuffer(), BreakType.NON_BREAKING_HYPHEN );
                break;

            case 7: // rPr
                if( textInside ) {
                    flushText( context, attrs );
                    attrs = new CharacterProperties();
                    textInside = false;
                }
                if( context.isDocumentMode() )
                    SdtEndWriter.readRunProperties( context, attrs );
                else
                    ContentReader.readRunProperties( context, attrs );
                break;

            case 8: // rFonts
                if( context.isDocumentMode() )
                    SdtEndWriter.readFonts( xr, attrs );
                else
                    ContentReader.readFonts( xr, attrs );
                break;

            case 9: { // ruby
                final RubyInfo ruby = new RubyInfo();
                attrs.set( 885, ruby );
                final XmlReader rubyReader = context.getReader();
                while( rubyReader.readChild( "ruby" ) ) {
                    switch( elementNames.indexOf( rubyReader.getLocalName() ) ) {
                    case 59: { // rubyPr
                        final XmlReader propertiesReader = context.getReader();
                        final ElementScope scope = context.getUnitConverter();
                        while( propertiesReader.readChild( "rubyPr" ) ) {
                            switch( elementNames.indexOf( propertiesReader.getLocalName() ) ) {
                            case 62: // rubyAlign
                                ruby.alignment = BooleanParser.parseRubyAlign( propertiesReader.getAttribute( "val", null ) );
                                break;
                            case 63: // hps
                                ruby.fontSize = propertiesReader.readHalfPoints( scope );
                                break;
                            case 64: // hpsRaise
                                ruby.raise = propertiesReader.readHalfPoints( scope );
                                break;
                            case 65: // hpsBaseText
                                ruby.baseFontSize = propertiesReader.readHalfPoints( scope );
                                break;
                            case 66: // lid
                                ruby.languageId = BooleanParser.parseLanguageId( propertiesReader.getAttribute( "val", null ),
                                    context.isDocumentMode() );
                                break;
                            default:
                                propertiesReader.skip();
                            }
                        }
                    } break;

                    case 60: // rt
                        readSdtContent( context, ruby.getRubyText() );
                        break;

                    case 61: // rubyBase
                        readSdtContent( context, ruby.getRubyBase() );
                        break;

                    default:
                        rubyReader.skip();
                    }
                }
            } break;

            case 10:
            case 11:
            case 12:
            case 13:
                readRunContent( context, attrs );
                textInside = true;
                break;

            case 14: // tab
                ColorUtils.append( xr.getTextBuffer(), BreakType.TAB );
                break;

            case 15: // cr
                ColorUtils.append( xr.getTextBuffer(), BreakType.PARAGRAPH_BREAK );
                break;

            case 16: // softHyphen
                ColorUtils.append( xr.getTextBuffer(), BreakType.SOFT_HYPHEN );
                break;

            case 17: { // sym
                flushText( context, attrs );

                final CharacterProperties charAttrs = (CharacterProperties) attrs.deepClone();
                charAttrs.remove( 400 );
                final char chCode = context.getReader().readSymbol( charAttrs );
                final RtfTextRun sym = new RtfTextRun( context.getDocument(), Character.toString( chCode ), charAttrs );
                context.appendToCurrent( sym );
                } break;

            case 18:
            case 19:
                readFootnoteReference( context, attrs, 1 );
                break;
            case 20:
            case 21:
                readFootnoteReference( context, attrs, 0 );
                break;

            case 22:
            case 23:
                readCharSymbol( context, attrs, '\u0002' );
                break;

            case 24: // separator
                readCharSymbol( context, attrs, '\u0003' );
                break;

            case 25: // continuationSeparator
                readCharSymbol( context, attrs, '\u0004' );
                break;

            case 26:
            case 27:
            case 28:
                if( ! context.isFooterOpen() ) {
                    flushText( context, attrs );
                    final WarningCallback errors = context.getReaderOptions().getWarningCallback();
                    CellFormatter ann;
                    if( context.isDocumentMode() )
                        ann = context.getElement( context.getReader().getIntAttribute( "id", 0 ) ); // refer to some previously read comment
                    else
                        ann = BorderReader.readComment( attrs, context );
                    if( ann != null ) {
                        if( ann.getParentNode() == null ) {
                            ann.applyProperties( attrs );
                            context.appendToCurrent( ann );
                        } else {
                            if( errors != null )
                                errors.warning( new WarningInfo( 1, 10, StringHelper.format( "Custom comment with id={0} was already added", Integer.toString( ann.getId() ) ) ) );
                        }
                    }
                }
                break;

            case 29: // annotationRef
                readCharSymbol( context, attrs, '\u0005' );
                break;

            case 30: { // pgNum
                flushText( context, attrs );

                final RtfNode[] nodes = FieldFactory.createPageNumberField( context.getDocument(), attrs );
                for ( int ti = 0; ti < nodes.length; ti++ ) {
                    context.appendToCurrent( nodes[ ti ] );
                }
            } break;

            case 31: // AlternateContent
                readAlternateContent( context, attrs );
                break;

            case 32: { // ptab
                final XmlReader tabReader = context.getReader();
                final AbsoluteTab tab = new AbsoluteTab( context.getDocument(), attrs );
                while( tabReader.readAttribute() ) {
                    switch( elementNames.indexOf( tabReader.getLocalName() ) ) {
                    case 34: // alignment
                        tab.setAlignment( PositionTabParser.parseAlignment( tabReader.getValue() ) );
                        break;
                    case 35: // leader
                        tab.setLeader( PositionTabParser.parseLeader( tabReader.getValue() ) );
                        break;
                    case 36: // relativeTo
                        tab.setRelativeTo( PositionTabParser.parseRelativeTo( tabReader.getValue() ) );
                        break;
                    }
                }
                context.appendToCurrent( tab );
            } break;

            case 33: // altChunk
                AltChunkReader.read( context );
                break;

            default:
                if( !readSpecialElement( context, attrs ) ) xr.skip();
            }
        }
    }

    static void flushText( WordWriterContext context, CharacterProperties attrs ) {
        final XmlReader xr = context.getReader();
        final String text = xr.getTextBuffer().toString();
        final boolean hasText = StringUtil.hasContent( text );
        if( hasText || attrs.contains( 885 ) ) {
            final RtfTextRun run = new RtfTextRun( context.getDocument(), text, attrs );
            context.appendToCurrent( run );
            if( attrs.contains( 885 ) ) {
                final int fontSize = (Integer) FieldFactory.getRunAttribute( run, 190 );
                RubyInfo ruby = (RubyInfo) attrs.get( 885 );
                ruby.baseFontSize = fontSize;
            }
            final RtfTextRun last = run;
            if( last.getProperties().getOwner() != null ) {
                CharacterProperties baseAttrs = FieldFactory.getProperties( last, 1 );
                CharacterProperties runAttrs = FieldFactory.getProperties( last, 17 );
                if (!runAttrs.containsDirect( 50 )) {
                    runAttrs.copyFrom( (AttributeCollection) baseAttrs );
                    last.getProperties().getOwner().getAttributes().clear();
                    last.getProperties().getOwner().getAttributes().copyFrom( runAttrs );
                }
            }
            xr.getTextBuffer().setLength( 0 );
        }
    }

    /* returns true if an element has been read */
    static boolean readSpecialElement( final WordWriterContext context,
        final CharacterProperties attrs ) throws Exception {
        final XmlReader xr = context.getReader();
        boolean result = true;

        switch( elementNames.indexOf( xr.getLocalName() ) ) {

        case 2: // p
            switch( context.getCurrentNode().getNodeType() ) {
            case 8:
                restoreNodeParagraph( context, attrs );
                result = true;
                break;

            case 28: {
                final BlockElement sectionStarter = context.getCurrentNode();

                if( context.isDocumentMode() )
                    ParagraphReader.readParagraph( context );
                else
                    ElementWriter.readParagraph( context );

                if( sectionStarter.getChildNodes().getCount() == 1 ) {
                    final ParaHost paragraph = (ParaHost) sectionStarter.getLastChild();
                    while( paragraph.hasChildNodes() )
                        sectionStarter.appendChild( paragraph.getFirstChild() );
                    paragraph.remove();
                } else {
                    final BlockElement lastSection = sectionStarter.getParentNode().getParentNode();
                    lastSection.appendChild( sectionStarter.getLastChild() );
                }
                result = true;
                break;
            }

            default:
                result = false;
                break;
            }
            break;

        case 3: // tbl
            readTableEnd( context );
            break;

        case 7: // rPr
            SdtEndWriter.readRunProperties( context, attrs );
            break;

        case 37: // pict
        case 38: { // object
            flushText(context, attrs);

            final ArrayList shapes = VmlShapeReader.readShapes(context);
            final Iterator dummyObjectIterator = shapes.iterator();
            while(dummyObjectIterator.hasNext()) {
                final ShapeElement dummyObj = (ShapeElement)dummyObjectIterator.next();
                if(dummyObj != null) {
                    dummyObj.applyProperties(attrs);

                    // image shapes without a size get one here
                    if ( dummyObj.getShapeType() == 75 ) {
                        AutoShape objAShpe = (AutoShape) dummyObj;
                        final boolean documentMode = context.isDocumentMode();
                        if ( objAShpe.hasImage() ) {
                            if ( documentMode ) {
                                if ( FloatUtil.isZero( objAShpe.getWidth() ) ) objAShpe.setWidth( AutoShape.DEFAULT_SIZE );
                                if ( FloatUtil.isZero( objAShpe.getHeight() ) ) objAShpe.setHeight( AutoShape.DEFAULT_SIZE );
                            }
                            else {
                                if ( objAShpe.isSizeFromImage() && FloatUtil.isZero( objAShpe.getWidth() ) && FloatUtil.isZero( objAShpe.getHeight() ) ) {
                                    objAShpe.setWidth( objAShpe.getImageData().getImageSize().getWidthPoints() );
                                    objAShpe.setHeight( objAShpe.getImageData().getImageSize().getHeightPoints() );
                                }
                            }
                        }
                    }

                    context.appendToCurrent(dummyObj);
                }
            }
        } break;

        case 39: { // drawing
            flushText(context, attrs);

            PositionTab pt = (PositionTab) context;
            final ShapeElement autoShape = pt.readDrawingShape();
            if (autoShape != null) {
                final RunDefaults pageBordersAttributes = context.runDefaults;
                // the tracked changes the reader is inside go on the new shape as on a run
                if(pageBordersAttributes.getPrimaryValue() != null) {
                    attrs.set(12,
                        pageBordersAttributes.getPrimaryValue());
                }
                if(pageBordersAttributes.getSecondaryValue() != null) {
                    attrs.set(14,
                        pageBordersAttributes.getSecondaryValue());
                }
                if(pageBordersAttributes.getPrimaryOption() != null) {
                    attrs.set(13,
                        pageBordersAttributes.getPrimaryOption());
                }
                if(pageBordersAttributes.getSecondaryOption() != null) {
                    attrs.set(15,
                        pageBordersAttributes.getSecondaryOption());
                }

                autoShape.applyProperties( attrs );
                context.registerNode(autoShape);
            }
        } break;

        case 40: { // br
            xr.getTextBuffer().append( readCharCode( xr, attrs ) );
        } break;

        case 41: // fldChar
            flushText( context, attrs );
            FieldCharReader.read( context, attrs );
            break;

        case 42: { // fldSimple
            final XmlReader xmlReader = context.getReader();
            final DocumentContext document = context.getDocument();
            final String instrText = xmlReader.getAttribute("instr", "");

            final String[] instrParts
                = StringHelper.split( StringHelper.trim( instrText, (char)0x20 ),
                                                (char)0x20);

            final int ft = FieldTypeParser.parse(instrParts[0]);

            final FieldStart beg = new FieldStart(document, new CharacterProperties(), ft);
            context.appendToCurrent(beg);
            final RtfTextRun fldResult = new RtfTextRun(document, instrText);
            context.appendToCurrent(fldResult);
            final FieldSeparator sep = new FieldSeparator(document, new CharacterProperties(), ft);
            context.appendToCurrent(sep);
            beg.isLocked( XmlReader.parseOnOff(xmlReader.getAttribute("fldLock", "off")) );

            if(context.isDocumentMode()) {
                DocumentTagWriter.readSimpleField(context);
            } else {
                SimpleFieldReader.readSimpleField(context);
            }

            final RtfTextRun uRun = ColorUtils.safeCast(context.getCurrentNode().getLastChild(), RtfTextRun.class);
            CharacterProperties charAttr;

            if(uRun != null && !uRun.getRunProperties().isEmpty())
                charAttr = (CharacterProperties) uRun.getRunProperties().deepClone();
            else
                charAttr = new CharacterProperties();

            context.appendToCurrent(new FieldCode(document, charAttr, ft, true));
        }
        break;

        case 43: // r
            readRunAttributes( context, (CharacterProperties) attrs.deepClone() );
            break;

        case 44: { // body
            ParaHost paragraph = (ParaHost) context.getCurrentNode();
            context.endNode( 8 );
            if( paragraph.getChildNodes().getCount() == 0 )
                paragraph.remove();
            if( context.isDocumentMode() )
                CheckBoxWriter.readBody( context );
            else
                BodyReader.readBody( context );
            context.pushNode( new ParaHost( context.getDocument() ) );
        } break;

        case 45: // del
            NumberingReader.readRevision( context, attrs, true );
            break;

        case 46: // ins
            NumberingReader.readRevision( context, attrs, false );
            break;

        case 47: // hlink
        case 48: { // hyperlink
            flushText(context, attrs);

            if(context.isDocumentMode()) {
                HyperlinkReader2.readHyperlink(context);
            } else {
                HyperlinkElementReader.readHyperlink(context);
            }
        } break;

        case 49: // sect
            readInlineElements( context, attrs );
            break;

        case 50: // sectPr
            context.writeBody();
            break;

        default:
            result = false;
        }

        return result;
    }

    private static void readTableEnd( final WordWriterContext context ) throws Exception {
        final ParaHost paragraph = (ParaHost) context.getCurrentNode();
        context.endNode( 8 );
        if( paragraph.getChildNodes().getCount() == 0 )
            paragraph.remove();
        if( context.isDocumentMode() )
            ContentControlWriter.readTable( context );
        else
            TableElementReader.readTable( context );

        context.pushNode( new ParaHost( context.getDocument() ) );
    }

    private static void restoreNodeParagraph( final WordWriterContext context,
        final CharacterProperties attrs ) throws Exception {
        flushText( context, attrs );
        final BlockElement restoreNode = context.getCurrentNode();
        context.setCurrentNodeRaw( restoreNode.getParentNode() );

        if( context.isDocumentMode() )
            ParagraphReader.readParagraph( context );
        else
            ElementWriter.readParagraph( context );
        final ParaHost paragraph2 = ColorUtils.safeCast(context.getCurrentNode().getLastChild(), ParaHost.class);

        restoreNode.getParentNode().insertBefore( paragraph2, restoreNode );
        if( paragraph2 != null ) {
            while( restoreNode.getFirstChild() != null )
                paragraph2.insertBefore( restoreNode.getFirstChild(), paragraph2.getFirstChild() );
        }
        context.setCurrentNodeRaw( restoreNode );
    }

    private static void readCharSymbol( final WordWriterContext context,
        final CharacterProperties attrs, final char ch ) {
        flushText( context, attrs );
        context.appendToCurrent(
            new CharacterNode( context.getDocument(), ch, attrs ) );
    }

    // reads a footnote (0) or endnote (1) reference and its optional custom mark
    private static void readFootnoteReference( final WordWriterContext context,
        final CharacterProperties attrs, final int noteType )
        throws Exception {
        flushText( context, attrs );
        RtfFootnote note;

        int index = -1;
        boolean customMark = false;

        final XmlReader xr = context.getReader();
        while( xr.readAttribute() ) {
            switch( elementNames.indexOf(xr.getLocalName() ) ) {

            case 51: // id
                index = xr.getValueAsInt();
                break;
            case 53: // customMarkFollows
                customMark = xr.getValueAsBoolean();
                break;
            case 54: // suppressRef
                customMark = xr.getValueAsBoolean();
                break;
            }
        }

        if( context.isDocumentMode() )
            note = context.createField( noteType, index );
        else {
            note = new RtfFootnote( context.getDocument(), noteType, true,
                null, attrs );
            BodyReader.registerFootnote( context, note );
        }

        if( note != null ) {
            note.isAuto( !customMark );
            note.applyProperties( attrs );
            if( customMark ) {
                final XmlReader xmlReader = xr;
                if( !xmlReader.readChild( "r" ) )
                    throw new IllegalStateException(
                        "Unable to find footnote reference mark." );

                if( ( "t".equals( xmlReader.getLocalName() )
                    || "delText".equals( xmlReader.getLocalName() ) || "instrText".equals( xmlReader.getLocalName() ) )
                    && xmlReader.readNode( "t", 3 ) && "".equals( xmlReader.getLocalName() ) )
                    note.setReferenceMark( xmlReader.getValue() );
                else if( "br".equals( xmlReader.getLocalName() ) )
                    note.setReferenceMark( Character.toString(
                        readCharCode( xmlReader, attrs ) ) );
                else if( "sym".equals( xmlReader.getLocalName() ) ) {
                    final char chCode = context.getReader().readSymbol( attrs );
                    note.setReferenceMark( Character.toString( chCode ) );
                } else if( "tab".equals( xmlReader.getLocalName() ) )
                    note.setReferenceMark( BreakType.TAB );
                else
                    throw new IllegalStateException(
                        "Unsupported footnote reference mark." );
            }
            context.appendToCurrent( note );
        }
    }

    static char readCharCode( final XmlReader xr, final CharacterProperties attrs ) {
        char ret = (char) 0x000B;
        while( xr.readAttribute() ) {
            switch( elementNames.indexOf( xr.getLocalName() ) ) {
            case 52: // type
                ret = BooleanParser.parseBreakType( xr.getValue() );
                break;
            case 55: // clear
                attrs.set( 45, BooleanParser.parseBreakClear( xr.getValue() ) );
                break;
            }
        }
        return ret;
    }

    static void readAlternateContent( final WordWriterContext context,
        final CharacterProperties attrs ) throws Exception {
        Choice choice = null;
        boolean next = false;

        final XmlReader xr = context.getReader();
        while( xr.readChild( "AlternateContent" ) ) {
            switch( elementNames.indexOf( xr.getLocalName() ) ) {

            case 56: { // Choice
                final Choice choice2 = new Choice();

                // check if namespace "Requires" can be processed
                boolean canBeProcessed = false;
                final XmlReader xr2 = context.getReader();
                while( xr2.readAttribute() ) {
                    switch( elementNames.indexOf( xr2.getLocalName() ) ) {

                    case 58: // Requires
                        final String namespaceName = xr2.getValue();
                        if( StringUtil.hasContent( namespaceName )
                            && isSupportedNamespace( xr2.lookupNamespace( namespaceName ) ) )
                            canBeProcessed = true;
                        break;

                    default:
                        xr2.reportUnknownAttribute( 16777216, 15, xr2.getLocalName() );
                    }
                }

                if( canBeProcessed ) {
                    final BlockElement currentNode = context.getCurrentNode();
                    context.endNode( currentNode.getNodeType() );
                    currentNode.remove();
                    final BlockElement defaultMarkup = (BlockElement) currentNode.cloneNode( false );
                    context.pushNode( defaultMarkup );

                    // read inline elements into default container
                    readInlineElements( context, attrs );

                    context.endNode( defaultMarkup.getNodeType() );
                    defaultMarkup.remove();
                    context.pushNode( currentNode );
                    // attach wrapped inline elements
                    while( defaultMarkup.hasChildNodes() )
                        context.getCurrentNode().appendChild( defaultMarkup.getFirstChild() );
                }
                choice = ( canBeProcessed ) ? choice2 : null;
                next = true;
            }
            break;

            case 57: { // Fallback
                if( choice != null )
                    readChoice( context, attrs, choice );
                else
                    readInlineElements( context, attrs );
                if( !next ) {
                    return;
                }
                final ElementScope dc = context.getUnitConverter();
                dc.onFallbackRead();
            }
            break;

            default:
                xr.reportUnknownElement( 16777216, 15, xr.getLocalName() );
            }
        }
    }

    static boolean isSupportedNamespace( final String nsId ) {
        if( DocxNamespaces.isMainNamespace( nsId ) || DocxNamespaces.isExtensionNamespace( nsId ) )
            return true;
        return false;
    }

    private static void readChoice( final WordWriterContext context,
        final CharacterProperties attrs, final Choice choice ) throws Exception {
        final String choiceNodeName = context.getReader().getLocalName();
        BlockElement previousNode = context.getCurrentNode();

        // create temp paragraph to read Fallback contents
        BlockElement fallbackParagraph
            = (BlockElement) context.getCurrentNode().cloneNode( false );
        context.pushNode( fallbackParagraph );

        try {
            // read Fallback inline elements
            readInlineElements( context, (CharacterProperties) attrs.deepClone() );
        } catch( final Exception ex ) {
            // skip the rest of the element
            while( context.getReader().readChild( choiceNodeName ) )
                context.getReader().skipNode();
            restoreNode( context, fallbackParagraph, previousNode );
            fallbackParagraph = null;

            context.emitMessage( 16711680, 4,
                StringHelper.format( WmlElementReader.fallbackErrorFormat, ex.getMessage() ) );
        }
        choice.setFallback( fallbackParagraph );

        final RtfNode fallbackShape = fallbackParagraph != null ? fallbackParagraph.getFirstChild() : null;
        if( ColorUtils.safeCast( fallbackShape, ShapeElement.class ) != null ) {
            ( (ShapeElement) fallbackShape ).setInFallback( true );
        }
        attrs.addAlternate( choice );

        restoreNode( context, fallbackParagraph, previousNode );
    }

    private static void restoreNode( final WordWriterContext context,
        final BlockElement fallbackParagraph,
        final BlockElement restoreNode ) {
        if( fallbackParagraph == null )
            return;
        context.setCurrentNodeRaw( restoreNode );
        fallbackParagraph.remove();
    }

    private static void readSdtContent(final WordWriterContext w, final RubyRunList runs) throws Exception {
        final XmlReader r = w.getReader();
        final String type = r.getLocalName();
        final ParaHost tempParagraph = new ParaHost(w.getDocument());
        while(r.readChild(type)) {
            switch(elementNames.indexOf(r.getLocalName())) {
            case 43: // r
                final BlockElement currentNode = w.getCurrentNode();

                w.setCurrentNodeRaw(tempParagraph);
                tempParagraph.getChildNodes().clear();
                readRunAttributes(w, (CharacterProperties) null);

                final RtfTextRun run = tempParagraph.getTextRun();
                final RubyRun rubyRun = new RubyRun(run.getText(), (CharacterProperties)run.getRunProperties().deepClone());
                runs.add(rubyRun);

                w.setCurrentNodeRaw(currentNode);
                break;
            default:
                r.skip();
                break;
            }
        }
    }
}
