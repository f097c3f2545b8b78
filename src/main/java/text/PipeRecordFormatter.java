package text;

import logging.LogLevel;

/**
 * A simple record formatter that formats as:
 *
 * <pre class="prettyprint">
 * time|level|logger|message
 * </pre>
 */
public class PipeRecordFormatter implements LogFormatter, RecordFormatter {

    @Override
    public CharSequence format(long timestamp, int level, String loggerName, String message) {
        // A null loggerName or message appears as the text "null" in its field.
        return Long.toString(timestamp) + '|' + LogLevel.getLevelName(level) + '|' + loggerName + '|' + message;
    }

}
