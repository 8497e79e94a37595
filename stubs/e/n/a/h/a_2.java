/*
 * Stand-in for YImagePicker's ICameraExecutor under its obfuscated name (e.n.a.h.a_2):
 * h() = takePhoto, i() = takeVideo.
 */
package e.n.a.h;

public interface a_2 {

    void h();

    void i();
}
