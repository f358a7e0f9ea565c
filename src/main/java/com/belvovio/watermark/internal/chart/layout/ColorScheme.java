/*
 * Holds the twelve theme colour slots a chart reads by index or by role, each a ColorFormat owned
 * by the scheme. Every slot carries colorChangeListener, so a slot's change notification, like a
 * rename through setName, ends in invalidate, which clears the cached version and forwards the
 * event to schemeListener. getVersion rebuilds that version lazily from the scheme's own counter
 * and all slot versions, and getThemeData resolves the owning theme data through the parent on
 * first use.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.system.ChangeNotifier;
import com.belvovio.watermark.internal.util.TypeUtils;

public class ColorScheme implements Composer, IColorScheme, CellCollection {

    /**
     * Set by changeNotifier's instance initializer to an adapter over that notifier; invalidate
     * forwards every scheme change to it.
     */
    ColorSchemeChangeListener schemeListener;
    final ChangeNotifier<ColorSchemeChangeListener> changeNotifier = new ChangeNotifier<ColorSchemeChangeListener>() {{
        ColorScheme.this.schemeListener = new ColorSchemeListenerAdapter( this );
    }};

    /**
     * A slot change only clears the cache, since each slot's own version already feeds the sum in
     * getVersion.
     */
    private final ColorChangeListener colorChangeListener = new ColorChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Theme.ColorScheme.OnColorSchemeChanged()";
        }

        @Override
        public void invoke() {
            ColorScheme.this.invalidate();
        }
    };
    private Composer parent;
    private ThemeDataHolder themeData;
    private long version = 1;
    private long cachedVersion = 0;
    /**
     * Slots: 0 dark 1, 1 light 1, 2 dark 2, 3 light 2, 4 to 9 accents 1 to 6, 10 hyperlink, 11
     * followed hyperlink.
     */
    ColorFormat[] colors = new ColorFormat[ 12 ]; // Indices 0...11
    private String schemeName = "";

    private ExtraDataContainer extraData = new ExtraDataContainer();

    ColorScheme( Composer parent ) {
        this.parent = parent;
        for( int i = 0; i < colors.length; i++ ) {
            colors[ i ] = new ColorFormat( this );
            colors[ i ].listeners.addListener( colorChangeListener );
        }
    }

    @Override
    public final IColorFormat getColorAt( byte index ) {
        // The mask reads the byte as unsigned, so (byte) -1 becomes 255 rather than a negative
        // index; anything from 12 up returns null.
        int i = (index & 0xff) - 0;
        if( i >= 0 && i < colors.length )
            return colors[ i ];
        else
            return null;
    }

    /**
     * The colour at a colour scheme index (see getColorAt), under the names a chart reads it by.
     */
    final IColorFormat getColor( byte index ) {
        return getColorAt( index );
    }

    final IColorFormat getAt( byte index ) {
        return getColorAt( index );
    }

    @Override
    public final IColorFormat getDark1Color() {
        return getColorAt( (byte) 0 );
    }

    @Override
    public final IColorFormat getLight1Color() {
        return getColorAt( (byte) 1 );
    }

    @Override
    public final IColorFormat getDark2Color() {
        return getColorAt( (byte) 2 );
    }

    @Override
    public final IColorFormat getLight2Color() {
        return getColorAt( (byte) 3 );
    }

    @Override
    public final IColorFormat getAccent1Color() {
        return getColorAt( (byte) 4 );
    }

    @Override
    public final IColorFormat getAccent2Color() {
        return getColorAt( (byte) 5 );
    }

    @Override
    public final IColorFormat getAccent3Color() {
        return getColorAt( (byte) 6 );
    }

    @Override
    public final IColorFormat getAccent4Color() {
        return getColorAt( (byte) 7 );
    }

    @Override
    public final IColorFormat getAccent5Color() {
        return getColorAt( (byte) 8 );
    }

    @Override
    public final IColorFormat getAccent6Color() {
        return getColorAt( (byte) 9 );
    }

    @Override
    public final IColorFormat getHyperlinkColor() {
        return getColorAt( (byte) 10 );
    }

    @Override
    public final IColorFormat getFollowedHyperlinkColor() {
        return getColorAt( (byte) 11 );
    }

    @Override
    public final ColorContext getCharFormat() {
        return null;
    }

    @Override
    public final ParagraphProperties getParagraphFormat() {
        return getThemeData().getParagraphFormat();
    }

    final String getName() {
        return schemeName;
    }

    final void setName( String value ) {
        this.schemeName = value;
        // The counter is part of the version sum, so bumping it makes a cached getVersion result
        // stale.
        incrementVersion();
    }

    final ExtraDataContainer getExtraData() {
        return extraData;
    }

    final void loadFrom( ColorSchemeSource source ) {
        for( int i = 0; i < colors.length; i++ )
            colors[ i ].setArgb( Color2.fromArgb( source.getByColorSchemeIndex( (byte) i ) ).toColor2() );

        // Copy meta data
        if( TypeUtils.isInstanceOf( source, ColorSchemeData.class ) ) {
            ColorSchemeData sourceData = (ColorSchemeData) source;
            this.schemeName = sourceData.getSchemeName();
            getExtraData().load( sourceData.extraData );
        } else
            throw new NotImplementedException();
    }

    /** The theme holding the scheme, as the scheme's colours take their owner (see getOwner). */
    @Override
    public CellCollection getParent() {
        // Null when the parent is not a CellCollection, though getOwner still returns it.
        return parent instanceof CellCollection ? (CellCollection) parent : null;
    }

    @Override
    public final Composer getOwner() {
        return parent;
    }

    final ThemeDataHolder getThemeData() {
        // The one-element array lets the resolver hand back its result; if it stays null,
        // resolution is tried again on the next call.
        if( themeData == null ) {
            ThemeDataHolder[] td = {this.themeData};
            ColorSourceResolver.resolve( this.parent, td );
            this.themeData = td[ 0 ];
        }
        return themeData;
    }

    private void incrementVersion() {
        ++version;
        invalidate();
    }

    private void invalidate() {
        // Zero marks the cache as empty; the counter itself is left alone.
        cachedVersion = 0;
        ColorSchemeChangeListener listener = this.schemeListener;
        if( listener != null )
            listener.invoke();
    }

    final long getVersion() {
        // Only the low 32 bits are tested and the sum wraps modulo 2^32: a counter of 2 with slot
        // versions adding to 20 gives 22. A total that wraps to exactly 0 reads as empty and is
        // recomputed on the next call.
        if( (int) cachedVersion == 0 ) {
            cachedVersion = version;
            for( ColorFormat c : colors )
                cachedVersion = (cachedVersion & 0xFFFFFFFFL) + (c.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        }
        return cachedVersion;
    }

}
