/*
 * Copies document-information groups of an RTF stream into the document's built-in properties.
 * Destination 7 carries numeric statistics taken from control-word values, and types 9 to 18 carry
 * one text property each. Types 19, 20 and 21 are date groups: their \yr, \mo, \dy, \hr, \min and
 * \sec values are gathered in six fields, which are zeroed in onStart() and turned into one
 * DateTime in onEnd(). Types 111 and 112 fill the thumbnail's metafile type and bytes from hex
 * text. createHandler() hands each of these child groups back to this instance, so the fields are
 * shared across them and the start, collect, end order must hold for each group.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.DateTimeHelper;
import com.belvovio.watermark.internal.system.DateTime;

final class DocumentPropertiesHandler extends DestinationHandler
{
    // Indexing is important
    private static final AttributeNameIndex DOCUMENT_PROPERTY_KEYWORDS = new AttributeNameIndex(
            "\\version",

            "\\edmins",

            "\\nofpages",

            "\\nofwords",

            "\\nofchars",

            "\\nofcharsws",

            "\\yr",

            "\\mo",

            "\\dy",

            "\\hr",

            "\\min",

            "\\sec");

    /**
     * Date parts of the date group being read. They matter only from that group's onStart() to its
     * onEnd(), and any keyword the group omits stays 0.
     */
    private int year;
    private int month;
    private int day;

    private int hour;
    private int minute;
    private int second;

    DocumentPropertiesHandler(RangeContext ctx)
    {
        super(ctx);
    }

    /**
     * Only the three date groups need set-up; every other destination starts with nothing to do
     * here.
     */
    @Override
    final void onStart(RtfControlWord controlWord)
    {
        switch (this.getCurrentDestination().getType())
        {
            case 19:
            case 20:
            case 21:
                // The reset is needed because one instance serves all three date groups. Without
                // it, a part missing from a later group would keep the value left by an earlier
                // one.
                this.year = 0;
                this.month = 0;
                this.day = 0;
                this.hour = 0;
                this.minute = 0;
                this.second = 0;
                break;
        }
    }

    /// <summary>
    /// Called when end control parsed.
    /// </summary>
    @Override
    final void onEnd()
    {
        // Each date group writes its collected parts to a different property as it closes; other
        // destinations end with no effect here.
        switch (this.getCurrentDestination().getType())
        {
            case 19:
                this.getDocument().getBuiltInDocumentProperties().setCreatedTime(this.buildDateTime());
                break;
            case 20:
                this.getDocument().getBuiltInDocumentProperties().setLastPrinted(this.buildDateTime());
                break;
            case 21:
                this.getDocument().getBuiltInDocumentProperties().setLastSavedTime(this.buildDateTime());
                break;
        }
    }

    /**
     * Passes the six stored parts exactly as they were read, with no range check in this class,
     * plus a trailing 0 argument.
     */
    private DateTime buildDateTime()
    {
        return DateTimeHelper.create(
                this.year, this.month, this.day,
                this.hour, this.minute, this.second,
                0);
    }

    @Override
    final void onAttribute(RtfControlWord controlWord) throws Exception
    {
        switch (this.getCurrentDestination().getType())
        {
            case 7:
                // Statistic keywords are honoured only in destination 7. Date keywords there fall
                // through to handleUnknown.
                switch (DOCUMENT_PROPERTY_KEYWORDS.indexOf(controlWord.getName()))
                {
                    case 0: // \version
                        // Each statistic takes the control word's integer value as is and
                        // overwrites any earlier value for the same property.
                        this.getDocument().getBuiltInDocumentProperties().setRevisionNumber(controlWord.getIntValue());
                        break;
                    case 1: // \edmins
                        this.getDocument().getBuiltInDocumentProperties().setTotalEditingTime(controlWord.getIntValue());
                        break;
                    case 2: // \nofpages
                        this.getDocument().getBuiltInDocumentProperties().setPages(controlWord.getIntValue());
                        break;
                    case 3: // \nofwords
                        this.getDocument().getBuiltInDocumentProperties().setWords(controlWord.getIntValue());
                        break;
                    case 4: // \nofchars
                        this.getDocument().getBuiltInDocumentProperties().setCharacters(controlWord.getIntValue());
                        break;
                    case 5: // \nofcharsws
                        this.getDocument().getBuiltInDocumentProperties().setCharactersWithSpaces(controlWord.getIntValue());
                        break;
                    default:
                        this.handleUnknown(controlWord);
                        return;
                }

                break;
            case 19:
            case 20:
            case 21:
                // Inside a date group only indices 6 to 11 are stored; a statistic keyword such as
                // \nofpages lands in the default branch.
                switch (DOCUMENT_PROPERTY_KEYWORDS.indexOf(controlWord.getName()))
                {
                    case 6: // \yr
                        this.year = controlWord.getIntValue();
                        break;
                    case 7: // \mo
                        this.month = controlWord.getIntValue();
                        break;
                    case 8: // \dy
                        this.day = controlWord.getIntValue();
                        break;
                    case 9: // \hr
                        this.hour = controlWord.getIntValue();
                        break;
                    case 10: // \min
                        this.minute = controlWord.getIntValue();
                        break;
                    case 11: // \sec
                        this.second = controlWord.getIntValue();
                        break;
                    default:
                        // Unknown keywords inside date groups are reported through
                        // onUnknownKeyword instead of handleUnknown.
                        this.reader.onUnknownKeyword(controlWord.getName());
                        return;
                }

                break;
            // Control words in any other destination, including the text groups 9 to 18, go to
            // handleUnknown().
            default:
                this.handleUnknown(controlWord);
                break;
        }
    }

    /**
     * The destination type alone selects the property and the keyword is not looked at. Types
     * outside the list leave the text unused.
     */
    @Override
    final void onText(RtfControlWord controlWord)
    {
        switch (this.getCurrentDestination().getType())
        {
            case 9:
                // Each call replaces the property with this control word's text, so a later call
                // for the same destination overwrites an earlier one.
                this.getDocument().getBuiltInDocumentProperties().setTitle(controlWord.getText());
                break;
            case 10:
                this.getDocument().getBuiltInDocumentProperties().setSubject(controlWord.getText());
                break;
            case 11:
                this.getDocument().getBuiltInDocumentProperties().setAuthor(controlWord.getText());
                break;
            case 12:
                this.getDocument().getBuiltInDocumentProperties().setManager(controlWord.getText());
                break;
            case 13:
                this.getDocument().getBuiltInDocumentProperties().setCompany(controlWord.getText());
                break;
            case 14:
                this.getDocument().getBuiltInDocumentProperties().setHyperlinkBase(controlWord.getText());
                break;
            case 15:
                this.getDocument().getBuiltInDocumentProperties().setLastSavedBy(controlWord.getText());
                break;
            case 16:
                this.getDocument().getBuiltInDocumentProperties().setCategory(controlWord.getText());
                break;
            case 17:
                this.getDocument().getBuiltInDocumentProperties().setKeywords(controlWord.getText());
                break;
            case 18:
                this.getDocument().getBuiltInDocumentProperties().setComments(controlWord.getText());
                break;
            // Reads the first four hex-encoded bytes, low byte first; for example, text starting
            // "08000000" gives a metafile type of 8.
            case 111:
                HexReader reader = new HexReader(controlWord.getText());

                this.getDocument()
                    .getDocumentInfo()
                    .thumbnail
                    .setMetafileType(reader.readInt());

                break;
            case 112:
                // The whole hex text is handed over together with the thumbnail's stream; none of
                // it is parsed in this class.
                TableLayout.loadResourceBytes(controlWord.getText(), this.getDocument().getDocumentInfo().thumbnail.getStream());
                break;
        }
    }

    @Override
    final DestinationHandler createHandler(RangeNodeType type)
    {
        // Every listed child is served by this same instance, so date fields set in one group are
        // read back in that group's onEnd().
        switch (type.getType())
        {
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 111:
            case 112:
                return this;
        }

        // Child types outside the list get null from this handler.
        return null;
    }
}
