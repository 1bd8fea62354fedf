/*
 * Shows a short toast for the ACL connected and disconnected broadcasts and ignores any other
 * action.
 */
package lansato.test_idiomas;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Tells the user when a Bluetooth device connects or disconnects.
 */
public class ConnectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps an intent with no action from throwing.
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
            Toast.makeText(context, "Dispositivo conectado", Toast.LENGTH_SHORT).show();
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
            Toast.makeText(context, "Dispositivo desconectado", Toast.LENGTH_SHORT).show();
        }
    }
}
