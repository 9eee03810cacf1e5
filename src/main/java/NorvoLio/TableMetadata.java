// The objects known of one table.
package NorvoLio;

public class TableMetadata { final ObjectMetadata[] objects; public TableMetadata(ObjectMetadata[] objects) { this.objects = objects; } }
