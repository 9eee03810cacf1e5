// The driver for jdbc:rest:name=value;... URLs.
package cdata.jdbc.rest;

import NorvoLio.ConnectionSettings;

import java.sql.*;
import java.util.Properties;
import java.util.logging.Logger;

public class RESTDriver implements Driver {
  private static final String PREFIX = "jdbc:rest:";

  static {
    try {
      DriverManager.registerDriver(new RESTDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public Connection connect(String url, Properties info) throws SQLException {
    // Returning null for a foreign URL lets DriverManager try the other registered drivers.
    if (!acceptsURL(url)) return null;
    ConnectionSettings settings = new ConnectionSettings();
    // The text after the prefix is split on ';' and each pair at its first '=', so values may hold
    // '=' or '&' but not ';'; pairs with no name are skipped, and URI=a=b gives URI with the value
    // a=b.
    for (String pair : url.substring(PREFIX.length()).split(";")) {
      int eq = pair.indexOf('=');
      if (eq > 0) settings.add(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
    }
    // Connection properties are added after the URL pairs.
    if (info != null) for (String name : info.stringPropertyNames()) settings.add(name, info.getProperty(name));
    return new RESTConnection(settings);
  }

  public boolean acceptsURL(String url) { return url != null && url.startsWith(PREFIX); }
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
  public int getMajorVersion() { return 1; }
  public int getMinorVersion() { return 0; }
  public boolean jdbcCompliant() { return false; }
  public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
