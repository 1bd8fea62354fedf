package lansato.test_idiomas;

/**
 * Builds the key string of the question files. Each screen's own decrypt hashes it with SHA-256
 * into its AES key.
 */
public class CipherUtils {

    // La clave es el hash de la contraseña seguido del modo (el extra MODO de la pantalla)
    public static String buildKey(String hash, String mode) {
        // This is plain concatenation, so a null hash or mode becomes the text "null" inside the
        // key.
        return hash + mode;
    }
}
