/*
 * Wraps a paged list response. One nested Data object holds page counters, the item list, a group
 * list and extra totals. The outer helpers reach into Data. When data is null they do nothing or
 * return null, so to tell a missing payload from a missing list, check getData first. Many result
 * classes in this package fix T to a bean type by extending this class.
 */
package com.zj.uni.support.result;

import java.util.List;

public class DataPageListResult<T> extends BaseResult {
    /**
     * Only parsing fills this field, since the outer class has no setter for it. If it stays null,
     * every helper below becomes a no-op or returns null.
     */
    private Data<T> data;

    public void setPage(int page){
        if (data != null) data.setPageSize(page);
    }

    /**
     * When data is null the list is dropped silently, because there is no Data to hold it.
     */
    public void setDataList(List<T> list){
        if (data != null) data.setList(list);
    }

    /**
     * Outside code can read the list only here, because Data.getList is private. It returns null
     * both when data is absent and when the list itself is null.
     */
    public List<T> getDataList(){
        if (data != null)
            return data.getList();
        return null;
    }

    /**
     * Writes Data's groupAnchorDTOList, which shares element type T with the main list.
     */
    public void setGroupDataList(List<T> list){
        if (data != null) data.setGroupAnchorList(list);
    }

    public List<T> getGroupDataList(){
        if (data != null)
            return data.getGroupAnchorList();
        return null;
    }

    public Data<T> getData() {
        return data;
    }

    /**
     * A non-static inner class declaring its own T, which shadows the outer T. The data field
     * binds it as Data<T>, so both lists use the outer element type.
     */
    public class Data<T>{
        private int pageNum; //当前页
        private int pageSize; //每页条数
        private int total; //总条数
        private int number; //总页数
        private int pageSizePlusOne;
        private long mysqlStartIndex;
        private List<T> list;
        private int totalInvite;
        /**
         * Extra values parsed into InlineModel, which exposes only totalPkProfit.
         */
        private InlineModel extMap;
        private int anchorTotal;
        private List<T> groupAnchorDTOList;
        private int groupId;
        private double starLightTotal;
        private boolean isObtain;

        private List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getPageSizePlusOne() {
            return pageSizePlusOne;
        }

        public void setPageSizePlusOne(int pageSizePlusOne) {
            this.pageSizePlusOne = pageSizePlusOne;
        }

        public long getMysqlStartIndex() {
            return mysqlStartIndex;
        }

        public void setMysqlStartIndex(long mysqlStartIndex) {
            this.mysqlStartIndex = mysqlStartIndex;
        }

        public InlineModel getExtMap() {
            return extMap;
        }

        public void setExtMap(InlineModel extMap) {
            this.extMap = extMap;
        }

        /**
         * Stores into totalInvite despite the parameter's name; anchorTotal has its own setter
         * below.
         */
        public void setTotalInvite(int anchorTotal) {
            this.totalInvite = anchorTotal;
        }

        public int getTotalInvite() {
            return totalInvite;
        }

        public void setAnchorTotal(int anchorTotal) {
            this.anchorTotal = anchorTotal;
        }

        public int getAnchorTotal() {
            return anchorTotal;
        }

        public void setGroupAnchorList(List<T> groupAnchorDTOList) {
            this.groupAnchorDTOList = groupAnchorDTOList;
        }

        public List<T> getGroupAnchorList() {
            return groupAnchorDTOList;
        }

        public void setGroupId(int groupId){
            this.groupId = groupId;
        }

        public int getGroupId(){
            return groupId;
        }

        public void setStarLightTotal(double starLightToal) {
            this.starLightTotal = starLightToal;
        }

        public double getStarLightTotal() {
            return starLightTotal;
        }

        public void setIsObtain( boolean isObtain) {
            this.isObtain = isObtain;
        }

        public boolean getIsObtain() {
            return isObtain;
        }
    }

    /**
     * Non-static inner model for extMap. Its totalPkProfit field is package-private and defaults
     * to 0.
     */
    public class InlineModel{
        int totalPkProfit;

        public int getTotalPkProfit(){
            return totalPkProfit;
        }

        public void setTotalPkProfit(int totalPkProfit){
            this.totalPkProfit = totalPkProfit;
        }
    }
}
