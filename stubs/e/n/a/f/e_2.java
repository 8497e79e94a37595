/*
 * Stand-in for YImagePicker's PickerError under its obfuscated name (e.n.a.f.e_2 = com.ypx.imagepicker.bean.PickerError):
 * why a pick ended without pictures.
 */
package e.n.a.f;

public enum e_2 {
    CANCEL, TAKE_PHOTO_FAILED
}
