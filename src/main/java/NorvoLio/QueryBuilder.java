// Reads the SELECT and EXEC statements the driver runs.
package NorvoLio;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rssbus.RSBException;

/**
 * Parses the two statement forms the driver accepts into fields that Query copies: SELECT with at
 * most one column = value condition, and EXEC or EXECUTE of a procedure name. Any other text
 * throws, and a null sql leaves every field empty.
 */
public class QueryBuilder {
  /**
   * The whole text must match; a numeric condition allows digits, dots and a leading minus, a
   * quoted one cannot contain a quote, and a trailing semicolon is optional.
   */
  private static final Pattern SELECT = Pattern.compile(
      "\\s*SELECT\\s+(\\*|\\w+(?:\\s*,\\s*\\w+)*)\\s+FROM\\s+(\\w+)(?:\\s+WHERE\\s+(\\w+)\\s*=\\s*(\\?|'[^']*'|-?[\\d.]+))?\\s*;?\\s*",
      Pattern.CASE_INSENSITIVE);
  private static final Pattern EXEC = Pattern.compile("\\s*EXEC(?:UTE)?\\s+(\\w+)\\s*;?\\s*", Pattern.CASE_INSENSITIVE);
  ColumnList columns = new ColumnList();
  String target, conditionColumn, conditionValue;
  boolean procedure;

  public QueryBuilder(String sql) throws RSBException {
    if (sql == null) return;
    Matcher m = SELECT.matcher(sql);
    if (m.matches()) {
      // * leaves columns empty, which later means all of the table's columns.
      if (!m.group(1).equals("*")) for (String name : CoreUtil.split(m.group(1), ",")) columns.add(new ColumnReference(name));
      target = m.group(2);
      conditionColumn = m.group(3);
      // 'abc' becomes abc and 12 stays 12; ? leaves null, so execution compares against the first
      // bound parameter.
      conditionValue = m.group(4) == null || m.group(4).equals("?") ? null : m.group(4).replace("'", "");
    } else if ((m = EXEC.matcher(sql)).matches()) {
      target = m.group(1);
      procedure = true;
    } else {
      throw new RSBException("Malformed statement: " + sql);
    }
  }

  public void setColumns(ColumnList columns) { this.columns = columns; }
  public void setTarget(String target) { this.target = target; }
}
