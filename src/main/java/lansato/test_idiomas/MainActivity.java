package lansato.test_idiomas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens each screen with the extras it reads, and asks for ad consent.
 */
public class MainActivity extends AppCompatActivity {

    // Modo de las preguntas (entra en su clave) y bloque ("" es el primero, el archivo coiny.ttf)
    static final String MODO = "ingles";
    static final String MODOS = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Consent is requested every time this screen is created.
        new AdConsentManager(this).requestConsent();
    }

    // Lo llaman los botones del layout (android:onClick)
    public void abrir(View boton) {
        Class<?> pantalla;
        // Any id not listed below opens Ajustes, so a new button without its own branch lands in
        // settings.
        int id = boton.getId();
        if (id == R.id.test_normal) {
            pantalla = Test_Normal.class;
        } else if (id == R.id.test_aleatorio) {
            pantalla = Test_aleatorio.class;
        } else if (id == R.id.examen) {
            pantalla = Examen_Viewpager.class;
        } else if (id == R.id.bluetooth) {
            pantalla = Bluetoo_inicio.class;
        } else {
            pantalla = Ajustes.class;
        }
        Intent intent = new Intent(this, pantalla);
        // Every screen receives both extras, even one that reads neither.
        intent.putExtra("MODO", MODO);
        intent.putExtra("MODOS", MODOS);
        startActivity(intent);
    }
}
