/*
 * Holds one contact's record as plain mutable state: an id, phone, sort key, name and photo id,
 * plus extra text, index, counter, flag and list fields. The short constructor fills only the five
 * basic fields. The other fields stay at Java defaults until the setters or the long constructor
 * supply them. No method computes anything; each accessor reads or writes exactly one field, so
 * keeping related fields consistent with each other is left to the caller.
 */
package com.huawei.rcs.contact;

import java.util.List;

public class ContactsInfo {

    private long id_info;
    /**
     * These strings carry no default, so any not passed to a constructor or a setter reads back as
     * null.
     */
    private String phone_info, sortkey_info, name_info, nameToNum;
    private String fulSp_info, briSp_info, fulSpToNum, briSpToNum;
    /**
     * No range check is made on these ints, and nothing ties sIndex to eIndex; the setters accept
     * any values in any order.
     */
    private int sIndex, eIndex, hlTimes, photoid_info;
    private boolean isMark, isPhone, isChinese;
    /**
     * Raw Lists with no enforced element type; they are stored by reference, so a caller who
     * changes a list it passed in or got back changes this object too.
     */
    private List pingyin, pyNumber, hlIndex;

    /**
     * Leaves nameToNum, both spelling strings and their number forms null, the three extra ints 0,
     * all flags false and all lists null.
     */
    public ContactsInfo(long id_info, String phone_info, String sortkey_info,
            String name_info, int photoid_info) {
        this.id_info = id_info;
        this.phone_info = phone_info;
        this.sortkey_info = sortkey_info;
        this.name_info = name_info;
        this.photoid_info = photoid_info;
    }

    /**
     * Copies all nineteen arguments straight into fields with no validation or null checks; the
     * three lists are kept as the same objects the caller passed.
     */
    public ContactsInfo(long id_info, String phone_info, String sortkey_info,
            String name_info, String nameToNum, String fulSp_info,
            String fulSpToNum, String briSp_info, String briSpToNum,
            int sIndex, int eIndex, int hlTimes, int photoid_info,
            boolean isMark, boolean isPhone, boolean isChinese, List pingyin,
            List pyNumber, List hlIndex) {
        this.id_info = id_info;
        this.phone_info = phone_info;
        this.sortkey_info = sortkey_info;
        this.name_info = name_info;

        this.nameToNum = nameToNum;
        this.fulSp_info = fulSp_info;
        this.fulSpToNum = fulSpToNum;
        this.briSp_info = briSp_info;
        this.briSpToNum = briSpToNum;

        this.sIndex = sIndex;
        this.eIndex = eIndex;
        this.hlTimes = hlTimes;
        this.photoid_info = photoid_info;

        this.isMark = isMark;
        this.isPhone = isPhone;

        this.isChinese = isChinese;

        this.pingyin = pingyin;
        this.pyNumber = pyNumber;
        this.hlIndex = hlIndex;
    }

    public String getBriSpToNum() {
        return briSpToNum;
    }

    public String getBriSp_info() {
        return briSp_info;
    }

    public String getFulSpToNum() {
        return fulSpToNum;
    }

    public String getFulSp_info() {
        return fulSp_info;
    }

    /**
     * Returns the stored list itself, or null when it was never set.
     */
    public List getHlIndex() {
        return hlIndex;
    }

    public int getHlTimes() {
        return hlTimes;
    }

    public long getId_info() {
        return id_info;
    }

    public String getNameToNum() {
        return nameToNum;
    }

    public String getName_info() {
        return name_info;
    }

    public String getPhone_info() {
        return phone_info;
    }

    public int getPhotoid_info() {
        return photoid_info;
    }

    public List getPingyin() {
        return pingyin;
    }

    public List getPyNumber() {
        return pyNumber;
    }

    public String getSortkey_info() {
        return sortkey_info;
    }

    public int geteIndex() {
        return eIndex;
    }

    public int getsIndex() {
        return sIndex;
    }

    public boolean isChinese() {
        return isChinese;
    }

    public boolean isMark() {
        return isMark;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public void setBriSpToNum(String briSpToNum) {
        this.briSpToNum = briSpToNum;
    }

    public void setBriSp_info(String briSp_info) {
        this.briSp_info = briSp_info;
    }

    public void setChinese(boolean isChinese) {
        this.isChinese = isChinese;
    }

    public void setFulSpToNum(String fulSpToNum) {
        this.fulSpToNum = fulSpToNum;
    }

    public void setFulSp_info(String fulSp_info) {
        this.fulSp_info = fulSp_info;
    }

    public void setHlIndex(List hlIndex) {
        this.hlIndex = hlIndex;
    }

    public void setHlTimes(int hlTimes) {
        this.hlTimes = hlTimes;
    }

    public void setId_info(long id_info) {
        this.id_info = id_info;
    }

    public void setMark(boolean isMark) {
        this.isMark = isMark;
    }

    public void setNameToNum(String nameToNum) {
        this.nameToNum = nameToNum;
    }

    public void setName_info(String name_info) {
        this.name_info = name_info;
    }

    public void setPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }

    public void setPhone_info(String phone_info) {
        this.phone_info = phone_info;
    }

    public void setPhotoid_info(int photoid_info) {
        this.photoid_info = photoid_info;
    }

    public void setPingyin(List pingyin) {
        this.pingyin = pingyin;
    }

    public void setPyNumber(List pyNumber) {
        this.pyNumber = pyNumber;
    }

    public void setSortkey_info(String sortkey_info) {
        this.sortkey_info = sortkey_info;
    }

    public void seteIndex(int eIndex) {
        this.eIndex = eIndex;
    }

    /**
     * Takes any int; it does not compare the value with eIndex.
     */
    public void setsIndex(int sIndex) {
        this.sIndex = sIndex;
    }
}
