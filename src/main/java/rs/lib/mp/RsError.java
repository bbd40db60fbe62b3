/*
 * Immutable error value carrying one message; toString returns the message as-is, so the error
 * prints as bare text.
 */
package rs.lib.mp;

/**
 * The error a failing task finishes with.
 */
public class RsError {
    public final String message;

    public RsError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
