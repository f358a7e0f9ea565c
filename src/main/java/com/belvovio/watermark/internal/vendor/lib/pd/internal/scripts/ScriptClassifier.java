package com.belvovio.watermark.internal.vendor.lib.pd.internal.scripts;

/**
 * Tells the script a text is written in apart: a simple one, whose characters are shown one
 * glyph each from left to right (Latin, Greek, Cyrillic and the characters common to scripts),
 * or another, which is shaped or written from right to left (Unicode Standard Annex #24).
 */
public final class ScriptClassifier {
    private ScriptClassifier() {
    }

    /** The script of a text, as one of its kinds. */
    public static class Script {
        Script() {
        }
    }

    /** A script that is shaped or written from right to left (Arabic, Hebrew, the Indic scripts...). */
    public static final class ComplexScript extends Script {
        ComplexScript() {
        }
    }

    /** The kind of the text's script: simple where all its characters are of a simple script. */
    public static Script classify(String text) {
        for (int i = 0; text != null && i < text.length(); ) {
            int c = text.codePointAt(i);
            Character.UnicodeScript script = Character.UnicodeScript.of(c);
            if (script != Character.UnicodeScript.LATIN && script != Character.UnicodeScript.GREEK
                    && script != Character.UnicodeScript.CYRILLIC && script != Character.UnicodeScript.COMMON
                    && script != Character.UnicodeScript.INHERITED) {
                return new ComplexScript();
            }
            i += Character.charCount(c);
        }
        return new SimpleScript();
    }
}
