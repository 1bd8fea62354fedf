package lansato.test_idiomas;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Connects the client to the server: it tries the paired devices on the service UUIDs, from the
 * given one on, and hands what it reads to the client's handler (what 27, obj the bytes, arg1
 * their length).
 */
public class ClientConnector {

    private final Activity activity;
    private final Handler handler;

    public ClientConnector(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void connect(final BluetoothAdapter adapter, final int firstUuid) {
        // Connecting and reading both block, so they run off the UI thread; every toast goes
        // through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                BluetoothSocket socket = open(adapter, firstUuid);
                if (socket == null) {
                    show("No se encontro el servidor");
                    return;
                }
                show("Conectado a " + socket.getRemoteDevice().getName());
                byte[] buffer = new byte[1024];
                try {
                    InputStream entrada = socket.getInputStream();
                    // A return of -1 means the server closed the stream. The loop then ends with
                    // no toast; only an IOException shows "Conexion perdida".
                    for (int leidos; (leidos = entrada.read(buffer)) != -1; ) {
                        // Only the bytes read are copied, because the next read reuses the buffer
                        // before the handler runs.
                        handler.obtainMessage(27, leidos, -1, Arrays.copyOf(buffer, leidos)).sendToTarget();
                    }
                } catch (IOException e) {
                    show("Conexion perdida");
                }
            }
        }.start();
    }

    private BluetoothSocket open(BluetoothAdapter adapter, int firstUuid) {
        // Every paired device is tried on every UUID from firstUuid on, and the first socket that
        // connects is used. A firstUuid at or past the array length tries nothing and returns
        // null.
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            for (int i = firstUuid; i < Bluetoo_cliente_MainActivity.serviceUuids.length; i++) {
                try {
                    BluetoothSocket socket = device.createRfcommSocketToServiceRecord(Bluetoo_cliente_MainActivity.serviceUuids[i]);
                    socket.connect();
                    return socket;
                } catch (IOException e) {
                    // el servidor no escucha en este dispositivo o UUID: se prueba el siguiente
                }
            }
        }
        return null;
    }

    private void show(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
