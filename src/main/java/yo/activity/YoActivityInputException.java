/*
 * Checked exception for launch input that can't be parsed; MainFragment logs its message and
 * carries on.
 */
package yo.activity;

public class YoActivityInputException extends Exception {
    public YoActivityInputException(String message) {
        super(message);
    }
}
