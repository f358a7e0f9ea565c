package com.belvovio.watermark.internal.cells;

import java.util.HashMap;

/**
 * A theme's font scheme (ECMA-376 20.1.4.1.18 fontScheme): the major and minor fonts, each with
 * its Latin typeface and the typefaces of scripts by their ISO 15924 code.
 */
class FontScheme {
    String majorLatin = "Calibri Light";
    String minorLatin = "Calibri";
    final HashMap<String, String> majorScripts = new HashMap<String, String>();
    final HashMap<String, String> minorScripts = new HashMap<String, String>();

    /**
     * The typeface of the major or minor font for a region (a language tag): the script font of
     * the region's script where the scheme holds one, else the Latin typeface.
     */
    String resolveFont(String region, boolean major) {
        HashMap<String, String> scripts = major ? majorScripts : minorScripts;
        if (region != null) {
            java.util.Locale locale = java.util.Locale.forLanguageTag(region);
            String script = locale.getScript();
            if (script.isEmpty()) {
                script = defaultScript(locale.getLanguage(), locale.getCountry());
            }
            String face = scripts.get(script);
            if (face != null) {
                return face;
            }
        }
        return major ? majorLatin : minorLatin;
    }

    /**
     * The script a language is written in where its tag names none (the scripts of the theme
     * font scheme's font elements).
     */
    private static String defaultScript(String language, String country) {
        switch (language) {
            case "ja":
                return "Jpan";
            case "ko":
                return "Hang";
            case "zh":
                return "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? "Hant" : "Hans";
            case "ar":
            case "fa":
            case "ur":
                return "Arab";
            case "he":
            case "yi":
                return "Hebr";
            case "th":
                return "Thai";
            case "ru":
            case "uk":
            case "bg":
            case "sr":
                return "Cyrl";
            case "el":
                return "Grek";
            case "hi":
            case "mr":
                return "Deva";
            default:
                return "Latn";
        }
    }
}
