/*
 * Checks that search criteria, used alone or joined with and, or and not, pick out frames of a
 * two-frame TIFF. The frames are searched both as possible watermarks and as images. The png
 * helper turns a filled square into PNG bytes for the thumbnail criteria.
 */
package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SearchCriteriaTest
{
    @TempDir
    Path dir;

    @Test
    void criteriaSelectTheFramesOfATiff() throws Exception
    {
        // The later assertions read the two pairs as frames of 40 by 30 and 20 by 10, width first.
        Path tiff = TiffImages.write( dir.resolve( "in.tif" ), new int[][] { { 40, 30 }, { 20, 10 } } );
        try ( Document document = Document.load( tiff.toString() ) )
        {
            assertEquals( 2, document.findWatermarks().getCount() );
            // Whichever axis is meant, the range 30 to 50 admits only the first frame: 40 and 30
            // lie inside it, 20 and 10 do not.
            PossibleWatermarkCollection wide = document.findWatermarks( new SizeSearchCriteria( 0, 30, 50 ) );
            assertEquals( 1, wide.getCount() );
            assertEquals( 40.0, wide.get_Item( 0 ).getWidth() );
            // Axis 1 with the range 0 to 15 keeps only the frame whose height is 10, and joining
            // the image check with and still leaves that one frame.
            assertEquals( 10.0, document.findWatermarks(
                    new IsImageSearchCriteria().and( new SizeSearchCriteria( 1, 0, 15 ) ) ).get_Item( 0 ).getHeight() );
            assertEquals( 0, document.findWatermarks( new IsTextSearchCriteria() ).getCount() );
            assertEquals( 2, document.findWatermarks( new IsTextSearchCriteria().not() ).getCount() );
            // Neither frame holds text, so the count of 2 rests on the rotation range 0 to 10
            // admitting both frames.
            assertEquals( 2, document.findWatermarks( new TextSearchCriteria( "x" ).or( new RotateAngleSearchCriteria( 0, 10 ) ) ).getCount() );
            assertEquals( 0, document.findWatermarks( new TextFormattingSearchCriteria() ).getCount() );

            // Both frames are expected to match a white sample and neither to match a blue one.
            assertEquals( 2, document.findImages( new ImageThumbnailSearchCriteria( png( java.awt.Color.WHITE ) ) ).getCount() );
            assertEquals( 0, document.findImages( new ImageThumbnailSearchCriteria( png( java.awt.Color.BLUE ) ) ).getCount() );
        }
    }

    /**
     * Wraps a 16 by 16 PNG in a stream, the form the thumbnail criteria take.
     */
    private static ByteArrayInputStream png( java.awt.Color color ) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write( TiffImages.filled( 16, 16, color ), "png", bytes );
        return new ByteArrayInputStream( bytes.toByteArray() );
    }
}
