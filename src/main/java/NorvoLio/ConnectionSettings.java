// Multi-valued settings, names ignoring case.
package NorvoLio;

import java.util.*;

import rssbus.RSBException;

/**
 * Keeps every value added under a name, in insertion order, and looks names up without regard to
 * case.
 */
public class ConnectionSettings {
  /**
   * The case-insensitive comparator makes "host" and "Host" share one list; the key keeps the
   * spelling used first.
   */
  private final Map<String, List<String>> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  private LogSink logger;

  /**
   * Adding a name again appends, so get(name) still returns the first value and get(name, 1) the
   * second.
   */
  public void add(String name, String value) { values.computeIfAbsent(name, k -> new ArrayList<>()).add(value); }
  public String get(String name) throws RSBException { return get(name, 0); }
  /**
   * An index at or past the count, including any index for an absent name, yields null instead of
   * throwing.
   */
  public String get(String name, int i) throws RSBException { return i < getCount(name) ? values.get(name).get(i) : null; }
  public int getCount(String name) throws RSBException { return values.containsKey(name) ? values.get(name).size() : 0; }
  /**
   * Falls back to the default only when there is no first value; an empty string is returned as
   * is.
   */
  public String getOrDefault(String name, String defaultValue) throws RSBException { return Objects.requireNonNullElse(get(name), defaultValue); }
  public String getSetting(String name) throws RSBException { return get(name); }

  public int getInt(String name, int defaultValue) throws RSBException {
    String value = get(name);
    try {
      // Trimming lets " 42 " parse as 42; an absent name gives the default.
      return value == null ? defaultValue : Integer.parseInt(value.trim());
    } catch (NumberFormatException e) {
      // A value that does not parse becomes an RSBException naming the setting and the value.
      throw new RSBException("The " + name + " value '" + value + "' is not a number.");
    }
  }

  public String getHost() throws RSBException { return get("Host"); }
  public Set<String> getNames() { return values.keySet(); }
  public LogSink getLogger() { return logger; }
  public void setLogger(LogSink logger) { this.logger = logger; }
}
