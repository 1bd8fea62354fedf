/*
 * Shows one exam question with four answer choices, all packed into a single semicolon-separated
 * argument string. onCreate splits the string into parts. onCreateView reads the style fields and
 * the question index, fills the views in the shuffled order, then restores any earlier choice.
 * populateViews ends a fixed chain, applyTextSize then applyTextColor then applyTypeface, so text,
 * size, colour and font are applied in one pass. A tap on an answer writes both the tapped view
 * number and the view holding the right answer into the static lists of Examen_Viewpager, at this
 * question's index.
 */
package lansato.test_idiomas;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The fragment keeps the tapped answer only for the length of one click; the lasting record of
 * each answer lives in the lists of Examen_Viewpager.
 */
public class ExamQuestionFragment extends Fragment {

    /**
     * Typeface loaded by the most recent applyTypeface call; it keeps its value between calls when
     * the font name matches no case.
     */
    Typeface tipografia;
    String nombreFuente;
    String nombreColor;
    TextView pregunta, resUno, resDos, resTres, resCuatro;
    /**
     * Raw argument string; onCreate splits it on ";" into the fields below.
     */
    private String mParam;
    /**
     * Field layout: 0 question, 1 to 4 answers (1 is the right one), 5 order number, 6 font name,
     * 7 colour name, 8 text size, 9 question index.
     */
    private String[] parts;
    /**
     * Slot this question uses in the shared lists of Examen_Viewpager.
     */
    int indicePregunta = 0;
    /**
     * View just tapped, 1 to 4; it holds 0 at all other times because saveAnswer resets it.
     */
    int rSelect = 0;
    /**
     * Shuffle number read from parts[5]; only 0 to 23 are handled, one for each way to arrange
     * four answers.
     */
    int ordenRespuestas = 0;
    /**
     * View (1 to 4) that shows parts[1]; it stays 0 if the order number matches no case.
     */
    int esCorrecta = 0;
    /**
     * Answer text size; 0 keeps the sizes from the layout.
     */
    int tamañoTexto = 0;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the data
     * comes from the arguments Bundle instead.
     */
    public ExamQuestionFragment(){
    }

