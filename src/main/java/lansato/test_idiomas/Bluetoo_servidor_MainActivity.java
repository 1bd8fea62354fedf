/*
 * Runs the host side of a Bluetooth multiple-choice test. It loads questions from an asset,
 * decrypts their text, and steers connected devices by writing semicolon-separated commands to
 * every ConnectionManager.Listener. Incoming bytes reach MessageHandler on the main thread, which
 * splits them on ';'. Depending on the command, it loads the test, shows the next or previous
 * question using the index and answer order carried in the message, or highlights the correct
 * slot. Navigation state lives in shared fields: shuffledOrder maps a screen position to a
 * question index, permutations holds one answer order per question, and correctGroup is written by
 * showAnswers and later read by recordAnswer and highlightCorrectAnswer.
 */
package lansato.test_idiomas;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every piece of test state is changed on the main thread. That holds because the click listeners,
 * the delayed start task and MessageHandler all run there, and both Handlers are created with the
 * no-argument constructor inside onCreate.
 */
public class Bluetoo_servidor_MainActivity extends androidx.appcompat.app.AppCompatActivity {
    public static final UUID[] UUIDS = {UUID.fromString(""),
            UUID.fromString(""),
            UUID.fromString(""),
            UUID.fromString(""),
            UUID.fromString("")};
    private BluetoothAdapter bluetoothAdapter; // adaptador de bluetooth de android
    LinearLayout bluetoothLayout;
    LinearLayout rootLayout;
    LinearLayout testLayout;
    LinearLayout bluetoothLayout2;
    public BluetoothConnection connection; //conexion a bluetoot
    private Bluetoo_servidor_Lista_pareadosdos pairedDevicesList; //dispositivos pareados
    private MessageHandler messageHandler;
    private ConnectionManager connectionManager;
    Button serverButton;
    Button pairedButton;
    Button clearButton;
    Button arrowLeftButton;
    Button arrowRightButton;
    Button correctButton;
    TextView questionText;
    TextView answerOneText;
    TextView answerTwoText;
    TextView answerThreeText;
    TextView answerFourText;
    TextView totalQuestionsText;
    TextView questionNumberText;
    TextView correctCountText;
    /**
     * mode is passed to CipherUtils.buildKey and forwarded to the paired-device activity.
     * connectExtra is replaced by the CONECTAR_BLUE extra in onCreate, so its initial value only
     * lasts until then.
     */
    String mode, connectExtra = "casa";
    String questionsJson;
    /**
     * Filled by loadQuestions in the order the JSON array lists them. The questionIndex values
     * received over Bluetooth index into this list.
     */
    ArrayList<Question> questions = new ArrayList<>();
    /**
     * questionPosition is the 0-based place in the shuffled sequence. shuffledIndex and
     * currentPermutation are the values sent to the listeners. questionIndex and randomPermutation
     * are the values received and displayed. correctGroup is the slot (1–4) that holds answer A
     * after showAnswers runs.
     */
    int questionPosition=0, randomPermutation=0, shuffledIndex=0, currentPermutation=0, questionIndex=0, correctGroup=1;
    /**
     * 0 means no slot has been tapped. Values 1–4 are the tapped answer slot; recordAnswer resets
     * it to 0 after comparing.
     */
    int selectedAnswer=0;
    /**
     * Increases only in recordAnswer, once per matching selection, and its text view is refreshed
     * at the same moment.
     */
    int correctCount =0;
    /**
     * Lets the first goToNextQuestion call stay on position 0 instead of advancing to position 1.
     */
    boolean firstQuestion= true;
    Typeface typeface;
    /**
     * Preference values are read once in onCreate and are null when never saved; each apply method
     * does nothing on null. key holds the value built by CipherUtils.buildKey, which every decrypt
     * call uses.
     */
    String fontName, key, colorName, backgroundName, passwordSetting, arrowStyle;
    /**
     * 0 is the getInt default, so applyTextSize treats it as "not set" and keeps the layout's
     * sizes.
     */
    int textSize = 0;
    TextView infoText;
    ArrayList<Integer> permutations= new ArrayList<>(); // orden de respuestas de cada pregunta
    ArrayList<Integer> shuffledOrder = new ArrayList<>(); //ordenar y desordenar
    ArrayList<Integer> auxIndices= new ArrayList<>();// aux de ordenar
    ArrayList<Integer> auxValues= new ArrayList<>();// aux de ordenar

    /**
     * Derived from the saved contrasenaenblanco preference and used only as input to
     * CipherUtils.buildKey.
     */
    String passwordHash;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, including the one inside setupAds.
        setContentView(R.layout.bluetoo_activity_main_servidor);

        // Replaces the default action bar content with the custom action_bar layout.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        //mantiene la pantalla encendida
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Runs after setContentView because it looks up the ad_view view.
        setupAds();

