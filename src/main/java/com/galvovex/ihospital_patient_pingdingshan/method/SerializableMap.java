/*
 * Wraps a map of body parts in a Serializable holder so it can be put into an Intent or Bundle; it
 * serializes only if the map and its BodyParts values do.
 */
package com.galvovex.ihospital_patient_pingdingshan.method;

import com.galvovex.ihospital_patient_pingdingshan.model.BodyParts;

import java.io.Serializable;
import java.util.Map;

/** 
 * 序列化Map以便于传递
 * 
 */
public class SerializableMap implements Serializable {
  
    private Map<String, BodyParts> bodyPartsMap;

    public   Map<String, BodyParts>  getMap() {  
        return bodyPartsMap;  
    }  
    public void setMap(  
            Map<String, BodyParts> bodyPartsMap) {  
        this.bodyPartsMap= bodyPartsMap;  
    } 

 
}
