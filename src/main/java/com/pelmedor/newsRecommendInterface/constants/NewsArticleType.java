package com.pelmedor.newsRecommendInterface.constants;

/**
 * Order statuses of news parts with a meaning of their own.
 */
public class NewsArticleType {
    /** A part of commercial news: nobody contributes to it. */
    public static final int NEWSARTICLETYPE_COMMERCIA = 5;
}
