/*
 * Splits description HTML into img tags and text runs, then pulls the image URL or the plain text
 * out of each piece. Each piece from cutStringByImgTag is either a whole img tag, which getImgSrc
 * reads, or a text run, which getStr reads.
 */
package com.quadevan.hotel.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商品介绍HTML的拆分与解析
 */
public class StringUtils {

    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 stops at a quote, whitespace or >, so double-quoted, single-quoted and bare src
     * values all yield just the URL.
     */
    private static final Pattern IMG_SRC = Pattern.compile("src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    /**
     * 按img标签切分：图片标签单独成段，标签之间的文字各成一段，保持原顺序，空白段丢弃。
     * 如 "&lt;p&gt;a&lt;/p&gt;&lt;img src="x.jpg"/&gt;&lt;p&gt;b&lt;/p&gt;" 得到三段。
     */
    public static List<String> cutStringByImgTag(String html) {
        List<String> list = new ArrayList<>();
        Matcher matcher = IMG_TAG.matcher(html);
        int start = 0;
        while (matcher.find()) {
            // start marks the end of the previous tag, so the text before each tag is added ahead
            // of the tag. HTML with no img tag comes back as one piece, or as none if it is blank.
            addText(list, html.substring(start, matcher.start()));
            list.add(matcher.group());
            start = matcher.end();
        }
        addText(list, html.substring(start));
        return list;
    }

    private static void addText(List<String> list, String text) {
        if (text.trim().length() > 0) {
            list.add(text);
        }
    }

    /**
     * 取img标签的src值，没有时返回""
     */
    public static String getImgSrc(String imgPiece) {
        Matcher matcher = IMG_SRC.matcher(imgPiece);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * 去掉标签得到纯文字，段落和换行标签变为换行
     */
    public static String getStr(String textPiece) {
        // (?i) covers both alternatives, so </P><P> and <BR/> also become newlines before every
        // remaining tag is stripped.
        String text = textPiece.replaceAll("(?i)</p>\\s*<p[^>]*>|<br\\s*/?>", "\n");
        return text.replaceAll("<[^>]*>", "").trim();
    }
}
