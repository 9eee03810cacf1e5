package cdata.jdbc.rest;

import NorvoLio.DbConnection;
import NorvoLio.DbSPResultSet;
import NorvoLio.QueryResult;

import java.sql.SQLException;

public class RESTSPResultSet extends DbSPResultSet implements java.sql.ResultSet {
  /**
   * Package-private like RESTResultSet; both take the same QueryResult results type.
   */
  RESTSPResultSet(QueryResult servResults, DbConnection conn) throws SQLException {
    super(servResults, conn);
  }
}
