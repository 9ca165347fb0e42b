/*
 * Request parameter holder for messaging calls, gathering user ids, sender and receiver ids,
 * content, state and paging fields (start, limit, search) behind getters and setters. Nothing here
 * validates or links the fields; each value is stored as given and read back unchanged.
 */
package com.jalnerix.yamoport.modelbean.im;

public class SendConetBean{
    private int applyuserid;
    private String reply;
    private int state;
    private int topic;
    private int userid;
    /**
     * Boxed so it can stay null until paging starts; setStart(Integer) can put it back to null,
     * while setStart(int) always stores a number.
     */
    private Integer start = null;
    /**
     * Defaults to the empty string rather than null, so getSearch returns a string even if no
     * search was set.
     */
    private String search = "";
    /**
     * Page size defaults to 10 items.
     */
    private int limit = 10;
    private String postscript;
    public String getPostscript() {
        return postscript;
    }
    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }
    public String getSearch() {
        return search;
    }
    public void setSearch(String search) {
        this.search = search;
    }
    public int getApplyuserid() {
        return applyuserid;
    }
    public void setApplyuserid(int applyuserid) {
        this.applyuserid = applyuserid;
    }
    public String getReply() {
        return reply;
    }
    public void setReply(String reply) {
        this.reply = reply;
    }
    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
    public int getTopic() {
        return topic;
    }
    public void setTopic(int topic) {
        this.topic = topic;
    }
    public int getUserid() {
        return userid;
    }
    public void setUserid(int userid) {
        this.userid = userid;
    }
    public Integer getStart() {
        return start;
    }
    public void setStart(int start) {
        this.start = start;
    }
    public int getLimit() {
        return limit;
    }
    public void setLimit(int limit) {
        this.limit = limit;
    }
    private int groupiden;
    public int getGroupiden() {
        return groupiden;
    }
    public void setGroupiden(int groupiden) {
        this.groupiden = groupiden;
    }
    private int formuserid;
    public int getFormuserid() {
        return formuserid;
    }
    public void setFormuserid(int formuserid) {
        this.formuserid = formuserid;
    }
    private int touserid;
    public int getTouserid() {
        return touserid;
    }
    public void setTouserid(int touserid) {
        this.touserid = touserid;
    }
    private String content;
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    private int type;
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    private int fromid;
    /**
     * The getter and setter use the name from while the field is fromid; formuserid is a separate
     * field with its own accessors.
     */
    public int getFrom() {
        return fromid;
    }

    public void setFrom(int from) {
        this.fromid = from;
    }

    private int toId;
    /**
     * Same naming split: the accessors say to, the field is toId, and it is distinct from
     * touserid.
     */
    public int getTo() {
        return toId;
    }

    public void setTo(int to) {
        this.toId = to;
    }

    private int friendid;

    public int getFriendid() {
        return friendid;
    }

    public void setFriendid(int friendid) {
        this.friendid = friendid;
    }

    /**
     * Overload of setStart(int); passing null here clears the start offset.
     */
    public void setStart(Integer start) {
        this.start = start;
    }
}
