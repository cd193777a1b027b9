/*
 * Holds one row of the notify table as NotifyDaoUtils.query builds it. Only id and status can be
 * read back, and status is the only field that can change after construction.
 */
package cn.dradanix.www.bean;

import java.util.Date;

public class NotifyMsg {

    private long id;
    private String title;
    private String content;
    private String url;
    private Date time;
    /**
     * Rows are inserted with the table default 0, and the tests expect 1 once a notification has
     * been opened.
     */
    private int status;

    public NotifyMsg(long id, String title, String content, String url, Date time, int status) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.url = url;
        this.time = time;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
