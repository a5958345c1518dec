package biz.belnotec.apps.calculator.bean;

/**
 * getNewsList 的回复, 与 NewsListBean 同形
 */
public class NewsRes extends NewsListBean {
}
