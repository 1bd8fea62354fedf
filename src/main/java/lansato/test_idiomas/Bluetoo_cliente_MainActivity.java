/*
 * Runs the client side of a quiz played over Bluetooth, where commands read from the connection
 * decide which question this screen shows. The connector passes each read to MessageHandler on the
 * main thread, which splits it on ';' and calls loadQuestions, nextQuestion, previousQuestion or
 * highlightCorrectAnswer. Question and answer texts stay encrypted in memory and are AES-decrypted
 * only when shown, with a key built in onCreate from a stored password and the launch mode.
 * showQuestion places the four answers in one of the arrangements numbered 0 to 23 and records in
 * answerGroup the slot holding answer A. A tap stores the chosen slot, and the score counts it as
 * correct when it equals answerGroup as the next question arrives.
 */
package lansato.test_idiomas;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field below is read and written on the main thread, by click listeners, lifecycle
 * callbacks and MessageHandler, so no locking is used between them.
 */
public class Bluetoo_cliente_MainActivity extends AppCompatActivity {

        /**
         * Stays null on a device without Bluetooth, which is why enableBluetooth checks it before
         * use.
         */
        private BluetoothAdapter bluetoothAdapter;

        /**
         * Holds the texts exactly as read from the asset, still encrypted and Base64-encoded;
         * showQuestion decrypts them each time a question is displayed.
         */
        ArrayList<Question> questions = new ArrayList<>();
        int currentIndex = -1; // posicion de la pregunta en pantalla; -1 antes de la primera
        /**
         * Index into questions, set from the remote command before nextQuestion or
         * previousQuestion runs; currentIndex is only the counter shown on screen.
         */
        int currentQuestion = 0;
        /**
         * Slot the user tapped, 1 to 4 from top to bottom, or 0 when nothing is chosen;
         * updateScore resets it to 0 after each scoring.
         */
        int selectedAnswer = 0;
        /**
         * Running total shown in correctCountView; it only grows, once per question for which the
         * chosen slot matched answerGroup.
         */
        int correctAnswers = 0;
        /**
         * Arrangement number sent by the remote side; showQuestion handles 0 to 23, and any other
         * value leaves the previous texts and answerGroup in place.
         */
        int answerOrder = 0;
        /**
         * Slot (1 to 4) where answer A was placed by the last showQuestion call; updateScore and
         * highlightCorrectAnswer both read it.
         */
        int answerGroup = 1;
        LinearLayout testLayout;
        LinearLayout clientLayout;
        TextView questionText;
        TextView answerOne;
        TextView answerTwo;
        TextView answerThree;
        TextView answerFour;
        TextView totalQuestions;
        TextView questionNumber;
        TextView correctCountView;
        /**
         * Raw JSON text of the question asset, kept after loadQuestions parses it.
         */
        String jsonText;
        /**
         * Stays null unless applyFont matches a font name.
         */
        Typeface typeface;
        String fontName;
        String textColorName;
        /**
         * Zero means no size was saved, and applyTextSize then keeps the layout's sizes.
         */
        int textSize = 0;
        LinearLayout mainLayout;
        /**
         * Either one of the fixed names checked in applyBackground or a file path to an image.
         */
        String backgroundName;
        private AdView adView;
        /**
         * Password read from preferences in onCreate; it feeds passwordHash, which feeds
         * decryptKey.
         */
        String blankPassword;
        String passwordHash;
        /**
         * Text that deriveKey hashes into the AES key; it must be set in onCreate before any
         * command reaches showQuestion.
         */
        String decryptKey;
        /**
         * Value of the "MODO" extra, kept across recreation by onSaveInstanceState and also used
         * in building decryptKey.
         */
        String mode;

    public static final UUID[] serviceUuids = {
            UUID.fromString(""), UUID.fromString(""), UUID.fromString(""), UUID.fromString(""), UUID.fromString("")};

    private ConnectionReceiver receiver;

