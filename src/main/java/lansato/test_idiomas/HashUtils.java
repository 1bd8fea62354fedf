package lansato.test_idiomas;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Salted hash of the password that the question keys are built from.
 */
public class HashUtils {

    // SHA-256 de la sal seguida de la contraseña, en Base64; sin sal guardada (null) solo la contraseña
    public static String hash(String password, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            if (salt != null) {
                digest.update(salt.getBytes(StandardCharsets.UTF_8));
            }
            // A null password throws here, unlike a null salt.
            byte[] hash = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the result on one line, so no newline enters the key. The 32-byte
            // digest becomes 44 characters.
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
