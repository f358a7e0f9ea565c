package com.belvovio.watermark.internal.cells;

/**
 * Writes an entry of the workbook's list as record 400: its id (4 bytes), its GUID (16 bytes),
 * its date (a DateTime, 8 bytes) and its name (an XLUnicodeString), as ListRecordReader reads it.
 */
class ChartEntryWriter
{
    private final ChartEntry entry;

    ChartEntryWriter( ChartEntry entry )
    {
        this.entry = entry;
    }

    void write( BiffWriter output ) throws Exception
    {
        output.beginRecord( 400 );
        output.writeValue( entry.id, 4 );
        byte[] uid = new byte[16];
        if ( entry.uid != null )
        {
            System.arraycopy( entry.uid, 0, uid, 0, Math.min( 16, entry.uid.length ) );
        }
        output.writeBytes( uid );
        DateReader.writeDate( output, entry.date );
        output.writeString( entry.name == null ? "" : entry.name );
        output.endRecord();
    }
}
