/*
 * Decrypts each question of the coiny.ttf asset with a key built from the stored salt and the MODO
 * extra. Each question gets a random order 0-23, and the lists record the view (1-4) that will
 * hold the right answer. The static lists are indexed by question, and respuestasMarcadas starts
 * at 0 for each one. corregir compares the two lists, shows the score and swaps the pager to
 * failed-question pages. A parse or decrypt error stops loading at that question and keeps the
 * ones before it.
 */
package lansato.test_idiomas;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.security.MessageDigest;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The exam: one page a question (ExamQuestionFragment) with the answers in a random order. When it
 * is corrected it shows the score and a page for each failed question (FailedExamFragment).
 */
public class Examen_Viewpager extends AppCompatActivity {

    // Una entrada por pregunta: la vista (1-4) con la respuesta correcta y la vista marcada (0 = ninguna)
    public static ArrayList<Integer> respuestasCorrectas = new ArrayList<>();
    /**
     * Cleared with respuestasCorrectas in onCreate and filled in the same loop, so both hold one
     * entry per loaded question.
     */
    public static ArrayList<Integer> respuestasMarcadas = new ArrayList<>();

    // Vista en la que cada orden 0-23 deja la respuesta A, la misma tabla que ExamQuestionFragment
    static final int[] VISTA_CORRECTA = {1, 1, 1, 1, 1, 1, 2, 3, 4, 2, 4, 3, 3, 2, 3, 4, 2, 4, 4, 4, 2, 3, 3, 2};

    // "pregunta;A;B;C;D;orden" de cada pregunta, ya descifrada
    ArrayList<String> preguntas = new ArrayList<>();
    /**
     * key is built once in onCreate before any decrypt, because decrypt hashes it on every call.
     */
    String fuente, color, key;
    int tamano;
    ViewPager paginas;
    TextView puntuacion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examen);
        paginas = findViewById(R.id.paginas);
        puntuacion = findViewById(R.id.puntuacion);

        SharedPreferences preferencias = getSharedPreferences("LASPREFERENCIAS", Context.MODE_PRIVATE);
        fuente = preferencias.getString("tipoletra", null);
        color = preferencias.getString("colorletra", null);
        tamano = preferencias.getInt("tamanoletra", 0);
        // The stored contrasenaenblanco value goes in as the salt. When it is missing, HashUtils
        // hashes only the password argument.
        String hash = HashUtils.hash("", preferencias.getString("contrasenaenblanco", null));
        key = CipherUtils.buildKey(hash, getIntent().getStringExtra("MODO"));

        // Cleared because the lists are static and would otherwise keep the entries of an earlier
        // exam.
        respuestasCorrectas.clear();
        respuestasMarcadas.clear();
        ArrayList<String> examen = new ArrayList<>();
        try {
            // AssetReader returns null on a read error, which makes parsing throw, so the exam
            // opens with no pages.
            JSONArray datos = new JSONArray(AssetReader.read(this, "coiny.ttf"));
            for (int i = 0; i < datos.length(); i++) {
                JSONObject json = datos.getJSONObject(i);
                // Math.random() is below 1, so orden is 0 to 23, always a valid index into
                // VISTA_CORRECTA. For example, orden 7 gives view 3.
                int orden = (int) (Math.random() * 24);
                String pregunta = decrypt(json.getString("pregunta")) + ";" + decrypt(json.getString("respuestaA"))
                        + ";" + decrypt(json.getString("respuestaB")) + ";" + decrypt(json.getString("respuestaC"))
                        + ";" + decrypt(json.getString("respuestaD")) + ";" + orden;
                preguntas.add(pregunta);
                respuestasCorrectas.add(VISTA_CORRECTA[orden]);
                respuestasMarcadas.add(0);
                // Each page gets the question, the font, colour and size preferences, and its
                // index i, which is the position of its entries in the static lists.
                examen.add(pregunta + ";" + fuente + ";" + color + ";" + tamano + ";" + i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The false flag makes Paginas build ExamQuestionFragment pages.
        paginas.setAdapter(new Paginas(examen, false));

        findViewById(R.id.corregir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View boton) {
                // Hiding the button stops a second click from correcting the exam again.
                boton.setVisibility(View.GONE);
                corregir();
            }
        });
    }

    // Cuenta las preguntas cuya vista marcada es la correcta y pasa a las paginas de las falladas
    public void corregir() {
        int aciertos = 0;
        ArrayList<String> falladas = new ArrayList<>();
        for (int i = 0; i < preguntas.size(); i++) {
            int correcta = respuestasCorrectas.get(i);
            int marcada = respuestasMarcadas.get(i);
            // An unanswered question keeps marcada 0, which never equals a view 1-4, so it counts
            // as failed.
            if (marcada == correcta) {
                aciertos++;
            } else {
                // A failed page gets the correct and marked views and the look preferences after
                // the six question fields. For example, correct view 2 left unanswered appends
                // ";2;0" before the font.
                falladas.add(preguntas.get(i) + ";" + correcta + ";" + marcada + ";" + fuente + ";" + color + ";" + tamano);
            }
        }
        // If no question loaded, this reads "Aciertos: 0 de 0".
        puntuacion.setText("Aciertos: " + aciertos + " de " + preguntas.size());
        // Replacing the adapter drops the question pages. With every answer right, falladas is
        // empty and no page shows.
        paginas.setAdapter(new Paginas(falladas, true));
    }

    private String decrypt(String data) throws Exception {
        // The SHA-256 digest is 32 bytes, so SecretKeySpec gets a 256-bit AES key. Plain "AES"
        // leaves the mode and padding to the provider's default.
        byte[] clave = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(clave, "AES"));
        // new String without a charset decodes with the platform default.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)));
    }

    private class Paginas extends FragmentStatePagerAdapter {

        private final ArrayList<String> parametros;
        private final boolean falladas;

        Paginas(ArrayList<String> parametros, boolean falladas) {
            // Only the visible page is resumed, and the other pages stop at STARTED.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.parametros = parametros;
            this.falladas = falladas;
        }

        @Override
        public Fragment getItem(int position) {
            // One adapter class serves both phases, and the flag picks the fragment type for every
            // position.
            if (falladas) {
                return FailedExamFragment.newInstance(parametros.get(position));
            }
            return ExamQuestionFragment.newInstance(parametros.get(position));
        }

        @Override
        public int getCount() {
            return parametros.size();
        }
    }
}
