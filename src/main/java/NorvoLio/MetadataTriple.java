/*
 * Immutable holder pairing a MetadataNode root with lower and upper MetadataBound values, each
 * fixed at construction and returned by its getter.
 */
package NorvoLio;

public final class MetadataTriple
{

  public MetadataTriple(MetadataNode root, MetadataBound lower, MetadataBound upper)
  {
    this.root = root;
    this.lower = lower;
    this.upper = upper;
  }

  public MetadataBound getLower()
  {
    return lower;
  }

  public MetadataBound getUpper()
  {
    return upper;
  }

  public MetadataNode getRoot()
  {
    return root;
  }

  private final MetadataNode root;
  private final MetadataBound lower;
  private final MetadataBound upper;
}
