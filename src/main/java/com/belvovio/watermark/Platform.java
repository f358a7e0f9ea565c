package com.belvovio.watermark;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Measures and draws the text of a text watermark with java.awt: the font's family, size
 * (one unit a point), bold, italic, underline and strikeout; one line for each line of the text.
 * As a layout it is the text's place on a page, drawn scaled to the size the layout gives it.
 */
final class Platform extends ShapeGeometry
{
    private static final FontRenderContext RENDER_CONTEXT = new FontRenderContext( null, true, true );

    private final TextWatermark textWatermark;

    Platform( TextWatermark watermark, PageLayout page )
    {
        super( watermark, page, watermark.createRenderer() );
        this.textWatermark = watermark;
    }

    /**
     * Measures the text in the font: the widest line's advance by the lines' total height.
     */
    static Dimensions measure( String text, Font font )
    {
        java.awt.Font awtFont = toAwtFont( font );
        double width = 0;
        double height = 0;
        for ( String line : splitLines( text ) )
        {
            TextLayout layout = layoutOf( line, awtFont );
            width = Math.max( width, layout.getAdvance() );
            height += lineHeight( layout );
        }
        return new Dimensions( width, height );
    }

    @Override
    Dimensions getSize()
    {
        return getLayoutSize();
    }

    @Override
    void setRotateAngle( double value )
    {
        setLayoutRotateAngle( value );
    }

    @Override
    void updateSize( Dimensions size )
    {
        setLayoutSize( size );
    }

    /**
     * Fills the box with the background colour (none where it is empty), then draws each line in
     * the foreground colour, both with the watermark's opacity, aligned as the text alignment
     * says; the text is scaled from its measured size to the box.
     */
    @Override
    void draw( Graphics2D graphics )
    {
        Dimensions content = measure( textWatermark.getText(), textWatermark.getFont() );
        Dimensions size = getLayoutSize();
        if ( content.getWidth() <= 0 || content.getHeight() <= 0 || size.getWidth() <= 0 || size.getHeight() <= 0 )
        {
            return;
        }
        Graphics2D g = (Graphics2D) graphics.create();
        try
        {
            g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            g.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
            g.setRenderingHint( RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON );
            transform( g );
            if ( !textWatermark.getBackgroundColor().isEmpty() )
            {
                java.awt.Color background = ColorConverter.toAwtColor( textWatermark.getBackgroundColorWithOpacity() );
                g.setColor( background );
                g.fill( new java.awt.geom.Rectangle2D.Double( 0, 0, size.getWidth(), size.getHeight() ) );
            }
            if ( textWatermark.getForegroundColor().isEmpty() )
            {
                return;
            }
            java.awt.Color foreground = ColorConverter.toAwtColor( textWatermark.getForegroundColorWithOpacity() );
            g.scale( size.getWidth() / content.getWidth(), size.getHeight() / content.getHeight() );
            g.setColor( foreground );
            java.awt.Font awtFont = toAwtFont( textWatermark.getFont() );
            List<String> lines = splitLines( textWatermark.getText() );
            double y = 0;
            for ( int index = 0; index < lines.size(); index++ )
            {
                TextLayout layout = layoutOf( lines.get( index ), awtFont );
                double x;
                switch ( textWatermark.getTextAlignment() )
                {
                    case TextAlignment.Center:
                        x = ( content.getWidth() - layout.getAdvance() ) / 2;
                        break;
                    case TextAlignment.Right:
                        x = content.getWidth() - layout.getAdvance();
                        break;
                    case TextAlignment.Justify:
                        x = 0;
                        if ( index < lines.size() - 1 )
                        {
                            layout = layout.getJustifiedLayout( (float) content.getWidth() );
                        }
                        break;
                    default:
                        x = 0;
                        break;
                }
                layout.draw( g, (float) x, (float) ( y + layout.getAscent() ) );
                y += lineHeight( layout );
            }
        }
        finally
        {
            g.dispose();
        }
    }

    private static java.awt.Font toAwtFont( Font font )
    {
        Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
        attributes.put( TextAttribute.FAMILY, font.getFamilyName() );
        attributes.put( TextAttribute.SIZE, Float.valueOf( font.getSize() ) );
        if ( font.getBold() )
        {
            attributes.put( TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD );
        }
        if ( font.getItalic() )
        {
            attributes.put( TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE );
        }
        if ( font.getUnderline() )
        {
            attributes.put( TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON );
        }
        if ( font.getStrikeout() )
        {
            attributes.put( TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON );
        }
        return new java.awt.Font( attributes );
    }

    /**
     * A line without characters still takes a line's height, as a space in the font.
     */
    private static TextLayout layoutOf( String line, java.awt.Font font )
    {
        return new TextLayout( line.isEmpty() ? " " : line, font, RENDER_CONTEXT );
    }

    private static double lineHeight( TextLayout layout )
    {
        return layout.getAscent() + layout.getDescent() + layout.getLeading();
    }

    /**
     * The lines of the text, split at CR LF, CR or LF.
     */
    private static List<String> splitLines( String text )
    {
        List<String> lines = new ArrayList<String>();
        for ( String line : text.split( "\r\n|\r|\n", -1 ) )
        {
            lines.add( line );
        }
        return lines;
    }
}
