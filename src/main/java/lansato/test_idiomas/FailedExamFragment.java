/*
 * Displays one already answered exam question for review, built from a single semicolon-separated
 * string passed as the fragment argument. onCreate splits the string into parts, and onCreateView
 * binds five TextViews, reads the style fields and calls orderOptions, which starts a fixed chain
 * orderOptions, colorMark, correctAnswer, tamanio, color, tipo, each step calling the next at its
 * end. Field indices are 0 question, 1 to 4 answer texts, 5 an order code 0 to 23, 6 the slot
 * painted green, 7 the slot painted red, 8 font name, 9 colour name and 10 text size. Red is
 * painted before green, so a slot named by both ends up green.
 */
package lansato.test_idiomas;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FailedExamFragment extends Fragment {
    /**
     * Set in onCreate and read by every display method; indices up to 10 are used, so at least 11
     * fields are needed. String.split drops trailing empty fields, so an argument ending in empty
     * fields gives a shorter array and an index exception.
     */
    private String[] parts;
    private String argument;
    TextView pregunta, respuestaA, respuestaB, respuestaC, respuestaD;
    int order = 0;
    /**
     * Text size parsed from parts[10]; 0 means the sizes set by the layout are kept.
     */
    int tamanio = 0;
    /**
     * Font chosen in tipo; it stays as before, null on the first run, when the font name matches
     * none of the listed names.
     */
    Typeface tipo;
    String color;
    String tipoLetra;

    /**
     * Stores the raw semicolon string under the key "parametro", which onCreate reads back;
     * passing it as fragment arguments lets it survive re-creation of the fragment.
     */
    public static FailedExamFragment newInstance(String param1) {
        FailedExamFragment fragment = new FailedExamFragment();
        Bundle args = new Bundle();
        args.putString("parametro", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // All five views are bound before orderOptions runs, since every step of the chain writes
        // to them.
        View root = inflater.inflate(R.layout.examen_fragment_content_falladas, container, false);
        pregunta = root.findViewById(R.id.pregunta);
        respuestaA = root.findViewById(R.id.respuestauno);
        respuestaB = root.findViewById(R.id.respuestados);
        respuestaC = root.findViewById(R.id.respuestatres);
        respuestaD = root.findViewById(R.id.respuestacuatro);
        // The style fields are read before orderOptions because tamanio, color and tipo, later in
        // the chain, depend on them.
        tipoLetra = parts[8];
        color = parts[9];
        // Throws NumberFormatException if parts[10] is not an integer, for example when it is
        // empty.
        tamanio = Integer.valueOf(parts[10]);
        orderOptions();

        return root;

    }

    /**
     * Puts the question in pregunta and the answer texts from parts 1 to 4 into slots A to D in
     * the arrangement picked by parts[5]. The 24 codes cover every permutation: 0 to 5 put
     * parts[1] in A, 6 to 11 parts[2], 12 to 17 parts[3] and 18 to 23 parts[4]. For example, code
     * 8 shows parts 2, 4, 3, 1 in A to D. A code outside 0 to 23 leaves the answer views untouched
     * by this method, and the chain still continues.
     */
    public void orderOptions() {
        order = Integer.valueOf(parts[5]);
        pregunta.setText(parts[0]);
        if (order == 0) {
            respuestaA.setText(parts[1]);
            respuestaB.setText(parts[2]);
            respuestaC.setText(parts[3]);
            respuestaD.setText(parts[4]);
        } else if (order == 1) {
            respuestaA.setText(parts[1]);
            respuestaB.setText(parts[3]);
            respuestaC.setText(parts[2]);
            respuestaD.setText(parts[4]);
        } else if (order == 2) {
            respuestaA.setText(parts[1]);
            respuestaB.setText(parts[4]);
            respuestaC.setText(parts[3]);
            respuestaD.setText(parts[2]);
        } else if (order == 3) {
            respuestaA.setText(parts[1]);
            respuestaB.setText(parts[2]);
            respuestaC.setText(parts[4]);
            respuestaD.setText(parts[3]);
        } else if (order == 4) {
            respuestaA.setText(parts[1]);
            respuestaB.setText(parts[3]);
            respuestaC.setText(parts[4]);
            respuestaD.setText(parts[2]);
        } else if (order == 5) {
            respuestaA.setText(parts[1]);
            respuestaB.setText(parts[4]);
            respuestaC.setText(parts[2]);
            respuestaD.setText(parts[3]);
        } else if (order == 6) {
            respuestaA.setText(parts[2]);
            respuestaB.setText(parts[1]);
            respuestaC.setText(parts[3]);
            respuestaD.setText(parts[4]);
        } else if (order == 7) {
            respuestaA.setText(parts[2]);
            respuestaB.setText(parts[3]);
            respuestaC.setText(parts[1]);
            respuestaD.setText(parts[4]);
        } else if (order == 8) {
            respuestaA.setText(parts[2]);
            respuestaB.setText(parts[4]);
            respuestaC.setText(parts[3]);
            respuestaD.setText(parts[1]);
        } else if (order == 9) {
            respuestaA.setText(parts[2]);
            respuestaB.setText(parts[1]);
            respuestaC.setText(parts[4]);
            respuestaD.setText(parts[3]);
        } else if (order == 10) {
            respuestaA.setText(parts[2]);
            respuestaB.setText(parts[3]);
            respuestaC.setText(parts[4]);
            respuestaD.setText(parts[1]);
        } else if (order == 11) {
            respuestaA.setText(parts[2]);
            respuestaB.setText(parts[4]);
            respuestaC.setText(parts[1]);
            respuestaD.setText(parts[3]);
        } else if (order == 12) {
            respuestaA.setText(parts[3]);
            respuestaB.setText(parts[2]);
            respuestaC.setText(parts[1]);
            respuestaD.setText(parts[4]);
        } else if (order == 13) {
            respuestaA.setText(parts[3]);
            respuestaB.setText(parts[1]);
            respuestaC.setText(parts[2]);
            respuestaD.setText(parts[4]);
        } else if (order == 14) {
            respuestaA.setText(parts[3]);
            respuestaB.setText(parts[4]);
            respuestaC.setText(parts[1]);
            respuestaD.setText(parts[2]);
        } else if (order == 15) {
            respuestaA.setText(parts[3]);
            respuestaB.setText(parts[2]);
            respuestaC.setText(parts[4]);
            respuestaD.setText(parts[1]);
        } else if (order == 16) {
            respuestaA.setText(parts[3]);
            respuestaB.setText(parts[1]);
            respuestaC.setText(parts[4]);
            respuestaD.setText(parts[2]);
        } else if (order == 17) {
            respuestaA.setText(parts[3]);
            respuestaB.setText(parts[4]);
            respuestaC.setText(parts[2]);
            respuestaD.setText(parts[1]);
        } else if (order == 18) {
            respuestaA.setText(parts[4]);
            respuestaB.setText(parts[2]);
            respuestaC.setText(parts[3]);
            respuestaD.setText(parts[1]);
        } else if (order == 19) {
            respuestaA.setText(parts[4]);
            respuestaB.setText(parts[3]);
            respuestaC.setText(parts[2]);
            respuestaD.setText(parts[1]);
        } else if (order == 20) {
            respuestaA.setText(parts[4]);
            respuestaB.setText(parts[1]);
            respuestaC.setText(parts[3]);
            respuestaD.setText(parts[2]);
        } else if (order == 21) {
            respuestaA.setText(parts[4]);
            respuestaB.setText(parts[2]);
            respuestaC.setText(parts[1]);
            respuestaD.setText(parts[3]);
        } else if (order == 22) {
            respuestaA.setText(parts[4]);
            respuestaB.setText(parts[3]);
            respuestaC.setText(parts[1]);
            respuestaD.setText(parts[2]);
        } else if (order == 23) {
            respuestaA.setText(parts[4]);
            respuestaB.setText(parts[1]);
            respuestaC.setText(parts[2]);
            respuestaD.setText(parts[3]);
        }
        // Must run after the texts are placed, because colorMark and correctAnswer colour view
        // slots, not answer indices.
        colorMark();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView, so parts is ready by the time the views are bound.
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            argument = getArguments().getString("parametro");
        }
        // If no arguments were set, argument stays null and split throws a NullPointerException;
        // the fragment has to be created through newInstance.
        parts = argument.split(";");
    }
    /**
     * Paints red the slot named by parts[7], with "1" to "4" meaning A to D; any other value
     * paints nothing. correctAnswer runs afterwards, so its green replaces this red when both name
     * the same slot.
     */
    public void colorMark(){
        if (parts[7].equals("1")) {
            respuestaA.setBackgroundColor(Color.RED);
        } else if (parts[7].equals("2")) {
            respuestaB.setBackgroundColor(Color.RED);
        } else if (parts[7].equals("3")) {
            respuestaC.setBackgroundColor(Color.RED);
        } else if (parts[7].equals("4")) {
            respuestaD.setBackgroundColor(Color.RED);
        }
        correctAnswer();
    }
    /**
     * Paints green the slot named by parts[6]; as in colorMark the match is an exact string
     * comparison, so "01" or " 1" matches no slot.
     */
    public void correctAnswer() {
        if (parts[6].equals("1")) {
            respuestaA.setBackgroundColor(Color.GREEN);
        } else if (parts[6].equals("2")) {
            respuestaB.setBackgroundColor(Color.GREEN);
        } else if (parts[6].equals("3")) {
            respuestaC.setBackgroundColor(Color.GREEN);
        } else if (parts[6].equals("4")) {
            respuestaD.setBackgroundColor(Color.GREEN);
        }
        tamanio();
    }

    /**
     * Applies the size only when it is non-zero, making the question 10 units larger than the
     * answers; for example, 14 gives answers of 14 and a question of 24. The float setTextSize
     * overload takes scaled-pixel units.
     */
    public void tamanio() {
        if (tamanio != 0) {
            pregunta.setTextSize(10+tamanio);
            respuestaA.setTextSize(tamanio);
            respuestaB.setTextSize(tamanio);
            respuestaC.setTextSize(tamanio);
            respuestaD.setTextSize(tamanio);
        }
        color();
    }

    /**
     * Maps one of eight colour names to a fixed hex text colour for all five views; matching is
     * case-sensitive, and a null or unlisted name keeps the current colours.
     */
    public void color() {
        if(color!=null){
            if (color.equals("Blanco")) {
                pregunta.setTextColor(Color.parseColor("#f9f6f6"));
                respuestaA.setTextColor(Color.parseColor("#f9f6f6"));
                respuestaB.setTextColor(Color.parseColor("#f9f6f6"));
                respuestaC.setTextColor(Color.parseColor("#f9f6f6"));
                respuestaD.setTextColor(Color.parseColor("#f9f6f6"));
            } else if (color.equals("Negro")) {
                pregunta.setTextColor(Color.parseColor("#080808"));
                respuestaA.setTextColor(Color.parseColor("#080808"));
                respuestaB.setTextColor(Color.parseColor("#080808"));
                respuestaC.setTextColor(Color.parseColor("#080808"));
                respuestaD.setTextColor(Color.parseColor("#080808"));
            } else if (color.equals("Rojo")) {
                pregunta.setTextColor(Color.parseColor("#f20606"));
                respuestaA.setTextColor(Color.parseColor("#f20606"));
                respuestaB.setTextColor(Color.parseColor("#f20606"));
                respuestaC.setTextColor(Color.parseColor("#f20606"));
                respuestaD.setTextColor(Color.parseColor("#f20606"));
            } else if (color.equals("Amarillo")) {
                pregunta.setTextColor(Color.parseColor("#e1d11f"));
                respuestaA.setTextColor(Color.parseColor("#e1d11f"));
                respuestaB.setTextColor(Color.parseColor("#e1d11f"));
                respuestaC.setTextColor(Color.parseColor("#e1d11f"));
                respuestaD.setTextColor(Color.parseColor("#e1d11f"));
            } else if (color.equals("Azul")) {
                pregunta.setTextColor(Color.parseColor("#1f2fe1"));
                respuestaA.setTextColor(Color.parseColor("#1f2fe1"));
                respuestaB.setTextColor(Color.parseColor("#1f2fe1"));
                respuestaC.setTextColor(Color.parseColor("#1f2fe1"));
                respuestaD.setTextColor(Color.parseColor("#1f2fe1"));
            } else if (color.equals("Violeta")) {
                pregunta.setTextColor(Color.parseColor("#8a1fe1"));
                respuestaA.setTextColor(Color.parseColor("#8a1fe1"));
                respuestaB.setTextColor(Color.parseColor("#8a1fe1"));
                respuestaC.setTextColor(Color.parseColor("#8a1fe1"));
                respuestaD.setTextColor(Color.parseColor("#8a1fe1"));
            } else if (color.equals("Marron")) {
                pregunta.setTextColor(Color.parseColor("#c7631f"));
                respuestaA.setTextColor(Color.parseColor("#c7631f"));
                respuestaB.setTextColor(Color.parseColor("#c7631f"));
                respuestaC.setTextColor(Color.parseColor("#c7631f"));
                respuestaD.setTextColor(Color.parseColor("#c7631f"));
            } else if (color.equals("Rosa")) {
                pregunta.setTextColor(Color.parseColor("#da12af"));
                respuestaA.setTextColor(Color.parseColor("#da12af"));
                respuestaB.setTextColor(Color.parseColor("#da12af"));
                respuestaC.setTextColor(Color.parseColor("#da12af"));
                respuestaD.setTextColor(Color.parseColor("#da12af"));
            }
        }
        tipo();
    }

    /**
     * Loads from the app's assets the font file paired with tipoLetra; each name maps to its own
     * file, whose name does not always match the key, so both sides must be changed together.
     */
    public void tipo() {
        if (tipoLetra != null) {
            if (tipoLetra.equals("Arial")) {
                AssetManager am = getActivity().getAssets();
                tipo = Typeface.createFromAsset(am, "arial.ttf");
            } else if (tipoLetra.equals("Bodoni")) {
                AssetManager am = getActivity().getAssets();
                tipo = Typeface.createFromAsset(am, "bodoni.otf");
            } else if (tipoLetra.equals("Garamond")) {
                AssetManager am = getActivity().getAssets();
                tipo = Typeface.createFromAsset(am, "garamond.ttf");
            } else if (tipoLetra.equals("Patinio")) {
                AssetManager am = getActivity().getAssets();
                tipo = Typeface.createFromAsset(am, "patinio.ttf");
            } else if (tipoLetra.equals("Sanseiffic")) {
                AssetManager am = getActivity().getAssets();
                tipo = Typeface.createFromAsset(am, "sanseriffic.otf");
            } else if (tipoLetra.equals("Times new roman")) {
                AssetManager am = getActivity().getAssets();
                tipo = Typeface.createFromAsset(am, "timesnewromance.ttf");
            } else if (tipoLetra.equals("Sue Ellen")) {
                AssetManager am = getActivity().getAssets();
                tipo = Typeface.createFromAsset(am, "sueellenfrancisco.ttf");
            } else if (tipoLetra.equals("Lucida")) {
                AssetManager am = getActivity().getAssets();
                tipo = Typeface.createFromAsset(am, "lucida.ttf");
            } else if (tipoLetra.equals("Sansitaone")) {
                AssetManager am = getActivity().getAssets();
                tipo = Typeface.createFromAsset(am, "sansitaone.ttf");
            } else if (tipoLetra.equals("Tuffybold")) {
                AssetManager am = getActivity().getAssets();
                tipo = Typeface.createFromAsset(am, "tuffybold.otf");
            } else if (tipoLetra.equals("Tusj")) {
                AssetManager am = getActivity().getAssets();
                tipo = Typeface.createFromAsset(am, "tusj.ttf");
            }
        }
        // Applied in every case, so when no name matched, the previous tipo value, or null, is
        // passed to all five views.
        pregunta.setTypeface(tipo);
        respuestaA.setTypeface(tipo);
        respuestaB.setTypeface(tipo);
        respuestaC.setTypeface(tipo);
        respuestaD.setTypeface(tipo);

    }

}
