package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChangeNotifier;

/**
 * The fonts of a theme (ECMA-376 Part 1, 20.1.4.1.18 a:fontScheme): the name, the major (headings)
 * and minor (body) font collections, and the extension list. A change is counted and reported to
 * the operations of {@link #changeNotifier}.
 */
class FontScheme implements IFontScheme, CellCollection {
    /** Run on each change of the scheme. */
    final ChangeNotifier<Operation> changeNotifier = new ChangeNotifier<Operation>();

    private static long nextId;

    private final Composer owner;
    private final long id;
    private final ShapeLink majorFont;
    private final ShapeLink minorFont;
    private final ExtensionHolder extensions = new ExtensionHolder();
    private String name;
    private long version;

    FontScheme(Composer owner) {
        this.owner = owner;
        synchronized (FontScheme.class) {
            this.id = ++nextId;
        }
        StyleDefaults[] holder = new StyleDefaults[1];
        ColorSourceResolver.resolve(owner, holder);
        FontCache fonts = CacheResolver.findCache(holder[0]);
        this.majorFont = new ShapeLink(fonts);
        this.minorFont = new ShapeLink(fonts);
    }

    @Override
    public Composer getOwner() {
        return owner;
    }

    @Override
    public CellCollection getParent() {
        return owner instanceof CellCollection ? (CellCollection) owner : null;
    }

    @Override
    public String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
        changed();
    }

    @Override
    public ShapeLink getMajorFont() {
        return majorFont;
    }

    @Override
    public ShapeLink getMinorFont() {
        return minorFont;
    }

    /** The heading fonts (a:majorFont). */
    ShapeLink getPrimaryFonts() {
        return majorFont;
    }

    /** The body fonts (a:minorFont). */
    ShapeLink getSecondaryFonts() {
        return minorFont;
    }

    /** The scheme, as the font lookups of the converter reach its collections. */
    FontScheme getThemeFonts() {
        return this;
    }

    /** The extension list (a:extLst). */
    ExtensionHolder getExtensions() {
        return extensions;
    }

    /** Tells one scheme from another: unique to this scheme. */
    long getId() {
        return id;
    }

    long getVersion() {
        return version;
    }

    private void changed() {
        version++;
        for (Operation operation : changeNotifier) {
            operation.execute();
        }
    }
}
