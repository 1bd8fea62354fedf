/*
 * Runs a multiple-choice quiz screen. onCreate reads the topic extras and stored preferences,
 * parses an asset JSON array into still-encrypted Question entries, shuffles the question order
 * and picks a random answer layout for each question, then applies the display settings and shows
 * the first question. Texts stay encrypted in memory and are decrypted with AES each time a
 * question is drawn, using a key hashed from cipherKey. The next button grades the shown question
 * through checkAnswer before moving on, and a review mode walks wrongList using the same stored
 * layouts. State is shared through index, shuffledOrder, order, answerGroup, selectedAnswer,
 * correctCount and wrongList, while sound, text-to-speech, a countdown, a question limit and score
 * saving hang off these steps.
 */
package lansato.test_idiomas;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Random-order quiz screen.
 * Features:
 * - Optional statistics saving per topic
 * - Encrypted question loading
 * - Auto-correction / wrong-answer review modes
 * - Text size, text color, font, background and arrow settings
 * - Timer and question limit options
 * - Text-to-speech reading questions
 * - WhatsApp sharing of current question
 */
public class Test_aleatorio extends androidx.appcompat.app.AppCompatActivity {

    String mode;              // Topic mode read from intent extra
    String modeCode;          // Key code used to load the correct JSON file

    //========================TEXT TO SPEECH================================
    //======================================================================

    // Builds the text read aloud and starts text-to-speech.
    private void prepareSpeechText() {
        // Reads what the five views show right now, so the spoken text is the already decrypted
        // question; the next and previous handlers call this only after their navigation step has
        // refilled the views.
        CharSequence questionChars = questionView.getText();
        String questionText = questionChars.toString();
        CharSequence answerOneChars = answerOneView.getText();
        String answerOneText = answerOneChars.toString();
        CharSequence answerTwoChars = answerTwoView.getText();
        String answerTwoText = answerTwoChars.toString();
        CharSequence answerThreeChars = answerThreeView.getText();
        String answerThreeText = answerThreeChars.toString();
        CharSequence answerFourChars = answerFourView.getText();
        String answerFourText = answerFourChars.toString();

        // All texts are concatenated with a keyword separator "respuestaa" for the TTS engine.
        speechText = questionText + "respuestaa A" + answerOneText + "respuestaa B" + answerTwoText + "respuestaa C" + answerThreeText + "respuestaa D" + answerFourText;
        // initSpeech splits speechText on the same separator word, so the word and the letter
        // order A to D decide the five spoken parts: the question, then each letter joined to its
        // answer text. For example, a first answer Paris becomes the part AParis after trimming.
        initSpeech();
    }


    //=========================AES DECRYPTION==================================
    //=========================================================================

    // DERIVES THE AES KEY BY HASHING THE GIVEN STRING (via SHA-256)
    private SecretKeySpec deriveKey(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException{
        // SHA-256 always yields 32 bytes, so the resulting SecretKeySpec is a 256-bit AES key, and
        // the same input string always gives the same key. That is what lets the stored ciphertext
        // be decrypted again on every run.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Encoding with UTF-8 makes the hashed bytes independent of the device locale; a non-ASCII
        // character such as ñ becomes two bytes before hashing.
        byte[] keyBytes = digest.digest(password.getBytes("UTF-8"));
        return new SecretKeySpec(keyBytes, "AES");
    }

    // DECRYPTS AN AES-ENCRYPTED STRING USING THE DERIVED KEY
    public String decrypt(String data, String password) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // derive key
        SecretKeySpec secretKey = this.deriveKey(cipherKey);
        // The key material is the cipherKey field that onCreate builds from the stored password
        // hash and the topic mode. If this runs before that field is set, deriveKey receives null
        // and throws.
        Cipher cipher = Cipher.getInstance("AES");
        // The same cipher instance is set up freshly on every call, so nothing carries over
        // between decryptions of different texts.
        cipher.init(Cipher.DECRYPT_MODE, secretKey);


        // data must be Base64 text. A wrong key or damaged input makes doFinal throw. Every caller
        // in this class catches the exception and only prints it, so the target view keeps
        // whatever it showed before.
        byte[] decrypted = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        // The plaintext bytes are turned into a String with the platform default charset.
        return new String(decrypted);
    }

    //=====================================================================
    //=====================================================================



    SharedPreferences prefs;

    // GLOBAL VARIABLES
    // Question list
    ArrayList<Question> questions = new ArrayList<>();
    // Answer view references
    TextView questionView, answerOneView, answerTwoView, answerThreeView, answerFourView, totalQuestionsView, questionNumberView, correctCountView, timerView;
    // Index of the current question
    int index = 0;
    // Maps the visual position index to the actual question index in `questions`
    int questionIndex = 0;
    // Selected answer (1-4)
    int selectedAnswer = 0;
    // Counter of correct answers
    int correctCount = 0;
    // Whether we are on the very first question (skip check on next)
    boolean firstQuestion = true;
    // Random permutation type (0-23 -> 24 possible combinations of 4 answers)
    int questionType = 0;
    // Which answer view holds the correct answer (1=A, 2=B, 3=C, 4=D)
    int answerGroup = 1;
    // Pattern array: stores the permutation type of each question
    ArrayList<Integer> order = new ArrayList<>();
    // Indices of wrongly answered questions (for wrong-answer review mode)
    ArrayList<Integer> wrongList = new ArrayList<>();
    // Shuffled index order for choosing questions randomly
    ArrayList<Integer> shuffledOrder = new ArrayList<>();

    // If true, highlights the correct answer in green when an answer is chosen
    boolean showCorrectEnabled = false;
    // If true: shows questions from wrong list
    boolean wrongMode = false;
    // Current position in the wrong list
    int wrongIndex = 0;
    /**
     * Real index into questions of the wrong question on screen, looked up from wrongList by
     * showWrongAnswers; it is shared with nothing else and is rewritten on every review step.
     */
    int wrongQuestionIndex = 0;
    /**
     * Tells nextWrongQuestion to display the entry at wrongIndex without advancing; the review
     * menu sets it back to true each time review mode is entered.
     */
    boolean firstWrong = true;

    // Auto-correction preference checkbox array
    boolean[] autoCorrectOptions = new boolean[]{false, true};
    // Wrong-answer review preference checkbox array
    boolean[] wrongOptions = new boolean[]{false, true};

    // Settings read from preferences
    String textColorName, backgroundName, soundSetting, voiceSetting, statsSetting, statsTopics, arrowSetting, passwordSetting;
    /**
     * previousButton hides itself at the first position and is shown again once navigation reaches
     * the second; nextButton is disabled at the end of a pass and re-enabled by going back or by
     * opening the review menu.
     */
    Button previousButton, nextButton, hintButton;
    /**
     * Layout whose background applyBackground replaces according to the stored background setting.
     */
    LinearLayout contentLayout;
    /**
     * Typeface chosen in applyFont; it stays null when the stored font name is null or matches no
     * listed name.
     */
    Typeface font;

    // Text size setting (the question text uses 10 more)
    int textSizeSetting = 0;

    // Timer duration in minutes (0 = no timer)
    int timeSetting = 0;

    /**
     * Stored font name; only the names listed in applyFont load an asset.
     */
    String fontName;
    boolean autoNext = false;        // TTS auto-read next question enabled

