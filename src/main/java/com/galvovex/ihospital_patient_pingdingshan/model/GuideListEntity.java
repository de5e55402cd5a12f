/*
 * Guide groups: each Data holds a group name and its rules, and each Rule pairs an id with a
 * title. Getters only.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.List;

/**
 * 导诊须知分组：每组一个名称和若干须知标题
 */
public class GuideListEntity {
    /**
     * Null until filled; the class has no setter for it.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String name;
        private List<Rule> rules;

        public String getName() {
            return name;
        }

        public List<Rule> getRules() {
            return rules;
        }
    }

    public static class Rule {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
