package com.belvovio.watermark.internal.rtf.writer;

import java.nio.charset.StandardCharsets;

/**
 * An ActiveX control a picture stands for where an HTML form is imported: a Forms 2.0 HTML control
 * (its name, its kind, the HTML of the form element it comes from), as the OLE object of the
 * control shape that shows it.
 */
final class ImageOptions {
    /** The programmatic identifiers of the Forms 2.0 HTML controls, by kind. */
    private static final String[] PROG_IDS = {"Forms.HTML:Text.1", "Forms.HTML:Checkbox.1", "Forms.HTML:Option.1",
            "Forms.HTML:Submitbutton.1", "Forms.HTML:Reset.1", "Forms.HTML:Hidden.1", "Forms.HTML:Password.1",
            "Forms.HTML:Select.1", "Forms.HTML:TextArea.1", "Forms.HTML:Image.1"};

    private final String name;
    private final int kind;
    private final String html;

    /**
     * @param kind 0 a text box, 1 a check box, 2 an option button, 3 a submit button, 4 a reset
     *             button, 5 a hidden field, 6 a password box, 7 a list, 8 a text area, 9 an image
     */
    ImageOptions(String name, int kind, String html) {
        this.name = name;
        this.kind = kind;
        this.html = html;
    }

    String getName() {
        return name;
    }

    /** The HTML of the form element the control comes from, as it was read ("" where none). */
    String getMarkup() {
        return html == null ? "" : html;
    }

    /**
     * The control as the OLE object of its shape: the Forms 2.0 HTML control of its kind, with
     * the element's HTML as its data.
     */
    OleFormat getResolution() {
        OleFormat ole = new OleFormat();
        ole.setProgId(kind >= 0 && kind < PROG_IDS.length ? PROG_IDS[kind] : PROG_IDS[0]);
        ole.setObjectData(html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8));
        return ole;
    }
}
