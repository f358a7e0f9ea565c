package com.belvovio.watermark;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Writes small binary Word documents (MS-DOC, Word 97 format) for the tests: POI reads and writes
 * them (HWPF) but makes none from nothing. The document holds paragraphs of 8-bit text in one
 * piece, a font table of one font, character formatting of that font and size, and one section
 * a group of paragraphs, each with its page size.
 */
final class WordBinaryDocuments
{
    private static final int TEXT_OFFSET = 0x400;

    private WordBinaryDocuments()
    {
    }

    static byte[] write( String[][] sections, int[][] pageSizes ) throws Exception
    {
        return write( sections, pageSizes, null );
    }

    /**
     * @param sections The paragraphs of each section; each paragraph's text without its mark.
     * @param pageSizes The width and height of each section's page, in twips.
     * @param header The text of the first section's primary (odd) header; null for none.
     */
    static byte[] write( String[][] sections, int[][] pageSizes, String header ) throws Exception
    {
        StringBuilder text = new StringBuilder();
        int[] sectionEnds = new int[ sections.length ];
        java.util.List<Integer> paragraphEnds = new java.util.ArrayList<Integer>();
        for ( int s = 0; s < sections.length; s++ )
        {
            for ( int p = 0; p < sections[ s ].length; p++ )
            {
                text.append( sections[ s ][ p ] );
                // The last paragraph of a section but the last ends with the section mark.
                boolean sectionMark = p == sections[ s ].length - 1 && s < sections.length - 1;
                text.append( sectionMark ? '\u000C' : '\r' );
                paragraphEnds.add( text.length() );
            }
            sectionEnds[ s ] = text.length();
        }
        int mainLength = text.length();
        // The header document (MS-DOC 2.4.4) follows the main document: the header's paragraph and
        // a closing paragraph mark; a last mark ends the text of all the documents.
        int headerLength = 0;
        int headerStoryEnd = 0;
        if ( header != null )
        {
            text.append( header ).append( '\r' );
            paragraphEnds.add( text.length() );
            headerStoryEnd = text.length() - mainLength;
            text.append( '\r' );
            paragraphEnds.add( text.length() );
            headerLength = text.length() - mainLength;
            text.append( '\r' );
            paragraphEnds.add( text.length() );
        }
        byte[] characters = text.toString().getBytes( Charset.forName( "windows-1252" ) );
        int textEnd = TEXT_OFFSET + characters.length;
        int chpxPage = ( textEnd + 511 ) / 512;
        int papxPage = chpxPage + 1;
        int sepxOffset = ( papxPage + 1 ) * 512;

        ByteBuffer main = ByteBuffer.allocate( sepxOffset + sections.length * 32 ).order( ByteOrder.LITTLE_ENDIAN );
        ByteBuffer table = ByteBuffer.allocate( 4096 ).order( ByteOrder.LITTLE_ENDIAN );

        main.position( TEXT_OFFSET );
        main.put( characters );

        // CHPX FKP: one run of the whole text, font 0 at 12 points.
        int chp = chpxPage * 512;
        main.putInt( chp, TEXT_OFFSET );
        main.putInt( chp + 4, textEnd );
        main.put( chp + 8, (byte) ( 0x100 / 2 ) );
        main.position( chp + 0x100 );
        // sprmCRgFtc0 (0x4A4F) font 0, sprmCHps (0x4A43) 24 half-points.
        main.put( new byte[] { 8, 0x4F, 0x4A, 0, 0, 0x43, 0x4A, 24, 0 } );
        main.put( chp + 511, (byte) 1 );

        // PAPX FKP: one entry a paragraph, each of style 0.
        int pap = papxPage * 512;
        int runs = paragraphEnds.size();
        main.putInt( pap, TEXT_OFFSET );
        for ( int i = 0; i < runs; i++ )
        {
            main.putInt( pap + 4 * ( i + 1 ), TEXT_OFFSET + paragraphEnds.get( i ) );
        }
        int papxAt = 0x1F0;
        main.position( pap + papxAt );
        main.put( new byte[] { 0, 1, 0, 0 } );
        for ( int i = 0; i < runs; i++ )
        {
            main.put( pap + 4 * ( runs + 1 ) + 13 * i, (byte) ( papxAt / 2 ) );
        }
        main.put( pap + 511, (byte) runs );

        // SEPX of each section: its page size.
        int[] sepx = new int[ sections.length ];
        for ( int s = 0; s < sections.length; s++ )
        {
            sepx[ s ] = sepxOffset + s * 32;
            main.position( sepx[ s ] );
            main.putShort( (short) 8 );
            main.putShort( (short) 0xB01F );
            main.putShort( (short) pageSizes[ s ][ 0 ] );
            main.putShort( (short) 0xB020 );
            main.putShort( (short) pageSizes[ s ][ 1 ] );
        }

        // The table stream: style sheet, section table, bin tables, font table, document
        // properties and the piece table.
        int stsh = table.position();
        table.putShort( (short) 18 );
        table.putShort( (short) 1 );
        table.putShort( (short) 10 );
        table.putShort( (short) 1 );
        table.putShort( (short) 0x5B );
        table.putShort( (short) 0x0F );
        table.putShort( (short) 0 );
        table.putShort( (short) 0 );
        table.putShort( (short) 0 );
        table.putShort( (short) 0 );
        table.putShort( (short) 0 );
        int stshLength = table.position() - stsh;

        int sed = table.position();
        table.putInt( 0 );
        for ( int s = 0; s < sections.length; s++ )
        {
            table.putInt( sectionEnds[ s ] );
        }
        for ( int s = 0; s < sections.length; s++ )
        {
            table.putShort( (short) 0 );
            table.putInt( sepx[ s ] );
            table.putShort( (short) 0 );
            table.putInt( -1 );
        }
        int sedLength = table.position() - sed;

        int bteChpx = table.position();
        table.putInt( TEXT_OFFSET );
        table.putInt( textEnd );
        table.putInt( chpxPage );
        int btePapx = table.position();
        table.putInt( TEXT_OFFSET );
        table.putInt( textEnd );
        table.putInt( papxPage );

        int fonts = table.position();
        byte[] name = "Arial\u0000".getBytes( "UTF-16LE" );
        table.putShort( (short) 1 );
        table.putShort( (short) 0 );
        table.put( (byte) ( 40 + name.length - 1 ) );
        table.put( (byte) 0x26 );
        table.putShort( (short) 400 );
        table.put( (byte) 0 );
        table.put( (byte) 0 );
        table.put( new byte[ 10 + 24 ] );
        table.put( name );
        int fontsLength = table.position() - fonts;

        int hdd = table.position();
        if ( header != null )
        {
            // Six separator stories, then the six stories of the first section (even header, odd
            // header, even footer, odd footer, first header, first footer), then the closing mark.
            int[] cps = { 0, 0, 0, 0, 0, 0, 0, 0, headerStoryEnd, headerStoryEnd, headerStoryEnd, headerStoryEnd,
                    headerStoryEnd, headerLength };
            for ( int cp : cps )
            {
                table.putInt( cp );
            }
        }
        int hddLength = table.position() - hdd;

        int dop = table.position();
        table.put( new byte[ 544 ] );

        int clx = table.position();
        table.put( (byte) 2 );
        table.putInt( 8 + 8 );
        table.putInt( 0 );
        table.putInt( characters.length );
        table.putShort( (short) 0 );
        table.putInt( ( TEXT_OFFSET * 2 ) | 0x40000000 );
        table.putShort( (short) 0 );
        int clxLength = table.position() - clx;

        // The FIB (MS-DOC 2.5.1): FibBase, FibRgW97, FibRgLw97, FibRgFcLcb97.
        main.putShort( 0, (short) 0xA5EC );
        main.putShort( 2, (short) 0x00C1 );
        main.putShort( 6, (short) 0x0409 );
        main.putShort( 10, (short) ( 0x0200 | 0x1000 ) );
        main.putShort( 12, (short) 0x00BF );
        main.putShort( 32, (short) 14 );
        main.putShort( 62, (short) 22 );
        main.putInt( 64, main.capacity() );
        main.putInt( 64 + 3 * 4, mainLength );
        main.putInt( 64 + 5 * 4, headerLength );
        main.putShort( 152, (short) 93 );
        int[][] fcLcb = { { 1, stsh, stshLength }, { 6, sed, sedLength }, { 12, bteChpx, 12 }, { 13, btePapx, 12 },
                { 11, hdd, hddLength }, { 15, fonts, fontsLength }, { 31, dop, 544 }, { 33, clx, clxLength } };
        for ( int[] entry : fcLcb )
        {
            main.putInt( 154 + entry[ 0 ] * 8, entry[ 1 ] );
            main.putInt( 154 + entry[ 0 ] * 8 + 4, entry[ 2 ] );
        }
        main.putShort( 154 + 93 * 8, (short) 0 );

        byte[] tableBytes = java.util.Arrays.copyOf( table.array(), table.position() );
        try ( POIFSFileSystem fileSystem = new POIFSFileSystem() )
        {
            fileSystem.createDocument( new java.io.ByteArrayInputStream( main.array() ), "WordDocument" );
            fileSystem.createDocument( new java.io.ByteArrayInputStream( tableBytes ), "1Table" );
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            fileSystem.writeFilesystem( out );
            return out.toByteArray();
        }
    }
}
