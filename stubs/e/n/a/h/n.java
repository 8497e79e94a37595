/*
 * Stand-in for YImagePicker's ProgressSceneEnum under its obfuscated name (e.n.a.h.n): what a progress dialog
 * is shown for.
 */
package e.n.a.h;

public enum n {
    loadMediaItem, crop
}
