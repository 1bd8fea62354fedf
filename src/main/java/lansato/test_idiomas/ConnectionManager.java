/*
 * start opens one accept thread per chosen device, each on its own UUID taken in order from
 * firstUuid. Each thread waits for one incoming socket, closes its server socket and keeps the
 * connection only if the remote device is in the chosen list. Each kept connection becomes a
 * Listener thread in the shared static listeners list. That thread forwards every chunk it reads
 * to the handler and removes itself when the stream ends or fails. stop closes the server sockets
 * still waiting and every open connection.
 */
package lansato.test_idiomas;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server's connections: it listens on one service UUID for each chosen device, and each device
 * that connects gets a Listener that reads what it sends and writes the test's commands to it.
 * Messages to the server's handler: 4096 written (obj the bytes, arg1 their length), 4097 read,
 * 25 a status text.
 */
public class ConnectionManager {

    /**
     * Static and copy-on-write, because listener threads add and remove themselves while other
     * threads may iterate it. Iteration sees a snapshot and never throws
     * ConcurrentModificationException, and the order of adding decides which listener is first.
     */
    public static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Server sockets still blocked in accept, kept so stop can close them and release those
     * threads.
     */
    private final List<BluetoothServerSocket> serverSockets = new CopyOnWriteArrayList<>();
    private final Activity activity;
    private final Handler handler;

    public ConnectionManager(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    // Escucha un UUID por dispositivo elegido, desde el UUID indicado
    public void start(final List<BluetoothDevice> devices, int firstUuid) {
        // Example: firstUuid 2 with three devices listens on UUIDS[2], [3] and [4]. The loop also
        // stops at the end of UUIDS, so devices beyond the remaining UUIDs get no slot.
        for (int i = firstUuid; i < firstUuid + devices.size() && i < Bluetoo_servidor_MainActivity.UUIDS.length; i++) {
            final UUID uuid = Bluetoo_servidor_MainActivity.UUIDS[i];
            new Thread() {
                @Override
                public void run() {
                    accept(uuid, devices);
                }
            }.start();
        }
    }

    private void accept(UUID uuid, List<BluetoothDevice> devices) {
        try {
            BluetoothServerSocket serverSocket = BluetoothAdapter.getDefaultAdapter()
                    .listenUsingRfcommWithServiceRecord(activity.getString(R.string.app_name), uuid);
            serverSockets.add(serverSocket);
            // Blocks until a device connects, or until stop closes the socket, which makes accept
            // throw IOException into the catch below.
            BluetoothSocket socket = serverSocket.accept();
            // Each UUID takes only one connection, because its server socket is closed right after
            // the first accept.
            serverSocket.close();
            serverSockets.remove(serverSocket);
            // BluetoothDevice equality is by address, so a chosen device matches even when it is a
            // different object.
            if (!devices.contains(socket.getRemoteDevice())) {
                socket.close();
                status("Rechazado: " + socket.getRemoteDevice().getName());
                return;
            }
            Listener listener = new Listener(socket);
            listeners.add(listener);
            status("Conectado: " + socket.getRemoteDevice().getName());
            listener.start();
        } catch (IOException e) {
            status("Sin conexion: " + e.getMessage());
        }
    }

    public void stop() {
        for (BluetoothServerSocket serverSocket : serverSockets) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
        }
        serverSockets.clear();
        for (Listener listener : listeners) {
            listener.cancel();
        }
        listeners.clear();
    }

    /**
     * Status texts travel as message 25 with the text as obj and are handled on the handler's
     * thread.
     */
    private void status(String text) {
        handler.obtainMessage(25, text).sendToTarget();
    }

    public class Listener extends Thread {

        private final BluetoothSocket socket;

        Listener(BluetoothSocket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            // Each chunk is copied to its exact length, so the handler gets an array the next read
            // cannot overwrite. For example, a 12-byte read sends arg1 12 and a 12-byte array.
            byte[] buffer = new byte[1024];
            try {
                InputStream entrada = socket.getInputStream();
                for (int leidos; (leidos = entrada.read(buffer)) != -1; ) {
                    handler.obtainMessage(4097, leidos, -1, Arrays.copyOf(buffer, leidos)).sendToTarget();
                }
            } catch (IOException ignored) {
            }
            // Reached on end of stream or on any read error, including the close from cancel. A
            // closed connection therefore leaves the list and reports its device.
            listeners.remove(this);
            status("Desconectado: " + socket.getRemoteDevice().getName());
        }

        /**
         * Runs on the caller's thread. A write failure is only reported as a status, and the
         * listener stays in the list until its read loop ends.
         */
        public void write(byte[] bytes) {
            try {
                socket.getOutputStream().write(bytes);
                handler.obtainMessage(4096, bytes.length, -1, bytes).sendToTarget();
                // La pantalla del servidor sigue la misma orden una vez, con la copia del primer dispositivo
                if (listeners.indexOf(this) == 0) {
                    // indexOf checks the current list, so when the first listener disconnects, the
                    // next one becomes index 0 and takes over the echo.
                    handler.obtainMessage(4097, bytes.length, -1, bytes).sendToTarget();
                }
            } catch (IOException e) {
                status("No se pudo enviar: " + e.getMessage());
            }
        }

        /**
         * Closing the socket makes the blocked read in run throw, so the thread leaves through its
         * removal and status path.
         */
        void cancel() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
