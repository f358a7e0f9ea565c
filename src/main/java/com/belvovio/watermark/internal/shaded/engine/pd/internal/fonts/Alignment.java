/*
 * Builds the handler objects that apply font layout lookups, and hands out feature lookup sources,
 * for the substitution table (table number 0) and the positioning table (any other number). A
 * caller asks getLookup for a lookup by table number and lookup-list index. The lookup's type then
 * picks the handler class, and a type with no handler throws UnsupportedFormatException. Handlers
 * are built anew on each call, while the two lookup sources are created on first use and then
 * reused. Some handlers and both sources get this object back, so they can resolve further lookups
 * through it.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.c.a.s.internal.font.UnsupportedFormatException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeConverter;

public class Alignment implements LookupProvider
{
    private FontProgram font;

    private LookupSource gsubSource = null;
    private LookupSource gposSource = null;

    public Alignment(FontProgram font)
    {
        this.font = font;
    }

    /**
     * Any non-zero table number, not only 1, is routed to the positioning table.
     */
    public ChunkNameTable getLookup(int ruleTableNumber, int ruleIndex)
    {
        if (ruleTableNumber == 0)
            return createSubtable(ruleIndex, ruleTableNumber);
        else
            return createPosSubtable(ruleIndex, ruleTableNumber);
    }

    public LookupSourceReader getLookupSource(int ruleTableNumber)
    {
        // Lazy cache: the first call for a table builds its source from that table's feature list,
        // and later calls return the same object.
        if (ruleTableNumber == 0){
            if (null == gsubSource){gsubSource = new LookupSource(font.getLayoutTables().getGsub().getFeatureList(), ruleTableNumber, this);}
            return gsubSource;
        }
        else{
            if (null == gposSource){gposSource = new LookupSource(font.getLayoutTables().getGpos().getFeatureList(), ruleTableNumber,this);}
            return gposSource;
        }
    }

    private ChunkNameTable createSubtable(int ruleIndex, int ruleTableNumber)
    {
        Lookup lookup = (Lookup)font.getLayoutTables().getGsub().getLookupList().getLookupAt(ruleIndex);

        // Substitution lookup types 4 and 6 share one handler; types 3, 5, 7 and any other value
        // reach the default and throw.
        switch(lookup.getLookupType())
        {
            case 1:
                return new SingleSubstitution(lookup, ruleTableNumber);

            case 2:
                return new MultipleSubstitution(lookup, ruleTableNumber);

            case 4:
            case 6:
                return new Paragraph2(lookup, ruleTableNumber);

            case 8:
                return new ReverseChainSubstitution(lookup, ruleTableNumber, this);

            default:
                throw new UnsupportedFormatException(Strings.format("Unsupported lookup type: {0}", new Object[]{TypeConverter.box(Integer.valueOf(lookup.getLookupType()))}));
        }
    }

    private ChunkNameTable createPosSubtable(int ruleIndex, int ruleTableNumber)
    {
        PosLookup lookup = (PosLookup)font.getLayoutTables().getGpos().getPosLookupList().getLookupAt(ruleIndex);

        // Positioning types 2, 7, 8 and any other value are unsupported and throw
        // UnsupportedFormatException.
        switch(lookup.getLookupType())
        {
            case 1:
                return new SinglePositioning(lookup, ruleTableNumber);

            case 3:
                return new FormatType36(lookup, ruleTableNumber);

            case 4:
                return new ListItem2(lookup, ruleTableNumber);

            case 5:
                return new MarkToLigaturePositioning(lookup, ruleTableNumber, this);

            case 6:
                return new MarkToMarkPositioning(lookup, ruleTableNumber, this);

            default:
                throw new UnsupportedFormatException(Strings.format("Unsupported lookup type: {0}", new Object[]{TypeConverter.box(Integer.valueOf(lookup.getLookupType()))}));
        }
    }

}
