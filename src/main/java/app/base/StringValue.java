package app.base;

/**
 * Wraps a string value.
 */
public final class StringValue<T> implements a.b.b.p.b<String> {
    public final String value;

    public StringValue(String str) {
        this.value = str;
    }
}
