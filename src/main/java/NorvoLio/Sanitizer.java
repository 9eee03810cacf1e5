// Masks sensitive values in logged text.
package NorvoLio;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class Sanitizer {
  public static final int PARAMETERS = 1;
  public static final int VALUES = 2;
  private ArrayList<String> sensitiveParams = new ArrayList<>();

  public void setSensitiveParams(ArrayList<String> params) { sensitiveParams = params; }

  public String sanitize(String text, int parameters, int values) {
    for (String name : sensitiveParams)
      text = Pattern.compile("(?<!\\w)(" + Pattern.quote(name) + "=)[^&;\\s]*", Pattern.CASE_INSENSITIVE).matcher(text)
          .replaceAll("$1********");
    return text;
  }
}
