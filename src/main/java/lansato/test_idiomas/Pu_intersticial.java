package lansato.test_idiomas;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened when a test is left with back, in place of the interstitial ad. The ad service has only a
 * stand-in here, so no ad shows and it goes on to the launcher.
 */
public class Pu_intersticial extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent inicio = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes the screens above the launcher in this task instead of stacking another
        // launcher on top; finish() then removes this screen as well.
        inicio.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(inicio);
        finish();
    }
}
