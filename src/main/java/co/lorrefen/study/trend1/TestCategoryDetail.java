package co.lorrefen.study.trend1;

import java.io.Serializable;

/**
 * One category of a test and how many of its questions, in order, belong to it.
 */
public class TestCategoryDetail implements Serializable {

    private String category;
    private int questionsNo;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getQuestionsNo() {
        return questionsNo;
    }

    public void setQuestionsNo(int questionsNo) {
        this.questionsNo = questionsNo;
    }
}
