// Base of the driver's result sets: a forward-only, read-only cursor.
package NorvoLio;

import java.io.*;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.util.Calendar;
import java.util.Map;

public class ric implements ResultSet {
  private final QueryResult result;
  private final kic conn;
  uic statement;
  private int row = -1;
  private Object last;
  private boolean closed;

  public ric(QueryResult result, kic conn) {
    this.result = result;
    this.conn = conn;
  }

  private Object value(int i) { return last = result.rows.get(row)[i - 1]; }

  private Number number(int i) {
    Object v = value(i);
    return v == null ? 0 : v instanceof Number ? (Number) v : new BigDecimal(v.toString());
  }

  static SQLFeatureNotSupportedException unsupported() { return new SQLFeatureNotSupportedException(); }

  public boolean next() { return ++row < result.rows.size(); }
  public void close() { closed = true; }
  public boolean isClosed() { return closed; }
  public boolean wasNull() { return last == null; }
  public int getType() { return TYPE_FORWARD_ONLY; }
  public int getConcurrency() { return CONCUR_READ_ONLY; }
  public ResultSetMetaData getMetaData() throws SQLException { return conn.createMetaData(result.columns, result.table); }
  public Statement getStatement() { return statement; }
  public int findColumn(String s) throws SQLException {
    for (int i = 0; i < result.columns.length; i++) if (result.columns[i].getName().equalsIgnoreCase(s)) return i + 1;
    throw new SQLException("Unknown column: " + s);
  }
  public Object getObject(int i) { return value(i); }
  public String getString(int i) {
    Object v = value(i);
    return v == null ? null : v.toString();
  }
  public boolean getBoolean(int i) { return Boolean.parseBoolean(getString(i)); }
  public byte getByte(int i) { return number(i).byteValue(); }
  public short getShort(int i) { return number(i).shortValue(); }
  public int getInt(int i) { return number(i).intValue(); }
  public long getLong(int i) { return number(i).longValue(); }
  public float getFloat(int i) { return number(i).floatValue(); }
  public double getDouble(int i) { return number(i).doubleValue(); }
  public BigDecimal getBigDecimal(int i) {
    String s = getString(i);
    return s == null ? null : new BigDecimal(s);
  }
  public byte[] getBytes(int i) {
    String s = getString(i);
    return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
  }
  public Date getDate(int i) {
    String s = getString(i);
    return s == null ? null : Date.valueOf(s);
  }
  public Time getTime(int i) {
    String s = getString(i);
    return s == null ? null : Time.valueOf(s);
  }
  public Timestamp getTimestamp(int i) {
    String s = getString(i);
    return s == null ? null : Timestamp.valueOf(s);
  }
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
  public byte[] getBytes(String s) throws SQLException { return getBytes(findColumn(s)); }
  public Date getDate(String s) throws SQLException { return getDate(findColumn(s)); }
  public Time getTime(String s) throws SQLException { return getTime(findColumn(s)); }
  public Timestamp getTimestamp(String s) throws SQLException { return getTimestamp(findColumn(s)); }
  public <T> T unwrap(Class<T> x) throws SQLException { throw unsupported(); }
  public boolean isWrapperFor(Class<?> x) throws SQLException { throw unsupported(); }
  public BigDecimal getBigDecimal(int i, int j) throws SQLException { throw unsupported(); }
  public InputStream getAsciiStream(int i) throws SQLException { throw unsupported(); }
  public InputStream getUnicodeStream(int i) throws SQLException { throw unsupported(); }
  public InputStream getBinaryStream(int i) throws SQLException { throw unsupported(); }
  public BigDecimal getBigDecimal(String s, int i) throws SQLException { throw unsupported(); }
  public InputStream getAsciiStream(String s) throws SQLException { throw unsupported(); }
  public InputStream getUnicodeStream(String s) throws SQLException { throw unsupported(); }
  public InputStream getBinaryStream(String s) throws SQLException { throw unsupported(); }
  public SQLWarning getWarnings() throws SQLException { throw unsupported(); }
  public void clearWarnings() throws SQLException { throw unsupported(); }
  public String getCursorName() throws SQLException { throw unsupported(); }
  public Reader getCharacterStream(int i) throws SQLException { throw unsupported(); }
  public Reader getCharacterStream(String s) throws SQLException { throw unsupported(); }
  public boolean isBeforeFirst() throws SQLException { throw unsupported(); }
  public boolean isAfterLast() throws SQLException { throw unsupported(); }
  public boolean isFirst() throws SQLException { throw unsupported(); }
  public boolean isLast() throws SQLException { throw unsupported(); }
  public void beforeFirst() throws SQLException { throw unsupported(); }
  public void afterLast() throws SQLException { throw unsupported(); }
  public boolean first() throws SQLException { throw unsupported(); }
  public boolean last() throws SQLException { throw unsupported(); }
  public int getRow() throws SQLException { throw unsupported(); }
  public boolean absolute(int i) throws SQLException { throw unsupported(); }
  public boolean relative(int i) throws SQLException { throw unsupported(); }
  public boolean previous() throws SQLException { throw unsupported(); }
  public void setFetchDirection(int i) throws SQLException { throw unsupported(); }
  public int getFetchDirection() throws SQLException { throw unsupported(); }
  public void setFetchSize(int i) throws SQLException { throw unsupported(); }
  public int getFetchSize() throws SQLException { throw unsupported(); }
  public boolean rowUpdated() throws SQLException { throw unsupported(); }
  public boolean rowInserted() throws SQLException { throw unsupported(); }
  public boolean rowDeleted() throws SQLException { throw unsupported(); }
  public void updateNull(int i) throws SQLException { throw unsupported(); }
  public void updateBoolean(int i, boolean x) throws SQLException { throw unsupported(); }
  public void updateByte(int i, byte x) throws SQLException { throw unsupported(); }
  public void updateShort(int i, short x) throws SQLException { throw unsupported(); }
  public void updateInt(int i, int j) throws SQLException { throw unsupported(); }
  public void updateLong(int i, long l) throws SQLException { throw unsupported(); }
  public void updateFloat(int i, float x) throws SQLException { throw unsupported(); }
  public void updateDouble(int i, double x) throws SQLException { throw unsupported(); }
  public void updateBigDecimal(int i, BigDecimal x) throws SQLException { throw unsupported(); }
  public void updateString(int i, String s) throws SQLException { throw unsupported(); }
  public void updateBytes(int i, byte[] x) throws SQLException { throw unsupported(); }
  public void updateDate(int i, Date x) throws SQLException { throw unsupported(); }
  public void updateTime(int i, Time x) throws SQLException { throw unsupported(); }
  public void updateTimestamp(int i, Timestamp x) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int i, InputStream x, int j) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int i, InputStream x, int j) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int i, Reader x, int j) throws SQLException { throw unsupported(); }
  public void updateObject(int i, Object x, int j) throws SQLException { throw unsupported(); }
  public void updateObject(int i, Object x) throws SQLException { throw unsupported(); }
  public void updateNull(String s) throws SQLException { throw unsupported(); }
  public void updateBoolean(String s, boolean x) throws SQLException { throw unsupported(); }
  public void updateByte(String s, byte x) throws SQLException { throw unsupported(); }
  public void updateShort(String s, short x) throws SQLException { throw unsupported(); }
  public void updateInt(String s, int i) throws SQLException { throw unsupported(); }
  public void updateLong(String s, long l) throws SQLException { throw unsupported(); }
  public void updateFloat(String s, float x) throws SQLException { throw unsupported(); }
  public void updateDouble(String s, double x) throws SQLException { throw unsupported(); }
  public void updateBigDecimal(String s, BigDecimal x) throws SQLException { throw unsupported(); }
  public void updateString(String s, String t) throws SQLException { throw unsupported(); }
  public void updateBytes(String s, byte[] x) throws SQLException { throw unsupported(); }
  public void updateDate(String s, Date x) throws SQLException { throw unsupported(); }
  public void updateTime(String s, Time x) throws SQLException { throw unsupported(); }
  public void updateTimestamp(String s, Timestamp x) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String s, InputStream x, int i) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String s, InputStream x, int i) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String s, Reader x, int i) throws SQLException { throw unsupported(); }
  public void updateObject(String s, Object x, int i) throws SQLException { throw unsupported(); }
  public void updateObject(String s, Object x) throws SQLException { throw unsupported(); }
  public void insertRow() throws SQLException { throw unsupported(); }
  public void updateRow() throws SQLException { throw unsupported(); }
  public void deleteRow() throws SQLException { throw unsupported(); }
  public void refreshRow() throws SQLException { throw unsupported(); }
  public void cancelRowUpdates() throws SQLException { throw unsupported(); }
  public void moveToInsertRow() throws SQLException { throw unsupported(); }
  public void moveToCurrentRow() throws SQLException { throw unsupported(); }
  public Object getObject(int i, Map<String, Class<?>> x) throws SQLException { throw unsupported(); }
  public Ref getRef(int i) throws SQLException { throw unsupported(); }
  public Blob getBlob(int i) throws SQLException { throw unsupported(); }
  public Clob getClob(int i) throws SQLException { throw unsupported(); }
  public Array getArray(int i) throws SQLException { throw unsupported(); }
  public Object getObject(String s, Map<String, Class<?>> x) throws SQLException { throw unsupported(); }
  public Ref getRef(String s) throws SQLException { throw unsupported(); }
  public Blob getBlob(String s) throws SQLException { throw unsupported(); }
  public Clob getClob(String s) throws SQLException { throw unsupported(); }
  public Array getArray(String s) throws SQLException { throw unsupported(); }
  public Date getDate(int i, Calendar x) throws SQLException { throw unsupported(); }
  public Date getDate(String s, Calendar x) throws SQLException { throw unsupported(); }
  public Time getTime(int i, Calendar x) throws SQLException { throw unsupported(); }
  public Time getTime(String s, Calendar x) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(int i, Calendar x) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(String s, Calendar x) throws SQLException { throw unsupported(); }
  public URL getURL(int i) throws SQLException { throw unsupported(); }
  public URL getURL(String s) throws SQLException { throw unsupported(); }
  public void updateRef(int i, Ref x) throws SQLException { throw unsupported(); }
  public void updateRef(String s, Ref x) throws SQLException { throw unsupported(); }
  public void updateBlob(int i, Blob x) throws SQLException { throw unsupported(); }
  public void updateBlob(String s, Blob x) throws SQLException { throw unsupported(); }
  public void updateClob(int i, Clob x) throws SQLException { throw unsupported(); }
  public void updateClob(String s, Clob x) throws SQLException { throw unsupported(); }
  public void updateArray(int i, Array x) throws SQLException { throw unsupported(); }
  public void updateArray(String s, Array x) throws SQLException { throw unsupported(); }
  public RowId getRowId(int i) throws SQLException { throw unsupported(); }
  public RowId getRowId(String s) throws SQLException { throw unsupported(); }
  public void updateRowId(int i, RowId x) throws SQLException { throw unsupported(); }
  public void updateRowId(String s, RowId x) throws SQLException { throw unsupported(); }
  public int getHoldability() throws SQLException { throw unsupported(); }
  public void updateNString(int i, String s) throws SQLException { throw unsupported(); }
  public void updateNString(String s, String t) throws SQLException { throw unsupported(); }
  public void updateNClob(int i, NClob x) throws SQLException { throw unsupported(); }
  public void updateNClob(String s, NClob x) throws SQLException { throw unsupported(); }
  public NClob getNClob(int i) throws SQLException { throw unsupported(); }
  public NClob getNClob(String s) throws SQLException { throw unsupported(); }
  public SQLXML getSQLXML(int i) throws SQLException { throw unsupported(); }
  public SQLXML getSQLXML(String s) throws SQLException { throw unsupported(); }
  public void updateSQLXML(int i, SQLXML x) throws SQLException { throw unsupported(); }
  public void updateSQLXML(String s, SQLXML x) throws SQLException { throw unsupported(); }
  public String getNString(int i) throws SQLException { throw unsupported(); }
  public String getNString(String s) throws SQLException { throw unsupported(); }
  public Reader getNCharacterStream(int i) throws SQLException { throw unsupported(); }
  public Reader getNCharacterStream(String s) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(int i, Reader x, long l) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(String s, Reader x, long l) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int i, InputStream x, long l) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int i, InputStream x, long l) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int i, Reader x, long l) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String s, InputStream x, long l) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String s, InputStream x, long l) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String s, Reader x, long l) throws SQLException { throw unsupported(); }
  public void updateBlob(int i, InputStream x, long l) throws SQLException { throw unsupported(); }
  public void updateBlob(String s, InputStream x, long l) throws SQLException { throw unsupported(); }
  public void updateClob(int i, Reader x, long l) throws SQLException { throw unsupported(); }
  public void updateClob(String s, Reader x, long l) throws SQLException { throw unsupported(); }
  public void updateNClob(int i, Reader x, long l) throws SQLException { throw unsupported(); }
  public void updateNClob(String s, Reader x, long l) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(int i, Reader x) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(String s, Reader x) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int i, InputStream x) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int i, InputStream x) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int i, Reader x) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String s, InputStream x) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String s, InputStream x) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String s, Reader x) throws SQLException { throw unsupported(); }
  public void updateBlob(int i, InputStream x) throws SQLException { throw unsupported(); }
  public void updateBlob(String s, InputStream x) throws SQLException { throw unsupported(); }
  public void updateClob(int i, Reader x) throws SQLException { throw unsupported(); }
  public void updateClob(String s, Reader x) throws SQLException { throw unsupported(); }
  public void updateNClob(int i, Reader x) throws SQLException { throw unsupported(); }
  public void updateNClob(String s, Reader x) throws SQLException { throw unsupported(); }
  public <T> T getObject(int i, Class<T> x) throws SQLException { throw unsupported(); }
  public <T> T getObject(String s, Class<T> x) throws SQLException { throw unsupported(); }
}
