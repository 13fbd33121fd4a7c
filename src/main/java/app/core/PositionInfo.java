/*
 * List row carrying five ints. Equality and hash use only fourth, so two instances that differ in
 * other fields still match, for example in an adapter indexOf lookup.
 */
package app.core;

public final class PositionInfo implements ListItem2 {
    public final int fifth;
    public final int first;
    public final int fourth;
    public final int second;
    public final int third;

    public PositionInfo(int i, int i2, int i3, int i4, int i5) {
        this.first = i;
        this.second = i2;
        this.third = i3;
        this.fourth = i4;
        this.fifth = i5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PositionInfo) {
            return ((PositionInfo) obj).fourth == this.fourth;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.fourth;
    }
}
