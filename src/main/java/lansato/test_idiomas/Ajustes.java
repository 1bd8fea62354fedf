/*
 * Loads the LASPREFERENCIAS values into the spinners and checkboxes when the screen opens, then
 * writes them all back and closes when guardar runs. Spinners are matched by item text, so an int
 * preference is compared through its decimal string. Text spinners left on their first item remove
 * their key. The three numeric spinners always store their parsed selection, and the two
 * checkboxes store "" when checked or "OFF" when not.
 */
package lansato.test_idiomas;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings: edits the LASPREFERENCIAS values that the test, exam and Bluetooth screens read, with
 * the values those screens compare against (res/values/arrays.xml).
 */
public class Ajustes extends AppCompatActivity {

    /**
     * Opened in onCreate. guardar edits this same instance, so it depends on onCreate having run
     * first.
     */
    SharedPreferences preferencias;
    Spinner fondo, colorletra, tamanoletra, tipoletra, flecha, numeropreguntas, tiempo, estadisticas;
    CheckBox sonido, textovoz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajustes);
        preferencias = getSharedPreferences("LASPREFERENCIAS", Context.MODE_PRIVATE);

        // A missing string key gives null, which equals no item, so the spinner keeps the
        // selection the layout gave it.
        fondo = elegir(R.id.fondo, preferencias.getString("fondo", null));
        colorletra = elegir(R.id.colorletra, preferencias.getString("colorletra", null));
        // A missing int reads as 0 and is matched as "0". If no item reads "0", the spinner stays
        // where the layout left it.
        tamanoletra = elegir(R.id.tamanoletra, Integer.toString(preferencias.getInt("tamanoletra", 0)));
        tipoletra = elegir(R.id.tipoletra, preferencias.getString("tipoletra", null));
        flecha = elegir(R.id.flecha, preferencias.getString("flecha", null));
        numeropreguntas = elegir(R.id.numeropreguntas, Integer.toString(preferencias.getInt("numeropreguntas", 0)));
        tiempo = elegir(R.id.tiempo, Integer.toString(preferencias.getInt("tiempo", 0)));
        estadisticas = elegir(R.id.estadisticas, preferencias.getString("estadisticas", null));

        // Las pantallas encienden el sonido y la voz con el valor "" y los apagan con "OFF"
        sonido = findViewById(R.id.sonido);
        // Only the exact stored value "" checks the box. A missing key (null) or "OFF" leaves it
        // unchecked.
        sonido.setChecked("".equals(preferencias.getString("sonido", null)));
        textovoz = findViewById(R.id.textovoz);
        textovoz.setChecked("".equals(preferencias.getString("textovoz", null)));
    }

    // Busca el desplegable y deja marcado el valor guardado
    private Spinner elegir(int id, String guardado) {
        Spinner desplegable = findViewById(id);
        SpinnerAdapter valores = desplegable.getAdapter();
        // Every matching item is selected in turn, so with duplicate labels the last match wins.
        // The spinner needs its adapter from the layout before this runs.
        for (int i = 0; i < valores.getCount(); i++) {
            if (valores.getItem(i).toString().equals(guardado)) {
                desplegable.setSelection(i);
            }
        }
        return desplegable;
    }

    // Lo llama el boton guardar (android:onClick)
    public void guardar(View boton) {
        SharedPreferences.Editor editor = preferencias.edit();
        texto(editor, "fondo", fondo);
        texto(editor, "colorletra", colorletra);
        // parseInt on the selected text needs every item of the tamanoletra, numeropreguntas and
        // tiempo spinners to be a plain integer label, or it throws NumberFormatException.
        editor.putInt("tamanoletra", Integer.parseInt(tamanoletra.getSelectedItem().toString()));
        texto(editor, "tipoletra", tipoletra);
        texto(editor, "flecha", flecha);
        editor.putInt("numeropreguntas", Integer.parseInt(numeropreguntas.getSelectedItem().toString()));
        editor.putInt("tiempo", Integer.parseInt(tiempo.getSelectedItem().toString()));
        texto(editor, "estadisticas", estadisticas);
        editor.putString("sonido", sonido.isChecked() ? "" : "OFF");
        editor.putString("textovoz", textovoz.isChecked() ? "" : "OFF");
        // commit() writes the whole batch synchronously before finish() closes the screen.
        editor.commit();
        finish();
    }

    // La primera opcion ("Por defecto") deja la preferencia sin guardar, como antes de elegir nada
    private void texto(SharedPreferences.Editor editor, String clave, Spinner desplegable) {
        // For example, saving colorletra on its first entry removes the key, so a reader's
        // getString("colorletra", null) returns null again.
        if (desplegable.getSelectedItemPosition() == 0) {
            editor.remove(clave);
        } else {
            editor.putString(clave, desplegable.getSelectedItem().toString());
        }
    }
}
