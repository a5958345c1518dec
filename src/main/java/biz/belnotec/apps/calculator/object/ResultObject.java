package biz.belnotec.apps.calculator.object;

import biz.belnotec.apps.calculator.bean.ResultBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultObject {
  /**
   * Reads ret, which must be there, and msg, null when absent.
   */
  public static ResultBean parseObjFromJson(String jsonData)
      throws JSONException {

    JSONObject jsonObject = new JSONObject(jsonData);
    ResultBean result = new ResultBean();
    result.setRet(jsonObject.getInt("ret"));
    result.setMsg(jsonObject.has("msg") ? jsonObject.getString("msg") : null);
    return result;
  }
}
