/*
 * Plain data holder with int ids, text fields, int counts and prices plus one float price, int
 * flags, int time fields, a ParamsBean and six untyped Object fields. Each private field has
 * exactly one getter and one setter, and these read or write the field directly with no
 * validation, conversion or copying. Nothing here links fields to each other, so any mix of values
 * can be stored.
 */
package com.talnovio.ggdsreader.model.response;

public class DataBeanX {

    /**
     * int fields default to 0 when never set, so a stored 0 cannot be told apart from a missing
     * value.
     */
    private int id;
    private int cid;
    private int channelId;
    private int audioId;
    /**
     * String fields default to null, and getters return that null unchanged.
     */
    private String name;
    private String description;
    private String cover;
    private String author;
    private int authorId;
    private String keywords;
    private int freeChapters;
    private int chapterPrice;
    private int wordsPrice;
    private int totalPrice;
    /**
     * The only float field; every other price or count field is an int.
     */
    private float downPrice;
    private int storeType;
    private int totalViews;
    private int totalFavors;
    private int totalWords;
    private int totalChapters;
    private int lastChapterId;
    private int lastChapterTime;
    private int weight;
    private String authorNote;
    private String oldName;
    private String source;
    private int sourceId;
    /**
     * Flag fields are ints rather than booleans, and this class does not limit them to 0 or 1, so
     * callers compare numbers.
     */
    private int isVip;
    private int isBaoyue;
    private int isGod;
    private int isNew;
    private int isHot;
    private int isYy;
    private int isSensitivity;
    private int isGreatest;
    private int chapterUpdateRemind;
    private int onlineStatus;
    private int status;
    /**
     * The three time fields are plain ints with no unit or conversion applied in this class.
     */
    private int createdAt;
    private int updatedAt;
    private int deletedAt;
    /**
     * ParamsBean declares no members, so this field tells only whether it is null or not.
     */
    private ParamsBean params;
    /**
     * These six Object fields accept any value; their getters return Object, so callers must check
     * the type and cast.
     */
    private Object searchValue;
    private Object createBy;
    private Object createTime;
    private Object updateBy;
    private Object updateTime;
    private Object remark;

    /**
     * Every getter returns its field exactly as stored, including default 0 or null.
     */
    public int getId() {
        return id;
    }

    public int getCid() {
        return cid;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getAudioId() {
        return audioId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthor() {
        return author;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getFreeChapters() {
        return freeChapters;
    }

    public int getChapterPrice() {
        return chapterPrice;
    }

    public int getWordsPrice() {
        return wordsPrice;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    /**
     * Returns the float as stored; it is not rounded or scaled.
     */
    public float getDownPrice() {
        return downPrice;
    }

    public int getStoreType() {
        return storeType;
    }

    public int getTotalViews() {
        return totalViews;
    }

    public int getTotalFavors() {
        return totalFavors;
    }

    public int getTotalWords() {
        return totalWords;
    }

    public int getTotalChapters() {
        return totalChapters;
    }

    public int getLastChapterId() {
        return lastChapterId;
    }

    public int getLastChapterTime() {
        return lastChapterTime;
    }

    public int getWeight() {
        return weight;
    }

    public String getAuthorNote() {
        return authorNote;
    }

    public String getOldName() {
        return oldName;
    }

    public String getSource() {
        return source;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getIsBaoyue() {
        return isBaoyue;
    }

    public int getIsGod() {
        return isGod;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getIsYy() {
        return isYy;
    }

    public int getIsSensitivity() {
        return isSensitivity;
    }

    public int getIsGreatest() {
        return isGreatest;
    }

    public int getChapterUpdateRemind() {
        return chapterUpdateRemind;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public int getDeletedAt() {
        return deletedAt;
    }

    /**
     * Returns the same ParamsBean reference that setParams stored, or null.
     */
    public ParamsBean getParams() {
        return params;
    }

    public Object getSearchValue() {
        return searchValue;
    }

    public Object getCreateBy() {
        return createBy;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public Object getUpdateBy() {
        return updateBy;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public Object getRemark() {
        return remark;
    }

    /**
     * Every setter overwrites its field unconditionally; passing null to a String, ParamsBean or
     * Object setter stores null.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setFreeChapters(int freeChapters) {
        this.freeChapters = freeChapters;
    }

    public void setChapterPrice(int chapterPrice) {
        this.chapterPrice = chapterPrice;
    }

    public void setWordsPrice(int wordsPrice) {
        this.wordsPrice = wordsPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Accepts any float, including negative values or NaN, without a check.
     */
    public void setDownPrice(float downPrice) {
        this.downPrice = downPrice;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setTotalViews(int totalViews) {
        this.totalViews = totalViews;
    }

    public void setTotalFavors(int totalFavors) {
        this.totalFavors = totalFavors;
    }

    public void setTotalWords(int totalWords) {
        this.totalWords = totalWords;
    }

    public void setTotalChapters(int totalChapters) {
        this.totalChapters = totalChapters;
    }

    public void setLastChapterId(int lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public void setLastChapterTime(int lastChapterTime) {
        this.lastChapterTime = lastChapterTime;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setAuthorNote(String authorNote) {
        this.authorNote = authorNote;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setIsBaoyue(int isBaoyue) {
        this.isBaoyue = isBaoyue;
    }

    public void setIsGod(int isGod) {
        this.isGod = isGod;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setIsYy(int isYy) {
        this.isYy = isYy;
    }

    public void setIsSensitivity(int isSensitivity) {
        this.isSensitivity = isSensitivity;
    }

    public void setIsGreatest(int isGreatest) {
        this.isGreatest = isGreatest;
    }

    public void setChapterUpdateRemind(int chapterUpdateRemind) {
        this.chapterUpdateRemind = chapterUpdateRemind;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreatedAt(int createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(int updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDeletedAt(int deletedAt) {
        this.deletedAt = deletedAt;
    }

    /**
     * Stores the given reference as is; no copy is made.
     */
    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Any object type may be stored here; the getter hands back the same reference.
     */
    public void setSearchValue(Object searchValue) {
        this.searchValue = searchValue;
    }

    public void setCreateBy(Object createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setUpdateBy(Object updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }
}
