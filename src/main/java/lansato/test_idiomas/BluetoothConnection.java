package lansato.test_idiomas;

import android.app.Activity;
import android.widget.TextView;

/**
 * The server's connection log, in its info text: what the server has sent and the status of the
 * connections.
 */
public class BluetoothConnection {

    private final Activity activity;

    public BluetoothConnection(Activity activity) {
        this.activity = activity;
    }

    public void clear() {
        info().setText("");
    }

    public void onMessageWritten(byte[] buffer, int length) {
        // Only the first length bytes are shown, decoded with the platform default charset.
        info().append("\nEnviado: " + new String(buffer, 0, length));
    }

    public void showMessage(String message) {
        info().append("\n" + message);
    }

    private TextView info() {
        // Looked up on every call, so the activity's current layout must hold a view with id info.
        return activity.findViewById(R.id.info);
    }
}
