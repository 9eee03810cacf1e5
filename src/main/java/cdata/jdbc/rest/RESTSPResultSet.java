package cdata.jdbc.rest;

import NorvoLio.kic;
import NorvoLio.tic;
import NorvoLio.QueryResult;

import java.sql.SQLException;

public class RESTSPResultSet extends tic implements java.sql.ResultSet {
  /**
   * Package-private like RESTResultSet; both take the same QueryResult results type.
   */
  RESTSPResultSet(QueryResult servResults, kic conn) throws SQLException {
    super(servResults, conn);
  }
}
