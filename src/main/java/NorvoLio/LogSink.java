// Writes log lines up to a verbosity.
package NorvoLio;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * Prints "[CATEGORY] message" lines to an autoflushing writer and drops any line whose level is
 * above the verbosity given at construction.
 */
public class LogSink {
  private final PrintWriter out;
  private final int verbosity;

  public LogSink(Writer out, int verbosity) {
    this.out = new PrintWriter(out, true);
    this.verbosity = verbosity;
  }

  public void write(int level, LogCategory category, String message) {
    if (level <= verbosity) out.println("[" + category + "] " + message);
  }
}
