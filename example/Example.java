// Prints a parameterised SELECT on people.json.
import java.sql.*;

public class Example {
  public static void main(String[] args) throws SQLException {
    try (Connection conn = DriverManager.getConnection("jdbc:rest:URI=example/people.json");
         PreparedStatement st = conn.prepareStatement("SELECT name, city FROM people WHERE age = ?")) {
      st.setInt(1, 36);
      ResultSet rs = st.executeQuery();
      ResultSetMetaData md = rs.getMetaData();
      for (int i = 1; i <= md.getColumnCount(); i++) System.out.print(md.getColumnName(i) + (i < md.getColumnCount() ? "\t" : "\n"));
      while (rs.next()) System.out.println(rs.getString(1) + "\t" + rs.getString(2));
    }
  }
}
