// Base of the driver's connection.
package NorvoLio;

import static java.sql.ResultSet.*;

import java.sql.*;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import rssbus.RSBException;

/**
 * A connection that is read-only, in auto-commit mode and without transactions; subclasses supply
 * statements, result sets and metadata, while most other methods throw
 * SQLFeatureNotSupportedException.
 */
public abstract class DbConnection implements Connection {
  final ConnectionSettings settings;
  final RestProvider provider;
  private boolean closed;

  /**
   * The provider is built at once from the settings, so a bad configuration fails when the
   * connection is opened; its RSBException becomes an SQLException that keeps the message and the
   * cause.
   */
  protected DbConnection(ConnectionSettings settings) throws SQLException {
    this.settings = settings;
    try {
      provider = new RestProvider(settings);
    } catch (RSBException e) {
      throw new SQLException(e.getMessage(), e);
    }
  }

  /**
   * Factory hooks for subclasses: statements wrap query results with these, and result sets and
   * prepared statements obtain column metadata through createMetaData.
   */
  protected abstract DbResultSet createResultSet(QueryResult result) throws SQLException;
  protected abstract DbResultSet createSPResultSet(QueryResult result) throws SQLException;
  protected abstract DbResultSetMetaData createMetaData(ObjectMetadata[] columns, TableInfo table) throws SQLException;

  // Throws SQLFeatureNotSupportedException also from methods that do not declare SQLException.
  @SuppressWarnings("unchecked")
  static <E extends Exception> E unsupported() throws E { throw (E) new SQLFeatureNotSupportedException(); }
  /**
   * The defaults cascade: forward-only and read-only, then the holdability below, ending in the
   * three-argument form that this abstract class leaves to its subclass.
   */
  public Statement createStatement() throws SQLException { return createStatement(TYPE_FORWARD_ONLY, CONCUR_READ_ONLY); }
  public Statement createStatement(int i, int j) throws SQLException { return createStatement(i, j, getHoldability()); }
  /**
   * The example's prepareStatement(String) call lands here and ends in the four-argument overload,
   * which a concrete subclass supplies.
   */
  public PreparedStatement prepareStatement(String s) throws SQLException { return prepareStatement(s, TYPE_FORWARD_ONLY, CONCUR_READ_ONLY); }
  public PreparedStatement prepareStatement(String s, int i, int j) throws SQLException { return prepareStatement(s, i, j, getHoldability()); }
  /**
   * Closing only sets the flag that isClosed and isValid report; the provider is not released
   * here.
   */
  public void close() { closed = true; }
  public boolean isClosed() { return closed; }
  /**
   * The timeout is ignored, and no request is made; validity means only that close has not been
   * called.
   */
  public boolean isValid(int i) { return !closed; }
  /**
   * These fixed answers match the setters below, which all throw, so auto-commit, read-only mode,
   * holdability and isolation cannot change.
   */
  public boolean getAutoCommit() { return true; }
  public boolean isReadOnly() { return true; }
  public int getHoldability() { return HOLD_CURSORS_OVER_COMMIT; }
  public int getTransactionIsolation() { return TRANSACTION_NONE; }
  /**
   * "throw unsupported()" compiles even in methods that declare no SQLException, because the type
   * parameter is inferred as an unchecked type; the call always throws before returning.
   */
  public void setClientInfo(String s, String t) { throw unsupported(); }
  public void setClientInfo(Properties x) { throw unsupported(); }
  public <T> T unwrap(Class<T> x) { throw unsupported(); }
  public boolean isWrapperFor(Class<?> x) { throw unsupported(); }
  public CallableStatement prepareCall(String s) { throw unsupported(); }
  public String nativeSQL(String s) { throw unsupported(); }
  public void setAutoCommit(boolean x) { throw unsupported(); }
  public void commit() { throw unsupported(); }
  public void rollback() { throw unsupported(); }
  public DatabaseMetaData getMetaData() { throw unsupported(); }
  public void setReadOnly(boolean x) { throw unsupported(); }
  public void setCatalog(String s) { throw unsupported(); }
  public String getCatalog() { throw unsupported(); }
  public void setTransactionIsolation(int i) { throw unsupported(); }
  public SQLWarning getWarnings() { throw unsupported(); }
  public void clearWarnings() { throw unsupported(); }
  public CallableStatement prepareCall(String s, int i, int j) { throw unsupported(); }
  public Map<String, Class<?>> getTypeMap() { throw unsupported(); }
  public void setTypeMap(Map<String, Class<?>> x) { throw unsupported(); }
  public void setHoldability(int i) { throw unsupported(); }
  public Savepoint setSavepoint() { throw unsupported(); }
  public Savepoint setSavepoint(String s) { throw unsupported(); }
  public void rollback(Savepoint x) { throw unsupported(); }
  public void releaseSavepoint(Savepoint x) { throw unsupported(); }
  public CallableStatement prepareCall(String s, int i, int j, int k) { throw unsupported(); }
  /**
   * Only the plain prepareStatement overloads work; asking for generated keys by flag, index or
   * name is refused.
   */
  public PreparedStatement prepareStatement(String s, int i) { throw unsupported(); }
  public PreparedStatement prepareStatement(String s, int[] x) { throw unsupported(); }
  public PreparedStatement prepareStatement(String s, String[] x) { throw unsupported(); }
  public Clob createClob() { throw unsupported(); }
  public Blob createBlob() { throw unsupported(); }
  public NClob createNClob() { throw unsupported(); }
  public SQLXML createSQLXML() { throw unsupported(); }
  public String getClientInfo(String s) { throw unsupported(); }
  public Properties getClientInfo() { throw unsupported(); }
  public Array createArrayOf(String s, Object[] x) { throw unsupported(); }
  public Struct createStruct(String s, Object[] x) { throw unsupported(); }
  public void setSchema(String s) { throw unsupported(); }
  public String getSchema() { throw unsupported(); }
  public void abort(Executor x) { throw unsupported(); }
  public void setNetworkTimeout(Executor x, int i) { throw unsupported(); }
  public int getNetworkTimeout() { throw unsupported(); }
}
