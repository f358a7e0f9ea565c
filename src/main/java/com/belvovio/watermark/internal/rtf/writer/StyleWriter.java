package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.util.MathUtil;

/**
 * Writes the style sheet: a header whose 16-bit length is patched in afterwards, then one entry
 * per style slot. Stream positions are cast to int, so the output must stay below 2 GB.
 */
final class StyleWriter
{
    private FontTable fontTable;
    private AuthorTable authorTable;
    private IndexMapper indexMapper;
    private DocumentStyles styleSheet;
    private ListWriter2 listWriter;
    private ParagraphWriter paragraphWriter;
    private CharacterWriter characterWriter;
    private BinaryWriter output;
    private ParagraphBuffer paragraphBuffer = new ParagraphBuffer();
    private CharacterBuffer characterBuffer = new CharacterBuffer();

    StyleWriter(WriterContext writerContext, DocumentStyles styleSheet) throws Exception
    {
        this.indexMapper = writerContext.indexMapper;
        this.fontTable = writerContext.fontTable;
        this.authorTable = writerContext.authorTable;
        this.styleSheet = styleSheet;
        this.paragraphWriter = new ParagraphWriter(writerContext);
        this.characterWriter = new CharacterWriter(writerContext);
        this.listWriter = new ListWriter2(writerContext);
    }

    /**
     * Writes the style sheet.
     *
     * @return Return number of bytes written.
     */
    final int writeStyles(BinaryWriter output) throws Exception
    {
        this.output = output;

        int styleCount = styleSheet.getStyleCount();
        int stshStart = (int) this.output.getStream().getPosition();
        
        // We fill in the correct size of the header at the end of it.
        this.output.writeShort(0);

        // Calculate where the header data will start:
        int stshBodyStart = (int) this.output.getStream().getPosition();

        // Count of styles.
        this.output.writeShort(styleCount);
        int countOfStylesToWrite = styleCount;

        // Fixed header values.
        this.output.writeShort(18);
        this.output.writeShort(1);
        this.output.writeShort(0x010b);
        this.output.writeShort(15);
        this.output.writeShort(7);

        CharacterProperties defaults = styleSheet.getDefaultCharacterProperties();

        // Ftc ASCII.
        this.output.writeShort(this.indexMapper.indexIn(defaults.getAsciiFont().resolve(this.fontTable)));

        // Ftc High ANSI.
        this.output.writeShort(this.indexMapper.indexIn(defaults.getHighAnsiFont().resolve(this.fontTable)));

        // Ftc East Asia.
        this.output.writeShort(this.indexMapper.indexIn(defaults.getEastAsiaFont().resolve(this.fontTable)));

        // Ftc Bidi.
        this.output.writeShort(this.indexMapper.indexIn(defaults.getComplexScriptFont().resolve(this.fontTable)));

        this.output.writeShort(4);

        DefaultStyleProperties rpde = styleSheet.getDefaultStyleProperties();
        // Flags used for entries that have no settings of their own;
        // the priority goes above the four flag bits.
        int pllfoDefaults = 0
                | (rpde.isLockedByDefault() ? 1 : 0)
                | (rpde.isSemiHiddenByDefault() ? 2 : 0)
                | (rpde.isUnhideWhenUsedByDefault() ? 4 : 0)
                | (rpde.isQuickFormatByDefault() ? 8 : 0)
                | rpde.getDefaultPriority() << 4;
        // There are 267 four-byte entries, 1068 bytes in all, one for each index of the
        // conditional style map. Missing indexes take the defaults. Example: locked and quick
        // format with priority 99 give 1 | 8 | 99 << 4 = 1593.
        for (int i = 0; i < 267; ++i)
        {
            int flags;
            ConditionalStyle ppde;
            if ((ppde = rpde.getConditionalStyles().get(i)) != null)
            {
                flags = 0
                        | (ppde.isLocked() ? 1 : 0)
                        | (ppde.isSemiHidden() ? 2 : 0)
                        | (ppde.isUnhideWhenUsed() ? 4 : 0)
                        | (ppde.isQuickFormat() ? 8 : 0)
                        | ppde.getPriority() << 4;
            }
            else
            {
                flags = pllfoDefaults;
            }
            this.output.writeInt(flags);
        }

        // Default character properties.
        CharacterPropertyBlock creatingBlock = this.characterWriter.buildBuffer(
                this.styleSheet.getDefaultCharacterProperties(), 
                this.characterBuffer, 
                false);

        // Each default block is preceded by its length as a 4-byte int.
        this.output.writeInt(creatingBlock.getData().length);
        this.output.writeBytes(creatingBlock.getData());

        // Default paragraph properties.
        ParagraphPropertyBlock paraBlock2 = this.paragraphWriter.buildBlock(
                this.styleSheet.getDefaultParagraphProperties(), 
                this.paragraphBuffer,
                this.styleSheet.getDefaultParagraphProperties().getBidi());
        
        this.output.writeInt(paraBlock2.getData().length);
        this.output.writeBytes(paraBlock2.getData());

        int stshEnd = (int)this.output.getStream().getPosition();
        // The size counts from after the length short, so the short itself is excluded.
        int cbStshiStd = stshEnd - stshBodyStart;

        // Go back to fill in the header size:
        this.output.getStream().setPosition(stshStart);
        this.output.writeShort(cbStshiStd);
        // Return to the end of the header so the style entries follow it.
        this.output.getStream().setPosition(stshEnd);

        // writeTable
        int nextStyle = 0;
        for (int i = 0; i < this.styleSheet.getCount(); i++)
        {
            CharacterStyle style = this.styleSheet.getStyle(i);

            // Empty slots before this style
            while (nextStyle < style.getSlotIndex())
            {
                // Write a zero length style
                this.output.writeShort(0);
                nextStyle++;
            }
            writeStyle(style);
            nextStyle++;
        }

        // Remaining styles should write a length field of null
        while (nextStyle < countOfStylesToWrite)
        {
            this.output.writeShort(0);
            nextStyle++;
        }

        // Length of everything written by this method:
        int stshLength = (int)this.output.getStream().getPosition() - stshStart;
        // Unlike the header size, this total includes the leading length short.
        return stshLength;
    }

