/*
 * Declares an empty class with no fields or methods.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

public class DealDeptDoctorWorkTimeLIst {

}
