package lansato.test_idiomas;

/**
 * One question as it comes from a question file: its text and its four answers, still encrypted.
 * respuestaA is the right answer; the screens place the four answers in their own order.
 */
public class Question {

    /**
     * All fields are final and unchecked. Nulls are kept as given, and every getter returns the
     * encrypted text.
     */
    private final String pregunta, respuestaA, respuestaB, respuestaC, respuestaD;

    public Question(String pregunta, String respuestaA, String respuestaB, String respuestaC, String respuestaD) {
        this.pregunta = pregunta;
        this.respuestaA = respuestaA;
        this.respuestaB = respuestaB;
        this.respuestaC = respuestaC;
        this.respuestaD = respuestaD;
    }

    public String getQuestion() {
        return pregunta;
    }

    public String getAnswerA() {
        return respuestaA;
    }

    public String getAnswerB() {
        return respuestaB;
    }

    public String getAnswerC() {
        return respuestaC;
    }

    public String getAnswerD() {
        return respuestaD;
    }
}
