/*
 * Applies a grpprl to a paragraph: read() binds the target properties and the optional paragraph
 * buffer to fields, then hands the bytes to the parser, which calls handleModifier back once per
 * modifier it meets. Each handled modifier reads its own operand from the stream the parser passes
 * in and stores the value under a numeric attribute key, or in the buffer's table fields. The
 * binding must come first, since the callbacks write through those fields. Tab stops are merged
 * with the ones already held rather than replaced.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the modifiers (sprms) of a paragraph's properties (MS-DOC 2.6.2) into its attributes, the
 * keys the WordprocessingML paragraph reader gives the same properties: the style, justification,
 * indents, spacing, line spacing, tab stops, the keep, widow and line-breaking flags, the list
 * and level, bidi and the outline level. The table flags go to the paragraph buffer where one is
 * given. A modifier not read here is left to the parser, which skips its operand.
 */
final class ParagraphSprmReader extends SprmReaderBase implements ModifierHandler
{
    /**
     * Built once, with this reader as its callback, and reused for every read call.
     */
    private ChartModel parser;

    /**
     * Null where the caller gives no buffer; the table modifiers then change nothing.
     */
    private ParagraphBuffer paraProps;

    ParagraphSprmReader(RunProperties2 state) throws Exception
    {
        super(state);
        parser = new ChartModel(this, null, state.settings);
    }

    final void read(byte[] grpprl, ParagraphProperties2 props, ParagraphBuffer papx) throws Exception
    {
        // When formatting is skipped nothing is parsed, and the fields keep whatever an earlier
        // call bound.
        if (getContext().skipFormatting())
        {
            return;
        }
        // Set before parsing because handleModifier, called from inside parser.read, writes
        // through these fields.
        this.attributes = props;
        paraProps = papx;
        parser.read(grpprl);
    }

    @Override
    public final boolean handleModifier(int modifier, int bytesRead, int modifierType, BinaryReader stream) throws Exception
    {
        // A call whose bytesRead is not 2 is reported as handled without any operand being read
        // here.
        if (bytesRead != 2)
        {
            return true;
        }
        // Kept in a field so that readFlag and readTabs read from the same stream.
        reader = stream;
        switch (modifier)
        {
            case 0x4600: // sprmPIstd
                // The mask gives the unsigned style index, 0 to 65535.
                attributes.setAttr(1000, reader.readUInt16() & 0xFFFF);
                break;
            case 0x2403: // sprmPJc80
            case 0x2461: // sprmPJc
                attributes.setAttr(1020, reader.readByte() & 0xFF);
                break;
            case 0x2405: // sprmPFKeep
                attributes.setAttr(1040, readFlag());
                break;
            case 0x2406: // sprmPFKeepFollow
                attributes.setAttr(1050, readFlag());
                break;
            case 0x2407: // sprmPFPageBreakBefore
                attributes.setAttr(1060, readFlag());
                break;
            case 0x260A: // sprmPIlvl
                attributes.setAttr(1110, reader.readByte() & 0xFF);
                break;
            case 0x460B: // sprmPIlfo
                // Read signed, so a negative list index such as -1 is stored as -1, not 65535.
                attributes.setAttr(1120, (int) reader.readInt16());
                break;
            case 0x240C: // sprmPFNoLineNumb
                attributes.setAttr(1130, readFlag());
                break;
            case 0xC60D: // sprmPChgTabsPapx
                readTabs();
                break;
            case 0x840E: // sprmPDxaRight80
            case 0x845D: // sprmPDxaRight
                attributes.setAttr(1150, (int) reader.readInt16());
                break;
            case 0x840F: // sprmPDxaLeft80
            case 0x845E: // sprmPDxaLeft
                attributes.setAttr(1160, (int) reader.readInt16());
                break;
            case 0x8411: // sprmPDxaLeft180
            case 0x8460: // sprmPDxaLeft1
                attributes.setAttr(1170, (int) reader.readInt16());
                break;
            case 0x6412: // sprmPDyaLine: an LSPD
            {
                int line = reader.readInt16();
                int multiple = reader.readInt16();
                if (multiple == 1)
                {
                    attributes.setAttr(1650, new LineSpacing(2, line));
                }
                else
                {
                    attributes.setAttr(1650, new LineSpacing(line < 0 ? 1 : 0, Math.abs(line)));
                }
            }
            break;
            case 0xA413: // sprmPDyaBefore
                // Unsigned, so spacing before is never stored as negative.
                attributes.setAttr(1200, reader.readUInt16() & 0xFFFF);
                break;
            case 0xA414: // sprmPDyaAfter
                attributes.setAttr(1220, reader.readUInt16() & 0xFFFF);
                break;
            case 0x245B: // sprmPFDyaBeforeAuto
                attributes.setAttr(1210, readFlag());
                break;
            case 0x245C: // sprmPFDyaAfterAuto
                attributes.setAttr(1230, readFlag());
                break;
            case 0x2416: // sprmPFInTable
                if (paraProps != null)
                {
                    paraProps.inTable = readFlag();
                }
                break;
            case 0x2417: // sprmPFTtp
            case 0x244C: // sprmPFInnerTtp
                if (paraProps != null)
                {
                    paraProps.isRowEnd = readFlag();
                }
                break;
            case 0x6649: // sprmPItap
                if (paraProps != null)
                {
                    // A four-byte operand, unlike the one-byte flags around it.
                    paraProps.tableDepth = reader.readInt32();
                }
                break;
            case 0x242A: // sprmPFNoAutoHyph
                attributes.setAttr(1410, readFlag());
                break;
            case 0x2431: // sprmPFWidowControl
                attributes.setAttr(1470, readFlag());
                break;
            case 0x2433: // sprmPFKinsoku
                attributes.setAttr(1070, readFlag());
                break;
            case 0x2434: // sprmPFWordWrap
                attributes.setAttr(1080, readFlag());
                break;
            case 0x2435: // sprmPFOverflowPunct
                attributes.setAttr(1090, readFlag());
                break;
            case 0x2436: // sprmPFTopLinePunct
                attributes.setAttr(1100, readFlag());
                break;
            case 0x2437: // sprmPFAutoSpaceDE
                attributes.setAttr(1240, readFlag());
                break;
            case 0x2438: // sprmPFAutoSpaceDN
                attributes.setAttr(1250, readFlag());
                break;
            case 0x2441: // sprmPFBiDi
                attributes.setAttr(1560, readFlag());
                break;
            case 0x2447: // sprmPFAdjustRight
                attributes.setAttr(1270, readFlag());
                break;
            case 0x2640: // sprmPOutLvl
                attributes.setAttr(1280, reader.readByte() & 0xFF);
                break;
            case 0x246D: // sprmPFContextualSpacing
                attributes.setAttr(1022, readFlag());
                break;
            case 0x2470: // sprmPFMirrorIndents
                attributes.setAttr(1145, readFlag());
                break;
            default:
                // Unhandled: the parser skips the operand, and the attributes are left unchanged.
                return false;
        }
        return true;
    }

