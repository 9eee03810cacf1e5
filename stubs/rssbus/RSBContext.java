// Stand-in for the rssbus library: an operation's input and output items.
package rssbus;

public class RSBContext {
  private final RSBItem input;
  private final java.util.List<RSBItem> output = new java.util.ArrayList<>();

  public RSBContext(RSBItem input) { this.input = input; }
  public RSBItem getInput() { return input; }
  public void pushItem(RSBItem item) { output.add(item); }
  public java.util.List<RSBItem> getOutput() { return output; }
}
