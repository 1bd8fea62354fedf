/*
 * Shows each bonded device as its name and address in a multiple-choice list. On conectar it
 * copies the checked devices into the static devices list, reopens the server screen with
 * CONECTAR_BLUE "conectar" and finishes. List positions index pareados, so the names and the
 * devices must come from the same snapshot in the same order.
 */
package lansato.test_idiomas;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired devices; the ones chosen are the server's clients. It returns to the server
 * with CONECTAR_BLUE "conectar".
 */
public class Bluetoo_servidor_Lista_pareadosdos extends AppCompatActivity {

    /**
     * Replaced by a new list on each conectar rather than cleared, so a reference taken earlier
     * keeps the older choice.
     */
    public static List<BluetoothDevice> devices = new ArrayList<>();
    ArrayList<BluetoothDevice> pareados;
    ListView lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetoo_lista_pareados);
        // Snapshot of the bonded set in its iteration order. The names below follow this order, so
        // list position i is pareados.get(i).
        pareados = new ArrayList<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
        ArrayList<String> nombres = new ArrayList<>();
        for (BluetoothDevice device : pareados) {
            nombres.add(device.getName() + "\n" + device.getAddress());
        }
        lista = findViewById(R.id.lista);
        lista.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lista.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, nombres));
    }

    // Lo llama el boton conectar (android:onClick)
    public void conectar(View boton) {
        devices = new ArrayList<>();
        // Rows that are unchecked or never touched read false, so choosing nothing leaves devices
        // empty.
        SparseBooleanArray elegidos = lista.getCheckedItemPositions();
        for (int i = 0; i < pareados.size(); i++) {
            if (elegidos.get(i)) {
                devices.add(pareados.get(i));
            }
        }
        Intent intent = new Intent(this, Bluetoo_servidor_MainActivity.class);
        // MODO is passed on so the server screen keeps the question mode it was opened with.
        intent.putExtra("MODO", getIntent().getStringExtra("MODO"));
        intent.putExtra("CONECTAR_BLUE", "conectar");
        startActivity(intent);
        finish();
    }
}
