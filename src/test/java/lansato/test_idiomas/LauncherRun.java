package lansato.test_idiomas;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start command, not a test of the suite (the pom leaves it out): starts the launcher
 * under Robolectric, the app's host here, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {

    @Test
    public void start() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + launcher.getTitle() + " ==");
        print(launcher.findViewById(android.R.id.content));
        // This is null when no dialog was shown, for example once a consent choice has been
        // stored.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        if (consent != null) {
            System.out.println("-- dialogo: " + shadowOf(consent).getTitle() + " --");
            for (CharSequence item : shadowOf(consent).getItems()) {
                System.out.println("  ( " + item + " )");
            }
        }
    }

    /**
     * Walks the view tree and prints only text views (buttons included). Other leaf views print
     * nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  [ " + ((TextView) view).getText() + " ]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
