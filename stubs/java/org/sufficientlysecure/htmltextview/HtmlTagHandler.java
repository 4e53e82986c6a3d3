// Stand-in for HtmlTextView 3.x: the tag handler behind HtmlTextView.setHtml (lists and tables).
package org.sufficientlysecure.htmltextview;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists: ul and ol items start on their own line with a bullet or their number, indented by the
 * list indent for each level. Tables: with a DrawTableLinkSpan set, each table is shown as its link
 * text, drawn by a copy of that span and, with a ClickableTableSpan set, clickable through a copy of
 * it that holds the table's HTML; without one the table's text stays inline.
 */
class HtmlTagHandler implements Html.TagHandler {
    private static final String UL = "zt_ul";
    private static final String OL = "zt_ol";
    private static final String LI = "zt_li";
    private static final String TABLE = "zt_table";
    private static final Pattern TABLE_PATTERN = Pattern.compile("<table(?=[\\s>]).*?</table>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final ClickableTableSpan clickableTableSpan;
    private final DrawTableLinkSpan drawTableLinkSpan;
    private final float indent;
    private final List<String> tables = new ArrayList<>();
    /** The open lists: for each, its tag and the number of items seen so far. */
    private final Deque<int[]> lists = new ArrayDeque<>();
    private final Deque<Integer> itemStarts = new ArrayDeque<>();
    private int tableStart;

    HtmlTagHandler(ClickableTableSpan clickableTableSpan, DrawTableLinkSpan drawTableLinkSpan, float indent) {
        this.clickableTableSpan = clickableTableSpan;
        this.drawTableLinkSpan = drawTableLinkSpan;
        this.indent = indent;
    }

    /** Renames the tags this handler takes over so that Html passes them on to it. */
    String overrideTags(String html) {
        if (html == null) {
            return "";
        }
        if (drawTableLinkSpan != null) {
            Matcher matcher = TABLE_PATTERN.matcher(html);
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                tables.add(matcher.group());
                matcher.appendReplacement(sb, "<" + TABLE + ">" + (tables.size() - 1) + "</" + TABLE + ">");
            }
            matcher.appendTail(sb);
            html = sb.toString();
        }
        return html.replaceAll("(?i)<ul(?=[\\s>])", "<" + UL).replaceAll("(?i)</ul>", "</" + UL + ">")
                .replaceAll("(?i)<ol(?=[\\s>])", "<" + OL).replaceAll("(?i)</ol>", "</" + OL + ">")
                .replaceAll("(?i)<li(?=[\\s>])", "<" + LI).replaceAll("(?i)</li>", "</" + LI + ">");
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase(UL) || tag.equalsIgnoreCase(OL)) {
            if (opening) {
                lists.push(new int[]{tag.equalsIgnoreCase(OL) ? 1 : 0, 0});
            } else if (!lists.isEmpty()) {
                lists.pop();
            }
            startLine(output);
        } else if (tag.equalsIgnoreCase(LI)) {
            if (opening) {
                startLine(output);
                itemStarts.push(output.length());
                int[] list = lists.peek();
                if (list != null && list[0] == 1) {
                    list[1]++;
                    output.append(String.valueOf(list[1])).append(". ");
                } else {
                    output.append("\u2022 ");
                }
            } else if (!itemStarts.isEmpty()) {
                int start = itemStarts.pop();
                startLine(output);
                int margin = Math.round(indent * Math.max(1, lists.size()));
                output.setSpan(new LeadingMarginSpan.Standard(margin), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (tag.equalsIgnoreCase(TABLE)) {
            if (opening) {
                tableStart = output.length();
            } else {
                String index = output.subSequence(tableStart, output.length()).toString().trim();
                output.delete(tableStart, output.length());
                String linkText = drawTableLinkSpan.getTableLinkText();
                output.append(linkText);
                int end = output.length();
                output.setSpan(drawTableLinkSpan.newInstance(), tableStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (clickableTableSpan != null) {
                    ClickableTableSpan span = clickableTableSpan.newInstance();
                    span.setTableHtml(tables.get(Integer.parseInt(index)));
                    output.setSpan(span, tableStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    private static void startLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
        }
    }
}
