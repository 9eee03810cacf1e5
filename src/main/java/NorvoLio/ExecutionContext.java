// What functions run with.
package NorvoLio;

import java.time.format.DateTimeFormatter;

/**
 * Builds a new formatter on each call for text of the form year-month-day hour:minute:second.
 */
public class ExecutionContext {
  public DateTimeFormatter getDateFormatter() { return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"); }
}
