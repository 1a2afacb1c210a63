// In-memory stand-in for Realm, whose native core can't load here: the order of a sorted query.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
