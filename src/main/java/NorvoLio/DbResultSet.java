// Base of the driver's result sets: a forward-only, read-only cursor.
package NorvoLio;

import static NorvoLio.DbConnection.unsupported;

import java.io.*;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.Calendar;
import java.util.Map;
import java.util.Objects;

/**
 * Walks the rows of one QueryResult, each an Object array indexed by 1-based column, moving
 * forward one row per next(); column names come from result.columns, and the typed getters convert
 * the raw cell.
 */
public class DbResultSet implements ResultSet {
  private final QueryResult result;
  private final DbConnection conn;
  /**
   * Package-visible so that same-package code can attach the owning statement after construction;
   * getStatement returns null until then.
   */
  DbStatement statement;
  /**
   * -1 means before the first row; the first next() moves to 0.
   */
  private int row = -1;
  /**
   * Every cell read goes through value() and is stored here, so wasNull reports on the most recent
   * getter of any type, including the name-based ones.
   */
  private Object last;
  /**
   * Set only by close; the getters and next do not check it, so reads still work after closing.
   */
  private boolean closed;

  public DbResultSet(QueryResult result, DbConnection conn) {
    this.result = result;
    this.conn = conn;
  }

  /**
   * Converts the 1-based column to the array index. Call next first: with row -1, or after next
   * has returned false, rows.get throws IndexOutOfBoundsException, and a column outside the array
   * throws ArrayIndexOutOfBoundsException, not SQLException.
   */
  private Object value(int i) { return last = result.rows.get(row)[i - 1]; }

  /**
   * A SQL null reads as 0, and wasNull then returns true; a Number is used as is; anything else is
   * parsed through its text, so "12.50" gives 12.5 and "abc" throws NumberFormatException.
   */
  private Number number(int i) {
    Object v = value(i);
    return v == null ? 0 : v instanceof Number ? (Number) v : new BigDecimal(v.toString());
  }

