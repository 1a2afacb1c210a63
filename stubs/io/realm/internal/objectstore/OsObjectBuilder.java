// In-memory stand-in for Realm, whose native core can't load here: collects an object's column values, then creates or overwrites its row.
package io.realm.internal.objectstore;

import app.model.ImportFlag;
import io.realm.internal.OsObject;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.Set;

public final class OsObjectBuilder {
    private final Table table;
    private final Object[] values;
    private final boolean[] given;

    /**
     * The flags are never read in this stub, whereas Realm's own builder uses its import flags
     * when writing values.
     */
    public OsObjectBuilder(Table table, long maxColumnIndex, Set<ImportFlag> flags) {
        this.table = table;
        this.values = new Object[(int) maxColumnIndex];
        this.given = new boolean[(int) maxColumnIndex];
    }

    public void a(long columnIndex, Object value) {
        values[(int) columnIndex] = value;
        given[(int) columnIndex] = true;
    }

    /** Creates the row; its primary key must not be stored yet. */
    public UncheckedRow a() {
        long pkColumnIndex = table.getPrimaryKeyColumnIndex();
        long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, values[(int) pkColumnIndex]);
        write(pkColumnIndex, rowIndex);
        return table.d(rowIndex);
    }

    /** Overwrites the row stored under the collected primary key. */
    public void b() {
        long pkColumnIndex = table.getPrimaryKeyColumnIndex();
        long rowIndex = table.a(pkColumnIndex, ((Number) values[(int) pkColumnIndex]).longValue());
        if (rowIndex == -1) {
            throw new IllegalStateException("No row with primary key " + values[(int) pkColumnIndex] + " to update.");
        }
        write(pkColumnIndex, rowIndex);
    }

    private void write(long pkColumnIndex, long rowIndex) {
        for (int i = 0; i < values.length; i++) {
            if (given[i] && i != pkColumnIndex) {
                table.a(i, rowIndex, (String) values[i], false);
            }
        }
    }
}
