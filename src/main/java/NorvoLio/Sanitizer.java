// Masks sensitive values in logged text.
package NorvoLio;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Masks the value after each configured name= with asterisks, ignoring case and only where no word
 * character precedes the name, up to the next &, ; or whitespace; with password,
 * "password=abc&x=1" becomes "password=********&x=1".
 */
public class Sanitizer {
  public static final int PARAMETERS = 1, VALUES = 2;
  private ArrayList<String> sensitiveParams = new ArrayList<>();

  public void setSensitiveParams(ArrayList<String> params) { sensitiveParams = params; }

  public String sanitize(String text, int parameters, int values) {
    for (String name : sensitiveParams)
      text = Pattern.compile("(?i)(?<!\\w)(" + Pattern.quote(name) + "=)[^&;\\s]*").matcher(text).replaceAll("$1********");
    return text;
  }
}