    /**
     * Write a style definition for the given style.
     */
    private void writeStyle(CharacterStyle style)
            throws Exception
    {
        // The entry starts with a length placeholder. The same length is patched in again at
        // bchUpe once the entry is complete.
        int xstdStart = (int)this.output.getStream().getPosition();

        // We'll fill this in later
        this.output.writeShort(0);
        int xstdBodyStart = (int)this.output.getStream().getPosition();

        int stdfBase = style.getStyleIdentifier();
        if (style.invalidHeight)
        {
            // The identifier must stay below 0x2000, or its bits merge with these two flags.
            stdfBase |= 0x2000;
        }
        if (style.hasUpe)
        {
            stdfBase |= 0x4000;
        }

        this.output.writeShort(stdfBase);

        int stdfBase2 = style.getType(); 
        // The type goes in the low four bits and the base style index above them. Type 1 with base
        // 15 gives 0x00F1.
        stdfBase2 |= style.getBaseStyleIndex() << 4;
        this.output.writeShort(stdfBase2);
        
        // Count of property blocks that follow, by style type.
        int sgc;
        // This is the number of property blocks that follow. A revision adds one block for
        // paragraph and character styles, and a table style writes list, paragraph and character
        // blocks.
        switch (style.getType())
        {
            case 1: // Paragraph style
                sgc = (style.hasRevisions() ? 3 : 2);
                break;
            case 2: // Character style
                sgc = (style.hasRevisions() ? 2 : 1);
                break;
            case 3: // Table style
                sgc = 3;
                break;
            case 4:
                sgc = 1;
                break;
            default:
                throw new IllegalStateException("Unknown style type.");
        }
        sgc |= style.getNextStyleIndex() << 4;
        this.output.writeShort(sgc);

        // We'll fill this in later.
        int bchUpe = (int)this.output.getStream().getPosition();
        this.output.writeShort(0);

        int stdf = 0;
        if (style.isAutoRedefine())
            stdf |= 1 << 0;
        if (style.getHidden())
            stdf |= 1 << 1;
        if (style.hasLanguageIds())
            stdf |= 1 << 2 | 1 << 3;
        if (style.isPersonalCompose())
            stdf |= 1 << 4;
        if (style.isPersonalReply())
            stdf |= 1 << 5;
        if (style.isPersonal())
            stdf |= 1 << 6;
        if (style.isSemiHidden())
            stdf |= 1 << 8;
        if (style.isLocked())
            stdf |= 1 << 9;
        if (style.internalUse)
            stdf |= 1 << 10;
        if (style.isUnhideWhenUsed())
            stdf |= 1 << 11;
        if (style.isQuickStyle())
        {
            stdf |= 1 << 12;
        }

        this.output.writeShort(stdf);

        int istdNext = style.getLinkedStyleIndex();
        // 0x0fff means no linked style and is written as 0. Bit 0x1000 marks a style with
        // revisions.
        if (istdNext == 0x0fff)
        {
            istdNext = 0;
        }
        if (style.hasRevisions())
        {
            istdNext |= 0x1000;
        }
        this.output.writeShort(istdNext);
        this.output.writeInt(style.getRsid());

        // Priority above the low four bits.
        int stdfBase3 = 0x0000; 
        stdfBase3 |= style.getPriority() << 4;
        this.output.writeShort(stdfBase3);

        // Pad to 16-bit boundary.
        padToEven(this.output.getStream(), xstdBodyStart);
        
        // Now the style name.
        ContentWriter.writeString(
                this.styleSheet.getStyleName(style, true),
                Integer.MAX_VALUE,
                this.output,
                true,
                true);
        
        // Styles with revisions write copies without the revision marks.
        ParagraphProperties2 pp = style.getParagraphProperties();
        // Cloning keeps the revision marks on the style itself; clearing them in place would
        // change the style.
        if (style.hasRevisions())
        {
            pp = (ParagraphProperties2)style.getParagraphProperties().deepClone();
            pp.clearRevisionMarks();
        }
        CharacterProperties rp = style.getCharacterProperties();
        if (style.hasRevisions())
        {
            rp = (CharacterProperties)style.getCharacterProperties().deepClone();
            rp.clearRevisionMarks();
        }

        switch (style.getType())
        {
            case 1:
                // Pad to 16-bit boundary.
                padToEven(this.output.getStream(), xstdBodyStart);

                // Attribute 1560 must be set for paragraph styles, because a null value fails on
                // unboxing.
                this.writeParagraphStyle(pp, (Boolean)style.fetchParaAttr(1560));

                padToEven(this.output.getStream(), xstdBodyStart);

                // Write the character properties:
                this.writeCharacterStyle(rp);
                break;
            case 2:
                padToEven(this.output.getStream(), xstdBodyStart);

                // Write the character properties:
                this.writeCharacterStyle(rp);
                break;
            case 3:
            {
                // Table styles must be TableStyle instances, or this cast throws.
                TableStyle rpte = (TableStyle) style;

                padToEven(this.output.getStream(), xstdBodyStart);

                ListDefinitionWriter listWriter = this.listWriter.buildListDefinition(rpte);
                listWriter.writeTo(this.output, false);

                padToEven(this.output.getStream(), xstdBodyStart);

                ParagraphPropertyBlock block = new ParagraphPropertyBlock(
                        style.getSlotIndex(),
                        this.paragraphWriter.createTableProperties(rpte));

                block.writeTo(this.output, false);

                padToEven(this.output.getStream(), xstdBodyStart);

                CharacterPropertyBlock chpxBlock = new CharacterPropertyBlock(this.characterWriter.createTableProperties(rpte));
                
                chpxBlock.writeTo(this.output, false);
                break;
            }
            case 4:
                padToEven(this.output.getStream(), xstdBodyStart);

                // Type 4 writes the style's own paragraph properties, not the copy made above.
                this.writeParagraphStyle(style.getParagraphProperties(), style.getParagraphProperties().getBidi());
                break;
            default:
                throw new IllegalStateException("Unknown style type.");
        }

        // Pad to 16-bit boundary.
        padToEven(this.output.getStream(), xstdBodyStart);
                
        // Revision block, with its length written in front.
        if (style.hasRevisions())
        {
            // The revision comes from the paragraph properties when set, and otherwise from the
            // character properties, which must then hold one.
            Revision oRev;
            if (style.getParagraphProperties().getRevision() != null)
            {
                oRev = style.getParagraphProperties().getRevision();
            }
            else
            {
                oRev = style.getCharacterProperties().getRevision();
            }

            long revisionStart = this.output.getStream().getPosition();
            // This is a length placeholder, patched once the block is written.
            this.output.writeShort(0);
            this.output.writeShort(6);
            FieldFactory.writePackedDateTime(oRev.getDate(), this.output);
            this.output.writeShort(this.authorTable.getAuthorIndex(oRev.getAuthor()));

            Revision oRevPap = style.getParagraphProperties().getRevision();
            Revision oRevChp = style.getCharacterProperties().getRevision();

            // The formatting change (key 16) is removed from the style's own properties while the
            // block is written and put back afterwards. An exception in between leaves it removed.
            style.getParagraphProperties().remove(16);
            style.getCharacterProperties().remove(16);

            if (style.getType() == 1)
            {
                this.writeParagraphStyle(style.getParagraphProperties(), style.getParagraphProperties().getBidi());
                padToEven(this.output.getStream(), xstdBodyStart);
            }

            this.writeCharacterStyle(style.getCharacterProperties());
            padToEven(this.output.getStream(), xstdBodyStart);

            style.getParagraphProperties().put(16, oRevPap);
            style.getCharacterProperties().put(16, oRevChp);

            // The length excludes its own 2-byte field, hence the minus 2. After patching, the
            // position is revisionStart + 2, so adding cb lands at the block end.
            int cb = (int)(this.output.getStream().getPosition() - revisionStart) - 2;

            this.output.getStream().setPosition(revisionStart);
            this.output.writeShort(cb);
            this.output.getStream().setPosition(this.output.getStream().getPosition() + cb);
        }

        // Fill in remaining gaps:
        int xstdEnd = (int)this.output.getStream().getPosition();
        int cbStd = xstdEnd - xstdBodyStart;
        // Every block is padded to an even length above, so this only guards that rule.
        if (MathUtil.isOdd(cbStd))
        {
            throw new IllegalStateException("Length of a style definition is expected to be even number of bytes.");
        }

        // Both placeholders get the same cbStd, and the position then returns to the entry end for
        // the next slot.
        this.output.getStream().seek(xstdStart, 0);
        this.output.writeShort(cbStd);
        this.output.getStream().seek(bchUpe, 0);
        this.output.writeShort(cbStd);
        this.output.getStream().seek(xstdEnd, 0);

    } // writeStyle()

