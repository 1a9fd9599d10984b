/*
 * Serializable value holder for one reminder's details, with every field kept as a String. The
 * many-argument constructor leaves category, createTime, ownerName and remark null until their
 * setters run. Identity rests only on id: equals and hashCode ignore every other field, so two
 * records with the same id compare equal and collapse into one entry in a hash set.
 */
package com.fennotix.wonder_3.bean.remind.record;

import java.io.Serializable;

/**
 * 闹钟信息
 */
public class RemindRecord implements Serializable {

    private String beginDate;
    private String status;

    private String category;
    private String createTime;
    private String id;
    private String level;
    /**
     * Has a getter but no setter, so only the nine-argument constructor gives it a value.
     */
    private String location;
    private String ownerName;
    private String remark;
    private String startTime;
    private String subject;
    private String type;
    private String endTime;

    public RemindRecord() {
    }

    /**
     * The argument order differs from the field order, with beginDate second and status eighth.
     * Because every parameter is a String, swapped arguments still compile without any error.
     */
    public RemindRecord(String type, String beginDate,
                                          String startTime, String id, String endTime,
                                          String subject, String location, String status, String level) {
        this.type = type;
        this.beginDate = beginDate;
        this.startTime = startTime;
        this.id = id;
        this.endTime = endTime;
        this.subject = subject;
        this.location = location;
        this.status = status;
        this.level = level;
    }
    
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLocation() {
        return location;
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() { return status; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // RemindRecord.
        if (o == null || getClass() != o.getClass()) return false;

        RemindRecord that = (RemindRecord) o;

        // The id comparison handles null: two records whose ids are both null are equal.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, so every record without an id lands in the same
        // bucket.
        return id != null ? id.hashCode() : 0;
    }
}
