package com.belvovio.watermark.internal.cells;

/**
 * The enumerations of the binary worksheet records (MS-XLSB) as the worksheet model holds them:
 * in the order of the ECMA-376 simple types of the same name.
 */
final class FilterEnums {
    private FilterEnums() {
    }

    /**
     * KPISets / KPISets14 (0 3Arrows ... 16 5Quarters, 17 3Stars, 18 3Triangles, 19 5Boxes) keep
     * their value, the ST_IconSetType order; -1 is no icon.
     */
    static int toIconSetType(int value) {
        if (value < -1 || value > 19) {
            return 0;
        }
        return value;
    }

    /**
     * DynFltType (0 null, 1 aboveAverage, 2 belowAverage, 8 tomorrow ... 0x27 M12) to
     * ST_DynamicFilterType (null, aboveAverage, belowAverage, tomorrow, today, yesterday, nextWeek,
     * thisWeek, lastWeek, nextMonth, thisMonth, lastMonth, nextQuarter, thisQuarter, lastQuarter,
     * nextYear, thisYear, lastYear, yearToDate, Q1-Q4, M1-M12).
     */
    static int toDynamicFilterType(int value) {
        if (value >= 0 && value <= 2) {
            return value;
        }
        if (value >= 8 && value <= 0x27) {
            return value - 5;
        }
        return 0;
    }

    /**
     * The comparison of a custom filter (1 less than, 2 equal, 3 less than or equal, 4 greater
     * than, 5 not equal, 6 greater than or equal) to ST_FilterOperator (equal, lessThan,
     * lessThanOrEqual, notEqual, greaterThanOrEqual, greaterThan).
     */
    static int toFilterOperatorType(int value) {
        switch (value) {
        case 1:
            return 1;
        case 3:
            return 2;
        case 4:
            return 5;
        case 5:
            return 3;
        case 6:
            return 4;
        default:
            return 0;
        }
    }

    /**
     * CalendarType (1 gregorian ... 12 gregorianXlitFrench) keeps its value, the ST_CalendarType
     * order after none.
     */
    static int toCalendarType(int value) {
        if (value < 0 || value > 12) {
            return 0;
        }
        return value;
    }

    /**
     * The date grouping (0 year, 1 month, 2 day, 3 hour, 4 minute, 5 second), the
     * ST_DateTimeGrouping order.
     */
    static int toDateTimeGroupingType(int value) {
        if (value < 0 || value > 5) {
            return 0;
        }
        return value;
    }

    /**
     * CFOper (1 between, 2 notBetween, 3 equal, 4 notEqual, 5 greaterThan, 6 lessThan,
     * 7 greaterThanOrEqual, 8 lessThanOrEqual) to ST_ConditionalFormattingOperator (lessThan,
     * lessThanOrEqual, equal, notEqual, greaterThanOrEqual, greaterThan, between, notBetween);
     * -1 where the rule has no operator.
     */
    static int toOperatorType(int value) {
        switch (value) {
        case 1:
            return 6;
        case 2:
            return 7;
        case 3:
            return 2;
        case 4:
            return 3;
        case 5:
            return 5;
        case 6:
            return 0;
        case 7:
            return 4;
        case 8:
            return 1;
        default:
            return -1;
        }
    }

    /**
     * CFVOtype (1 num, 2 min, 3 max, 4 percent, 5 percentile, 6 formula, 7 autoMin, 8 autoMax) to
     * ST_CfvoType (num, percent, max, min, formula, percentile, then autoMin, autoMax).
     */
    static int toValueType(int value) {
        switch (value) {
        case 2:
            return 3;
        case 3:
            return 2;
        case 4:
            return 1;
        case 5:
            return 5;
        case 6:
            return 4;
        case 7:
            return 6;
        case 8:
            return 7;
        default:
            return 0;
        }
    }

    /**
     * The data bar direction (0 context, 1 leftToRight, 2 rightToLeft), ST_DataBarDirection.
     */
    static int toDirection(int value) {
        if (value < 0 || value > 2) {
            return 0;
        }
        return value;
    }

    /**
     * The data bar axis position (0 automatic, 1 middle, 2 none), ST_DataBarAxisPosition.
     */
    static int toAxisPosition(int value) {
        if (value < 0 || value > 2) {
            return 0;
        }
        return value;
    }

    /**
     * Gives the rule its CFType (1 cellIs, 2 expression, 3 colour scale, 4 data bar, 5 top 10,
     * 6 icon set) and CFTemp template; the parameter is the template's operator, which the caller
     * sets.
     */
    static void applyRuleType(byte[] data, int type, int template, int parameter, FormatRule rule) {
        rule.setType(type);
        rule.setTemplate(template);
    }
}
