package com.belvovio.watermark.internal.pdf;

/**
 * The format the options of a choice field are shown in, handed on from the option list to
 * each option.
 */
class bulletFormat {
}
