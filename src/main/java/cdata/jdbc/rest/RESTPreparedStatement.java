/*
 * Gives this driver a java.sql.PreparedStatement type whose behaviour all comes from the base
 * class.
 */
package cdata.jdbc.rest;

import NorvoLio.DbConnection;
import NorvoLio.DbPreparedStatement;

import java.sql.SQLException;

public class RESTPreparedStatement extends DbPreparedStatement implements java.sql.PreparedStatement {
  public RESTPreparedStatement(String query, DbConnection conn, int rsType, int rsConcurrency, int rsHoldability, int currentTransactionLevel) throws SQLException { 
    // Arguments pass through unchanged, so any SQLException comes from the base constructor.
    super(query, conn, rsType, rsConcurrency, rsHoldability, currentTransactionLevel); 
  }

}
