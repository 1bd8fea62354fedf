package lansato.test_idiomas;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class Test_Normal extends AppCompatActivity {
    /**
     * mode and level come from the MODO and MODOS extras; level chooses the question asset and
     * mode goes into the key derivation, and both are saved across recreation in
     * onSaveInstanceState.
     */
    String mode, level;
    /**
     * The first five views show the question and answers one to four; the others show the total,
     * the 1-based current number, the number correct and the remaining time.
     */
    TextView pregunta, respuestauno, respuestados, respuestatres, respuestacuatro, numeropreguntastotal, numeropreguntas, numeropreguntascorrectas, tiempo;
    /**
     * previous and next move through the test or the review list, and pista highlights the correct
     * answer without scoring anything.
     */
    Button previous, next, pista;
    /**
     * Raw JSON text of the chosen asset, read once in onCreate and parsed into questions.
     */
    String jsonData;
    /**
     * Questions in asset order with their texts still encrypted; positions in this list are the
     * index values used by orden and fallos.
     */
    ArrayList<Question> questions = new ArrayList<Question>();
    /**
     * Position in questions of the question shown in the normal test, counting from 0.
     */
    int index = 0;//numero pregunta
    /**
     * Holds 1 to 4 for the tapped view and 0 when nothing is selected; it is reset after each
     * grading so a selection never carries over.
     */
    int answer = 0;// el valor de la respuesta seleccionada
    /**
     * Grows by one per correct grading; together with the size of fallos it gives the number of
     * questions graded so far.
     */
    int correctCount = 0; //preguntas acertadas
    /**
     * True until the next siguientepreg call, which then shows the question at index without
     * grading or advancing.
     */
    boolean firstQ = true;
    /**
     * View number, 1 to 4, that holds answer A for the question on screen; grading and the hint
     * both read it.
     */
    int respuesta = 1;
    /**
     * Answer-order code 0 to 23 of the question being painted; onCreate also uses it as a scratch
     * value while filling orden.
     */
    int respuestaaleatoria = 0;
    /**
     * orden.get(i) is the order code of question i, fixed for the life of the activity so a
     * question keeps its answer layout whenever it is revisited or reviewed.
     */
    ArrayList<Integer> orden = new ArrayList<Integer>();
    /**
     * Question indexes graded wrong, in grading order; since a question is graded only once, each
     * index appears at most once.
     */
    ArrayList<Integer> fallos = new ArrayList<Integer>();
    /**
     * Automatic correction switch set from the menu: when true, each answer tap also marks the
     * correct view green.
     */
    boolean pistaactivada = false;
    /**
     * Review mode flag: when true the buttons walk the entries of fallos instead of the full test.
     */
    boolean siguiente = false;
    /**
     * Position within fallos of the question shown in review mode.
     */
    int numeroactual = 0;
    /**
     * Plays the role of firstQ for review mode: the next siguientemalpreg call shows the current
     * entry without advancing.
     */
    boolean empezar = true;
    /**
     * Raw preference strings read in onCreate, each null when the setting was never stored; the
     * apply methods turn them into view changes and flags.
     */
    String color, letra, fondo, sonido, voz, guardar, temasestadisticas, flecha;
    /**
     * Answer text size from preferences, where 0 means keep the sizes from the layout.
     */
    int textsize = 0;
    /**
     * Timer length in minutes from preferences; 0 means no timer.
     */
    int tiem = 0;
    /**
     * Maximum number of questions from preferences, where 0 means no cap.
     */
    int limite1;
    /**
     * Set by numlimit only when limite1 really shortens the test.
     */
    boolean limiteactivado = false;
    /**
     * Whether back press saves a score; stays true unless the preference turns it off.
     */
    boolean activado = true;
    /**
     * Whether each newly shown question is read aloud after it is painted.
     */
    boolean hablar = false;
    /**
     * Whether sonidos plays anything; starts false so sounds need the preference to be on.
     */
    boolean sonidoactivado = false;
    /**
     * The running countdown, kept so onDestroy can cancel it.
     */
    CountDownTimer cuentaatras;
    /**
     * Selects the clip sonidos plays: 1 error, 2 correct answer, 3 timer end.
     */
    int sonar = 0;
    /**
     * The single current player; released before a new one is created and again in onDestroy.
     */
    MediaPlayer pito;
    /**
     * Question index looked up from fallos for the question shown in review mode.
     */
    int numerox = 0;
    /**
     * Current speech engine; each talk call shuts it down and replaces it.
     */
    TextToSpeech tts;
    /**
     * Text handed from hablarformatofinal to talk, with marker words separating the question from
     * each answer.
     */
    String texto;
    SharedPreferences preferencias;
    LinearLayout layout;
    Typeface tipoletra;
    /**
     * Salt for the password hash, read from the contrasenaenblanco preference.
     */
    String contra;
    /**
     * Salted hash that onCreate passes to CipherUtils.buildKey.
     */
    String contrasenahash;
    /**
     * Secret string from which generateKey derives the AES key used by every decrypt call; it must
     * be set before the first question is painted.
     */
    String key;
    private AdView mAdView;

    /**
     * Builds texto from the visible question and the four answer views, placing the marker
     * respuestaa before each option letter so talk can split it into five pieces read with pauses.
     * It must run after the views have been filled for the current question, which is why the
     * button handlers call it after siguientepreg, anterior or their review counterparts.
     */
    private void hablarformatofinal() {
        texto = pregunta.getText().toString() + "respuestaa A" + respuestauno.getText().toString() + "respuestaa B" + respuestados.getText().toString() + "respuestaa C" + respuestatres.getText().toString() + "respuestaa D" + respuestacuatro.getText().toString();
        talk();

    }

    /**
     * Hashes the UTF-8 bytes of the given string with SHA-256 and uses the 32-byte digest directly
     * as an AES key, so the same string always yields the same 256-bit key while changing one
     * character yields an unrelated one.
     */
    private SecretKeySpec generateKey(String password)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = password.getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        byte[] key = digest.digest();
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        return secretKeySpec;
    }

    /**
     * Base64-decodes data, decrypts it with AES under a key derived by generateKey from the key
     * field, and turns the plaintext bytes into a String with the platform default charset. The
     * plain AES transformation leaves mode and padding to the provider default. Any failure is
     * thrown to the caller; mostrarpreg and mostrarmalpreg catch it per text, print the trace and
     * leave that view showing its previous text.
     */
    public String decrypt(String data, String password)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // The key field is set near the end of onCreate, before the first question is shown; with
        // a null field the getBytes call inside generateKey would fail.
        SecretKeySpec key = generateKey(this.key);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // The stored texts are Base64, so they are turned back into raw ciphertext bytes before
        // the cipher sees them.
        byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
        byte[] decrypted = cipher.doFinal(encrypted);
        // Without a charset argument the String constructor uses the platform default, which on
        // Android is UTF-8.
        String decryptedString = new String(decrypted);
        return decryptedString;
    }


    /**
     * Advances the normal test by one question and repaints it. The first call after firstQ is set
     * only shows the question at the current index, which is how onCreate shows question 0 and how
     * the menu returns from review mode to the same question. Later calls grade the current
     * selection before incrementing index, so the grade belongs to the question the user was
     * looking at. The caller must already have checked that index + 1 stays inside the test, as
     * the next button handler does.
     */
    public void siguientepreg() {
        if (firstQ == true){
            firstQ = false;
        } else {
            // Grading has to come before index moves, because verifypuntuation compares the
            // current index with how many questions have already been graded.
            verifypuntuation();
            index += 1;

            // Moving from question 0 to question 1 is the first point where going back is
            // possible, so the previous button, hidden at position 0, is shown again.
            if (index == 1) {
                previous.setVisibility(View.VISIBLE);

            }
        }
        mostrarpreg();
        // The counter is 1-based: index 0 displays as 1, index 9 as 10.
        numeropreguntas.setText(Integer.toString(index + 1));
        // Clearing all four backgrounds removes the cyan selection and any green hint left from
        // the previous question.
        respuestauno.setBackgroundColor(Color.TRANSPARENT);
        respuestados.setBackgroundColor(Color.TRANSPARENT);
        respuestatres.setBackgroundColor(Color.TRANSPARENT);
        respuestacuatro.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Steps back one question without grading and repaints it. The previous button handler only
     * calls it when index is above 0, so index never goes below 0 here. Going back leaves
     * correctCount and fallos as they are, and the earlier selection is not re-highlighted.
     */
    public void anterior() {
        index -= 1;

        mostrarpreg();
        numeropreguntas.setText(Integer.toString(index + 1));
        respuestauno.setBackgroundColor(Color.TRANSPARENT);
        respuestados.setBackgroundColor(Color.TRANSPARENT);
        respuestatres.setBackgroundColor(Color.TRANSPARENT);
        respuestacuatro.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Paints the question at index using the order code orden.get(index): it decrypts the question
     * and the four stored answers and writes them into the views in the order that code fixes,
     * then sets respuesta to the view number that received answer A, the answer graded as correct.
     * Each text is decrypted in its own try block, so one failing text leaves only its own view
     * showing old text while the others still update.
     */
    public void mostrarpreg() {
        // Guard for an index past the generated codes; with 10 questions, index 10 fails 10 >= 11
        // and nothing is repainted, so respuesta keeps its value.
        if (orden.size() >= (index + 1)) {
            // The order code is fetched first because every branch below depends on it.
            respuestaaleatoria = orden.get(index);
            // The question text does not depend on the order code, so it is decrypted before any
            // branch is chosen.
            try {
                String clave = "GREEN";
                String textopregunta = questions.get(index).getQuestion();
                String textoclaro = decrypt(textopregunta, clave);
                pregunta.setText(textoclaro);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Code 0 keeps the stored order A, B, C, D across views one to four, so the correct
            // answer A lands in view 1.
            if (respuestaaleatoria == 0) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerA();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerB();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerC();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerD();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (respuestaaleatoria == 1) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerA();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerC();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerB();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerD();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 2 lays out A, D, C, B, with A in view 1.
            if (respuestaaleatoria == 2) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerA();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerD();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerC();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerB();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 3 lays out A, B, D, C, with A in view 1.
            if (respuestaaleatoria == 3) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerA();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerB();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerD();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerC();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 4 lays out A, C, D, B, with A in view 1.
            if (respuestaaleatoria == 4) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerA();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerC();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerD();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerB();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 5 lays out A, D, B, C, the last of the six codes that keep A in view 1.
            if (respuestaaleatoria == 5) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerA();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerD();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerB();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerC();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 6 lays out B, A, C, D, putting A in view 2.
            if (respuestaaleatoria == 6) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerB();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerA();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerC();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerD();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 7 lays out B, C, A, D, putting A in view 3.
            if (respuestaaleatoria == 7) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerB();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerC();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerA();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerD();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 8 lays out B, D, C, A, putting A in view 4.
            if (respuestaaleatoria == 8) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerB();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerD();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerC();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerA();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 9 lays out B, A, D, C, putting A in view 2.
            if (respuestaaleatoria == 9) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerB();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerA();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerD();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerC();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 10 lays out B, C, D, A, putting A in view 4.
            if (respuestaaleatoria == 10) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerB();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerC();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerD();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerA();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 11 lays out B, D, A, C, putting A in view 3.
            if (respuestaaleatoria == 11) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerB();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerD();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerA();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerC();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 12 lays out C, B, A, D, putting A in view 3.
            if (respuestaaleatoria == 12) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerC();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerB();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerA();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerD();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 13 lays out C, A, B, D, putting A in view 2.
            if (respuestaaleatoria == 13) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerC();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerA();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerB();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerD();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 14 lays out C, D, A, B, putting A in view 3.
            if (respuestaaleatoria == 14) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerC();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerD();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerA();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerB();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 15 lays out C, B, D, A, putting A in view 4.
            if (respuestaaleatoria == 15) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerC();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerB();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerD();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerA();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 16 lays out C, A, B, D, putting A in view 2.
            if (respuestaaleatoria == 16) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerC();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerA();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerB();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerD();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 17 lays out C, D, B, A, putting A in view 4.
            if (respuestaaleatoria == 17) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerC();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerD();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerB();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerA();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 18 lays out D, B, C, A, putting A in view 4.
            if (respuestaaleatoria == 18) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerD();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerB();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerC();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerA();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 19 lays out D, C, B, A, the full reversal, putting A in view 4.
            if (respuestaaleatoria == 19) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerD();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerC();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerB();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerA();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 20 lays out D, A, C, B, putting A in view 2.
            if (respuestaaleatoria == 20) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerD();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerA();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerC();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerB();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 21 lays out D, B, A, C, putting A in view 3.
            if (respuestaaleatoria == 21) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerD();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerB();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerA();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerC();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 22 lays out D, C, A, B, putting A in view 3.
            if (respuestaaleatoria == 22) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerD();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerC();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerA();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerB();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code 23 lays out D, A, B, C, putting A in view 2.
            if (respuestaaleatoria == 23) {
                try {
                    String clave = "GREEN";
                    String textospregunta1 = questions.get(index).getAnswerD();
                    String textopregunta1 = decrypt(textospregunta1, clave);
                    respuestauno.setText(textopregunta1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta2 = questions.get(index).getAnswerA();
                    String textopregunta2 = decrypt(textospregunta2, clave);
                    respuestados.setText(textopregunta2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta3 = questions.get(index).getAnswerB();
                    String textopregunta3 = decrypt(textospregunta3, clave);
                    respuestatres.setText(textopregunta3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String clave = "GREEN";
                    String textospregunta4 = questions.get(index).getAnswerC();
                    String textopregunta4 = decrypt(textospregunta4, clave);
                    respuestacuatro.setText(textopregunta4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Maps the code to the view that received answer A in the branches above: codes 0 to 5
            // start with A, and the other three groups list the codes whose layout puts A second,
            // third and fourth. Any change to a branch layout must be mirrored here, or grading
            // and the hint will point at the wrong view. For example code 14 lays out C, D, A, B,
            // so respuesta becomes 3.
            if (respuestaaleatoria == 0 || respuestaaleatoria == 1 || respuestaaleatoria == 2 || respuestaaleatoria == 3 || respuestaaleatoria == 4 || respuestaaleatoria == 5) {
                respuesta = 1;
            } else if (respuestaaleatoria == 6 || respuestaaleatoria == 13 || respuestaaleatoria == 16 || respuestaaleatoria == 20 || respuestaaleatoria == 23 || respuestaaleatoria == 9) {
                respuesta = 2;
            } else if (respuestaaleatoria == 7 || respuestaaleatoria == 11 || respuestaaleatoria == 12 || respuestaaleatoria == 14 || respuestaaleatoria == 21 || respuestaaleatoria == 22) {
                respuesta = 3;
            } else if (respuestaaleatoria == 15 || respuestaaleatoria == 17 || respuestaaleatoria == 18 || respuestaaleatoria == 19 || respuestaaleatoria == 10 || respuestaaleatoria == 8) {
                respuesta = 4;
            }
        }
    }

    /**
     * Grades the current question once. Every grading adds exactly one to either correctCount or
     * fallos, so their sum counts the questions graded so far, and since questions are graded in
     * order, any index below that sum was already graded. For example after grading questions 0, 1
     * and 2 the sum is 3; going back to index 1 and pressing next twice skips grading both times,
     * and grading resumes at index 3. With no selection answer is 0, which never equals respuesta,
     * so an unanswered question counts as wrong.
     */
    public void verifypuntuation() {
        if (index < correctCount + fallos.size()) {
            // Resetting the selection here as well keeps a choice made while revisiting from
            // carrying over into the next question's grade.
            answer = 0; // ya corregida la primera vez que se paso por ella
            return;
        }
        // answer holds the view the user tapped, 1 to 4, and respuesta the view holding answer A,
        // set by the last mostrarpreg call for this question.
        if (answer == respuesta) {

            correctCount++;
            numeropreguntascorrectas.setText(Integer.toString(correctCount));
            // sonar selects the clip in sonidos: 2 here for the correct-answer sound, 1 below for
            // the error sound.
            sonar = 2;
        } else {
            // The question index, not the view number, is stored so review mode can look up both
            // the question and its order code again.
            fallos.add(index);
            sonar = 1;
        }
        // sonidos plays only when sound is enabled, but sonar is set either way.
        sonidos();
        // Clearing the selection means the next question starts unanswered until the user taps a
        // view.
        answer = 0;
    }


    /**
     * Marks the view holding the correct answer green, using respuesta from the last mostrarpreg
     * or mostrarmalpreg call. The hint button uses it, and so do the answer taps when automatic
     * correction is on. The green stays until the next repaint clears all backgrounds or
     * eliminarcolorrespuesta clears it while keeping another choice.
     */
    public void verrespuestacorrecta() {
        if (respuesta == 1) {
            respuestauno.setBackgroundColor(Color.GREEN);
        } else if (respuesta == 2) {
            respuestados.setBackgroundColor(Color.GREEN);

        } else if (respuesta == 3) {
            respuestatres.setBackgroundColor(Color.GREEN);

        } else if (respuesta == 4) {
            respuestacuatro.setBackgroundColor(Color.GREEN);

        }
    }

    /**
     * Clears the backgrounds of the three views other than the one in answer, so only the freshly
     * tapped choice keeps its cyan color; with answer 0 it changes nothing. It must run after the
     * tap handler has set answer and colored its view. A green hint on another view is removed as
     * well, which is why the tap handlers call verrespuestacorrecta again afterwards when
     * automatic correction is on.
     */
    public void eliminarcolorrespuesta() {
        if (answer == 1) {
            respuestados.setBackgroundColor(Color.TRANSPARENT);
            respuestatres.setBackgroundColor(Color.TRANSPARENT);
            respuestacuatro.setBackgroundColor(Color.TRANSPARENT);
        } else if (answer == 2) {
            respuestauno.setBackgroundColor(Color.TRANSPARENT);
            respuestatres.setBackgroundColor(Color.TRANSPARENT);
            respuestacuatro.setBackgroundColor(Color.TRANSPARENT);

        } else if (answer == 3) {
            respuestauno.setBackgroundColor(Color.TRANSPARENT);
            respuestados.setBackgroundColor(Color.TRANSPARENT);
            respuestacuatro.setBackgroundColor(Color.TRANSPARENT);

        } else if (answer == 4) {
            respuestauno.setBackgroundColor(Color.TRANSPARENT);
            respuestados.setBackgroundColor(Color.TRANSPARENT);
            respuestatres.setBackgroundColor(Color.TRANSPARENT);

        }
    }

    /**
     * Moves forward in review mode, where numeroactual is a position in fallos rather than a
     * question index. When empezar is set, as the menu does on entering review, it shows the entry
     * at the current position without moving; after that each call advances one wrong question.
     * Nothing is graded in review mode, so correctCount and fallos stay as the normal test left
     * them.
     */
    public void siguientemalpreg() {
        if (empezar == true) {
            empezar = false;
        } else {

            // The next button handler has already checked that numeroactual + 1 is still a valid
            // position in fallos.
            numeroactual += 1;

            if (index == 1) {
                previous.setVisibility(View.VISIBLE);

            }
        }
        mostrarmalpreg();
        // Selection and hint colors are cleared so each reviewed question starts blank.
        respuestauno.setBackgroundColor(Color.TRANSPARENT);
        respuestados.setBackgroundColor(Color.TRANSPARENT);
        respuestatres.setBackgroundColor(Color.TRANSPARENT);
        respuestacuatro.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Steps back one entry in fallos; the previous button handler hides itself instead of calling
     * this when numeroactual is 0, so the position stays at or above 0.
     */
    public void anteriormalpreg() {
        numeroactual -= 1;
        mostrarmalpreg();
        respuestauno.setBackgroundColor(Color.TRANSPARENT);
        respuestados.setBackgroundColor(Color.TRANSPARENT);
        respuestatres.setBackgroundColor(Color.TRANSPARENT);
        respuestacuatro.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Review-mode counterpart of mostrarpreg: it reads the question index stored in fallos at
     * numeroactual into numerox and paints that question with the same order code it had in the
     * normal test, so the answers appear in the same views as when the user got it wrong. It then
     * sets respuesta, so the hint button also works during review.
     */
    public void mostrarmalpreg() {

        // fallos.get throws IndexOutOfBoundsException when numeroactual is outside fallos, so the
        // bounds checks in the button handlers and the empty check in the menu matter.
        numerox = fallos.get(numeroactual);
        // Reusing orden through numerox, rather than drawing a new code, is what keeps the review
        // layout identical to the original one.
        respuestaaleatoria = orden.get(numerox);
        try {
            String clave = "GREEN";
            String textopregunta = questions.get(numerox).getQuestion();
            String textoclaro = decrypt(textopregunta, clave);
            pregunta.setText(textoclaro);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Code 0 shows A, B, C, D in views one to four, as in mostrarpreg, so A is in view 1.
        if (respuestaaleatoria == 0) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerA();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerB();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerC();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerD();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (respuestaaleatoria == 1) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerA();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerC();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerB();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerD();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 2 shows A, D, C, B, with A in view 1.
        if (respuestaaleatoria == 2) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerA();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerD();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerC();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerB();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 3 shows A, B, D, C, with A in view 1.
        if (respuestaaleatoria == 3) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerA();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerB();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerD();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerC();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 4 shows A, C, D, B, with A in view 1.
        if (respuestaaleatoria == 4) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerA();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerC();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerD();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerB();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 5 shows A, D, B, C, with A in view 1.
        if (respuestaaleatoria == 5) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerA();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerD();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerB();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerC();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 6 shows B, A, C, D, with A in view 2.
        if (respuestaaleatoria == 6) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerB();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerA();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerC();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerD();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 7 shows B, C, A, D, with A in view 3.
        if (respuestaaleatoria == 7) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerB();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerC();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerA();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerD();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 8 shows B, D, C, A, with A in view 4.
        if (respuestaaleatoria == 8) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerB();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerD();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerC();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerA();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 9 shows B, A, D, C, with A in view 2.
        if (respuestaaleatoria == 9) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerB();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerA();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerD();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerC();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 10 shows B, C, D, A, with A in view 4.
        if (respuestaaleatoria == 10) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerB();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerC();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerD();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerA();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 11 shows B, D, A, C, with A in view 3.
        if (respuestaaleatoria == 11) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerB();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerD();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerA();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerC();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 12 shows C, B, A, D, with A in view 3.
        if (respuestaaleatoria == 12) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerC();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerB();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerA();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerD();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 13 shows C, A, B, D, with A in view 2.
        if (respuestaaleatoria == 13) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerC();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerA();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerB();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerD();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 14 shows C, D, A, B, with A in view 3.
        if (respuestaaleatoria == 14) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerC();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerD();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerA();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerB();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 15 shows C, B, D, A, with A in view 4.
        if (respuestaaleatoria == 15) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerC();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerB();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerD();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerA();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 16 shows C, A, B, D, with A in view 2.
        if (respuestaaleatoria == 16) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerC();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerA();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerB();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerD();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 17 shows C, D, B, A, with A in view 4.
        if (respuestaaleatoria == 17) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerC();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerD();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerB();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerA();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 18 shows D, B, C, A, with A in view 4.
        if (respuestaaleatoria == 18) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerD();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerB();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerC();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerA();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 19 shows D, C, B, A, with A in view 4.
        if (respuestaaleatoria == 19) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerD();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerC();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerB();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerA();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 20 shows D, A, C, B, with A in view 2.
        if (respuestaaleatoria == 20) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerD();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerA();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerC();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerB();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 21 shows D, B, A, C, with A in view 3.
        if (respuestaaleatoria == 21) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerD();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerB();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerA();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerC();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 22 shows D, C, A, B, with A in view 3.
        if (respuestaaleatoria == 22) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerD();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerC();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerA();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerB();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 23 shows D, A, B, C, with A in view 2.
        if (respuestaaleatoria == 23) {
            try {
                String clave = "GREEN";
                String textospregunta1 = questions.get(numerox).getAnswerD();
                String textopregunta1 = decrypt(textospregunta1, clave);
                respuestauno.setText(textopregunta1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta2 = questions.get(numerox).getAnswerA();
                String textopregunta2 = decrypt(textospregunta2, clave);
                respuestados.setText(textopregunta2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta3 = questions.get(numerox).getAnswerB();
                String textopregunta3 = decrypt(textospregunta3, clave);
                respuestatres.setText(textopregunta3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String clave = "GREEN";
                String textospregunta4 = questions.get(numerox).getAnswerC();
                String textopregunta4 = decrypt(textospregunta4, clave);
                respuestacuatro.setText(textopregunta4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same code-to-view table as in mostrarpreg; both copies must agree with the branch
        // layouts above them, or review-mode hints will mark the wrong view.
        if (respuestaaleatoria == 0 || respuestaaleatoria == 1 || respuestaaleatoria == 2 || respuestaaleatoria == 3 || respuestaaleatoria == 4 || respuestaaleatoria == 5) {
            respuesta = 1;
        } else if (respuestaaleatoria == 6 || respuestaaleatoria == 13 || respuestaaleatoria == 16 || respuestaaleatoria == 20 || respuestaaleatoria == 23 || respuestaaleatoria == 9) {
            respuesta = 2;
        } else if (respuestaaleatoria == 7 || respuestaaleatoria == 11 || respuestaaleatoria == 12 || respuestaaleatoria == 14 || respuestaaleatoria == 21 || respuestaaleatoria == 22) {
            respuesta = 3;
        } else if (respuestaaleatoria == 15 || respuestaaleatoria == 17 || respuestaaleatoria == 18 || respuestaaleatoria == 19 || respuestaaleatoria == 10 || respuestaaleatoria == 8) {
            respuesta = 4;
        }
    }

    /**
     * Turns the estadisticas preference into activado: Guardar Todas enables saving a score on
     * back press, No guardar disables it, and a missing or other value keeps the default true.
     */
    public void estadisticas() {
        if (guardar != null) {
            if (guardar.equals("Guardar Todas")) {

                activado = true;

            } else if (guardar.equals("No guardar")) {

                activado = false;

            }
        }
    }

    /**
     * Sets sonidoactivado from the sonido preference: OFF turns sounds off, the other matched
     * value turns them on, and a missing or unmatched value keeps the default false, so sonidos
     * stays silent.
     */
    public void sonido() {
        if (sonido != null) {
            if (sonido.equals("")) {

                sonidoactivado = true;
            } else if (sonido.equals("OFF")) {

                sonidoactivado = false;
            }
        }
    }

    /**
     * Sets hablar from the textovoz preference in the same way: OFF turns reading aloud off, the
     * other matched value turns it on, and a missing or unmatched value keeps the default false.
     */
    public void voz() {
        if (voz != null) {
            if (voz.equals("")) {

                hablar = true;
            } else if (voz.equals("OFF")) {

                hablar = false;
            }
        }
    }

    /**
     * Starts the countdown and shows its view when the tiempo preference gives a nonzero number of
     * minutes; with 0 the view is set to GONE, so it takes no space, and no timer is created.
     */
    public void límite() {
        if (tiem != 0) {
            tiempo.setVisibility(View.VISIBLE);
            limitetiempo();
        } else if (tiem == 0) {

            tiempo.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a CountDownTimer of tiem minutes plus one extra second that ticks every second,
     * writes the remaining time to the timer view and, on finish, shows the end text and plays the
     * timer clip. The timer only reports; it neither grades nor stops the test. It is kept in
     * cuentaatras so onDestroy can cancel it and no callback reaches a destroyed activity.
     */
    public void limitetiempo() {
        String salir = "Final test";
        // Minutes to seconds: 5 minutes gives 300.
        int tiempoen = tiem * 60;

        // With tiem 5 the total is 300 * 1000 + 1000 = 301000 ms, so the first tick reports about
        // 301 s, which the tick code splits into 0 hours, 5 minutes and 1 second. The
        // multiplication is done in int, so the result holds only while tiem * 60000 fits in an
        // int.
        cuentaatras = new CountDownTimer((((tiempoen) * 1000) + 1000), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remaining time: 3725 s gives 1 hour, leaving 125 s, which gives 2
                // minutes and 5 seconds.
                int seconds = (int) (millisUntilFinished / 1000);
                int hours = seconds / 3600;
                seconds = seconds - hours * 60 * 60;
                int minutes = seconds / 60;
                seconds = seconds - minutes * 60;


                tiempo.setText(
                        String.format("", hours) + ":" +
                                String.format("", minutes) + ":" +
                                String.format("", seconds));
            }

            @Override
            public void onFinish() {
                // salir is captured from the enclosing method; it is never reassigned, which Java
                // requires for use inside the anonymous class.
                tiempo.setText(salir);
                // Code 3 selects the end-of-timer clip in sonidos.
                sonar = 3;
                sonidos();
            }
        }.start();

    }

    /**
     * A cap applies only when limite1 is nonzero and smaller than the number of loaded questions:
     * with 40 questions a limit of 15 caps the test at 15, while 0 or 60 run all 40. It must run
     * after parsing, since it reads the question count.
     */
    public void numlimit() {
        limiteactivado = limite1 != 0 && limite1 < questions.size();
    }

    /**
     * Applies the stored text size, making the question 10 units larger than the answers;
     * setTextSize with a plain number uses scaled pixels, so a stored 14 gives 24sp for the
     * question and 14sp for each answer. A stored 0, the preference default, keeps the layout
     * sizes.
     */
    public void tama() {
        if (textsize != 0) {
            pregunta.setTextSize(textsize + 10);
            respuestauno.setTextSize(textsize);
            respuestados.setTextSize(textsize);
            respuestatres.setTextSize(textsize);
            respuestacuatro.setTextSize(textsize);
        }
    }

    /**
     * Applies the colorletra preference to the question and all four answers, one branch per color
     * name; a missing or unmatched name leaves the layout colors untouched.
     */
    public void colortexto() {
        if (color != null) {

            if (color.equals("Blanco")) {


                pregunta.setTextColor(Color.parseColor(""));
                respuestauno.setTextColor(Color.parseColor(""));
                respuestados.setTextColor(Color.parseColor(""));
                respuestatres.setTextColor(Color.parseColor(""));
                respuestacuatro.setTextColor(Color.parseColor(""));
            } else if (color.equals("Negro")) {

                pregunta.setTextColor(Color.parseColor(""));
                respuestauno.setTextColor(Color.parseColor(""));
                respuestados.setTextColor(Color.parseColor(""));
                respuestatres.setTextColor(Color.parseColor(""));
                respuestacuatro.setTextColor(Color.parseColor(""));


            } else if (color.equals("Rojo")) {


                pregunta.setTextColor(Color.parseColor(""));
                respuestauno.setTextColor(Color.parseColor(""));
                respuestados.setTextColor(Color.parseColor(""));
                respuestatres.setTextColor(Color.parseColor(""));
                respuestacuatro.setTextColor(Color.parseColor(""));

            } else if (color.equals("Amarillo")) {

                pregunta.setTextColor(Color.parseColor(""));
                respuestauno.setTextColor(Color.parseColor(""));
                respuestados.setTextColor(Color.parseColor(""));
                respuestatres.setTextColor(Color.parseColor(""));
                respuestacuatro.setTextColor(Color.parseColor(""));
            } else if (color.equals("Azul")) {
                pregunta.setTextColor(Color.parseColor(""));
                respuestauno.setTextColor(Color.parseColor(""));
                respuestados.setTextColor(Color.parseColor(""));
                respuestatres.setTextColor(Color.parseColor(""));
                respuestacuatro.setTextColor(Color.parseColor(""));

            } else if (color.equals("Violeta")) {

                pregunta.setTextColor(Color.parseColor(""));
                respuestauno.setTextColor(Color.parseColor(""));
                respuestados.setTextColor(Color.parseColor(""));
                respuestatres.setTextColor(Color.parseColor(""));
                respuestacuatro.setTextColor(Color.parseColor(""));
            } else if (color.equals("Marron")) {


                pregunta.setTextColor(Color.parseColor(""));
                respuestauno.setTextColor(Color.parseColor(""));
                respuestados.setTextColor(Color.parseColor(""));
                respuestatres.setTextColor(Color.parseColor(""));
                respuestacuatro.setTextColor(Color.parseColor(""));
            } else if (color.equals("Rosa")) {


                pregunta.setTextColor(Color.parseColor(""));
                respuestauno.setTextColor(Color.parseColor(""));
                respuestados.setTextColor(Color.parseColor(""));
                respuestatres.setTextColor(Color.parseColor(""));
                respuestacuatro.setTextColor(Color.parseColor(""));
            }
        }
    }

    /**
     * Loads the font file from assets that matches the tipoletra preference and applies it to the
     * question and the four answers. When the preference is missing or matches no branch,
     * tipoletra keeps its earlier value, null on first use, and that is what the five views
     * receive. A fresh Typeface is created from the asset on every call.
     */
    public void fuentetexto() {
        if (letra != null) {
            if (letra.equals("Arial")) {
                AssetManager mgr = getAssets();
                tipoletra = Typeface.createFromAsset(mgr, "arial.ttf");
            } else if (letra.equals("Bodoni")) {
                AssetManager mgr = getAssets();
                tipoletra = Typeface.createFromAsset(mgr, "bodoni.otf");
            } else if (letra.equals("Garamond")) {
                AssetManager mgr = getAssets();
                tipoletra = Typeface.createFromAsset(mgr, "garamond.ttf");
            } else if (letra.equals("Patinio")) {
                AssetManager mgr = getAssets();
                tipoletra = Typeface.createFromAsset(mgr, "patinio.ttf");
            } else if (letra.equals("Sanseiffic")) {
                AssetManager mgr = getAssets();
                tipoletra = Typeface.createFromAsset(mgr, "sanseriffic.otf");
            } else if (letra.equals("Times new roman")) {
                AssetManager mgr = getAssets();
                tipoletra = Typeface.createFromAsset(mgr, "timesnewromance.ttf");
            } else if (letra.equals("Sue Ellen")) {
                AssetManager mgr = getAssets();
                tipoletra = Typeface.createFromAsset(mgr, "sueellenfrancisco.ttf");
            } else if (letra.equals("Lucida")) {
                AssetManager mgr = getAssets();
                tipoletra = Typeface.createFromAsset(mgr, "lucida.ttf");
            } else if (letra.equals("Sansitaone")) {
                AssetManager mgr = getAssets();
                tipoletra = Typeface.createFromAsset(mgr, "sansitaone.ttf");
            } else if (letra.equals("Tuffybold")) {
                AssetManager mgr = getAssets();
                tipoletra = Typeface.createFromAsset(mgr, "tuffybold.otf");
            } else if (letra.equals("")) {
                AssetManager mgr = getAssets();
                tipoletra = Typeface.createFromAsset(mgr, "");
            }
        }
        // The typeface is applied outside the null check, so all five views are set even when no
        // font was chosen.
        pregunta.setTypeface(tipoletra);
        respuestauno.setTypeface(tipoletra);
        respuestados.setTypeface(tipoletra);
        respuestatres.setTypeface(tipoletra);
        respuestacuatro.setTypeface(tipoletra);
    }

    /**
     * Reads texto aloud with a fresh TextToSpeech engine. Any earlier engine is shut down first,
     * so only one is alive and only the newest text plays. Engine setup is asynchronous, so
     * speaking happens in onInit, which reads texto after this method has returned; texto
     * therefore has to be set before talk is called.
     */
    public void talk() {
        if (tts != null) {
            // Shutting down the old engine also stops whatever it was still saying about the
            // previous question.
            tts.shutdown();
        }
        tts = new TextToSpeech(getApplicationContext(),
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // If the engine already reports speaking when it is ready, this call only
                        // stops it and says nothing.
                        if (tts.isSpeaking()) {
                            tts.stop();

                        }else if (status != TextToSpeech.ERROR) {

                            // The utterance id tags each queued piece; the same id, done, is
                            // reused for all of them.
                            HashMap<String, String> myHashAlarm = new HashMap<String, String>();
                            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "done");

                            // Splitting on the marker added by hablarformatofinal gives five
                            // pieces: the question, then each answer starting with its letter;
                            // trimming removes the space left before each letter.
                            String[] separated = texto.split("respuestaa");

                            for (int i = 0; i < separated.length; i++) {
                                // The first piece flushes anything still queued, and the rest are
                                // appended behind it, so the question and its four options play in
                                // order.
                                if (i == 0) {

                                    Locale locale = new Locale("", "");
                                    tts.setLanguage(locale);
                                    // Pitch 0.7 and rate 0.5 make speech lower and half the normal
                                    // speed; both are set again before each piece.
                                    tts.setPitch(0.7f);
                                    tts.setSpeechRate(0.5f);
                                    tts.speak(separated[i].trim(), TextToSpeech.QUEUE_FLUSH, myHashAlarm);
                                } else {

                                    Locale locale = new Locale("", "");
                                    tts.setLanguage(locale);
                                    tts.setPitch(0.7f);
                                    tts.setSpeechRate(0.5f);
                                    tts.speak(separated[i].trim(), TextToSpeech.QUEUE_ADD, myHashAlarm);
                                }
                                // A one-second pause follows each piece, including the last, so
                                // the options are heard as separate items.
                                tts.playSilence(1000, TextToSpeech.QUEUE_ADD, null);

                            }


                        }

                    }
                });
    }

    /**
     * Sets the background of the main layout from the fondo preference: three names give plain
     * colors, five names give bundled drawables, and any other non-null value is treated as a path
     * to an image file. When that file cannot be decoded, Drawable.createFromPath returns null and
     * the layout is left without a background. A missing preference leaves the layout background
     * as it is.
     */
    public void backgroundapp() {
        if (fondo != null) {
            if (fondo.equals("Fondo Blanco")) {
                layout.setBackgroundColor(Color.WHITE);

            } else if (fondo.equals("Fondo Negro")) {
                layout.setBackgroundColor(Color.BLACK);

            } else if (fondo.equals("Fondo Rojo")) {
                layout.setBackgroundColor(Color.RED);

            } else if (fondo.equals("Malla Negra")) {
                layout.setBackground(getResources().getDrawable(R.drawable.fondo_1));
            } else if (fondo.equals("Malla Amarilla")) {
                layout.setBackground(getResources().getDrawable(R.drawable.fondo_3));
            } else if (fondo.equals("Dibujos")) {
                layout.setBackground(getResources().getDrawable(R.drawable.fondo_4));
            } else if (fondo.equals("Pared")) {
                layout.setBackground(getResources().getDrawable(R.drawable.fondopared));
            } else if (fondo.equals("Madera")) {
                layout.setBackground(getResources().getDrawable(R.drawable.fondomadera));
            } else {
                Drawable d = Drawable.createFromPath(fondo);
                layout.setBackground(d);
            }

        }
    }

    /**
     * Sets the images of the previous and next buttons from the flecha preference, one pair of
     * drawables per style; a missing or unmatched value keeps the layout images. In the Flecha
     * Blanca branch previous gets ant and next gets antdos, while in the other branches next
     * receives the drawable whose name ends in izq.
     */
    public void flecha() {
        if (flecha != null) {
            if (flecha.equals("Flecha Blanca")) {
                previous.setBackground(getResources().getDrawable(R.drawable.ant));
                next.setBackground(getResources().getDrawable(R.drawable.antdos));
            } else if (flecha.equals("Flecha Negra")) {
                next.setBackground(getResources().getDrawable(R.drawable.flechabbizq));
                previous.setBackground(getResources().getDrawable(R.drawable.flechabb));
            } else if (flecha.equals("Flecha Verde")) {
                next.setBackground(getResources().getDrawable(R.drawable.flechaverdeizq));
                previous.setBackground(getResources().getDrawable(R.drawable.flechaverde));
            } else if (flecha.equals("Flecha Azul")) {
                next.setBackground(getResources().getDrawable(R.drawable.flechaazulizq));
                previous.setBackground(getResources().getDrawable(R.drawable.flechaazul));
            } else if (flecha.equals("Flecha Gris")) {
                next.setBackground(getResources().getDrawable(R.drawable.flechagrisizq));
                previous.setBackground(getResources().getDrawable(R.drawable.flechagris));
            } else if (flecha.equals("Dos Flechas Blanca")) {
                next.setBackground(getResources().getDrawable(R.drawable.dosflechasblancoizq));
                previous.setBackground(getResources().getDrawable(R.drawable.dosflechasblanca));
            } else if (flecha.equals("Dos Flechas Negra")) {
                next.setBackground(getResources().getDrawable(R.drawable.dosflechasnegroizq));
                previous.setBackground(getResources().getDrawable(R.drawable.dosflechasnegro));
            }
        }
    }

    /**
     * Plays the clip chosen by sonar when sounds are enabled: 1 error, 2 correct answer, 3 timer
     * end. The previous MediaPlayer is released before a new one is created, so only one player
     * holds audio resources at a time, and the last one is released in onDestroy. With sounds off,
     * sonar is ignored and the current player is not touched.
     */
    public void sonidos() {
        if (sonidoactivado == true) {
            if (pito != null) {
                pito.release();
            }
            if (sonar == 1) {
                pito = MediaPlayer.create(this,
                        R.raw.error);
                pito.start();
            }
            if (sonar == 2) {
                pito = MediaPlayer.create(this,
                        R.raw.acierto);
                pito.start();
            }
            if (sonar == 3) {
                pito = MediaPlayer.create(this,
                        R.raw.finreloj);
                pito.start();
            }
        }
    }

    /**
     * Leaving with back saves the score first, then opens Pu_intersticial and finishes this
     * activity, so the test is not left on the back stack to return to.
     */
    @Override
    public void onBackPressed() {
        soloestatisticas();
        Intent a = new Intent(getApplicationContext(), Pu_intersticial.class);
        startActivity(a);
        finish();
        super.onBackPressed();
    }

    /**
     * Appends a score to the estadisticastemas preference when saving is enabled and the user has
     * moved past the first question. The score is the share of graded questions answered correctly
     * on a 0 to 10 scale: 7 right and 3 wrong gives 70 / 10 = 7, and 2 right and 1 wrong gives 20
     * / 3 = 6. Only questions already graded count; the question on screen when back is pressed is
     * not graded first.
     */
    public void soloestatisticas() {
        if (activado == true) {
            if ((index + 1) != 1) {
                String a;


                // Integer division truncates, so each score is a whole number from 0 to 10.
                int numeropreguntasfinales = correctCount * 10 / (correctCount + fallos.size());
                a = Integer.toString(numeropreguntasfinales);

                if (temasestadisticas == "") {
                    temasestadisticas = "0";
                }

                SharedPreferences.Editor editor = preferencias.edit();
                // The stored value grows as a comma-separated list, each call adding one score
                // after the list read in onCreate.
                editor.putString("estadisticastemas", temasestadisticas + "," + a);

                // commit writes synchronously, so the new list is stored before the activity
                // finishes and the next screen reads it.
                editor.commit();
            }
        }
    }


    /**
     * Sets up the screen in a fixed order: toolbar and ads, the mode and level extras, views,
     * preferences, the question list from the level's asset, click listeners, one random order
     * code per question, the decryption key, appearance and feature settings, and finally the
     * first question. Later steps rely on earlier ones: the order codes and numlimit need the
     * parsed questions, and the key must exist before siguientepreg decrypts question 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test__normal);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText(toolbar.getTitle());
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Keeping the screen on stops the display from sleeping during a long or timed test.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner is loaded here; onPause, onResume and onDestroy forward the activity
        // lifecycle to the same view.
        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("")
                .build();



        mAdView.loadAd(adRequest);


        // On first launch mode comes from the launching intent; after recreation it comes from the
        // bundle written in onSaveInstanceState, so a rotation keeps the same mode.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                mode = null;
            } else {
                mode = extras.getString("MODO");
            }
        } else {
            mode = savedInstanceState.getString("MODO");
        }

        // level is restored the same way, so a recreated activity loads the same question asset.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                level = null;
            } else {
                level = extras.getString("MODOS");
            }
        } else {
            level = savedInstanceState.getString("MODOS");
        }

        layout = findViewById(R.id.linearLayout202);


        pregunta = findViewById(R.id.pregunta);
        respuestauno = findViewById(R.id.respuestauno);
        respuestados = findViewById(R.id.respuestados);
        respuestatres = findViewById(R.id.respuestatres);
        respuestacuatro = findViewById(R.id.respuestacuatro);
        numeropreguntastotal = findViewById(R.id.numerototalpreguntas);
        numeropreguntas = findViewById(R.id.numeropreguntas);
        numeropreguntascorrectas = findViewById(R.id.numeropreguntascorrectas);
        tiempo = findViewById(R.id.tiempoexamen);
        previous = findViewById(R.id.button);
        next = findViewById(R.id.button3);
        pista = findViewById(R.id.button2);

        // All settings live in the private LASPREFERENCIAS file; most reads below default to null
        // for strings or 0 for numbers, which the apply methods treat as not configured.
        preferencias = getSharedPreferences("LASPREFERENCIAS", Context.MODE_PRIVATE);


        sonido = preferencias.getString("sonido", null);
        voz = preferencias.getString("textovoz", null);
        fondo = preferencias.getString("fondo", null);

        color = preferencias.getString("colorletra", null);
        textsize = preferencias.getInt("tamanoletra", 0);
        letra = preferencias.getString("tipoletra", null);
        // numeropreguntas caps the test length and tiempo gives the timer minutes; both default to
        // 0, meaning no cap and no timer.
        limite1 = preferencias.getInt("numeropreguntas", 0);
        tiem = preferencias.getInt("tiempo", 0);
        guardar = preferencias.getString("estadisticas", null);
        // The stored score list is read once here and extended by soloestatisticas.
        temasestadisticas = preferencias.getString("estadisticastemas", "");
        flecha = preferencias.getString("flecha", null);
        // contrasenaenblanco becomes the salt for the key hash further down; it is null when it
        // was never stored.
        contra = preferencias.getString("contrasenaenblanco", null);
        // level picks which asset is read into jsonData and must not be null here, since equals is
        // called on it; when no branch matches, jsonData stays null.
        if (level.equals("")) {

            jsonData = AssetReader.read(this, "");
        } else if (level.equals("")) {

            jsonData = AssetReader.read(this, "");
        } else if (level.equals("tres")) {
            jsonData = AssetReader.read(this, "");
        } else if (level.equals("cuatro")) {
            jsonData = AssetReader.read(this, "");
        } else if (level.equals("cinco")) {
            jsonData = AssetReader.read(this, "");
        } else if (level.equals("seis")) {
            jsonData = AssetReader.read(this, "");
        } else if (level.equals("siete")) {
            jsonData = AssetReader.read(this, "");
        } else if (level.equals("ocho")) {
            jsonData = AssetReader.read(this, "");
        } else if (level.equals("nueve")) {
            jsonData = AssetReader.read(this, "");
        } else if (level.equals("diez")) {
            jsonData = AssetReader.read(this, "");
        } else if (level.equals("once")) {
            jsonData = AssetReader.read(this, "");
        } else if (level.equals("doce")) {
            jsonData = AssetReader.read(this, "");
        } else if (level.equals("trece")) {
            jsonData = AssetReader.read(this, "");
        } else if (level.equals("catorce")) {
            jsonData = AssetReader.read(this, "");
        } else if (level.equals("quince")) {
            jsonData = AssetReader.read(this, "");
        } else if (level.equals("dieciseis")) {
            jsonData = AssetReader.read(this, "");
        } else if (level.equals("diecisiete")) {
            jsonData = AssetReader.read(this, "");
        }


        // Each array element must be an object with the keys pregunta and respuestaA to
        // respuestaD, all holding encrypted Base64 text that is decrypted only when shown. Any
        // parse error ends the loop silently, keeping only the questions added before it.
        try {
            JSONArray jArray = new JSONArray(jsonData);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);

                String question = json_data.getString("pregunta");


                String answerA = json_data.getString("respuestaA");


                String answerB = json_data.getString("respuestaB");


                String answerC = json_data.getString("respuestaC");

                String answerD = json_data.getString("respuestaD");

                // Whatever getAnswerA returns for this question is what the order codes and
                // respuesta treat as the correct answer.
                questions.add(new Question(question, answerA, answerB, answerC, answerD));
            }
        } catch (Exception e) {

        }
        // Forward button, with three cases. In the normal test without a cap, the last question is
        // reached when index + 2 exceeds the question count: with 10 questions, index 9 gives 11 >
        // 10, so the last question is graded in place, the end message shows and next is disabled.
        // With a cap, limite1 replaces the count. In review mode the same check runs on
        // numeroactual against the size of fallos, without grading.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (siguiente == false) {

                    if (limiteactivado == false) {

                        if ((index + 2) > questions.size()) {
                            verifypuntuation();
                            Toast.makeText(Test_Normal.this, "Has terminado", Toast.LENGTH_SHORT).show();
                            // Disabling next stops a second press from grading the last question
                            // again; the previous button and the wrong-questions menu re-enable
                            // it.
                            next.setEnabled(false);


                        } else {

                            // siguientepreg grades the current question and then paints the next
                            // one, so reading aloud afterwards speaks the new question.
                            siguientepreg();
                            if (hablar == true) {
                                hablarformatofinal();
                            }
                        }
                    } else if (limiteactivado == true) {
                        if (siguiente == false) {
                            // limite1 is used only when numlimit found it smaller than the
                            // question count, so index stays inside the loaded questions.
                            if ((index + 2) > limite1) {
                                verifypuntuation();
                                Toast.makeText(Test_Normal.this, "Has terminado", Toast.LENGTH_SHORT).show();
                                next.setEnabled(false);


                            } else {
                                siguientepreg();
                                if (hablar == true) {
                                    hablarformatofinal();
                                }
                            }
                        }
                    }

                } else if (siguiente == true) {
                    if (siguiente == false) {
                        return;

                    } else if ((numeroactual + 2) > fallos.size()) {

                        // Reaching the end of the wrong-questions list only shows the message;
                        // review mode stays on until the menu switches back.
                        Toast.makeText(Test_Normal.this, "Has terminado", Toast.LENGTH_SHORT).show();
                        next.setEnabled(false);


                    } else {

                        siguientemalpreg();
                        if (hablar == true) {
                            hablarformatofinal();
                        }
                    }
                }


            }

        });

        // Back button. It first re-enables next, since moving back from the end makes forward
        // moves possible again. At the first position, index 0 in the normal test or numeroactual
        // 0 in review, it hides itself instead of moving, which keeps both positions from going
        // below 0; siguientepreg shows it again when index reaches 1.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (next.isEnabled() == false) {

                    next.setEnabled(true);
                }
                if (siguiente == false) {


                    if (index == 0) {

                        previous.setVisibility(View.INVISIBLE);

                    } else {
                        anterior();
                        if (hablar == true) {
                            hablarformatofinal();
                        }
                    }
                }

                // This is a separate if rather than an else, but the branch above never changes
                // siguiente, so only one of the two runs per press.
                if (siguiente == true) {

                    if (numeroactual == 0) {

                        previous.setVisibility(View.INVISIBLE);

                    } else {
                        anteriormalpreg();
                        if (hablar == true) {
                            hablarformatofinal();
                        }
                    }
                }


            }
        });

        // The hint button highlights the correct view for the question on screen without recording
        // anything, so using it leaves the score unchanged.
        pista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                verrespuestacorrecta();


            }
        });

        // Each answer view records its number in answer, turns cyan and then clears the other
        // three; this order matters because eliminarcolorrespuesta reads answer to know which view
        // to keep. With automatic correction on, the correct view is then marked green, replacing
        // the cyan when the user picked it.
        respuestauno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                answer = 1;

                respuestauno.setBackgroundColor(Color.CYAN);

                eliminarcolorrespuesta();
                if (pistaactivada) {
                    verrespuestacorrecta();

                }
            }
        });


        // Same as the first answer view, recording 2 and keeping only the second view highlighted.
        respuestados.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                answer = 2;

                respuestados.setBackgroundColor(Color.CYAN);

                eliminarcolorrespuesta();
                if (pistaactivada) {
                    verrespuestacorrecta();

                }
            }
        });


        // Same as the first answer view, recording 3 and keeping only the third view highlighted.
        respuestatres.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                answer = 3;

                respuestatres.setBackgroundColor(Color.CYAN);

                eliminarcolorrespuesta();
                if (pistaactivada) {
                    verrespuestacorrecta();

                }
            }
        });


        // Same as the first answer view, recording 4 and keeping only the fourth view highlighted.
        respuestacuatro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                answer = 4;

                respuestacuatro.setBackgroundColor(Color.CYAN);

                eliminarcolorrespuesta();
                if (pistaactivada) {
                    verrespuestacorrecta();

                }
            }
        });
        // One order code per question, each drawn independently with Math.random; the loop must
        // run after parsing so orden has exactly one entry per question. The codes are not saved,
        // so a recreated activity draws new ones.
        for (int a = 0; a < questions.size(); a++) {
            // Math.random() is below 1, so multiplying by 24 and truncating gives 0 to 23,
            // matching the branches in mostrarpreg and mostrarmalpreg.
            respuestaaleatoria = (int) (Math.random() * 24);

            orden.add(respuestaaleatoria);


        }

        String contrasena = "";
        String salt = contra;
        // The hash uses the stored salt, and its result together with mode yields key, which must
        // be set before siguientepreg below because every repaint decrypts with it.
        contrasenahash = HashUtils.hash(contrasena, salt);
        key = CipherUtils.buildKey(contrasenahash, mode);

        // Appearance settings are applied before the first repaint; límite starts the timer here
        // when one is configured, and numlimit runs after parsing so the total below can use its
        // result.
        backgroundapp();
        fuentetexto();
        tama();
        colortexto();
        límite();
        estadisticas();
        sonido();
        voz();
        numlimit();
        flecha();
        // The total shown is the cap when one applies, otherwise the number of loaded questions.
        if (limiteactivado == false) {
            numeropreguntastotal.setText(Integer.toString(questions.size()));
        } else if (limiteactivado == true) {
            numeropreguntastotal.setText(Integer.toString(limite1));
        }

        // firstQ is still true, so this shows question 0 without grading anything.
        siguientepreg();
    }

    /**
     * Saves only the two extras, so a recreated activity reloads the same question set while
     * position, score and order codes start over.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("MODO", mode);
        outState.putString("MODOS", level);
    }

    /**
     * Supplies the test menu whose four items onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_examen, menu);
        return true;
    }

    /**
     * Releases what this activity started: the ad view, the countdown so no tick runs after
     * destruction, the speech engine and the last media player.
     */
    @Override
    protected void onDestroy() {

        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        if (cuentaatras != null) {
            cuentaatras.cancel();
        }
        if (tts != null) {
            tts.shutdown();
        }
        if (pito != null) {
            pito.release();
        }

    }

    /**
     * Checked state of the two automatic-correction options; it starts with the second, off,
     * checked to match the default false of pistaactivada, and the dialog writes back into it so
     * the last choice shows the next time it opens.
     */
    boolean[] vectorfinal = {false, true};
    /**
     * Checked state for the wrong-questions dialog, starting on the continue-normal option to
     * match the default false of siguiente.
     */
    boolean[] opcionesfalladas = { false, true};

    /**
     * Handles the four menu items: automatic correction, wrong-question review, sharing the
     * current question and opening settings. The two dialogs use multi-choice lists but behave as
     * single choice: each tap checks only the tapped item and unchecks the other, both in the
     * backing array and in the list view, and a tap that checks an item applies it and closes the
     * dialog. Re-tapping the item already checked arrives with isChecked false, is re-checked by
     * the loop and leaves the dialog open.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.correccionautomaticamenu){

            AlertDialog.Builder constructor = new AlertDialog.Builder(Test_Normal.this,R.style.AlertDialogStyle);
            constructor.setTitle("CORRECCION AUTOMATICA");
            String[] botones = {"Activado Correccion Automatica", "Desactivado Correccion Automatica"};

            constructor.setMultiChoiceItems(botones, vectorfinal, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    for (int i = 0; i < vectorfinal.length; i++){
                        if(i==which){
                            vectorfinal[i]=true;
                            ((AlertDialog) dialog).getListView().setItemChecked(i,true);
                        }else{
                            vectorfinal[i]=false;
                            ((AlertDialog) dialog).getListView().setItemChecked(i,false);
                        }
                    }
                    // Only a tap that checks an item changes the setting; pistaactivada then
                    // applies from the next answer tap on.
                    if(isChecked==true){
                        if(which==0){
                            pistaactivada = true;
                        }else if(which==1){
                            pistaactivada = false;
                        }

                        dialog.dismiss();
                    }
                }
            });
            constructor.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Not cancelable, so only a choice or Cancelar closes the dialog.
            constructor.setCancelable(false);

            AlertDialog dialog = constructor.create();

            dialog.show();

            return true;
        }else if(id == R.id.preguntasfalladas){
            // Next is re-enabled before either choice, since switching lists starts a new range
            // for the end-of-list check.
            if (next.isEnabled() == false) {

                next.setEnabled(true);
            }
            AlertDialog.Builder constructor = new AlertDialog.Builder(Test_Normal.this,R.style.AlertDialogStyle);
            constructor.setTitle("PREGUNTAS FALLADAS");
            String[] botones = {"Ver preguntas falladas", "Continuar test normal"};

            constructor.setMultiChoiceItems(botones, opcionesfalladas, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    for (int i = 0; i < opcionesfalladas.length; i++){
                        if(i==which){
                            opcionesfalladas[i]=true;
                            ((AlertDialog) dialog).getListView().setItemChecked(i,true);
                        }else{
                            opcionesfalladas[i]=false;
                            ((AlertDialog) dialog).getListView().setItemChecked(i,false);
                        }
                    }
                    if(isChecked==true){
                        if(which==0){
                            // Review needs at least one wrong question; otherwise mostrarmalpreg
                            // would read past the end of fallos.
                            if(fallos.isEmpty() == true){

                                Toast.makeText(Test_Normal.this, "No tiene preguntas falladas", Toast.LENGTH_SHORT).show();
                            }else{
                                // empezar makes siguientemalpreg show the entry at numeroactual
                                // without moving past it.
                                siguiente = true;
                                empezar = true;
                                siguientemalpreg();
                            }

                        }else if(which==1){
                            // firstQ makes siguientepreg repaint the question at index without
                            // grading it again or moving on, so the normal test resumes where it
                            // was left.
                            siguiente = false;
                            firstQ = true;
                            siguientepreg();
                        }

                        dialog.dismiss();
                    }
                }
            });
            constructor.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            constructor.setCancelable(false);

            AlertDialog dialog = constructor.create();

            dialog.show();

            return true;
        }else if(id == R.id.compartirpregunta){
            // Shares the texts currently on screen, already decrypted and in their shown order,
            // one per line.
            String preguntafinal = pregunta.getText() + "\n" + respuestauno.getText() + "\n" + respuestados.getText() + "\n" + respuestatres.getText() + "\n" + respuestacuatro.getText();
            Intent ai = new Intent(Intent.ACTION_SEND);
            ai.setType("text/plain");
            // setPackage limits the intent to WhatsApp; when that app is absent, startActivity
            // throws ActivityNotFoundException, which is caught below with a message.
            ai.setPackage("com.whatsapp");
            ai.putExtra(Intent.EXTRA_TEXT, preguntafinal);
            try {
                startActivity(ai);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(Test_Normal.this, "Whatsapp no esta instalado", Toast.LENGTH_SHORT).show();
            }
            return true;
        }else if(id == R.id.ajustesmenu){
            // Opening settings finishes this activity without calling soloestatisticas, so no
            // score is saved on this path; new settings take effect when a test is started again,
            // since they are read only in onCreate.
            Intent x = new Intent(getApplicationContext(), Ajustes.class);
            startActivity(x);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused while the activity is not in front, before the superclass call.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        // The banner resumes only after the superclass has resumed the activity.
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
}
