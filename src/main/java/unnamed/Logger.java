/*
 * Pairs a numeric level with an enabled flag and forwards messages, together with both values, to
 * the log writer of AdRuntime's controller. Seven preset instances cover levels 0 to 3.
 * MessageBuilder collects text piece by piece and sends it through a Logger chosen when flushTo is
 * called.
 */
package unnamed;

public class Logger {

    public int level;
    public boolean enabled;

    public static Logger LEVEL_3_ENABLED = new Logger(3, true);
    public static Logger LEVEL_2_DISABLED = new Logger(2, false);
    public static Logger LEVEL_2_ENABLED = new Logger(2, true);
    public static Logger LEVEL_1_DISABLED = new Logger(1, false);
    public static Logger LEVEL_1_ENABLED = new Logger(1, true);
    public static Logger LEVEL_0_DISABLED = new Logger(0, false);
    public static Logger LEVEL_0_ENABLED = new Logger(0, true);

    public Logger(int level, boolean enabled) {
        this.level = level;
        this.enabled = enabled;
    }

    public static void log(Logger logger, String message) {
        logger.writeLog(message);
    }

    public final void writeLog(String message) {
        // The controller and writer are looked up on each call, so nothing is cached in the
        // Logger.
        AdRuntime.getController().getLogWriter().write(level, message, enabled);
    }

    public static class MessageBuilder {

        public StringBuilder buffer;

        public MessageBuilder() {
            buffer = new StringBuilder();
        }

        public MessageBuilder appendString(String s) {
            buffer.append(s);

            return this;
        }

        public MessageBuilder appendInt(int i) {
            buffer.append(i);

            return this;
        }

        public MessageBuilder appendObject(Object o) {
            if (o != null) {
                buffer.append(o.toString());
            } else {
                // A null object is written as the text "null" instead of throwing.
                buffer.append("null");
            }

            return this;
        }

        /**
         * The buffer is not cleared, so a second flush resends all earlier text along with
         * anything added since.
         */
        public void flushTo(Logger logger) {
            log(logger, buffer.toString());
        }
    }
}
