package app.model;

/**
 * Options for copying objects into the database.
 */
public enum ImportFlag {
    /**
     * Only write field values that differ from the stored ones.
     */
    CHECK_SAME_VALUES_BEFORE_SET
}
