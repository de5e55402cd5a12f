/*
 * Has one method that ignores both arguments and returns null.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import java.util.ArrayList;

public class GsonTool {

	public ArrayList<Object> getGsonObjArray(String jsonString,
			Object object) {

		return null;

	}

}
