package lansato.test_idiomas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Bluetooth home: opens the server, which leads a test on several phones, or the client, which
 * follows it.
 */
public class Bluetoo_inicio extends AppCompatActivity {

    String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetoo_inicio);
        // MODO is passed on unchanged to both the server and the client. It is null when the
        // caller sets no extra.
        mode = getIntent().getStringExtra("MODO");
    }

    // Lo llaman los botones del layout (android:onClick)
    public void abrirServidor(View boton) {
        Intent intent = new Intent(this, Bluetoo_servidor_MainActivity.class);
        intent.putExtra("MODO", mode);
        // "conectar" solo cuando se vuelve de elegir los dispositivos
        intent.putExtra("CONECTAR_BLUE", "casa");
        startActivity(intent);
    }

    public void abrirCliente(View boton) {
        // The client gets no CONECTAR_BLUE, only the mode.
        Intent intent = new Intent(this, Bluetoo_cliente_MainActivity.class);
        intent.putExtra("MODO", mode);
        startActivity(intent);
    }
}
