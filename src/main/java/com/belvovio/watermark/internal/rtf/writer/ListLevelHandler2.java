/*
 * Records one legacy paragraph-numbering level while destination 117 is open, then writes a list
 * id (attribute 1120) and a level (attribute 1110) onto the target paragraph. onStart() makes a
 * fresh ListLevel3 with default run attributes, and onAttribute() fills it and may create the list
 * definition and place the level in it. onText() wraps the number format with the text of groups
 * 118 and 119, and onEnd() picks one of three outcomes from the skipNumbering and noNumbering
 * flags. The target is the current paragraph on the reader's paragraph stack, or this handler's
 * own paragraph when the stack has none.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;

/**
 * Reads old-style paragraph numbering from destination 117 and its text children 118 and 119. It
 * builds one list level and attaches it to the current paragraph in onEnd().
 */
final class ListLevelHandler2 extends DestinationHandler
{
    /**
     * Created on first need with addList(2), or with addList(0) for \pnlvlbody, and never cleared
     * by onStart(). Later 117 groups handled by this instance therefore reuse the same list.
     */
    private ListOverride listDefinition;
    private ListLevel3 levelProperties;
    /**
     * Set by \pnlvl with a value of 0; onEnd() then leaves the paragraph as it is.
     */
    private boolean skipNumbering;
    /**
     * Set by \pnlvlcont. onEnd() then writes list id 0 and level 11 instead of a real list.
     */
    private boolean noNumbering;

    ListLevelHandler2(RangeContext context)
    {
        super(context);
    }

    @Override
    final void onStart(RtfControlWord controlWord)
    {
        // Only group 117 builds a level. onAttribute() and onText() use the object made here, so
        // it must exist before they run.
        if (this.getCurrentDestination().getType() != 117)
        {
            return;
        }

        // Reset numbering flags.
        this.skipNumbering = false;
        this.noNumbering = false;

        this.levelProperties = new ListLevel3(this.getDocument(), 0);
        this.levelProperties.setModified(true);
        this.levelProperties.getRunAttributes().apply(CharacterProperties.getDefaults());
    }

    // Indexing is important.
    private static final AttributeNameIndex LIST_LEVEL_KEYWORDS = new AttributeNameIndex(
            "\\pnlvl",

            "\\pnucltr",

            "\\pnlvlbody",

            "\\pnlvlcont",

            "\\pnlvlblt",

            "\\pndec",

            "\\pnstart",

            "\\pnf",

            "\\pncf",

            "\\pnindent",

            "\\pnsp",

            "\\pnprev",

            "\\pnql",

            "\\pnqc",

            "\\pnqr");

    @Override
    final void onAttribute(RtfControlWord controlWord) throws Exception
    {
        if (this.getCurrentDestination().getType() != 117)
        {
            return;
        }

        // Each recognised keyword returns from its case, so the check after the switch is reached
        // only from the default branch. There, MIN_VALUE means NumberStyleKeywords knew no style
        // for the name.
        int durSymbol = Integer.MIN_VALUE;

        int value;
        switch (LIST_LEVEL_KEYWORDS.indexOf(controlWord.getName()))
        {
            case 0: // \pnlvl
                value = controlWord.getIntValue();
                int durLevel;
                // Maps the value to a zero-based level: 3 gives 2, 11 gives 0, 20 gives 8, and a
                // negative value gives 0. A value of 0 gives -1, which marks the paragraph to be
                // skipped.
                if (value < 0)
                {
                    durLevel = 0;
                }
                else if (value == 0)
                {
                    durLevel = -1;
                }
                else if ((0x09 < value) && (value < 0x0D))
                {
                    durLevel = 0;
                }
                else if (value >= 0x0D)
                {
                    durLevel = 8;
                }
                else
                {
                    durLevel = value - 1;
                }

                if (durLevel >= 0)
                {
                    // For example, \pnlvl3 writes 2 here and places the level at index 2. onEnd()
                    // later writes 0 over it.
                    this.getTarget().setAttr(1110, durLevel);

                    if (this.listDefinition == null)
                    {
                        this.listDefinition = this.getDocument().getLists().addList(2);
                    }

                    this.listDefinition.getLevels().set(durLevel, this.levelProperties);
                    this.levelProperties.setModified(true);
                }
                else
                {
                    // Level 0: numbering is not applied at the end.
                    this.skipNumbering = true;
                }
                return;
            case 1: // \pnucltr
                this.levelProperties.setNumberStyle(3);
                // The format becomes the single U+0000 character; groups 118 and 119 later add
                // text before and after it.
                this.levelProperties.setNumberFormat("\0");
                return;
            case 2: // \pnlvlbody
                // \pnlvlbody always uses index 0 and, if no list exists yet, creates one with
                // addList(0) rather than addList(2).
                this.getTarget().setAttr(1110, 0);
                if (this.listDefinition == null)
                {
                    this.listDefinition = this.getDocument().getLists().addList(0);
                }
                this.listDefinition.getLevels().set(0, this.levelProperties);
                this.levelProperties.setModified(true);
                return;
            case 3: // \pnlvlcont
                this.noNumbering = true;
                return;
            case 4: // \pnlvlblt
                this.levelProperties.setNumberStyle(23);
                return;
            case 5: // \pndec
                this.levelProperties.setNumberStyle(0);
                this.levelProperties.setNumberFormat("\0");
                return;
            case 6: // \pnstart
                this.levelProperties.setStartAt(controlWord.getIntValue());
                return;
            case 7: // \pnf
                value = controlWord.getIntValue();
                // The run attributes take the reader's font entry for this index. \pncf likewise
                // stores the colour-table entry as attribute 160.
                this.levelProperties.getRunAttributes().apply(this.reader.getFontAttributes(value));
                return;
            case 8: // \pncf
                value = controlWord.getIntValue();
                this.levelProperties.getRunAttributes().setAttr(160, this.reader.getColorTable().getColor(value));
                return;
            case 9: // \pnindent
                this.levelProperties.setIndent(controlWord.getIntValue());
                return;
            case 10: // \pnsp
                this.levelProperties.setSpacing(controlWord.getIntValue());
                return;
            case 11: // \pnprev
                this.levelProperties.setIncludePrevious(controlWord.getBoolValue());
                return;
            case 12: // \pnql
                this.levelProperties.setAlignment(0);
                return;
            case 13: // \pnqc
                this.levelProperties.setAlignment(1);
                return;
            case 14: // \pnqr
                this.levelProperties.setAlignment(2);
                return;
            default:
                durSymbol = NumberStyleKeywords.getNumberStyle(controlWord.getName());
                if (durSymbol != Integer.MIN_VALUE)
                {
                    this.levelProperties.setNumberStyle(durSymbol);
                }

                break;
        }

        if (durSymbol == Integer.MIN_VALUE)
        {
            this.handleUnknown(controlWord);
        }
    }

