/*
 * Immutable holder of one string, exposed as the field value.
 */
package app.base;

public final class StringKey {
    public final String value;

    public StringKey(String str) {
        this.value = str;
    }
}
