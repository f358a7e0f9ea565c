/*
 * Turns an RTF index-entry group into an XE field. Destination 131 opens the field in onStart()
 * and closes it in onEnd(), and reader.inIndexEntry stays true for the span between them. Keywords
 * and the child text groups 132 and 133, which createHandler() routes back to this instance,
 * record options in fields that writeFlags() emits as field switches.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

final class IndexEntryHandler extends FieldHandler
{
    IndexEntryHandler(RangeContext ctx)
    {
        super(ctx);
    }

    // Indexing is important
    private static final AttributeNameIndex INDEX_KEYWORDS = new AttributeNameIndex(
            "\\bxe",

            "\\ixe",

            "\\xef",

            "\\yxe",

            "\\*\\pxe");

    /// <summary>
    /// Bold flag of formatting index entry.
    /// </summary>
    ///
    private boolean bold;

    /// <summary>
    /// Italic flag of formatting index entry.
    /// </summary>
    ///
    private boolean italic;

    /**
     * Optional switch values. writeFlags() writes each one only when StringUtil.isNotEmpty()
     * accepts it. This one is set by \xef as one character made from the keyword's integer value;
     * for example, 65 gives "A".
     */
    private String formatChar;
    /**
     * Text of child destination 133, written as the \r switch.
     */
    private String rangeName;
    /**
     * Text of child destination 132, written as the \t switch.
     */
    private String textName;
    /**
     * Filled by both \yxe and \*\pxe from the control word's text and written as the \y switch.
     */
    private String sequenceName;

    @Override
    final void onStart(RtfControlWord controlWord) throws Exception
    {
        if (this.getCurrentDestination().getType() == 131)
        {
            this.beginField();
        }

        // The flag is set before the base class's onStart() runs and cleared only after the base
        // class's onEnd(), so base handling sees it for the whole entry.
        this.reader.inIndexEntry = true;
        super.onStart(controlWord);
    }

    @Override
    final void onEnd() throws Exception
    {
        if (this.getCurrentDestination().getType() == 131)
        {
            this.endField();
        }

        super.onEnd();
        this.reader.inIndexEntry = false;
    }

    @Override
    final void onAttribute(RtfControlWord controlWord) throws Exception
    {
        // Outside destination 131 the word goes to the base class first, and the keyword switch
        // below still runs in every destination.
        if (this.getCurrentDestination().getType() != 131)
        {
            super.onAttribute(controlWord);
        }

        switch (INDEX_KEYWORDS.indexOf(controlWord.getName()))
        {
            case 0: // \bxe
                this.bold = true;
                break;
            case 1: // \ixe
                this.italic = true;
                break;
            case 2: // \xef
                this.formatChar = Character.toString((char) controlWord.getIntValue());
                break;
            case 3: // \yxe
            case 4: // \*\pxe
                this.sequenceName = controlWord.getText();
                break;
            default:
                super.onAttribute(controlWord);
                break;
        }
    }

    @Override
    final void onText(RtfControlWord controlWord) throws Exception
    {
        switch (this.getCurrentDestination().getType())
        {
            case 132:
                this.textName = controlWord.getText();
                break;
            case 133:
                this.rangeName = controlWord.getText();
                break;
            default:
                super.onText(controlWord);
                break;
        }
    }

    @Override
    protected final void writeFlags()
    {
        // Switches are written in a fixed order, \b, \i, \f, \t, \r and \y, each followed by a
        // space. For example, bold with the text name "See X" writes \b \t "See X" .
        if (this.bold)
        {
            this.getBuilder().writeFieldCode("\\b ");
        }

        if (this.italic)
        {
            this.getBuilder().writeFieldCode("\\i ");
        }

        if (StringUtil.isNotEmpty(this.formatChar))
        {
            this.getBuilder().writeFieldCode(StringHelper.format("\\f \"{0}\" ", this.formatChar));
        }

        if (StringUtil.isNotEmpty(this.textName))
        {
            this.getBuilder().writeFieldCode(StringHelper.format("\\t \"{0}\" ", this.textName));
        }

        if (StringUtil.isNotEmpty(this.rangeName))
        {
            this.getBuilder().writeFieldCode(StringHelper.format("\\r \"{0}\" ", this.rangeName));
        }

        if (StringUtil.isNotEmpty(this.sequenceName))
        {
            this.getBuilder().writeFieldCode(StringHelper.format("\\y \"{0}\" ", this.sequenceName));
        }
    }

    @Override
    final DestinationHandler createHandler(RangeNodeType type) throws Exception
    {
        // Text groups 132 and 133 stay with this instance so onText() can store them; other
        // children go to the field handler.
        switch (type.getType())
        {
            case 132:
            case 133:
                return this;
        }

        return super.createHandler(type);
    }

    @Override
    protected final String getFieldName()
    {
        return " XE ";
    }

    /**
     * Swaps the two colon forms, using the private-use character U+E001 as a temporary marker. For
     * example, "a:b\:c" becomes "a\:b:c": plain colons gain a backslash and escaped ones lose it.
     * Any U+E001 already in the text also comes out as a plain colon.
     */
    static String escapeColons(String text)
    {
        // Store escaped \:
        String tmp = text.replace("\\:", Character.toString('\uE001'));

        // Now \: is clear, so escape all other :
        tmp = tmp.replace(":", "\\:");

        // Restore all \:
        tmp = tmp.replace(Character.toString('\uE001'), ":");
        return tmp;
    }
}
