package cdata.jdbc.rest;

import NorvoLio.kic;
import NorvoLio.ric;
import NorvoLio.QueryResult;

import java.sql.SQLException;

public class RESTResultSet extends ric implements java.sql.ResultSet {
  /**
   * Package-private, so only classes in this package can construct it.
   */
  RESTResultSet(QueryResult servResults,kic conn) throws SQLException {
    super(servResults,conn);
  }
}
