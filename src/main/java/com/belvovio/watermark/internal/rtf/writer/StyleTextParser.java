package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the name text of a style as RTF gives it (RTF 1.9.1 style sheet entries and
 * \liststylename: the style's name, then its aliases after commas) into a style.
 */
final class StyleTextParser {
    private StyleTextParser() {
    }

    /**
     * Gives the style the name of the text: the first of its comma-separated names or, with
     * keepAliases, the whole text with its aliases; where replaceExisting, a style of that name
     * that the sheet holds already is taken out of it; where makeUnique (and the other is kept),
     * the name takes the first number after it (" 1", " 2"...) that no style of the sheet has.
     */
    static void parse(String text, DocumentStyles sheet, boolean keepAliases, boolean replaceExisting,
            boolean makeUnique, CharacterStyle style) {
        String name = text == null ? "" : text.trim();
        if (!keepAliases) {
            int comma = name.indexOf(',');
            if (comma >= 0) {
                name = name.substring(0, comma).trim();
            }
        }
        CharacterStyle existing = sheet.getByName(name);
        if (existing != null && existing != style) {
            if (replaceExisting) {
                sheet.remove(existing);
            } else if (makeUnique) {
                int number = 1;
                while (sheet.getByName(name + " " + number) != null) {
                    number++;
                }
                name = name + " " + number;
            }
        }
        style.setName(name);
    }
}
