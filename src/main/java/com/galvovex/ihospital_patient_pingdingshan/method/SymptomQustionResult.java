/*
 * Holds a symptom self-test result: a list of recommendations, each pairing possible diseases with
 * departments. The nested classes follow the nesting of that data and hold only getters and
 * setters, with no logic. Every list field stays null until its setter is called.
 */
package com.galvovex.ihospital_patient_pingdingshan.method;

import java.util.List;

/**
 * 症状自测结果：可能的疾病与推荐科室
 */
public class SymptomQustionResult {
    /**
     * Recommendations in the order they were set; null until setRecommends is called, so check
     * before iterating.
     */
    private List<RecommendsEntity> recommends;

    public List<RecommendsEntity> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<RecommendsEntity> recommends) {
        this.recommends = recommends;
    }

    /**
     * One recommendation, grouping its disease list with its department list; either may be null.
     */
    public static class RecommendsEntity {
        private List<DiseaseListEntity> disease_list;
        private List<FacultyNameEntity> faculty_name;

        public List<DiseaseListEntity> getDisease_list() {
            return disease_list;
        }

        public void setDisease_list(List<DiseaseListEntity> disease_list) {
            this.disease_list = disease_list;
        }

        public List<FacultyNameEntity> getFaculty_name() {
            return faculty_name;
        }

        public void setFaculty_name(List<FacultyNameEntity> faculty_name) {
            this.faculty_name = faculty_name;
        }

        /**
         * A disease, carried only by its name.
         */
        public static class DiseaseListEntity {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A department, given by a deptCode and a deptName string.
         */
        public static class FacultyNameEntity {
            private String deptCode;
            private String deptName;

            public String getDeptCode() {
                return deptCode;
            }

            public void setDeptCode(String deptCode) {
                this.deptCode = deptCode;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }
        }
    }
}
