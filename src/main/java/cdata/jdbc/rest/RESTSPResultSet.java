package cdata.jdbc.rest;

import NorvoLio.kic;
import NorvoLio.tic;
import NorvoLio.yob;

import java.sql.SQLException;

public class RESTSPResultSet extends tic implements java.sql.ResultSet {
  /**
   * Package-private like RESTResultSet; both take the same yob results type.
   */
  RESTSPResultSet(yob servResults, kic conn) throws SQLException {
    super(servResults, conn);
  }
}
