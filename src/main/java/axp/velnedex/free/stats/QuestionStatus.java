/*
 * Three outcomes for a question, each with a fixed integer code: UNKNOWN 0, FAILED 1, SUCCEEDED 2.
 */
package axp.velnedex.free.stats;

public enum QuestionStatus {
    UNKNOWN(0), FAILED(1), SUCCEEDED(2);

    private final int code;

    QuestionStatus(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
