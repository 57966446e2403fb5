/*
 * Checked exception for failed formula evaluation, such as a malformed expression or a division by
 * zero.
 */
package com.ixrovia.obd2stream;

public class EvaluationException extends Exception {
    public EvaluationException(String detailMessage) {
        super(detailMessage);
    }

    public EvaluationException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public EvaluationException(Throwable throwable) {
        super(throwable);
    }
}
