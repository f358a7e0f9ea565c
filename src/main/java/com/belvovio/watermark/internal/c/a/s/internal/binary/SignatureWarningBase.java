/*
 * Base for warnings that a SignatureValidator may escalate: validate asks the validator to check
 * this warning and throws SignatureWarningException only on its answer. A null validator, or any
 * exception or assertion error raised by check, leaves the warning silent.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.chart.layout.SignatureValidator;
import com.belvovio.watermark.internal.chart.layout.Validatable;

public abstract class SignatureWarningBase implements Validatable {
    /**
     * Text supplied by each subclass and stored as given.
     */
    String message;

    SignatureWarningBase(String message) {
        this.message = message;
    }

    public void validate(SignatureValidator signatureValidator) {
        boolean shouldThrow = false;
        if (signatureValidator != null) {
            try {
                // the validator answers 1 to have the warning thrown
                shouldThrow = signatureValidator.check(this) == 1;
            } catch (Exception e) {
                CoreUtils.ignoreException(e);
            } catch (AssertionError e) {
                CoreUtils.ignoreAssertion(e);
            }
        }

        if (shouldThrow) {
            throw new SignatureWarningException(this);
        }
    }
}
