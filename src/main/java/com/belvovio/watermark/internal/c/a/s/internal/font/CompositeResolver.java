package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;

/**
 * Runs TrueType instructions through {@link FontInterpreter}. Made for a font, it runs the control
 * value program ('prep') with the functions of the font program ('fpgm'); made for a glyph, it
 * runs the instructions of each glyph in its list, in the glyph's own zone. Sizes are in font
 * units: the pixels per em are the units per em.
 */
class CompositeResolver
{
    /**
     * The glyphs whose instructions run.
     */
    final ArrayList2 tables = new ArrayList2();

    private final FontData2 data;
    private final FontModel glyph;

    CompositeResolver(FontData2 data, FontProgram source)
    {
        this.data = data;
        this.glyph = null;
    }

    CompositeResolver(FontModel glyph, FontProgram source, ArrayList2 tables)
    {
        this.data = source.getData();
        this.glyph = glyph;
        for (int i = 0; i < tables.size(); i++)
        {
            this.tables.addItem(tables.get_Item(i));
        }
    }

    final void process()
    {
        FontContext context = createContext();
        if (glyph == null)
        {
            byte[] program = data.getFontTableData() == null ? null : data.getFontTableData().getData();
            if (program != null && program.length > 0)
            {
                new FontInterpreter(new InstructionStream(program), context, new ExecutionState()).run();
            }
            return;
        }
        for (int i = 0; i < tables.size(); i++)
        {
            FontModel model = (FontModel) tables.get_Item(i);
            if (model != null && model.glyph() instanceof GlyphOutline && ((GlyphOutline) model.glyph()).tags != null)
            {
                GlyphOutline outline = (GlyphOutline) model.glyph();
                new FontInterpreter(model, context, new ExecutionState(new ExecutionState.Zone(outline))).run();
            }
        }
    }

    private FontContext createContext()
    {
        Appearance functions = data.getFpgmTable() == null ? null : data.getFpgmTable().getLookupList();
        double ppem = data.getHeadTable() == null ? 1000 : data.getHeadTable().getUnitsPerEm();
        int[] cvt = new int[0];
        if (data.getCvtTable() != null && data.getCvtTable().data != null)
        {
            byte[] bytes = data.getCvtTable().data;
            cvt = new int[bytes.length / 2];
            for (int i = 0; i < cvt.length; i++)
            {
                cvt[i] = (short) (((bytes[2 * i] & 0xFF) << 8) | (bytes[2 * i + 1] & 0xFF));
            }
        }
        return new FontContext(functions, ppem, cvt);
    }
}
