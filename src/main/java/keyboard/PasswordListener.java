package keyboard;

/**
 * Told of each change of the password typed in PasswordDialogFragment.
 */
public interface PasswordListener {

    void onPasswordChanged(String password);
}
