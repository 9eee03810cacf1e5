// A writer's request item and output.
package NorvoLio;

/**
 * Pairs the request item with the writer that receives the output; both are fixed at construction.
 */
public class WriterContext {
  private final ItemData item;
  private final java.io.Writer writer;

  public WriterContext(ItemData item, java.io.Writer writer) { this.item = item; this.writer = writer; }
  public ItemData getItem() { return item; }
  public java.io.Writer getWriter() { return writer; }
}
