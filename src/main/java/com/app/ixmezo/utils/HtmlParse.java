/*
 * Scrapes search results and share links from several file-search sites with Jsoup. The
 * parse*ResultHtml methods turn an already fetched result page into SearchResultBean rows, each
 * holding a name, a size, a date and an absolute skip URL. The *BdYunParm and *BdYunLink methods
 * take a skip URL and follow it through two or three page fetches to the final share page. They
 * then read the link or the shareid and uk values from that page. Every method that calls
 * Jsoup.connect blocks on the network and throws IOException on failure, so callers must run it
 * off the main thread.
 */
package com.app.ixmezo.utils;

import com.app.ixmezo.bean.player.SearchResultBean;
import com.ixmezo.utils.android.SpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

//超级资源网页HTML文档解析处理类

public class HtmlParse {
    //解析熊猫搜索结果网页HTML文档
    public static List<SearchResultBean> parseSearchResultHtml(Document itemsDoc) {

        //获取解析后的页面html中包含搜索结果(分页)的列表Dom对象(全部)
        Elements list = itemsDoc.getElementsByClass("row");

        // Jsoup's Elements.attr and text return an empty string when nothing matches, so a row
        // that lacks a field still yields a bean with that field empty.
        List<SearchResultBean> searchResultBeans = new ArrayList<>();

        //遍历列表中所有的解析后的搜索结果(文件)Dom对象(单条)
        for (Element element : list) {
            SearchResultBean searchResultBean = new SearchResultBean();//数据实体bean
            //获取文件名
            String title = element.select("a").attr("title");
            searchResultBean.setFileName(title);
            //获取图片地址
            String img = element.select("img").attr("src");
            searchResultBean.setImgUrl(img);
            //获取文件大小
            String size = element.select("span[class=size]").text();
            searchResultBean.setFileSize(size);
            //获取文件发布时间
            String date = element.select("span[class=small]").text();
            searchResultBean.setFileDate(date);
            //获取文件跳转网页地址
            String url = element.select("a").attr("href");
            // The href is relative, so the site's base address is prepended.
            searchResultBean.setSkipUrl("http://www.panduoduo.net"+url);
            searchResultBeans.add(searchResultBean);

        }

        return searchResultBeans;
    }

    //解析企业网页第一跳转网址
    private static String parseFirstSkipUrl(Document doc) {
        Elements elements = doc.getElementsByClass("dbutton2");
        // Returns the href of the first matching element that has one, or an empty string when the
        // class is absent.
        return elements.attr("href");

    }

    //解析企业网页干净网盘链接
    private static String parseFirstBdYunUrl(Document bdYunDoc) {
        Elements bdYunElements = bdYunDoc.select("a");
        // Takes the first link on the page that has an href.
        return bdYunElements.attr("href");

    }

    //解析企业网页网盘参数
    public static String parseFirstBdYunParm(String skipUrl) throws IOException {
        // Stays empty when the prompt page is detected, so an empty result means the prompt
        // blocked the request, while null means no shareid was found.
        String parm = "";

        //连接网络获取dom，并解析（耗时操作，需要放到子线程中执行）
        Document skipDoc = Jsoup.connect(skipUrl).get();

        //获取网页跳转标签
        String skipUrl2 = parseFirstSkipUrl(skipDoc);

        //连接网络获取dom，并解析（耗时操作，需要放到子线程中执行）
        Document skipDoc2 = Jsoup.connect(skipUrl2).get();

        //通过文本判断是否出现验证码的界面
        if (!skipDoc2.getElementsByClass("main").text().contains("请输入验证码，验证成功后将继续访问网盘资源页面")) {

            //获取网盘跳转链接
            String skipBdYunUrl = parseFirstBdYunUrl(skipDoc2);

            //连接网络获取dom，并解析（耗时操作，需要放到子线程中执行）
            Document bdYunDoc = Jsoup.connect(skipBdYunUrl).get();
            //获取Dom
            Element body = bdYunDoc.body();
            //获取此网页的所有script脚本
            Elements scripts = body.getElementsByTag("script");

            //遍历脚本
            for (Element script : scripts) {
                //将DOM对象转为字符串
                String text = script.data();
                //定义正则表达式,获取shareid后面的数字
                Pattern p = Pattern.compile("\"shareid\":\\d+");
                //获取正则表达式对象，包含文本中查找子字符串的测试
                Matcher m = p.matcher(text);

                //尝试查找与该模式匹配的输入序列的下一个子序列
                if (m.find()) {
                    //返回由以前匹配操作所匹配的输入子序列
                    String result = m.group();
                    // The match looks like "shareid":123, so splitting on ':' and taking index 1
                    // gives the digits 123.
                    parm += "shareid=" + result.split(":")[1] + "&";

                    // The uk value is searched only in the same script that contained the shareid.
                    p = Pattern.compile("\"uk\":\\d+");
                    m = p.matcher(text);
                    if (m.find()) {
                        result = m.group();
                        parm += "uk=" + result.split(":")[1];
                    }
                    // The trailing '&' is always added, giving "shareid=123&uk=456&" or, when uk
                    // is missing, "shareid=123&&".
                    parm += "&";

                    // Returns on the first script that contains a shareid and ignores the rest.
                    return parm;
                }
            }

            //未找到分享参数
            return null;
        }

        // Reached only when the prompt text was found.
        return parm;
    }

