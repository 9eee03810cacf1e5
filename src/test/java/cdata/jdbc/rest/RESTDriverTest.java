/*
 * Tests the REST JDBC driver end to end through DriverManager against a JSON file of people. It
 * checks row order and values, the result-set type, max rows, case-insensitive names, parameter
 * and literal filters, result metadata, and the SQLExceptions raised for bad SQL, unknown columns
 * and bad connection URLs. A helper flattens each row to |-joined text so whole results compare as
 * lists.
 */
package cdata.jdbc.rest;

import static java.sql.ResultSet.*;
import static org.junit.Assert.*;

import java.sql.*;
import java.util.*;

import org.junit.Test;

public class RESTDriverTest {
  /**
   * Points the driver at a local JSON file; other tests append settings to this URL.
   */
  static final String URL = "jdbc:rest:URI=example/people.json";

  private static List<String> rows(ResultSet rs) throws SQLException {
    List<String> rows = new ArrayList<>();
    while (rs.next()) {
      StringJoiner row = new StringJoiner("|");
      // Columns are 1-based, and a null value is added as the text null.
      for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) row.add(rs.getString(i));
      rows.add(row.toString());
    }
    return rows;
  }

  @Test
  public void statementSelectsRowsInOrder() throws SQLException {
    Statement st = DriverManager.getConnection(URL).createStatement(TYPE_SCROLL_INSENSITIVE, CONCUR_READ_ONLY);
    // createStatement does not keep the scroll-insensitive request, so the type is forward-only.
    assertEquals(TYPE_FORWARD_ONLY, st.getResultSetType());
    // Columns follow the file's order; absent fields read as null, and an array field comes back
    // as JSON text.
    assertEquals(List.of("Ada|36|London|null|[\"math\"]|null", "Grace|45|New York|1.5|null|true", "Alan|36|Manchester|null|null|null"),
        rows(st.executeQuery("SELECT * FROM people")));
    st.setMaxRows(2);
    // Table and column names match regardless of case, and setMaxRows(2) keeps only the first two
    // rows.
    assertEquals(List.of("36|Ada", "45|Grace"), rows(st.executeQuery("select AGE, name from PEOPLE")));
  }

  @Test
  public void preparedStatementFiltersByItsParameter() throws SQLException {
    PreparedStatement st = DriverManager.getConnection(URL).prepareStatement("SELECT name FROM people WHERE age = ?", TYPE_SCROLL_INSENSITIVE, CONCUR_READ_ONLY);
    // prepareStatement keeps the requested type.
    assertEquals(TYPE_SCROLL_INSENSITIVE, st.getResultSetType());
    st.setInt(1, 36);
    assertEquals(List.of("Ada", "Alan"), rows(st.executeQuery()));
    Statement plain = st.getConnection().createStatement();
    // Filters also accept decimal literals and quoted string literals.
    assertEquals(List.of("Grace"), rows(plain.executeQuery("SELECT name FROM people WHERE score = 1.5")));
    assertEquals(List.of("Alan"), rows(plain.executeQuery("SELECT name FROM people WHERE name = 'Alan'")));
  }

  @Test
  public void metaDataGivesColumnsTypesAndTable() throws SQLException {
    ResultSetMetaData md = DriverManager.getConnection(URL).createStatement().executeQuery("SELECT name, age, score, active FROM people").getMetaData();
    assertEquals("people", md.getTableName(1));
    // The columns map to VARCHAR, BIGINT, DOUBLE and BOOLEAN.
    assertEquals(List.of(4, Types.VARCHAR, Types.BIGINT, Types.DOUBLE, "active", "BOOLEAN"),
        List.of(md.getColumnCount(), md.getColumnType(1), md.getColumnType(2), md.getColumnType(3), md.getColumnName(4), md.getColumnTypeName(4)));
  }

  @Test
  public void preparedMetaDataBeforeRunningListsEveryColumn() throws SQLException {
    ResultSetMetaData md = DriverManager.getConnection(URL).prepareStatement("SELECT name FROM people").getMetaData();
    // Before execution, the metadata lists all six table columns, not only the one selected.
    assertEquals(List.of(6, "tags", "active", Types.BOOLEAN), List.of(md.getColumnCount(), md.getColumnName(5), md.getColumnName(6), md.getColumnType(6)));
  }

  @Test
  public void mistakesGiveSQLExceptionsNamingThem() throws SQLException {
    Statement st = DriverManager.getConnection(URL).createStatement();
    // Covers a table named count, an unknown table, a misspelled keyword, and unknown columns in
    // the select list and in WHERE; each message must name the offending text.
    for (String sql : new String[] {"SELECT * FROM count", "SELECT * FROM nosuch", "SELEC name FROM people", "SELECT nick FROM people", "SELECT name FROM people WHERE nick = 1"})
      assertTrue(assertThrows(SQLException.class, () -> st.executeQuery(sql)).getMessage().matches(".*(count|nosuch|SELEC name|nick).*"));
    ResultSet rs = st.executeQuery("SELECT name FROM people");
    assertTrue(assertThrows(SQLException.class, () -> rs.findColumn("nick")).getMessage().contains("nick"));
    // A URL without URI and a URI naming a missing file both fail to connect.
    for (String url : new String[] {"jdbc:rest:Host=h", "jdbc:rest:URI=/no/such.json"}) assertThrows(SQLException.class, () -> DriverManager.getConnection(url));
  }
}
