/*
 * Holds one test question parsed once from its JSON object: the text, four options, an optional
 * image for each, the correct answer and the solution, none of which change after construction.
 * Only userAnswer and attempt change afterwards, as the test screens record the user's choice.
 */
package co.lorrefen.study.trend1;

import org.json.JSONObject;

/**
 * One question of an online test as the server sends it, with the answer the user chose and whether it
 * was marked attempted, which locks that answer.
 */
public class TestDetail {

    private String question;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String questionImg;
    private String optionAImg;
    private String optionBImg;
    private String optionCImg;
    private String optionDImg;
    private String answer;
    private String solution;
    private String solutionImg;
    /**
     * Null until the user picks an option; TestActivity checks it before marking the question
     * attempted.
     */
    private String userAnswer;
    /**
     * False until save-and-next finds a chosen answer for this question.
     */
    private boolean attempt;

    /**
     * Every field is read through text, so an absent key leaves that field null, and callers must
     * treat null as no value.
     */
    public TestDetail(JSONObject json) {
        question = text(json, "question");
        optionA = text(json, "optionA");
        optionB = text(json, "optionB");
        optionC = text(json, "optionC");
        optionD = text(json, "optionD");
        questionImg = text(json, "questionImg");
        optionAImg = text(json, "optionAImg");
        optionBImg = text(json, "optionBImg");
        optionCImg = text(json, "optionCImg");
        optionDImg = text(json, "optionDImg");
        answer = text(json, "answer");
        solution = text(json, "solution");
        solutionImg = text(json, "solutionImg");
    }

    /**
     * A missing key or a JSON null reads as null, not as "null".
     */
    private static String text(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSONObject.NULL; in every other case
        // optString converts the value, so a number such as 2 becomes "2".
        return json.isNull(key) ? null : json.optString(key);
    }

    public String getQuestion() {
        return question;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getQuestionImg() {
        return questionImg;
    }

    public String getOptionAImg() {
        return optionAImg;
    }

    public String getOptionBImg() {
        return optionBImg;
    }

    public String getOptionCImg() {
        return optionCImg;
    }

    public String getOptionDImg() {
        return optionDImg;
    }

    public String getAnswer() {
        return answer;
    }

    public String getSolution() {
        return solution;
    }

    public String getSolutionImg() {
        return solutionImg;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public boolean isAttempt() {
        return attempt;
    }

    public void setAttempt(boolean attempt) {
        this.attempt = attempt;
    }
}
