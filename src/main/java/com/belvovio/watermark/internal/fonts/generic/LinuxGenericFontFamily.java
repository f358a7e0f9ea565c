package com.belvovio.watermark.internal.fonts.generic;

import com.belvovio.watermark.internal.drawing.FontFamily;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.TextFontUtil;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.io.Directory;
import com.belvovio.watermark.internal.core.shared.system.internal.io.TextFileReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * <p>Linux implementation of the Generic Font Family to Font Family resolver</p>
 *
 * <p>The implementation below will first check fc-match for the generic families. If that gives
 * no result, it searches the fontconfig conf.d files to resolve what fontconfig has been told
 * to resolve the generic family name to.</p>
 */
public class LinuxGenericFontFamily {

    /** Cache of found font families */
    private static HashMap<String, FontFamily> fontCache = new HashMap<String, FontFamily>(3);

    /**
     * Resolves the generic family
     * @param q Value to resolve
     * <ul>
     * <li>0 == generic serif</li>
     * <li>1 == generic sans-serif</li>
     * <li>other == generic monospace</li>
     * </ul>
     *
     * @return Font family
     */
    public static FontFamily getGenericFamily(int q) {
        String family;

        // Any q other than 0 or 1, for example 2 or -1, maps to monospace.
        switch (q){

            case 0:
                family = "serif";
                break;
            case 1:
                family = "sans-serif";
                break;
            default:
                family = "monospace";
                break;
        }

        return getOrLoadFamily(family);
    }

    /**
     * Get or load the target family - delivers from cache or runs external lookup.
     *
     * @param family Generic family name
     * @return Font family
     */
    private static FontFamily getOrLoadFamily(String family) {
        String fcFamily;

        // The entry is stored whatever the lookup returns, so the external lookup runs only once
        // per generic name.
        if (!fontCache.containsKey(family)) {
            // The conf.d files are searched only when fc-match yields null.
            if ((fcFamily = queryFcMatch(family)) == null) {
                fcFamily = searchConfigAliases(family);
            }

            fontCache.put(family, TextFontUtil.tryCreateFont(fcFamily));
        }

        return fontCache.get(family);
    }

    /**
     * Launches fc-match to attempt to resolve generic family.
     * @param family Generic family name
     * @return Resolved family
     */
    private static String queryFcMatch(String family) {
        String result = null;

        try {
            // The single-string exec splits on whitespace; the generic names used here contain no
            // spaces.
            Process process = Runtime.getRuntime().exec("fc-match " + family);
            process.waitFor();

            // A non-zero exit leaves result null, which makes the caller fall back to conf.d.
            if (process.exitValue() == 0) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = null;
                StringBuilder content = new StringBuilder();

                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator, so only a single-line reply parses
                    // cleanly.
                    content.append(line);
                }

                if (content.length() > 0) {
                    String value = content.toString();

                    // The colon must exist and must not be at position 0.
                    if (value.indexOf(":") > 0) {
                        value = value.substring(value.indexOf(":") + 1);
                        int first = -1;
                        int second = -1;

                        // The family name is the first quoted part after the colon
                        for (int i = 0; i < value.length(); i++) {
                            if (value.charAt(i) == '\"') {
                                if (first >= 0) {
                                    second = i;
                                    break;
                                } else {
                                    first = i;
                                }
                            }
                        }

                        // For x.ttf: "Ab Cd" "Regular", the text after the colon has quotes at 1
                        // and 7, giving "Ab Cd". With fewer than two quotes, substring throws, the
                        // general catch handles it, and result stays null.
                        result = value.substring(first + 1, second);
                    }
                }
            }

        } catch (IOException e) {
            // Every failure is logged and swallowed, and null is returned so the conf.d search
            // still runs.
            Trace.writeLine("Unexpected IOException in LinuxGenericFamilyHelper.getDefaultFontFamily." + e.getMessage());
        } catch (InterruptedException e) {
            Trace.writeLine("Unexpected InterruptedException in LinuxGenericFamilyHelper.getDefaultFontFamily." + e.getMessage());
        } catch (SecurityException e) {
            Trace.writeLine("Unexpected SecurityException in LinuxGenericFamilyHelper.getDefaultFontFamily." + e.getMessage());
        } catch (Exception e) {
            Trace.writeLine("Unexpected Exception in LinuxGenericFamilyHelper.getDefaultFontFamily." + e.getMessage());
        }

        return result;
    }

    /**
     * Searches thru the fontconfig conf.d alias entries
     *
     * @param family Generic family name
     * @return Resolved font family
     */
    private static String searchConfigAliases(String family) {
        String result = null;

        // The first matching file whose aliases resolve the family wins; later files are not read.
        for (String file : Directory.getFilesMatching("/etc/fonts/conf.d/", "6?-*.conf")) {
            TextFileReader reader = new TextFileReader(file);
            StringBuilder content = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {

                // Skip the doc type header
                if (line.contains("<!DOCTYPE")) {
                    continue;
                }

                content.append(line);
            }

            reader.dispose();
            // A fresh handler per file keeps match state from one file out of the next.
            FontConfigAliasHandler handler = new FontConfigAliasHandler(family);
            handler.parse(content.toString());

            if ((result = handler.getFoundFamily()) != null) {
                break;
            }
        }

        return result;
    }
}
