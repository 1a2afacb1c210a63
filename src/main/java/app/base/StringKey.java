package app.base;

/**
 * Wraps a string key.
 */
public final class StringKey implements a.b.b.p.a_2 {
    public final String value;

    public StringKey(String str) {
        this.value = str;
    }
}