    int soundType = 0;               // 1=error sound, 2=success sound, 3=timer-end sound
    /**
     * Maximum questions per pass read from preferences; 0 means no limit, and a value counts only
     * when it is below the number of loaded questions.
     */
    int questionLimit;
    /**
     * Set by updateLimitMode; when true, the next button ends the pass at questionLimit questions
     * instead of at the end of the list, and the total counter shows the limit.
     */
    boolean limitMode = false;
    /**
     * Set by readSoundFlag; playSound does nothing while this is false, which is its starting
     * value.
     */
    boolean soundEnabled = false;
    /**
     * Defaults to saving; in readStatsFlag only the stored value No guardar turns it off.
     */
    boolean saveStatsEnabled = true;

    // Raw JSON string of the quiz
    String jsonData;
    /**
     * Released and replaced on each playSound call and released again in onDestroy, so at most one
     * clip is held at a time.
     */
    MediaPlayer player;  // Sound player object

    /**
     * Recreated for every reading by initSpeech, which shuts down the previous engine first.
     */
    TextToSpeech tts;    // Android TTS engine

    /**
     * The parts are joined with the separator word that initSpeech splits on; changing the
     * separator in one place requires changing it in the other.
     */
    String speechText;   // Concatenated question+answers string for TTS

    /**
     * Hash of the stored password text, computed in onCreate and used only as input to the cipher
     * key.
     */
    String passwordHash;
    /**
     * Kept so onDestroy can cancel the countdown; it stays null when no time limit is set.
     */
    CountDownTimer examTimer;
    /**
     * Input to deriveKey for every decryption. onCreate sets it just before nextQuestion shows the
     * first question, and that order must be kept.
     */
    String cipherKey;

    /**
     * Banner ad view, paused, resumed and destroyed along with the activity lifecycle.
     */
    private AdView adView;

    // LIFECYCLE METHODS
    //==========================================================================

    // BACK BUTTON PRESSED
    // Saves statistics and opens the interstitial activity before exiting.
    @Override
    public void onBackPressed() {
        // SAVES THE SCORE STATISTICS
        saveStatistics();

        // Statistics are written first because the counters live only in this activity. Then the
        // Pu_intersticial activity is started, and finish plus super.onBackPressed end this
        // screen, so quiz progress is not kept.
        Intent intent = new Intent(getApplicationContext(), Pu_intersticial.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    // ONCREATE - MAIN INITIALIZATION

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views from this layout are looked up further down, so the layout must be set before any
        // findViewById call.
        setContentView(R.layout.activity_test_aleatorio);

        // TOOLBAR SETUP
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar so the options menu built in onCreateOptionsMenu
        // appears on it.
        setSupportActionBar(toolbar);
        TextView mCustomTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // Copies the toolbar title into the custom title view; the next line hides the built-in
        // title so the text is not shown twice.
        mCustomTitle.setText(toolbar.getTitle());
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // KEEP SCREEN ON DURING TEST
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // ADMOB INITIALIZATION
        com.google.android.gms.ads.MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener(){

           // The initialization result is not used. The ad request below is sent right after
           // initialize is called, without waiting for this callback.
           @Override
           public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus){

           }

        });
        adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("").build();
        // Loads a banner into the ad_view; the same view is paused, resumed and destroyed in the
        // lifecycle methods further down.
        adView.loadAd(adRequest);



        // On a fresh start the topic comes from the launching intent extra MODO; after recreation
        // it comes from the bundle written in onSaveInstanceState. A missing extras bundle leaves
        // mode null, and mode is later passed to the key builder.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();

