// In-memory stand-in for Realm, whose native core can't load here: the marker of a stored model class.
package io.realm;

public interface RealmModel {
}
