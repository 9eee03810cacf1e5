// Prints a parameterised SELECT on people.json.
import java.sql.*;

public class Example {
  public static void main(String[] args) throws SQLException {
    // Opens a connection from a URL that names a local JSON file and prepares a query with one
    // placeholder.
    PreparedStatement st = DriverManager.getConnection("jdbc:rest:URI=example/people.json").prepareStatement("SELECT name, city FROM people WHERE age = ?");
    // Binds 36 to the first placeholder, which is 1-based.
    st.setInt(1, 36);
    ResultSet rs = st.executeQuery();
    // Prints a header line from the metadata column names, then one tab-separated line per row.
    System.out.println(rs.getMetaData().getColumnName(1) + "\t" + rs.getMetaData().getColumnName(2));
    while (rs.next()) System.out.println(rs.getString(1) + "\t" + rs.getString(2));
  }
}
