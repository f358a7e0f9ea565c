package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class RtfBoxBorderTest
{
    private static RangeContext sectionContext(ArrayList<DestinationHandler> section) throws Exception
    {
        RangeContext context = new RangeContext(null, null, new ArrayList<String>(), new WordDocument(false));
        context.getNodeStack().push(new RangeNodeType("\\rtf", 0));
        section.add(new DocumentHeaderHandler(context).createHandler(new RangeNodeType("", 29)));
        return context;
    }

    /**
     * A word the cell handler does not know (its keyword tables give none) goes on to the
     * paragraph's handlers: \box starts four borders, which the border words then describe.
     */
    @Test
    void boxInASectionGivesFourSingleBorders() throws Exception
    {
        ArrayList<DestinationHandler> section = new ArrayList<DestinationHandler>();
        RangeContext context = sectionContext(section);
        section.get(0).onAttribute(new RtfControlWord("\\box", 0, false));
        section.get(0).onAttribute(new RtfControlWord("\\brdrs", 0, false));
        section.get(0).onAttribute(new RtfControlWord("\\brdrw", 15, true));
        assertEquals(4, context.getBorders().size());
        for (BorderInfo border : context.getBorders())
        {
            assertEquals(1, border.getLineStyle());
            assertEquals(0.75, border.getLineWidth(), 1e-9);
        }
    }

    /** A border style word after \box styles all four borders, as the width and colour words do. */
    @Test
    void borderStyleAppliesToEveryBorder() throws Exception
    {
        ArrayList<DestinationHandler> section = new ArrayList<DestinationHandler>();
        RangeContext context = sectionContext(section);
        for (int i = 0; i < 4; i++)
        {
            context.getBorders().add(new BorderInfo());
        }
        new RtfBorderHandler(context).handleToken(new RtfControlWord("\\brdrs", 0, false));
        for (BorderInfo border : context.getBorders())
        {
            assertEquals(1, border.getLineStyle());
        }
    }
}
