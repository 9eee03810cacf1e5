/*
 * Receiver for result values in many shapes, one setter each: indexed, named or coded strings,
 * pairs, triples, flag arrays, five-field entries, blob entries, text, counts and long-offset byte
 * blocks.
 */
package NorvoLio;

public interface ResultSink
{

    void setIndexedString(int index, String value);

    void setNamedIndexed(String name, int index, String value);

    void setIntString(int index, String value);

    void setIndex(int index);

    void setCodedString(int code, String value);

    void setPair(String name, String value);

    void setTriple(int index, String name, String value);

    void setFlags(String name, boolean flags[]);

    void setFullEntry(String first, String second, String third, String fourth, String fifth,
            boolean flag);

    void setBlobEntry(byte data[], String name, String type, String value,
            boolean flags[]);

    void setText(String text);

    void setCount(int count);

    void setNamedCount(String name, int count, String value);

    void setLongBlob(int index, long offset, int length, byte data[]);
}
