// The driver's connection.
package cdata.jdbc.rest;

import NorvoLio.*;

import java.sql.*;

/**
 * Builds the driver's statements, result sets and metadata, each bound to this connection.
 */
public class RESTConnection extends DbConnection implements java.sql.Connection {
  RESTConnection(ConnectionSettings settings) throws SQLException {
    super(settings);
  }

  /**
   * The requested rsType is not passed on, so these statements report forward-only whatever type
   * was asked for.
   */
  public Statement createStatement(int rsType, int rsConcurrency, int rsHoldability) throws SQLException {
    return new RESTStatement(this, rsConcurrency, rsHoldability, getTransactionIsolation());
  }

  /**
   * Unlike createStatement, this passes the result-set type through, and getResultSetType reports
   * it.
   */
  public PreparedStatement prepareStatement(String sql, int rsType, int rsConcurrency, int rsHoldability) throws SQLException {
    return new RESTPreparedStatement(sql, this, rsType, rsConcurrency, rsHoldability, getTransactionIsolation());
  }

  /**
   * Plain queries and stored-procedure calls get different result-set classes; exec
   * GetOAuthAccessToken yields the latter.
   */
  protected RESTResultSet createResultSet(QueryResult result) throws SQLException { return new RESTResultSet(result, this); }
  protected RESTSPResultSet createSPResultSet(QueryResult result) throws SQLException { return new RESTSPResultSet(result, this); }

  protected RESTResultSetMetaData createMetaData(ObjectMetadata[] columns, TableInfo table) throws SQLException {
    return new RESTResultSetMetaData(this, columns, table);
  }
}
