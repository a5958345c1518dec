/*
 * Builds a HomeBean from a JSON object string by reading its optional newsList and recList arrays.
 * Each element is taken as a string with getString and parsed again by
 * NewsBeanObject.parseObjectFromJsonData. A missing key leaves the matching list empty rather than
 * null, and both lists are always set on the result. Malformed JSON, or a JSONException from any
 * element, propagates to the caller and no HomeBean is returned.
 */
package biz.belnotec.apps.calculator.object;

import biz.belnotec.apps.calculator.bean.HomeBean;
import biz.belnotec.apps.calculator.bean.NewsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeBeanObject {
  public static HomeBean parseObjectFromJsonData(String jsonData)
      throws JSONException {

    HomeBean home = new HomeBean();
    JSONObject jsonObject = new JSONObject(jsonData);
    ArrayList<NewsBean> newsList = new ArrayList<NewsBean>();
    ArrayList<NewsBean> recList = new ArrayList<NewsBean>();
    // has() is true even when the key holds JSON null, and getJSONArray then throws JSONException.
    if (jsonObject.has("newsList")) {
      JSONArray newsLists = jsonObject.getJSONArray("newsList");
      for (int i = 0; i < newsLists.length(); i++) {
        NewsBean news = NewsBeanObject.parseObjectFromJsonData(newsLists
            .getString(i));
        newsList.add(news);
      }
    }
    if (jsonObject.has("recList")) {
      JSONArray recLists = jsonObject.getJSONArray("recList");
      for (int i = 0; i < recLists.length(); i++) {
        NewsBean news = NewsBeanObject.parseObjectFromJsonData(recLists
            .getString(i));
        recList.add(news);
      }
    }
    home.setNewsList(newsList);
    home.setRecList(recList);
    return home;
  }
}
