package com.belvovio.watermark.internal.rtf.writer;

/**
 * The numbering of an HTML list item, as the CSS list-style-type property gives it (CSS 2.1,
 * 12.6.2), with the number style (MS-DOC nfc) that numbers a Word list the same way. Greek
 * letters have no number style of their own and number as Latin letters; armenian and georgian
 * number as decimals.
 */
final class ListStyle {
    private final String listStyleType;
    private final int numberStyle;

    private ListStyle(String listStyleType, int numberStyle) {
        this.listStyleType = listStyleType;
        this.numberStyle = numberStyle;
    }

    /**
     * The style of a list-style-type value, or null for a value that is no list-style-type.
     */
    static ListStyle fromCssType(String type) {
        if (type == null) {
            return null;
        }
        String name = type.trim().toLowerCase();
        switch (name) {
            case "decimal":
            case "armenian":
            case "georgian":
                return new ListStyle(name, 0);
            case "upper-roman":
                return new ListStyle(name, 1);
            case "lower-roman":
                return new ListStyle(name, 2);
            case "upper-alpha":
            case "upper-latin":
            case "upper-greek":
                return new ListStyle(name, 3);
            case "lower-alpha":
            case "lower-latin":
            case "lower-greek":
                return new ListStyle(name, 4);
            case "decimal-leading-zero":
                return new ListStyle(name, 22);
            case "disc":
            case "circle":
            case "square":
                return new ListStyle(name, 23);
            case "none":
                return new ListStyle(name, 255);
            default:
                return null;
        }
    }

    String getListStyleType() {
        return listStyleType;
    }

    /**
     * The number style: 0 decimal, 1 upper roman, 2 lower roman, 3 upper letter, 4 lower letter,
     * 22 decimal with a leading zero, 23 bullet, 255 none.
     */
    int getNumberStyle() {
        return numberStyle;
    }

    /**
     * Whether the other style numbers a list the same way: the same list-style-type.
     */
    boolean isSameAs(ListStyle other) {
        return other != null && listStyleType.equals(other.listStyleType);
    }

    /**
     * The style a list of the element takes where its style sheet names none (the HTML Standard,
     * 15.3.8): an ordered list decimal, another list disc, circle and square by its nesting level.
     */
    static ListStyle createDefault(String tagName, int level) {
        if ("ol".equalsIgnoreCase(tagName)) {
            return fromCssType("decimal");
        }
        final String[] bullets = {"disc", "circle", "square"};
        return fromCssType(bullets[Math.max(level, 0) % 3]);
    }

    /** The kind of list the style numbers (TableLayout.createTemplate): 0 bullets, 1 numbers. */
    int getListDefId() {
        return numberStyle == 23 || numberStyle == 255 ? 0 : 1;
    }

    /** Whether the label is a character of a font of its own (a bullet) rather than a number. */
    boolean isCustom() {
        return numberStyle == 23;
    }

    /**
     * The label text of a bullet, in the font getFontFamily gives: disc the bullet of Symbol
     * (0xB7), circle the letter o of Courier New, square the small square of Wingdings (0xA7), as
     * the bullet lists of Word documents take them; "" for a number style.
     */
    String getNumberFormat() {
        switch (listStyleType) {
            case "disc":
                return "\u00B7";
            case "circle":
                return "o";
            case "square":
                return "\u00A7";
            default:
                return "";
        }
    }

    String getFontFamily() {
        switch (listStyleType) {
            case "disc":
                return "Symbol";
            case "circle":
                return "Courier New";
            case "square":
                return "Wingdings";
            default:
                return "";
        }
    }
}