        //preferencias guardadas
        SharedPreferences prefs = getSharedPreferences("LASPREFERENCIAS", Context.MODE_PRIVATE);
        //fondos de layout
        rootLayout = findViewById(R.id.linearLayout200);

        // getString falls back to null and getInt to 0 when a key is missing; the apply methods
        // below treat those values as "not configured".
        backgroundName = prefs.getString("fondo", null);

        colorName= prefs.getString("colorletra",null);

        textSize = prefs.getInt("tamanoletra",0);

        fontName = prefs.getString("tipoletra", null);

        passwordSetting= prefs.getString("contrasenaenblanco",null);

        arrowStyle= prefs.getString("flecha",null);

        // The connection helpers are built before any listener can fire. The handler is created
        // first so that ConnectionManager can be constructed with it, and messages it posts are
        // processed in MessageHandler.
        pairedDevicesList = new Bluetoo_servidor_Lista_pareadosdos();
        connection = new BluetoothConnection(this);
        messageHandler = new MessageHandler(this);
        connectionManager = new ConnectionManager(this, messageHandler);

        // Both extras come from the launching intent. connectExtra is compared with equals below,
        // so the launching code must always supply CONECTAR_BLUE.
        mode= getIntent().getStringExtra("MODO");
        connectExtra= getIntent().getStringExtra("CONECTAR_BLUE");
        testLayout = findViewById(R.id.lineartestservidor);
         bluetoothLayout = findViewById(R.id.linearbluetooservidor);
        bluetoothLayout2 = findViewById(R.id.linearbluetooservidor2);
        infoText = findViewById(R.id.info);
        serverButton = findViewById(R.id.servidor);
        pairedButton = findViewById(R.id.pareados);
        clearButton = findViewById(R.id.b_clear);
        questionText= findViewById(R.id.pregunta);
        answerOneText = findViewById(R.id.respuestauno);
        answerTwoText = findViewById(R.id.respuestados);
        answerThreeText = findViewById(R.id.respuestatres);
        answerFourText = findViewById(R.id.respuestacuatro);
        totalQuestionsText = findViewById(R.id.numerototalpreguntas);
        questionNumberText = findViewById(R.id.numeropreguntas);
        correctCountText = findViewById(R.id.numeropreguntascorrectas);
        arrowLeftButton = findViewById(R.id.button);
        arrowRightButton = findViewById(R.id.button3);
        correctButton= findViewById(R.id.button2);

        // The key must be ready before any question is decrypted, because decrypt reads the key
        // field on every call rather than its argument.
        passwordHash= HashUtils.hash("",passwordSetting);
        key = CipherUtils.buildKey(passwordHash, mode);
        // The apply methods run after every view lookup, since they change the question, answer
        // and arrow views found above.
        applyBackground();
        applyTypeface();
        applyTextSize();
        applyTextColor();
        applyArrowStyle();

