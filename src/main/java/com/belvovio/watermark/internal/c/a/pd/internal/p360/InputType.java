package com.belvovio.watermark.internal.c.a.pd.internal.p360;

/**
 * The states of an input element's type attribute (HTML, 4.10.5.1), with the legacy datetime
 * state.
 */
public enum InputType {
    Hidden,
    Text,
    Search,
    Tel,
    Url,
    Email,
    Password,
    Date,
    Month,
    Week,
    Time,
    Datetime,
    DatetimeLocal,
    Number,
    Range,
    Color,
    Checkbox,
    Radio,
    File,
    Submit,
    Image,
    Reset,
    Button
}