    /**
     * Packs the whole question string into the arguments Bundle, so it is still there when the
     * framework rebuilds the fragment.
     */
    public static ExamQuestionFragment newInstance (String parametro){
        ExamQuestionFragment esteFragment = new ExamQuestionFragment();
        Bundle args = new Bundle();
        args.putString("parametro", parametro);
        esteFragment.setArguments(args);
        return esteFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflador, ViewGroup contenedor, Bundle instanciaGuardada){
        // attachToRoot is false because the fragment container attaches the returned view itself.
        View vista = inflador.inflate(R.layout.examen_fragment_content, contenedor, false);

        // Obtener los textViews
        pregunta = vista.findViewById(R.id.pregunta);
        resUno = vista.findViewById(R.id.respuestauno);
        resDos = vista.findViewById(R.id.respuestados);
        resTres = vista.findViewById(R.id.respuestatres);
        resCuatro = vista.findViewById(R.id.respuestacuatro);

        // Obtener el color y la fuente
        nombreFuente = parts[6];
        // These fields must be set before populateViews runs, because its chain of apply methods
        // reads them. Integer.valueOf throws NumberFormatException if parts[8] or parts[9] is not
        // an integer.
        nombreColor = parts[7];

        // Obtener el tamaño del texto
        tamañoTexto = Integer.valueOf(parts[8]);

        // Set onclickListeners
        resUno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of steps matters: the tapped view turns cyan first, and
                // clearBackgrounds then reads rSelect to clear the other three. saveAnswer comes
                // last because it resets rSelect to 0, and after that clearBackgrounds would clear
                // nothing.
                rSelect = 1;
                resUno.setBackgroundColor(Color.CYAN);
                clearBackgrounds();
                saveAnswer();
            }
        });

        resDos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rSelect = 2;
                resDos.setBackgroundColor(Color.CYAN);
                clearBackgrounds();
                saveAnswer();
            }
        });

        resTres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rSelect = 3;
                resTres.setBackgroundColor(Color.CYAN);
                clearBackgrounds();
                saveAnswer();
            }
        });

        resCuatro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rSelect = 4;
                resCuatro.setBackgroundColor(Color.CYAN);
                clearBackgrounds();
                saveAnswer();
            }
        });

        // Obtener el indice de la pregunta
        indicePregunta = Integer.valueOf(parts[9]);

        // Poblar los campos de texto
        populateViews();

        // Destacar la respuesta seleccionada
        highlightSelected();

        return  vista;

    }

    /**
     * Sets the question text, places parts[1] to parts[4] into the four views in the arrangement
     * chosen by parts[5], records which view got parts[1], and then starts the style chain.
     */
    public void populateViews(){
        // Orders come in blocks of six by the field shown in the first view: 0 to 5 put field 1
        // there, 6 to 11 field 2, 12 to 17 field 3 and 18 to 23 field 4. Within each block the
        // other three fields rotate.
        ordenRespuestas = Integer.valueOf(parts[5]);
        pregunta.setText(parts[0]);

        // Example: order 14 shows fields 3, 4, 1, 2 in views one to four, so field 1 sits in the
        // third view and esCorrecta becomes 3. An order of 24 or above, or below 0, leaves the
        // layout's own answer texts in place.
        if(ordenRespuestas == 0){
            resUno.setText(parts[1]);
            resDos.setText(parts[2]);
            resTres.setText(parts[3]);
            resCuatro.setText(parts[4]);
        }else if(ordenRespuestas == 1){
            resUno.setText(parts[1]);
            resDos.setText(parts[3]);
            resTres.setText(parts[2]);
            resCuatro.setText(parts[4]);
        }else if(ordenRespuestas == 2){
            resUno.setText(parts[1]);
            resDos.setText(parts[4]);
            resTres.setText(parts[3]);
            resCuatro.setText(parts[2]);
        }else if(ordenRespuestas == 3){
            resUno.setText(parts[1]);
            resDos.setText(parts[2]);
            resTres.setText(parts[4]);
            resCuatro.setText(parts[3]);
        }else if(ordenRespuestas == 4){
            resUno.setText(parts[1]);
            resDos.setText(parts[3]);
            resTres.setText(parts[4]);
            resCuatro.setText(parts[2]);
        }else if(ordenRespuestas == 5){
            resUno.setText(parts[1]);
            resDos.setText(parts[4]);
            resTres.setText(parts[2]);
            resCuatro.setText(parts[3]);
        }else if(ordenRespuestas == 6){
            resUno.setText(parts[2]);
            resDos.setText(parts[1]);
            resTres.setText(parts[3]);
            resCuatro.setText(parts[4]);
        }else if(ordenRespuestas == 7){
            resUno.setText(parts[2]);
            resDos.setText(parts[3]);
            resTres.setText(parts[1]);
            resCuatro.setText(parts[4]);
        }else if(ordenRespuestas == 8){
            resUno.setText(parts[2]);
            resDos.setText(parts[4]);
            resTres.setText(parts[3]);
            resCuatro.setText(parts[1]);
        }else if(ordenRespuestas == 9){
            resUno.setText(parts[2]);
            resDos.setText(parts[1]);
            resTres.setText(parts[4]);
            resCuatro.setText(parts[3]);
        }else if(ordenRespuestas == 10){
            resUno.setText(parts[2]);
            resDos.setText(parts[3]);
            resTres.setText(parts[4]);
            resCuatro.setText(parts[1]);
        }else if(ordenRespuestas == 11){
            resUno.setText(parts[2]);
            resDos.setText(parts[4]);
            resTres.setText(parts[1]);
            resCuatro.setText(parts[3]);
        }else if(ordenRespuestas == 12){
            resUno.setText(parts[3]);
            resDos.setText(parts[2]);
            resTres.setText(parts[1]);
            resCuatro.setText(parts[4]);
        }else if(ordenRespuestas == 13){
            resUno.setText(parts[3]);
            resDos.setText(parts[1]);
            resTres.setText(parts[2]);
            resCuatro.setText(parts[4]);
        }else if(ordenRespuestas == 14){
            resUno.setText(parts[3]);
            resDos.setText(parts[4]);
            resTres.setText(parts[1]);
            resCuatro.setText(parts[2]);
        }else if(ordenRespuestas == 15){
            resUno.setText(parts[3]);
            resDos.setText(parts[2]);
            resTres.setText(parts[4]);
            resCuatro.setText(parts[1]);
        }else if(ordenRespuestas == 16){
            resUno.setText(parts[3]);
            resDos.setText(parts[1]);
            resTres.setText(parts[4]);
            resCuatro.setText(parts[2]);
        }else if(ordenRespuestas == 17){
            resUno.setText(parts[3]);
            resDos.setText(parts[4]);
            resTres.setText(parts[2]);
            resCuatro.setText(parts[1]);
        }else if(ordenRespuestas == 18){
            resUno.setText(parts[4]);
            resDos.setText(parts[2]);
            resTres.setText(parts[3]);
            resCuatro.setText(parts[1]);
        }else if(ordenRespuestas == 19){
            resUno.setText(parts[4]);
            resDos.setText(parts[3]);
            resTres.setText(parts[2]);
            resCuatro.setText(parts[1]);
        }else if(ordenRespuestas == 20){
            resUno.setText(parts[4]);
            resDos.setText(parts[1]);
            resTres.setText(parts[3]);
            resCuatro.setText(parts[2]);
        }else if(ordenRespuestas == 21){
            resUno.setText(parts[4]);
            resDos.setText(parts[2]);
            resTres.setText(parts[1]);
            resCuatro.setText(parts[3]);
        }else if(ordenRespuestas == 22){
            resUno.setText(parts[4]);
            resDos.setText(parts[3]);
            resTres.setText(parts[1]);
            resCuatro.setText(parts[2]);
        }else if(ordenRespuestas == 23){
            resUno.setText(parts[4]);
            resDos.setText(parts[1]);
            resTres.setText(parts[2]);
            resCuatro.setText(parts[3]);
        }

        // Numero de la respuesta válida.
        // 0 = 1 2 3 4  1
        // 1 = 1 3 2 4  1
        // 2 = 1 4 3 2  1
        // 3 = 1 2 4 3  1
        // 4 = 1 3 4 2  1
        // 5 = 1 4 2 3  1
        //
        // 6 = 2 1 3 4  2
        // 7 = 2 3 1 4  3
        // 8 = 2 4 3 1  4
        // 9 = 2 1 4 3  2
        // 10 = 2 3 4 1  4
        // 11 = 2 4 1 3  3
        //
        // 12 = 3 2 1 4  3
        // 13 = 3 1 2 4  2
        // 14 = 3 4 1 2  3
        // 15 = 3 2 4 1  4
        // 16 = 3 1 4 2  2
        // 17 = 3 4 2 1  4
        //
        // 18 = 4 2 3 1  4
        // 19 = 4 3 2 1  4
        // 20 = 4 1 3 2  2
        // 21 = 4 2 1 3  3
        // 22 = 4 3 1 2  3
        // 23 = 4 1 2 3  2

        if(ordenRespuestas == 0 || ordenRespuestas == 1 || ordenRespuestas == 2 || ordenRespuestas == 3 || ordenRespuestas == 4 || ordenRespuestas == 5){
            // The answer stored at parts[1] counts as the right one, and esCorrecta is the
            // view (1 to 4) it lands in. For example, order 7 places fields 2, 3, 1, 4, so field 1
            // goes to the third view and esCorrecta becomes 3. Each group lists the six orders
            // that put field 1 in the same view. Any other order value leaves esCorrecta
            // unchanged.
            esCorrecta = 1;
        }else if(ordenRespuestas == 6 || ordenRespuestas == 13 || ordenRespuestas == 16 || ordenRespuestas == 20 || ordenRespuestas == 23 || ordenRespuestas == 9){
            // The right answer is in the second view: each of these orders puts field 1 second.
            esCorrecta = 2;
        }else if(ordenRespuestas == 7 || ordenRespuestas == 11 || ordenRespuestas == 12 || ordenRespuestas == 14 || ordenRespuestas == 21 || ordenRespuestas == 22){
            esCorrecta = 3;
        }else if(ordenRespuestas == 15 || ordenRespuestas == 17 || ordenRespuestas == 18 || ordenRespuestas == 19 || ordenRespuestas == 10 || ordenRespuestas == 8){
            esCorrecta = 4;
        }
        // This runs last so the size, colour and font are applied to views that already hold their
        // text.
        applyTextSize();
    }

    @Override
    public void onCreate(Bundle instanciaGuardada){
        super.onCreate(instanciaGuardada);

        // The fragment needs the "parametro" argument; without it mParam stays null and the split
        // below throws.
        if(getArguments() != null){
            mParam = getArguments().getString("parametro");
        }
        // String.split drops trailing empty strings, so parts[9] must be non-empty, or the array
        // ends early and reading the later indices fails.
        parts = mParam.split(";");

    }

    // Enviar las respuestas al viewPager para que las guarde
    public void saveAnswer(){
        // Removing the entry at indicePregunta and inserting at the same index replaces that
        // slot's value while the list keeps its length. An entry must already exist at this index.
        Examen_Viewpager.respuestasCorrectas.remove(indicePregunta);
        // esCorrecta is stored with every tap, so the lists can score the question without this
        // fragment.
        Examen_Viewpager.respuestasCorrectas.add(indicePregunta, esCorrecta);

        Examen_Viewpager.respuestasMarcadas.remove(indicePregunta);
        Examen_Viewpager.respuestasMarcadas.add(indicePregunta, rSelect);

        // The reset keeps a later clearBackgrounds call, made without a fresh tap, from clearing
        // anything.
        rSelect = 0;
    }

    // Aplicar el tamaño del texto a los elementos especificos
    public void applyTextSize(){
        // The question is always 10 larger than the answers. For example, size 14 gives the
        // question 24 and each answer 14. setTextSize(float) reads these values as scaled pixels.
        if(tamañoTexto != 0){
            pregunta.setTextSize(tamañoTexto + 10);
            resUno.setTextSize(tamañoTexto);
            resDos.setTextSize(tamañoTexto);
            resTres.setTextSize(tamañoTexto);
            resCuatro.setTextSize(tamañoTexto);
        }
        applyTextColor();
    }

    // Destacar la respuesta previamente marcada
    public void highlightSelected(){
        // Reads the saved choice rather than rSelect, so the highlight comes back when the view is
        // created again. A stored 0, or any value outside 1 to 4, highlights nothing.
        int res = Examen_Viewpager.respuestasMarcadas.get(indicePregunta);
        if(res == 1){
            resUno.setBackgroundColor(Color.CYAN);
        }else if(res == 2){
            resDos.setBackgroundColor(Color.CYAN);
        }else if(res == 3){
            resTres.setBackgroundColor(Color.CYAN);
        }else if(res == 4){
            resCuatro.setBackgroundColor(Color.CYAN);
        }
    }

    // Aplicar el color especificado para el texto
    public void applyTextColor(){
        // Each colour name maps to one fixed value, applied to all five views; an unmatched name
        // keeps the layout's colours.
        if(nombreColor != null){
            if(nombreColor.equals("Blanco")){
                pregunta.setTextColor(Color.parseColor("#f9f6f6"));
                resUno.setTextColor(Color.parseColor("#f9f6f6"));
                resDos.setTextColor(Color.parseColor("#f9f6f6"));
                resTres.setTextColor(Color.parseColor("#f9f6f6"));
                resCuatro.setTextColor(Color.parseColor("#f9f6f6"));
            }else if(nombreColor.equals("Negro")){
                pregunta.setTextColor(Color.parseColor("#080808"));
                resUno.setTextColor(Color.parseColor("#080808"));
                resDos.setTextColor(Color.parseColor("#080808"));
                resTres.setTextColor(Color.parseColor("#080808"));
                resCuatro.setTextColor(Color.parseColor("#080808"));
            }else if(nombreColor.equals("Rojo")){
                pregunta.setTextColor(Color.parseColor("#f20606"));
                resUno.setTextColor(Color.parseColor("#f20606"));
                resDos.setTextColor(Color.parseColor("#f20606"));
                resTres.setTextColor(Color.parseColor("#f20606"));
                resCuatro.setTextColor(Color.parseColor("#f20606"));
            }else if(nombreColor.equals("Amarillo")){
                pregunta.setTextColor(Color.parseColor("#e1d11f"));
                resUno.setTextColor(Color.parseColor("#e1d11f"));
                resDos.setTextColor(Color.parseColor("#e1d11f"));
                resTres.setTextColor(Color.parseColor("#e1d11f"));
                resCuatro.setTextColor(Color.parseColor("#e1d11f"));
            }else if(nombreColor.equals("Azul")){
                pregunta.setTextColor(Color.parseColor("#1f2fe1"));
                resUno.setTextColor(Color.parseColor("#1f2fe1"));
                resDos.setTextColor(Color.parseColor("#1f2fe1"));
                resTres.setTextColor(Color.parseColor("#1f2fe1"));
                resCuatro.setTextColor(Color.parseColor("#1f2fe1"));
            }else if(nombreColor.equals("Violeta")){
                pregunta.setTextColor(Color.parseColor("#8a1fe1"));
                resUno.setTextColor(Color.parseColor("#8a1fe1"));
                resDos.setTextColor(Color.parseColor("#8a1fe1"));
                resTres.setTextColor(Color.parseColor("#8a1fe1"));
                resCuatro.setTextColor(Color.parseColor("#8a1fe1"));
            }else if(nombreColor.equals("Marron")){
                pregunta.setTextColor(Color.parseColor("#c7631f"));
                resUno.setTextColor(Color.parseColor("#c7631f"));
                resDos.setTextColor(Color.parseColor("#c7631f"));
                resTres.setTextColor(Color.parseColor("#c7631f"));
                resCuatro.setTextColor(Color.parseColor("#c7631f"));
            }else if(nombreColor.equals("Rosa")){
                pregunta.setTextColor(Color.parseColor("#da12af"));
                resUno.setTextColor(Color.parseColor("#da12af"));
                resDos.setTextColor(Color.parseColor("#da12af"));
                resTres.setTextColor(Color.parseColor("#da12af"));
                resCuatro.setTextColor(Color.parseColor("#da12af"));
            }
        }
        // The font is applied last in the chain, so every path through populateViews ends by
        // setting the typeface.
        applyTypeface();
    }

    // Limpiar los fondos de los elementos TextView para evitar cambiar a celeste si se cambia la respuesta marcada
    public void clearBackgrounds(){
        // Clears the three views other than the one in rSelect. The tapped view turned cyan just
        // before this call, so after it exactly one view is highlighted.
        if(rSelect == 1){
            resDos.setBackgroundColor(Color.TRANSPARENT);
            resTres.setBackgroundColor(Color.TRANSPARENT);
            resCuatro.setBackgroundColor(Color.TRANSPARENT);
        }else if(rSelect == 2){
            resUno.setBackgroundColor(Color.TRANSPARENT);
            resTres.setBackgroundColor(Color.TRANSPARENT);
            resCuatro.setBackgroundColor(Color.TRANSPARENT);
        }else if(rSelect == 3){
            resUno.setBackgroundColor(Color.TRANSPARENT);
            resDos.setBackgroundColor(Color.TRANSPARENT);
            resCuatro.setBackgroundColor(Color.TRANSPARENT);
        }else if(rSelect == 4){
            resUno.setBackgroundColor(Color.TRANSPARENT);
            resDos.setBackgroundColor(Color.TRANSPARENT);
            resTres.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    // Aplicar la fuente elegida a los elementos de texto
    public void applyTypeface(){
        // createFromAsset loads the font from the app's assets on every call. getActivity() must
        // return the attached activity, which holds while this runs from onCreateView.
        if(nombreFuente != null){
            if(nombreFuente.equals("Arial")){
                tipografia = Typeface.createFromAsset(getActivity().getAssets(), "arial.ttf");
            }else if(nombreFuente.equals("Bodoni")){
                tipografia = Typeface.createFromAsset(getActivity().getAssets(), "bodoni.otf");
            }else if(nombreFuente.equals("Garamond")){
                tipografia = Typeface.createFromAsset(getActivity().getAssets(), "garamond.ttf");
            }else if(nombreFuente.equals("Patinio")){
                tipografia = Typeface.createFromAsset(getActivity().getAssets(), "patinio.ttf");
            }else if(nombreFuente.equals("Sanseiffic")){
                tipografia = Typeface.createFromAsset(getActivity().getAssets(), "sanseriffic.otf");
            }else if(nombreFuente.equals("Times new roman")){
                tipografia = Typeface.createFromAsset(getActivity().getAssets(), "timesnewromance.ttf");
            }else if(nombreFuente.equals("Sue Ellen")){
                tipografia = Typeface.createFromAsset(getActivity().getAssets(), "sueellenfrancisco.ttf");
            }else if(nombreFuente.equals("Lucida")){
                tipografia = Typeface.createFromAsset(getActivity().getAssets(), "lucida.ttf");
            }else if(nombreFuente.equals("Sansitaone")){
                tipografia = Typeface.createFromAsset(getActivity().getAssets(), "sansitaone.ttf");
            }else if(nombreFuente.equals("Tuffybold")){
                tipografia = Typeface.createFromAsset(getActivity().getAssets(), "tuffybold.otf");
            }else if(nombreFuente.equals("Tusj")){
                tipografia = Typeface.createFromAsset(getActivity().getAssets(), "tusj.ttf");
            }
        }
        // All five views get the same typeface; an unmatched name reuses the previous tipografia,
        // which is null on the first call.
        pregunta.setTypeface(tipografia);
        resUno.setTypeface(tipografia);
        resDos.setTypeface(tipografia);
        resTres.setTypeface(tipografia);
        resCuatro.setTypeface(tipografia);
    }
}