    //解析账单网站网盘参数
    public static String parseSecondBdYunParm(String skipUrl) throws IOException {
        // Unlike the first variant, this one has no prompt check and returns an empty string, not
        // null, when no shareid is found.
        String parm = "";

        //连接网络获取dom，并解析（耗时操作，需要放到子线程中执行）
        Document skipDoc = Jsoup.connect(skipUrl).get();

        //获取网页跳转标签
        String skipUrl2 = parseSecondSkipUrl(skipDoc);

        //连接网络获取dom，并解析（耗时操作，需要放到子线程中执行）
        Document skipDoc2 = Jsoup.connect("https://" + "wangpan007.com" + skipUrl2).get();

        //获取网盘跳转链接
        String skipBdYunUrl = parseSecondBdYunUrl(skipDoc2);

        //连接网络获取dom，并解析（耗时操作，需要放到子线程中执行）
        Document bdYunDoc = Jsoup.connect(skipBdYunUrl).get();
        //获取Dom
        Element body = bdYunDoc.body();
        //获取此网页的所有script脚本
        Elements scripts = body.getElementsByTag("script");

        Pattern p;
        Matcher m;

        //遍历脚本
        for (Element script : scripts) {
            //将DOM对象转为字符串
            String text = script.data();
            //定义正则表达式,获取shareid后面的数字
            p = Pattern.compile("\"shareid\":\\d+");
            //获取正则表达式对象，包含文本中查找子字符串的测试
            m = p.matcher(text);

            //尝试查找与该模式匹配的输入序列的下一个子序列
            if (m.find()) {
                //返回由以前匹配操作所匹配的输入子序列
                String result = m.group();
                // Builds the same "shareid=N&uk=M&" form as parseFirstBdYunParm.
                parm += "shareid=" + result.split(":")[1] + "&";

                p = Pattern.compile("\"uk\":\\d+");
                m = p.matcher(text);
                if (m.find()) {
                    result = m.group();
                    parm += "uk=" + result.split(":")[1];
                }
                parm += "&";

                // Leaves the loop after the first script that contains a shareid.
                break;
            }
        }

        return parm;
    }

    //解析企业网页网盘链接
    public static String parseFirstBdYunLink(String skipUrl) throws IOException {
        //连接网络获取dom，并解析（耗时操作，需要放到子线程中执行）
        Document skipDoc = Jsoup.connect(skipUrl).get();

        //获取网页跳转标签
        String skipUrl2 = parseFirstSkipUrl(skipDoc);

        //连接网络获取dom，并解析（耗时操作，需要放到子线程中执行）
        Document skipDoc2 = Jsoup.connect(skipUrl2).get();

        //通过文本判断是否出现验证码的界面
        if (skipDoc2.getElementsByClass("main").text().contains("请输入")) {
            // An empty string here means the prompt page appeared instead of a link; this check
            // matches a shorter text than the one in parseFirstBdYunParm.
            return "";
        } else {
            return parseFirstBdYunUrl(skipDoc2);
        }
    }

    //解析企业网页搜索结果
    public static List<SearchResultBean> parseOfficeHtml(Document itemsDoc) {

        //获取解析后的页面html中包含搜索结果(分页)的列表Dom对象(全部)
        Elements list = itemsDoc.select("tr");

        // Returns an empty list when the page has at most one tr, because the first row is the
        // header.
        List<SearchResultBean> searchResultBeans = new ArrayList<>();

        //跳过第一个标题栏
        for (int j = 1; j < list.size(); j++) {
            SearchResultBean searchResultBean = new SearchResultBean();//数据实体bean
            Element element = list.get(j);
            //获取文件名
            String title = element.getElementsByClass("blue").attr("title");
            searchResultBean.setFileName(title);
            //获取文件大小
            String size = element.getElementsByClass("t2").text();
            searchResultBean.setFileSize(size);
            //获取文件发布时间
            String date = element.getElementsByClass("green").text();
            searchResultBean.setFileDate(date);
            //获取文件跳转网页地址
            String url = element.getElementsByClass("blue").attr("href");
            // Uses the same base address as parseSearchResultHtml.
            searchResultBean.setSkipUrl("http://www.panduoduo.net"+url);
            searchResultBeans.add(searchResultBean);

        }
        return searchResultBeans;
    }

