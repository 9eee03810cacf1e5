// Named, multi-valued string attributes in insertion order.
package NorvoLio;

import java.util.*;

/**
 * Stores string values under names, keeping each name's values in the order they were added and
 * the names in order of first insertion. Positional reads are 1-based, name lookups can be
 * case-sensitive or not, and findNames matches * wildcards.
 */
public class ItemData {
  private final Map<String, Vector<String>> values = new LinkedHashMap<>();

  public void add(String name, String value) { values.computeIfAbsent(name, k -> new Vector<>()).add(value); }
  public String getValue(String name) { return getValue(name, 1); }
  /**
   * i is 1-based, so getValue(name, 2) returns the second value; an unknown name has a count of 0,
   * so any positive i gives null.
   */
  public String getValue(String name, int i) { return i <= getCount(name) ? values.get(name).get(i - 1) : null; }
  public int getCount(String name) { return values.containsKey(name) ? values.get(name).size() : 0; }

  public String getAttribute(String name, boolean ignoreCase) { Vector<String> v = getValues(name, ignoreCase); return v == null ? null : v.get(0); }

  /**
   * Returns the first matching name in insertion order, so with ignoreCase two names that differ
   * only in case resolve to the earlier one.
   */
  public Vector<String> getValues(String name, boolean ignoreCase) {
    for (Map.Entry<String, Vector<String>> e : values.entrySet())
      if (ignoreCase ? e.getKey().equalsIgnoreCase(name) : e.getKey().equals(name)) return e.getValue();
    return null;
  }

  public Vector<String> getNames(String prefix, boolean ignoreCase) {
    Vector<String> names = new Vector<>();
    for (String name : values.keySet())
      if (prefix == null || name.regionMatches(ignoreCase, 0, prefix, 0, prefix.length())) names.add(name);
    return names;
  }

  public Vector<String> findNames(String pattern) {
    // Text outside * is quoted literally, so "a*.b" becomes \Qa\E.*\Q.b\E, which matches "ax.b"
    // but not "axyb"; the whole name must match.
    String regex = "\\Q" + pattern.replace("*", "\\E.*\\Q") + "\\E";
    Vector<String> names = new Vector<>();
    for (String name : values.keySet()) if (name.matches(regex)) names.add(name);
    return names;
  }
}
