package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeAnimationValueList record (MS-PPT 2.13.24, type 61759, 0xF13F): a container whose child records are read through RecordFactory.
 */
public class Record61759 extends ContainerBase {
    public Record61759() {
        super(61759);
    }

    /**
     * The entries of the list: each TimeAnimationValue atom with the value (a TimeVariant of
     * instance 0) and the formula (a TimeVariantString of instance 1) that follow it.
     */
    public com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<RecordTriple> getEntries() {
        com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<RecordTriple> entries =
                new com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<RecordTriple>();
        HeaderRecord time = null;
        BodyRecord value = null;
        GradientRecord formula = null;
        for (int i = 0; i < getChildRecords().size(); i++) {
            MetafileRecord child = getChildRecords().get_Item(i);
            if (child instanceof HeaderRecord) {
                if (time != null) {
                    entries.addItem(new RecordTriple(time, value, formula));
                }
                time = (HeaderRecord) child;
                value = null;
                formula = null;
            } else if (child instanceof BodyRecord && time != null) {
                if (child.getHeader().getInstance() == 1 && child instanceof TimeVariantRecord3) {
                    if (child instanceof GradientRecord) {
                        formula = (GradientRecord) child;
                    } else {
                        formula = new GradientRecord();
                        formula.setText(((TimeVariantRecord3) child).getText());
                    }
                } else {
                    value = (BodyRecord) child;
                }
            }
        }
        if (time != null) {
            entries.addItem(new RecordTriple(time, value, formula));
        }
        return entries;
    }
}
