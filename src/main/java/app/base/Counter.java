package app.base;

import app.model.n0;
import app.model.v;
import f.a.u0.o;

/**
 * The count field backs accessor a(); it starts at 0 because the constructor never sets it.
 */
public class Counter implements v, n0 {
    public int count;

    @Override
    public int a() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Nothing is written after c(), so a proxy subclass only gets its context injected.
     */
    public Counter() {
        // proxy subclasses get their object context injected first
        if (this instanceof o) {
            ((o) this).c();
        }
    }
}
