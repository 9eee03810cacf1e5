// Base of the driver's statement.
package NorvoLio;

import static NorvoLio.DbConnection.unsupported;

import java.sql.*;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one SQL string at a time and keeps the result set it produces. executeQuery stores the text
 * in sql, then run builds a fresh SchemaQueryExecutor from this statement, conn.provider and the
 * shared options, executes it, and wraps the QueryResult in a procedure or plain result set from
 * the connection. The package-visible fields sql, timeout, parameters and schemaOnly are read by
 * other classes in the package, such as QueryCommand and StatementInspector. Most other Statement
 * methods throw the connection's unsupported error.
 */
public class DbStatement implements Statement {
  final DbConnection conn;
  private final int rsType;
  final QueryOptions options = new QueryOptions();
  int timeout;
  String sql;
  final List<Object> parameters = new ArrayList<>();
  boolean schemaOnly;
  DbResultSet resultSet;
  private boolean closed;

  public DbStatement(DbConnection conn, int rsType, int rsConcurrency, int rsHoldability, int transactionLevel) {
    this.conn = conn;
    this.rsType = rsType;
  }

  SchemaQueryExecutor command() throws Exception {
    // Each run gets a new executor, and its statement, provider and options are assigned before
    // initialize() so that call sees them.
    SchemaQueryExecutor command = new SchemaQueryExecutor();
    command.statement = this;
    command.provider = conn.provider;
    command.options = options;
    command.initialize();
    return command;
  }

  DbResultSet run() throws SQLException {
    try {
      QueryResult result = command().executeDefault();
      // RestProvider sets procedure only for EXEC calls, so only those results get the procedure
      // result set.
      resultSet = result.procedure ? conn.createSPResultSet(result) : conn.createResultSet(result);
      // Links the result set back to the statement that produced it.
      resultSet.statement = this;
      return resultSet;
    } catch (Exception e) {
      // Any failure, checked or unchecked, leaves as an SQLException through error.
      throw error(e);
    }
  }

  /**
   * An SQLException passes through unchanged; anything else is wrapped with CoreUtil's message and
   * kept as the cause.
   */
  static SQLException error(Exception e) { return e instanceof SQLException ? (SQLException) e : new SQLException(CoreUtil.getMessage(e), e); }
  public ResultSet executeQuery(String s) throws SQLException { sql = s; return run(); }
  /**
   * Always reports true, because every successful run yields a result set and update counts are
   * never produced.
   */
  public boolean execute(String s) throws SQLException { executeQuery(s); return true; }
  public ResultSet getResultSet() { return resultSet; }
  /**
   * -1 is the JDBC value for "no update count".
   */
  public int getUpdateCount() { return -1; }
  public int getResultSetType() throws SQLException { return rsType; }
  public int getMaxRows() { return options.maxRows; }
  /**
   * Writes into the options object handed to every command, so RestProvider.execute stops
   * collecting rows at this count; 0 means no limit.
   */
  public void setMaxRows(int i) { options.maxRows = i; }
  public int getQueryTimeout() { return timeout; }
  public void setQueryTimeout(int i) { timeout = i; }
  public Connection getConnection() { return conn; }
  public boolean isClosed() { return closed; }
  public void close() {
    // The current result set is closed before the statement is marked closed.
    if (resultSet != null) resultSet.close();
    closed = true;
  }
  public <T> T unwrap(Class<T> x) { throw unsupported(); }
  public boolean isWrapperFor(Class<?> x) { throw unsupported(); }
  public int executeUpdate(String s) { throw unsupported(); }
  public int getMaxFieldSize() { throw unsupported(); }
  public void setMaxFieldSize(int i) { throw unsupported(); }
  public void setEscapeProcessing(boolean x) { throw unsupported(); }
  public void cancel() { throw unsupported(); }
  public SQLWarning getWarnings() { throw unsupported(); }
  public void clearWarnings() { throw unsupported(); }
  public void setCursorName(String s) { throw unsupported(); }
  public boolean getMoreResults() { throw unsupported(); }
  public void setFetchDirection(int i) { throw unsupported(); }
  public int getFetchDirection() { throw unsupported(); }
  public void setFetchSize(int i) { throw unsupported(); }
  public int getFetchSize() { throw unsupported(); }
  public int getResultSetConcurrency() { throw unsupported(); }
  public void addBatch(String s) { throw unsupported(); }
  public void clearBatch() { throw unsupported(); }
  public int[] executeBatch() { throw unsupported(); }
  public boolean getMoreResults(int i) { throw unsupported(); }
  public ResultSet getGeneratedKeys() { throw unsupported(); }
  public int executeUpdate(String s, int i) { throw unsupported(); }
  public int executeUpdate(String s, int[] x) { throw unsupported(); }
  public int executeUpdate(String s, String[] x) { throw unsupported(); }
  public boolean execute(String s, int i) { throw unsupported(); }
  public boolean execute(String s, int[] x) { throw unsupported(); }
  public boolean execute(String s, String[] x) { throw unsupported(); }
  public int getResultSetHoldability() { throw unsupported(); }
  public void setPoolable(boolean x) { throw unsupported(); }
  public boolean isPoolable() { throw unsupported(); }
  public void closeOnCompletion() { throw unsupported(); }
  public boolean isCloseOnCompletion() { throw unsupported(); }
}
