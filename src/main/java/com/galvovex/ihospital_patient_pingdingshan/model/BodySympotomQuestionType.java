package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * Body Sympotom Question Type Enum (Checked,UnCheck)
 * 
 */
public enum BodySympotomQuestionType {
	
	/**
	 * answer has been checked
	 */
	Checked,

	/**
	 * answer un-checked
	 */
	UnCheck;

}
