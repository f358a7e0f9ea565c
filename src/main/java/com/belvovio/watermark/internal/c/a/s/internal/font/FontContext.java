package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * What the TrueType interpreter reads from its font: the functions of the font program, the size
 * in pixels per em, and the control value table, whose values are kept in font units.
 */
public class FontContext
{
    private final Tables tables;

    public FontContext(Appearance functions, double ppem, int[] cvt)
    {
        this.tables = new Tables(functions, ppem, cvt);
    }

    public final Tables tables()
    {
        return tables;
    }

    public static class Tables
    {
        private final Functions functions;
        private final Metrics metrics;
        private final Cvt cvt;

        Tables(Appearance functions, double ppem, int[] cvt)
        {
            this.functions = new Functions(functions);
            this.metrics = new Metrics(ppem);
            this.cvt = new Cvt(cvt);
        }

        public final Functions functions()
        {
            return functions;
        }

        public final Metrics metrics()
        {
            return metrics;
        }

        public final Cvt cvt()
        {
            return cvt;
        }
    }

    public static class Functions
    {
        private final Appearance table;

        Functions(Appearance table)
        {
            this.table = table == null ? new Appearance() : table;
        }

        public final Appearance table()
        {
            return table;
        }
    }

    public static class Metrics
    {
        private final double ppem;

        Metrics(double ppem)
        {
            this.ppem = ppem;
        }

        public final double ppem()
        {
            return ppem;
        }
    }

    public static class Cvt
    {
        private final int[] values;

        Cvt(int[] values)
        {
            this.values = values == null ? new int[0] : values;
        }

        /**
         * The value of an entry; 0 past the end of the table.
         */
        public final int value(int index)
        {
            return index >= 0 && index < values.length ? values[index] : 0;
        }

        public final void set(int index, int value)
        {
            if (index >= 0 && index < values.length)
            {
                values[index] = value;
            }
        }
    }
}
