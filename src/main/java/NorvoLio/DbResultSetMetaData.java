// Base of the driver's result set metadata.
package NorvoLio;

import static NorvoLio.DbConnection.unsupported;

import java.sql.*;
import java.util.*;

/**
 * Describes the result columns from an ObjectMetadata array and an optional TableInfo; a column's
 * type name picks its SQL type and Java class from parallel tables.
 */
public class DbResultSetMetaData implements ResultSetMetaData {
  /**
   * These three tables are parallel: a type name's position in TYPES selects the matching entries
   * in SQL_TYPES and CLASSES, so all three must keep the same order and length.
   */
  private static final List<String> TYPES = List.of("string", "long", "double", "bool");
  private static final int[] SQL_TYPES = {Types.VARCHAR, Types.BIGINT, Types.DOUBLE, Types.BOOLEAN};
  private static final Class<?>[] CLASSES = {String.class, Long.class, Double.class, Boolean.class};
  private final ObjectMetadata[] columns;
  private final TableInfo table;

  public DbResultSetMetaData(DbConnection conn, ObjectMetadata[] columns, TableInfo table) {
    this.columns = columns;
    this.table = table;
  }

  /**
   * Converts the 1-based column, then maps the type name by exact, case-sensitive match; an
   * unknown name such as "Long" gives -1, which max raises to 0, so the column reads as VARCHAR
   * with String.
   */
  private int kind(int i) { return Math.max(0, TYPES.indexOf(columns[i - 1].getType())); }
  public int getColumnCount() { return columns.length; }
  /**
   * Columns are 1-based; an index outside the array throws ArrayIndexOutOfBoundsException.
   */
  public String getColumnName(int i) { return columns[i - 1].getName(); }
  public String getColumnLabel(int i) { return getColumnName(i); }
  public int getColumnType(int i) { return SQL_TYPES[kind(i)]; }
  /**
   * Takes the name of the JDBCType for the mapped code, so "long" gives "BIGINT".
   */
  public String getColumnTypeName(int i) { return JDBCType.valueOf(getColumnType(i)).getName(); }
  public String getColumnClassName(int i) { return CLASSES[kind(i)].getName(); }
  /**
   * Every column reports the same table, whatever the index; a missing TableInfo or a null part
   * gives an empty string.
   */
  public String getTableName(int i) { return table == null ? "" : Objects.toString(table.getTable(), ""); }
  public String getSchemaName(int i) { return table == null ? "" : Objects.toString(table.getSchema(), ""); }
  public String getCatalogName(int i) { return table == null ? "" : Objects.toString(table.getCatalog(), ""); }
  /**
   * Every column is reported read-only and never writable, matching the result set's refusal of
   * updates.
   */
  public boolean isReadOnly(int i) { return true; }
  public boolean isWritable(int i) { return false; }
  public boolean isDefinitelyWritable(int i) { return false; }
  public <T> T unwrap(Class<T> x) { throw unsupported(); }
  public boolean isWrapperFor(Class<?> x) { throw unsupported(); }
  public boolean isAutoIncrement(int i) { throw unsupported(); }
  public boolean isCaseSensitive(int i) { throw unsupported(); }
  public boolean isSearchable(int i) { throw unsupported(); }
  public boolean isCurrency(int i) { throw unsupported(); }
  public int isNullable(int i) { throw unsupported(); }
  public boolean isSigned(int i) { throw unsupported(); }
  public int getColumnDisplaySize(int i) { throw unsupported(); }
  public int getPrecision(int i) { throw unsupported(); }
  public int getScale(int i) { throw unsupported(); }
}
