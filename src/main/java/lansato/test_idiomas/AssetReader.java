package lansato.test_idiomas;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a question file from the app's assets.
 */
public class AssetReader {

    // Devuelve el texto del archivo, o null si no se puede leer
    public static String read(Context context, String fileName) {
        // try-with-resources closes the stream even when a read fails. The UTF-8 decoding happens
        // only after the whole file is buffered, so a character split across two 4096-byte reads
        // stays intact.
        try (InputStream entrada = context.getAssets().open(fileName)) {
            ByteArrayOutputStream texto = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int leidos; (leidos = entrada.read(buffer)) != -1; ) {
                texto.write(buffer, 0, leidos);
            }
            return texto.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
