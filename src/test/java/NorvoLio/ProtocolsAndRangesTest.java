/*
 * Tests how the HTTPS protocol parses URL parameters, populates connection info and builds its
 * connection, the start and end values of the next-N-days range, and the last index of a value
 * range.
 */
package NorvoLio;

import static org.junit.Assert.*;

import java.time.LocalDate;
import java.util.*;

import org.junit.Test;

import rssbus.RSBItem;

public class ProtocolsAndRangesTest {
  @Test
  public void httpsHandsEveryCallToHttp() throws Exception {
    // + becomes a space, %26 becomes &, and a name without = gets an empty value.
    assertEquals(Map.of("q", "a b&c", "e", ""), HttpsProtocol.INSTANCE.getParams("https://h/p?q=a+b%26c&e"));
    RSBItem item = new RSBItem();
    item.setAttribute("User", "u");
    ConnectionInfo info = new ConnectionInfo();
    HttpsProtocol.INSTANCE.populate(info, null, item);
    assertEquals("u", info.get("user"));
    // The connection is built on the same info object that populate filled.
    assertSame(info, HttpsProtocol.INSTANCE.getConnection(info, item).getConnection().getSettings());
  }

  @Test
  public void nextNDaysRunsFromTodaysMidnight() {
    NextNDaysRange range = new NextNDaysRange(new ExecutionContext());
    for (int days : new int[] {0, 3}) {
      // values[0] is today's midnight and values[1] is midnight N days later; with N of 0 the two
      // are equal.
      TypedValue[] values = range.evaluate(days);
      assertEquals(List.of("NEXT_N_DAYS", ValueType.DATETIME, LocalDate.now() + " 00:00:00", LocalDate.now().plusDays(days) + " 00:00:00"),
          List.of(range.getName(), values[1].getType(), values[0].getValue(), values[1].getValue()));
    }
  }

  @Test
  public void lastIndexIsLengthLessOne() {
    DayOffsetCalculator days = new DayOffsetCalculator(new Dimension(), new QueryOptions(), new VariableSet());
    // The last index is the length less one, so an empty range gives -1.
    assertEquals(List.of(4L, -1L), List.of(days.getLastIndex(new ValueRange(5)), days.getLastIndex(new ValueRange(0))));
  }
}
