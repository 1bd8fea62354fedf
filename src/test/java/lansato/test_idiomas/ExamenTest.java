/*
 * Runs the exam screen, a ViewPager of question fragments, from the launcher and checks how marked
 * answers are stored and how correction rebuilds the pager. Helpers find a page either by the
 * question index its fragment holds or, after correction, by the question text a failed page
 * shows, so they only work while the pager keeps that fragment created. ShippedQuestions gives the
 * right and wrong answer views, and the static answer lists on Examen_Viewpager are read directly.
 */
package lansato.test_idiomas;

import static lansato.test_idiomas.ShippedQuestions.answer;
import static lansato.test_idiomas.ShippedQuestions.rightView;
import static lansato.test_idiomas.ShippedQuestions.wrongView;
import static lansato.test_idiomas.TestAleatorioTest.background;
import static lansato.test_idiomas.TestAleatorioTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExamenTest {

    static Examen_Viewpager start() {
        return MainActivityTest.openFromLauncher(R.id.examen, Examen_Viewpager.class);
    }

    /**
     * Jumps without smooth scrolling, then idles the main looper so the pager creates the new
     * page's fragments before the test looks them up.
     */
    static void goTo(Examen_Viewpager exam, int page) {
        ((ViewPager) exam.findViewById(R.id.paginas)).setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
    }

    // La pagina de la pregunta con ese indice, mientras el ViewPager la tenga creada
    static View page(Examen_Viewpager exam, int index) {
        for (Fragment fragment : exam.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExamQuestionFragment && ((ExamQuestionFragment) fragment).indicePregunta == index) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page for question " + index);
    }

    /**
     * Matches a failed page by the question text it shows and returns the first created fragment
     * that matches, throwing if none does.
     */
    static View failedPage(Examen_Viewpager exam, String question) {
        for (Fragment fragment : exam.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FailedExamFragment
                    && ((TextView) fragment.getView().findViewById(R.id.pregunta)).getText().toString().equals(question)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no failed page for " + question);
    }

    static String question(View page) {
        return ((TextView) page.findViewById(R.id.pregunta)).getText().toString();
    }

    @Test
    public void storesEachAnswerAtItsIndexAndCorrectionShowsScoreAndFailedPages() {
        Examen_Viewpager exam = start();
        // respuestasMarcadas is static and sized at start to the question count, one slot per
        // question.
        assertEquals(ShippedQuestions.COUNT, Examen_Viewpager.respuestasMarcadas.size());
        int right0 = rightView(page(exam, 0));
        answer(page(exam, 0), right0).performClick();
        goTo(exam, 1);
        View page1 = page(exam, 1);
        int wrong1 = wrongView(page1);
        answer(page1, wrong1).performClick();
        assertEquals(right0, (int) Examen_Viewpager.respuestasMarcadas.get(0));
        assertEquals(wrong1, (int) Examen_Viewpager.respuestasMarcadas.get(1));
        assertEquals(rightView(page1), (int) Examen_Viewpager.respuestasCorrectas.get(1));
        // An unanswered slot holds 0, because answer views are numbered 1 to 4.
        assertEquals(0, (int) Examen_Viewpager.respuestasMarcadas.get(2));

        // Going to page 4 puts page 0 beyond the pager's default offscreen limit of one, so coming
        // back rebuilds its view and the CYAN mark must be restored from the stored answer.
        goTo(exam, 4);
        goTo(exam, 0);
        assertEquals(Color.CYAN, background(answer(page(exam, 0), right0)));

        // Read before correcting, because correction replaces the question pages with failed
        // pages.
        String failed = question(page1);
        exam.findViewById(R.id.corregir).performClick();
        ShadowLooper.idleMainLooper();
        // One right answer out of six: question 1 was wrong and four were left unanswered.
        assertEquals("Aciertos: 1 de 6", text(exam, R.id.puntuacion));
        // 5 pages = 1 wrong answer + 4 unanswered questions, each turned into a failed page.
        assertEquals(5, ((ViewPager) exam.findViewById(R.id.paginas)).getAdapter().getCount());
        View failedPage = failedPage(exam, failed);
        // On a failed page the marked wrong answer is RED and the right one GREEN.
        assertEquals(Color.RED, background(answer(failedPage, wrong1)));
        assertEquals(Color.GREEN, background(answer(failedPage, rightView(failedPage))));
    }

    @Test
    public void unansweredQuestionIsFailedWithItsRightAnswerShown() {
        Examen_Viewpager exam = start();
        String first = question(page(exam, 0));
        exam.findViewById(R.id.corregir).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Aciertos: 0 de 6", text(exam, R.id.puntuacion));

        View failedPage = failedPage(exam, first);
        int right = rightView(failedPage);
        // Walks answer views 1 to 4; only the right one gets a background, and the rest have none
        // because nothing was marked.
        for (int view = 1; view <= 4; view++) {
            if (view == right) {
                assertEquals(Color.GREEN, background(answer(failedPage, view)));
            } else {
                assertNull(answer(failedPage, view).getBackground());
            }
        }
    }
}
