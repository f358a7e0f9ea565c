package com.belvovio.watermark.internal.cells;

/**
 * Cell and column names in A1 notation (ECMA-376 part 1, 18.17.2.3): columns A to XFD, rows
 * from 1; indexes are zero-based.
 */
final class CellFormatter
{
    private CellFormatter()
    {
    }

    static void appendColumnName( StringBuilder dst, int column )
    {
        int start = dst.length();
        int n = column + 1;
        while ( n > 0 )
        {
            int d = ( n - 1 ) % 26;
            dst.insert( start, (char) ( 'A' + d ) );
            n = ( n - 1 ) / 26;
        }
    }

    static void appendCellName( StringBuilder dst, int row, int column )
    {
        appendColumnName( dst, column );
        dst.append( row + 1 );
    }

    static String cellIndexToName( int row, int column )
    {
        StringBuilder sb = new StringBuilder();
        appendCellName( sb, row, column );
        return sb.toString();
    }

    static void appendAreaName( StringBuilder dst, int firstRow, int firstColumn, int lastRow, int lastColumn )
    {
        appendCellName( dst, firstRow, firstColumn );
        dst.append( ':' );
        appendCellName( dst, lastRow, lastColumn );
    }

    static String areaIndexToName( int firstRow, int firstColumn, int lastRow, int lastColumn )
    {
        StringBuilder sb = new StringBuilder();
        appendAreaName( sb, firstRow, firstColumn, lastRow, lastColumn );
        return sb.toString();
    }

    /**
     * The date as a serial number: days since 1899-12-30 (or since 1904-01-01 in the 1904 date
     * system), with the time of day as the fraction.
     */
    static double toDouble( CalendarDate date, boolean date1904 )
    {
        java.time.LocalDate day = java.time.LocalDate.of( date.getYear(), date.getMonth(), date.getDay() );
        java.time.LocalDate origin = date1904 ? java.time.LocalDate.of( 1904, 1, 1 ) : java.time.LocalDate.of( 1899, 12, 30 );
        long days = java.time.temporal.ChronoUnit.DAYS.between( origin, day );
        return days + ( date.getHour() * 3600 + date.getMinute() * 60 + date.getSecond() ) / 86400.0;
    }
}
