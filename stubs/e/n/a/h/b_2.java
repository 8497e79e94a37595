/*
 * Stand-in for YImagePicker's IReloadExecutor under its obfuscated name (e.n.a.h.b_2): lets a presenter that
 * handled an item click itself redraw the picker's grid.
 */
package e.n.a.h;

public interface b_2 {

    void reloadPickerWithList();
}
