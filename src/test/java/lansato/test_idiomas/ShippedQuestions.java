package lansato.test_idiomas;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * What the shipped question file (assets/coiny.ttf) holds once decrypted: each question with its
 * right answer (respuestaA), so that a test can find the view that shows it.
 */
final class ShippedQuestions {

    static final int COUNT = 6;
    /**
     * The array order gives the view numbers 1 to 4 used by the helpers below.
     */
    static final int[] ANSWER_VIEWS = {R.id.respuestauno, R.id.respuestados, R.id.respuestatres, R.id.respuestacuatro};
    static final Map<String, String> RIGHT = new HashMap<>();

    static {
        RIGHT.put("¿Cómo se dice 'perro' en inglés?", "Dog");
        RIGHT.put("Completa: She ___ a teacher.", "is");
        RIGHT.put("¿Cuál es el pasado de 'go'?", "went");
        RIGHT.put("¿Qué significa 'apple'?", "manzana");
        RIGHT.put("Elige el plural de 'child'.", "children");
        RIGHT.put("Traduce: 'Buenos días'.", "Good morning");
    }

    // Vista (1-4) que muestra la respuesta correcta de la pregunta en pantalla
    static int rightView(View screen) {
        // A question missing from RIGHT gives null here, which matches no view and ends in the
        // AssertionError.
        String right = RIGHT.get(((TextView) screen.findViewById(R.id.pregunta)).getText().toString());
        for (int i = 0; i < 4; i++) {
            if (((TextView) screen.findViewById(ANSWER_VIEWS[i])).getText().toString().equals(right)) {
                return i + 1;
            }
        }
        throw new AssertionError("the right answer is not on screen");
    }

    static TextView answer(View screen, int view) {
        // view is 1-based; 0 or 5 throws ArrayIndexOutOfBoundsException.
        return screen.findViewById(ANSWER_VIEWS[view - 1]);
    }

    static int wrongView(View screen) {
        // Takes the next view round the ring (1→2, 4→1), so it is never the right one.
        return rightView(screen) % 4 + 1;
    }
}
