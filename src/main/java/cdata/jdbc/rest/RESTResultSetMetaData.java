/*
 * Gives this driver a java.sql.ResultSetMetaData type built from a connection, column definitions
 * and table info, all handled by the base class.
 */
package cdata.jdbc.rest;

import NorvoLio.ObjectMetadata;
import NorvoLio.TableInfo;
import NorvoLio.DbConnection;
import NorvoLio.DbResultSetMetaData;

import java.sql.SQLException;

public class RESTResultSetMetaData extends DbResultSetMetaData implements java.sql.ResultSetMetaData {
  RESTResultSetMetaData(DbConnection conn, ObjectMetadata[] colDefs,TableInfo schema) throws SQLException{
    super(conn,colDefs,schema);
  }
}
