// In-memory stand-in for Realm, whose native core can't load here: the column types the models use.
package io.realm;

public enum RealmFieldType {
    INTEGER,
    STRING
}
