/*
 * Checks that every launcher button starts its screen with the same MODO and MODOS extras, and
 * that the consent dialog appears on the first start only. openFromLauncher is shared by the other
 * test classes. It builds the launcher, clicks one button and builds the target activity from the
 * intent that click recorded, so each screen starts the way a user would reach it.
 */
package lansato.test_idiomas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Abre una pantalla como lo hace el usuario: desde su boton del launcher, con sus extras
    static <T extends Activity> T openFromLauncher(int button, Class<T> screen) {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcher.findViewById(button).performClick();
        // Handing the recorded intent to buildActivity is what gives the screen the launcher's
        // extras.
        return Robolectric.buildActivity(screen, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void opensEachScreenWithItsExtras() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // buttons and screens are parallel arrays: each index pairs a button with the activity it
        // must start.
        int[] buttons = {R.id.test_normal, R.id.test_aleatorio, R.id.examen, R.id.bluetooth, R.id.ajustes};
        Class<?>[] screens = {Test_Normal.class, Test_aleatorio.class, Examen_Viewpager.class, Bluetoo_inicio.class, Ajustes.class};
        for (int i = 0; i < buttons.length; i++) {
            launcher.findViewById(buttons[i]).performClick();
            // Consuming each intent right after its click keeps every button paired with its own
            // intent.
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("ingles", started.getStringExtra("MODO"));
            assertEquals("", started.getStringExtra("MODOS"));
        }
    }

    @Test
    public void asksForConsentOnce() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(form);
        // Choosing an item stores a consent status, so a later launcher start finds it already
        // known.
        shadowOf(form).clickOnItem(1);

        // Without the reset the first dialog would still be returned, and the null check could
        // never pass.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
