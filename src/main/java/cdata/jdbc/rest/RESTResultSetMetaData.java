package cdata.jdbc.rest;

import NorvoLio.ObjectMetadata;
import NorvoLio.TableInfo;
import NorvoLio.kic;
import NorvoLio.sic;

import java.sql.SQLException;

public class RESTResultSetMetaData extends sic implements java.sql.ResultSetMetaData {
  /**
   * Package-private; the column definitions and schema pass straight to the base class.
   */
  RESTResultSetMetaData(kic conn, ObjectMetadata[] colDefs,TableInfo schema) throws SQLException{
    super(conn,colDefs,schema);
  }
}
