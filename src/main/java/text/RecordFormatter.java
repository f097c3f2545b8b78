package text;

/**
 * A formatter for a log record.
 */
public interface RecordFormatter {

    /**
     * Formats the given parameters as text.
     *
     * @param timestamp
     *            The log time
     * @param level
     *            The level at which the message was logged
     * @param loggerName
     *            The name of the logger
     * @param message
     *            The actual message
     * @return The formatted text
     */
    CharSequence format(long timestamp, int level, String loggerName, String message);

}
