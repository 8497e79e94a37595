/*
 * Stand-in for YImagePicker's OnImagePickCompleteListener under its obfuscated name (e.n.a.h.i_2).
 */
package e.n.a.h;

import java.util.ArrayList;

import e.n.a.f.b_2;

public interface i_2 {

    void onImagePickComplete(ArrayList<b_2> items);
}
