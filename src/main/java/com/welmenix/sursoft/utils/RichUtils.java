package com.welmenix.sursoft.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * desc   : 富文本（HTML）工具
 */
public final class RichUtils {

    /** img 标签的 src 属性 */
    private static final Pattern IMG_SRC = Pattern.compile(
            "<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

    /**
     * 取出 HTML 中所有图片（img 标签 src）的地址，按出现的顺序
     */
    public static ArrayList<String> returnImageUrlsFromHtml(String html) {
        ArrayList<String> imageUrls = new ArrayList<>();
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            // Group 1 is the text between the quotes, so <img class=a src='x.png'> adds x.png, an
            // empty src adds "", and unquoted src values are not matched.
            imageUrls.add(matcher.group(1));
        }
        return imageUrls;
    }

    /**
     * 给 HTML 中等于 src 的属性值加上 file:// 前缀；已加过前缀的不再重复加
     */
    public static String withFileScheme(String html, String src) {
        return html.replaceAll("(?<=[\"'=])" + Pattern.quote(src) + "(?=[\"'\\s>])",
                Matcher.quoteReplacement("file://" + src));
    }
}
