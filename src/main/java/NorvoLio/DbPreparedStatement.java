// Base of the driver's prepared statement.
package NorvoLio;

import static NorvoLio.DbConnection.unsupported;

import java.io.*;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.Calendar;

/**
 * Holds one query and collects positional parameters in the inherited list, which the inherited
 * run executes; only value setters that store an object are supported.
 */
public class DbPreparedStatement extends DbStatement implements PreparedStatement {
  public DbPreparedStatement(String query, DbConnection conn, int rsType, int rsConcurrency, int rsHoldability, int transactionLevel) {
    super(conn, rsType, rsConcurrency, rsHoldability, transactionLevel);
    // The SQL text is assigned after the base constructor runs and stays fixed for the life of the
    // statement.
    sql = query;
  }

  /**
   * Pads the list with nulls until index i fits, then stores at i-1; setting index 3 on an empty
   * list adds three nulls and replaces the third. Index 0 or below throws
   * IndexOutOfBoundsException, and unset gaps stay null, just as after setNull.
   */
  private void set(int i, Object value) {
    while (parameters.size() < i) parameters.add(null);
    parameters.set(i - 1, value);
  }

  /**
   * If the statement has already run, the metadata comes from its result set; otherwise schemaOnly
   * is set before command() is built and is not reset here, then the metadata query's columns and
   * table go to the connection's factory.
   */
  public ResultSetMetaData getMetaData() throws SQLException {
    if (resultSet != null) return resultSet.getMetaData();
    schemaOnly = true;
    try {
      QueryResult result = command().getMetadataResult();
      return conn.createMetaData(result.columns, result.table);
    } catch (Exception e) {
      // Any exception, checked or not, is converted by the inherited error helper.
      throw error(e);
    }
  }

  /**
   * Both execute paths go through run; execute always returns true, meaning a result set is
   * available.
   */
  public ResultSet executeQuery() throws SQLException { return run(); }
  public boolean execute() throws SQLException { run(); return true; }
  /**
   * Empties the list, so the next setter pads again from index 1.
   */
  public void clearParameters() { parameters.clear(); }
  /**
   * The SQL type argument is ignored; a null is stored just as with any other setter.
   */
  public void setNull(int i, int j) { set(i, null); }
  public void setBoolean(int i, boolean x) { set(i, x); }
  public void setByte(int i, byte x) { set(i, x); }
  public void setShort(int i, short x) { set(i, x); }
  public void setInt(int i, int j) { set(i, j); }
  public void setLong(int i, long l) { set(i, l); }
  public void setFloat(int i, float x) { set(i, x); }
  public void setDouble(int i, double x) { set(i, x); }
  /**
   * Each supported setter stores the value unchanged; any conversion is left to the code that runs
   * the query.
   */
  public void setBigDecimal(int i, BigDecimal x) { set(i, x); }
  public void setString(int i, String s) { set(i, s); }
  public void setNString(int i, String s) { set(i, s); }
  public void setDate(int i, Date x) { set(i, x); }
  public void setTime(int i, Time x) { set(i, x); }
  public void setTimestamp(int i, Timestamp x) { set(i, x); }
  public void setObject(int i, Object x) { set(i, x); }
  /**
   * The target SQL type and scale are ignored, and the object is stored as given.
   */
  public void setObject(int i, Object x, int j) { set(i, x); }
  public void setObject(int i, Object x, int j, int k) { set(i, x); }
  /**
   * Only queries run here; updates and batches are refused.
   */
  public int executeUpdate() { throw unsupported(); }
  /**
   * Byte arrays, streams, readers and LOBs cannot be bound.
   */
  public void setBytes(int i, byte[] x) { throw unsupported(); }
  public void setAsciiStream(int i, InputStream x, int j) { throw unsupported(); }
  public void setUnicodeStream(int i, InputStream x, int j) { throw unsupported(); }
  public void setBinaryStream(int i, InputStream x, int j) { throw unsupported(); }
  public void addBatch() { throw unsupported(); }
  public void setCharacterStream(int i, Reader x, int j) { throw unsupported(); }
  public void setRef(int i, Ref x) { throw unsupported(); }
  public void setBlob(int i, Blob x) { throw unsupported(); }
  public void setClob(int i, Clob x) { throw unsupported(); }
  public void setArray(int i, Array x) { throw unsupported(); }
  /**
   * Setters that take a Calendar are refused, while the plain date, time and timestamp setters
   * work.
   */
  public void setDate(int i, Date x, Calendar y) { throw unsupported(); }
  public void setTime(int i, Time x, Calendar y) { throw unsupported(); }
  public void setTimestamp(int i, Timestamp x, Calendar y) { throw unsupported(); }
  public void setNull(int i, int j, String s) { throw unsupported(); }
  public void setURL(int i, URL x) { throw unsupported(); }
  /**
   * Parameter metadata is not available, so callers must know the placeholder count from the SQL.
   */
  public ParameterMetaData getParameterMetaData() { throw unsupported(); }
  public void setRowId(int i, RowId x) { throw unsupported(); }
  public void setNCharacterStream(int i, Reader x, long l) { throw unsupported(); }
  public void setNClob(int i, NClob x) { throw unsupported(); }
  public void setClob(int i, Reader x, long l) { throw unsupported(); }
  public void setBlob(int i, InputStream x, long l) { throw unsupported(); }
  public void setNClob(int i, Reader x, long l) { throw unsupported(); }
  public void setSQLXML(int i, SQLXML x) { throw unsupported(); }
  public void setAsciiStream(int i, InputStream x, long l) { throw unsupported(); }
  public void setBinaryStream(int i, InputStream x, long l) { throw unsupported(); }
  public void setCharacterStream(int i, Reader x, long l) { throw unsupported(); }
  public void setAsciiStream(int i, InputStream x) { throw unsupported(); }
  public void setBinaryStream(int i, InputStream x) { throw unsupported(); }
  public void setCharacterStream(int i, Reader x) { throw unsupported(); }
  public void setNCharacterStream(int i, Reader x) { throw unsupported(); }
  public void setClob(int i, Reader x) { throw unsupported(); }
  public void setBlob(int i, InputStream x) { throw unsupported(); }
  public void setNClob(int i, Reader x) { throw unsupported(); }
}
