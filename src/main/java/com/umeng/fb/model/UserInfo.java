/*
 * Holds a user's age group, gender and two string maps, contact and remark. An instance is built
 * empty or parsed from JSON, and toJson turns it back into JSON with only the fields that are set.
 * The fields are package-visible and the getters and setters read and replace them directly.
 */
package com.umeng.fb.model;

import com.umeng.common.Log;
import com.umeng.common.util.h;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
  private static final String e = UserInfo.class.getName();

  /**
   * -1 means no age group, and toJson writes the value only when it is greater than -1.
   */
  int	 a = -1 ;
  String b = "";
  Map<String, String> c;
  Map<String, String> d;
  
  public UserInfo() {
	  this.c = new HashMap<String, String>();
	  this.d = new HashMap<String, String>();
  }
  
  /**
   * Missing "age_group" and "gender" keys fall back to -1 and "", and both maps are created even
   * when the JSON has no contact or remark object.
   */
  UserInfo(JSONObject userInfo) throws JSONException {
    this.a = userInfo.optInt("age_group", -1) ;
    this.b = userInfo.optString("gender", "");
    this.c = new HashMap<String, String>();
    this.d = new HashMap<String, String>();
    
    JSONObject contactData = userInfo.optJSONObject("contact");
    if(contactData != null) {
      @SuppressWarnings("rawtypes") Iterator keys = contactData.keys();
      while(keys.hasNext()) {
        // Each key comes from the object itself, so getString finds it, and every value is stored
        // as a string.
        String key = (String)keys.next();
        this.c.put(key, contactData.getString(key));
      }
    }
    
    JSONObject remarkData = userInfo.optJSONObject("remark");
    // Concatenating with "" logs "null" when there is no remark object.
    Log.c(e, ""+remarkData);
    if(remarkData != null) {
      @SuppressWarnings("rawtypes") Iterator keys = remarkData.keys();
      while(keys.hasNext()) {
        String key = (String)keys.next();
        this.d.put(key, remarkData.getString(key));
      }
    }   
  }
  
  public int getAgeGroup() {
    return this.a;
  }
  
  public Map<String, String> getContact() {
    return this.c;
  }

  public String getGender() {
    return this.b;
  }
  
  public Map<String, String> getRemark() {
    return this.d;
  }

  public void setAgeGroup(int ageGroup) {
    this.a = ageGroup;
  }

  public void setContact(Map<String, String> contact) {
    // The map is stored as given. A null map is allowed, and toJson then leaves out "contact";
    // setRemark behaves the same way for "remark".
    this.c = contact;
  }

  public void setGender(String gender) {
    this.b = gender;
  }

  public void setRemark(Map<String, String> remark) {
    this.d = remark;
  }
  
  public JSONObject toJson() {
    JSONObject userInfoJson = new JSONObject();
    
    try {
      if(a > -1) {
        userInfoJson.put("age_group", a);
      }
      
      if(!h.d(this.b)) {
        userInfoJson.put("gender", this.b);
      }
      
      // Null and empty maps both produce no key, so, for example, an empty contact map adds
      // nothing to the output.
      if(this.c != null && this.c.size() > 0) {
        JSONObject contactJson = new JSONObject();
        for(Map.Entry<String, String> entry : this.c.entrySet()) {
          contactJson.put(entry.getKey(), entry.getValue());
        }
        userInfoJson.put("contact", contactJson);
      }
      
      if(this.d != null && this.d.size() > 0) {
        JSONObject remarkJson = new JSONObject();
        for(Map.Entry<String, String> entry : this.d.entrySet()) {
          remarkJson.put(entry.getKey(), entry.getValue());
        }
        userInfoJson.put("remark", remarkJson);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    
    return userInfoJson;
  }
}
