/*
 * Gives this driver a java.sql.ResultSet type that wraps a query result, with all behaviour
 * inherited.
 */
package cdata.jdbc.rest;

import NorvoLio.DbConnection;
import NorvoLio.DbResultSet;
import NorvoLio.QueryResult;

import java.sql.SQLException;

public class RESTResultSet extends DbResultSet implements java.sql.ResultSet {
  RESTResultSet(QueryResult servResults,DbConnection conn) throws SQLException {
    super(servResults,conn);
  }
}
