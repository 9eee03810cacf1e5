// Stand-in for the rssbus library: an item of named attributes.
package rssbus;

import java.util.*;

public class RSBItem {
  private final Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  private final List<String> names = new ArrayList<>();

  public String getAttribute(String name) { return values.get(name); }

  public void setAttribute(String name, String value) {
    if (!values.containsKey(name)) names.add(name);
    values.put(name, value);
  }

  public List<String> getAttributeNames() { return names; }
}
