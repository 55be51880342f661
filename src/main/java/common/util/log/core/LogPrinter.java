/*
 * Every call ends in log, which joins its arguments with single spaces and prints them at the
 * given priority; debug and alert only fix the priority and take the shared config's tag.
 */
package common.util.log.core;

import android.util.Log;

/**
 * Writes log lines through android.util.Log under the tag of its config.
 */
public final class LogPrinter {
    public static final Config config = new Config("LogPrinter");

    private LogPrinter() {
    }

    public static void debug(String msg) {
        log(Log.DEBUG, config.getTag(), msg);
    }

    public static void alert(String msg) {
        log(Log.ASSERT, config.getTag(), msg);
    }

    public static void log(int priority, String tag, Object... contents) {
        StringBuilder line = new StringBuilder();
        for (Object content : contents) {
            // The space goes before each item but the first: contents "a" and 1 give "a 1", and no
            // contents give an empty line.
            line.append(line.length() == 0 ? "" : " ").append(content);
        }
        Log.println(priority, tag, line.toString());
    }

    public static final class Config {
        private final String tag;

        Config(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }
}
