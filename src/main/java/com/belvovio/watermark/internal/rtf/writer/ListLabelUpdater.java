package com.belvovio.watermark.internal.rtf.writer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Works out the labels of a document's list items (ECMA-376 part 1, 17.9; MS-DOC 2.4.4), story by
 * story in document order. Items count per list definition at their level: a level starts at its
 * start number (or at the start a list overrides it with, where that list is first met), goes up
 * by one at each item, and starts again after an item of a shallower level (of any, or of those
 * down to its restart level where it has one). A label is its level's number format with each
 * level placeholder (characters 0 to 8) as that level's number in its number style (arabic for
 * all levels of a legal level); a bullet's format is its label as it stands.
 */
final class ListLabelUpdater {
    private ListLabelUpdater() {
    }

    static void update(WordDocument document) throws Exception {
        HashMap<String, int[]> numbers = new HashMap<String, int[]>();
        HashMap<String, boolean[]> counted = new HashMap<String, boolean[]>();
        HashSet<String> listsMet = new HashSet<String>();
        for (RtfNode node = document; (node = node.nextPreOrder(document)) != null; ) {
            if (!(node instanceof ParaHost) || !((ParaHost) node).isListItem()) {
                continue;
            }
            ParaHost paragraph = (ParaHost) node;
            ParagraphListFormat format = paragraph.getListFormat();
            ListOverride list = format.getList();
            int levelIndex = format.getListLevelNumber();
            ListLevel3 level = format.getListLevel();
            if (list == null || level == null || levelIndex < 0 || levelIndex > 8) {
                continue;
            }
            StoryNode story = paragraph.getStory();
            String key = (story != null ? story.getStoryType() : 0) + ":" + list.getTemplateId();
            int[] current = numbers.get(key);
            boolean[] started = counted.get(key);
            if (current == null) {
                current = new int[9];
                started = new boolean[9];
                numbers.put(key, current);
                counted.put(key, started);
            }
            if (listsMet.add(key + ":" + list.getListId())) {
                // A list met for the first time restarts the levels its overrides give a start to.
                for (ListLevelOverride override : list.getLevelOverrides()) {
                    if (override.isStartAtOverridden && override.getLevel() != null) {
                        int overridden = override.getLevel().getLevelIndex();
                        if (overridden >= 0 && overridden < 9) {
                            current[overridden] = override.startAt - 1;
                            started[overridden] = true;
                        }
                    }
                }
            }
            current[levelIndex] = started[levelIndex] ? current[levelIndex] + 1 : level.getStartAt();
            started[levelIndex] = true;
            for (int deeper = levelIndex + 1; deeper < 9; deeper++) {
                ListLevel3 deeperLevel = list.getLevel(deeper);
                if (!deeperLevel.hasRestartAfterLevel() || levelIndex <= deeperLevel.getRestartAfterLevel()) {
                    started[deeper] = false;
                }
            }
            for (int shallower = 0; shallower < levelIndex; shallower++) {
                if (!started[shallower]) {
                    current[shallower] = list.getLevel(shallower).getStartAt();
                }
            }
            String text = labelText(list, level, current);
            paragraph.getListLabel().setLabel(new String[] {text}, new ListLabelValue(level, Arrays.copyOf(current, levelIndex + 1)), 0);
        }
    }

    /** The label of an item of the level with the numbers of the levels as they stand. */
    private static String labelText(ListOverride list, ListLevel3 level, int[] numbers) {
        String format = level.getNumberFormat();
        if (format == null || level.getNumberStyle() == 255) {
            return "";
        }
        if (level.getNumberStyle() == 23) {
            return format;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c <= 8) {
                ListLevel3 shown = c == level.getLevelIndex() ? level : list.getLevel(c);
                text.append(numberText(numbers[c], level.isLegal() ? 0 : shown.getNumberStyle()));
            } else {
                text.append(c);
            }
        }
        return text.toString();
    }

    /**
     * A number in a number style (MS-DOC nfc): 1 and 2 upper and lower Roman, 3 and 4 upper and
     * lower letters (a to z, then aa...), 5 ordinal (1st), 22 with a leading zero below ten, 255
     * none; arabic for the others.
     */
    static String numberText(int number, int style) {
        switch (style) {
            case 1:
                return roman(number);
            case 2:
                return roman(number).toLowerCase(java.util.Locale.ROOT);
            case 3:
                return letters(number);
            case 4:
                return letters(number).toLowerCase(java.util.Locale.ROOT);
            case 5:
                return number + ordinalSuffix(number);
            case 22:
                return number >= 0 && number < 10 ? "0" + number : Integer.toString(number);
            case 255:
                return "";
            default:
                return Integer.toString(number);
        }
    }

    private static String roman(int number) {
        if (number <= 0 || number >= 4000) {
            return Integer.toString(number);
        }
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] symbols = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            while (number >= values[i]) {
                text.append(symbols[i]);
                number -= values[i];
            }
        }
        return text.toString();
    }

    private static String letters(int number) {
        if (number <= 0) {
            return Integer.toString(number);
        }
        char letter = (char) ('A' + (number - 1) % 26);
        int count = (number - 1) / 26 + 1;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(letter);
        }
        return text.toString();
    }

    private static String ordinalSuffix(int number) {
        int lastTwo = Math.abs(number) % 100;
        if (lastTwo >= 11 && lastTwo <= 13) {
            return "th";
        }
        switch (Math.abs(number) % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }
}
