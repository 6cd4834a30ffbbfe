package callbacks;

/** Marks the face changer's editor as the host that its option panel calls back. */
public interface PixelEditorCallback {
}
