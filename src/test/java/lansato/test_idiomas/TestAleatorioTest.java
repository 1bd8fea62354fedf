/*
 * Exercises the random test screen: grading, hint, automatic correction, review of failed
 * questions, back and forward, recreation, the saved question limit, and decryption of the
 * question file by mode. Each test goes through the launcher or builds the screen with the
 * launcher's extras. It then compares the shown question with ShippedQuestions to click a right or
 * wrong answer. The LASPREFERENCIAS preferences are both input (question limit, salt) and output
 * (saved score). ExamenTest and TestNormalTest also use the static helpers here.
 */
package lansato.test_idiomas;

import static lansato.test_idiomas.ShippedQuestions.answer;
import static lansato.test_idiomas.ShippedQuestions.rightView;
import static lansato.test_idiomas.ShippedQuestions.wrongView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TestAleatorioTest {

    static SharedPreferences prefs() {
        // This is the same preferences file the screen uses, so tests can seed a limit or salt in
        // it and read the saved score back.
        return RuntimeEnvironment.getApplication().getSharedPreferences("LASPREFERENCIAS", Context.MODE_PRIVATE);
    }

    // Los extras con que el launcher abre cada pantalla
    static Intent extras(String modo) {
        return new Intent().putExtra("MODO", modo).putExtra("MODOS", "");
    }

    static Test_aleatorio start(String modo) {
        return Robolectric.buildActivity(Test_aleatorio.class, extras(modo)).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int background(View view) {
        // Expects a plain ColorDrawable; a view with no background would throw a
        // NullPointerException here, so views without a mark are checked with getBackground()
        // directly.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    // Elige una opcion del dialogo que abre un elemento del menu
    static void chooseInMenu(Activity activity, int item, int option) {
        // The menu item opens a list dialog; the latest dialog is taken as that one and the option
        // is clicked by its position.
        shadowOf(activity).clickMenuItem(item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
    }

    @Test
    public void runsFromTheLauncherCountsRightAnswersAndSavesTheScoreOnBack() {
        Test_aleatorio test = MainActivityTest.openFromLauncher(R.id.test_aleatorio, Test_aleatorio.class);
        View screen = test.getWindow().getDecorView();
        // With no saved limit, all six shipped questions make up the test.
        assertEquals("6", text(test, R.id.numerototalpreguntas));

        Set<String> shown = new HashSet<>();
        // Answers question index 1 wrong and the rest right, pressing next each time; six
        // iterations matching six distinct keys prove each question shows exactly once.
        for (int i = 0; i < ShippedQuestions.COUNT; i++) {
            shown.add(text(test, R.id.pregunta));
            answer(screen, i == 1 ? wrongView(screen) : rightView(screen)).performClick();
            test.findViewById(R.id.button3).performClick();
        }
        assertEquals(ShippedQuestions.RIGHT.keySet(), shown);
        // 6 questions with 1 wrong gives 5 right.
        assertEquals("5", text(test, R.id.numeropreguntascorrectas));
        assertEquals("Has terminado", ShadowToast.getTextOfLatestToast());
        // Past the last question a toast reports the end and the next button is disabled.
        assertFalse(test.findViewById(R.id.button3).isEnabled());

        test.onBackPressed();
        // 5 aciertos sobre 6 preguntas corregidas, en la escala de 10
        assertEquals("0,8", prefs().getString("estadisticastemas", null));
        // Back starts the interstitial, which in turn starts the launcher and finishes itself.
        Intent intersticial = shadowOf(test).getNextStartedActivity();
        assertEquals(Pu_intersticial.class.getName(), intersticial.getComponent().getClassName());
        Pu_intersticial ad = Robolectric.buildActivity(Pu_intersticial.class, intersticial).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void hintAndAutomaticCorrectionMarkTheRightViewGreen() {
        Test_aleatorio test = start("ingles");
        View screen = test.getWindow().getDecorView();
        // button2 is the hint: it paints the right answer GREEN before any answer is chosen.
        test.findViewById(R.id.button2).performClick();
        assertEquals(Color.GREEN, background(answer(screen, rightView(screen))));

        // Moves on first, so automatic correction is switched on for a question not yet answered.
        test.findViewById(R.id.button3).performClick();
        chooseInMenu(test, R.id.correccionautomaticamenu, 0);
        int wrong = wrongView(screen);
        answer(screen, wrong).performClick();
        // With automatic correction on, the chosen wrong answer turns CYAN and the right one GREEN
        // at once.
        assertEquals(Color.CYAN, background(answer(screen, wrong)));
        assertEquals(Color.GREEN, background(answer(screen, rightView(screen))));
    }

    @Test
    public void failedQuestionsReviewShowsOnlyTheQuestionsAnsweredWrong() {
        Test_aleatorio test = start("ingles");
        View screen = test.getWindow().getDecorView();
        // Read before answering, because the review must show exactly this question.
        String failed = text(test, R.id.pregunta);
        answer(screen, wrongView(screen)).performClick();
        test.findViewById(R.id.button3).performClick();
        answer(screen, rightView(screen)).performClick();
        test.findViewById(R.id.button3).performClick();

        // Two questions were answered and one was wrong, so the review holds only that one; next
        // ends it at once and leaves it on screen.
        chooseInMenu(test, R.id.preguntasfalladas, 0);
        assertEquals(failed, text(test, R.id.pregunta));
        test.findViewById(R.id.button3).performClick();
        assertEquals("Has terminado", ShadowToast.getTextOfLatestToast());
        assertEquals(failed, text(test, R.id.pregunta));
    }

    @Test
    public void goingBackAndForwardDoesNotGradeAQuestionTwice() {
        Test_aleatorio test = start("ingles");
        View screen = test.getWindow().getDecorView();
        answer(screen, rightView(screen)).performClick();
        test.findViewById(R.id.button3).performClick();
        // button goes back; stepping forward again over a graded question must not grade it again.
        test.findViewById(R.id.button).performClick();
        test.findViewById(R.id.button3).performClick();
        // The position reads 2, the right count stays 1, and the empty wrongList shows no failure
        // was added either.
        assertEquals("2", text(test, R.id.numeropreguntas));
        assertEquals("1", text(test, R.id.numeropreguntascorrectas));
        assertTrue(test.wrongList.isEmpty());
    }

    @Test
    public void recreatedScreenKeepsItsModeAndQuestions() {
        // recreate() destroys and rebuilds the activity; a shipped question on screen shows the
        // mode survived and the file was decrypted again.
        Test_aleatorio test = Robolectric.buildActivity(Test_aleatorio.class, extras("ingles")).setup().recreate().get();
        assertTrue(ShippedQuestions.RIGHT.containsKey(text(test, R.id.pregunta)));
    }

    @Test
    public void savedQuestionLimitEndsTheTestEarly() {
        // commit() writes synchronously, so the limit is stored before setup() reads it.
        prefs().edit().putInt("numeropreguntas", 2).commit();
        Test_aleatorio test = start("ingles");
        assertEquals("2", text(test, R.id.numerototalpreguntas));
        test.findViewById(R.id.button3).performClick();
        // The position stops at 2, and the next press only shows the end toast.
        assertEquals("2", text(test, R.id.numeropreguntas));
        test.findViewById(R.id.button3).performClick();
        assertEquals("Has terminado", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(test, R.id.numeropreguntas));

        // Un limite mayor que el bloque acaba en su ultima pregunta
        prefs().edit().putInt("numeropreguntas", 10).commit();
        Test_aleatorio all = start("ingles");
        // A limit of 10 is capped at the 6 questions the block holds.
        assertEquals("6", text(all, R.id.numerototalpreguntas));
        for (int i = 0; i < ShippedQuestions.COUNT; i++) {
            // Five presses reach question 6 and the sixth ends the test.
            all.findViewById(R.id.button3).performClick();
        }
        assertEquals("Has terminado", ShadowToast.getTextOfLatestToast());
        assertEquals("6", text(all, R.id.numeropreguntas));
    }

    @Test
    public void questionsOnlyDecryptWithTheKeyOfTheirModeAndSalt() {
        Test_aleatorio otherMode = start("frances");
        // Another mode still counts six questions, but its key leaves the question text empty.
        assertEquals("6", text(otherMode, R.id.numerototalpreguntas));
        assertEquals("", text(otherMode, R.id.pregunta));

        // A stored salt also changes the key for ingles, and its question text comes out empty
        // too.
        prefs().edit().putString("contrasenaenblanco", "sal").commit();
        assertEquals("", text(start("ingles"), R.id.pregunta));
    }
}
