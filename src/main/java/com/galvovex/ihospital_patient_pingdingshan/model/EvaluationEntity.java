/*
 * Reply for a satisfaction survey: a code and a data object whose items are questions. Each
 * question has an id, its text and a list of choices. Every member has a getter only.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.ArrayList;

/**
 * 满意度调查问卷:每个问题带若干选项(至少五个)
 */
public class EvaluationEntity {

    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<Items> items;

        public ArrayList<Items> getItems() {
            return items;
        }
    }

    public static class Items {
        /**
         * The field is spelled qusetion_id, and its getter keeps the same spelling.
         */
        private String qusetion_id;
        private String question;
        private ArrayList<Choices> choices;

        public String getQusetion_id() {
            return qusetion_id;
        }

        public String getQuestion() {
            return question;
        }

        public ArrayList<Choices> getChoices() {
            return choices;
        }
    }

    /**
     * A choice carries only its text and has no id of its own.
     */
    public static class Choices {
        private String choice_text;

        public String getChoice_text() {
            return choice_text;
        }
    }
}