    //解析账单网站结果
    public static List<SearchResultBean> parseSecondSearchResultHtml(Document itemsDoc) {

        //获取解析后的页面html中包含搜索结果(分页)的列表Dom对象(全部)
        Elements listRoot = itemsDoc.getElementsByClass("clinch-list");
        // Needs at least one element with class clinch-list; without it, get(0) throws
        // IndexOutOfBoundsException.
        Element listItem = listRoot.get(0);
        Elements list = listItem.select("li");

        List<SearchResultBean> searchResultBeans = new ArrayList<>();

        //遍历列表中所有的解析后的搜索结果(文件)Dom对象(单条)
        for (Element element : list) {
            SearchResultBean searchResultBean = new SearchResultBean();//数据实体bean
            //获取文件名
            String title = element.select("a[target=_blank]").attr("title");
            searchResultBean.setFileName(title);
            //获取文件大小
            String size = element.getElementsByClass("info-name con").text();
            searchResultBean.setFileSize(size);
            //获取文件发布时间
            String date = element.getElementsByClass("fdt").text();
            searchResultBean.setFileDate(date);
            //获取文件跳转网页地址
            String url = element.select("a[target=_blank]").attr("href");
            // This site's relative href gets its own base address.
            searchResultBean.setSkipUrl("https://wangpan007.com"+url);
            searchResultBeans.add(searchResultBean);

        }

        return searchResultBeans;

    }

    //解析账单网页网盘网址
    private static String parseSecondSkipUrl(Document doc) {
        Elements elements = doc.getElementsByClass("btn btn_redirect");
        return elements.attr("href");

    }

    //解析账单网页网盘链接
    private static String parseSecondBdYunUrl(Document skipDoc2) {
        // Needs an element with id tip_msg that holds at least two p elements; otherwise this
        // throws a NullPointerException or an IndexOutOfBoundsException.
        Element element = skipDoc2.getElementById("tip_msg");
        Elements elements = element.select("p");
        // The link is read as the text of the second paragraph, not from an href attribute.
        String text = elements.get(1).text();

        return text;
    }

    //解析账单网站网盘链接
    public static String parseSecondBdYunLink(String skipUrl) throws IOException {
        //连接网络获取dom，并解析（耗时操作，需要放到子线程中执行）
        Document skipDoc = Jsoup.connect(skipUrl).get();
        //获取网页跳转标签
        String skipUrl2 = parseSecondSkipUrl(skipDoc);


        //连接网络获取dom，并解析（耗时操作，需要放到子线程中执行）
        Document skipDoc2 = Jsoup.connect("https://" + "wangpan007.com" + skipUrl2).get();
        // Makes two fetches: the result page, then the redirect target built from the host and the
        // relative href.
        return parseSecondBdYunUrl(skipDoc2);
    }

    //解析磁力网站结果
    public static List<SearchResultBean> parseThirdResultHtml(Document itemsDoc) {

        //获取解析后的页面html中包含搜索结果(分页)的列表Dom对象(全部)
        Elements list = itemsDoc.select("tr");

        List<SearchResultBean> searchResultBeans = new ArrayList<>();

        //遍历列表中所有的解析后的搜索结果(文件)Dom对象(单条)
        for (Element element : list) {
            // Every tr is parsed, so each row must have the tail text in the expected layout.
            SearchResultBean searchResultBean = new SearchResultBean();//数据实体bean
            //获取文件名
            String title = element.getElementsByClass("title").text();
            searchResultBean.setFileName(title);
            //获取文件大小
            String size = element.getElementsByClass("tail").text();
            // Takes the fifth ':'-separated field of the tail text and drops its last four
            // characters. A row with fewer than five fields, or a field shorter than four
            // characters, throws.
            String size1 = size.split(":")[4];
            searchResultBean.setFileSize(size1.substring(0, size1.length() - 4));
            //获取文件跳转网页地址
            String url = element.getElementsByClass("title").attr("href");
            // The base address comes from the stored "searchUrl" preference, and only the relative
            // href is used when that preference is unset.
            searchResultBean.setSkipUrl(SpUtils.get("searchUrl", "")+url);
            searchResultBeans.add(searchResultBean);

        }

        return searchResultBeans;

    }

    //解析磁力网页磁力链接
    public static String parseMagnet(String skipUrl) throws IOException {
        //连接网络获取dom，并解析（耗时操作，需要放到子线程中执行）
        Document doc = Jsoup.connect(skipUrl).get();
        Elements elements = doc.select("a[rel=nofollow]");
        // Throws IndexOutOfBoundsException when the page has no link with rel=nofollow.
        return elements.get(0).attr("href");

    }

}
