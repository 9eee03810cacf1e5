// Static helpers of the core.
package NorvoLio;

import java.io.*;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Pattern;

import rssbus.RSBException;

public class CoreUtil {
  public static boolean isNullOrEmpty(String s) { return s == null || s.isEmpty(); }
  /**
   * Falls back to the class name when the throwable carries no message.
   */
  public static String getMessage(Throwable t) { return t.getMessage() != null ? t.getMessage() : t.getClass().getName(); }

  public static boolean parseBoolean(String s, boolean defaultValue) {
    // Only "true" or "false", in any case, overrides the default; "yes" or null with default false
    // gives false.
    return "true".equalsIgnoreCase(s) || !"false".equalsIgnoreCase(s) && defaultValue;
  }

  public static int parseInt(String s, int defaultValue) {
    try {
      // A null string throws NullPointerException, which is caught here too, so null and
      // non-numbers both give the default.
      return Integer.parseInt(s.trim());
    } catch (RuntimeException e) {
      return defaultValue;
    }
  }

  /**
   * Returns the first argument that is neither null nor empty, or null if there is none.
   */
  public static String coalesce(String... values) {
    for (String s : values) if (!isNullOrEmpty(s)) return s;
    return null;
  }

  public static boolean fileExists(String s) { return s != null && new File(s).isFile(); }

  /**
   * If the value names an existing regular file, its contents are returned; otherwise the value
   * itself is returned as literal text, unless a file is required.
   */
  public static String loadText(String value, boolean mustBeFile) throws RSBException {
    if (!fileExists(value)) {
      if (mustBeFile) throw new RSBException("File not found: " + value);
      return value;
    }
    try {
      return Files.readString(Path.of(value));
    } catch (IOException e) {
      throw new RSBException(getMessage(e), e);
    }
  }

  public static int parseCertStoreType(String type) {
    // Returns the name's position in the list, ignoring case: empty or null gives 0, "PFXFILE"
    // gives 2, and an unknown name gives -1.
    return isNullOrEmpty(type) ? 0 : Arrays.asList("USER", "MACHINE", "PFXFILE", "PFXBLOB", "JKSFILE", "JKSBLOB",
        "PEMKEY_FILE", "PEMKEY_BLOB").indexOf(type.toUpperCase());
  }

  public static boolean equalsText(String a, String b) { return a == null ? b == null : a.equalsIgnoreCase(b); }

  public static String[] split(String s, String separator) {
    // Splits on the literal separator, then trims the parts and drops empty ones, so "a, ,b" with
    // "," gives a and b.
    return Arrays.stream(s.split(Pattern.quote(separator))).map(String::trim).filter(p -> !p.isEmpty()).toArray(String[]::new);
  }

  public static ArrayList<String> toList(String[] values) { return new ArrayList<>(Arrays.asList(values)); }

  public static String escapeName(String s) {
    // URLEncoder encodes a space as "+" and leaves "*" unchanged, so these are rewritten as "%20"
    // and "%2A", and "~" is restored; "a b*" becomes "a%20b%2A".
    return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
  }

  /**
   * Replaces each non-word character with an underscore, so "first-name" becomes "first_name".
   */
  public static String normalizeName(String s) { return s.replaceAll("\\W", "_"); }
  /**
   * "1" gives 1, "0..1" gives 2, and anything else, including null, gives 0.
   */
  public static int parseMultiplicity(String s) { return "1".equals(s) ? 1 : "0..1".equals(s) ? 2 : 0; }
}
