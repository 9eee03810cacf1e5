package cdata.jdbc.rest;

import NorvoLio.anb;
import NorvoLio.bub;
import NorvoLio.kic;
import NorvoLio.sic;

import java.sql.SQLException;

public class RESTResultSetMetaData extends sic implements java.sql.ResultSetMetaData {
  /**
   * Package-private; the column definitions and schema pass straight to the base class.
   */
  RESTResultSetMetaData(kic conn, anb[] colDefs,bub schema) throws SQLException{
    super(conn,colDefs,schema);
  }
}