    /**
     * Writes the given paragraph properties to our output.
     */
    private void writeParagraphStyle(ParagraphProperties2 pp, boolean bidi)
            throws Exception
    {
        // Construct paragraph property set
        ParagraphPropertyBlock block = this.paragraphWriter.buildBlock(pp, this.paragraphBuffer, bidi);

        // Write them:
        block.writeTo(this.output, false);
    }

    /**
     * Writes a copy of the given character properties, without
     * attribute 50, to our output.
     */
    private void writeCharacterStyle(CharacterProperties properties) throws Exception
    {
        CharacterProperties copy = (CharacterProperties)properties.deepClone();
        // Attribute 50 is dropped from a clone, so the caller's properties keep it.
        copy.remove(50);

        // Construct character property set:
        CharacterPropertyBlock block = this.characterWriter.buildBuffer(copy, this.characterBuffer, false);

        // Write them:
        block.writeTo(this.output, false);
    }

    /**
     * Pads a given stream to the next 16 bit (even) boundary if the
     * current stream seek position relative to a given start position is not 
     * even number of bytes. Note that we grow the stream if necessary.
     */
    private static void padToEven(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, int relativeStart)
            throws Exception
    {
        // Example: relativeStart 100 and position 107 give 7, so the position moves to 108.
        int relativeEnd = (int)stream.getPosition() - relativeStart;
        if (MathUtil.isOdd(relativeEnd))
        {
            int pos = (int)stream.getPosition() + 1;
            // Growing the length first makes the skipped byte part of the stream even when nothing
            // follows it.
            if (stream.getLength() < pos)
            {
                stream.setLength(pos);
            }

            stream.setPosition(pos);
        }
    }
}
