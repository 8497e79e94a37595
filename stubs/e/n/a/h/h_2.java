/*
 * Stand-in for YImagePicker's OnImagePickCompleteListener2 under its obfuscated name (e.n.a.h.h_2): also told
 * when a pick ends without pictures.
 */
package e.n.a.h;

import e.n.a.f.e_2;

public interface h_2 extends i_2 {

    void onPickFailed(e_2 error);
}
