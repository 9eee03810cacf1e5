// Base of the driver's connection.
package NorvoLio;

import java.sql.*;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import rssbus.RSBException;

public abstract class kic implements Connection {
  final ConnectionSettings settings;
  final RestProvider provider;
  private boolean closed;

  protected kic(ConnectionSettings settings) throws SQLException {
    this.settings = settings;
    try {
      provider = new RestProvider(settings);
    } catch (RSBException e) {
      throw new SQLException(e.getMessage(), e);
    }
  }

  protected abstract ric createResultSet(QueryResult result) throws SQLException;

  protected abstract ric createSPResultSet(QueryResult result) throws SQLException;

  protected abstract sic createMetaData(ObjectMetadata[] columns, TableInfo table) throws SQLException;

  static SQLFeatureNotSupportedException unsupported() { return new SQLFeatureNotSupportedException(); }

  public Statement createStatement() throws SQLException { return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY); }
  public Statement createStatement(int i, int j) throws SQLException { return createStatement(i, j, getHoldability()); }
  public PreparedStatement prepareStatement(String s) throws SQLException { return prepareStatement(s, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY); }
  public PreparedStatement prepareStatement(String s, int i, int j) throws SQLException { return prepareStatement(s, i, j, getHoldability()); }
  public void close() { closed = true; }
  public boolean isClosed() { return closed; }
  public boolean isValid(int i) { return !closed; }
  public boolean getAutoCommit() { return true; }
  public boolean isReadOnly() { return true; }
  public int getHoldability() { return ResultSet.HOLD_CURSORS_OVER_COMMIT; }
  public int getTransactionIsolation() { return TRANSACTION_NONE; }
  public void setClientInfo(String s, String t) throws SQLClientInfoException { throw new SQLClientInfoException(); }
  public void setClientInfo(Properties x) throws SQLClientInfoException { throw new SQLClientInfoException(); }
  public <T> T unwrap(Class<T> x) throws SQLException { throw unsupported(); }
  public boolean isWrapperFor(Class<?> x) throws SQLException { throw unsupported(); }
  public CallableStatement prepareCall(String s) throws SQLException { throw unsupported(); }
  public String nativeSQL(String s) throws SQLException { throw unsupported(); }
  public void setAutoCommit(boolean x) throws SQLException { throw unsupported(); }
  public void commit() throws SQLException { throw unsupported(); }
  public void rollback() throws SQLException { throw unsupported(); }
  public DatabaseMetaData getMetaData() throws SQLException { throw unsupported(); }
  public void setReadOnly(boolean x) throws SQLException { throw unsupported(); }
  public void setCatalog(String s) throws SQLException { throw unsupported(); }
  public String getCatalog() throws SQLException { throw unsupported(); }
  public void setTransactionIsolation(int i) throws SQLException { throw unsupported(); }
  public SQLWarning getWarnings() throws SQLException { throw unsupported(); }
  public void clearWarnings() throws SQLException { throw unsupported(); }
  public CallableStatement prepareCall(String s, int i, int j) throws SQLException { throw unsupported(); }
  public Map<String, Class<?>> getTypeMap() throws SQLException { throw unsupported(); }
  public void setTypeMap(Map<String, Class<?>> x) throws SQLException { throw unsupported(); }
  public void setHoldability(int i) throws SQLException { throw unsupported(); }
  public Savepoint setSavepoint() throws SQLException { throw unsupported(); }
  public Savepoint setSavepoint(String s) throws SQLException { throw unsupported(); }
  public void rollback(Savepoint x) throws SQLException { throw unsupported(); }
  public void releaseSavepoint(Savepoint x) throws SQLException { throw unsupported(); }
  public Statement createStatement(int i, int j, int k) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String s, int i, int j, int k) throws SQLException { throw unsupported(); }
  public CallableStatement prepareCall(String s, int i, int j, int k) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String s, int i) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String s, int[] x) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String s, String[] x) throws SQLException { throw unsupported(); }
  public Clob createClob() throws SQLException { throw unsupported(); }
  public Blob createBlob() throws SQLException { throw unsupported(); }
  public NClob createNClob() throws SQLException { throw unsupported(); }
  public SQLXML createSQLXML() throws SQLException { throw unsupported(); }
  public String getClientInfo(String s) throws SQLException { throw unsupported(); }
  public Properties getClientInfo() throws SQLException { throw unsupported(); }
  public Array createArrayOf(String s, Object[] x) throws SQLException { throw unsupported(); }
  public Struct createStruct(String s, Object[] x) throws SQLException { throw unsupported(); }
  public void setSchema(String s) throws SQLException { throw unsupported(); }
  public String getSchema() throws SQLException { throw unsupported(); }
  public void abort(Executor x) throws SQLException { throw unsupported(); }
  public void setNetworkTimeout(Executor x, int i) throws SQLException { throw unsupported(); }
  public int getNetworkTimeout() throws SQLException { throw unsupported(); }
}
