/*
 * Immutable holder of one string in value, with a type parameter T.
 */
package app.base;

public final class StringValue<T> {
    public final String value;

    public StringValue(String str) {
        this.value = str;
    }
}
