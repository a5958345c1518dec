package biz.belnotec.apps.calculator.object;

import biz.belnotec.apps.calculator.bean.NewsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsBeanObject {
  /**
   * Builds a NewsBean. A missing key leaves 0 or null; a key of the wrong type throws JSONException.
   */
  public static NewsBean parseObjectFromJsonData(String jsonData)
      throws JSONException {

    JSONObject jsonObject = new JSONObject(jsonData);
    NewsBean news = new NewsBean();
    news.setId(jsonObject.has("id") ? jsonObject.getInt("id") : 0);
    news.setTitle(jsonObject.has("title") ? jsonObject.getString("title") : null);
    news.setContent(jsonObject.has("content") ? jsonObject.getString("content") : null);
    return news;
  }
}
