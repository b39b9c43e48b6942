// Stand-in for the maker's library (net.velvato.phoenix.api), written for the console host: only what the plug-in calls.
package net.velvato.phoenix.api.inventory.content;

public final class SlotPos {

    private final int row;
    private final int column;

    private SlotPos(final int row, final int column) {
        this.row = row;
        this.column = column;
    }

    public static SlotPos of(final int row, final int column) {
        return new SlotPos(row, column);
    }

    public int getRow() {
        return this.row;
    }

    public int getColumn() {
        return this.column;
    }

}
