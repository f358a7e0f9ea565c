/*
 * Writes RTF field and form-field groups through the context's RtfWriter. A field is written in
 * stages. writeFieldBegin or writeFieldInstruction opens \field and then \*\fldinst.
 * writeFieldResultEnd closes the instruction and opens \fldrslt. writeFieldResult closes whatever
 * group is open and then the field, writing an empty \fldrslt if asked to. The calls must come in
 * this order for the groups to balance. writeFormField emits a complete \*\formfield group:
 * options common to every type first, then options specific to the field's type.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;

final class FormFieldWriter {
    private RtfDocumentContext writer;

    FormFieldWriter(RtfDocumentContext rtfdocumentcontext) {
        writer = rtfdocumentcontext;
    }

    final void writeFieldBegin(boolean flag, boolean flag1) throws Exception {
        writer.getRtfWriter().openControlGroup("\\field");
        // The lock and dirty flags go inside the \field group, before the instruction group opens.
        writer.getRtfWriter().writeFlag("\\fldlock", flag);
        writer.getRtfWriter().writeFlag("\\flddirty", flag1);
        // This group is left open; writeFieldResultEnd or writeFieldResult closes it.
        writer.getRtfWriter().openControlGroup("\\*\\fldinst");
    }

    final void writeFieldInstruction(String s, CharacterProperties characterproperties, boolean flag) throws Exception {
        // Fields written through this method are never marked dirty.
        writeFieldBegin(flag, false);
        // The inner group limits the run properties to the instruction text.
        writer.getRtfWriter().openGroup();
        writer.getRunPropertyWriter().writeRunProperties(characterproperties, true);
        writer.getRtfWriter().writeEscapedText(s);
        writer.getRtfWriter().closeGroup();
    }

    final void writeFieldResultEnd() throws Exception {
        writer.getRtfWriter().endControlGroup();
        writer.getRtfWriter().openControlGroup("\\fldrslt");
    }

    final void writeFieldResult(boolean flag) throws Exception {
        // When flag is false, this call closes the instruction and writes an empty result group.
        // When flag is true, it closes an already open result group. In both cases the last call
        // closes \field.
        writer.getRtfWriter().endControlGroup();
        if (!flag) {
            writer.getRtfWriter().openControlGroup("\\fldrslt");
            writer.getRtfWriter().endControlGroup();
        }
        writer.getRtfWriter().endControlGroup();
    }

    final void writeFormField(FormField formfield) throws Exception {
        RtfWriter rtfwriter;
        (rtfwriter = writer.getRtfWriter()).openControlGroup("\\*\\formfield");
        RtfFormFieldOptions rtfformfieldoptions = formfield.getOptions();
        rtfwriter.writeControlWord("\\fftype", ColorUtils.toInt32(Integer.valueOf(formfield.getFormType())));
        rtfwriter.writeFlag("\\ffownhelp", rtfformfieldoptions.getOwnHelp());
        rtfwriter.writeFlag("\\ffownstat", rtfformfieldoptions.getOwnStatus());
        // \ffprot is the inverse of enabled, so it is written when the field is disabled.
        rtfwriter.writeFlag("\\ffprot", !rtfformfieldoptions.getEnabled());
        rtfwriter.writeFlag("\\ffrecalc", rtfformfieldoptions.getCalculateOnExit());
        rtfwriter.writeGroupedPlainText("\\*\\ffname", rtfformfieldoptions.getName());
        rtfwriter.writeGroupedPlainText("\\*\\ffhelptext", rtfformfieldoptions.getHelpText());
        rtfwriter.writeGroupedPlainText("\\*\\ffstattext", rtfformfieldoptions.getStatusText());
        rtfwriter.writeGroupedPlainText("\\*\\ffentrymcr", rtfformfieldoptions.getEntryMacro());
        rtfwriter.writeGroupedPlainText("\\*\\ffexitmcr", rtfformfieldoptions.getExitMacro());
        // The value of \ffres is computed by TableLayout from the options and the form type.
        rtfwriter.writeControlWord("\\ffres", TableLayout.resolveFormFieldFlag(rtfformfieldoptions, formfield.getFormType()));
        switch (formfield.getType()) {
            case 70: // 'F'
                rtfwriter.writeControlWord("\\fftypetxt", ColorUtils.toInt32(Integer.valueOf(rtfformfieldoptions.getTextInputType())));
                rtfwriter.writeControlWord("\\ffmaxlen", rtfformfieldoptions.getMaxLength());
                rtfwriter.writeGroupedPlainText("\\*\\ffdeftext", rtfformfieldoptions.getTextInputDefault());
                rtfwriter.writeGroupedPlainText("\\*\\ffformat", rtfformfieldoptions.getTextInputFormat());
                break;

            case 71: // 'G'
                // \ffsize1 is written when auto size is off.
                rtfwriter.writeFlag("\\ffsize1", !rtfformfieldoptions.isCheckBoxAutoSize());
                rtfwriter.writeControlWord("\\ffhps", rtfformfieldoptions.getCheckBoxSize());
                // The default checked state is written as 1 or 0.
                rtfwriter.writeControlWord("\\ffdefres", rtfformfieldoptions.getDefaultChecked() ? 1 : 0);
                break;

            case 83: // 'S'
                // With no drop-down items, none of the list-specific words are written.
                if (rtfformfieldoptions.getDropDownItems().getCount() > 0) {
                    rtfwriter.writeControlWord("\\ffhaslistbox");
                    rtfwriter.writeControlWord("\\ffdefres", rtfformfieldoptions.getDefaultDropDownIndex());
                    for (int i = 0; i < rtfformfieldoptions.getDropDownItems().getCount(); i++)
                        rtfwriter.writeGroupedPlainText("\\*\\ffl", rtfformfieldoptions.getDropDownItems().get(i));

                }
                break;

            default:
                // Any other type throws before the \*\formfield group is closed.
                throw new IllegalStateException("Unknown form field type.");
        }
        rtfwriter.endControlGroup();
    }
}