    private boolean readFlag() throws Exception
    {
        // Any nonzero byte counts as true, not only 1.
        return (reader.readByte() & 0xFF) != 0;
    }

    /**
     * A PChgTabsPapxOperand (MS-DOC 2.9.184): the tab stops deleted (their positions) and those
     * added (positions, then a TBD each: jc in bits 0-2, tlc in bits 3-5), applied to the tab
     * stops the properties hold.
     */
    private void readTabs() throws Exception
    {
        // Counts are unsigned bytes, so each list holds 0 to 255 entries.
        int deleteCount = reader.readByte() & 0xFF;
        int[] deleted = new int[deleteCount];
        for (int i = 0; i < deleteCount; i++)
        {
            deleted[i] = reader.readInt16();
        }
        int addCount = reader.readByte() & 0xFF;
        int[] positions = new int[addCount];
        for (int i = 0; i < addCount; i++)
        {
            positions[i] = reader.readInt16();
        }
        // Rebuilt from the tab stops already held. An old stop is dropped when its position is
        // deleted or added again, so an added position replaces the old stop instead of
        // duplicating it. For example, old stops 720 and 1440, with 720 deleted and 1440 added,
        // leave only the new 1440.
        TabStopList tabs = new TabStopList();
        Object current = attributes.get(1140);
        if (current instanceof TabStopList)
        {
            TabStopList old = (TabStopList) current;
            for (int i = 0; i < old.getCount(); i++)
            {
                TabStop tab = old.getTabStopAt(i);
                boolean drop = false;
                for (int position : deleted)
                {
                    drop |= tab.getPosition() == position;
                }
                for (int position : positions)
                {
                    drop |= tab.getPosition() == position;
                }
                if (!drop)
                {
                    tabs.add(tab);
                }
            }
        }
        // The descriptors come after all the added positions in the operand, so they are read only
        // here, one per position and in the same order.
        for (int i = 0; i < addCount; i++)
        {
            int descriptor = reader.readByte() & 0xFF;
            // For example, descriptor 0x0A gives jc 2 and tlc 1.
            tabs.add(new TabStop(positions[i], descriptor & 0x07, (descriptor >>> 3) & 0x07));
        }
        // An empty result removes the key instead of storing an empty list.
        if (tabs.getCount() > 0)
        {
            attributes.setAttr(1140, tabs);
        }
        else
        {
            attributes.remove(1140);
        }
    }
}