    private ClientConnector connector;
    /**
     * Device index handed to the connector when the client button is pressed; nothing in this
     * class changes it from 0.
     */
    private static int SELECTED_DEVICE_INDEX = 0;
    /**
     * Last command token received, written on every read message.
     */
    public static String command;
    /**
     * Only messages whose what field equals this constant are handled by MessageHandler; all
     * others are ignored.
     */
    private static final int MESSAGE_READ = 27;

    /**
     * Static, so it holds no hidden reference to the activity; the WeakReference lets the activity
     * be collected while messages are still queued, and such late messages are then dropped.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<Bluetoo_cliente_MainActivity> activityRef;
        public MessageHandler(Bluetoo_cliente_MainActivity activity) {
            activityRef = new WeakReference<Bluetoo_cliente_MainActivity>(activity);
        }
        @Override public void handleMessage(Message message) {
            // Null once the activity has been collected, in which case the message is discarded.
            Bluetoo_cliente_MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (message.what) {
                case MESSAGE_READ:
                    // The connector's buffer can be larger than the read, so only the first arg1
                    // bytes are turned into text, using the platform default charset.
                    byte[] byteArray = (byte[])message.obj;
                    String string = new String(byteArray, 0, message.arg1);
                    String delims = "[;]";
                    // The regex "[;]" is a one-character class, so this splits on each semicolon;
                    // split drops trailing empty tokens, so "siguiente_enviado_dos;5;" gives only
                    // two tokens and is ignored by the length check.
                    String[] tokens = string.split(delims);
                    command = tokens[0];
                    // A message whose first token equals this fixed command makes the activity
                    // load the question set and switch to the test layout; other tokens after it
                    // are ignored.
                    if (command.equals("")) {
                        activity.loadQuestions();
                    } else if (command.equals("siguiente_enviado_dos")) {
                        // A move command needs a question index and an arrangement number after
                        // the command name; shorter messages are dropped without changing any
                        // state.
                        if (tokens.length < 3) {
                            break;
                        }
                        int nextQuestionIndex;
                        int nextAnswerOrder;
                        try {
                            // For "siguiente_enviado_dos;5;7" this gives question index 5 and
                            // arrangement 7; trim tolerates spaces or a trailing newline, and a
                            // non-number drops the whole message.
                            nextQuestionIndex = Integer.parseInt(tokens[1].trim());
                            nextAnswerOrder = Integer.parseInt(tokens[2].trim());
                        } catch (NumberFormatException e) {
                            break;
                        }
                        // Both fields must be set before nextQuestion, since showQuestion reads
                        // them to pick the question and the answer order.
                        activity.currentQuestion = nextQuestionIndex;
                        activity.answerOrder = nextAnswerOrder;
                        activity.nextQuestion();
                    } else if (command.equals("atras_enviado_dos")) {
                        if (tokens.length < 3) {
                            break;
                        }
                        int previousQuestionIndex;
                        int previousAnswerOrder;
                        try {
                            previousQuestionIndex = Integer.parseInt(tokens[1].trim());
                            previousAnswerOrder = Integer.parseInt(tokens[2].trim());
                        } catch (NumberFormatException e) {
                            break;
                        }
                        // Same parsing as the forward command; the fields are set first because
                        // previousQuestion displays from them.
                        activity.currentQuestion = previousQuestionIndex;
                        activity.answerOrder = previousAnswerOrder;
                        activity.previousQuestion();
                    } else if (command.equals("corregir_enviado")) {
                        // Marks on screen the slot holding answer A for the question now shown; it
                        // changes no score.
                        activity.highlightCorrectAnswer();
                    }
                    break;
            }
        }
    }

    private MessageHandler messageHandler;

    /**
     * Hashes the UTF-8 bytes of the text with SHA-256, giving 32 bytes, and uses all of them as an
     * AES key, so any input length yields a 256-bit key.
     */
    private SecretKeySpec deriveKey(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = password.getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        byte[] key = digest.digest();
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        return secretKeySpec;
    }



