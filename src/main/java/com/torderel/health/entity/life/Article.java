/*
 * Describes one item in a content feed, which may be an ad, an article, an image set, audio,
 * video, questionnaire, signing question or topic. It implements MultiItemEntity so an adapter can
 * ask getItemType which item type to use. It also implements Serializable, so whole items,
 * including their labels and hot comments, can be serialized. Most fields are read-only here: only
 * url, isFavor and labels have setters, and likedCount changes only through addLikeCount.
 */
package com.torderel.health.entity.life;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class Article implements MultiItemEntity, Serializable {
    /**
     * These type codes are compared against articleType; codes 4 to 9 must stay contiguous because
     * getItemType accepts that whole range.
     */
    public static final int TYPE_ADV = 0;// 广告
    public static final int TYPE_ARTICLE = 2;// 文章详情
    public static final int TYPE_IMGS = 4;// 图集
    public static final int TYPE_QUEST = 7;// 问卷
    public static final int TYPE_QIAN = 8; //签约问题
    public static final int TYPE_VIDEO = 6;// 视频
    public static final int TYPE_AUDIO = 5;// 音频
    public static final int TYPE_TOPIC = 9;// 专题

    /**
     * articleId : pid001
     * articleTopicalId : 专题id
     * articleTopicalName : 专题
     * title : @title
     * cover : @pic
     * articleType : 6
     * summary : 我是摘要
     * labels : [{"labelName":"中老年"}]
     * sourceType : 1
     * isFollow : 0
     * commentCount : 1000
     * likedCount : 999
     * mediaDuration : 3000
     * questionnaireStatus : 0 未完成 1 完成
     * completionRate : 0
     * hotComment : [{"comment":"热评内容","likedCount":"赞数","userName":"回复人","avatar":"头像"}]
     */
    private String articleId;
    private String articleTopicalId;
    private String articleTopicalName;
    private String title;
    private String cover;
    /**
     * Raw type code as received; getItemType maps it to a supported code.
     */
    private int articleType;
    private String url;
    private String summary;
    private List<Label> labels;
    private int sourceType;
    private int isFollow;
    private String mediaLink;
    private int commentCount;
    private int likedCount;
    /**
     * Kept as a String, so no unit conversion or arithmetic happens here.
     */
    private String mediaDuration; // 视频 音频 时长

    private int questionnaireStatus;
    private int completionRate;
    /**
     * Null until set, so callers must check for null before iterating it.
     */
    private List<HotComment> hotComment;
    // 签约问题
    private int isFavor; // 1 已收藏
    private String showDate;
    // 广告
    private String pic;
    private String relationId; // 广告跳转id

    /**
     * Sets only title and sourceType; every other field keeps its default, so articleType is 0 and
     * getItemType returns TYPE_ADV for such an item.
     */
    public Article(String title, int sourceType) {
        this.title = title;
        this.sourceType = sourceType;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleTopicalName() {
        return articleTopicalName;
    }

    public String getArticleTopicalId() {
        return articleTopicalId;
    }

    public int getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(int isFavor) {
        this.isFavor = isFavor;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCover() {
        return cover;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public String getMediaLink() {
        return mediaLink;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikedCount() {
        return likedCount;
    }

    /**
     * Changes only the local count, by one per call; calling it twice raises 999 to 1001.
     */
    public void addLikeCount() {
        this.likedCount += 1;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public int getQuestionnaireStatus() {
        return questionnaireStatus;
    }

    public int getCompletionRate() {
        return completionRate;
    }

    public List<HotComment> getHotComment() {
        return hotComment;
    }

    public String getPic() {
        return pic;
    }

    public String getRelationId() {
        return relationId;
    }

    @Override
    public int getItemType() {
        // Returns articleType when it is 0, 2 or any of 4 through 9, and TYPE_ADV otherwise: 2
        // gives 2 and 6 gives 6, while 1, 3 or 10 all fall back to 0. Only the listed codes ever
        // leave this method.
        return articleType == TYPE_ADV || articleType == TYPE_ARTICLE ||
                (articleType >= TYPE_IMGS && articleType <= Article.TYPE_TOPIC)
                ? articleType : TYPE_ADV;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getShowDate() {
        return showDate;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    /**
     * An inner, not static, class, so each instance holds a reference to its enclosing Article;
     * serializing it also serializes that Article, which works because Article is Serializable.
     */
    public class Label implements Serializable {
        private String labelName;

        public String getLabelName() {
            return labelName;
        }
    }

    public class HotComment implements Serializable {
        private String comment;
        /**
         * A String, unlike the int likedCount of Article, so it cannot be incremented the way
         * addLikeCount does.
         */
        private String likedCount;
        private String userName;
        private String avatar;

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getComment() {
            return comment;
        }

        public String getLikedCount() {
            return likedCount;
        }
    }
}