        // When launched to connect, the server reveals its second Bluetooth layout and hides the
        // paired-list button. After 800 ms it restarts ConnectionManager with the devices stored
        // in the paired-device activity's static list, doing automatically what serverButton does
        // by hand.
        if (connectExtra.equals("conectar")){
            bluetoothLayout2.setVisibility(View.VISIBLE);
            pairedButton.setVisibility(View.GONE);
            infoText.setText("Tus amigos deben presionar ahora CONECTAR \n Cuando aparezcan los dispositivos seleccionados presiona COMENZAR TEST\n Si tienes problemas de conexion ves a INFORMACION BLUETOOTH");
            // A Handler built here uses the main thread's looper. The Runnable therefore runs on
            // the UI thread after onCreate has returned, by which point initBluetooth has already
            // assigned bluetoothAdapter.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bluetoothAdapter.cancelDiscovery();
                    List<BluetoothDevice> devices = Bluetoo_servidor_Lista_pareadosdos.devices;

                    //inicia el servidor con los dispositivos seleccionados
                    connectionManager.stop();
                    // Stop comes before start, the same order serverButton uses, so the manager is
                    // restarted rather than started a second time.
                    connectionManager.start(devices,0);
                }
            },800L);
        }

        // Manual start of the server. It reads the static devices list at click time, so it uses
        // whatever devices were selected before this press.
        serverButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bluetoothAdapter.cancelDiscovery();
                List<BluetoothDevice> devices = Bluetoo_servidor_Lista_pareadosdos.devices;

                //inicia el servidor con los dispositivos seleccionados
                connectionManager.stop();
                connectionManager.start(devices,0);
            }
        });

        // Opens the paired-device picker with the same MODO extra. It then finishes this activity,
        // discarding its connection objects and test state.
        pairedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bluetoothAdapter.cancelDiscovery();
                // Shows the system enable prompt only when the adapter is currently off.
                requestBluetoothEnable();
                Intent intent = new Intent(Bluetoo_servidor_MainActivity.this, Bluetoo_servidor_Lista_pareadosdos.class);
                intent.putExtra("MODO", mode);
                startActivity(intent);
                finish();
            }
        });

        // Looks up b_clear again, which returns the same view found earlier, so the listener
        // attaches to that button.
        clearButton = findViewById(R.id.b_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bluetoothAdapter.cancelDiscovery();
                connection.clear();

            }
        });

        arrowRightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks whether the current position is the last one. Example with 5 questions:
                // at position 4, 4+2=6 is greater than 5, so the test ends; at position 3, 5 is
                // not greater than 5, so it advances.
                if ((questionPosition+2)>questions.size()){
                  // The last question is scored here, because no later showNextQuestion will call
                  // recordAnswer for it.
                  recordAnswer();
                   Toast toast1 = Toast.makeText(Bluetoo_servidor_MainActivity.this, "Has terminado", Toast.LENGTH_SHORT);
                   toast1.show();
                }else
                    {
                    goToNextQuestion();
                }

            }
        });


        arrowLeftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Position 0 is the first shuffled question, so going back from it is ignored and
                // goToPreviousQuestion never reads index -1.
                if(!(questionPosition==0)) {

                    goToPreviousQuestion();
                }
            }
        });


        //envia la orden de corregir a los dispositivos conectados
        correctButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Builds the message "corregir_enviado;PA_DESPUES". Receivers split on ';' and
                // switch on the first field.
                String command = "corregir_enviado";
                String auxEnviar = command + ";" + "PA_DESPUES";
                byte[] sendBuffer = auxEnviar.getBytes();
                // ConnectionManager.listeners is a static collection shared with the connection
                // code. Null entries are skipped, and each remaining listener gets the same byte
                // array.
                for (ConnectionManager.Listener l : ConnectionManager.listeners) {
                    if (l != null) {
                        l.write (sendBuffer);
                    }
                }

            }
        });

        // Each answer tap records its slot number, paints itself cyan, and then clearHighlights
        // clears the other three. Only the latest choice stays highlighted, and it is scored later
        // by recordAnswer.
        answerOneText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedAnswer=1;
                answerOneText.setBackgroundColor(Color.CYAN);
                clearHighlights();
            }
        });

        answerTwoText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedAnswer=2;
                answerTwoText.setBackgroundColor(Color.CYAN);
                clearHighlights();
            }
        });

        answerThreeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedAnswer=3;
                answerThreeText.setBackgroundColor(Color.CYAN);
                clearHighlights();
            }
        });

        answerFourText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedAnswer=4;
                answerFourText.setBackgroundColor(Color.CYAN);
                clearHighlights();
            }
        });



        initBluetooth();

    }


    /**
     * Declared static and holding the activity through a WeakReference, so queued messages do not
     * keep a finished activity alive. A message that arrives after the activity has been collected
     * is dropped.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<Bluetoo_servidor_MainActivity> activityRef;

        public MessageHandler(Bluetoo_servidor_MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Bluetoo_servidor_MainActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // msg.what selects the kind of event, and each case casts msg.obj to the type its
            // sender put there.
            switch (msg.what) {
                case 4096:
                    // Bytes that were sent are passed to BluetoothConnection.onMessageWritten,
                    // along with msg.arg1.
                    byte[] writeBuf = (byte[]) msg.obj;
                    activity.connection.onMessageWritten(writeBuf,msg.arg1);
                    break;
                case 4097:
                    // Received bytes are decoded with the platform default charset and split on
                    // ';'. Field 0 is the command; for navigation, fields 1 and 2 are the question
                    // index and the answer order.
                    byte[] readBuf = (byte[]) msg.obj;
                    String[] arregloSeparado = new String(readBuf).split(";");
                    // The command is stored in the static currentCommand field before dispatch, so
                    // it stays available after this message has been handled.
                    currentCommand= arregloSeparado[0];
                    if (currentCommand.equals("")) {
                        // This command starts the test: the host switches layouts, loads and
                        // shuffles the questions, and broadcasts the first one.
                        activity.loadQuestions();

                    } else if (currentCommand.equals("siguiente_enviado_dos")) {
                         // Example: "siguiente_enviado_dos;3;17" sets questionIndex to 3 and
                         // randomPermutation to 17. A field that is not an integer throws
                         // NumberFormatException here.
                         activity.questionIndex=Integer.parseInt(arregloSeparado[1]);
                        activity.randomPermutation=Integer.parseInt(arregloSeparado[2]);
                        // showNextQuestion scores the pending selection against the previous
                        // correctGroup before displaying the new question.
                        activity.showNextQuestion();
                    } else if (currentCommand.equals("atras_enviado_dos")) {
                        activity.questionIndex=Integer.parseInt(arregloSeparado[1]);
                        activity.randomPermutation=Integer.parseInt(arregloSeparado[2]);
                        // Same fields as the forward case, but showPreviousQuestion redraws
                        // without scoring.
                        activity.showPreviousQuestion();
                    }else if (currentCommand.equals("corregir_enviado")) {
                        // Paints the slot held in correctGroup, i.e. the question currently
                        // displayed.
                        activity.highlightCorrectAnswer();
                    }
                    break;
                case 25:
                    // Displays the text of msg.obj through BluetoothConnection.showMessage.
                    activity.connection.showMessage(msg.obj.toString());
                    break;
            }
        }
    }
    //ultima orden recibida
    public static String currentCommand;

    //inicia bluetooth y previene ala aplicacion si no funiona bluetooth
    private void initBluetooth() {
        // getDefaultAdapter returns null on devices without Bluetooth; the activity then shows a
        // toast and finishes.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth no esta en el movil.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    //pide habilitar bluetooth si esta apagado
    private void requestBluetoothEnable() {
        // Launches the system enable prompt with request code 1. The toast appears right away,
        // before the user has answered the prompt.
        if (!bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                    1);
            Toast.makeText(this, "Bluetooth ista habilitado.", Toast.LENGTH_LONG).show();
        }
    }

    // creo una clave simetrica a partir del string enviado
    private SecretKeySpec deriveKey(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // SHA-256 always produces 32 bytes, so any password, whatever its length, becomes a
        // 256-bit AES key.
        byte[] data = password.getBytes("UTF-8");
        data = MessageDigest.getInstance("SHA-256").digest(data);
        return new SecretKeySpec(data, "AES");
    }

    //desencripta los textos del test con la clave guardada; el segundo parametro no se usa
    public String decrypt(String data, String password) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Derives the key from the key field on every call and creates a new Cipher each time, so
        // nothing carries over between calls.
        SecretKeySpec secret = deriveKey(key);
        // Requesting only "AES" uses the provider's default mode and padding. The encrypted texts
        // must therefore have been produced with that same default.
        Cipher cipher  = Cipher.getInstance("AES");
        cipher.init (Cipher.DECRYPT_MODE, secret);
        // The stored text is the Base64 form of the ciphertext. Malformed Base64 throws
        // IllegalArgumentException before decryption starts.
        byte[] encryptedData = Base64.decode(data, Base64.DEFAULT);
        byte[] datosDecriptados = cipher.doFinal(encryptedData);
        // The plaintext bytes are turned into a String with the platform default charset.
        return new String(datosDecriptados);
    }
    //aleer el archivo de preguntas
    public void loadQuestions (){
        // Hides the connection layout and shows the test layout before any question text is filled
        // in.
        bluetoothLayout.setVisibility(View.GONE);
        testLayout.setVisibility(View.VISIBLE);
        // Reads the asset named coiny.ttf as text. It is parsed as a JSON array whose objects
        // carry pregunta and respuestaA through respuestaD.
        questionsJson = AssetReader.read(this, "coiny.ttf");
        // Any exception ends the loop without a message, keeping the questions already added. Each
        // call appends to questions instead of replacing it.
        try {
            JSONArray questionsFile = new JSONArray(questionsJson);
            for(int i=0; i<questionsFile.length(); i++) {
                JSONObject jsonObject = questionsFile.getJSONObject(i);
                questions.add(new Question(jsonObject.getString("pregunta"), jsonObject.getString("respuestaA"), jsonObject.getString("respuestaB"), jsonObject.getString("respuestaC"), jsonObject.getString("respuestaD")));
            }

        } catch (Exception ex) { }

        // Shows how many questions were actually parsed.
        totalQuestionsText.setText(Integer.toString(questions.size()));

        // shuffledOrder starts as 0..n-1 and is then shuffled, so each question appears exactly
        // once per pass. Example with n=3: [0,1,2] may become [2,0,1].
        for (int i=0; i<questions.size(); i++){
            shuffledOrder.add(i);
        }
        //barjar pregunntas
        Collections.shuffle(shuffledOrder);

        // Picks one answer order per question, stored under the question's original index.
        // Math.random()*24 truncated to int gives 0–23. randomPermutation is left holding the last
        // value drawn.
        for (int i=0; i<questions.size(); i++){
            randomPermutation = (int) (Math.random()* 24);
            permutations.add(randomPermutation);
        }
        // Requires at least one parsed question, because goToNextQuestion reads shuffledOrder at
        // position 0.
        goToNextQuestion();
    }


    /**
     * Advances the position and broadcasts which question and which answer order to show. The
     * host's own screen is redrawn only by showNextQuestion, when the handler reads a
     * siguiente_enviado_dos message.
     */
    public void goToNextQuestion(){
        // The first call keeps questionPosition at 0; every later call moves forward by one.
        if (firstQuestion){
            firstQuestion = false;

        } else{
            questionPosition++;
        }
        // Example: with shuffledOrder [2,0,1] and position 0, shuffledIndex is 2 and
        // currentPermutation is permutations[2]. Because permutations is indexed by question,
        // revisiting a question keeps its answer order.
        shuffledIndex= shuffledOrder.get(questionPosition);
        currentPermutation= permutations.get(shuffledIndex);

        String auxiliarIndex = Integer.toString(shuffledIndex);
        String auxiliarPermutation = Integer.toString(currentPermutation);
        // Message format is "siguiente_enviado_dos;index;order", e.g.
        // "siguiente_enviado_dos;2;15", matching what MessageHandler parses.
        String auxiliarEnviar= "siguiente_enviado_dos"+";"+auxiliarIndex+";"+auxiliarPermutation;
        byte[] sendBuffer = auxiliarEnviar.getBytes();
        for (ConnectionManager.Listener l : ConnectionManager.listeners) {
            if (l != null) {
                l.write (sendBuffer);
            }
        }
    }

    public void showNextQuestion(){
        // recordAnswer must run before showAnswers. It compares selectedAnswer with the
        // correctGroup of the question being left, and showAnswers overwrites that value. On the
        // very first call selectedAnswer is 0 and correctGroup starts at 1, so nothing is scored.
        recordAnswer();
        showAnswers();
        // The displayed number is questionPosition plus one, not the received question index.
        // Position 0 shows as 1.
        questionNumberText.setText(Integer.toString(questionPosition+1));

        // Clears any cyan selection or green correction left over from the previous question.
        answerOneText.setBackgroundColor(Color.TRANSPARENT);
        answerTwoText.setBackgroundColor(Color.TRANSPARENT);
        answerThreeText.setBackgroundColor(Color.TRANSPARENT);
        answerFourText.setBackgroundColor(Color.TRANSPARENT);

    }


    /**
     * Callers must ensure questionPosition is above 0, as the left-arrow listener does. The lookup
     * then mirrors goToNextQuestion, giving the same answer order the question had before.
     */
    public void goToPreviousQuestion(){

        questionPosition--;
        shuffledIndex= shuffledOrder.get(questionPosition);
        currentPermutation= permutations.get(shuffledIndex);

        String auxiliarIndex = Integer.toString(shuffledIndex);
        String auxiliarPermutation = Integer.toString(currentPermutation);
        // Same format as the forward message but with the atras_enviado_dos command, which
        // receivers handle without scoring.
        String auxiliarEnviar= "atras_enviado_dos"+";"+auxiliarIndex+";"+auxiliarPermutation;
        byte[] sendBuffer = auxiliarEnviar.getBytes();
        for (ConnectionManager.Listener l : ConnectionManager.listeners) {
            if (l != null) {
                l.write (sendBuffer);
            }
        }
    }

    public void showPreviousQuestion(){
        // Redraws the question without calling recordAnswer. A selection still pending stays in
        // selectedAnswer.
        showAnswers();

        questionNumberText.setText(Integer.toString(questionPosition+1));
        answerOneText.setBackgroundColor(Color.TRANSPARENT);
        answerTwoText.setBackgroundColor(Color.TRANSPARENT);
        answerThreeText.setBackgroundColor(Color.TRANSPARENT);
        answerFourText.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * Fills the question and the four answer slots for questionIndex, in the order chosen by
     * randomPermutation, then sets correctGroup to the slot that received answer A.
     */
    public void showAnswers(){

        try {
            // Every text is decrypted in its own try block. A failure prints the stack trace and
            // leaves that view showing its previous text, while the other views still update.
            questionText.setText(decrypt(questions.get(questionIndex).getQuestion(), "GREEN"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Orders 0–5 keep answer A in slot 1. Example: 0 shows A, B, C, D.
        if (randomPermutation==0){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if(randomPermutation==1){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


            // The chain continues with separate if statements. Each one tests a different value,
            // so at most one branch fills the slots. Order 2 shows A, D, C, B.
            if (randomPermutation==2){
                try {
                    answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            }

            // Order 3 shows A, B, D, C.
            if (randomPermutation==3){
                try {
                    answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            // Order 4 shows A, C, D, B.
            if (randomPermutation==4){
                try {
                    answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // Order 5 shows A, D, B, C, the last of the orders that start with A.
            if (randomPermutation==5){
                try {
                    answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


        // Orders 6–11 start with B. Order 6 shows B, A, C, D, which puts A in slot 2.
        if (randomPermutation==6){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Order 7 shows B, C, A, D, so A lands in slot 3.
        if (randomPermutation==7){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Order 8 shows B, D, C, A, so A lands in slot 4.
        if (randomPermutation==8){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Order 9 shows B, A, D, C, with A in slot 2.
        if (randomPermutation==9){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Order 10 shows B, C, D, A, with A last.
        if (randomPermutation==10){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Order 11 shows B, D, A, C, with A in slot 3.
        if (randomPermutation==11){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Orders 12–17 start with C. Order 12 shows C, B, A, D, with A in slot 3.
        if (randomPermutation==12){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Order 13 shows C, A, B, D, with A in slot 2.
        if (randomPermutation==13){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Order 14 shows C, D, A, B, with A in slot 3.
        if (randomPermutation==14){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Order 15 shows C, B, D, A, with A last.
        if (randomPermutation==15){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Order 16 shows C, A, B, D, with A in slot 2.
        if (randomPermutation==16){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Order 17 shows C, D, B, A, with A last.
        if (randomPermutation==17){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Orders 18–23 start with D. Order 18 shows D, B, C, A, with A in slot 4.
        if (randomPermutation==18){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Order 19 shows D, C, B, A, with A last.
        if (randomPermutation==19){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Order 20 shows D, A, C, B, with A in slot 2.
        if (randomPermutation==20){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Order 21 shows D, B, A, C, with A in slot 3.
        if (randomPermutation==21){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Order 22 shows D, C, A, B, with A in slot 3.
        if (randomPermutation==22){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Order 23 shows D, A, B, C, with A in slot 2.
        if (randomPermutation==23){
            try {
                answerOneText.setText(decrypt(questions.get(questionIndex).getAnswerD(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                answerTwoText.setText(decrypt(questions.get(questionIndex).getAnswerA(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerThreeText.setText(decrypt(questions.get(questionIndex).getAnswerB(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                answerFourText.setText(decrypt(questions.get(questionIndex).getAnswerC(), "GREEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // correctGroup becomes the slot where answer A was placed: each order in the first list
        // shows A in slot 1, the second list in slot 2, and so on. Example: order 20 shows D, A,
        // C, B, so correctGroup is 2. A value outside 0–23 leaves correctGroup unchanged.
        if (randomPermutation==0||randomPermutation==1||randomPermutation==2||randomPermutation==3||randomPermutation==4||randomPermutation==5){
            correctGroup=1;

        } else if (randomPermutation==6||randomPermutation==13||randomPermutation==16||randomPermutation==20||randomPermutation==23||randomPermutation==9){
            correctGroup=2;

        }else if (randomPermutation==7||randomPermutation==11||randomPermutation==12||randomPermutation==14||randomPermutation==21||randomPermutation==22){
            correctGroup=3;

        }else if (randomPermutation==15||randomPermutation==17||randomPermutation==18||randomPermutation==19||randomPermutation==10||randomPermutation==8){
            correctGroup=4;

        }



    }
    /**
     * Scores the pending selection against correctGroup, then clears it. It must run before
     * correctGroup changes for the next question. Example: a tap on slot 3 while correctGroup is 3
     * raises correctCount by one.
     */
    public void recordAnswer(){
            if (selectedAnswer == correctGroup) {
                correctCount++;
                correctCountText.setText(Integer.toString(correctCount));
            }
            selectedAnswer = 0;
    }

       /**
        * Paints green the slot holding answer A for the question last drawn by showAnswers. The
        * cyan on a wrong choice is not cleared here.
        */
       public void highlightCorrectAnswer(){
            if (correctGroup==1){
                answerOneText.setBackgroundColor(Color.GREEN);
            } else if (correctGroup==2){
                answerTwoText.setBackgroundColor(Color.GREEN);
            }else if (correctGroup==3){
                answerThreeText.setBackgroundColor(Color.GREEN);
            }else if (correctGroup==4){
                answerFourText.setBackgroundColor(Color.GREEN);
            }

       }

    /**
     * Uses selectedAnswer, set just before by the tap listener, to clear the three other slots.
     * When selectedAnswer is 0 nothing changes.
     */
    public void clearHighlights() {
        if (selectedAnswer == 1) {
            answerTwoText.setBackgroundColor(Color.TRANSPARENT);
            answerThreeText.setBackgroundColor(Color.TRANSPARENT);
            answerFourText.setBackgroundColor(Color.TRANSPARENT);
        } else if (selectedAnswer == 2){
            answerOneText.setBackgroundColor(Color.TRANSPARENT);
            answerThreeText.setBackgroundColor(Color.TRANSPARENT);
            answerFourText.setBackgroundColor(Color.TRANSPARENT);
        } else if(selectedAnswer == 3){
            answerOneText.setBackgroundColor(Color.TRANSPARENT);
            answerTwoText.setBackgroundColor(Color.TRANSPARENT);
            answerFourText.setBackgroundColor(Color.TRANSPARENT);
        } else if(selectedAnswer == 4){
            answerOneText.setBackgroundColor(Color.TRANSPARENT);
            answerTwoText.setBackgroundColor(Color.TRANSPARENT);
            answerThreeText.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Each preset name maps to a solid color or a drawable resource. A null value keeps the
     * layout's own background.
     */
    public void applyBackground (){
        if (backgroundName!=null){
            if (backgroundName.equals("Fondo Blanco")){
                rootLayout.setBackgroundColor(Color.LTGRAY);
            } else if (backgroundName.equals("Fondo Negro")){
                rootLayout.setBackgroundColor(Color.BLACK);
            } else if (backgroundName.equals("Fondo Rojo")){
                rootLayout.setBackgroundColor(Color.RED);
            } else if (backgroundName.equals("Malla Negra")){
                rootLayout.setBackground(getResources().getDrawable(R.drawable.fondo_1));
            } else if (backgroundName.equals("Malla Amarilla")){
                rootLayout.setBackground(getResources().getDrawable(R.drawable.fondo_3));
            } else if (backgroundName.equals("Dibujos")){
                rootLayout.setBackground(getResources().getDrawable(R.drawable.fondo_4));
            } else if (backgroundName.equals("Pared")){
                rootLayout.setBackground(getResources().getDrawable(R.drawable.fondopared));
            } else if (backgroundName.equals("Madera")){
                rootLayout.setBackground(getResources().getDrawable(R.drawable.fondomadera));
            }else{
                // Any other stored name is treated as a file path to an image chosen elsewhere,
                // and is loaded with Drawable.createFromPath.
                Drawable d = Drawable.createFromPath(backgroundName);
                rootLayout.setBackground(d);
            }
        }

    }

    /**
     * 0 means unset. Otherwise the question is drawn 10 units larger than the answers; example: 14
     * gives the question 24 and each answer 14.
     */
    public void applyTextSize(){
        if (textSize!=0){
            questionText.setTextSize(10+textSize);
            answerOneText.setTextSize(textSize);
            answerTwoText.setTextSize(textSize);
            answerThreeText.setTextSize(textSize);
            answerFourText.setTextSize(textSize);
        }
    }

    /**
     * Each preset name sets the question and all four answers to one parsed color. Null or
     * unmatched names keep the layout colors.
     */
    public void applyTextColor(){
        if (colorName!=null){
            if (colorName.equals("Blanco")){
                questionText.setTextColor(Color.parseColor(""));
                answerOneText.setTextColor(Color.parseColor(""));
                answerTwoText.setTextColor(Color.parseColor(""));
                answerThreeText.setTextColor(Color.parseColor(""));
                answerFourText.setTextColor(Color.parseColor(""));
            } else if (colorName.equals("Negro")){
                questionText.setTextColor(Color.parseColor(""));
                answerOneText.setTextColor(Color.parseColor(""));
                answerTwoText.setTextColor(Color.parseColor(""));
                answerThreeText.setTextColor(Color.parseColor(""));
                answerFourText.setTextColor(Color.parseColor(""));
            } else if (colorName.equals("Rojo")){
                questionText.setTextColor(Color.parseColor(""));
                answerOneText.setTextColor(Color.parseColor(""));
                answerTwoText.setTextColor(Color.parseColor(""));
                answerThreeText.setTextColor(Color.parseColor(""));
                answerFourText.setTextColor(Color.parseColor(""));
            } else if (colorName.equals("Amarillo")){
                questionText.setTextColor(Color.parseColor(""));
                answerOneText.setTextColor(Color.parseColor(""));
                answerTwoText.setTextColor(Color.parseColor(""));
                answerThreeText.setTextColor(Color.parseColor(""));
                answerFourText.setTextColor(Color.parseColor(""));
            } else if (colorName.equals("Azul")){
                questionText.setTextColor(Color.parseColor(""));
                answerOneText.setTextColor(Color.parseColor(""));
                answerTwoText.setTextColor(Color.parseColor(""));
                answerThreeText.setTextColor(Color.parseColor(""));
                answerFourText.setTextColor(Color.parseColor(""));
            } else if (colorName.equals("Violeta")){
                questionText.setTextColor(Color.parseColor(""));
                answerOneText.setTextColor(Color.parseColor(""));
                answerTwoText.setTextColor(Color.parseColor(""));
                answerThreeText.setTextColor(Color.parseColor(""));
                answerFourText.setTextColor(Color.parseColor(""));
            } else if (colorName.equals("Marron")){
                questionText.setTextColor(Color.parseColor(""));
                answerOneText.setTextColor(Color.parseColor(""));
                answerTwoText.setTextColor(Color.parseColor(""));
                answerThreeText.setTextColor(Color.parseColor(""));
                answerFourText.setTextColor(Color.parseColor(""));
            } else if (colorName.equals("Rosa")){
                questionText.setTextColor(Color.parseColor(""));
                answerOneText.setTextColor(Color.parseColor(""));
                answerTwoText.setTextColor(Color.parseColor(""));
                answerThreeText.setTextColor(Color.parseColor(""));
                answerFourText.setTextColor(Color.parseColor(""));
            }
        }

    }

    /**
     * Each known name loads one font file from the assets folder. Only the question and answer
     * views receive it.
     */
    public void applyTypeface(){
        if (fontName!=null){
            if (fontName.equals("Arial")){
                typeface = Typeface.createFromAsset(getAssets(), "arial.ttf");
            } else if (fontName.equals("Bodoni")){
                typeface = Typeface.createFromAsset(getAssets(), "bodoni.otf");
            } else if (fontName.equals("Garamond")){
                typeface = Typeface.createFromAsset(getAssets(), "garamond.ttf");
            } else if (fontName.equals("Patinio")){
                typeface = Typeface.createFromAsset(getAssets(), "patinio.ttf");
            } else if (fontName.equals("Sanseiffic")){
                typeface = Typeface.createFromAsset(getAssets(), "sanseriffic.otf");
            } else if (fontName.equals("Times new roman")){
                typeface = Typeface.createFromAsset(getAssets(), "timesnewromance.ttf");
            } else if (fontName.equals("Sue Ellen")){
                typeface = Typeface.createFromAsset(getAssets(), "sueellenfrancisco.ttf");
            } else if (fontName.equals("Lucida")){
                typeface = Typeface.createFromAsset(getAssets(), "lucida.ttf");
            } else if(fontName.equals("Sansitaone")){
                typeface = Typeface.createFromAsset(getAssets(), "sansitaone.ttf");
            } else if (fontName.equals("Tuffybold")){
                typeface = Typeface.createFromAsset(getAssets(), "tuffybold.otf");
            } else if (fontName.equals("")){
                typeface = Typeface.createFromAsset(getAssets(), "");
            }
        }
        // Runs even when no name matched. In that case typeface still holds its field default of
        // null, and that is what the views receive.
        questionText.setTypeface(typeface);
        answerOneText.setTypeface(typeface);
        answerTwoText.setTypeface(typeface);
        answerThreeText.setTypeface(typeface);
        answerFourText.setTypeface(typeface);
    }

    //seteo los anuncios
    private AdView adView;

    /**
     * Initializes the Mobile Ads SDK and loads a banner into ad_view. The view is kept in adView
     * so the lifecycle methods can pause, resume and destroy it.
     */
    public void setupAds (){

        // The completion callback is empty, so loadAd below runs without waiting for
        // initialization to finish.
        com.google.android.gms.ads.MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {

            }

        });


        adView = findViewById(R.id.ad_view);


        // The request is built with a test device registered through addTestDevice.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("").build();

        adView.loadAd(adRequest);
    }

    /**
     * Each style assigns backgrounds to both arrow buttons. Null or unmatched styles keep the
     * layout's images.
     */
    public void applyArrowStyle(){
        if (arrowStyle != null){
            // This style puts ant on the left button and antdos on the right. The other styles
            // assign their izq drawable to the right button.
            if (arrowStyle.equals("Flecha Blanca")){
                arrowLeftButton.setBackground(getResources().getDrawable(R.drawable.ant));
                arrowRightButton.setBackground(getResources().getDrawable(R.drawable.antdos));
            } else if (arrowStyle.equals("Flecha Negra")){
                arrowRightButton.setBackground(getResources().getDrawable(R.drawable.flechabbizq));
                arrowLeftButton.setBackground(getResources().getDrawable(R.drawable.flechabb));
            } else if (arrowStyle.equals("Flecha Verde")){
                arrowRightButton.setBackground(getResources().getDrawable(R.drawable.flechaverdeizq));
                arrowLeftButton.setBackground(getResources().getDrawable(R.drawable.flechaverde));
            }  else if (arrowStyle.equals("Flecha Azul")){
                arrowRightButton.setBackground(getResources().getDrawable(R.drawable.flechaazulizq));
                arrowLeftButton.setBackground(getResources().getDrawable(R.drawable.flechaazul));
            } else if (arrowStyle.equals("Flecha Gris")){
                arrowRightButton.setBackground(getResources().getDrawable(R.drawable.flechagrisizq));
                arrowLeftButton.setBackground(getResources().getDrawable(R.drawable.flechagris));
            } else if (arrowStyle.equals("Dos Flechas Blanca")){
                arrowRightButton.setBackground(getResources().getDrawable(R.drawable.dosflechasblancoizq));
                arrowLeftButton.setBackground(getResources().getDrawable(R.drawable.dosflechasblanca));
            }   else if (arrowStyle.equals("Dos Flechas Negra")){
                arrowRightButton.setBackground(getResources().getDrawable(R.drawable.dosflechasnegroizq));
                arrowLeftButton.setBackground(getResources().getDrawable(R.drawable.dosflechasnegro));
            }
        }
    }

    @Override
    public void onDestroy(){
        // The ad view is destroyed before the activity itself, and only if setupAds found it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause(){
        // Pauses the ad before the activity pauses, and resumes it after the activity resumes, so
        // it only runs while the screen is active.
        if (adView != null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        if (adView!=null){
            adView.resume();
        }
    }

    @Override
    public void onStart(){

        super.onStart();
    }
}