    /**
     * Called at the end of onCreate; a device with no adapter gets a message and the activity is
     * closed.
     */
    private void initBluetooth() {
        // Nos aseguramos de que Bluetooth esta disponible en el dispositivo
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth no esta en el movil.", Toast.LENGTH_LONG).show();
            // finish only schedules the close, so onCreate continues afterwards; enableBluetooth
            // therefore still runs and relies on its own null check.
            finish();
        }
    }

    /**
     * Asks the system to turn Bluetooth on only when an adapter exists and is off; request code 1
     * identifies this request in any result callback.
     */
    private void enableBluetooth() {
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
            Toast.makeText(this, "Bluetooth ista habilitado.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Base64-decodes the input, then decrypts it with AES using the provider's default mode and
     * padding for "AES"; a wrong key or damaged data throws, and every caller catches that and
     * keeps the old text.
     */
    public String decrypt(String cryptedText, String password) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] data = Base64.decode(cryptedText, Base64.DEFAULT);
        // The key is always built from the decryptKey field, so all texts shown by this screen
        // share one key set in onCreate.
        SecretKeySpec secretKeySpec = deriveKey(decryptKey);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        byte[] decrypted = cipher.doFinal(data);
        String plainText = new String(decrypted);
        return plainText;
    }

    /**
     * Swaps the connection panel for the test panel, then parses the asset as a JSON array of
     * objects with keys pregunta and respuestaA to respuestaD.
     */
    public void loadQuestions() {
        testLayout.setVisibility(View.VISIBLE);
        clientLayout.setVisibility(View.GONE);
        // The asset content is read whole as text and must be a JSON array; it is parsed here,
        // never loaded as a font.
        jsonText = AssetReader.read(this, "coiny.ttf");
        try {
            JSONArray jArray = new JSONArray(jsonText);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObjectData = jArray.getJSONObject(i);
                // Items are appended to the existing list, so each call adds the full set again
                // after any questions already loaded.
                questions.add(new Question(jObjectData.getString("pregunta"),
                        jObjectData.getString("respuestaA"),
                        jObjectData.getString("respuestaB"),
                        jObjectData.getString("respuestaC"),
                        jObjectData.getString("respuestaD")));
            }
        } catch (Exception e) {
        }
        // Any parse error is swallowed above, so the count shown is the number of items added
        // before the failure, or 0 if the text was not an array.
        totalQuestions.setText(Integer.toString(questions.size()));

    }

    /**
     * Runs when the remote side moves forward; the order matters because updateScore must compare
     * the user's choice against the old answerGroup before showQuestion replaces it.
     */
    public void nextQuestion() {
        updateScore();
        showQuestion();
        // The shown number is currentIndex + 1, so the first forward command moves it from -1 to 0
        // and displays 1.
        currentIndex++;
        questionNumber.setText(Integer.toString(currentIndex + 1));
        // Clears both the user's cyan selection and any green mark before the new question.
        answerOne.setBackgroundColor(Color.TRANSPARENT);
        answerTwo.setBackgroundColor(Color.TRANSPARENT);
        answerThree.setBackgroundColor(Color.TRANSPARENT);
        answerFour.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * Moving back does not score the current selection, and selectedAnswer keeps its value, so a
     * choice made here is scored at the next forward command.
     */
    public void previousQuestion() {
        showQuestion();
        // With currentIndex at 0, one backward command shows 0 as the question number.
        currentIndex--;
        questionNumber.setText(Integer.toString(currentIndex + 1));
        answerOne.setBackgroundColor(Color.TRANSPARENT);
        answerTwo.setBackgroundColor(Color.TRANSPARENT);
        answerThree.setBackgroundColor(Color.TRANSPARENT);
        answerFour.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * Each text is decrypted in its own try block, so one bad field, a wrong key or an
     * out-of-range currentQuestion leaves that view's previous text and the others still update.
     */
    public void showQuestion() {
    try {
        // Only one arrangement branch below can match, because answerOrder holds a single value,
        // even though most are separate if statements rather than else-if.
        questionText.setText(decrypt(questions.get(currentQuestion).getQuestion(), "GREEN"));
    } catch (Exception e) {e.printStackTrace();}
        // Cada valor de answerOrder coloca las respuestas en un orden distinto
        if (answerOrder == 0) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        } else if (answerOrder == 1) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 2) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 3) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 4) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 5) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 6) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        // Example: arrangement 7 fills the four slots with B, C, A, D, so answer A lands in slot 3
        // and the mapping below sets answerGroup to 3.
        if (answerOrder == 7) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 8) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 9) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 10) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 11) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 12) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 13) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 14) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 15) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 16) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 17) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 18) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 19) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 20) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 21) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 22) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        if (answerOrder == 23) {
            try {
                answerOne.setText(decrypt(questions.get(currentQuestion).getAnswerD(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerTwo.setText(decrypt(questions.get(currentQuestion).getAnswerA(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerThree.setText(decrypt(questions.get(currentQuestion).getAnswerB(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
            try {
                answerFour.setText(decrypt(questions.get(currentQuestion).getAnswerC(), "GREEN"));
            } catch (Exception e) {e.printStackTrace();}
        }
        // answerGroup es la posicion en la que queda la respuesta A
        if (answerOrder == 0 || answerOrder == 1 || answerOrder == 2 || answerOrder == 3 || answerOrder == 4 || answerOrder == 5) {
            // Arrangements 0 to 5 all keep answer A in the first slot.
            answerGroup = 1;
        } else if (answerOrder == 6 || answerOrder == 13 || answerOrder == 16 || answerOrder == 20 || answerOrder == 23 || answerOrder == 9) {
            // In each of these arrangements A is second, for example 6 gives B, A, C, D;
            // arrangements 13 and 16 place the answers identically.
            answerGroup = 2;
        } else if (answerOrder == 7 || answerOrder == 11 || answerOrder == 12 || answerOrder == 14 || answerOrder == 21 || answerOrder == 22) {
            // In each of these arrangements A is third, for example 12 gives C, B, A, D.
            answerGroup = 3;
        } else if (answerOrder == 15 || answerOrder == 17 || answerOrder == 18 || answerOrder == 19 || answerOrder == 10 || answerOrder == 8) {
            // In each of these arrangements A is last, for example 19 gives D, C, B, A; values
            // above 23 match no group and keep the old answerGroup.
            answerGroup = 4;
        }
    }

    /**
     * Counts answer A as the right one: a point is added only when the tapped slot equals the slot
     * where A was shown. With no tap selectedAnswer is 0, which never equals 1 to 4, so no point.
     */
    public void updateScore() {
        if (selectedAnswer == answerGroup) {
            correctAnswers += 1;
            correctCountView.setText(Integer.toString(correctAnswers));
        }
        // Reset so that one tap cannot be scored again on the next question.
        selectedAnswer = 0;
    }

    /**
     * Colors the slot holding answer A green; the marks are cleared on the next move.
     */
    public void highlightCorrectAnswer() {
        if (answerGroup == 1) {
            answerOne.setBackgroundColor(Color.GREEN);
        } else if (answerGroup == 2) {
            answerTwo.setBackgroundColor(Color.GREEN);
        } else if (answerGroup == 3) {
            answerThree.setBackgroundColor(Color.GREEN);
        } else if (answerGroup == 4) {
            answerFour.setBackgroundColor(Color.GREEN);
        }
    }

    /**
     * Clears the three slots other than the selected one; each tap handler colors its own slot
     * cyan first, so after tapping slot 2 only slot 2 stays highlighted.
     */
    public void clearSelection() {
        if (selectedAnswer == 1) {
            answerTwo.setBackgroundColor(Color.TRANSPARENT);
            answerThree.setBackgroundColor(Color.TRANSPARENT);
            answerFour.setBackgroundColor(Color.TRANSPARENT);
        } else if (selectedAnswer == 2) {
            answerOne.setBackgroundColor(Color.TRANSPARENT);
            answerThree.setBackgroundColor(Color.TRANSPARENT);
            answerFour.setBackgroundColor(Color.TRANSPARENT);
        } else if (selectedAnswer == 3) {
            answerOne.setBackgroundColor(Color.TRANSPARENT);
            answerTwo.setBackgroundColor(Color.TRANSPARENT);
            answerFour.setBackgroundColor(Color.TRANSPARENT);
        } else if (selectedAnswer == 4) {
            answerOne.setBackgroundColor(Color.TRANSPARENT);
            answerTwo.setBackgroundColor(Color.TRANSPARENT);
            answerThree.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Fixed names map to plain colors or drawables; any other non-null value is taken as an image
     * file path, and an unreadable path gives a null drawable, which removes the background.
     */
    public void applyBackground() {
        if (backgroundName != null) {
            if (backgroundName.equals("Fondo Blanco")) {
                mainLayout.setBackgroundColor(Color.LTGRAY);
            } else if (backgroundName.equals("Fondo Negro")) {
                mainLayout.setBackgroundColor(Color.BLACK);
            } else if (backgroundName.equals("Fondo Rojo")) {
                mainLayout.setBackgroundColor(Color.RED);
            } else if (backgroundName.equals("Malla Negra")) {
                // getDrawable(int) without a theme is the older Resources call and still loads the
                // drawable resource.
                mainLayout.setBackground(getResources().getDrawable(R.drawable.fondo_1));
            } else if (backgroundName.equals("Malla Amarilla")) {
                mainLayout.setBackground(getResources().getDrawable(R.drawable.fondo_3));
            } else if (backgroundName.equals("Dibujos")) {
                mainLayout.setBackground(getResources().getDrawable(R.drawable.fondo_4));
            } else if (backgroundName.equals("Pared")) {
                mainLayout.setBackground(getResources().getDrawable(R.drawable.fondopared));
            } else if (backgroundName.equals("Madera")) {
                mainLayout.setBackground(getResources().getDrawable(R.drawable.fondomadera));
            } else {
                Drawable d = Drawable.createFromPath(backgroundName);
                mainLayout.setBackground(d);
            }
        }
    }

    /**
     * The question is set 10 units larger than the answers, so a saved size of 14 gives 24 for the
     * question and 14 for each answer, in scaled pixels.
     */
    public void applyTextSize() {
        if (textSize != 0) {
            questionText.setTextSize(textSize + 10);
            answerOne.setTextSize(textSize);
            answerTwo.setTextSize(textSize);
            answerThree.setTextSize(textSize);
            answerFour.setTextSize(textSize);
        }
    }

    /**
     * Each named choice applies one color to the question and all four answers; a name not in this
     * list keeps the layout's colors.
     */
    public void applyTextColor() {
        if (textColorName != null) {
            if (textColorName.equals("Blanco")) {
                questionText.setTextColor(Color.parseColor(""));
                answerOne.setTextColor(Color.parseColor(""));
                answerTwo.setTextColor(Color.parseColor(""));
                answerThree.setTextColor(Color.parseColor(""));
                answerFour.setTextColor(Color.parseColor(""));
            } else if (textColorName.equals("Negro")) {
                questionText.setTextColor(Color.parseColor(""));
                answerOne.setTextColor(Color.parseColor(""));
                answerTwo.setTextColor(Color.parseColor(""));
                answerThree.setTextColor(Color.parseColor(""));
                answerFour.setTextColor(Color.parseColor(""));
            } else if (textColorName.equals("Rojo")) {
                questionText.setTextColor(Color.parseColor(""));
                answerOne.setTextColor(Color.parseColor(""));
                answerTwo.setTextColor(Color.parseColor(""));
                answerThree.setTextColor(Color.parseColor(""));
                answerFour.setTextColor(Color.parseColor(""));
            } else if (textColorName.equals("Amarillo")) {
                questionText.setTextColor(Color.parseColor(""));
                answerOne.setTextColor(Color.parseColor(""));
                answerTwo.setTextColor(Color.parseColor(""));
                answerThree.setTextColor(Color.parseColor(""));
                answerFour.setTextColor(Color.parseColor(""));
            } else if (textColorName.equals("Azul")) {
                questionText.setTextColor(Color.parseColor(""));
                answerOne.setTextColor(Color.parseColor(""));
                answerTwo.setTextColor(Color.parseColor(""));
                answerThree.setTextColor(Color.parseColor(""));
                answerFour.setTextColor(Color.parseColor(""));
            } else if (textColorName.equals("Violeta")) {
                questionText.setTextColor(Color.parseColor(""));
                answerOne.setTextColor(Color.parseColor(""));
                answerTwo.setTextColor(Color.parseColor(""));
                answerThree.setTextColor(Color.parseColor(""));
                answerFour.setTextColor(Color.parseColor(""));
            } else if (textColorName.equals("Marron")) {
                questionText.setTextColor(Color.parseColor(""));
                answerOne.setTextColor(Color.parseColor(""));
                answerTwo.setTextColor(Color.parseColor(""));
                answerThree.setTextColor(Color.parseColor(""));
                answerFour.setTextColor(Color.parseColor(""));
            } else if (textColorName.equals("Rosa")) {
                questionText.setTextColor(Color.parseColor(""));
                answerOne.setTextColor(Color.parseColor(""));
                answerTwo.setTextColor(Color.parseColor(""));
                answerThree.setTextColor(Color.parseColor(""));
                answerFour.setTextColor(Color.parseColor(""));
            }
        }
    }

    /**
     * Loads the chosen typeface from the app assets; the views are updated even when no name
     * matches, and typeface is then still null, giving the views the default typeface.
     */
    public void applyFont() {
        if (fontName != null) {
            if (fontName.equals("Arial")) {
                typeface = Typeface.createFromAsset(getAssets(), "arial.ttf");
            } else if (fontName.equals("Bodoni")) {
                typeface = Typeface.createFromAsset(getAssets(), "bodoni.otf");
            } else if (fontName.equals("Garamond")) {
                typeface = Typeface.createFromAsset(getAssets(), "garamond.ttf");
            } else if (fontName.equals("Patinio")) {
                typeface = Typeface.createFromAsset(getAssets(), "patinio.ttf");
            } else if (fontName.equals("Sanseiffic")) {
                typeface = Typeface.createFromAsset(getAssets(), "sanseriffic.otf");
            } else if (fontName.equals("Times new roman")) {
                typeface = Typeface.createFromAsset(getAssets(), "timesnewromance.ttf");
            } else if (fontName.equals("Sue Ellen")) {
                typeface = Typeface.createFromAsset(getAssets(), "sueellenfrancisco.ttf");
            } else if (fontName.equals("Lucida")) {
                typeface = Typeface.createFromAsset(getAssets(), "lucida.ttf");
            } else if (fontName.equals("Sansitaone")) {
                typeface = Typeface.createFromAsset(getAssets(), "sansitaone.ttf");
            } else if (fontName.equals("Tuffybold")) {
                typeface = Typeface.createFromAsset(getAssets(), "tuffybold.otf");
            } else if (fontName.equals("")) {
                typeface = Typeface.createFromAsset(getAssets(), "");
            }
        }
        questionText.setTypeface(typeface);
        answerOne.setTypeface(typeface);
        answerTwo.setTypeface(typeface);
        answerThree.setTypeface(typeface);
        answerFour.setTypeface(typeface);
    }

    /**
     * Back opens the Bluetooth start screen and closes this one, instead of returning through the
     * back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this.getApplicationContext(), Bluetoo_inicio.class));
        finish();
    }

    /**
     * Order matters: the mode is read before the key is built, the views are found before the
     * saved appearance is applied, and the message handler exists before the connector that posts
     * to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetoo_activity_main_cliente);
        // Para poder usar la actionbar personalizada
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        // Para mantener el ecran encendido
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The completion callback is empty, so the ad request below is issued without waiting for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = findViewById(R.id.ad_view);
        // The builder marks one device id as a test device, then the banner starts loading.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("").build();
        adView.loadAd(adRequest);

        // A fresh launch takes the mode from the intent extras, and a recreated activity takes the
        // value saved by onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                mode = null;
            } else {
                mode = extras.getString("MODO");
            }
        } else {
            mode = savedInstanceState.getString("MODO");
        }

        testLayout = findViewById(R.id.lineardeltest);
        clientLayout = findViewById(R.id.lineardelbluetoocliente);
        questionText = findViewById(R.id.pregunta);
        answerOne = findViewById(R.id.respuestauno);
        answerTwo = findViewById(R.id.respuestados);
        answerThree = findViewById(R.id.respuestatres);
        answerFour = findViewById(R.id.respuestacuatro);
        totalQuestions = findViewById(R.id.numerototalpreguntas);
        questionNumber = findViewById(R.id.numeropreguntas);
        correctCountView = findViewById(R.id.numeropreguntascorrectas);

        // Recuperar las preferencias guardadas.
        SharedPreferences preferences = getSharedPreferences("LASPREFERENCIAS", Context.MODE_PRIVATE);
        // The preference keys here are shared with whatever screen saves them, so renaming one
        // stops it being applied.
        mainLayout = findViewById(R.id.linearLayout2001);
        backgroundName = preferences.getString("fondo", null);
        textColorName = preferences.getString("colorletra", null);
        textSize = preferences.getInt("tamanoletra", 0);
        fontName = preferences.getString("tipoletra", null);
        blankPassword = preferences.getString("contrasenaenblanco", null);
        // Generar la clave para desencriptar
        passwordHash = HashUtils.hash("", blankPassword);
        // decryptKey is built from the stored password's hash and the launch mode, and decrypt
        // turns it into the AES key; the same stored password gives a different key for each mode.
        decryptKey = CipherUtils.buildKey(passwordHash, mode);

        // These only touch views already found above, so they must run after the findViewById
        // calls.
        applyBackground();
        applyFont();
        applyTextSize();
        applyTextColor();

        // Each of the four tap handlers records its slot number, colors its own slot cyan and
        // clears the other three; the choice is only scored when the next question arrives.
        answerOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAnswer = 1;
                answerOne.setBackgroundColor(Color.CYAN);
                // Runs after selectedAnswer is set, so clearSelection knows which slot to leave
                // colored.
                clearSelection();
            }
        });

        answerTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAnswer = 2;
                answerTwo.setBackgroundColor(Color.CYAN);
                clearSelection();
            }
        });

        answerThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAnswer = 3;
                answerThree.setBackgroundColor(Color.CYAN);
                clearSelection();
            }
        });

        answerFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAnswer = 4;
                answerFour.setBackgroundColor(Color.CYAN);
                clearSelection();
            }
        });

        Button clientButton = this.findViewById(R.id.cliente);
        clientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discovery is cancelled first because an ongoing device scan slows down a
                // connection attempt.
                bluetoothAdapter.cancelDiscovery();
                // Connection work is handed to the connector, which reports reads back through
                // messageHandler.
                connector.connect(bluetoothAdapter, SELECTED_DEVICE_INDEX);
            }
        });

        Button visibleButton = this.findViewById(R.id.visible);
        visibleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                // Asks the user to make this device visible to others for 300 seconds.
                discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
                startActivity(discoverableIntent);
            }
        });

        // Indica cuando el dispositivo se ha conectado
        receiver = new ConnectionReceiver();
        // The same receiver is registered for both ACL_CONNECTED and ACL_DISCONNECTED, and it is
        // unregistered once in onDestroy.
        registerReceiver(receiver, new IntentFilter("android.bluetooth.device.action.ACL_CONNECTED"));
        registerReceiver(receiver, new IntentFilter("android.bluetooth.device.action.ACL_DISCONNECTED"));
        messageHandler = new MessageHandler(this);
        // The connector gets this activity and the handler; reads it delivers reach handleMessage
        // on the main thread.
        connector = new ClientConnector(this, messageHandler);

        // Runs last, so every view, listener and the connector exist even when the activity
        // finishes here for lack of Bluetooth.
        initBluetooth();
        enableBluetooth();
    }

    /**
     * Keeps the mode across recreation, such as a rotation, so the onCreate branch for a saved
     * state can read it back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("MODO", mode);
    }

    /**
     * The ad view is released before the base class tears down, then the connection receiver
     * registered in onCreate is removed.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Pauses the ad before the base class pause, the reverse of the order used in onResume.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the ad only after the base class has resumed the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
