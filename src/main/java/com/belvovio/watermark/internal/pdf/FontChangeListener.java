/*
 * Forwards font substitutions to a FontReporter and suppresses pairings it has already recorded.
 * onFontChanged handles substitutions between loaded FontBase objects and filters first by font
 * id, then by the name resolved from the font descriptor. onFontReplaced handles FontSource
 * replacements and compares names only. Both callbacks share fontNameMap, so a pairing recorded by
 * one is also suppressed in the other, and both return at once while the reporter is disabled.
 * Failures while recording a pairing or building the PdfFont wrappers are logged and swallowed
 * rather than passed to the caller.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.pdf.internal.fontsources.FontNameSplitter;
import com.belvovio.watermark.internal.pdf.internal.fontsources.FontSource;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;

import java.util.logging.Level;
import java.util.logging.Logger;

class FontChangeListener implements FontObserver {
    private static final Logger LOGGER;

    static {
        LOGGER = Logger.getLogger(FontChangeListener.class.getName());
        // Records are not forwarded to parent handlers, so the INFO entries below appear only if a
        // handler is attached to this logger directly.
        LOGGER.setUseParentHandlers(false);
    }

    /**
     * Maps source font id to target font id for each pair that got past the id filters; it is
     * checked before any name is resolved, so a repeated id pair returns cheaply.
     */
    private final GenericDictionary<Integer, Integer> fontIdMap = new GenericDictionary<Integer, Integer>();
    /**
     * Maps source name to target name and is shared by both callbacks, so it decides which pairs
     * reach the reporter.
     */
    private final GenericDictionary<String, String> fontNameMap = new GenericDictionary<String, String>();
    private final FontReporter reporter;

    public FontChangeListener(FontReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onFontChanged(FontBase source, FontBase target, PdfOwner document) {
        // Nothing is recorded while the reporter is disabled, so substitutions seen in that time
        // can still be reported by later calls once it is enabled.
        if (!reporter.isEnabled()) {
            return;
        }

        // skip processing for fonts with equal id
        if (source.getId() == target.getId()) {
            return;
        }

        // skip processing for fonts with equal id in reports
        if (fontIdMap.containsKey(source.getId()) &&
                fontIdMap.get_Item(source.getId()) == target.getId()) {
            return;
        }

        // Names come from the descriptor's FontName; a six-character tag before '+' is split off
        // by FontNameSplitter before comparing.
        String sourceName = resolveFontName(source);
        String targetName = resolveFontName(target);

        // skip processing for unnamed fonts
        if (sourceName.length() == 0 || targetName.length() == 0) {
            return;
        }

        // skip processing for fonts with equal names
        if (Strings.compare(sourceName, targetName, true) == 0) {
            return;
        }

        // skip processing for font report
        if (fontNameMap.containsKey(sourceName)) {
            if (Strings.compare(targetName, fontNameMap.get_Item(sourceName), true) == 0) {
                return;
            }
        }

        try {
            // The id pair is recorded before the name check below, so a later call with the same
            // ids stops at the id filter even when this call reports nothing.
            fontIdMap.addItem(source.getId(), target.getId());
            // A source name already mapped to a different target is not reported again; from this
            // path only its first recorded target reaches the reporter.
            if (fontNameMap.containsKey(sourceName)) {
                return;
            }

            fontNameMap.addItem(sourceName, targetName);
            PdfFont sourceFont = new PdfFont(document, source);
            PdfFont targetFont = new PdfFont(document, target);
            reporter.notifyElement(sourceFont, targetFont);
        } catch (RuntimeException e) {
            // Any runtime failure is logged at INFO and swallowed, so the caller's font processing
            // continues; map entries added before the failure stay in place.
            LOGGER.log(Level.INFO, "Exception occur", e);
        }
    }

    @Override
    public void onFontReplaced(FontSource source, FontSource target) {
        if (!reporter.isEnabled()) {
            return;
        }

        // A missing target reports nothing. A missing source with a target is reported as (null,
        // target) without any map entry, so it is reported again on every such call.
        if (source == null || target == null) {
            if (target != null) {
                PdfFont targetFont = new PdfFont(PdfPageFactory.createFont(target));
                reporter.notifyElement(null, targetFont);
            }

            return;
        }

        // Only names are compared on this path; fontIdMap is neither read nor written.
        String sourceName = resolveSourceName(source);
        String targetName = resolveSourceName(target);

        // skip processing for fonts with equal names
        if (Strings.compare(sourceName, targetName, true) == 0) {
            return;
        }

        // skip processing for font report
        if (fontNameMap.containsKey(sourceName)) {
            if (Strings.compare(targetName, fontNameMap.get_Item(sourceName), true) == 0) {
                return;
            }
        }

        try {
            // The entry is written before the wrappers are built, so a failure while building them
            // still leaves the pair suppressed for later calls.
            fontNameMap.addItem(sourceName, targetName);
            PdfFont sourceFont = new PdfFont(PdfPageFactory.createFont(source));
            PdfFont targetFont = new PdfFont(PdfPageFactory.createFont(target));
            reporter.notifyElement(sourceFont, targetFont);
        } catch (RuntimeException e) {
            LOGGER.log(Level.INFO, "Exception occur", e);
        }
    }

    private String resolveFontName(FontBase info) {
        // A font with no descriptor, or whose descriptor has no FontName, resolves to a
        // zero-length name, which onFontChanged then skips.
        String encodedName = info.getDescriptor() != null && info.getDescriptor().getFontName() != null ? info.getDescriptor().getFontName() : Strings.EMPTY;

        // Subset font names in PDF carry a six-letter tag followed by '+'; for example
        // "ABCDEF+Helvetica" has '+' at index 6, so it is split and only the base part written
        // into outBaseFont is returned, while the prefix is discarded.
        if (encodedName.length() > 6 && encodedName.charAt(6) == '+') {
            String baseFont = null;
            String basePrefix = null;
            // One-element arrays serve as out parameters for FontNameSplitter.split.
            String[] outBaseFont = {baseFont};
            String[] outBasePrefix = {basePrefix};
            FontNameSplitter.split(encodedName, outBaseFont, outBasePrefix);
            baseFont = outBaseFont[0];
            basePrefix = outBasePrefix[0];
            return baseFont;
        }

        return encodedName;
    }

    private String resolveSourceName(FontSource source) {
        // The name is derived from the source's value by PdfPageFactory.nameOf, not from a
        // descriptor as for FontBase.
        return PdfPageFactory.nameOf(source.getValue());
    }
}
