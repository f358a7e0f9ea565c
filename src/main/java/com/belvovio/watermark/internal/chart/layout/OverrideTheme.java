/*
 * Keeps an optional colour, font and format scheme for a theme override, plus a version number
 * that changes whenever any of them is created, cleared or edited. Each init method creates its
 * scheme once and subscribes a listener to it. Those listeners, like incrementVersion, only zero
 * cachedVersion, so the next getVersion recomputes the total from the own counter plus each
 * present scheme's version. A second init of the same scheme throws InvalidOperationException.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;

public class OverrideTheme extends ThemeBase implements IOverrideTheme, ThemeInfo {
    /**
     * All three listeners do the same work: a change inside a scheme makes the next getVersion
     * re-sum instead of returning a stale total.
     */
    private final ColorSchemeChangeListener colorSchemeListener = new ColorSchemeChangeListener() {
        public String getDelegateId() {
            return "Aspose.Slides.Theme.OverrideTheme.OnOverrideThemeChanged()";
        }

        public void execute() {
            resetCachedVersion();
        }
    };


    private final Operation fontSchemeListener = new Operation() {
        public String getDelegateId() {
            return "Aspose.Slides.Theme.OverrideTheme.OnOverrideThemeChanged()";
        }

        public void execute() {
            resetCachedVersion();
        }
    };

    private final FormatSchemeChangeListener formatSchemeListener = new FormatSchemeChangeListener() {
        public String getDelegateId() {
            return "Aspose.Slides.Theme.OverrideTheme.OnOverrideThemeChanged()";
        }

        public void execute() {
            resetCachedVersion();
        }
    };

    private ColorScheme colorScheme;
    private FontScheme fontScheme;
    private FormatScheme formatScheme;
    private long version = 1;
    private long cachedVersion = 0;

    OverrideTheme(ThemeHost parent) {
        super(parent);

    }

    public final void initColorScheme() {
        // The own counter first takes the current total and incrementVersion then adds one, so the
        // total keeps rising as schemes are added. This runs before the null check, so the version
        // rises even when the call then throws.
        version = this.getVersion();
        incrementVersion();
        if (colorScheme != null)
            throw new InvalidOperationException();

        colorScheme = new ColorScheme(this);
        colorScheme.changeNotifier.addListener(colorSchemeListener);
    }

    /**
     * Creates the colour scheme and then fills it from the host tag, which must be a
     * ShapeLineHolder; without a host it throws NotImplementedException with the empty scheme
     * already in place.
     */
    public final void initColorSchemeFromInherited() {
        this.initColorScheme();
        if (getTheme().getHost() != null) {
            colorScheme.loadFrom(((ShapeLineHolder) getTheme().getHost().getTag()).getColorSchemeData());
        } else
            throw new NotImplementedException();
    }

    public final void initFontScheme() {
        version = this.getVersion();
        incrementVersion();
        if (fontScheme != null)
            throw new InvalidOperationException();

        fontScheme = new FontScheme(this);
        fontScheme.changeNotifier.addListener(fontSchemeListener);
    }

    public final void initFormatScheme() {
        version = this.getVersion();
        incrementVersion();
        if (formatScheme != null)
            throw new InvalidOperationException();

        formatScheme = new FormatScheme(this);
        formatScheme.changeNotifier.addListener(formatSchemeListener);
    }

    public IColorScheme getColorScheme() {
        return colorScheme;
    }

    public IFontScheme getFontScheme() {
        return fontScheme;
    }

    public IFormatScheme getFormatScheme() {
        return formatScheme;
    }

    /**
     * The colour scheme of the override (a:clrScheme), made on first use; a chart reads its scheme
     * colours from it under these names.
     */
    final ColorScheme getColorMap() {
        return ensureColorScheme();
    }

    final ColorScheme getColorList() {
        return ensureColorScheme();
    }

    /**
     * Creates the scheme on first call, which also bumps the version; later calls return the same
     * instance.
     */
    final ColorScheme ensureColorScheme() {
        if (colorScheme == null)
            initColorScheme();

        return colorScheme;
    }

    public final boolean isEmpty() {
        return colorScheme == null && fontScheme == null && formatScheme == null;
    }

    /**
     * Worked case: an own counter of 1 and a colour scheme at version 5 give a total of 6. Clear
     * sets the counter to 6 and adds one, so with no schemes left getVersion returns 7 rather than
     * 1.
     */
    public final void clear() {
        version = this.getVersion();
        incrementVersion();
        colorScheme = null;
        fontScheme = null;
        formatScheme = null;
    }

    private ThemeHost getTheme() {
        return (ThemeHost) this.getParent();
    }

    private void incrementVersion() {
        version++;
        this.resetCachedVersion();
    }

    private void resetCachedVersion() {
        cachedVersion = 0;
    }

    // sums the own and the schemes' versions with 32-bit unsigned wraparound
    public long getVersion() {
        // Zero means stale; a sum that wraps to exactly 0 is simply recomputed on every call.
        if ((cachedVersion & 0xFFFFFFFFL) == 0L) {
            cachedVersion =
                    (((version & 0xFFFFFFFFL)
                            + ((colorScheme != null ? colorScheme.getVersion() : 0L) & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                            + ((fontScheme != null ? fontScheme.getVersion() : 0L) & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                            + ((formatScheme != null ? formatScheme.getVersion() : 0L) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        }

        return cachedVersion;
    }
}
