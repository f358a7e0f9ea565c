/*
 * Splits one font's CharacterProperties into three property lists and a set of extracted fields,
 * all in a single pass in the constructor. Keys are sorted by fixed numbers. Four keys also yield
 * font names resolved through the font table, two give italic and bold states, one gives the
 * charset and one marks an embedded font. The getters then return these results without further
 * work, and getFontName chooses among the four names by a selector.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;

final class FontInfo {
    /**
     * Tri-state value: 0 means the key was absent, 1 means explicitly off and 2 means explicitly
     * on. bold follows the same scheme.
     */
    private int italic;
    private int bold;
    private String nameAscii;
    private String nameHAnsi;
    private String nameFarEast;
    private String nameOther;
    private int charset;
    private boolean hasEmbeddedFont;
    private ArrayList paragraphProperties;
    private ArrayList characterProperties;
    private ArrayList otherProperties;

    FontInfo(CharacterProperties characterproperties, FontTable fonttable) {
        italic = 0;
        bold = 0;
        paragraphProperties = new ArrayList(29);
        characterProperties = new ArrayList(6);
        otherProperties = new ArrayList(5);
        for (int i = 0; i < characterproperties.getCount(); i++) {
            int j = characterproperties.getKeyAt(i);
            Object obj = characterproperties.getValueAt(i);
            switch (j) {
                case 10:
                case 12:
                case 13:
                case 14:
                case 15:
                case 20:
                case 30:
                case 40:
                case 45:
                case 50:
                case 80:
                case 90:
                case 100:
                case 110:
                case 120:
                case 130:
                case 132:
                case 140:
                case 150:
                case 160:
                case 170:
                case 180:
                case 200:
                case 210:
                case 220:
                case 290:
                case 300:
                case 310:
                case 360:
                case 370:
                case 450:
                case 770:
                case 780:
                case 880:
                    // Each entry keeps the key together with its original value, in the order the
                    // keys were read.
                    ListHelpers.addAndGetIndex(paragraphProperties, new RtfPropertyEntry(j, obj));
                    break;

                case 60:
                case 70:
                case 190:
                case 380:
                case 390:
                    ListHelpers.addAndGetIndex(characterProperties, new RtfPropertyEntry(j, obj));
                    break;

                case 230:
                    // Key 230 goes into the character list and also sets nameAscii. Key 270 below
                    // likewise goes into the other list and sets nameHAnsi. Keys 235 and 240 only
                    // set a name and are not added to any list.
                    ListHelpers.addAndGetIndex(characterProperties, new RtfPropertyEntry(j, obj));
                    nameAscii = RtfFontNames.resolveName(obj, fonttable);
                    break;

                case 235:
                    nameFarEast = RtfFontNames.resolveName(obj, fonttable);
                    break;

                case 240:
                    nameOther = RtfFontNames.resolveName(obj, fonttable);
                    break;

                case 250:
                case 260:
                case 340:
                case 350:
                    ListHelpers.addAndGetIndex(otherProperties, new RtfPropertyEntry(j, obj));
                    break;

                case 265:
                    // A value that converts to true gives 2 and one that converts to false gives
                    // 1. Italic stays 0 if the key never appears.
                    italic = !((LanguageCode) obj).toBool() ? 1 : 2;
                    break;

                case 268:
                    bold = !((LanguageCode) obj).toBool() ? 1 : 2;
                    break;

                case 270:
                    ListHelpers.addAndGetIndex(otherProperties, new RtfPropertyEntry(j, obj));
                    nameHAnsi = RtfFontNames.resolveName(obj, fonttable);
                    break;

                case 400:
                    // The value for key 400 must be an Integer for this cast to succeed.
                    charset = ((Integer) obj).intValue();
                    break;

                case 440:
                    ListHelpers.addAndGetIndex(paragraphProperties, new RtfPropertyEntry(j, obj));
                    // Key 440 is listed with the paragraph properties and also marks the font as
                    // embedded.
                    hasEmbeddedFont = true;
                    break;

                default:
                    // Keys not listed above are dropped and appear in none of the lists.
                    break;
            }
        }
    }

    final String getFontName(int i) {
        // The selector i decides which of the four names is returned. Any of these names is null
        // if its key was absent.
        return RtfFontNameResolver.selectFontName(i, nameAscii, nameHAnsi, nameFarEast, nameOther);
    }

    final String getNameAscii() {
        return nameAscii;
    }

    final String getNameFarEast() {
        return nameFarEast;
    }

    final String getNameOther() {
        return nameOther;
    }

    final int getCharset() {
        return charset;
    }

    final boolean isEmbedded() {
        return hasEmbeddedFont;
    }

    final int getItalic() {
        return italic;
    }

    final int getBold() {
        return bold;
    }

    final ArrayList getParagraphProperties() {
        return paragraphProperties;
    }

    final ArrayList getCharacterProperties() {
        return characterProperties;
    }

    final ArrayList getOtherProperties() {
        return otherProperties;
    }

    final boolean hasBoldOrItalic() {
        // Only an explicit true (2) counts; a value explicitly set to off (1) does not.
        return italic == 2 || bold == 2;
    }
}
