// A date and time.
package NorvoLio;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalField;

import rssbus.RSBException;

/**
 * Wraps a zone-less LocalDateTime that addDays replaces, so the instance is mutable; the
 * TemporalAccessor methods delegate to it, so formatters can read it.
 */
public class DateTimeValue implements TemporalAccessor {
  private LocalDateTime value;

  /**
   * Takes the current time from the system clock in the default zone.
   */
  public DateTimeValue() { this(LocalDateTime.now()); }
  public DateTimeValue(int year, int month, int day, int hour, int minute, int second) { this(LocalDateTime.of(year, month, day, hour, minute, second)); }
  private DateTimeValue(LocalDateTime value) { this.value = value; }
  public int getYear() { return value.getYear(); }
  public int getMonth() { return value.getMonthValue(); }
  public int getDay() { return value.getDayOfMonth(); }
  public void addDays(int days) { value = value.plusDays(days); }

  public static DateTimeValue parse(String s) throws RSBException {
    try {
      // Every space becomes "T" and one trailing "Z" is dropped, so the text is read as a local
      // date-time and any offset is ignored.
      return new DateTimeValue(LocalDateTime.parse(s.replace(' ', 'T').replaceFirst("Z$", "")));
    } catch (DateTimeParseException e) {
      throw new RSBException("Invalid date and time: " + s, e);
    }
  }

  /**
   * Reads the stored local time as UTC to get epoch milliseconds.
   */
  public long getTime() { return value.toInstant(ZoneOffset.UTC).toEpochMilli(); }

  @Override
  public boolean isSupported(TemporalField field) { return value.isSupported(field); }

  @Override
  public long getLong(TemporalField field) { return value.getLong(field); }
}
