/*
 * Converts between integer status codes and QuestionStatus: code 1 reads as FAILED, 2 as SUCCEEDED
 * and any other number as UNKNOWN, while null stays null in both directions.
 */
package axp.velnedex.free.stats;

public final class StatusConverter {
static {
        new StatusConverter();
        }

private StatusConverter() { }

public static final QuestionStatus toStatus(Integer value) {
        if(value != null) {
        switch (value) {
        case 1:
        return QuestionStatus.FAILED;
        case 2:
        return QuestionStatus.SUCCEEDED;
        default:
        return QuestionStatus.UNKNOWN;
        }
        } else
        return null;
        }

        public static final Integer toCode(QuestionStatus value) {
        if(value != null)
        return value.getCode();
        else
        return null;
        }
        }
