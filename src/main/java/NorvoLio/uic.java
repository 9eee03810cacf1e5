// Base of the driver's statement.
package NorvoLio;

import java.sql.*;
import java.util.ArrayList;
import java.util.List;

public class uic implements Statement {
  final kic conn;
  private final int rsType;
  final QueryOptions options = new QueryOptions();
  int timeout;
  String sql;
  final List<Object> parameters = new ArrayList<>();
  boolean schemaOnly;
  ric resultSet;
  private boolean closed;

  public uic(kic conn, int rsType, int rsConcurrency, int rsHoldability, int transactionLevel) {
    this.conn = conn;
    this.rsType = rsType;
  }

  SchemaQueryExecutor command() throws Exception {
    SchemaQueryExecutor command = new SchemaQueryExecutor();
    command.statement = this;
    command.provider = conn.provider;
    command.options = options;
    command.initialize();
    return command;
  }

  ric run() throws SQLException {
    try {
      QueryResult result = command().executeDefault();
      resultSet = result.procedure ? conn.createSPResultSet(result) : conn.createResultSet(result);
      resultSet.statement = this;
      return resultSet;
    } catch (Exception e) {
      throw error(e);
    }
  }

  static SQLException error(Exception e) { return e instanceof SQLException ? (SQLException) e : new SQLException(CoreUtil.getMessage(e), e); }

  static SQLFeatureNotSupportedException unsupported() { return new SQLFeatureNotSupportedException(); }

  public ResultSet executeQuery(String s) throws SQLException { sql = s; return run(); }
  public boolean execute(String s) throws SQLException { executeQuery(s); return true; }
  public ResultSet getResultSet() { return resultSet; }
  public int getUpdateCount() { return -1; }
  public int getResultSetType() throws SQLException { return rsType; }
  public int getMaxRows() { return options.maxRows; }
  public void setMaxRows(int i) { options.maxRows = i; }
  public int getQueryTimeout() { return timeout; }
  public void setQueryTimeout(int i) { timeout = i; }
  public Connection getConnection() { return conn; }
  public boolean isClosed() { return closed; }
  public void close() {
    if (resultSet != null) resultSet.close();
    closed = true;
  }
  public <T> T unwrap(Class<T> x) throws SQLException { throw unsupported(); }
  public boolean isWrapperFor(Class<?> x) throws SQLException { throw unsupported(); }
  public int executeUpdate(String s) throws SQLException { throw unsupported(); }
  public int getMaxFieldSize() throws SQLException { throw unsupported(); }
  public void setMaxFieldSize(int i) throws SQLException { throw unsupported(); }
  public void setEscapeProcessing(boolean x) throws SQLException { throw unsupported(); }
  public void cancel() throws SQLException { throw unsupported(); }
  public SQLWarning getWarnings() throws SQLException { throw unsupported(); }
  public void clearWarnings() throws SQLException { throw unsupported(); }
  public void setCursorName(String s) throws SQLException { throw unsupported(); }
  public boolean getMoreResults() throws SQLException { throw unsupported(); }
  public void setFetchDirection(int i) throws SQLException { throw unsupported(); }
  public int getFetchDirection() throws SQLException { throw unsupported(); }
  public void setFetchSize(int i) throws SQLException { throw unsupported(); }
  public int getFetchSize() throws SQLException { throw unsupported(); }
  public int getResultSetConcurrency() throws SQLException { throw unsupported(); }
  public void addBatch(String s) throws SQLException { throw unsupported(); }
  public void clearBatch() throws SQLException { throw unsupported(); }
  public int[] executeBatch() throws SQLException { throw unsupported(); }
  public boolean getMoreResults(int i) throws SQLException { throw unsupported(); }
  public ResultSet getGeneratedKeys() throws SQLException { throw unsupported(); }
  public int executeUpdate(String s, int i) throws SQLException { throw unsupported(); }
  public int executeUpdate(String s, int[] x) throws SQLException { throw unsupported(); }
  public int executeUpdate(String s, String[] x) throws SQLException { throw unsupported(); }
  public boolean execute(String s, int i) throws SQLException { throw unsupported(); }
  public boolean execute(String s, int[] x) throws SQLException { throw unsupported(); }
  public boolean execute(String s, String[] x) throws SQLException { throw unsupported(); }
  public int getResultSetHoldability() throws SQLException { throw unsupported(); }
  public void setPoolable(boolean x) throws SQLException { throw unsupported(); }
  public boolean isPoolable() throws SQLException { throw unsupported(); }
  public void closeOnCompletion() throws SQLException { throw unsupported(); }
  public boolean isCloseOnCompletion() throws SQLException { throw unsupported(); }
}
