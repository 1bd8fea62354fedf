/*
 * Checks that the normal test screen, opened from the launcher, still runs without reading a
 * question file: zero questions, an end toast on next and the interstitial on back. It also checks
 * that its mode and level fields survive a recreate.
 */
package lansato.test_idiomas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestNormalTest {

    // Sus nombres de bloque y de archivo estan ocultos (vacios): no lee ninguno y corre sin preguntas
    @Test
    public void runsWithoutItsHiddenQuestionFile() {
        Test_Normal test = MainActivityTest.openFromLauncher(R.id.test_normal, Test_Normal.class);
        assertEquals("0", TestAleatorioTest.text(test, R.id.numerototalpreguntas));
        assertEquals("", TestAleatorioTest.text(test, R.id.pregunta));

        test.findViewById(R.id.button3).performClick();
        assertEquals("Has terminado", ShadowToast.getTextOfLatestToast());
        test.onBackPressed();
        // As in the random test, back leads to the interstitial even though nothing was answered.
        assertEquals(Pu_intersticial.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreatedScreenKeepsItsModeAndBlock() {
        Test_Normal test = Robolectric.buildActivity(Test_Normal.class, TestAleatorioTest.extras("ingles")).setup().recreate().get();
        // Both fields are read after recreate() has rebuilt the screen from the same intent.
        assertEquals("ingles", test.mode);
        assertEquals("", test.level);
    }
}
