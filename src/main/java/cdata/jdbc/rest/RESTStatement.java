/*
 * Gives this driver a java.sql.Statement type that inherits its behaviour but reports forward-only
 * result sets.
 */
package cdata.jdbc.rest;

import NorvoLio.DbConnection;
import NorvoLio.DbStatement;

import java.sql.SQLException;

public class RESTStatement extends DbStatement implements java.sql.Statement {
  public RESTStatement(DbConnection conn, int rsConcurrency, int rsHoldability, int currentTransactionLevel) throws SQLException { 
    super(conn,2,rsConcurrency, rsHoldability, currentTransactionLevel); 
  }
  /**
   * Returns the constant directly instead of reading the value given to the base constructor.
   */
  public int getResultSetType() throws SQLException {
    return java.sql.ResultSet.TYPE_FORWARD_ONLY;
  }
}
