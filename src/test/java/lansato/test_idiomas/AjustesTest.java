/*
 * Robolectric tests that save choices through the settings screen and then check a screen opened
 * afterwards, using helpers from TestAleatorioTest and ExamenTest. Each test picks spinner items
 * by label, clicks guardar, then reads views, shadows or stored preferences. The cases cover the
 * test screen's look, its timer, sound, speech and statistics switches, the exam pages' colour and
 * size, and reopening settings with the first entry clearing a key.
 */
package lansato.test_idiomas;

import static lansato.test_idiomas.ExamenTest.failedPage;
import static lansato.test_idiomas.ExamenTest.page;
import static lansato.test_idiomas.TestAleatorioTest.prefs;
import static lansato.test_idiomas.TestAleatorioTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AjustesTest {

    /**
     * setup() runs create, start and resume, so the saved values are already loaded into the
     * spinners.
     */
    static Ajustes open() {
        return Robolectric.buildActivity(Ajustes.class).setup().get();
    }

    /**
     * Matches by label rather than position. A label the spinner does not offer fails the test at
     * once.
     */
    static void choose(Ajustes ajustes, int spinner, String value) {
        Spinner desplegable = ajustes.findViewById(spinner);
        for (int i = 0; i < desplegable.getCount(); i++) {
            if (desplegable.getItemAtPosition(i).toString().equals(value)) {
                desplegable.setSelection(i);
                return;
            }
        }
        throw new AssertionError(value + " is not offered");
    }

    /**
     * Gives the drawable resource the view's background was created from, read through its
     * Robolectric shadow.
     */
    static int drawableId(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void savedLookChangesTheTestScreen() {
        Ajustes ajustes = open();
        choose(ajustes, R.id.tamanoletra, "18");
        choose(ajustes, R.id.fondo, "Madera");
        choose(ajustes, R.id.flecha, "Flecha Verde");
        ajustes.findViewById(R.id.guardar).performClick();
        // guardar finishes the activity, so isFinishing shows the click reached it.
        assertTrue(ajustes.isFinishing());

        Test_aleatorio test = start("ingles");
        // With 18 saved, the test expects 28 on the question text and 18 on an answer.
        assertEquals(28f, ((TextView) test.findViewById(R.id.pregunta)).getTextSize(), 0);
        assertEquals(18f, ((TextView) test.findViewById(R.id.respuestauno)).getTextSize(), 0);
        assertEquals(R.drawable.fondomadera, drawableId(test.findViewById(R.id.linearLayout203)));
        // Flecha Verde gives button flechaverde and button3 flechaverdeizq.
        assertEquals(R.drawable.flechaverde, drawableId(test.findViewById(R.id.button)));
        assertEquals(R.drawable.flechaverdeizq, drawableId(test.findViewById(R.id.button3)));
    }

    @Test
    public void savedSwitchesTurnOnTimerSoundAndSpeechAndStopStatistics() {
        Ajustes ajustes = open();
        choose(ajustes, R.id.tiempo, "5");
        choose(ajustes, R.id.estadisticas, "No guardar");
        ((CheckBox) ajustes.findViewById(R.id.sonido)).setChecked(true);
        ((CheckBox) ajustes.findViewById(R.id.textovoz)).setChecked(true);
        ajustes.findViewById(R.id.guardar).performClick();

        // Every data source reports a 300 ms duration and no preparation delay, so the shadow
        // player can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Test_aleatorio test = start("ingles");
        assertEquals(View.VISIBLE, test.findViewById(R.id.tiempoexamen).getVisibility());
        // After one click on button3, the screen has a started player and a speech engine whose
        // text begins with the question shown.
        test.findViewById(R.id.button3).performClick();
        assertNotNull(test.player);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(test.player).getState());
        assertNotNull(test.tts);
        assertTrue(test.speechText.startsWith(TestAleatorioTest.text(test, R.id.pregunta)));
        // El sonido y la voz de la pregunta anterior se liberan al pasar a otra
        MediaPlayer firstPlayer = test.player;
        TextToSpeech firstSpeech = test.tts;
        test.findViewById(R.id.button3).performClick();
        // A second click moves on, and the first player must have reached END and the first speech
        // engine must be shut down.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPlayer).getState());
        assertTrue(shadowOf(firstSpeech).isShutdown());

        // With "No guardar" saved, leaving with back stores no estadisticastemas key.
        test.onBackPressed();
        assertFalse(prefs().contains("estadisticastemas"));
    }

    @Test
    public void savedColourAndSizeReachTheExamPages() {
        Ajustes ajustes = open();
        choose(ajustes, R.id.colorletra, "Azul");
        choose(ajustes, R.id.tamanoletra, "14");
        ajustes.findViewById(R.id.guardar).performClick();

        Examen_Viewpager exam = ExamenTest.start();
        TextView pregunta = page(exam, 0).findViewById(R.id.pregunta);
        // Azul is expected as #1f2fe1. Size 14 gives 24 on the question page but 14 on a failed
        // page's answer.
        assertEquals(Color.parseColor("#1f2fe1"), pregunta.getCurrentTextColor());
        assertEquals(24f, pregunta.getTextSize(), 0);

        String first = pregunta.getText().toString();
        exam.findViewById(R.id.corregir).performClick();
        // Runs the pending main-looper work so the failed pages exist after the adapter swap.
        ShadowLooper.idleMainLooper();
        // The first question was left unanswered, so it is always among the failed pages that
        // failedPage searches by its text.
        TextView failed = failedPage(exam, first).findViewById(R.id.respuestauno);
        assertEquals(Color.parseColor("#1f2fe1"), failed.getCurrentTextColor());
        assertEquals(14f, failed.getTextSize(), 0);
    }

    @Test
    public void reopenedSettingsShowWhatIsSavedAndDefaultLeavesItUnset() {
        Ajustes ajustes = open();
        choose(ajustes, R.id.colorletra, "Azul");
        choose(ajustes, R.id.numeropreguntas, "10");
        ajustes.findViewById(R.id.guardar).performClick();

        Ajustes again = open();
        // A string value (Azul) and an int value (10) both come back selected, the int through its
        // text form.
        assertEquals("Azul", ((Spinner) again.findViewById(R.id.colorletra)).getSelectedItem());
        assertEquals("10", ((Spinner) again.findViewById(R.id.numeropreguntas)).getSelectedItem());
        choose(again, R.id.colorletra, "Por defecto");
        again.findViewById(R.id.guardar).performClick();
        // The first entry removes colorletra, while numeropreguntas keeps 10, since the int
        // spinners always store their selection.
        assertFalse(prefs().contains("colorletra"));
        assertEquals(10, prefs().getInt("numeropreguntas", 0));
    }
}
