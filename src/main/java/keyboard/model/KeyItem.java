/*
 * Describes one keyboard key: its kind, one of KeyboardAdapter's ITEM_TYPE codes, and a numeric
 * label. The label is 0 when the type-only constructor is used, and it is shown only on number
 * keys.
 */
package keyboard.model;

public class KeyItem {
    private int type;
    private int label;

    public KeyItem(int type) {
        this.type = type;
        this.label = 0;
    }
    public KeyItem(int type, int label) {
        this.type = type;
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }
}
