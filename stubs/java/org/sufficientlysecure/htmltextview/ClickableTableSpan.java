// Stand-in for HtmlTextView 3.x (org.sufficientlysecure.htmltextview.ClickableTableSpan).
package org.sufficientlysecure.htmltextview;

import android.text.style.ClickableSpan;

/**
 * The clickable span HtmlTextView puts over each table's link text; newInstance gives the span for
 * one table, which then holds that table's HTML.
 */
public abstract class ClickableTableSpan extends ClickableSpan {
    protected String tableHtml;

    public abstract ClickableTableSpan newInstance();

    public void setTableHtml(String tableHtml) {
        this.tableHtml = tableHtml;
    }

    public String getTableHtml() {
        return tableHtml;
    }
}
