/*
 * Drives the Bluetooth home screen and the paired-device list under Robolectric, checking which
 * screen each button starts and with which extras. The home screen is reached through
 * MainActivityTest.openFromLauncher, so it gets the launcher's own extras. The list is built
 * directly with a MODO extra and reads the bonded devices that the test seeds into the shadow
 * adapter before building it.
 */
package lansato.test_idiomas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;

// Las dos pantallas Bluetooth no cargan: sus UUID de servicio estan ocultos (vacios) y
// UUID.fromString("") falla; aqui va lo que corre sin cargarlas
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

    @Test
    public void homeOpensServerAndClientWithTheirExtras() {
        // Going through the launcher is what gives the home screen the MODO "ingles" that the
        // later asserts expect to see passed on.
        Bluetoo_inicio home = MainActivityTest.openFromLauncher(R.id.bluetooth, Bluetoo_inicio.class);

        home.findViewById(R.id.servidor).performClick();
        // getNextStartedActivity consumes the recorded intent, so reading it right after each
        // click keeps the later read tied to the second click only.
        Intent server = shadowOf(home).getNextStartedActivity();
        assertEquals(Bluetoo_servidor_MainActivity.class.getName(), server.getComponent().getClassName());
        assertEquals("ingles", server.getStringExtra("MODO"));
        // The home screen tags the server start with "casa", while the paired list tags it
        // "conectar".
        assertEquals("casa", server.getStringExtra("CONECTAR_BLUE"));

        home.findViewById(R.id.cliente).performClick();
        Intent client = shadowOf(home).getNextStartedActivity();
        assertEquals(Bluetoo_cliente_MainActivity.class.getName(), client.getComponent().getClassName());
        assertEquals("ingles", client.getStringExtra("MODO"));
    }

    @Test
    public void pairedListKeepsTheChosenDevicesAndReturnsToTheServer() {
        // getRemoteDevice needs a well-formed colon-separated MAC address, so both test addresses
        // keep that format.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice first = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothDevice second = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(first).setName("Movil de Ana");
        shadowOf(second).setName("Movil de Luis");
        // Must happen before the list activity is built, because the asserts expect both devices
        // listed as soon as setup() returns.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(first, second)));

        Intent intent = new Intent().putExtra("MODO", "ingles");
        Bluetoo_servidor_Lista_pareadosdos list =
                Robolectric.buildActivity(Bluetoo_servidor_Lista_pareadosdos.class, intent).setup().get();
        ListView lista = list.findViewById(R.id.lista);
        assertEquals(2, lista.getCount());
        // Joining both rows lets one contains-check pass in either display order; each row is
        // expected as the name, a newline, then the address.
        String shown = lista.getItemAtPosition(0) + "|" + lista.getItemAtPosition(1);
        assertTrue(shown, shown.contains("Movil de Ana\n00:11:22:33:44:55") && shown.contains("Movil de Luis"));

        // Finds the second device's row: 0 if the first row starts with its name, otherwise 1.
        int luis = lista.getItemAtPosition(0).toString().startsWith("Movil de Luis") ? 0 : 1;
        // Passes null as the row view and the position as both position and id.
        lista.performItemClick(null, luis, luis);
        list.findViewById(R.id.conectar).performClick();

        // devices is static, so the choice can still be read after the list has finished; only the
        // clicked device is in it.
        assertEquals(Collections.singletonList(second), Bluetoo_servidor_Lista_pareadosdos.devices);
        Intent server = shadowOf(list).getNextStartedActivity();
        assertEquals(Bluetoo_servidor_MainActivity.class.getName(), server.getComponent().getClassName());
        assertEquals("conectar", server.getStringExtra("CONECTAR_BLUE"));
        assertEquals("ingles", server.getStringExtra("MODO"));
        // The list must finish once it has started the server screen.
        assertTrue(list.isFinishing());
    }
}