            if(extras == null) {
                mode= null;

            }else{
                mode= extras.getString("MODO");
            }

        } else {
            mode= savedInstanceState.getString("MODO");
        }

        // Same lookup for MODOS, which selects the question file below. The equals calls below
        // dereference modeCode, so the launcher or the saved state must supply it.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();

            if(extras == null) {
                modeCode= null;

            }else{
                modeCode= extras.getString("MODOS");
            }

        } else {
            modeCode= savedInstanceState.getString("MODOS");
        }

        //=======================================

        contentLayout= findViewById(R.id.linearLayout203);
        // The views are looked up before any setting or question is applied, because every apply
        // method and nextQuestion write to them.
        questionView= findViewById(R.id.pregunta);
        answerOneView= findViewById(R.id.respuestauno);
        answerTwoView= findViewById(R.id.respuestados);
        answerThreeView= findViewById(R.id.respuestatres);
        answerFourView= findViewById(R.id.respuestacuatro);
        totalQuestionsView= findViewById(R.id.numerototalpreguntas);
        questionNumberView= findViewById(R.id.numeropreguntas);
        correctCountView= findViewById(R.id.numeropreguntascorrectas);
        timerView= findViewById(R.id.tiempoexamen);
        previousButton= findViewById(R.id.button);
        nextButton= findViewById(R.id.button3);
        hintButton= findViewById(R.id.button2);
        // LOAD PREFERENCES
        prefs = getSharedPreferences("LASPREFERENCIAS", Context.MODE_PRIVATE);
        // Each key falls back to null or 0 when absent, and the apply and read methods below leave
        // the layout defaults in place for those values.
        soundSetting= prefs.getString("sonido", null);
        voiceSetting= prefs.getString("textovoz", null);
        backgroundName= prefs.getString("fondo", null);
        textColorName= prefs.getString("colorletra", null);
        textSizeSetting= prefs.getInt("tamanoletra", 0);
        fontName= prefs.getString("tipoletra", null);
        questionLimit= prefs.getInt("numeropreguntas", 0);
        timeSetting= prefs.getInt("tiempo", 0);
        statsSetting= prefs.getString("estadisticas", null);
        // Score history string that saveStatistics extends; an absent key yields the empty default
        // given here.
        statsTopics = prefs.getString("estadisticastemas", "");
        arrowSetting= prefs.getString("flecha", null);
        // Stored password text, which onCreate hashes into the cipher key input further down.
        passwordSetting= prefs.getString("contrasenaenblanco",null);


        // Picks the question file for the selected block and reads it.
        String fileName;
        // modeCode selects which asset AssetReader.read loads into jsonData. If no branch matches,
        // jsonData stays null, the parse below fails into its catch and questions stays empty.
        if (modeCode.equals("")) {
            fileName = "coiny.ttf";
            jsonData = AssetReader.read(this, fileName);
        } else if (modeCode.equals("")) {
            fileName = "";
            jsonData = AssetReader.read(this, fileName);
        } else if (modeCode.equals("tres")) {
            fileName = "";
            jsonData = AssetReader.read(this, fileName);
        } else if ( modeCode.equals("cuatro") ) {
            fileName = "";
            jsonData = AssetReader.read(this, fileName);
        } else if ( modeCode.equals("cinco") ) {
            fileName = "";
            jsonData = AssetReader.read(this, fileName);
        } else if ( modeCode.equals("seis") ) {
            fileName = "";
            jsonData = AssetReader.read(this, fileName);
        }

        // LOAD QUESTIONS FROM JSON FILE
        try
        {
            // Expects a top-level JSON array of objects, each with the string fields pregunta and
            // respuestaA to respuestaD, all still encrypted. A missing field or bad JSON throws
            // into the catch, which keeps only the entries added before the failure.
            JSONArray jsonArray= new JSONArray(jsonData);
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // The respuestaA field is the answer that grading accepts: for every layout type,
                // answerGroup points to the view that shows getAnswerA.
                questions.add(new Question(
                        jsonObj.getString("pregunta"),
                        jsonObj.getString("respuestaA"),
                        jsonObj.getString("respuestaB"),
                        jsonObj.getString("respuestaC"),
                        jsonObj.getString("respuestaD")));
            }
        } catch (Exception e) {
            // intentionally ignored
        }

        // NEXT BUTTON: grades the current question and moves on, or ends the test.
        nextButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Review mode only walks wrongList and never grades, so correctCount and wrongList
                // stay as the normal pass left them. With 3 wrong questions, wrongIndex 0 and 1
                // advance, and at 2 the test 2 + 2 > 3 ends the review.
                if(wrongMode) {
                    if (wrongIndex + 2 > wrongList.size()) {
                        Toast.makeText(Test_aleatorio.this,"Has terminado", Toast.LENGTH_SHORT).show();
                        nextButton.setEnabled(false);
                    } else {
                        nextWrongQuestion();
                        // Reading aloud comes after the navigation step, so the new question's
                        // text is what gets spoken.
                        if(autoNext) {
                            prepareSpeechText();
                        }
                    }
                    return;
                }
                // In a normal pass, index + 2 > size means the current question is the last one.
                // With 10 questions, index 8 gives 10 > 10, false, and moves on to index 9. At
                // index 9, 11 > 10 grades the last answer here, because no nextQuestion call
                // follows to grade it, and then disables the button.
                if(!limitMode) {
                    if(index + 2 > questions.size()){
                        checkAnswer();
                        Toast.makeText(Test_aleatorio.this, "Has terminado", Toast.LENGTH_SHORT).show();
                        nextButton.setEnabled(false);
                    } else {
                        nextQuestion();
                        if(autoNext == true) {
                            prepareSpeechText();
                        }
                    }
                } else if(limitMode) {
                    // Same end test against questionLimit. updateLimitMode enables it only when
                    // the limit is below the list size, so shuffledOrder has an entry for every
                    // index reached. With a limit of 5, the pass stops after grading index 4.
                    if(index + 2 > questionLimit) {
                        checkAnswer();
                        Toast.makeText(Test_aleatorio.this, "Has terminado", Toast.LENGTH_SHORT).show();
                        nextButton.setEnabled(false);
                    } else {
                        nextQuestion();
                        if(autoNext) {
                            prepareSpeechText();
                        }
                    }
                }
            }});
        // PREVIOUS BUTTON: re-enables the next button and goes back one question.
        previousButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                // The next button may have been disabled at the end of a pass; going back makes it
                // usable again.
                if(!nextButton.isEnabled()) {
                    nextButton.setEnabled(true);
                }

                if (!wrongMode) {
                    // At the first position there is nothing earlier, so the button hides itself;
                    // nextQuestion shows it again when index reaches 1.
                    if (index == 0) {
                        previousButton.setVisibility(View.INVISIBLE);
                    } else {
                        previousQuestion();
                        if (autoNext) {
                            prepareSpeechText();
                        }
                    }
                }

                // Same rule for review mode, bounded by wrongIndex instead of index.
                if (wrongMode) {
                    if (wrongIndex == 0) {
                        previousButton.setVisibility(View.INVISIBLE);
                    } else {
                        previousWrongQuestion();
                        if (autoNext) {
                            prepareSpeechText();

                        }
                    }
                }
            }});
        // HINT BUTTON: highlights the correct answer.
        hintButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Paints the correct view green without touching selectedAnswer or any counter, so
                // using the hint does not change grading.
                highlightCorrectAnswer();
            }});
        // ANSWER VIEW CLICK HANDLERS (A/B/C/D)
        answerOneView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                // selectedAnswer is set before clearSelection because clearSelection keeps only
                // the view that matches it; the chosen view turns cyan and the other three turn
                // transparent.
                selectedAnswer= 1;
                answerOneView.setBackgroundColor(Color.CYAN);
                clearSelection();
                // With automatic correction on, the correct view is painted green right after the
                // choice; if the chosen view is the correct one, green replaces its cyan.
                if(showCorrectEnabled) {
                    highlightCorrectAnswer();
                }
            }});
        answerTwoView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                // Same steps as the first answer view, with selectedAnswer 2 marking the second
                // view.
                selectedAnswer= 2;
                answerTwoView.setBackgroundColor(Color.CYAN);
                clearSelection();
                if(showCorrectEnabled) {
                    highlightCorrectAnswer();
                }
            }});
        answerThreeView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                // Same steps with selectedAnswer 3 for the third view.
                selectedAnswer= 3;
                answerThreeView.setBackgroundColor(Color.CYAN);
                clearSelection();
                if(showCorrectEnabled) {
                    highlightCorrectAnswer();
                }
            }});
        answerFourView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                // Same steps with selectedAnswer 4 for the fourth view.
                selectedAnswer= 4;
                answerFourView.setBackgroundColor(Color.CYAN);
                clearSelection();
                if(showCorrectEnabled) {
                    highlightCorrectAnswer();
                }
            }});
        // POPULATE & SHUFFLE ORDER ARRAY
        for (int i = 0; i < questions.size(); i++) {
            // shuffledOrder starts as 0 to n-1, so after the single shuffle each question appears
            // exactly once per pass, and position index maps to a real question through it.
            shuffledOrder.add(i);
        }
        // The shuffle happens once per onCreate, so every recreation of the activity produces a
        // new order.
        Collections.shuffle(shuffledOrder);
        // GENERATE RANDOM ANSWER PERMUTATIONS FOR EACH QUESTION
        for(int i=0; i<questions.size(); i++){
            // Math.random() is below 1, so the product is below 24 and the cast gives 0 to 23; for
            // example, 0.51 gives 12.24, which is layout type 12.
            questionType = (int) (Math.random() * 24);
            // order is indexed by real question index, not by position, so a question keeps the
            // same answer layout whenever it is shown again, including in review mode.
            order.add(questionType);                  // stores the permutation type

        }
        // The stored password is hashed and combined with the topic mode into cipherKey. This must
        // happen before the nextQuestion call below, because every displayed text is decrypted
        // with it.
        passwordHash = HashUtils.hash("", passwordSetting);
        cipherKey = CipherUtils.buildKey(passwordHash, mode);

        // APPLY ALL CUSTOMIZATION SETTINGS
        applyBackground();
        // Settings are applied only after the questions are parsed because updateLimitMode
        // compares the limit with questions.size(); setupTimer starts counting at once if a time
        // limit is set.
        applyFont();
        applyTextSize();
        applyTextColor();
        setupTimer();
        readStatsFlag();
        readSoundFlag();
        readVoiceFlag();
        updateLimitMode();
        applyArrows();

        // IF IN LIMIT MODE, SHOW THE QUESTION LIMIT IN THE TOTAL COUNTER
        if(limitMode == false) {
            // The total shown is the limit in limit mode and the whole list otherwise; for 40
            // loaded questions and a limit of 15 it shows 15. The nextQuestion call below then
            // draws position 0 without grading it.
            totalQuestionsView.setText(Integer.toString(questions.size()));
        } else if(limitMode) {
            totalQuestionsView.setText(Integer.toString(questionLimit));
        }
        // Show the first question immediately on startup
        nextQuestion();
        //===========================================================
    }

    // Loads and displays the next question from the shuffled order.
    // Skips checkAnswer() + counter increment only on the very first call.
    // Maps shuffledOrder[index] -> questionIndex, decrypts text, and determines
    // answerGroup (1-4) based on questionType so the correct answer can be highlighted.
    public void nextQuestion() {
        // firstQuestion is true at startup and again after the review menu returns to the normal
        // test, so such a call only redraws the current index without grading or moving on.
        if(firstQuestion) {
            firstQuestion = false;             // first call only: just display, no check

        } else {
            checkAnswer();                     // grade previous selection
            index++;                           // advance counter (first press: 0->1)

            if(index == 1) {
                previousButton.setVisibility(View.VISIBLE);  // enable back button on 2nd question
            }
        }

        // index stays below shuffledOrder.size() because the next button ends the pass before it
        // could step past the last position.
        questionIndex = shuffledOrder.get(index); // random question for this position
        // showAnswers also refreshes answerGroup, so the next checkAnswer grades against this
        // question's layout.
        showAnswers();                            // load and decrypt all 4 answer texts

        questionNumberView.setText(Integer.toString(index + 1)); // show 1-based question number

        // RESET ALL BACKGROUNDS TO DEFAULT (no selection)
        answerOneView.setBackgroundColor(Color.TRANSPARENT);
        answerTwoView.setBackgroundColor(Color.TRANSPARENT);
        answerThreeView.setBackgroundColor(Color.TRANSPARENT);
        answerFourView.setBackgroundColor(Color.TRANSPARENT);
    }

    // REVERSE QUESTION NAVIGATION
    // Decrements the index to jump back to the previous question in the shuffled order.
    // Resets all answer view backgrounds and reloads the corresponding question.
    public void previousQuestion() {
        // Going back never grades. The previous button handler only calls this when index is above
        // 0, so the lookup stays in range.
        index--;  // Move back one position in the order array
        // A question revisited later is not graded again, because checkAnswer skips any index
        // below the number already graded.
        questionIndex = shuffledOrder.get(index);
        showAnswers();  // Load question text and answers
        questionNumberView.setText(Integer.toString(index + 1));  // Update question number label
        // Clear any previous selection highlight
        answerOneView.setBackgroundColor(Color.TRANSPARENT);
        answerTwoView.setBackgroundColor(Color.TRANSPARENT);
        answerThreeView.setBackgroundColor(Color.TRANSPARENT);
        answerFourView.setBackgroundColor(Color.TRANSPARENT);
    }

    // SHOW ANSWERS
    // Loads question text and the 4 shuffled answer texts according to questionType,
    // then determines which answer view (1-4) holds the correct answer (answerGroup).
    public void showAnswers() {
        // Safety check: ensure the order array has been built for the current index
        if(order.size()>=index+1)
        {
            // questionType (0-23) defines how the 4 original answers are permuted
            questionType= order.get(questionIndex);

            // Each text is decrypted on its own; a failure only prints a stack trace and leaves
            // that view with what it showed before.
            try {
                questionView.setText(decrypt(questions.get(questionIndex).getQuestion(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // TYPE 0: natural order A, B, C, D
            if(questionType==0) {
                // The stored A answer sits in the first view, matching answerGroup 1.
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else if(questionType==1) {
                // TYPE 1: second and third answers swapped
                try {
                    // A stays in the first view here as well, so this layout also belongs to
                    // answerGroup 1.
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


            // Type 2 shows A, D, C, B; A is first, answerGroup 1.
            if(questionType==2) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


            // Type 3 shows A, B, D, C; A is first.
            if(questionType==3) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 4 shows A, C, D, B; A is first.
            if(questionType==4) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 5 shows A, D, B, C. Types 0 to 5 all keep A in the first view.
            if(questionType==5) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 6 shows B, A, C, D, putting A in the second view (answerGroup 2). The branches
            // from here on are separate if statements, but questionType holds a single value from
            // 0 to 23, so exactly one branch runs.
            if (questionType == 6) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 7 shows B, C, A, D; A is in the third view.
            if (questionType == 7) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 8 shows B, D, C, A; A is in the fourth view.
            if (questionType == 8) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 9 shows B, A, D, C; A is in the second view.
            if (questionType == 9) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 10 shows B, C, D, A; A is in the fourth view.
            if (questionType == 10) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 11 shows B, D, A, C; A is in the third view.
            if (questionType == 11) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 12 shows C, B, A, D; A is in the third view.
            if (questionType == 12) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 13 shows C, A, B, D; A is in the second view.
            if (questionType == 13) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 14 shows C, D, A, B; A is in the third view.
            if (questionType == 14) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 15 shows C, B, D, A; A is in the fourth view.
            if (questionType == 15) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 16 shows C, A, B, D; A is in the second view.
            if (questionType == 16) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 17 shows C, D, B, A; A is in the fourth view.
            if (questionType == 17) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 18 shows D, B, C, A; A is in the fourth view.
            if (questionType == 18) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 19 shows D, C, B, A, the full reverse; A is in the fourth view.
            if (questionType == 19) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 20 shows D, A, C, B; A is in the second view.
            if (questionType == 20) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 21 shows D, B, A, C; A is in the third view.
            if (questionType == 21) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 22 shows D, C, A, B; A is in the third view.
            if (questionType == 22) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Type 23 shows D, A, B, C; A is in the second view.
            if (questionType == 23) {
                try {
                    answerOneView.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerTwoView.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerThreeView.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    answerFourView.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // DETERMINE WHICH AnswerView HOLDS THE CORRECT ANSWER (answerGroup)
            if(questionType == 0 || questionType == 1 || questionType == 2 || questionType == 3 || questionType == 4 || questionType == 5) {
                // Each group lists the types whose branch above puts the stored A answer into that
                // view. For type 14 (C, D, A, B), A lands third, so answerGroup is 3. Changing a
                // layout means updating its branch, this grouping and the same pair in
                // showWrongAnswers together.
                answerGroup= 1;
            } else if(questionType == 6 || questionType == 13 || questionType == 16 || questionType == 20 || questionType == 23 || questionType == 9) {
                answerGroup= 2;
            } else if(questionType == 7 || questionType == 11 || questionType == 12 || questionType == 14  || questionType == 21 || questionType == 22) {
                answerGroup= 3;
            } else if(questionType == 15 || questionType == 17 || questionType == 18 || questionType == 19 || questionType == 10 || questionType == 8) {
                answerGroup= 4;
            }

        }
    }

    // CHECK ANSWER
    // Grades the current selection. If selectedAnswer == answerGroup (correct view),
    // increments correctCount and plays a success sound; otherwise records the
    // question index for wrong-answer review and plays an error sound.
    public void checkAnswer() {
        // correctCount + wrongList.size() counts every grading done so far, and grading happens in
        // index order, so any index below that count was already graded. After positions 0 to 2
        // are graded the count is 3; going back to index 1 and pressing next skips here, while
        // reaching index 3 grades it.
        if (index < correctCount + wrongList.size()) {
            selectedAnswer= 0;                         // already graded on the first pass
            return;
        }
        // selectedAnswer 0, meaning nothing was chosen, never equals an answerGroup of 1 to 4, so
        // an unanswered question counts as wrong.
        if (selectedAnswer == answerGroup) {
            correctCount++;
            // Only the correct counter is shown on screen; wrong answers are counted through the
            // size of wrongList.
            correctCountView.setText(Integer.toString(correctCount));
            soundType= 2;                              // success sound
        } else {
            // WRONG ANSWER: Places the question number in list for later review
            wrongList.add(questionIndex);
            // The real question index is stored, not the position, so review mode can read the
            // question's text and layout directly.
            soundType= 1;                              // error sound
        }
        // soundType is set just above so playSound picks the matching clip; nothing plays when
        // sound is disabled.
        playSound();
        selectedAnswer= 0;                             // Reset selection for next question
    }

    // HIGHLIGHT CORRECT ANSWER IN GREEN

    public void highlightCorrectAnswer() {
        // Selects the correct AnswerView based on answerGroup and highlights in green
        if(answerGroup == 1) {                         // Correct answer is A
            // answerGroup values outside 1 to 4 paint nothing; before any question is shown, the
            // field holds its initial 1.
            answerOneView.setBackgroundColor(Color.GREEN);
        } else if(answerGroup == 2) {                  // Correct answer is B
            answerTwoView.setBackgroundColor(Color.GREEN);
        } else if(answerGroup == 3) {                  // Correct answer is C
            answerThreeView.setBackgroundColor(Color.GREEN);
        } else if(answerGroup == 4) {                  // Correct answer is D
            answerFourView.setBackgroundColor(Color.GREEN);
        }
    }

    // CLEAR SELECTION
    // Resets the background of all answer views except the currently selected one
    // (which keeps its CYAN highlight set by the click listener).
    public void clearSelection() {
        // selectedAnswer 0 matches no branch and leaves every background untouched. The chosen
        // view is skipped in each branch, so its cyan stays.
        if(selectedAnswer == 1)      { answerTwoView.setBackgroundColor(Color.TRANSPARENT);
            answerThreeView.setBackgroundColor(Color.TRANSPARENT);
            answerFourView.setBackgroundColor(Color.TRANSPARENT); }
        else if(selectedAnswer == 2) { answerOneView.setBackgroundColor(Color.TRANSPARENT);
            answerThreeView.setBackgroundColor(Color.TRANSPARENT);
            answerFourView.setBackgroundColor(Color.TRANSPARENT); }
        else if(selectedAnswer == 3) { answerOneView.setBackgroundColor(Color.TRANSPARENT);
            answerTwoView.setBackgroundColor(Color.TRANSPARENT);
            answerFourView.setBackgroundColor(Color.TRANSPARENT); }
        else if(selectedAnswer == 4) { answerOneView.setBackgroundColor(Color.TRANSPARENT);
            answerTwoView.setBackgroundColor(Color.TRANSPARENT);
            answerThreeView.setBackgroundColor(Color.TRANSPARENT); }
    }

    // NEXT WRONG QUESTION
    // Mirrors nextQuestion() but navigates only through the wrongList indices.
    // Used when wrongMode is active (user pressed "Preguntas Falladas" in the menu).
    public void nextWrongQuestion() {
        // The review dialog sets firstWrong before the first call, so the entry at wrongIndex is
        // shown without advancing. Later calls move one entry forward after the next button has
        // checked that one exists.
        if(firstWrong) {
            firstWrong = false;                // first call: just display, don't advance

        } else {
            wrongIndex++;                      // advance to next wrong question
            // Reaching the second entry brings back the previous button, which may have hidden
            // itself at entry 0.
            if(wrongIndex == 1) {
                previousButton.setVisibility(View.VISIBLE);
            }
        }
        // The texts and answerGroup come from the wrong question's stored layout.
        showWrongAnswers();
        // Clear backgrounds
        answerOneView.setBackgroundColor(Color.TRANSPARENT);
        answerTwoView.setBackgroundColor(Color.TRANSPARENT);
        answerThreeView.setBackgroundColor(Color.TRANSPARENT);
        answerFourView.setBackgroundColor(Color.TRANSPARENT);
    }

    // PREVIOUS WRONG QUESTION - JUMP BACK TO PREVIOUS WRONG QUESTION
    // Decrements wrongIndex to show the previous question in the wrong-answer list.
    public void previousWrongQuestion() {
        // Only called when wrongIndex is above 0, so the decrement stays within wrongList.
        wrongIndex--;
        showWrongAnswers();
        // Clear any selection highlight before showing
        answerOneView.setBackgroundColor(Color.TRANSPARENT);
        answerTwoView.setBackgroundColor(Color.TRANSPARENT);
        answerThreeView.setBackgroundColor(Color.TRANSPARENT);
        answerFourView.setBackgroundColor(Color.TRANSPARENT);
    }

    // SHOW WRONG ANSWERS
    // Mirrors showAnswers() but uses wrongQuestionIndex instead of questionIndex.
    // The order array still applies so the pattern is consistent.
    public void showWrongAnswers() {
        // wrongIndex must lie within wrongList; the menu enters review mode only when the list is
        // not empty.
        wrongQuestionIndex= wrongList.get(wrongIndex);  // maps wrong-list position to real question index
        // Uses the layout type stored for that real question, so the answers appear in the same
        // views as when the question was first answered.
        questionType= order.get(wrongQuestionIndex);

        try {
            // Same per-text decryption and silent failure handling as showAnswers.
            questionView.setText(decrypt(questions.get(wrongQuestionIndex).getQuestion(), "GREEN"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // PERMUTATION TYPE 0
        if(questionType==0) {
            // The permutation branches below match those in showAnswers one for one, reading
            // wrongQuestionIndex instead of questionIndex.
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if(questionType==1) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if(questionType==2) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if(questionType==3) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if(questionType==4) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if(questionType==5) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // From type 6 on, the stored A answer leaves the first view, just as in showAnswers.
        if (questionType == 6) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 7) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 8) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 9) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 10) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 11) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 12) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        if (questionType == 13) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 14) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 15) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 16) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 17) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 18) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 19) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 20) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 21) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 22) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (questionType == 23) {
            try {
                answerOneView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerD(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerTwoView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerA(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerThreeView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerB(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                answerFourView.setText(decrypt(questions.get(wrongQuestionIndex).getAnswerC(), "GREEN"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // answerGroup is recomputed from the reviewed question's type, so the hint and automatic
        // correction highlight the correct view; this grouping must stay identical to the one in
        // showAnswers.
        if(questionType == 0 || questionType == 1 || questionType == 2 || questionType == 3 || questionType == 4 || questionType == 5) {
            answerGroup= 1;
        } else if(questionType == 6 || questionType == 13 || questionType == 16 || questionType == 20 || questionType == 23 || questionType == 9) {
            answerGroup= 2;
        } else if(questionType == 7 || questionType == 11 || questionType == 12 || questionType == 14  || questionType == 21 || questionType == 22) {
            answerGroup= 3;
        } else if(questionType == 15 || questionType == 17 || questionType == 18 || questionType == 19 || questionType == 10 || questionType == 8) {
            answerGroup= 4;
        }
    }

    /**
     * Only the two listed texts change the flag; null or any other stored text keeps the default,
     * which saves scores.
     */
    public void readStatsFlag() {
        if(statsSetting != null) {
            if(statsSetting.equals("Guardar Todas")) {
                saveStatsEnabled = true;
            } else if(statsSetting.equals("No guardar")) {
                saveStatsEnabled = false;
            }
        }
    }

    /**
     * Only the first listed value turns sound on, and OFF turns it off; a null or unmatched
     * setting keeps the default false, so no sound plays.
     */
    public void readSoundFlag() {
        if(soundSetting != null) {
            if(soundSetting.equals("")) {
                soundEnabled= true;
            } else if(soundSetting.equals("OFF")) {
                soundEnabled = false;
            }
        }
    }

    /**
     * Same rule for reading aloud: autoNext starts false, and only the first listed value enables
     * it, after which each navigation step speaks the new question.
     */
    public void readVoiceFlag() {
        if(voiceSetting != null) {
            if(voiceSetting.equals("")) {
                autoNext = true;
            } else if(voiceSetting.equals("OFF")) {
                autoNext = false;
            }
        }
    }

    public void updateLimitMode() {
        // A limit counts only when it is non-zero and below the number of loaded questions: with
        // 30 questions, a limit of 10 ends the pass after 10, while 0 or 50 uses all 30.
        if (questionLimit != 0 && questionLimit < questions.size()) {
            limitMode= true;

        } else {
            limitMode = false;
        }
    }

    public void setupTimer() {
        // A time of 0 minutes hides the timer view and starts no countdown, leaving examTimer null
        // for onDestroy to skip.
        if(timeSetting != 0) {
            timerView.setVisibility(View.VISIBLE);
            startExamTimer();

        } else {
            timerView.setVisibility(View.GONE);
        }
    }

    // START EXAM TIMER
    public void startExamTimer() {
        // Converts minutes to seconds; a 2-minute limit gives 120.
        int segundos = 60 * timeSetting;    // Convert minutes to seconds

        // The extra 1000 ms makes the first tick, which arrives just under the total, still show
        // the full time: 121000 ms gives about 120999 ms on the first tick, which is 120 s, shown
        // as 0 h, 2 min, 0 s. Ticks then follow about once a second.
        examTimer = new CountDownTimer(segundos * 1000 + 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Converts milliseconds to h:m:s format and updates the timer display
                int segundosNo = (int) (millisUntilFinished / 1000);
                // Convert to h:m:s format
                int hours = segundosNo / 3600;
                // Example: 3725 s gives 1 hour, then (3725 - 3600) / 60 = 2 minutes, and 3725 -
                // 3600 - 120 = 5 seconds.
                int minutes = (segundosNo- hours * 60 * 60) / 60;
                int seconds = segundosNo- hours * 60 * 60 - minutes * 60;
                // The three parts are formatted separately and joined with colons.
                timerView.setText(String.format("", hours)+":"+ String.format("", minutes)+":"+ String.format("", seconds));
            }
            public void onFinish() {
                // At zero the view shows a fixed end text and the end-of-time clip plays if sound
                // is on; nothing here stops the test, and the buttons stay usable.
                timerView.setText("Final test");
                soundType= 3;
                playSound();
            }
        }.start();
    }

    public void applyArrows() {
        // A null or unmatched style keeps the buttons' layout backgrounds.
        if(arrowSetting != null) {
            if(arrowSetting.equals("Flecha Blanca")) {
                // The white style gives the previous button ant and the next button antdos.
                previousButton.setBackground(getResources().getDrawable(R.drawable.ant));
                nextButton.setBackground(getResources().getDrawable(R.drawable.antdos));
            }
            else if(arrowSetting.equals("Flecha Negra")) {
                // For the remaining styles, the drawable whose name ends in izq goes to the next
                // button and the plain one to the previous button.
                nextButton.setBackground(getResources().getDrawable(R.drawable.flechabbizq));
                previousButton.setBackground(getResources().getDrawable(R.drawable.flechabb));
            }
            else if(arrowSetting.equals("Flecha Verde")) {
                nextButton.setBackground(getResources().getDrawable(R.drawable.flechaverdeizq));
                previousButton.setBackground(getResources().getDrawable(R.drawable.flechaverde));
            }
            else if(arrowSetting.equals("Flecha Azul")) {
                nextButton.setBackground(getResources().getDrawable(R.drawable.flechaazulizq));
                previousButton.setBackground(getResources().getDrawable(R.drawable.flechaazul));
            }
            else if(arrowSetting.equals("Flecha Gris")) {
                nextButton.setBackground(getResources().getDrawable(R.drawable.flechagrisizq));
                previousButton.setBackground(getResources().getDrawable(R.drawable.flechagris));
            }
            else if(arrowSetting.equals("Dos Flechas Blanca")) {
                nextButton.setBackground(getResources().getDrawable(R.drawable.dosflechasblancoizq));
                previousButton.setBackground(getResources().getDrawable(R.drawable.dosflechasblanca));
            }
            else if(arrowSetting.equals("Dos Flechas Negra")) {
                nextButton.setBackground(getResources().getDrawable(R.drawable.dosflechasnegroizq));
                previousButton.setBackground(getResources().getDrawable(R.drawable.dosflechasnegro));
            }
        }
    }

    public void applyTextSize() {
        // 0 keeps the layout sizes. setTextSize takes scaled pixels, so a setting of 16 gives the
        // question 26 sp and each answer 16 sp.
        if(textSizeSetting != 0) {
            questionView.setTextSize(10 + textSizeSetting);
            answerOneView.setTextSize(textSizeSetting);
            answerTwoView.setTextSize(textSizeSetting);
            answerThreeView.setTextSize(textSizeSetting);
            answerFourView.setTextSize(textSizeSetting);
        }
    }

    // APPLY TEXT COLOR
    // Reads saved text color preference and applies it to all TextView elements
    // using Color.parseColor with the corresponding color code.
    public void applyTextColor() {
        // Each listed colour name sets the same colour on the question and all four answers; null
        // or an unlisted name keeps the layout colours.
        if (textColorName != null) {
            if (textColorName.equals("Blanco")) {
                questionView.setTextColor(Color.parseColor(""));
                answerOneView.setTextColor(Color.parseColor(""));
                answerTwoView.setTextColor(Color.parseColor(""));
                answerThreeView.setTextColor(Color.parseColor(""));
                answerFourView.setTextColor(Color.parseColor(""));
            }
            else if (textColorName.equals("Negro")) {
                questionView.setTextColor(Color.parseColor(""));
                answerOneView.setTextColor(Color.parseColor(""));
                answerTwoView.setTextColor(Color.parseColor(""));
                answerThreeView.setTextColor(Color.parseColor(""));
                answerFourView.setTextColor(Color.parseColor(""));
            }
            else if (textColorName.equals("Rojo")) {
                questionView.setTextColor(Color.parseColor(""));
                answerOneView.setTextColor(Color.parseColor(""));
                answerTwoView.setTextColor(Color.parseColor(""));
                answerThreeView.setTextColor(Color.parseColor(""));
                answerFourView.setTextColor(Color.parseColor(""));
            }
            else if (textColorName.equals("Amarillo")) {
                questionView.setTextColor(Color.parseColor(""));
                answerOneView.setTextColor(Color.parseColor(""));
                answerTwoView.setTextColor(Color.parseColor(""));
                answerThreeView.setTextColor(Color.parseColor(""));
                answerFourView.setTextColor(Color.parseColor(""));
            }
            else if (textColorName.equals("Azul")) {
                questionView.setTextColor(Color.parseColor(""));
                answerOneView.setTextColor(Color.parseColor(""));
                answerTwoView.setTextColor(Color.parseColor(""));
                answerThreeView.setTextColor(Color.parseColor(""));
                answerFourView.setTextColor(Color.parseColor(""));
            }
            else if (textColorName.equals("Violeta")) {
                questionView.setTextColor(Color.parseColor(""));
                answerOneView.setTextColor(Color.parseColor(""));
                answerTwoView.setTextColor(Color.parseColor(""));
                answerThreeView.setTextColor(Color.parseColor(""));
                answerFourView.setTextColor(Color.parseColor(""));
            }
            else if (textColorName.equals("Marron")) {
                questionView.setTextColor(Color.parseColor(""));
                answerOneView.setTextColor(Color.parseColor(""));
                answerTwoView.setTextColor(Color.parseColor(""));
                answerThreeView.setTextColor(Color.parseColor(""));
                answerFourView.setTextColor(Color.parseColor(""));
            }
            else if (textColorName.equals("Rosa")) {
                questionView.setTextColor(Color.parseColor(""));
                answerOneView.setTextColor(Color.parseColor(""));
                answerTwoView.setTextColor(Color.parseColor(""));
                answerThreeView.setTextColor(Color.parseColor(""));
                answerFourView.setTextColor(Color.parseColor(""));
            }
        }
    }

    // APPLY FONT
    // Loads the font from the app's assets folder based on the saved font name
    // and applies it to all TextView elements in the screen.
    public void applyFont() {
        // Each listed name loads the file with that exact asset name through
        // Typeface.createFromAsset, which throws if the asset is missing.
        if (fontName != null) {
            if (fontName.equals("Arial")) {
                font = Typeface.createFromAsset(getAssets(), "arial.ttf");
            } else if (fontName.equals("Bodoni")) {
                font = Typeface.createFromAsset(getAssets(), "bodoni.otf");
            } else if (fontName.equals("Garamond")) {
                font = Typeface.createFromAsset(getAssets(), "garamond.ttf");
            } else if (fontName.equals("Patinio")) {
                font = Typeface.createFromAsset(getAssets(), "patinio.ttf");
            } else if (fontName.equals("Sanseiffic")) {
                font = Typeface.createFromAsset(getAssets(), "sanseriffic.otf");
            } else if (fontName.equals("Times new roman")) {
                font = Typeface.createFromAsset(getAssets(), "timesnewromance.ttf");
            } else if (fontName.equals("Sue Ellen")) {
                font = Typeface.createFromAsset(getAssets(), "sueellenfrancisco.ttf");
            } else if (fontName.equals("Lucida")) {
                font = Typeface.createFromAsset(getAssets(), "lucida.ttf");
            } else if (fontName.equals("Sansitaone")) {
                font = Typeface.createFromAsset(getAssets(), "sansitaone.ttf");
            } else if (fontName.equals("Tuffybold")) {
                font = Typeface.createFromAsset(getAssets(), "tuffybold.otf");
            } else if (fontName.equals("")) {
                font = Typeface.createFromAsset(getAssets(), "");
            }
        }
        // Apply the typeface to every TextView in the quiz screen
        questionView.setTypeface(font);
        // When fontName is null or unlisted, font is still null here, and that null is passed to
        // every setTypeface call.
        answerOneView.setTypeface(font);
        answerTwoView.setTypeface(font);
        answerThreeView.setTypeface(font);
        answerFourView.setTypeface(font);
    }

    public void initSpeech() {
        // The previous engine is shut down before the field is replaced, since each reading
        // creates a new engine.
        if(tts != null) {
            tts.shutdown();
        }
        // The engine is ready only once onInit runs, so all speaking happens inside this callback.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                // If the engine reports speech already in progress, it is stopped and nothing new
                // is queued for this call.
                if(tts.isSpeaking()){
                    tts.stop();
                }
                else if(status != TextToSpeech.ERROR){

                    // SPEAK  ***** USES OVERLOAD METHOD TO SPECIFY THE UTTERANCE ID
                    HashMap<String, String> hmap = new HashMap<String, String>();
                    // The same utterance id is attached to every part that is queued.
                    hmap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "done");
                    // With the text built by prepareSpeechText, this yields the question followed
                    // by one part per answer letter; text before the first separator is always
                    // part 0.
                    String[] words = speechText.split("respuestaa");

                    for (int i = 0; i < words.length; i++)
                    {
                        // SPEAK
                        if (i == 0)
                        {
                            // Language, pitch and rate are set again before each part. Pitch 0.7
                            // and rate 0.5 are below the normal 1.0, so speech is lower and slower
                            // than the default.
                            Locale locale = new Locale("", "");
                            tts.setLanguage(locale);
                            // *****  SPEECH PITCH
                            tts.setPitch(0.7F);
                            // *****  SPEECH RATE
                            tts.setSpeechRate(0.5F);
                            // QUEUE_FLUSH on the first part drops anything still queued, so a new
                            // reading replaces an older one; later parts use QUEUE_ADD to follow
                            // in order, each one followed by a one-second silence.
                            tts.speak(words[i].trim(), TextToSpeech.QUEUE_FLUSH, hmap);
                        }
                        else
                        {
                            Locale locale = new Locale("", "");
                            tts.setLanguage(locale);
                            // *****  SPEECH PITCH
                            tts.setPitch(0.7F);
                            // *****  SPEECH RATE
                            tts.setSpeechRate(0.5F);
                            tts.speak(words[i].trim(), TextToSpeech.QUEUE_ADD, hmap);
                        }
                        // Pause between the parts
                        tts.playSilence(1000, TextToSpeech.QUEUE_ADD, null);
                    }
                }
            }
        });
    }

    public void playSound() {
        // Nothing plays while sound is disabled. Otherwise the previous player is released before
        // a new clip is created, so clips never overlap.
        if(soundEnabled) {
            if (player != null) {
                player.release();
            }
            // A soundType other than 1 to 3 releases the old player without starting a new one.
            if (soundType == 1) {
                player = MediaPlayer.create(this, R.raw.error);
                // MediaPlayer.create already prepares the clip, so start can be called directly.
                player.start();
            }
            if (soundType == 2) {
                player = MediaPlayer.create(this, R.raw.acierto);
                player.start();
            }
            if (soundType == 3) {
                player = MediaPlayer.create(this, R.raw.finreloj);
                player.start();
            }
        }
    }

    // SAVE STATISTICS
    // Computes the score as correctCount*10/graded questions (on a 10-point scale).
    // Appends it to the topic's comma-separated score string in SharedPreferences.
    public void saveStatistics() {

        if(saveStatsEnabled) {
            // index 0 means the user is still on the first question, so nothing is saved.
            int questionNumber = index + 1;
            if (questionNumber != 1) {
                // The score is on a 10-point scale over the graded questions: 7 correct and 3
                // wrong give 70 / 10 = 7.0, stored as 7. The int cast drops any fraction, so 2 of
                // 3 gives 6.67, stored as 6.
                float points = correctCount * 10;
                float score = points / (correctCount + wrongList.size());
                String scoreText = Integer.toString((int) score);
                // When the history is still the empty default read in onCreate, it gets a leading
                // 0 entry, so the stored list starts with a value before the first comma.
                if (statsTopics == "") {
                    statsTopics = "0";
                }
                SharedPreferences.Editor editor = prefs.edit();
                // The new score is appended after a comma: a history of 0,7 and a score of 8
                // becomes 0,7,8.
                editor.putString("estadisticastemas", statsTopics + "," + scoreText);
                // commit writes synchronously, so the score is stored before the back handler
                // starts the next activity.
                editor.commit();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the two mode strings survive recreation. onCreate rebuilds the question list,
        // reshuffles the order, picks new layouts and starts the counters from zero.
        outState.putString("MODO", mode);
        outState.putString("MODOS", modeCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_examen, menu);
        // Returning true shows the menu whose items onOptionsItemSelected handles.
        return true;
    }

    @Override
    protected void onDestroy() {
       // The ad view is destroyed before super.onDestroy. Then the countdown is cancelled so it
       // cannot tick or play sound after the screen is gone, the speech engine is shut down, and
       // the media player is released.
       if(adView != null) {
        adView.destroy();
    }
        super.onDestroy();
        if (examTimer != null) {
            examTimer.cancel();
        }
        if (tts != null) {
            tts.shutdown();
        }
        if (player != null) {
            player.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The automatic correction dialog is a multi-choice list used as a single choice, backed
        // by autoCorrectOptions; its initial false, true marks the off option, matching
        // showCorrectEnabled starting false.
        if (id == R.id.correccionautomaticamenu) {

            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogStyle);
            // Set it's title
            builder.setTitle("CORRECCION AUTOMATICA");
            builder.setMultiChoiceItems(new String[]{"Activado Correccion Automatica", "Desactivado Correccion Automatica"}, autoCorrectOptions, new DialogInterface.OnMultiChoiceClickListener()
            {

                @Override
                public void onClick(final DialogInterface dialog, final int which, final boolean isChecked)
                {
                    // Forces exactly the clicked row to be checked in both the array and the list
                    // view, so the two options behave like radio buttons.
                    for (int i = 0; i < autoCorrectOptions.length; i++)
                    {
                        if (i == which)
                        {
                            autoCorrectOptions[i] = true;
                            ((androidx.appcompat.app.AlertDialog) dialog).getListView().setItemChecked(i, true);
                        }
                        else
                        {
                            autoCorrectOptions[i] = false;
                            ((androidx.appcompat.app.AlertDialog) dialog).getListView().setItemChecked(i, false);
                        }
                    }
                    // SET ACTION BASED ON THE CHECKED ITEM
                    if(isChecked) {
                        // Reached only when the click checked a row. Clicking the row that was
                        // already checked arrives with isChecked false, gets re-checked by the
                        // loop above, changes nothing and keeps the dialog open.
                        if (which == 0) {

                            // ENABLE AUTOMATIC CORRECTION
                            showCorrectEnabled = true;

                        } else if (which == 1) {

                            // DISABLE AUTOMATIC CORRECTION
                            showCorrectEnabled = false;

                        }
                        // DISMISS THE DIALOG
                        dialog.dismiss();
                    }
                }
            });
            // Cancel closes without changing anything. setCancelable(false) below stops the back
            // key and outside taps from closing the dialog, so it ends only through a choice or
            // Cancel.
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            // Create an AlertDialog from the above parameters
            final androidx.appcompat.app.AlertDialog dialog = builder.create();
            // Show the AlertDialog
            dialog.show();
            // Returning true marks the item as handled, so the superclass does not process it as
            // well.
            return true;
        }
        else if (id == R.id.preguntasfalladas)
        {
            // Re-enabled first so the user can move on in whichever mode is chosen, even if the
            // last pass had ended.
            if(!nextButton.isEnabled()) {
                nextButton.setEnabled(true);
            }

            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogStyle);
            // Set it's title
            builder.setTitle("PREGUNTAS FALLADAS");
            // Same radio-style dialog, backed by wrongOptions, which starts with the
            // continue-normal-test option checked.
            builder.setMultiChoiceItems(new String[]{"Ver preguntas falladas", "Continuar test normal"}, wrongOptions, new DialogInterface.OnMultiChoiceClickListener()
            {
                @Override
                public void onClick(final DialogInterface dialog, final int which, final boolean isChecked)
                {
                    for (int i = 0; i < wrongOptions.length; i++)
                    {
                        if (i == which)
                        {
                            wrongOptions[i] = true;
                            ((androidx.appcompat.app.AlertDialog) dialog).getListView().setItemChecked(i, true);
                        }
                        else
                        {
                            wrongOptions[i] = false;
                            ((androidx.appcompat.app.AlertDialog) dialog).getListView().setItemChecked(i, false);
                        }
                    }
                    // Tests which toggle item was clicked and gets the checked status of the item
                    if(isChecked)
                    {
                        if (which == 0)
                        {
                            // With no wrong answers recorded, review mode is not entered; the
                            // dialog still closes below.
                            if (wrongList.isEmpty()) {
                                Toast.makeText(Test_aleatorio.this, "No tiene preguntas falladas", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                // firstWrong makes nextWrongQuestion show the entry at wrongIndex
                                // instead of stepping past it.
                                wrongMode = true;
                                firstWrong = true;
                                nextWrongQuestion();
                            }
                        }
                        else if (which == 1)
                        {
                            // firstQuestion makes nextQuestion redraw the question at the current
                            // index without grading it or moving on, and showAnswers restores that
                            // question's answerGroup.
                            wrongMode = false;
                            firstQuestion = true;
                            nextQuestion();
                        }
                        // Closing here happens for both choices, including the empty-list case
                        // that only showed a toast.
                        dialog.dismiss();
                    }
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            // Create an AlertDialog from the above parameters
            final androidx.appcompat.app.AlertDialog dialog = builder.create();
            // Show the AlertDialog
            dialog.show();
            // Handled here; the dialog's own listeners carry out the change later.
            return true;
        }

        else if (id == R.id.compartirpregunta)
        {
            // Shares the texts as shown, already decrypted, one per line: the question, then the
            // four answers in their displayed order.
            String shareText = questionView.getText() + "\n" + answerOneView.getText() + "\n" + answerTwoView.getText() + "\n" + answerThreeView.getText() + "\n" + answerFourView.getText();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The package restriction sends the text only to that app; if it is not installed,
            // startActivity throws ActivityNotFoundException and a toast reports it.
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            try
            {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e)
            {
                Toast.makeText(this, "Whatsapp no esta instalado", Toast.LENGTH_SHORT).show();

            }
            // Sharing leaves the quiz state untouched, so the user returns to the same question.
            return true;
        }
        else if (id == R.id.ajustesmenu)
        {
            // Opens the settings screen and finishes this one. New settings take effect only when
            // a new quiz screen is created, since all preferences are read in onCreate.
            Intent intent = new Intent(getApplicationContext(), Ajustes.class);
            startActivity(intent);
            finish();
            return true;
        }
        // Items not matched above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Ad work pauses with the activity. The exam countdown is not paused here and keeps
        // running.
        if(adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // super.onResume runs before the ad resumes, mirroring the order in onPause.
        super.onResume();
        if(adView != null) {
            adView.resume();
        }
    }

    public void applyBackground() {
        // null keeps the layout background. The three plain names set solid colours, with Fondo
        // Blanco giving light grey, and the next five names set drawable resources.
        if(backgroundName != null) {
            if(backgroundName.equals("Fondo Blanco")) {
                contentLayout.setBackgroundColor(Color.LTGRAY);
            }
            else if(backgroundName.equals("Fondo Negro")) {
                contentLayout.setBackgroundColor(Color.BLACK);
            }
            else if(backgroundName.equals("Fondo Rojo")) {
                contentLayout.setBackgroundColor(Color.RED);
            }
            else if(backgroundName.equals("Malla Negra")) {
                contentLayout.setBackground(getResources().getDrawable(R.drawable.fondo_1));
            }
            else if(backgroundName.equals("Malla Amarilla")) {
                contentLayout.setBackground(getResources().getDrawable(R.drawable.fondo_3));
            }
            else if(backgroundName.equals("Dibujos")) {
                contentLayout.setBackground(getResources().getDrawable(R.drawable.fondo_4));
            }
            else if(backgroundName.equals("Pared")) {
                contentLayout.setBackground(getResources().getDrawable(R.drawable.fondopared));
            }
            else if(backgroundName.equals("Madera")) {
                contentLayout.setBackground(getResources().getDrawable(R.drawable.fondomadera));
            } else {
                // Any other stored name is treated as an image file path; if the file cannot be
                // decoded, createFromPath returns null and setBackground(null) removes the
                // background.
                Drawable d = Drawable.createFromPath(backgroundName);
                contentLayout.setBackground(d);
            }
        }
    }
}
