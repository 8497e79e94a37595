/*
 * Stand-in for Kongzue DialogV3's InputInfo (e.j.a.d.d_2): the input's maximum length and type.
 */
package e.j.a.d;

public class d_2 {

    private int maxLength;
    private int inputType;

    /** setMAX_LENGTH(int) */
    public d_2 b(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    /** setInputType(int), an android.text.InputType value */
    public d_2 a(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public int getMAX_LENGTH() {
        return maxLength;
    }

    public int getInputType() {
        return inputType;
    }
}