  /**
   * Increments before comparing: with two rows the calls return true, true, false, and the index
   * keeps growing on further calls.
   */
  public boolean next() { return ++row < result.rows.size(); }
  public void close() { closed = true; }
  public boolean isClosed() { return closed; }
  /**
   * Before any cell has been read, last is null, so this returns true.
   */
  public boolean wasNull() { return last == null; }
  public int getType() { return TYPE_FORWARD_ONLY; }
  public int getConcurrency() { return CONCUR_READ_ONLY; }
  /**
   * Builds new metadata on each call through the connection's factory, from the same columns and
   * table as the rows.
   */
  public ResultSetMetaData getMetaData() throws SQLException { return conn.createMetaData(result.columns, result.table); }
  public Statement getStatement() { return statement; }
  /**
   * Scans the columns in order, ignoring case, and returns the 1-based position of the first
   * match, so with duplicate names the earlier column wins; an unknown name throws SQLException.
   */
  public int findColumn(String s) throws SQLException {
    for (int i = 0; i < result.columns.length; i++) if (result.columns[i].getName().equalsIgnoreCase(s)) return i + 1;
    throw new SQLException("Unknown column: " + s);
  }
  /**
   * Returns the raw cell object, whatever type the query produced.
   */
  public Object getObject(int i) { return value(i); }
  /**
   * A SQL null gives null rather than the text "null"; any other value uses its toString.
   */
  public String getString(int i) { return Objects.toString(value(i), null); }
  /**
   * True only for the text "true" in any case; null, "1" and "yes" all give false.
   */
  public boolean getBoolean(int i) { return Boolean.parseBoolean(getString(i)); }
  /**
   * The narrowing uses Java primitive conversions: 300 as a byte is 44, and the BigDecimal 2.9 as
   * an int is 2.
   */
  public byte getByte(int i) { return number(i).byteValue(); }
  public short getShort(int i) { return number(i).shortValue(); }
  /**
   * A Long of 3000000000 wraps to -1294967296 here, because intValue keeps only the low 32 bits.
   */
  public int getInt(int i) { return number(i).intValue(); }
  public long getLong(int i) { return number(i).longValue(); }
  public float getFloat(int i) { return number(i).floatValue(); }
  public double getDouble(int i) { return number(i).doubleValue(); }
  /**
   * Goes through the cell's text, so a Double of 0.1 gives a BigDecimal of exactly 0.1, not its
   * binary expansion; null gives null, and text that is not a number throws NumberFormatException.
   */
  public BigDecimal getBigDecimal(int i) { String s = getString(i); return s == null ? null : new BigDecimal(s); }
  /**
   * Bytes, dates, times and timestamps cannot be read by index; date-like values can still be
   * fetched through getString or getObject.
   */
  public byte[] getBytes(int i) { throw unsupported(); }
  public Date getDate(int i) { throw unsupported(); }
  public Time getTime(int i) { throw unsupported(); }
  public Timestamp getTimestamp(int i) { throw unsupported(); }
  /**
   * Each name-based getter resolves the column with findColumn and then delegates to its index
   * form, so an unknown name fails with SQLException before any conversion happens.
   */
  public Object getObject(String s) throws SQLException { return getObject(findColumn(s)); }
  public String getString(String s) throws SQLException { return getString(findColumn(s)); }
  public boolean getBoolean(String s) throws SQLException { return getBoolean(findColumn(s)); }
  public byte getByte(String s) throws SQLException { return getByte(findColumn(s)); }
  public short getShort(String s) throws SQLException { return getShort(findColumn(s)); }
  public int getInt(String s) throws SQLException { return getInt(findColumn(s)); }
  public long getLong(String s) throws SQLException { return getLong(findColumn(s)); }
  public float getFloat(String s) throws SQLException { return getFloat(findColumn(s)); }
  public double getDouble(String s) throws SQLException { return getDouble(findColumn(s)); }
  public BigDecimal getBigDecimal(String s) throws SQLException { return getBigDecimal(findColumn(s)); }
  /**
   * The name is resolved first, so an unknown name throws SQLException, while a known name reaches
   * the unsupported index form.
   */
  public byte[] getBytes(String s) throws SQLException { return getBytes(findColumn(s)); }
  public Date getDate(String s) throws SQLException { return getDate(findColumn(s)); }
  public Time getTime(String s) throws SQLException { return getTime(findColumn(s)); }
  public Timestamp getTimestamp(String s) throws SQLException { return getTimestamp(findColumn(s)); }
  /**
   * Unwrapping, scaled BigDecimal reads, streams, warnings and cursor names are all refused.
   */
  public <T> T unwrap(Class<T> x) { throw unsupported(); }
  public boolean isWrapperFor(Class<?> x) { throw unsupported(); }
  /**
   * Only the BigDecimal getter without a scale argument works.
   */
  public BigDecimal getBigDecimal(int i, int j) { throw unsupported(); }
  public InputStream getAsciiStream(int i) { throw unsupported(); }
  public InputStream getUnicodeStream(int i) { throw unsupported(); }
  public InputStream getBinaryStream(int i) { throw unsupported(); }
  public BigDecimal getBigDecimal(String s, int i) { throw unsupported(); }
  public InputStream getAsciiStream(String s) { throw unsupported(); }
  public InputStream getUnicodeStream(String s) { throw unsupported(); }
  public InputStream getBinaryStream(String s) { throw unsupported(); }
  public SQLWarning getWarnings() { throw unsupported(); }
  public void clearWarnings() { throw unsupported(); }
  public String getCursorName() { throw unsupported(); }
  public Reader getCharacterStream(int i) { throw unsupported(); }
  public Reader getCharacterStream(String s) { throw unsupported(); }
  /**
   * Position queries and scrolling are refused; next() is the only way to move.
   */
  public boolean isBeforeFirst() { throw unsupported(); }
  public boolean isAfterLast() { throw unsupported(); }
  public boolean isFirst() { throw unsupported(); }
  public boolean isLast() { throw unsupported(); }
  public void beforeFirst() { throw unsupported(); }
  public void afterLast() { throw unsupported(); }
  public boolean first() { throw unsupported(); }
  public boolean last() { throw unsupported(); }
  public int getRow() { throw unsupported(); }
  public boolean absolute(int i) { throw unsupported(); }
  public boolean relative(int i) { throw unsupported(); }
  public boolean previous() { throw unsupported(); }
  /**
   * Fetch direction and size cannot be read or tuned; the whole result is already held in memory.
   */
  public void setFetchDirection(int i) { throw unsupported(); }
  public int getFetchDirection() { throw unsupported(); }
  public void setFetchSize(int i) { throw unsupported(); }
  public int getFetchSize() { throw unsupported(); }
  /**
   * The row-change queries are refused along with all updates, matching CONCUR_READ_ONLY.
   */
  public boolean rowUpdated() { throw unsupported(); }
  public boolean rowInserted() { throw unsupported(); }
  public boolean rowDeleted() { throw unsupported(); }
  /**
   * Every update method, by index or by name, throws; the cursor can only be read.
   */
  public void updateNull(int i) { throw unsupported(); }
  public void updateBoolean(int i, boolean x) { throw unsupported(); }
  public void updateByte(int i, byte x) { throw unsupported(); }
  public void updateShort(int i, short x) { throw unsupported(); }
  public void updateInt(int i, int j) { throw unsupported(); }
  public void updateLong(int i, long l) { throw unsupported(); }
  public void updateFloat(int i, float x) { throw unsupported(); }
  public void updateDouble(int i, double x) { throw unsupported(); }
  public void updateBigDecimal(int i, BigDecimal x) { throw unsupported(); }
  public void updateString(int i, String s) { throw unsupported(); }
  public void updateBytes(int i, byte[] x) { throw unsupported(); }
  public void updateDate(int i, Date x) { throw unsupported(); }
  public void updateTime(int i, Time x) { throw unsupported(); }
  public void updateTimestamp(int i, Timestamp x) { throw unsupported(); }
  public void updateAsciiStream(int i, InputStream x, int j) { throw unsupported(); }
  public void updateBinaryStream(int i, InputStream x, int j) { throw unsupported(); }
  public void updateCharacterStream(int i, Reader x, int j) { throw unsupported(); }
  public void updateObject(int i, Object x, int j) { throw unsupported(); }
  public void updateObject(int i, Object x) { throw unsupported(); }
  public void updateNull(String s) { throw unsupported(); }
  public void updateBoolean(String s, boolean x) { throw unsupported(); }
  public void updateByte(String s, byte x) { throw unsupported(); }
  public void updateShort(String s, short x) { throw unsupported(); }
  public void updateInt(String s, int i) { throw unsupported(); }
  public void updateLong(String s, long l) { throw unsupported(); }
  public void updateFloat(String s, float x) { throw unsupported(); }
  public void updateDouble(String s, double x) { throw unsupported(); }
  public void updateBigDecimal(String s, BigDecimal x) { throw unsupported(); }
  public void updateString(String s, String t) { throw unsupported(); }
  public void updateBytes(String s, byte[] x) { throw unsupported(); }
  public void updateDate(String s, Date x) { throw unsupported(); }
  public void updateTime(String s, Time x) { throw unsupported(); }
  public void updateTimestamp(String s, Timestamp x) { throw unsupported(); }
  public void updateAsciiStream(String s, InputStream x, int i) { throw unsupported(); }
  public void updateBinaryStream(String s, InputStream x, int i) { throw unsupported(); }
  public void updateCharacterStream(String s, Reader x, int i) { throw unsupported(); }
  public void updateObject(String s, Object x, int i) { throw unsupported(); }
  public void updateObject(String s, Object x) { throw unsupported(); }
  /**
   * Row-level changes and the insert row are refused as well.
   */
  public void insertRow() { throw unsupported(); }
  public void updateRow() { throw unsupported(); }
  public void deleteRow() { throw unsupported(); }
  public void refreshRow() { throw unsupported(); }
  public void cancelRowUpdates() { throw unsupported(); }
  public void moveToInsertRow() { throw unsupported(); }
  public void moveToCurrentRow() { throw unsupported(); }
  /**
   * Reads with a type map, references, LOBs and arrays are refused, by index and by name.
   */
  public Object getObject(int i, Map<String, Class<?>> x) { throw unsupported(); }
  public Ref getRef(int i) { throw unsupported(); }
  public Blob getBlob(int i) { throw unsupported(); }
  public Clob getClob(int i) { throw unsupported(); }
  public Array getArray(int i) { throw unsupported(); }
  public Object getObject(String s, Map<String, Class<?>> x) { throw unsupported(); }
  public Ref getRef(String s) { throw unsupported(); }
  public Blob getBlob(String s) { throw unsupported(); }
  public Clob getClob(String s) { throw unsupported(); }
  public Array getArray(String s) { throw unsupported(); }
  /**
   * Date and time reads that take a Calendar are refused, just like the forms without one.
   */
  public Date getDate(int i, Calendar x) { throw unsupported(); }
  public Date getDate(String s, Calendar x) { throw unsupported(); }
  public Time getTime(int i, Calendar x) { throw unsupported(); }
  public Time getTime(String s, Calendar x) { throw unsupported(); }
  public Timestamp getTimestamp(int i, Calendar x) { throw unsupported(); }
  public Timestamp getTimestamp(String s, Calendar x) { throw unsupported(); }
  /**
   * URL, row id and SQLXML reads are refused.
   */
  public URL getURL(int i) { throw unsupported(); }
  public URL getURL(String s) { throw unsupported(); }
  public void updateRef(int i, Ref x) { throw unsupported(); }
  public void updateRef(String s, Ref x) { throw unsupported(); }
  public void updateBlob(int i, Blob x) { throw unsupported(); }
  public void updateBlob(String s, Blob x) { throw unsupported(); }
  public void updateClob(int i, Clob x) { throw unsupported(); }
  public void updateClob(String s, Clob x) { throw unsupported(); }
  public void updateArray(int i, Array x) { throw unsupported(); }
  public void updateArray(String s, Array x) { throw unsupported(); }
  public RowId getRowId(int i) { throw unsupported(); }
  public RowId getRowId(String s) { throw unsupported(); }
  public void updateRowId(int i, RowId x) { throw unsupported(); }
  public void updateRowId(String s, RowId x) { throw unsupported(); }
  /**
   * Holdability is refused here, although the connection reports it as HOLD_CURSORS_OVER_COMMIT.
   */
  public int getHoldability() { throw unsupported(); }
  public void updateNString(int i, String s) { throw unsupported(); }
  public void updateNString(String s, String t) { throw unsupported(); }
  public void updateNClob(int i, NClob x) { throw unsupported(); }
  public void updateNClob(String s, NClob x) { throw unsupported(); }
  public NClob getNClob(int i) { throw unsupported(); }
  public NClob getNClob(String s) { throw unsupported(); }
  public SQLXML getSQLXML(int i) { throw unsupported(); }
  public SQLXML getSQLXML(String s) { throw unsupported(); }
  public void updateSQLXML(int i, SQLXML x) { throw unsupported(); }
  public void updateSQLXML(String s, SQLXML x) { throw unsupported(); }
  /**
   * National-character reads are refused; use getString for the same text.
   */
  public String getNString(int i) { throw unsupported(); }
  public String getNString(String s) { throw unsupported(); }
  public Reader getNCharacterStream(int i) { throw unsupported(); }
  public Reader getNCharacterStream(String s) { throw unsupported(); }
  public void updateNCharacterStream(int i, Reader x, long l) { throw unsupported(); }
  public void updateNCharacterStream(String s, Reader x, long l) { throw unsupported(); }
  public void updateAsciiStream(int i, InputStream x, long l) { throw unsupported(); }
  public void updateBinaryStream(int i, InputStream x, long l) { throw unsupported(); }
  public void updateCharacterStream(int i, Reader x, long l) { throw unsupported(); }
  public void updateAsciiStream(String s, InputStream x, long l) { throw unsupported(); }
  public void updateBinaryStream(String s, InputStream x, long l) { throw unsupported(); }
  public void updateCharacterStream(String s, Reader x, long l) { throw unsupported(); }
  public void updateBlob(int i, InputStream x, long l) { throw unsupported(); }
  public void updateBlob(String s, InputStream x, long l) { throw unsupported(); }
  public void updateClob(int i, Reader x, long l) { throw unsupported(); }
  public void updateClob(String s, Reader x, long l) { throw unsupported(); }
  public void updateNClob(int i, Reader x, long l) { throw unsupported(); }
  public void updateNClob(String s, Reader x, long l) { throw unsupported(); }
  public void updateNCharacterStream(int i, Reader x) { throw unsupported(); }
  public void updateNCharacterStream(String s, Reader x) { throw unsupported(); }
  public void updateAsciiStream(int i, InputStream x) { throw unsupported(); }
  public void updateBinaryStream(int i, InputStream x) { throw unsupported(); }
  public void updateCharacterStream(int i, Reader x) { throw unsupported(); }
  public void updateAsciiStream(String s, InputStream x) { throw unsupported(); }
  public void updateBinaryStream(String s, InputStream x) { throw unsupported(); }
  public void updateCharacterStream(String s, Reader x) { throw unsupported(); }
  public void updateBlob(int i, InputStream x) { throw unsupported(); }
  public void updateBlob(String s, InputStream x) { throw unsupported(); }
  public void updateClob(int i, Reader x) { throw unsupported(); }
  public void updateClob(String s, Reader x) { throw unsupported(); }
  public void updateNClob(int i, Reader x) { throw unsupported(); }
  public void updateNClob(String s, Reader x) { throw unsupported(); }
  /**
   * Typed getObject is refused; use getObject without a class and convert the result.
   */
  public <T> T getObject(int i, Class<T> x) { throw unsupported(); }
  public <T> T getObject(String s, Class<T> x) { throw unsupported(); }
}
