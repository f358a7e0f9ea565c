package com.belvovio.watermark.internal.chart.layout;

/**
 * The placeholder type a shape is written with in a PowerPoint 97-2003 file (MS-PPT 2.13.21
 * PlaceholderEnum: 0 none, 1 master title, 2 master body, 3 master centred title, 4 master
 * subtitle, 5 master notes slide image, 6 master notes body, 7 master date, 8 master slide number,
 * 9 master footer, 10 master header, 11 notes slide image, 12 notes body, 13 title, 14 body,
 * 15 centred title, 16 subtitle, 17 vertical title, 18 vertical body, 19 object, 20 graph,
 * 21 table, 22 clip art, 23 organization chart, 24 media clip, 25 vertical object, 26 picture)
 * from its p:ph @type (ST_PlaceholderType as an index: title, body, ctrTitle, subTitle, dt, sldNum,
 * ftr, hdr, obj, chart, tbl, clipArt, dgm, media, sldImg, pic). The date, slide number, footer and
 * header of a slide are written with the master values, which are the only ones the file has.
 */
final class ConversionMapper {
    private ConversionMapper() {
    }

    /** The type of a placeholder on a slide. */
    static int toPlaceholderType(int type) {
        switch (type) {
            case 0: return 13;
            case 1: return 14;
            case 2: return 15;
            case 3: return 16;
            case 4: return 7;
            case 5: return 8;
            case 6: return 9;
            case 7: return 10;
            case 8: return 19;
            case 9: return 20;
            case 10: return 21;
            case 11: return 22;
            case 12: return 23;
            case 13: return 24;
            case 14: return 11;
            case 15: return 26;
            default: return 0;
        }
    }

    /** The type of a placeholder on a slide, vertical ones (p:ph @orient vert, 1) apart. */
    static int toSlidePlaceholderType(int type, int orientation) {
        if (orientation == 1) {
            switch (type) {
                case 0: return 17;
                case 1: return 18;
                case 8: return 25;
                default: break;
            }
        }
        return toPlaceholderType(type);
    }

    /** The type of a placeholder on a notes page: its slide image and notes body have their own. */
    static int toTextPlaceholderType(int type) {
        switch (type) {
            case 1: return 12;
            case 14: return 11;
            default: return toPlaceholderType(type);
        }
    }

    /** The type of a placeholder on a master; 0 for a type a master does not hold. */
    static int toMasterPlaceholderType(int type) {
        switch (type) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            case 4: return 7;
            case 5: return 8;
            case 6: return 9;
            case 7: return 10;
            case 14: return 5;
            default: return 0;
        }
    }
}
