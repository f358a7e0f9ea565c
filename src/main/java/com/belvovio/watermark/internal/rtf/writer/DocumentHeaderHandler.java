/*
 * Reads the document-level header of an RTF stream. Control words set the code page and the
 * default-font indexes. Text in its own destinations becomes generator text, header info, user
 * properties, style-pane filter flags or a protection password hash. createHandler returns this
 * for destinations it handles itself, so their text and boundaries reach onStart, onText and onEnd
 * through getCurrentDestination. Other nested destinations get a new dedicated handler built on
 * the shared context, and unlisted types go to the base class. One ListTableState per instance is
 * passed to both list handlers, so they fill the same table.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.common.ListTableState;

final class DocumentHeaderHandler extends RtfStructureHandler {
    /**
     * onAttribute switches on the position of each name here: \ansi is 0, \ansicpg is 4 and
     * \stshfbi is 9. Reordering this list changes which branch runs for each word.
     */
    private static final AttributeNameIndex DOCUMENT_CONTROL_WORDS = new AttributeNameIndex("\\ansi", "\\mac", "\\pc", "\\pca", "\\ansicpg", "\\deff", "\\stshfloch", "\\stshfdbch", "\\stshfhich", "\\stshfbi");
    /**
     * Created once per header, so list overrides can refer to list templates read earlier in the
     * same header.
     */
    private ListTableState listTable;
    /**
     * Holds the user property name while destination 28 is open. It is reset at the start of that
     * destination and consumed at its end.
     */
    private String propertyName;
    private String propertyValue;
    /**
     * Kept in addition to the base-class context so onComplete can reach the progress tracker and
     * the story stack.
     */
    private RangeContext parentContext;

    DocumentHeaderHandler(RangeContext rtfelementcontext) {
        super(rtfelementcontext);
        listTable = new ListTableState();
        parentContext = rtfelementcontext;
    }

    @Override
    final void onStart(RtfControlWord rtfcontrolword) throws Exception {
        switch (getCurrentDestination().getType()) {
            case 28: // '\034'
                // Clearing both values keeps a name or value from the previous property from
                // leaking into this one when its own text is missing.
                propertyName = null;
                propertyValue = null;
                break;

            default:
                super.onStart(rtfcontrolword);
                break;
        }
    }

    @Override
    final void onEnd() throws Exception {
        switch (getCurrentDestination().getType()) {
            case 28: // '\034'
                // The pair is added as it stands, so a property that never received value text is
                // added with a null value.
                getDocument().getUserProperties().add(propertyName, propertyValue);
                break;

            default:
                super.onEnd();
                break;
        }
    }

    @Override
    final void onComplete() {
        // The progress total becomes the number of stories on the story stack at the moment the
        // header completes.
        parentContext.getProgress().setTotal(parentContext.getStoryStack().getCount());
    }

    @Override
    final void onText(RtfControlWord rtfcontrolword) throws Exception {
        switch (getCurrentDestination().getType()) {
            default:
                super.onText(rtfcontrolword);
                return;

            case 26: // '\032'
                getDocument().getSettings().generatorText = rtfcontrolword.getText();
                break;

            case 27: // '\033'
                getDocument().getSettings().headerInfoText = rtfcontrolword.getText();
                break;

            case 28: // '\034'
                // The first text piece is the name and every later one is the value. A third piece
                // therefore overwrites the second.
                if (propertyName == null)
                    propertyName = rtfcontrolword.getText();
                else
                    propertyValue = rtfcontrolword.getText();
                break;

            case 88: // 'X'
                // Unlike the other cases, this one stores the cleaned text rather than the raw
                // text.
                context.getTextEntries().add(rtfcontrolword.getCleanText());
                break;

            case 113: // 'q'
                // The text is parsed as hexadecimal, and the resulting number is stored whole as
                // the filter flags.
                getDocument().getSettings().stylePaneFormatFilter.setFlags(ColorFormatter.parseHex(rtfcontrolword.getText()));
                break;

            case 114: // 'r'
                HexReader hexreader = new HexReader(rtfcontrolword.getText());
                // Only a single short is read from the hex text and stored as the password hash.
                getDocument().getSettings().protection.setPasswordHash(hexreader.readShort());
                break;
        }
    }

    @Override
    final void onAttribute(RtfControlWord rtfcontrolword) throws Exception {
        switch (DOCUMENT_CONTROL_WORDS.indexOf(rtfcontrolword.getName())) {
            case 0: // '\0'
                // The four character-set words map to fixed code pages: \ansi to 1252, \mac to
                // 10000, \pc to 437 and \pca to 850.
                context.getHeaderState().setCodePage(1252);
                break;

            case 1: // '\001'
                context.getHeaderState().setCodePage(10000);
                break;

            case 2: // '\002'
                context.getHeaderState().setCodePage(437);
                break;

            case 3: // '\003'
                context.getHeaderState().setCodePage(850);
                break;

            case 4: // '\004'
                int i = rtfcontrolword.getParameter();
                // A parameter in the range 0 to 65535 is used directly. Any other value, such as
                // -1 or 70000, falls back to 1252.
                if (i >= 0 && i <= 65535)
                    context.getHeaderState().setCodePage(i);
                else
                    context.getHeaderState().setCodePage(1252);
                break;

            case 5: // '\005'
                context.getHeaderState().setDefaultFontIndex(rtfcontrolword.getParameter());
                break;

            case 6: // '\006'
                // The four \stshf words store a font-table index under keys 230, 235, 240 and 270.
                // FontTableHandler resolves these indexes to names when the font table ends, and
                // FontInfo reads the same keys as font names.
                context.getHeaderState().getDefaultFonts().setProperty(230, rtfcontrolword.getParameter());
                break;

            case 7: // '\007'
                context.getHeaderState().getDefaultFonts().setProperty(235, rtfcontrolword.getParameter());
                break;

            case 8: // '\b'
                context.getHeaderState().getDefaultFonts().setProperty(240, rtfcontrolword.getParameter());
                break;

            case 9: // '\t'
                context.getHeaderState().getDefaultFonts().setProperty(270, rtfcontrolword.getParameter());
                break;

            default:
                super.onAttribute(rtfcontrolword);
                break;
        }
    }

    @Override
    final DestinationHandler createHandler(RangeNodeType rangenodetype) throws Exception {
        switch (rangenodetype.getType()) {
            case 28: // '\034'
            case 88: // 'X'
            case 104: // 'h'
            case 113: // 'q'
            case 114: // 'r'
                // These destinations stay with this instance, so their text is handled in onText
                // above.
                return this;

            case 22: // '\026'
                return new RtfTableHandler(context);

            case 10: // '\n'
            case 11: // '\013'
            case 12: // '\f'
            case 13: // '\r'
            case 14: // '\016'
            case 15: // '\017'
            case 16: // '\020'
            case 17: // '\021'
            case 18: // '\022'
            case 19: // '\023'
            case 20: // '\024'
            case 21: // '\025'
            case 111: // 'o'
            case 112: // 'p'
                // Each of these destination types gets a fresh DocumentPropertiesHandler sharing
                // the same context.
                return new DocumentPropertiesHandler(context);

            case 2: // '\002'
                return new FontTableHandler(context);

            case 1: // '\001'
                return new RtfColorTableHandler(context);

            case 8: // '\b'
                return new RtfThemeHandler(context);

            case 9: // '\t'
            case 7: // '\007'
                return new DocumentPropertiesHandler(context);

            case 26: // '\032'
            case 27: // '\033'
                return this;

            case 115: // 's'
                return new LatentStyleHandler(context);

            case 29: // '\035'
                // The current story state is reset before the section handler takes over, so the
                // section starts from a default state rather than the header's.
                context.getStoryStack().getCurrentState().reset();
                return new RtfSectionHandler(context);

            case 33: // '!'
            case 34: // '"'
            case 35: // '#'
            case 36: // '$'
            case 37: // '%'
            case 38: // '&'
            case 39: // '\''
            case 40: // '('
                return new MarkupHandler(context);

            case 62: // '>'
                // The list template handler and the list override handler below both receive the
                // same listTable.
                return new ListTemplateHandler(context, listTable);

            case 69: // 'E'
                return new ListOverrideHandler(context, listTable);

            case 81: // 'Q'
            case 82: // 'R'
            case 83: // 'S'
            case 84: // 'T'
            case 85: // 'U'
            case 86: // 'V'
                return new NumberingHandler(context);

            case 120: // 'x'
                return new RtfHyperlinkHandler(context);

            case 134: // '\206'
                return new FontFileHandler(context);

            case 264: // 'Ĉ'
                return new RtfShapeHandler(context);
        }
        // Any type not listed is left to the base class.
        return super.createHandler(rangenodetype);
    }
}
