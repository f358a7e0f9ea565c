/*
 * Maps each keyword an input element's type attribute accepts to its InputType state, so code can
 * name a state by the keyword as it is written in markup; the class holds only these constants.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.forms;

import com.belvovio.watermark.internal.c.a.pd.internal.p360.InputType;

/**
 * The states of an input element's type attribute (HTML, 4.10.5.1) under the keywords the
 * attribute takes.
 */
public final class InputTypes {
    /**
     * Each constant is the same value as the InputType member it is set from, so comparing with
     * either gives the same result.
     */
    public static final InputType hidden = InputType.Hidden;
    public static final InputType text = InputType.Text;
    public static final InputType search = InputType.Search;
    public static final InputType tel = InputType.Tel;
    public static final InputType url = InputType.Url;
    public static final InputType email = InputType.Email;
    public static final InputType password = InputType.Password;
    public static final InputType date = InputType.Date;
    public static final InputType month = InputType.Month;
    public static final InputType week = InputType.Week;
    public static final InputType time = InputType.Time;
    public static final InputType datetime = InputType.Datetime;
    /**
     * The keyword here is datetime-local, whose hyphen a Java name can't hold.
     */
    public static final InputType datetimeLocal = InputType.DatetimeLocal;
    public static final InputType number = InputType.Number;
    public static final InputType range = InputType.Range;
    public static final InputType color = InputType.Color;
    public static final InputType checkbox = InputType.Checkbox;
    public static final InputType radio = InputType.Radio;
    public static final InputType file = InputType.File;
    public static final InputType submit = InputType.Submit;
    public static final InputType image = InputType.Image;
    public static final InputType reset = InputType.Reset;
    public static final InputType button = InputType.Button;

    /**
     * The class holds constants only, so it is never instantiated.
     */
    private InputTypes() {
    }
}
