/*
 * Three languages, each tied to a fixed integer code from 1 to 3.
 */
package app.base;

public enum Language {
    ENG(1),
    CHT(2),
    CHS(3);

    public final int code;
    Language(int code) {
        this.code = code;
    }
}
