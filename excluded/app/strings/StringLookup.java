package app.strings;

public class StringLookup {

    public static final String[] values = new String[1];
    static{
        values[0] = "";
    }

    // Resolves the encoded string for the given key from the table above
    public static String lookup(long index)
    {
        return StringDecoder.decode(index, values);
    }
}
