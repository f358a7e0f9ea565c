package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChangeNotifier;

/**
 * The formats of a theme (ECMA-376 Part 1, 20.1.4.1.14 a:fmtScheme), the part that its style lists
 * (the line styles of a:lnStyleLst among them) belong to. A change is counted and reported to the
 * listeners of {@link #changeNotifier}.
 */
class FormatScheme implements IFormatScheme, CellCollection {
    /** Told of each change of the scheme. */
    final ChangeNotifier<FormatSchemeChangeListener> changeNotifier = new ChangeNotifier<FormatSchemeChangeListener>();

    private final Composer owner;
    private long version;

    FormatScheme(Composer owner) {
        this.owner = owner;
    }

    @Override
    public Composer getOwner() {
        return owner;
    }

    @Override
    public CellCollection getParent() {
        return owner instanceof CellCollection ? (CellCollection) owner : null;
    }

    long getVersion() {
        return version;
    }

    /** Counts a change of the scheme or of a style list it holds, and tells the listeners. */
    void notifyChanged() {
        version++;
        for (FormatSchemeChangeListener listener : changeNotifier) {
            listener.execute();
        }
    }
}