    @Override
    final void onText(RtfControlWord controlWord)
    {
        switch (this.getCurrentDestination().getType())
        {
            case 118:
                // Group 118 text goes before the existing format and group 119 text after it.
                // After \pndec, "(" then ")" give "(" + U+0000 + ")".
                this.levelProperties.setNumberFormat(controlWord.getText() + this.levelProperties.getNumberFormat());
                break;
            case 119:
                this.levelProperties.setNumberFormat(this.levelProperties.getNumberFormat() + controlWord.getText());
                break;
        }
    }

    @Override
    final DestinationHandler createHandler(RangeNodeType type)
    {
        switch (type.getType())
        {
            // Both text groups return to this instance so onText() edits the level built here;
            // other types get null.
            case 119:
                return this;
            case 118:
                return this;
        }

        return null;
    }

    @Override
    final void onEnd()
    {
        if (this.getCurrentDestination().getType() != 117)
        {
            return;
        }

        // Do not continue writing paragraph numbering if skip flag is set.
        if (this.skipNumbering)
        {
            return;
        }

        if (this.noNumbering)
        {
            // This path neither creates nor uses a list definition, even if \pnlvl already made
            // one.
            this.getTarget().setAttr(1120, 0);
            this.getTarget().setAttr(1110, 11);

            return;
        }

        if (this.listDefinition == null)
        {
            // Numbering with no level keyword still gets a list, created with addList(2) as for
            // \pnlvl.
            this.listDefinition = this.getDocument().getLists().addList(2);
        }

        // Index 0 receives the level even when \pnlvl already placed it at another index, and
        // attribute 1110 ends at 0 whatever \pnlvl chose.
        this.listDefinition.getLevels().set(0, this.levelProperties);

        this.getTarget().setAttr(1120, this.listDefinition.getListId());
        this.getTarget().setAttr(1110, 0);
    }

    /**
     * This is true only for the list id 0 and level 11 pair written by onEnd() for \pnlvlcont.
     */
    static boolean isListTerminator(ParagraphProperties2 target)
    {
        // The list id is cast to Integer only when the level is 11, so attribute 1120 must hold an
        // Integer in that case.
        return target.getListLevel() == 11
                && ((Integer) target.getAttr(1120)).intValue() == 0x0000;
    }

    private ParagraphProperties2 getTarget()
    {
        // Prefers the current paragraph on the reader's stack and falls back to the handler's own
        // paragraph only when that is null.
        return this.reader.getParagraphStack().getCurrentParagraph() != null
                ? this.reader.getParagraphStack().getCurrentParagraph().getParagraphAttributes()
                : this.getParagraph().getParagraphAttributes();
    }
}
