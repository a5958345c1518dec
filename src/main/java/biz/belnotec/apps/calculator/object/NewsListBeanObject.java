/*
 * Builds a NewsListBean from a JSON object string: each element of the optional rows array is
 * parsed by NewsBeanObject into the list, and total is read alongside. A missing rows key gives an
 * empty list, not null.
 */
package biz.belnotec.apps.calculator.object;

import biz.belnotec.apps.calculator.bean.NewsBean;
import biz.belnotec.apps.calculator.bean.NewsListBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListBeanObject {
  public static NewsListBean parseObjectFromJsonData(String jsonData)
      throws JSONException {

    JSONObject jsonObject = new JSONObject(jsonData);
    NewsListBean bean = new NewsListBean();
    ArrayList<NewsBean> list = new ArrayList<NewsBean>();
    if (jsonObject.has("rows")) {
      JSONArray newsLists = jsonObject.getJSONArray("rows");
      for (int i = 0; i < newsLists.length(); i++) {
        NewsBean news = NewsBeanObject.parseObjectFromJsonData(newsLists
            .getString(i));
        list.add(news);
      }
    }
    bean.setRows(list);
    // total defaults to 0 when absent; getInt accepts a number or a numeric string, so "12" gives
    // 12, and throws for anything else.
    bean.setTotal(jsonObject.has("total") ? jsonObject.getInt("total") : 0);
    return bean;
  }
}
